/*
 * Drives a paged RecyclerView list of IWRecyclerItem entries that can mix headers,
 * acknowledgements, categories, lessons, courses, users, educators and organizations.
 * getItemViewType maps each item's enum type to an int id. onCreateViewHolder inflates the layout
 * and holder for that id, and onBindViewHolder casts the holder back and feeds it the item or its
 * payload. Binding also serves as the paging signal: once a bind lands within ten items of the
 * end, the OnScrollEndReachedListener passed to the constructor is called so its owner can add
 * more items. setDataSet swaps in a new list without notifying RecyclerView.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CategoryListItemViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.CourseViewHolder;
import in.mineto.learnaptandroid.viewholders.EducatorViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;
import in.mineto.learnaptandroid.viewholders.NoSearchResultViewHolder;
import in.mineto.learnaptandroid.viewholders.UserRecyclerViewHolder;
import in.mineto.learnaptandroid.views.OrganizationTileViewHolder;

import java.util.List;

public class ViewAllListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    /**
     * Shared with the caller by reference. Any change to it needs a RecyclerView notify call
     * before the change is shown.
     */
    List<IWRecyclerItem> recyclerItems;
    private LayoutInflater inflater;

    /**
     * These ids are local to this adapter and unrelated to TrendingAdapter's numbers. CATEGORY and
     * EDUCATOR_CATEGORY inflate the same layout and holder but keep separate ids, so that
     * onBindViewHolder can call a different attach method for each.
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
    private final int TYPE_EDUCATOR_CATEGORY = 9;
    private final int TYPE_EDUCATOR = 10;
    private final int TYPE_ORGANIZATION = 11;
    private final int TYPE_NO_RESULT_ACK = 12;

    /**
     * Optional; when it is null, the end-of-list check in onBindViewHolder does nothing.
     */
    OnScrollEndReachedListener mOnScrollEndReachedListener = null;
    /**
     * Implemented by the owner to load the next page. It takes no arguments, so the owner must
     * track its own paging state. It can also be called many times for the same page (see
     * onBindViewHolder), so implementations have to cope with repeated calls.
     */
    public interface OnScrollEndReachedListener{
        void OnScrollEndReached();
    }

    /**
     * The list is stored as given, not copied. The inflater is built once from the passed context
     * and reused in every onCreateViewHolder call.
     */
    public ViewAllListAdapter(Context context, List<IWRecyclerItem> IWRecyclerItems, OnScrollEndReachedListener listener){
        this.context = context;
        this.recyclerItems = IWRecyclerItems;
        inflater = LayoutInflater.from(this.context);
        mOnScrollEndReachedListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dummy_recycler_item, parent,false);
        // Null is returned for any viewType without a case below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case TYPE_SPACE:
                view = inflater.inflate(R.layout.learnapt_recycler_space, parent,false);
                viewHolder = new CommonSpaceViewHolder(view);
                break;

            case TYPE_HEADER:
                view = inflater.inflate(R.layout.layout_full_span_header, parent,false);
                viewHolder = new CommonHeaderViewHolder(view);
                break;

            case TYPE_LOADING:
                view = inflater.inflate(R.layout.layout_recycler_more_loading, parent,false);
                viewHolder = new CommonLoadingViewHolder(view);
                break;

            case TYPE_ACK:
                view = inflater.inflate(R.layout.layout_card_ack, parent,false);
                viewHolder = new CommonAckViewHolder(view);
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                view = inflater.inflate(R.layout.layout_standalone_card_header, parent,false);
                viewHolder = new CommonCardTitleViewHolder(view);
                break;

            case TYPE_CATEGORY:
                view = inflater.inflate(R.layout.layout_category_list_item, parent,false);
                viewHolder = new CategoryListItemViewHolder(view);
                break;

            case TYPE_LESSON:
                view = inflater.inflate(R.layout.layout_recycler_lesson_tile, parent,false);
                viewHolder = new LessonTileViewHolder(view);
                break;

            case TYPE_COURSE:
                view = inflater.inflate(R.layout.layout_course_tile, parent,false);
                viewHolder = new CourseViewHolder(view);
                break;

            case TYPE_USER:
                view = inflater.inflate(R.layout.layout_recycler_user_tile, parent,false);
                viewHolder = new UserRecyclerViewHolder(view);
                break;

            // Same layout and holder as TYPE_CATEGORY; the two differ only at bind time.
            case TYPE_EDUCATOR_CATEGORY:
                view = inflater.inflate(R.layout.layout_category_list_item, parent,false);
                viewHolder = new CategoryListItemViewHolder(view);
                break;

            case TYPE_EDUCATOR:
                view = inflater.inflate(R.layout.layout_educator, parent,false);
                viewHolder = new EducatorViewHolder(view);
                break;

            case TYPE_ORGANIZATION:
                view = inflater.inflate(R.layout.layout_recycler_organization_tile, parent,false);
                viewHolder = new OrganizationTileViewHolder(view);
                break;

            case TYPE_NO_RESULT_ACK:
                view = inflater.inflate(R.layout.layout_no_search_result, parent,false);
                viewHolder = new NoSearchResultViewHolder(view);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Trigger an event to load more items when we have reached the last 10 items
        if( position >= (recyclerItems.size() - 10)) {
            // The check runs on every bind. With 25 items, each bind at positions 15 to 24 calls
            // the listener, and scrolling back and forth in that range calls it again. With fewer
            // than 10 items, size - 10 is negative, so every position calls it. The listener runs
            // inside this bind call, before the holder is filled.
            if (mOnScrollEndReachedListener != null)
                mOnScrollEndReachedListener.OnScrollEndReached();
        }

        // SPACE and LOADING rows have no case and get nothing bound. Header and ack payloads are
        // cast to String, lessons to Lesson, courses to Course and users to User. The category,
        // educator, organization and no-result holders take the whole IWRecyclerItem.
        switch (getItemViewType(position)){
            case TYPE_HEADER:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                commonHeaderViewHolder.setHeader((String)recyclerItems.get(position).getItem());
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String)recyclerItems.get(position).getItem());
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                cardTitleViewHolder.bind(context, (CommonCardTitleOption) recyclerItems.get(position).getItem());
                break;

            case TYPE_CATEGORY:
                CategoryListItemViewHolder categoryListItemViewHolder = (CategoryListItemViewHolder) holder;
                categoryListItemViewHolder.attachCategory(context, recyclerItems.get(position));
                break;

            case TYPE_LESSON:
                LessonTileViewHolder lessonViewHolder = (LessonTileViewHolder) holder;
                lessonViewHolder.attachLesson(context, (Lesson)recyclerItems.get(position).getItem());
                break;

            case TYPE_COURSE:
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                courseViewHolder.attachCourse(context,(Course) recyclerItems.get(position).getItem());
                break;

            case TYPE_USER:
                UserRecyclerViewHolder userViewHolder = (UserRecyclerViewHolder) holder;
                // The same User payload is cast twice, once for display and once for
                // setProfileOpenerListener, so both calls see the same user.
                userViewHolder.bindUser(context, (User)recyclerItems.get(position).getItem());
                userViewHolder.setProfileOpenerListener(context,(User)recyclerItems.get(position).getItem());
                break;

            case TYPE_EDUCATOR_CATEGORY:
                CategoryListItemViewHolder educatorCategory = (CategoryListItemViewHolder) holder;
                // Same holder class as TYPE_CATEGORY, but it goes through attachEducatorCategory
                // instead of attachCategory.
                educatorCategory.attachEducatorCategory(context, recyclerItems.get(position));
                break;

            case TYPE_EDUCATOR:
                EducatorViewHolder educatorViewHolder = (EducatorViewHolder) holder;
                educatorViewHolder.bindIWItem(context, recyclerItems.get(position));
                break;

            case TYPE_ORGANIZATION:
                OrganizationTileViewHolder organizationViewHolder = (OrganizationTileViewHolder) holder;
                organizationViewHolder.bindIWItem(context, recyclerItems.get(position));
                break;
            case TYPE_NO_RESULT_ACK:
                NoSearchResultViewHolder noSearchResultViewHolder = (NoSearchResultViewHolder) holder;
                noSearchResultViewHolder.bindIWItem(context, recyclerItems.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        int holderType;
        // For example, an item of type COURSE_TILE yields 7. onCreateViewHolder turns that into a
        // CourseViewHolder on layout_course_tile, and onBindViewHolder fills it with the Course
        // payload.
        switch ( recyclerItems.get(position).getItemType()){
            case SPACE:
                holderType = TYPE_SPACE;
                break;

            case FULL_SPAN_HEADER:
                holderType = TYPE_HEADER;
                break;

            case MORE_LOADING:
                holderType = TYPE_LOADING;
                break;

            case CARD_ACK:
                holderType = TYPE_ACK;
                break;

            case STANDALONE_CARD_HEADER:
                holderType = TYPE_STANDALONE_CARD_HEADER;
                break;

            case CATEGORY_LIST_ITEM:
                holderType = TYPE_CATEGORY;
                break;

            case LESSON_TILE:
                holderType = TYPE_LESSON;
                break;

            case COURSE_TILE:
                holderType = TYPE_COURSE;
                break;

            case USER_TILE:
                holderType = TYPE_USER;
                break;

            case EDUCATOR_CATEGORY:
                holderType = TYPE_EDUCATOR_CATEGORY;
                break;

            case EDUCATOR:
                holderType = TYPE_EDUCATOR;
                break;

            case ORGANIZATION_TILE:
                holderType = TYPE_ORGANIZATION;
                break;

            case NO_SEARCH_RESULT_ACK:
                holderType = TYPE_NO_RESULT_ACK;
                break;

            // Enum values with no case, such as PROMOTED_LESSON or the scroller types, become
            // empty spacer rows rather than failing.
            default:
                holderType = TYPE_SPACE;
                break;
        }
        return holderType;
    }

    @Override
    public int getItemCount() {
        // Reads whichever list is current, so after setDataSet it reports the new list's size.
        return recyclerItems.size();
    }

    /**
     * Replaces only the list reference and does not tell RecyclerView. The caller must call
     * notifyDataSetChanged or a narrower notify afterwards, or positions from the new list will be
     * read against the old layout.
     */
    public void setDataSet(List<IWRecyclerItem> IWRecyclerItems){
        recyclerItems = IWRecyclerItems;
    }
}
