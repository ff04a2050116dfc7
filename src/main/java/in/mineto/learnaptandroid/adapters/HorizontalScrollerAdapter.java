/*
 * Builds the horizontally scrolling tiles of lessons, courses and educators, plus a view-all tile.
 * getItemViewType maps each IWRecyclerItem's type to an int id. onCreateViewHolder inflates the
 * matching fixed-size layout, and onBindViewHolder casts the holder and passes it either the typed
 * payload or the whole item. Item types not mapped here become space rows, which are created but
 * never bound.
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
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.CourseViewHolder;
import in.mineto.learnaptandroid.viewholders.EducatorViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;
import in.mineto.learnaptandroid.viewholders.ScrollingViewAllViewHolder;

import java.util.List;

public class HorizontalScrollerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<IWRecyclerItem> iwRecyclerItems;
    Context context;
    /**
     * The ids start at 1. TYPE_SPACE (5) has no case of its own; the default branches handle it.
     */
    private final int TYPE_LESSON_TILE = 1;
    private final int TYPE_COURSE_TILE = 2;
    private final int TYPE_SCROLLING_VIEW_MORE = 3;
    private final int TYPE_EDUCATOR = 4;
    private final int TYPE_SPACE = 5;

    public HorizontalScrollerAdapter(Context context, List<IWRecyclerItem> iwRecyclerItems) {
        this.context = context;
        this.iwRecyclerItems = iwRecyclerItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        View rootView;
        switch (viewType) {

            case TYPE_LESSON_TILE:
                // LayoutInflater.from is called again each time a holder is created rather than
                // being cached in a field.
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_fixedsize_lessonholder, parent, false);
                viewHolder = new LessonTileViewHolder(rootView);
                break;

            case TYPE_COURSE_TILE:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_fixedsize_courseholder, parent, false);
                viewHolder = new CourseViewHolder(rootView);
                break;

            case TYPE_EDUCATOR:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_fixed_size_educator, parent, false);
                viewHolder = new EducatorViewHolder(rootView);
                break;

            case TYPE_SCROLLING_VIEW_MORE:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_scrolling_viewall, parent, false);
                viewHolder = new ScrollingViewAllViewHolder(rootView);
                break;

            // Reached for TYPE_SPACE and for any other id, so onCreateViewHolder always returns a
            // holder.
            default:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type is recomputed from the position, so each cast matches the holder that
        // onCreateViewHolder made for this id.
        switch (getItemViewType(position)) {
            case TYPE_LESSON_TILE:
                LessonTileViewHolder lessonTileViewHolder = (LessonTileViewHolder) holder;
                // Lesson and course tiles receive the cast payload. For LESSON_TILE items getItem
                // must return a Lesson, and for COURSE_TILE items a Course.
                lessonTileViewHolder.attachLesson(context, (Lesson)
                        iwRecyclerItems.get(position).getItem());
                break;
            case TYPE_COURSE_TILE:
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                courseViewHolder.attachCourse(context, (Course) iwRecyclerItems.get(position).getItem());
                break;
            case TYPE_SCROLLING_VIEW_MORE:
                ScrollingViewAllViewHolder scrollingViewAllViewHolder = (ScrollingViewAllViewHolder) holder;
                // View-all and educator holders receive the whole IWRecyclerItem and read what
                // they need from it.
                scrollingViewAllViewHolder.bindIWItem(context, iwRecyclerItems.get(position));
                break;
            case TYPE_EDUCATOR:
                EducatorViewHolder educatorTileViewHolder = (EducatorViewHolder) holder;
                educatorTileViewHolder.bindIWItem(context, iwRecyclerItems.get(position));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, not copied, so the count follows the caller's list.
        return iwRecyclerItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;

        // Example: an EDUCATOR item maps to 4, which gives layout_fixed_size_educator and an
        // EducatorViewHolder bound with the whole item.
        switch (iwRecyclerItems.get(position).getItemType()) {
            case LESSON_TILE:
                viewType = TYPE_LESSON_TILE;
                break;
            case COURSE_TILE:
                viewType = TYPE_COURSE_TILE;
                break;
            case SCROLLING_VIEW_ALL:
                viewType = TYPE_SCROLLING_VIEW_MORE;
                break;
            case EDUCATOR:
                viewType = TYPE_EDUCATOR;
                break;
            // Every other item type, including SPACE, maps to 5 and is shown as a space row.
            default:
                viewType = TYPE_SPACE;
                break;
        }
        return viewType;
    }

}
