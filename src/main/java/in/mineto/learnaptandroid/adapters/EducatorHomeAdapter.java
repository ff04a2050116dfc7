/*
 * Builds the educator home screen list from IWRecyclerItem wrappers. getItemViewType turns each
 * wrapper's enum type into one of the int constants. onCreateViewHolder inflates the layout and
 * holder for that int. onBindViewHolder recomputes the int to cast the holder and pass it either
 * the wrapper or its payload. The list is kept by reference, so the caller's changes show once the
 * adapter is notified. Blank, loading and card-end rows are inflated but never bound.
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
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CardEndViewHolder;
import in.mineto.learnaptandroid.viewholders.CategoryHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CategoryListItemViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.CourseViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonCategoryViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;

import java.util.List;

public class EducatorHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Ids must stay distinct within this adapter, since one int selects both the layout and the
     * cast. TYPE_BLANK is 0, the value getItemViewType falls back to.
     */
    final int TYPE_MAIN_TITLE = 1;
    final int TYPE_SECTION = 2;
    final int TYPE_EDUCATOR_CATEGORY = 3;
    final int TYPE_COURSE = 4;
    final int TYPE_LESSON = 5;
    final int TYPE_BLANK = 0;
    final int TYPE_ACK = 6;
    final int TYPE_LOADING = 7;
    final int VIEWTYPE_SPACE = 8;
    final int TYPE_CARD_END = 9;
    final int TYPE_HORIZONTAL_LESSONS = 10;
    final int TYPE_HORIZONTAL_COURSES = 11;
    final int TYPE_LESSON_COURSE_SCROLLER = 12;
    final int TYPE_STANDALONE_CARD_HEADER = 14;

    Context context;
    List<IWRecyclerItem> recyclerItems;
    LayoutInflater inflater;

    public EducatorHomeAdapter(Context context, List<IWRecyclerItem> iwItems)
    {
        this.context = context;
        recyclerItems = iwItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView = null;

        switch (viewType)
        {
            case TYPE_SECTION:
                rootView = inflater.inflate(R.layout.layout_full_span_category_header, parent, false);
                viewHolder = new CategoryHeaderViewHolder(rootView);
                break;
            case TYPE_ACK:
                rootView = inflater.inflate(R.layout.layout_card_ack, parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;
            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;
            case TYPE_BLANK:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;
            case TYPE_COURSE:
                rootView = inflater.inflate(R.layout.layout_course_tile, parent, false);
                viewHolder = new CourseViewHolder(rootView);
                break;
            // Lesson rows use the recycler lesson tile layout with LessonCategoryViewHolder, not
            // the dashboard's LessonTileViewHolder.
            case TYPE_LESSON:
                rootView = inflater.inflate(R.layout.layout_recycler_lesson_tile, parent, false);
                viewHolder = new LessonCategoryViewHolder(rootView);
                break;
            case TYPE_EDUCATOR_CATEGORY:
                rootView = inflater.inflate(R.layout.layout_category_list_item, parent, false);
                viewHolder = new CategoryListItemViewHolder(rootView);
                break;
            case TYPE_CARD_END:
                rootView = inflater.inflate(R.layout.layout_bottomcard_holder, parent, false);
                viewHolder = new CardEndViewHolder(rootView);
                break;
            // Scroller rows get their content at bind time, from the whole wrapper.
            case TYPE_LESSON_COURSE_SCROLLER:
                rootView = inflater.inflate(R.layout.layout_recycler_scroller, parent, false);
                viewHolder = new LessonsCoursesScrollerViewHolder(rootView);
                break;
            case TYPE_STANDALONE_CARD_HEADER:
                rootView = inflater.inflate(R.layout.layout_standalone_card_header, parent, false);
                viewHolder = new CommonCardTitleViewHolder(rootView);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Switches on the recomputed view type so each cast matches the holder onCreateViewHolder
        // built for that type.
        switch (getItemViewType(position))
        {
            case TYPE_EDUCATOR_CATEGORY:
                CategoryListItemViewHolder categoryListItemViewHolder = (CategoryListItemViewHolder) holder;
                // Category, section and scroller holders receive the wrapper itself. Course,
                // lesson, ack and card-title holders receive the unwrapped payload.
                categoryListItemViewHolder.attachEducatorCategory(context, recyclerItems.get(position));
                break;
            case TYPE_COURSE:
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                // The payload casts tie item types to classes: COURSE_TILE must wrap a Course,
                // CATEGORY_LESSON_TILE a Lesson, CARD_ACK a String and STANDALONE_CARD_HEADER a
                // CommonCardTitleOption. Anything else throws ClassCastException.
                courseViewHolder.attachCourse(context, (Course) recyclerItems.get(position).getItem());
                break;
            case TYPE_LESSON:
                LessonCategoryViewHolder lessonCategoryViewHolder = (LessonCategoryViewHolder) holder;
                lessonCategoryViewHolder.attachLesson(context, (Lesson) recyclerItems.get(position).getItem());
                break;
            case TYPE_SECTION:
                CategoryHeaderViewHolder headerViewHolder = (CategoryHeaderViewHolder) holder;
                headerViewHolder.attachIWItem(context, recyclerItems.get(position));
                break;
            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) recyclerItems.get(position).getItem());
                break;
            case TYPE_LESSON_COURSE_SCROLLER:
                LessonsCoursesScrollerViewHolder lessonsCoursesScrollerViewHolder = (LessonsCoursesScrollerViewHolder) holder;
                lessonsCoursesScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;
            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                cardTitleViewHolder.bind(context, (CommonCardTitleOption) recyclerItems.get(position).getItem());
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        return recyclerItems.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Falls back to 0, the TYPE_BLANK value, for item types not handled here, so they show as
        // space rows. Example: a LESSONS_COURSES_SCROLLER item maps to 12 and gets a
        // LessonsCoursesScrollerViewHolder.
        int viewType = 0;
        switch (recyclerItems.get(position).getItemType())
        {
            case CATEGORY_SECTION:
                viewType = TYPE_SECTION;
                break;
            case EDUCATOR_CATEGORY:
                viewType = TYPE_EDUCATOR_CATEGORY;
                break;
            case CARD_ACK:
                viewType = TYPE_ACK;
                break;
            case MORE_LOADING:
                viewType = TYPE_LOADING;
                break;
            case SPACE:
                viewType = TYPE_BLANK;
                break;
            case COURSE_TILE:
                viewType = TYPE_COURSE;
                break;
            case CATEGORY_LESSON_TILE:
                viewType = TYPE_LESSON;
                break;
            case CARD_END:
                viewType = TYPE_CARD_END;
                break;
            case LESSONS_COURSES_SCROLLER:
                viewType = TYPE_LESSON_COURSE_SCROLLER;
                break;
            case STANDALONE_CARD_HEADER:
                viewType = TYPE_STANDALONE_CARD_HEADER;
                break;

        }

        return viewType;
    }
}
