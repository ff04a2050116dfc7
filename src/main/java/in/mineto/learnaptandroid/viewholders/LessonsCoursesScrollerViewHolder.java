/*
 * Builds the list items for a horizontally scrolling strip of lesson and course tiles, and binds
 * one such item into a nested RecyclerView. generateIWRecyclerView wraps the tile items from
 * getScrollingIWItems in a LESSONS_COURSES_SCROLLER item and attaches a CommonCardTitleOption as
 * its first option. bindIWitem later reads that option back for the header and hands the inner
 * item list to a new HorizontalScrollerAdapter. smoothRefresh matches currentRecentLessonList to a
 * new list by id and reports each removal, insertion and move to scrollerAdapter, so it relies on
 * bindIWitem having created that adapter first.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.HorizontalScrollerAdapter;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;

import java.util.ArrayList;
import java.util.List;

public class LessonsCoursesScrollerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.linear_course_holder)
    LinearLayout linearHolder;
    @Bind(R.id.cardTitleHolder)
    RelativeLayout cardTitleHolder;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * While this is null, smoothRefresh does nothing. Each change smoothRefresh makes to this list
     * is reported to scrollerAdapter at the same index, so list positions and adapter positions
     * must stay aligned.
     */
    List<Lesson> currentRecentLessonList = null;
    HorizontalScrollerAdapter scrollerAdapter;
    Context context;
    /**
     * Wraps cardTitleHolder, so it can only be built after ButterKnife.bind has filled that field.
     */
    CommonCardTitleViewHolder cardTitleViewHolder;

    public LessonsCoursesScrollerViewHolder(View itemView) {
        super(itemView);
        // This must run before the next line, or cardTitleHolder would still be null when it is
        // wrapped.
        ButterKnife.bind(this, itemView);
        cardTitleViewHolder = new CommonCardTitleViewHolder(cardTitleHolder);
    }

    public static IWRecyclerItem generateIWRecyclerView(Context context, List<?> lessonsOrCourses,
                                                        int drawableResID, String title,
                                                        String actionText, View.OnClickListener actionClickListener) {
        // The payload is the list of tile items; bindIWitem casts getItem() back to a List for the
        // adapter.
        IWRecyclerItem iwRecyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.LESSONS_COURSES_SCROLLER,
                getScrollingIWItems(context, lessonsOrCourses, actionText, actionClickListener));
        CommonCardTitleOption commonCardTitleOption = new CommonCardTitleOption(drawableResID, title, actionText, actionClickListener);
        // The title option goes at index 0, the only slot setHeader reads.
        List<Object> options = new ArrayList<>();
        options.add(commonCardTitleOption);
        iwRecyclerItem.setOptions(options);
        return iwRecyclerItem;
    }

    public static List<IWRecyclerItem> getScrollingIWItems(Context context, List<?> lessonsOrCourses, String actionText, View.OnClickListener actionClickListener) {
        List<IWRecyclerItem> recyclerItems = new ArrayList<>();
        // Elements that are neither Lesson nor Course are skipped, so the result can be shorter
        // than the input.
        for (Object lessonsOrCourse : lessonsOrCourses) {
            if (lessonsOrCourse instanceof Lesson) {
                recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_TILE, lessonsOrCourse));
            } else if (lessonsOrCourse instanceof Course) {
                recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.COURSE_TILE, lessonsOrCourse));
            }
        }
        if (actionClickListener != null) {
            // The view-all tile is added only when a listener exists and the input size equals the
            // scrollableLessonCourseNo integer resource. If that value is 10, a list of 10 yields
            // 11 items and a list of 9 yields 9. The size checked is the input's, not the count of
            // tiles kept.
            if (lessonsOrCourses.size() == context.getResources().getInteger(R.integer.scrollableLessonCourseNo)) {
                // The view-all item carries the listener as its payload and actionText as its only
                // option.
                IWRecyclerItem scrollingViewAll = new IWRecyclerItem(IWRecyclerItem.ItemType.SCROLLING_VIEW_ALL, actionClickListener);
                List<Object> options = new ArrayList<>();
                options.add(actionText);
                scrollingViewAll.setOptions(options);
                recyclerItems.add(scrollingViewAll);
            }
        }
        return recyclerItems;
    }

    public void bindIWitem(Context context, IWRecyclerItem iwRecyclerItem) {
        // A new adapter and a horizontal layout manager are installed on every bind, replacing
        // whatever a recycled holder showed before.
        setHeader(context, iwRecyclerItem);
        this.context = context;
        scrollerAdapter = new HorizontalScrollerAdapter(context, (List) iwRecyclerItem.getItem());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the horizontal list does not join its parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(scrollerAdapter);
    }

    private void setHeader(Context context, IWRecyclerItem iwRecyclerItem) {
        CommonCardTitleOption commonCardTitleOption = null;
        // Any failure (null options, an empty list, or a first option of another type) leaves the
        // option null, and the header is then bound with null.
        try {
            commonCardTitleOption = (CommonCardTitleOption) iwRecyclerItem.getOptions().get(0);
        } catch (Exception ex) {
            // no title option: the header is bound with null
        }
        cardTitleViewHolder.bind(context, commonCardTitleOption);
    }

    private void smoothRefresh(List<Lesson> receivedLessonList) {
        if (currentRecentLessonList != null) {
            //first check if any lesson is removed in received list and remove it from our list also.
            for (int i = currentRecentLessonList.size() - 1; i >= 0; i--) {
                Lesson lesson = currentRecentLessonList.get(i);
                boolean isAlsoInReceivedList = false;
                for (int j = 0; j < receivedLessonList.size(); j++) {
                    if (receivedLessonList.get(j).getId() == lesson.getId()) {
                        isAlsoInReceivedList = true;
                        break;
                    }
                }
                if (!isAlsoInReceivedList) {
                    currentRecentLessonList.remove(i);
                    scrollerAdapter.notifyItemRemoved(i);
                }
            }
            //then addition new lesson and change order of existing lessons.
            for (int j = 0; j < receivedLessonList.size(); j++) {
                Lesson receivedLesson = receivedLessonList.get(j);
                int indexInCurrentList = getLessonIndexInList(currentRecentLessonList, receivedLesson);
                if (indexInCurrentList == -1) {
                    currentRecentLessonList.add(j, receivedLesson);
                    scrollerAdapter.notifyItemInserted(j);
                } else if (indexInCurrentList != j) {
                    currentRecentLessonList.remove(indexInCurrentList);
                    currentRecentLessonList.add(j, receivedLesson);
                    scrollerAdapter.notifyItemMoved(indexInCurrentList, j);
                }
            }
            // After the changes, the strip is brought back to its first tile.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Linear search by id that returns the index of the first match or -1, so with duplicate ids
     * only the first is ever found.
     */
    private int getLessonIndexInList(List<Lesson> currentRecentLessonList, Lesson receivedLesson) {
        for (int i = 0; i < currentRecentLessonList.size(); i++) {
            if (currentRecentLessonList.get(i).getId() == receivedLesson.getId()) {
                return i;
            }
        }
        return -1;
    }
}
