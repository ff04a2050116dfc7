/*
 * Builds a category browsing screen from a flat list of IWRecyclerItem entries. Its rows are
 * section headers, category and educator-category rows, course and lesson tiles, horizontal
 * lesson/course scrollers, standalone card headers, acknowledgements, card-end pieces, spacers and
 * a loading row. getItemViewType translates each item's getItemType() into an int id, and
 * onCreateViewHolder inflates the layout and holder for that id. onBindViewHolder then casts the
 * holder back and passes it either the whole item or its unwrapped payload. The list is held by
 * reference, so the caller's changes appear once it notifies the adapter. No bind here requests
 * more data; the loading row is only drawn.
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

public class CategoryActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly at each position lookup, so the items are shown in list order.
     */
    List<IWRecyclerItem> recyclerItems;

    Context context;
    LayoutInflater inflater;

    /**
     * Ids passed to RecyclerView as view types; they need to be distinct but not consecutive.
     * TYPE_EDUCATOR_CATEGORY has its own value even though it shares a layout and holder class
     * with TYPE_CATEGORY, because onBindViewHolder tells the two apart by id to call a different
     * attach method. Separate ids also mean RecyclerView recycles the two row kinds in separate
     * pools.
     */
    final int TYPE_MAIN_TITLE = 1;
    final int TYPE_SECTION = 2;
    final int TYPE_CATEGORY = 3;
    final int TYPE_COURSE = 4;
    final int TYPE_LESSON = 5;
    final int TYPE_BLANK = 0;
    final int TYPE_ACK = 6;
    final int TYPE_LOADING = 7;
    final int VIEWTYPE_SPACE = 8;
    final int TYPE_CARD_END = 9;
    final int TYPE_LESSON_COURSE_SCROLLER = 12;
    final int TYPE_STANDALONE_CARD_HEADER = 14;
    final int TYPE_EDUCATOR_CATEGORY = 15;

    public CategoryActivityAdapter(Context context, List<IWRecyclerItem> iwRecyclerItems){

        this.context = context;
        this.recyclerItems = iwRecyclerItems;

        inflater= LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each id getItemViewType can return has a case below, so null comes back only for an id
        // outside that set.
        RecyclerView.ViewHolder viewHolder = null;
        View holderView;

        switch (viewType){

            case TYPE_SECTION:
                holderView = inflater.inflate(R.layout.layout_full_span_category_header, parent, false);
                viewHolder = new CategoryHeaderViewHolder(holderView);
                break;

            case TYPE_CATEGORY:
                holderView = inflater.inflate(R.layout.layout_category_list_item, parent, false);
                viewHolder = new CategoryListItemViewHolder(holderView);
                break;

            // Same layout and holder class as TYPE_CATEGORY; only the binding step differs.
            case TYPE_EDUCATOR_CATEGORY:
                holderView = inflater.inflate(R.layout.layout_category_list_item, parent, false);
                viewHolder = new CategoryListItemViewHolder(holderView);
                break;

            case TYPE_COURSE:
                holderView = inflater.inflate(R.layout.layout_course_tile, parent, false);
                viewHolder = new CourseViewHolder(holderView);
                break;

            case TYPE_LESSON:
                holderView = inflater.inflate(R.layout.layout_recycler_lesson_tile, parent, false);
                viewHolder = new LessonCategoryViewHolder(holderView);
                break;

            // Acknowledgements on this screen use the card-styled layout_card_ack layout.
            case TYPE_ACK:
                holderView = inflater.inflate(R.layout.layout_card_ack, parent, false);
                viewHolder = new CommonAckViewHolder(holderView);
                break;

            case TYPE_LOADING:
                holderView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(holderView);
                break;

            case TYPE_BLANK:
                holderView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(holderView);
                break;

            case TYPE_CARD_END:
                holderView = inflater.inflate(R.layout.layout_bottomcard_holder, parent, false);
                viewHolder = new CardEndViewHolder(holderView);
                break;

            case TYPE_LESSON_COURSE_SCROLLER:
                holderView = inflater.inflate(R.layout.layout_recycler_scroller, parent, false);
                viewHolder = new LessonsCoursesScrollerViewHolder(holderView);
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                holderView = inflater.inflate(R.layout.layout_standalone_card_header, parent, false);
                viewHolder = new CommonCardTitleViewHolder(holderView);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Loading, blank and card-end rows carry no data, so they have no case and are left as
        // inflated.
        switch (getItemViewType(position)){

            case TYPE_SECTION:
                // Section headers, category rows and scrollers get the whole IWRecyclerItem.
                // Course, lesson, acknowledgement and card-header rows unwrap getItem() and cast
                // it. Their payload must therefore be a Course, Lesson, String or
                // CommonCardTitleOption matching the item type, or the cast throws
                // ClassCastException.
                CategoryHeaderViewHolder categoryHeaderViewHolder = (CategoryHeaderViewHolder) holder;
                categoryHeaderViewHolder.attachIWItem(context, recyclerItems.get(position));
                break;

            case TYPE_CATEGORY:
                CategoryListItemViewHolder categoryListItemViewHolder = (CategoryListItemViewHolder) holder;
                categoryListItemViewHolder.attachCategory(context, recyclerItems.get(position));
                break;

            case TYPE_COURSE:
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                courseViewHolder.attachCourse(context, (Course)recyclerItems.get(position).getItem());
                break;

            case TYPE_LESSON:
                LessonCategoryViewHolder lessonCategoryViewHolder = (LessonCategoryViewHolder) holder;
                lessonCategoryViewHolder.attachLesson(context, (Lesson)recyclerItems.get(position).getItem());
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String)recyclerItems.get(position).getItem());
                break;

            case TYPE_LESSON_COURSE_SCROLLER:
                LessonsCoursesScrollerViewHolder lessonsCoursesScrollerViewHolder = (LessonsCoursesScrollerViewHolder) holder;
                lessonsCoursesScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                cardTitleViewHolder.bind(context, (CommonCardTitleOption)recyclerItems.get(position).getItem());
                break;

            case TYPE_EDUCATOR_CATEGORY:
                CategoryListItemViewHolder educatorCategoryItemViewHolder = (CategoryListItemViewHolder) holder;
                // Uses the same CategoryListItemViewHolder class as TYPE_CATEGORY, but calls its
                // educator-specific attach method on the whole item.
                educatorCategoryItemViewHolder.attachEducatorCategory(context, recyclerItems.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each item type this screen knows maps to exactly one id. For example,
        // CATEGORY_LESSON_TILE becomes TYPE_LESSON (5) and EDUCATOR_CATEGORY becomes
        // TYPE_EDUCATOR_CATEGORY (15).
        switch (recyclerItems.get(position).getItemType()){

            case CATEGORY_SECTION:
                return TYPE_SECTION;

            case CATEGORY_LIST_ITEM:
                return TYPE_CATEGORY;

            case COURSE_TILE:
                return TYPE_COURSE;

            case CATEGORY_LESSON_TILE:
                return TYPE_LESSON;

            case CARD_ACK:
                return TYPE_ACK;

            case MORE_LOADING:
                return TYPE_LOADING;

            case SPACE:
                return TYPE_BLANK;

            case CARD_END:
                return TYPE_CARD_END;

            case LESSONS_COURSES_SCROLLER:
                return TYPE_LESSON_COURSE_SCROLLER;

            case STANDALONE_CARD_HEADER:
                return TYPE_STANDALONE_CARD_HEADER;

            case EDUCATOR_CATEGORY:
                return TYPE_EDUCATOR_CATEGORY;

            // Unknown item types fall back to TYPE_BLANK (0), the same id SPACE uses, so they
            // render as empty spacer rows instead of reaching onCreateViewHolder with an unhandled
            // id.
            default:
                return  TYPE_BLANK;
        }
    }
}
