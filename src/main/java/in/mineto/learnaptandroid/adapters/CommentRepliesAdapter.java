/*
 * Renders one comment thread: the parent comment, its replies, a header, a loading row and
 * spacers, all drawn from a flat IWRecyclerItem list. getItemViewType maps each item's
 * getItemType() to one of the static ids, and onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder fills the holder, using AllRepliesActivity both as the context and as
 * the callback target. Binding the row four from the end calls the activity's onListEndReached.
 */
package in.mineto.learnaptandroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllRepliesActivity;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.viewholders.CommentReplyViewHolder;
import in.mineto.learnaptandroid.viewholders.CommentViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;

import java.util.List;

public class CommentRepliesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_COMMENT = 1;
    static final int TYPE_COMMENT_REPLY = 2;
    static final int TYPE_MORE = 3;
    static final int TYPE_HEADER = 4;
    static final int TYPE_SPACE = 5;

    /**
     * Serves as the Context for inflating and binding, and as the receiver of onListEndReached.
     */
    AllRepliesActivity allRepliesActivity;
    List<IWRecyclerItem> iwRecyclerItems;
    LayoutInflater inflater;

    public CommentRepliesAdapter(AllRepliesActivity allRepliesActivity, List<IWRecyclerItem> iwRecyclerItems){
        this.allRepliesActivity = allRepliesActivity;
        this.iwRecyclerItems = iwRecyclerItems;
        // An Activity is a Context, so the inflater is created from it directly.
        inflater = LayoutInflater.from(allRepliesActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View rootView;

        switch (viewType){
            case TYPE_COMMENT:
                rootView = inflater.inflate(R.layout.layout_comment, parent, false);
                viewHolder = new CommentViewHolder(rootView);
                break;

            case TYPE_COMMENT_REPLY:
                rootView = inflater.inflate(R.layout.layout_comment_reply,parent, false);
                viewHolder = new CommentReplyViewHolder(rootView);
                break;

            case TYPE_MORE:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;

            case TYPE_HEADER:
                rootView = inflater.inflate(R.layout.layout_full_span_header, parent, false);
                viewHolder = new CommonHeaderViewHolder(rootView);
                break;

            case  TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Loading and space rows need no data and are not bound.
        switch (getItemViewType(position)){

            case TYPE_COMMENT:
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                // The parent comment holder gets the whole IWRecyclerItem. Reply and header rows
                // unwrap getItem() and cast it to Comment or String, so a mismatched payload
                // throws ClassCastException.
                commentViewHolder.bindIWItemInCommentReplies(allRepliesActivity, iwRecyclerItems.get(position));
                break;


            case TYPE_COMMENT_REPLY:
                CommentReplyViewHolder commentReplyViewHolder = (CommentReplyViewHolder) holder;
                commentReplyViewHolder.bindReplyInAllReplyActivity(allRepliesActivity, (Comment) iwRecyclerItems.get(position).getItem());
                break;

            case TYPE_HEADER:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                commonHeaderViewHolder.setHeader((String)iwRecyclerItems.get(position).getItem());
                break;
        }

        // Runs after binding and matches exactly one position: with 10 items, only position 6
        // triggers it. It fires again whenever that row is rebound. It never fires with fewer than
        // four items, since count minus four is then negative.
        if(position == getItemCount() - 4 && allRepliesActivity != null){
            allRepliesActivity.onListEndReached();
        }

    }

    @Override
    public int getItemCount() {
        return iwRecyclerItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        switch (iwRecyclerItems.get(position).getItemType()) {
            case COMMENT:
                return TYPE_COMMENT;

            case COMMENT_REPLY:
                return TYPE_COMMENT_REPLY;

            case MORE_LOADING:
                return TYPE_MORE;

            // STANDALONE_CARD_HEADER items become TYPE_HEADER and use the full-span header layout.
            case STANDALONE_CARD_HEADER:
                return TYPE_HEADER;

            // Every other item type, SPACE included, becomes a spacer row.
            default:
                return TYPE_SPACE;
        }
    }
}
