/*
 * Renders the overview screen of a lesson or a course from a list of IWRecyclerItem rows. It
 * covers rating stats, the user's own rating, reviews, the parent course and category, educator,
 * contributor, description and a scroll-to-next row. getItemViewType maps each row's enum type to
 * an int code, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * fills the holder from the row. A mode fixed at construction decides whether the category,
 * educator, description and scroll-next holders use their lesson or course binders.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CardEndViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.FullDataViewHolder;
import in.mineto.learnaptandroid.viewholders.OverviewCategoryViewHolder;
import in.mineto.learnaptandroid.viewholders.OverviewContributorViewHolder;
import in.mineto.learnaptandroid.viewholders.OverviewCourseViewHolder;
import in.mineto.learnaptandroid.viewholders.OverviewEducatorViewHolder;
import in.mineto.learnaptandroid.viewholders.RatingStatsViewHolder;
import in.mineto.learnaptandroid.viewholders.RegularReviewViewHolder;
import in.mineto.learnaptandroid.viewholders.ScrollNextViewHolder;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;

import java.util.List;

public class OverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Log tag for the debug lines written while binding rating rows.
     */
    private static final String TAG = "OverviewAdapter";
    /**
     * Mode values passed to the constructor; onBindViewHolder compares currentMode against them to
     * pick lesson or course binders.
     */
    public static final int MODE_LESSON = 1;
    public static final int MODE_COURSE = 2;
    int currentMode = MODE_LESSON;

    Context context;
    List<IWRecyclerItem> iwRecyclerItemList;
    LayoutInflater inflater;

    /**
     * View-type codes; each must stay distinct because RecyclerView pools holders by this int.
     * TYPE_SPACE is 0, the same value getItemViewType starts from, so a row whose type matches no
     * case there is drawn as a blank space row.
     */
    static final int TYPE_SPACE = 0;
    static final int TYPE_LOADING = 1;
    static final int TYPE_STANDALONE_CARD_HEADER = 2;
    static final int TYPE_RATING_STATS = 3;
    static final int TYPE_SELF_RATING = 4;
    static final int TYPE_REGULAR_RATING = 5;
    static final int TYPE_ACK = 6;
    static final int TYPE_PARENT_COURSE = 7;
    static final int TYPE_PARENT_CATEGORY = 8;
    static final int TYPE_EDUCATOR = 9;
    static final int TYPE_CONTRIBUTOR = 10;
    static final int TYPE_DESC = 11;
    static final int TYPE_CARD_END = 12;
    static final int TYPE_SCROLL_LESSONS_CONTENT = 13;

    /**
     * The mode is stored as given and is not checked against MODE_LESSON or MODE_COURSE. The list
     * is held by reference, so later edits by the caller are what the adapter reads.
     */
    public OverviewAdapter(Context context, List<IWRecyclerItem> iwRecyclerItemList, int mode) {
        this.context = context;
        this.iwRecyclerItemList = iwRecyclerItemList;
        inflater = LayoutInflater.from(context);
        currentMode = mode;
    }

    /**
     * Each case inflates with attachToRoot false because RecyclerView attaches the row itself.
     * Passing parent lets the layout's params resolve against the list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView;

        switch (viewType){

            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;

            case TYPE_CARD_END:
                rootView = inflater.inflate(R.layout.layout_bottomcard_holder, parent, false);
                viewHolder = new CardEndViewHolder(rootView);
                break;

            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                rootView = inflater.inflate(R.layout.layout_standalone_card_header,parent,false);
                viewHolder = new CommonCardTitleViewHolder(rootView);
                break;

            case TYPE_RATING_STATS:
                rootView = inflater.inflate(R.layout.layout_rating_stats,parent,false);
                viewHolder = new RatingStatsViewHolder(rootView);
                break;

            case TYPE_SCROLL_LESSONS_CONTENT:
                rootView = inflater.inflate(R.layout.layout_scroll_next, parent, false);
                viewHolder = new ScrollNextViewHolder(rootView);
                break;

            case TYPE_SELF_RATING:
                rootView = inflater.inflate(R.layout.layout_self_rate,parent,false);
                viewHolder = new SelfRatingViewHolder(rootView);
                break;

            case TYPE_REGULAR_RATING:
                rootView = inflater.inflate(R.layout.layout_regular_review,parent,false);
                viewHolder = new RegularReviewViewHolder(rootView);
                break;

            case TYPE_ACK:
                rootView = inflater.inflate(R.layout.layout_ack,parent,false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;

            case TYPE_PARENT_COURSE:
                rootView = inflater.inflate(R.layout.layout_overview_course, parent, false);
                viewHolder = new OverviewCourseViewHolder(rootView);
                break;

            case TYPE_PARENT_CATEGORY:
                rootView = inflater.inflate(R.layout.layout_overview_category, parent, false);
                viewHolder = new OverviewCategoryViewHolder(rootView);
                break;

            case TYPE_EDUCATOR:
                rootView = inflater.inflate(R.layout.layout_overview_educator, parent, false);
                viewHolder = new OverviewEducatorViewHolder(rootView);
                break;

            case TYPE_CONTRIBUTOR:
                rootView = inflater.inflate(R.layout.layout_overview_contributor, parent, false);
                viewHolder = new OverviewContributorViewHolder(rootView);
                break;

            case TYPE_DESC:
                rootView = inflater.inflate(R.layout.layout_full_data, parent, false);
                viewHolder = new FullDataViewHolder(rootView);
                break;
        }

        return viewHolder;
    }

    /**
     * The code is recomputed from the position, so each cast relies on the row keeping the type it
     * had when its holder was created. Space, loading and card-end rows have no case and show
     * their layouts unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){

            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                cardTitleViewHolder.bind(context,
                        (CommonCardTitleOption) iwRecyclerItemList.get(position).getItem());
                break;

            case TYPE_RATING_STATS:
                Log.d(TAG, "binding rating stats");
                RatingStatsViewHolder ratingStatsViewHolder = (RatingStatsViewHolder) holder;
                ratingStatsViewHolder.bindRatingStatProvider(context,iwRecyclerItemList.get(position));
                break;

            case TYPE_SELF_RATING:
                Log.d(TAG, "binding self rating");
                SelfRatingViewHolder selfRatingViewHolder = (SelfRatingViewHolder) holder;
                selfRatingViewHolder.bindIWItem(context,iwRecyclerItemList.get(position));
                break;

            // Review rows must carry a Rating payload, or this cast throws ClassCastException.
            case TYPE_REGULAR_RATING:
                RegularReviewViewHolder regularReviewViewHolder = (RegularReviewViewHolder) holder;
                regularReviewViewHolder.bindRating(context,
                        (Rating) iwRecyclerItemList.get(position).getItem());
                break;

            // Acknowledgement rows must carry a String payload for the same reason.
            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) iwRecyclerItemList.get(position).getItem());
                break;

            case TYPE_PARENT_COURSE:
                OverviewCourseViewHolder overviewCourseViewHolder = (OverviewCourseViewHolder) holder;
                overviewCourseViewHolder.bindIWItem(context, iwRecyclerItemList.get(position));
                break;

            // Any mode other than MODE_LESSON falls to the course binder here. For example, a mode
            // of 2 or 5 both call bindIWCourseItem.
            case TYPE_PARENT_CATEGORY:
                OverviewCategoryViewHolder overviewCategoryViewHolder = (OverviewCategoryViewHolder) holder;
                if(currentMode == MODE_LESSON)
                    overviewCategoryViewHolder.bindIWLessonItem(context, iwRecyclerItemList.get(position));
                else overviewCategoryViewHolder.bindIWCourseItem(context,iwRecyclerItemList.get(position));
                break;

            // The course binder runs only for exactly MODE_COURSE, so a mode equal to neither
            // constant binds nothing here. The category case, by contrast, treats every non-lesson
            // mode as course.
            case TYPE_EDUCATOR:
                OverviewEducatorViewHolder overviewEducatorViewHolder = (OverviewEducatorViewHolder) holder;
                if(currentMode == MODE_LESSON)
                    overviewEducatorViewHolder.bindIWLessonItem(context, iwRecyclerItemList.get(position));
                else if(currentMode == MODE_COURSE)
                    overviewEducatorViewHolder.bindIWCourseItem(context, iwRecyclerItemList.get(position));
                break;

            case TYPE_CONTRIBUTOR:
                OverviewContributorViewHolder overviewContributorViewHolder = (OverviewContributorViewHolder) holder;
                overviewContributorViewHolder.bindIWItem(context, iwRecyclerItemList.get(position));
                break;

            // Uses the same exact-match rule as the educator case: lesson mode binds lesson data,
            // MODE_COURSE binds course data, and any other value binds neither.
            case TYPE_DESC:
                FullDataViewHolder fullDataViewHolder = (FullDataViewHolder) holder;
                if(currentMode == MODE_LESSON)
                    fullDataViewHolder.bindIWLessonItem(context, iwRecyclerItemList.get(position));
                else if(currentMode == MODE_COURSE)
                    fullDataViewHolder.bindIWCourseItem(context, iwRecyclerItemList.get(position));
                break;

            // Like the category case, anything but MODE_LESSON selects the course variant; these
            // binders take only the row and no context.
            case TYPE_SCROLL_LESSONS_CONTENT:
                ScrollNextViewHolder scrollNextViewHolder = (ScrollNextViewHolder) holder;
                if(currentMode == MODE_LESSON)
                    scrollNextViewHolder.bindLessonOverview(iwRecyclerItemList.get(position));
                else scrollNextViewHolder.bindCourseOverview(iwRecyclerItemList.get(position));
                break;
        }

    }

    /**
     * One view per list entry, with no extra rows added by the adapter.
     */
    @Override
    public int getItemCount() {
        return iwRecyclerItemList.size();
    }

    /**
     * Maps the row's item-type enum to a view code. Example: an OVERVIEW_EDUCATOR row returns 9,
     * which makes onCreateViewHolder inflate layout_overview_educator with an
     * OverviewEducatorViewHolder, and the bind step then calls its lesson or course binder by
     * mode.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch (iwRecyclerItemList.get(position).getItemType()){

            case SPACE:
                viewType = TYPE_SPACE;
                break;

            case MORE_LOADING:
                viewType = TYPE_LOADING;
                break;

            case CARD_END:
                viewType = TYPE_CARD_END;
                break;

            case SCROLL_LESSONS_CONTENT:
                viewType = TYPE_SCROLL_LESSONS_CONTENT;
                break;

            case STANDALONE_CARD_HEADER:
                viewType = TYPE_STANDALONE_CARD_HEADER;
                break;

            case RATING_STATS:
                viewType = TYPE_RATING_STATS;
                break;

            case SELF_RATING:
                viewType = TYPE_SELF_RATING;
                break;

            case REGULAR_RATING:
                viewType = TYPE_REGULAR_RATING;
                break;

            case ACK:
                viewType = TYPE_ACK;
                break;

            case OVERVIEW_COURSE:
                viewType = TYPE_PARENT_COURSE;
                break;

            case OVERVIEW_CATEGORY:
                viewType = TYPE_PARENT_CATEGORY;
                break;

            case OVERVIEW_EDUCATOR:
                viewType = TYPE_EDUCATOR;
                break;

            case OVERVIEW_CONTRIBUTOR:
                viewType = TYPE_CONTRIBUTOR;
                break;

            case FULL_DATA_VIEW:
                viewType = TYPE_DESC;
                break;
        }

        return viewType;
    }
}
