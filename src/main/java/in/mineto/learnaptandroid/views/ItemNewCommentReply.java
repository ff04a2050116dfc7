/*
 * Drives the reply input box on the all-replies screen. It binds the card, text field, send icon
 * and progress bar, then keeps the send icon dimmed and unclickable while the trimmed text is
 * blank. Clicking send with non-blank text wraps the trimmed text in a Comment and passes it to
 * AllRepliesActivity.uploadNewReply. The mode methods let callers lock the box while sending,
 * reopen it for a retry, or clear it after success. A shake animation, loaded once in the
 * constructor, can be played on the card.
 */
package in.mineto.learnaptandroid.views;

import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllRepliesActivity;
import in.mineto.learnaptandroid.models.Comment;

public class ItemNewCommentReply {

    @Bind(R.id.cardView_new_comment)
    CardView cardView;

    @Bind(R.id.editText_comment)
    EditText editText_newComment;

    @Bind(R.id.imageView_send)
    ImageView imageView_send;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Serves two roles: it is the Context for loading the animation, and it receives
     * uploadNewReply on each valid send.
     */
    AllRepliesActivity allRepliesActivity;
    Animation shakeAnimation;


    public ItemNewCommentReply(AllRepliesActivity allRepliesActivity,View rootView){
        this.allRepliesActivity = allRepliesActivity;

        // Binding comes first because the animation target and both listeners use the bound
        // fields. Reordering would dereference null widgets.
        ButterKnife.bind(this,rootView);
        shakeAnimation = AnimationUtils.loadAnimation(allRepliesActivity,R.anim.shake);
        setTextChangeListener();
        applySendClickListener();
    }

    /**
     * The watcher reacts in onTextChanged. The other two callbacks are empty.
     */
    private void setTextChangeListener() {
        editText_newComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimming means whitespace-only input such as "   " counts as empty. That input
                // sets alpha 0.3 and makes the icon unclickable, while any visible character
                // restores full opacity and clickability.
                if(s.toString().trim().length()>0){
                    imageView_send.setAlpha((float) 1.0);
                    imageView_send.setClickable(true);
                }else {
                    imageView_send.setAlpha((float) 0.3);
                    imageView_send.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void shakeCard(){
        cardView.startAnimation(shakeAnimation);
    }

    /**
     * Returns the same trimmed text that the click listener would upload.
     */
    public String getNewCommentText(){
        return editText_newComment.getText().toString().trim();
    }

    public ImageView getSendButton(){
        return imageView_send;
    }

    /**
     * Locks input and shows progress during an upload, so a second tap cannot send again.
     */
    public void setSendingMode(){
        editText_newComment.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        imageView_send.setClickable(false);
    }

    /**
     * Restores input and the send action while keeping the typed text, so the same comment can be
     * resent. Alpha is not touched here.
     */
    public void setRetryMode(){
        editText_newComment.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        imageView_send.setClickable(true);
    }

    /**
     * Clearing the text fires onTextChanged with empty content, which also dims the icon to 0.3.
     * The explicit setClickable(false) matches that state.
     */
    public void setBlankMode(){
        editText_newComment.setEnabled(true);
        editText_newComment.setText("");
        progressBar.setVisibility(View.GONE);
        imageView_send.setClickable(false);
    }

    public void unfreeze(){
        editText_newComment.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        imageView_send.setClickable(true);
    }

    /**
     * Android's setOnClickListener makes the icon clickable, so before any typing the icon can be
     * tapped. The blank check inside onClick covers that case.
     */
    public void applySendClickListener() {
        imageView_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text is logged and dropped, and no Comment is built.
                if(editText_newComment.getText().toString().trim().length()!=0){

                    Comment newComment= new Comment();
                    newComment.setContent(editText_newComment.getText().toString().trim());

                    allRepliesActivity.uploadNewReply(newComment);

                }else {
                    Log.d("Blank comment","Can not send blank comment");
                }
            }
        });
    }

    /**
     * Exposes the field itself, so callers can change its text or enabled state outside the mode
     * methods.
     */
    public EditText getEditTextNewComment(){
        return editText_newComment;
    }
}
