/*
 * Shows one comment in a RecyclerView row: the author's name and thumbnail, the text, the time and
 * the upvote count, with the upvote icon tinted by whether the comment is upvoted. Each of the
 * three bind methods stores the comment in boundedComment before calling updateView. It then
 * attaches reply and upvote click handlers for its screen: an item fragment, a standalone comment
 * fragment or the all-replies activity. The holder itself is handed to Comment.upvoteComment, and
 * disableUpvote and enableUpvote switch whether the upvote row is clickable.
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
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneCommentFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.relativeHolder) RelativeLayout relativeHolder;
    @Bind(R.id.relative_pic) RelativeLayout relative_pic;
    @Bind(R.id.gthumb)
    GThumb gThumb;
    @Bind(R.id.textView_name) TextView textView_name;
    @Bind(R.id.linear_upvote) LinearLayout linear_upvote;
    @Bind(R.id.textView_comment) TextView textView_comment;
    @Bind(R.id.imageView_upvoteIcon) ImageView imageView_upvoteIcon;
    @Bind(R.id.textView_upvoteCount) TextView textView_upvoteCount;
    @Bind(R.id.linear_reply) LinearLayout linear_reply;
    @Bind(R.id.textView_time) TextView textView_time;

    View rootView;

    /**
     * The comment this holder currently shows. It is reassigned on every bind, and updateView
     * reads it to ignore refreshes for any other comment.
     */
    Comment boundedComment;

    public CommentViewHolder(final View rootView) {
        super(rootView);
        this.rootView = rootView;
        // ButterKnife.bind fills the annotated fields, so it must run before any bind method
        // touches a view.
        ButterKnife.bind(this,rootView);
    }

    public void bindCommentInItemFragment(final Context context, final Comment comment, final ItemFragment itemFragment) {
        // This must be set before updateView, which dereferences boundedComment and would
        // otherwise compare against a null or earlier comment.
        boundedComment = comment;
        updateView(context,comment,false);

        linear_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemFragment.onViewAllReviewsClicked(comment,true);
            }
        });

        final CommentViewHolder holder = this;

        linear_upvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.upvoteComment(context,holder);
            }
        });

    }

    public void bindCommentInStandalone(final Context context, final Comment comment, final StandaloneCommentFragment standaloneCommentFragment) {
        boundedComment = comment;
        updateView(context,comment,false);

        linear_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standaloneCommentFragment.onViewAllReviewsClicked(comment,true);
            }
        });

        final CommentViewHolder holder = this;

        linear_upvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.upvoteComment(context,holder);
            }
        });

    }

    /**
     * Redraws only when the comment's id equals the bound comment's id, so a call for a comment
     * the holder no longer shows changes nothing. isViewUpdateFlash plays the bubble animation
     * only when the comment is upvoted; each bind method here passes false.
     */
    public void updateView(final Context context, final Comment comment, final boolean isViewUpdateFlash) {
        if (comment.getId() == boundedComment.getId()) {
            textView_name.setText(comment.getUser().getFullName());
            textView_comment.setText(comment.getContent());
            // Concatenation turns the count into text; for example, 3 becomes "3".
            textView_upvoteCount.setText("" + comment.getUpvotes());
            textView_time.setText(comment.getUpdatedAt());

            final User user = comment.getUser();
            gThumb.loadThumbForName(user.getProfileImageThumbUrl(),user.getFirstName(), user.getLastName());
            // A new listener replaces the old one on each redraw, so the profile opened belongs to
            // the comment drawn last.
            gThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnaptUtil.openUserProfile(context,comment.getUser());
                }
            });

            if (comment.isUpvoted()) {
                // MULTIPLY tints the icon with the primary colour and the count takes the same
                // colour; the else branch uses gray for both.
                imageView_upvoteIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                textView_upvoteCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                if (isViewUpdateFlash) {
                    Animation anim = AnimationUtils.loadAnimation(context,R.anim.heart_bubble);
                    linear_upvote.startAnimation(anim);
                }
            } else {
                imageView_upvoteIcon.setColorFilter(context.getResources().getColor(R.color.google_gray_500), PorterDuff.Mode.MULTIPLY);
                textView_upvoteCount.setTextColor(context.getResources().getColor(R.color.google_gray_500));
            }

        }
    }

    /**
     * Stops the upvote row from taking clicks until enableUpvote is called.
     */
    public void disableUpvote() {
        linear_upvote.setClickable(false);
    }

    public void enableUpvote() {
        linear_upvote.setClickable(true);
    }

    public void bindIWItemInCommentReplies(final AllRepliesActivity allRepliesActivity, IWRecyclerItem iwRecyclerItem) {
        final Comment comment = (Comment) iwRecyclerItem.getItem();
        // Only rows bound through this method get the blue background.
        relativeHolder.setBackgroundColor(allRepliesActivity.getResources().getColor(R.color.google_blue_100));
        boundedComment = comment;
        updateView(allRepliesActivity,comment,false);

        linear_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the replies screen, tapping reply opens the keyboard rather than a reply
                // list.
                allRepliesActivity.openKeyBoard();
            }
        });

        final CommentViewHolder holder = this;

        linear_upvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads boundedComment at click time instead of a captured value, and tells the
                // activity before the comment runs its own upvote.
                allRepliesActivity.onCommentUpvoted(boundedComment);
                boundedComment.upvoteComment(allRepliesActivity, holder);
            }
        });
    }
}
