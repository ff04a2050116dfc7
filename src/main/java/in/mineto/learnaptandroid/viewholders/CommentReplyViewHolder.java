/*
 * Displays one reply to a comment: the author's name and avatar, the text, the upvote count and
 * time, and the upvote button's state. Each bind method records the reply in boundedReply,
 * installs an upvote click listener and then calls updateView. updateView redraws only when the
 * reply passed in has the same id as the bound one. disableUpvote and enableUpvote only toggle
 * whether the upvote area accepts taps.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllRepliesActivity;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

// This class is used to host the view of a comment reply
public class CommentReplyViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.relative_pic) RelativeLayout relative_pic;
    @Bind(R.id.gthumb) GThumb gThumb;
    @Bind(R.id.textView_name) TextView textView_name;
    @Bind(R.id.textView_comment) TextView textView_comment;
    @Bind(R.id.linear_upvote) LinearLayout linear_upvote;
    @Bind(R.id.imageView_upvoteIcon) ImageView imageView_upvoteIcon;
    @Bind(R.id.textView_upvoteCount) TextView textView_upvoteCount;
    @Bind(R.id.textView_time) TextView textView_time;
    View rootView;
    /**
     * The reply currently shown. updateView compares ids against it, so a bind method must run
     * before any updateView call.
     */
    Comment boundedReply;


    public CommentReplyViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    // This function binds the reply to the reply view holder
    public void bindReply(final Context context, final Comment reply) {
        boundedReply = reply;
        // The holder is captured so the upvote call can refer back to this row.
        final CommentReplyViewHolder holder = this;
        linear_upvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply.upvoteReply(context, holder);
            }
        });
        updateView(context, reply, false);
    }

    // This function disables the upvote feature to a reply
    public void disableUpvote() {
        linear_upvote.setClickable(false);
    }

    // This function enables the upvote feature to a reply
    public void enableUpvote() {
        linear_upvote.setClickable(true);
    }

    // This function updates the view if the given reply is the one bound to this holder
    public void updateView(final Context context, final Comment reply, boolean animate) {
        // Only a reply whose id matches the bound reply redraws the row. An update for any other
        // reply leaves this row unchanged, which matters once the holder has been recycled for a
        // different reply.
        if(reply.getId() == boundedReply.getId()) {
            textView_name.setText(reply.getUser().getFullName());
            textView_comment.setText(reply.getContent());
            // Appending an empty string turns the count into text. Passing an int directly to
            // setText would be treated as a string resource id.
            textView_upvoteCount.setText(reply.getUpvotes() + "");
            textView_time.setText(reply.getUpdatedAt());
            User user = reply.getUser();
            gThumb.loadThumbForName(user.getProfileImageThumbUrl(), user.getFirstName(), user.getLastName());

            gThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnaptUtil.openUserProfile(context, reply.getUser());
                }
            });

            // An upvoted reply gets primary-colored icon and count tints over the card background.
            // The bubble animation plays only when animate is true, and both bind methods here
            // pass false.
            if(reply.isUpvoted()) {
                linear_upvote.setBackgroundColor(context.getResources().getColor(R.color.card_background));
                imageView_upvoteIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                textView_upvoteCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                if(animate) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.heart_bubble);
                    linear_upvote.startAnimation(animation);
                }
            } else {
                // A reply that is not upvoted restores the selectable background and gray tints,
                // so a recycled holder does not keep the previous reply's upvoted look.
                linear_upvote.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_card_color_background));
                imageView_upvoteIcon.setColorFilter(context.getResources().getColor(R.color.google_gray_500), PorterDuff.Mode.MULTIPLY);
                textView_upvoteCount.setTextColor(context.getResources().getColor(R.color.google_gray_500));

            }
        }
    }

    // This function binds the reply to the AllReplies activity
    public void bindReplyInAllReplyActivity(final AllRepliesActivity allRepliesActivity, final Comment reply) {
        boundedReply = reply;
        final CommentReplyViewHolder holder = this;
        linear_upvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads boundedReply at click time rather than the captured parameter, and
                // notifies the activity before upvoteReply runs.
                allRepliesActivity.onReplyUpvoteClicked(boundedReply);
                boundedReply.upvoteReply(allRepliesActivity, holder);
            }
        });
        updateView(allRepliesActivity, reply, false);
    }
}
