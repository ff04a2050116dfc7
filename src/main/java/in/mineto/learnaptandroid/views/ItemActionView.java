/*
 * Drives the action button and the like control for one content item. The constructor binds the
 * views. bindItem stores the context and item, picks an action label, an icon and a visibility
 * from the item type, and then calls refreshFavouriteIcon. refreshFavouriteIcon draws the like
 * state and installs a click handler. That handler flips the favourite state locally, sends the
 * change to the server and redraws. bindItem must run before refreshFavouriteIcon or any like
 * click, because both read item and context.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

public class ItemActionView {
    View rootView;
    @Bind(R.id.linear_action)
    LinearLayout linear_action;
    @Bind(R.id.imageView_ic_action)
    ImageView imageView_icAction;
    @Bind(R.id.textView_action)
    TextView textView_action;

    // like
    @Bind(R.id.linearLike)
    LinearLayout linearLikeHolder;
    @Bind(R.id.imageViewLike)
    ImageView imageViewLike;
    @Bind(R.id.textViewLikeCount)
    TextView textViewLikeCount;

    /**
     * Set by bindItem and shared by refreshFavouriteIcon and both like click handlers. Both are
     * null before the first bindItem.
     */
    Item item;
    Context context;

    public ItemActionView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    /**
     * Passing null removes the handler and makes the action row unclickable. Any non-null listener
     * makes it clickable again.
     */
    public void setClickListener(View.OnClickListener onClickListener){
        linear_action.setOnClickListener(onClickListener);
        if(onClickListener==null){
            linear_action.setClickable(false);
        }
        else{
            linear_action.setClickable(true);
        }
    }

    public void bindItem(Context context, Item item){
        this.context = context;
        this.item = item;

        // These defaults stay in place when the type matches no case: the label "Action" with the
        // play icon.
        String actionText = "Action";
        int actionIcon = R.drawable.ic_play_arrow_white_24dp;
        // A switch on a String compares with equals, so the match is case-sensitive, and a null
        // item type throws NullPointerException.
        switch (item.getItemType()){
            case "video":
                actionText = "Play video";
                actionIcon = R.drawable.ic_play_arrow_white_24dp;
                break;
            case "image":
                actionText = "Fullscreen";
                actionIcon = R.drawable.ic_fullscreen_white_24dp;
                break;
            // quiz and word_power set the row to GONE, so it takes no space. text and question use
            // INVISIBLE, so it keeps its space. The label and icon below are still set in both
            // cases.
            case "quiz":
                linear_action.setVisibility(View.GONE);
                break;
            case "word_power":
                linear_action.setVisibility(View.GONE);
                break;
            case "image_gallery":
                actionText = "Play";
                actionIcon = R.drawable.ic_slideshow_white_24dp;
                break;
            case "pdf":
                actionText = "Download and open";
                actionIcon = R.drawable.ic_fullscreen_white_24dp;
                break;
            case "text":
                linear_action.setVisibility(View.INVISIBLE);
                break;
            case "question":
                linear_action.setVisibility(View.INVISIBLE);
                break;
        }
        textView_action.setText(actionText);
        imageView_icAction.setImageDrawable(context.getResources().getDrawable(actionIcon));

        // Passing false draws the initial state with no heart animation. Only a click that
        // favourites the item animates.
        refreshFavouriteIcon(false);
    }

    /**
     * Redraws the count, heart and colours from item, then replaces the like click listener with
     * one that matches the current state, so each tap toggles. Example: count 4, not favourited. A
     * tap sets the flag, makes the count 5, calls the server and redraws with animation. A second
     * tap sets the count back to 4 and redraws without animation.
     */
    public void refreshFavouriteIcon(boolean animate){
        // The empty-string concatenation turns the int count into text, so a count of 0 shows "0".
        textViewLikeCount.setText(""+item.getFavouritedUserCount());
        if(item.isFavourited()){
            // favourited
            imageViewLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_white_24dp));
            imageViewLike.setColorFilter(context.getResources().getColor(R.color.google_red_500));
            textViewLikeCount.setTextColor(context.getResources().getColor(R.color.google_red_500));
            if(animate){
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.heart_bubble);
                linearLikeHolder.startAnimation(animation);
            }
            linearLikeHolder.setOnClickListener(new View.OnClickListener() {
                // Holds the outer ItemActionView so that it can be handed to the server call from
                // inside the anonymous listener.
                ItemActionView view = ItemActionView.this;
                @Override
                public void onClick(View v) {
                    // Local state changes only when isDataAdapterOn reports a connection.
                    // Otherwise a short toast appears and nothing changes.
                    if(LearnaptUtil.isDataAdapterOn(context, null)){
                        // The flag and count are updated before the server call, so the redraw
                        // that follows shows the change at once and installs the opposite
                        // listener.
                        item.setFavourited(false);
                        item.setFavouritedUserCount(item.getFavouritedUserCount()-1);
                        item.markAsUnfavoriteToServer(context, view);
                        refreshFavouriteIcon(false);
                    }
                    else{
                        Toast.makeText(context, context.getResources().getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // not favourited
            imageViewLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp));
            imageViewLike.setColorFilter(context.getResources().getColor(R.color.google_gray_800));
            textViewLikeCount.setTextColor(context.getResources().getColor(R.color.google_gray_800));

            linearLikeHolder.setOnClickListener(new View.OnClickListener() {
                ItemActionView view = ItemActionView.this;
                @Override
                public void onClick(View v) {
                    // This is the mirror of the favourited branch: with a connection it sets the
                    // flag, raises the count by one, calls the server and redraws with animation.
                    if(LearnaptUtil.isDataAdapterOn(context, null)){
                        item.setFavourited(true);
                        item.setFavouritedUserCount(item.getFavouritedUserCount()+1);
                        item.markAsFavoriteToServer(context, view);
                        refreshFavouriteIcon(true);
                    }
                    else{
                        Toast.makeText(context, context.getResources().getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getLinear_action() {
        return linear_action;
    }

    public void setLinear_action(LinearLayout linear_action) {
        this.linear_action = linear_action;
    }

    public ImageView getImageView_icAction() {
        return imageView_icAction;
    }

    public void setImageView_icAction(ImageView imageView_icAction) {
        this.imageView_icAction = imageView_icAction;
    }

    public TextView getTextView_action() {
        return textView_action;
    }

    public void setTextView_action(TextView textView_action) {
        this.textView_action = textView_action;
    }

    public LinearLayout getLinearLikeHolder() {
        return linearLikeHolder;
    }

    public void setLinearLikeHolder(LinearLayout linearLikeHolder) {
        this.linearLikeHolder = linearLikeHolder;
    }

    public ImageView getImageViewLike() {
        return imageViewLike;
    }

    public void setImageViewLike(ImageView imageViewLike) {
        this.imageViewLike = imageViewLike;
    }

    public TextView getTextViewLikeCount() {
        return textViewLikeCount;
    }

    public void setTextViewLikeCount(TextView textViewLikeCount) {
        this.textViewLikeCount = textViewLikeCount;
    }

    /**
     * Overwrites the label that bindItem chose; a later bindItem sets the label again from the
     * item type.
     */
    public void setText(String text) {
        textView_action.setText(text);
    }
}
