/*
 * Manages the row where the user types a new reply to a comment. The constructor binds the views
 * and attaches a text watcher. The watcher copies each edit into the current reply and dims or
 * enables the send area depending on whether the text is blank. Callers move the row between
 * loading, normal and retry modes while a reply is posted. sendReply either clears a blank entry
 * or locks the field and hides the keyboard.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.utilities.CommentLoader;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

// This class is used to host the view of adding a new reply to a comment
public class CommentNewReplyViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.relative_pic) RelativeLayout relative_pic;
    @Bind(R.id.imageView_user) ImageView imageView_user;
    @Bind(R.id.textView_name) TextView textView_name;
    @Bind(R.id.imageView_close) ImageView imageView_close;
    @Bind(R.id.editText_new_reply) EditText editText_newReply;
    @Bind(R.id.linear_postReply) LinearLayout linear_postReply;
    @Bind(R.id.imageView_send) ImageView imageView_send;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    /**
     * The reply object the text watcher writes into. It must be set before the user types, since
     * afterTextChanged calls setContent on it.
     */
    Comment currentReply;
    Context context;
    View rootView;

    public CommentNewReplyViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        // The watcher is added after ButterKnife.bind because it needs editText_newReply to be
        // assigned.
        setTextWatcher();
    }

    // This function sets a text watcher to the reply edit text
    private void setTextWatcher() {
        editText_newReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentReply.setContent(s.toString());
                // Blank means nothing is left after trim, so text of only spaces still disables
                // posting. The content was stored untrimmed just before this check.
                if(s.toString().trim().length() == 0) {
                    linear_postReply.setClickable(false);
                    linear_postReply.setAlpha((float) 0.2);
                    imageView_send.setColorFilter(rootView.getContext().getResources().getColor(R.color.google_gray_700));
                } else {
                    imageView_send.setColorFilter(rootView.getContext().getResources().getColor(R.color.colorPrimary));
                    linear_postReply.setClickable(true);
                    linear_postReply.setAlpha(1);
                }
            }
        });
    }

    // This function changes the view mode to a loading state
    public void setLoadingMode() {
        // Swaps the send icon for the spinner and blocks taps on the post area while a reply is in
        // flight.
        imageView_send.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        linear_postReply.setClickable(false);
    }

    // This function changes the view mode to normal
    public void setNormalMode() {
        imageView_send.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        linear_postReply.setClickable(true);
    }

    // This function changes the view mode to retry
    public void setRetryMode() {
        // Unlike setNormalMode, retry also re-enables the text field that sendReply disabled.
        editText_newReply.setEnabled(true);
        imageView_send.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        linear_postReply.setClickable(true);
    }

    // This function resets an empty reply, otherwise locks the reply field and hides the keyboard
    public void sendReply(CommentLoader commentLoader) {
        // A whitespace-only entry is cleared and the post area made unclickable at alpha 0.5. The
        // setText("") call then fires the watcher on the now-empty text, which sets alpha to 0.2.
        if(editText_newReply.getText().toString().trim().length() == 0) {
            linear_postReply.setClickable(false);
            linear_postReply.setAlpha((float) 0.5);
            editText_newReply.setText("");
        }else{
            // The field is locked so its text cannot change while the reply is being sent.
            editText_newReply.setEnabled(false);
            LearnaptUtil.hideKeyboard(context, editText_newReply);
        }
    }
}
