/*
 * Feeds a RecyclerView with a mixed list of IWRecyclerItem entries, each drawn by a different view
 * holder. getItemViewType turns an item's enum type into one of the int ids below.
 * onCreateViewHolder uses that id to inflate a layout and wrap it in the matching holder.
 * onBindViewHolder switches on the same id again, casts the holder back and hands it the item or
 * its payload. The three methods must agree on every id, because a holder is cast back to the
 * class created for its type. The list is read by position on each call, so it stays shared with
 * whoever built it.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.explorefragments.TrendingFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.EducatorScrollerViewHolder;
import in.mineto.learnaptandroid.viewholders.EducatorViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;

import java.util.List;

public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    /**
     * The caller's list itself, not a copy, since the constructor only assigns the reference.
     * Every position lookup reads it, so items added or removed outside the adapter must be
     * followed by a RecyclerView notify call for the view to stay in step.
     */
    List<IWRecyclerItem> recyclerItems;
    private LayoutInflater inflater;

    AppCompatActivity appCompatActivity;
    TrendingFragment trendingFragment;

    /**
     * View type ids handed to RecyclerView. They only need to be distinct within this adapter, so
     * the numbering need not be contiguous. PROMOTED and LESSON share a holder class but get
     * separate ids so that each inflates its own layout.
     */
    private final int TYPE_SPACE = 0;
    private final int TYPE_PROMOTED = 1;
    private final int TYPE_SUBJECT = 2;
    private final int TYPE_LESSON = 3;
    private final int TYPE_HEADER = 4;

    private final int TYPE_LOADING = 5;
    private final int TYPE_LESSON_COURSE_SCROLLER = 6;
    private final int TYPE_EDUCATOR = 8;
    private final int TYPE_STANDALONE_CARD_HEADER = 9;
    private final int TYPE_EDUCATOR_SCROLLER = 10;

    public TrendingAdapter(AppCompatActivity appCompatActivity, TrendingFragment trendingFragment, List<IWRecyclerItem> IWRecyclerItems){
        // Inflation and every bind call use the activity's base context rather than the activity
        // itself.
        context = appCompatActivity.getBaseContext();
        this.recyclerItems = IWRecyclerItems;
        inflater = LayoutInflater.from(context);

        this.appCompatActivity = appCompatActivity;
        this.trendingFragment = trendingFragment;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dummy_recycler_item, parent,false);
        // Stays null for any viewType without a case below, and that null is what gets returned.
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

            case TYPE_LESSON:
                view = inflater.inflate(R.layout.layout_recycler_lesson_tile, parent,false);
                viewHolder = new LessonTileViewHolder(view);
                break;

            // A promoted lesson has its own layout but the same LessonTileViewHolder, so it is
            // bound exactly like TYPE_LESSON.
            case TYPE_PROMOTED:
                view = inflater.inflate(R.layout.layout_promoted_lesson, parent,false);
                viewHolder = new LessonTileViewHolder(view);
                break;

            case TYPE_LOADING:
                view = inflater.inflate(R.layout.layout_recycler_more_loading, parent,false);
                viewHolder = new CommonLoadingViewHolder(view);
                break;

            case TYPE_LESSON_COURSE_SCROLLER:
                view = inflater.inflate(R.layout.layout_recycler_scroller, parent,false);
                viewHolder = new LessonsCoursesScrollerViewHolder(view);
                break;

            case TYPE_EDUCATOR:
                view = inflater.inflate(R.layout.layout_educator, parent,false);
                viewHolder = new EducatorViewHolder(view);
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                view = inflater.inflate(R.layout.layout_standalone_card_header, parent,false);
                viewHolder = new CommonCardTitleViewHolder(view);
                break;

            // Uses the same scroller layout as TYPE_LESSON_COURSE_SCROLLER; only the holder class
            // differs.
            case TYPE_EDUCATOR_SCROLLER:
                view = inflater.inflate(R.layout.layout_recycler_scroller, parent,false);
                viewHolder = new EducatorScrollerViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TYPE_SPACE and TYPE_LOADING rows have no case, so nothing is bound for them. Each case
        // casts getItem() to the payload its type carries: String for headers, Lesson for both
        // tile kinds, CommonCardTitleOption for card titles. A payload of another class throws
        // ClassCastException here.
        switch (getItemViewType(position)){
            case TYPE_PROMOTED:
                LessonTileViewHolder promtedLessonViewHolder = (LessonTileViewHolder) holder;
                Lesson promotedLesson = (Lesson) recyclerItems.get(position).getItem();
                promtedLessonViewHolder.attachLesson(context, promotedLesson);
                break;
            case TYPE_HEADER:
                CommonHeaderViewHolder headerHolder = (CommonHeaderViewHolder) holder;
                headerHolder.setHeader((String)recyclerItems.get(position).getItem());
                break;
            case TYPE_LESSON:
                LessonTileViewHolder lessonViewHolder = (LessonTileViewHolder) holder;
                lessonViewHolder.attachLesson(context, (Lesson)recyclerItems.get(position).getItem());
                break;
            // The scroller and educator holders receive the whole IWRecyclerItem rather than its
            // payload and unpack it themselves.
            case TYPE_LESSON_COURSE_SCROLLER:
                LessonsCoursesScrollerViewHolder lessonsCoursesScrollerViewHolder = (LessonsCoursesScrollerViewHolder) holder;
                lessonsCoursesScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;
            case TYPE_EDUCATOR:
                EducatorViewHolder educatorViewHolder = (EducatorViewHolder) holder;
                educatorViewHolder.bindIWItem(context, recyclerItems.get(position));
                break;
            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                cardTitleViewHolder.bind(context, (CommonCardTitleOption) recyclerItems.get(position).getItem());
                break;
            case TYPE_EDUCATOR_SCROLLER:
                EducatorScrollerViewHolder educatorScrollerViewHolder = (EducatorScrollerViewHolder) holder;
                educatorScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int holderType;
        // Translates the model's enum into this adapter's int ids. For example, an item of type
        // LESSON_TILE gives 3, which onCreateViewHolder turns into a LessonTileViewHolder on
        // layout_recycler_lesson_tile.
        switch ( recyclerItems.get(position).getItemType()){
            case SPACE:
                holderType = TYPE_SPACE;
                break;
            case FULL_SPAN_HEADER:
                holderType = TYPE_HEADER;
                break;
            case PROMOTED_LESSON:
                holderType = TYPE_PROMOTED;
                break;
            case EXPLORE_SECTION_TITLE:
                holderType = TYPE_SUBJECT;
                break;
            case LESSON_TILE:
                holderType = TYPE_LESSON;
                break;
            case MORE_LOADING:
                holderType = TYPE_LOADING;
                break;
            case LESSONS_COURSES_SCROLLER:
                holderType = TYPE_LESSON_COURSE_SCROLLER;
                break;
            case EDUCATOR:
                holderType = TYPE_EDUCATOR;
                break;
            case STANDALONE_CARD_HEADER:
                holderType = TYPE_STANDALONE_CARD_HEADER;
                break;
            case EDUCATOR_SCROLLER:
                holderType = TYPE_EDUCATOR_SCROLLER;
                break;
            // Enum values with no case, such as CARD_ACK or COURSE_TILE, fall back to the empty
            // spacer id rather than failing.
            default:
                holderType = TYPE_SPACE;
                break;
        }
        return holderType;
    }

    @Override
    public int getItemCount() {
        // The size of the shared list at call time, so it follows outside changes once
        // RecyclerView is notified.
        return recyclerItems.size();
    }
}
