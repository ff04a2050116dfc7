/*
 * Renders a lesson's content index as a RecyclerView of mixed rows built from a caller-owned
 * IWRecyclerItem list. The rows are space, section, normal item, header, loading, overview,
 * related-lesson and finish-link rows. getItemViewType maps each item's enum type to an integer,
 * and onCreateViewHolder inflates the layout for that integer. onBindViewHolder recomputes the
 * integer so it can cast the holder and the payload. The section, normal-item and finish-link
 * holders also receive the ContentIndexFragment passed to the constructor.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.ContentIndexFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.FinishLessonLinkViewHolder;
import in.mineto.learnaptandroid.viewholders.IndexNormalItemViewHolder;
import in.mineto.learnaptandroid.viewholders.IndexSectionViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonOverviewViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;

import java.util.List;

public class LessonIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Final fields initialised with literals, so they can be used as case labels. The values are
     * local to this adapter: 9 is the finish link here but a learner list in
     * LessonDashboardAdapter.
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
    final int TYPE_LESSON_FINISH = 9;

    /**
     * Passed to the section, normal-item and finish-link holders at bind time.
     */
    ContentIndexFragment contentIndexFragment;
    Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference and exposed by getRecyclerItems, so the caller and the adapter see the
     * same rows.
     */
    List<IWRecyclerItem> recyclerItems;

    public LessonIndexAdapter(Context mContext, ContentIndexFragment contentIndexFragment, List<IWRecyclerItem> recyclerItems) {
        this.mContext = mContext;
        this.contentIndexFragment = contentIndexFragment;
        this.recyclerItems = recyclerItems;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView;
        // attachToRoot is false because RecyclerView attaches row views itself. Example: viewType
        // 9 inflates layout_lesson_finish_link into a FinishLessonLinkViewHolder.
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
            case TYPE_LESSON_FINISH:
                rootView = inflater.inflate(R.layout.layout_lesson_finish_link, parent, false);
                viewHolder = new FinishLessonLinkViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is derived again from the position, and it matches the one that chose the
        // holder class, so each cast below lines up with onCreateViewHolder.
        switch (getItemViewType(position)) {
            case TYPE_SPACE:
                break;
            case TYPE_SECTION:
                IndexSectionViewHolder sectionHolder = (IndexSectionViewHolder) holder;
                // Section rows carry a Section payload; the holder also gets the context and the
                // index fragment.
                sectionHolder.attachSection(mContext, (Section) (recyclerItems.get(position)).getItem(), contentIndexFragment);
                break;
            case TYPE_ITEM:
                IndexNormalItemViewHolder itemHolder = (IndexNormalItemViewHolder) holder;
                // Normal item rows pass the whole IWRecyclerItem, not just its payload.
                itemHolder.attachIWItem(mContext, contentIndexFragment, recyclerItems.get(position));
                break;
            case TYPE_HEADER:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                commonHeaderViewHolder.setHeader((String) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_LOADING:
                break;
            case TYPE_OVERVIEW:
                LessonOverviewViewHolder lessonOverviewViewHolder = (LessonOverviewViewHolder) holder;
                lessonOverviewViewHolder.bindLesson((Lesson) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_LESSON:
                LessonTileViewHolder lessonViewHolder = (LessonTileViewHolder) holder;
                lessonViewHolder.attachLesson(mContext, (Lesson) (recyclerItems.get(position)).getItem());
                break;
            case TYPE_LESSON_FINISH:
                FinishLessonLinkViewHolder finishLessonLinkViewHolder = (FinishLessonLinkViewHolder) holder;
                // The finish-link row likewise receives the whole wrapper item together with the
                // index fragment.
                finishLessonLinkViewHolder.bindLessonInIndex(mContext, contentIndexFragment, recyclerItems.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to TYPE_SPACE, so an enum constant with no case here shows as a space row. For
        // example, SELF_RATING, which the dashboard adapter maps to its own type, becomes 0 in
        // this adapter.
        int viewType = TYPE_SPACE;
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
            case LESSON_FINISH_LINK:
                viewType = TYPE_LESSON_FINISH;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so rows added through getRecyclerItems are
        // counted once the adapter is notified.
        return recyclerItems.size();
    }


    /**
     * Returns the same list instance the adapter reads; changes made through it need a notify call
     * before RecyclerView shows them.
     */
    public List<IWRecyclerItem> getRecyclerItems() {
        return recyclerItems;
    }

}
