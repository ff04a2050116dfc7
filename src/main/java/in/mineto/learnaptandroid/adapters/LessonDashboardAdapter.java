/*
 * Renders a lesson's dashboard as a RecyclerView of mixed rows, one per IWRecyclerItem in a list
 * shared with the caller. getItemViewType turns each item's enum type into one of the integer view
 * types. onCreateViewHolder inflates the matching layout and holder class for that integer.
 * onBindViewHolder casts both the holder and the item's payload for that type before handing them
 * to the holder. The three switches must stay in step: binding casts the holder to the class
 * chosen at creation, so a type added to one switch needs its counterpart in the others.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.DashboardFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.CourseStatusViewHolder;
import in.mineto.learnaptandroid.viewholders.IndexNormalItemViewHolder;
import in.mineto.learnaptandroid.viewholders.IndexSectionViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonOverviewViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonReportSummaryViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonStatsViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;

import java.util.List;

public class LessonDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are final fields initialised with literals, so they are constant expressions and can
     * serve as switch case labels. The numbers only need to be distinct within this adapter;
     * LessonIndexAdapter keeps its own set, where 9 means something else.
     */
    final int TYPE_SPACE = 0;
    final int TYPE_SECTION = 1;
    final int TYPE_ITEM = 2;
    final int TYPE_HEADER = 3;
    final int TYPE_LOADING = 4;
    final int TYPE_OVERVIEW = 5;
    final int TYPE_TAGS = 6;
    final int TYPE_LESSON = 7;
    final int TYPE_TOP_LEARNER = 8;
    private static final int TYPE_LEARNER_LIST = 9;
    final int TYPE_LESSON_STATS = 10;
    final int TYPE_LESSON_REPORT_SUMMARY = 11;
    final int TYPE_SELF_RATING = 12;
    final int TYPE_COURSE_STATUS = 13;

    /**
     * Used only when binding the report summary row, to reach its lesson home fragment.
     */
    DashboardFragment dashboardFragment;
    Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so edits the caller makes to this list show up once the adapter is
     * notified; getRecyclerItems hands back this same object.
     */
    List<IWRecyclerItem> recyclerItems;

    public LessonDashboardAdapter(Context mContext, DashboardFragment dashboardFragment, List<IWRecyclerItem> recyclerItems) {
        this.mContext = mContext;
        this.dashboardFragment = dashboardFragment;
        this.recyclerItems = recyclerItems;
        // Created once from the constructor's context and reused for every row inflation.
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView;
        // Inflating with attachToRoot false lets RecyclerView add the view itself while the
        // parent's layout params are still applied. Example: viewType 11 inflates
        // layout_lesson_report_summary into a LessonReportSummaryViewHolder.
        switch (viewType) {
            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;
            case TYPE_SECTION:
                rootView = inflater.inflate(R.layout.layout_index_section_item, parent, false);
                viewHolder = new IndexSectionViewHolder(rootView);
                break;
            case TYPE_ITEM:
                rootView = inflater.inflate(R.layout.layout_index_normal_item, parent, false);
                viewHolder = new IndexNormalItemViewHolder(rootView);
                break;
            case TYPE_HEADER:
                rootView = inflater.inflate(R.layout.layout_full_span_header, parent, false);
                viewHolder = new CommonHeaderViewHolder(rootView);
                break;
            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;
            case TYPE_OVERVIEW:
                rootView = inflater.inflate(R.layout.layout_lesson_overview, parent, false);
                viewHolder = new LessonOverviewViewHolder(rootView);
                break;
            case TYPE_LESSON:
                rootView = inflater.inflate(R.layout.layout_recycler_lesson_tile, parent, false);
                viewHolder = new LessonTileViewHolder(rootView);
                break;
            case TYPE_LESSON_STATS:
                rootView = inflater.inflate(R.layout.layout_lesson_stats, parent, false);
                viewHolder = new LessonStatsViewHolder(rootView);
                break;
            case TYPE_LESSON_REPORT_SUMMARY:
                rootView = inflater.inflate(R.layout.layout_lesson_report_summary, parent, false);
                viewHolder = new LessonReportSummaryViewHolder(rootView);
                break;
            case TYPE_SELF_RATING:
                rootView = inflater.inflate(R.layout.layout_self_rate, parent, false);
                viewHolder = new SelfRatingViewHolder(rootView);
                break;
            case TYPE_COURSE_STATUS:
                rootView = inflater.inflate(R.layout.layout_course_status, parent, false);
                viewHolder = new CourseStatusViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position rather than read from the holder. This
        // works because the holder at this position was created from the same getItemViewType
        // result, so each cast below matches the class built in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case TYPE_SPACE:
                break;
            // Header rows carry a String payload; any other payload type makes the cast throw
            // ClassCastException.
            case TYPE_HEADER:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                commonHeaderViewHolder.setHeader((String) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_LOADING:
                break;
            // Overview, related-lesson, stats and report-summary rows all carry a Lesson payload,
            // each handed to a differently shaped holder.
            case TYPE_OVERVIEW:
                LessonOverviewViewHolder lessonOverviewViewHolder = (LessonOverviewViewHolder) holder;
                lessonOverviewViewHolder.bindLesson((Lesson) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_LESSON:
                LessonTileViewHolder lessonViewHolder = (LessonTileViewHolder) holder;
                lessonViewHolder.attachLesson(mContext, (Lesson) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_LESSON_STATS:
                LessonStatsViewHolder lessonStatsViewHolder = (LessonStatsViewHolder) holder;
                lessonStatsViewHolder.bindLesson((Lesson) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_LESSON_REPORT_SUMMARY:
                LessonReportSummaryViewHolder lessonReportSummaryViewHolder = (LessonReportSummaryViewHolder) holder;
                // The report summary also needs the dashboard's lesson home fragment, which is
                // fetched at bind time from the fragment passed to the constructor.
                lessonReportSummaryViewHolder.bindLessonInDashBoard(mContext, dashboardFragment.getLessonHomeFragment(), (Lesson) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_SELF_RATING:
                SelfRatingViewHolder selfRatingViewHolder = (SelfRatingViewHolder) holder;
                // The self-rating holder receives the whole IWRecyclerItem wrapper rather than its
                // unwrapped payload.
                selfRatingViewHolder.bindIWItem(mContext, recyclerItems.get(position));
                break;
            case TYPE_COURSE_STATUS:
                CourseStatusViewHolder courseStatusViewHolder = (CourseStatusViewHolder) holder;
                // Course status rows carry an Integer payload, which is cast here before being
                // passed on with the context.
                courseStatusViewHolder.bindCourseIndex(mContext, (Integer)recyclerItems.get(position).getItem());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_SPACE, so any enum constant without a case below renders as a blank space
        // row.
        int viewType = TYPE_SPACE;
        // Trace: an item of type COURSE_STATUS_CARD maps to 13, onCreateViewHolder inflates
        // layout_course_status for 13, and onBindViewHolder passes its Integer payload to
        // CourseStatusViewHolder.
        switch (recyclerItems.get(position).getItemType()) {
            case SPACE:
                viewType = TYPE_SPACE;
                break;
            case INDEX_SECTION:
                viewType = TYPE_SECTION;
                break;
            case INDEX_NORMAL_ITEM:
                viewType = TYPE_ITEM;
                break;
            case FULL_SPAN_HEADER:
                viewType = TYPE_HEADER;
                break;
            case MORE_LOADING:
                viewType = TYPE_LOADING;
                break;
            case LESSON_COUNTS:
                viewType = TYPE_OVERVIEW;
                break;
            case LESSON_TAGS:
                viewType = TYPE_TAGS;
                break;
            case RELATED_LESSON:
                viewType = TYPE_LESSON;
                break;
            case TOP_LEARNERS:
                viewType = TYPE_TOP_LEARNER;
                break;
            case LEARNER_LIST:
                viewType = TYPE_LEARNER_LIST;
                break;
            case LESSON_STATS:
                viewType = TYPE_LESSON_STATS;
                break;
            case LESSON_REPORT_SUMMARY:
                viewType = TYPE_LESSON_REPORT_SUMMARY;
                break;
            case SELF_RATING:
                viewType = TYPE_SELF_RATING;
                break;
            case COURSE_STATUS_CARD:
                viewType = TYPE_COURSE_STATUS;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Always equals the shared list's current size, so additions or removals made through
        // getRecyclerItems are picked up after a notify call.
        return recyclerItems.size();
    }


    /**
     * Returns the very list this adapter reads, not a copy; callers that change it must then call
     * a notify method so RecyclerView rebinds.
     */
    public List<IWRecyclerItem> getRecyclerItems() {
        return recyclerItems;
    }


}
