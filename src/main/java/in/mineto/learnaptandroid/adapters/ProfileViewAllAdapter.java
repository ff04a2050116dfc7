/*
 * Feeds a paged "view all" list of lessons, courses, users, headers, categories and
 * acknowledgement rows into a RecyclerView. getItemViewType maps each item's enum type to a local
 * code, onCreateViewHolder builds the matching holder, and onBindViewHolder binds the item's
 * payload cast to the model the holder expects. Binding also doubles as the paging trigger:
 * whenever a row near the end of the list is bound, the optional OnScrollEndReachedListener is
 * called so the owner can load more and swap the data in with setDataSet.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.viewholders.CategoryListItemViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.CourseViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;
import in.mineto.learnaptandroid.viewholders.UserRecyclerViewHolder;

import java.util.List;

public class ProfileViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Local view-type codes, distinct from those used by the other adapters; TYPE_SPACE (0) is
     * also the fallback for unmapped item types.
     */
    private final int TYPE_SPACE = 0;
    private final int TYPE_HEADER = 1;
    private final int TYPE_LOADING = 2;
    private final int TYPE_ACK = 3;
    private final int TYPE_STANDALONE_CARD_HEADER = 4;
    private final int TYPE_CATEGORY = 5;
    private final int TYPE_LESSON = 6;
    private final int TYPE_COURSE = 7;
    private final int TYPE_USER = 8;

    Context context;
    List<IWRecyclerItem> iwRecyclerItemList;
    AppCompatActivity appCompatActivity;

    private LayoutInflater inflater = null;

    /**
     * May be null, in which case binding near the end just skips the load-more callback.
     */
    OnScrollEndReachedListener mOnScrollEndReachedListener = null;


    /**
     * Two contexts are kept: the activity's base context for the inflater and the course and
     * category binds, and the activity itself for lesson and user rows that need an
     * AppCompatActivity.
     */
    public ProfileViewAllAdapter(AppCompatActivity activity, List<IWRecyclerItem> IWRecyclerItems, OnScrollEndReachedListener scrollEndReachedListener) {
        context = activity.getBaseContext();
        iwRecyclerItemList = IWRecyclerItems;
        inflater = LayoutInflater.from(context);
        appCompatActivity = activity;
        mOnScrollEndReachedListener = scrollEndReachedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rootview starts as the dummy layout, and every case below replaces it with its own
        // layout before building the holder.
        View rootview = inflater.inflate(R.layout.dummy_recycler_item, parent, false);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_SPACE:
                rootview = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootview);
                break;

            case TYPE_LESSON:
                rootview = inflater.inflate(R.layout.layout_recycler_lesson_tile, parent, false);
                viewHolder = new LessonTileViewHolder(rootview);
                break;

            case TYPE_COURSE:
                rootview = inflater.inflate(R.layout.layout_course_tile, parent, false);
                viewHolder = new CourseViewHolder(rootview);
                break;

            case TYPE_USER:
                rootview = inflater.inflate(R.layout.layout_recycler_user_tile, parent, false);
                viewHolder = new UserRecyclerViewHolder(rootview);
                break;

            case TYPE_HEADER:
                rootview = inflater.inflate(R.layout.layout_full_span_header, parent, false);
                viewHolder = new CommonHeaderViewHolder(rootview);
                break;

            case TYPE_LOADING:
                rootview = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootview);
                break;

            case TYPE_ACK:
                rootview = inflater.inflate(R.layout.layout_card_ack, parent, false);
                viewHolder = new CommonAckViewHolder(rootview);
                break;

            case TYPE_CATEGORY:
                rootview = inflater.inflate(R.layout.layout_category_list_item, parent, false);
                viewHolder = new CategoryListItemViewHolder(rootview);
                break;
        }
        return viewHolder;
    }

    /**
     * Each bind near the end of the list fires the callback again, so the listener is called once
     * per qualifying bind, not once per page, and has to cope with repeated calls.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The threshold is size minus 10. With 30 items, binding positions 20 to 29 fires it; with
        // 5 items the threshold is -5, so every position fires it.
        if (position >= iwRecyclerItemList.size() - 10) {
            if (mOnScrollEndReachedListener != null) {
                mOnScrollEndReachedListener.OnScrollEndReached();
            }
        }
        switch (getItemViewType(position)) {
            case TYPE_LESSON:
                LessonTileViewHolder lessonViewHolder = (LessonTileViewHolder) holder;
                lessonViewHolder.attachLesson(appCompatActivity, (Lesson) iwRecyclerItemList.get(position).getItem());
                break;

            case TYPE_COURSE:
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                courseViewHolder.attachCourse(context, (Course) iwRecyclerItemList.get(position).getItem());
                break;

            // The same User payload is passed to both calls: one fills the tile, the other wires
            // the tap that opens that user's profile.
            case TYPE_USER:
                UserRecyclerViewHolder userViewHolder = (UserRecyclerViewHolder) holder;
                userViewHolder.bindUser(appCompatActivity, (User) iwRecyclerItemList.get(position).getItem());
                userViewHolder.setProfileOpenerListener(appCompatActivity, (User) iwRecyclerItemList.get(position).getItem());
                break;

            case TYPE_HEADER:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                commonHeaderViewHolder.setHeader((String) iwRecyclerItemList.get(position).getItem());
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) iwRecyclerItemList.get(position).getItem());
                break;

            case TYPE_CATEGORY:
                CategoryListItemViewHolder categoryListItemViewHolder = (CategoryListItemViewHolder) holder;
                categoryListItemViewHolder.attachCategory(context, iwRecyclerItemList.get(position));
                break;
        }
    }

    /**
     * Looks up the item at this position and maps its type; types with no case, including the
     * default, render as a space row.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = TYPE_SPACE;
        IWRecyclerItem recyclerItem = iwRecyclerItemList.get(position);

        switch (recyclerItem.getItemType()) {
            case LESSON_TILE:
                itemViewType = TYPE_LESSON;
                break;

            case COURSE_TILE:
                itemViewType = TYPE_COURSE;
                break;

            case FULL_SPAN_HEADER:
                itemViewType = TYPE_HEADER;
                break;

            case SPACE:
                itemViewType = TYPE_SPACE;
                break;

            case USER_TILE:
                itemViewType = TYPE_USER;
                break;

            case MORE_LOADING:
                itemViewType = TYPE_LOADING;
                break;

            case CATEGORY_LIST_ITEM:
                itemViewType = TYPE_CATEGORY;
                break;

            // CARD_ACK items use TYPE_ACK, which creates a holder from layout_card_ack and binds
            // the payload as a String.
            case CARD_ACK:
                itemViewType = TYPE_ACK;
                break;
        }
        return itemViewType;
    }

    /**
     * Only swaps the list reference; there is no notify call here, so the RecyclerView shows the
     * new list only after the caller notifies the adapter.
     */
    public void setDataSet(List<IWRecyclerItem> IWRecyclerItems) {
        iwRecyclerItemList = IWRecyclerItems;
    }

    /**
     * Implemented by the owner to load the next page when binding reaches the last ten rows.
     */
    public interface OnScrollEndReachedListener {
        void OnScrollEndReached();
    }

    /**
     * Counts whichever list setDataSet last installed.
     */
    @Override
    public int getItemCount() {
        return iwRecyclerItemList.size();
    }

}
