/*
 * Shows a comment thread in a RecyclerView. Its rows are headers, acknowledgements, comments,
 * replies, new-reply rows, view-all-replies rows and a loading row, all from a shared list of
 * IWRecyclerItem wrappers. getItemViewType maps each wrapper's item type to an integer.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the unwrapped
 * payload to the holder. While binding, it also tells an optional OnListEndReachedListener when
 * the fourth row from the end comes into view, so the owner can fetch more comments before the
 * user reaches the bottom.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneCommentFragment;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.utilities.CommentLoader;
import in.mineto.learnaptandroid.viewholders.CommentNewReplyViewHolder;
import in.mineto.learnaptandroid.viewholders.CommentReplyViewHolder;
import in.mineto.learnaptandroid.viewholders.CommentViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.QuestionOptionViewHolder;
import in.mineto.learnaptandroid.viewholders.ViewAllRepliesViewHolder;

import java.util.List;

public class StandaloneCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Shared with the caller. Each entry's payload must match the cast in onBindViewHolder: String
     * for header and ack rows, Comment for comment and reply rows.
     */
    List<IWRecyclerItem> iwRecyclerItems;
    /**
     * Passed to comment rows so their holders can call back into the screen that shows the thread.
     */
    StandaloneCommentFragment standaloneCommentFragment;
    CommentLoader commentLoader;
    /**
     * Set after construction through setmListEndListener. While it is null, onBindViewHolder
     * triggers no paging.
     */
    OnListEndReachedListener mListEndListener;
    List<QuestionOptionViewHolder> optionViewHolders;

    /**
     * Distinct view-type numbers, returned by getItemViewType and handed back by RecyclerView to
     * onCreateViewHolder.
     */
    final int TYPE_SPACE = 0;
    final int TYPE_LINK = 1;
    final int TYPE_HEADER = 2;
    final int TYPE_ACK = 3;
    final int TYPE_MORE = 4;
    final int TYPE_COMMENT = 5;
    final int TYPE_COMMENT_REPLY = 11;
    final int TYPE_COMMENT_NEW_REPLY = 12;
    final int TYPE_VIEW_ALL_REPLIES = 22;

    LayoutInflater inflater;

    public StandaloneCommentAdapter(Context context,
                                    StandaloneCommentFragment standaloneCommentFragment,
                                    List<IWRecyclerItem> iwRecyclerItems){
        this.context = context;
        this.iwRecyclerItems = iwRecyclerItems;
        this.standaloneCommentFragment = standaloneCommentFragment;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // There is no placeholder view here; each handled case inflates its own layout into
        // rootView.
        View rootView;

        switch (viewType){
            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;

            case TYPE_COMMENT:
                rootView = inflater.inflate(R.layout.layout_comment, parent, false);
                viewHolder = new CommentViewHolder(rootView);
                break;

            case TYPE_COMMENT_REPLY:
                rootView = inflater.inflate(R.layout.layout_comment_reply, parent, false);
                viewHolder = new CommentReplyViewHolder(rootView);
                break;

            case TYPE_COMMENT_NEW_REPLY:
                rootView = inflater.inflate(R.layout.layout_comment_new_reply, parent, false);
                // New-reply rows get a holder but have no case in onBindViewHolder, so the holder
                // receives no data from this adapter.
                viewHolder = new CommentNewReplyViewHolder(rootView);
                break;

            case TYPE_HEADER:
                rootView = inflater.inflate(R.layout.layout_full_span_header, parent, false);
                viewHolder = new CommonHeaderViewHolder(rootView);
                break;

            case TYPE_ACK:
                rootView = inflater.inflate(R.layout.layout_ack, parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;

            case TYPE_MORE:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;

            case TYPE_VIEW_ALL_REPLIES:
                rootView = inflater.inflate(R.layout.layout_view_all_replies, parent, false);
                viewHolder = new ViewAllRepliesViewHolder(rootView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){

            case TYPE_HEADER:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                commonHeaderViewHolder.setHeader((String) iwRecyclerItems.get(position).getItem());
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) iwRecyclerItems.get(position).getItem());
                break;

            case TYPE_COMMENT:
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                // Standalone binding gives the holder the Comment and the fragment together, so
                // actions on the comment can reach the fragment.
                commentViewHolder.bindCommentInStandalone(context,
                        (Comment) iwRecyclerItems.get(position).getItem(),
                        standaloneCommentFragment);
                break;

            case TYPE_COMMENT_REPLY:
                CommentReplyViewHolder commentReplyViewHolder = (CommentReplyViewHolder) holder;
                // Replies are bound with only the context and the Comment; no fragment is passed.
                commentReplyViewHolder.bindReply(context,
                        (Comment) iwRecyclerItems.get(position).getItem());
                break;

            case TYPE_VIEW_ALL_REPLIES:
                ViewAllRepliesViewHolder viewAllRepliesViewHolder = (ViewAllRepliesViewHolder) holder;
                // This row receives the whole wrapper instead of its payload, so the holder can
                // read more than getItem.
                viewAllRepliesViewHolder.bindIWRecyclerItemForStandalone(context,
                        iwRecyclerItems.get(position));
                break;
        }

        // The listener fires when the row four from the end is bound. With 20 items that is
        // position 16. With fewer than 4 items the target is negative and it never fires.
        // RecyclerView rebinds rows when scrolling back, so the listener must tolerate repeated
        // calls for the same page.
        if (position == getItemCount() - 4 && mListEndListener != null) {
            mListEndListener.onListEndReached();
        }
    }

    @Override
    public int getItemCount() {
        return iwRecyclerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_SPACE;

        // Item types not listed keep TYPE_SPACE and are shown as spacers.
        switch (iwRecyclerItems.get(position).getItemType()) {
            case SPACE:
                type = TYPE_SPACE;
                break;

            case LINK_DESC:
                type = TYPE_LINK;
                break;

            case FULL_SPAN_HEADER:
                type = TYPE_HEADER;
                break;

            case CARD_ACK:
                type = TYPE_ACK;
                break;

            case COMMENT:
                type = TYPE_COMMENT;
                break;

            case COMMENT_REPLY:
                type = TYPE_COMMENT_REPLY;
                break;

            case COMMENT_NEW_REPLY:
                type = TYPE_COMMENT_NEW_REPLY;
                break;

            case VIEW_ALL_REPLIES:
                type = TYPE_VIEW_ALL_REPLIES;
                break;

            case MORE_LOADING:
                type = TYPE_MORE;
                break;
        }
        return type;
    }

    public OnListEndReachedListener getmListEndListener() {
        return mListEndListener;
    }

    /**
     * Pass null to stop the paging callback.
     */
    public void setmListEndListener(OnListEndReachedListener mListEndListener) {
        this.mListEndListener = mListEndListener;
    }

    /**
     * Implemented by the owner to load the next batch when the user nears the end of the list.
     */
    public interface OnListEndReachedListener {
        void onListEndReached();
    }

    public CommentLoader getCommentLoader() {
        return commentLoader;
    }

    /**
     * The loader is stored here for the owner to read back through getCommentLoader.
     */
    public void setCommentLoader(CommentLoader commentLoader) {
        this.commentLoader = commentLoader;
    }
}
