/*
 * Fills a replies row with up to five author thumbnails for a comment and makes the whole row open
 * the full reply list. The two bind methods differ only in which fragment type they take from the
 * item's options; both call setThumbsForCommentReplies and then install a click listener that
 * hands the comment to that fragment. The views are bound in the constructor, so they are set
 * before any bind call.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneCommentFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

import java.util.ArrayList;
import java.util.List;

public class ViewAllRepliesViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.gthumb1)
    GThumb gThumb1;
    @Bind(R.id.gthumb2)
    GThumb gThumb2;
    @Bind(R.id.gthumb3)
    GThumb gThumb3;
    @Bind(R.id.gthumb4)
    GThumb gThumb4;
    @Bind(R.id.gthumb5)
    GThumb gThumb5;
    @Bind(R.id.relativeHolder)
    RelativeLayout relativeLayoutHolder;


    public ViewAllRepliesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Expects iwRecyclerItem.getItem() to be a Comment and the first option to be an ItemFragment;
     * any other type throws ClassCastException, and an empty options list throws on get(0).
     */
    public void bindIWRecyclerItemForItemFragment(Context context, IWRecyclerItem iwRecyclerItem) {
        final Comment comment = (Comment) iwRecyclerItem.getItem();
        setThumbsForCommentReplies(comment);
        final ItemFragment fragment = (ItemFragment) iwRecyclerItem.getOptions().get(0);
        relativeLayoutHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onViewAllReviewsClicked(comment, false);
            }
        });
    }


    /**
     * Same contract as the ItemFragment variant, except the first option must be a
     * StandaloneCommentFragment.
     */
    public void bindIWRecyclerItemForStandalone(Context context, IWRecyclerItem iwRecyclerItem) {
        final Comment comment = (Comment) iwRecyclerItem.getItem();
        setThumbsForCommentReplies(comment);
        final StandaloneCommentFragment fragment = (StandaloneCommentFragment) iwRecyclerItem.getOptions().get(0);
        relativeLayoutHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onViewAllReviewsClicked(comment, false);
            }
        });
    }

    // Shows one thumb per distinct reply author, as many as there are thumb views.
    private void setThumbsForCommentReplies(Comment comment) {
        List<GThumb> gThumbs = new ArrayList<GThumb>();
        gThumbs.add(gThumb1);
        gThumbs.add(gThumb2);
        gThumbs.add(gThumb3);
        gThumbs.add(gThumb4);
        gThumbs.add(gThumb5);
        // Hiding all five first matters because a recycled holder may still show thumbs from an
        // earlier row; INVISIBLE, unlike GONE, keeps their space in the layout.
        for (GThumb thumb : gThumbs) {
            thumb.setVisibility(View.INVISIBLE);
        }
        List<Integer> allCommentUserIDs = new ArrayList<Integer>();
        for (Comment reply : comment.getReplies()) {
            if (allCommentUserIDs.contains(reply.getUser().getId())) {
                continue;
            }
            // Checked after the duplicate test, so repeat authors never end the loop; only a new
            // author arriving once all five thumbs are used does. Example: authors 4, 4, 9 fill
            // thumbs one and two and leave three to five hidden.
            if (allCommentUserIDs.size() == gThumbs.size()) {
                break;
            }
            // The list size before the add is the index of the next free thumb, so the add must
            // come after both uses.
            gThumbs.get(allCommentUserIDs.size()).setVisibility(View.VISIBLE);
            gThumbs.get(allCommentUserIDs.size()).loadThumbForName(reply.getUser().getProfileImageThumbUrl(), reply.getUser().getFirstName(), reply.getUser().getLastName());
            allCommentUserIDs.add(reply.getUser().getId());
        }
    }

}
