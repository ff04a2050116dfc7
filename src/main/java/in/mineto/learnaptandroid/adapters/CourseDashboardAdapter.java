/*
 * Feeds the course dashboard's RecyclerView from a list of IWRecyclerItem wrappers. For each
 * position, getItemViewType turns the wrapper's item type enum into one of the int constants
 * below. onCreateViewHolder inflates the layout and builds the holder for that int.
 * onBindViewHolder then recomputes the same int to cast the holder and hand it the wrapped
 * payload. The list is kept by reference from the constructor, so changes the caller makes through
 * it or through getRecyclerItems reach the screen once the adapter is notified.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.CourseStatusViewHolder;
import in.mineto.learnaptandroid.viewholders.IndexNormalItemViewHolder;
import in.mineto.learnaptandroid.viewholders.IndexSectionViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonOverviewViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;

import java.util.List;

public class CourseDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View-type ids shared by the three switch methods. Each value must stay distinct, because one
     * int picks both the layout and the cast at bind time. 9 is taken by TYPE_LEARNER_LIST below,
     * so a new type needs a number not already used.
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
    final int TYPE_LESSON_STATS = 10;
    final int TYPE_LESSON_REPORT_SUMMARY = 11;
    final int TYPE_SELF_RATING = 12;
    final int TYPE_COURSE_STATUS = 13;

    private static final int TYPE_LEARNER_LIST = 9;
    Context mContext;
    /**
     * Backing list shared with the caller. getItemCount and every position lookup read it
     * directly, with no copy.
     */
    List<IWRecyclerItem> recyclerItems;
    private LayoutInflater inflater;

    public CourseDashboardAdapter(Context context, List<IWRecyclerItem> IWItems)
    {
        this.mContext = context;
        this.recyclerItems = IWItems;
        // Built once from the constructor's context and reused for every holder this adapter
        // creates.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView = null;

        // Each case inflates against parent so the layout's params apply, with attachToRoot false
        // because RecyclerView adds the view itself.
        switch (viewType)
        {
            case TYPE_ITEM:
                rootView = inflater.inflate(R.layout.layout_index_normal_item,parent,false);
                viewHolder = new IndexNormalItemViewHolder(rootView);
                break;
            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space,parent,false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;
            case TYPE_HEADER:
                rootView = inflater.inflate(R.layout.layout_full_span_header,parent,false);
                viewHolder = new CommonHeaderViewHolder(rootView);
                break;
            case TYPE_SECTION:
                rootView = inflater.inflate(R.layout.layout_index_section_item,parent,false);
                viewHolder = new IndexSectionViewHolder(rootView);
                break;
            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading,parent,false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;
            case TYPE_OVERVIEW:
                rootView = inflater.inflate(R.layout.layout_lesson_overview,parent,false);
                viewHolder = new LessonOverviewViewHolder(rootView);
                break;
            case TYPE_LESSON:
                rootView = inflater.inflate(R.layout.layout_recycler_lesson_tile,parent,false);
                viewHolder = new LessonTileViewHolder(rootView);
                break;
            case TYPE_SELF_RATING:
                rootView = inflater.inflate(R.layout.layout_self_rate,parent,false);
                viewHolder = new SelfRatingViewHolder(rootView);
                break;
            case TYPE_COURSE_STATUS:
                rootView = inflater.inflate(R.layout.layout_course_status,parent,false);
                viewHolder = new CourseStatusViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Recomputes the view type from the item rather than asking the holder, which works
        // because RecyclerView chose this holder from the same getItemViewType value.
        switch (getItemViewType(position))
        {
            // Only header, overview, lesson, course status and self-rating rows receive data.
            // Space, section, normal item and loading rows keep their layout as inflated.
            case (TYPE_HEADER):

                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                // The payload cast ties item types to payload classes: FULL_SPAN_HEADER must wrap
                // a String, LESSON_COUNTS and RELATED_LESSON a Lesson. A mismatch throws
                // ClassCastException here.
                commonHeaderViewHolder.setHeader((String) recyclerItems.get(position).getItem());
                break;
            case TYPE_OVERVIEW:
                LessonOverviewViewHolder lessonOverviewViewHolder = (LessonOverviewViewHolder)holder;
                lessonOverviewViewHolder.bindLesson((Lesson)recyclerItems.get(position).getItem());
                break;
            case (TYPE_LESSON):
                LessonTileViewHolder lessonViewHolder = (LessonTileViewHolder) holder;
                lessonViewHolder.attachLesson(mContext, (Lesson)recyclerItems.get(position).getItem());
                break;
            case (TYPE_COURSE_STATUS):
                CourseStatusViewHolder courseStatusViewHolder = (CourseStatusViewHolder) holder;
                // COURSE_STATUS_CARD items carry an Integer, which is passed on as the course
                // index.
                courseStatusViewHolder.bindCourseIndex(mContext, (Integer) recyclerItems.get(position).getItem());
                break;
            case (TYPE_SELF_RATING):
                SelfRatingViewHolder selfRatingViewHolder = (SelfRatingViewHolder) holder;
                // The self-rating holder gets the whole wrapper rather than its payload.
                selfRatingViewHolder.bindIWItem(mContext, recyclerItems.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Starts at 0, the TYPE_SPACE value, so an item type not named in the switch is drawn as a
        // space row. Example: an INDEX_SECTION item yields 1, and onCreateViewHolder gives it an
        // IndexSectionViewHolder.
        int viewType = 0;
        // Switching on the enum throws NullPointerException if an item's type is null.
        switch (recyclerItems.get(position).getItemType())
        {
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
    public int getItemCount()
    {
        return recyclerItems.size();
    }

    /**
     * Returns the live list itself, so edits through it change what the adapter shows.
     */
    public List<IWRecyclerItem> getRecyclerItems()
    {
        return recyclerItems;
    }
}
