/*
 * Shows recent lessons as a RecyclerView of spacers, lesson tiles, full-width headers and a
 * loading row, all taken from one shared list of IWRecyclerItem wrappers. getItemViewType turns
 * each wrapper's item type into an integer. onCreateViewHolder inflates the layout for that
 * integer. onBindViewHolder fills lesson and header rows from the wrapper's payload.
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
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;

import java.util.List;

public class RecentLessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Kept by reference from the caller. A RELATED_LESSON entry must wrap a Lesson and a
     * FULL_SPAN_HEADER entry must wrap a String, matching the casts in onBindViewHolder.
     */
    List<IWRecyclerItem> IWRecyclerItemList;

    private LayoutInflater inflater;

    /**
     * Distinct view-type numbers. Values 1 and 2 are not used in this adapter.
     */
    private final int TYPE_SPACE = 0;
    private final int TYPE_LESSON = 3;
    private final int TYPE_HEADER = 4;
    private final int TYPE_LOADING = 5;

    public RecentLessonsAdapter(Context context, List<IWRecyclerItem> IWRecyclerItems) {
        this.context = context;
        IWRecyclerItemList = IWRecyclerItems;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This view is always replaced, because getItemViewType only ever returns one of the four
        // constants handled below.
        View rootView = inflater.inflate(R.layout.dummy_recycler_item, parent, false);
        RecyclerView.ViewHolder returnedHolder = null;

        switch (viewType) {

            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                returnedHolder = new CommonSpaceViewHolder(rootView);
                break;

            case TYPE_LESSON:
                rootView = inflater.inflate(R.layout.layout_recycler_lesson_tile, parent, false);
                returnedHolder = new LessonTileViewHolder(rootView);
                break;

            case TYPE_HEADER:
                rootView = inflater.inflate(R.layout.layout_full_span_header, parent, false);
                returnedHolder = new CommonHeaderViewHolder(rootView);
                break;

            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                returnedHolder = new CommonLoadingViewHolder(rootView);
                break;
        }

        return returnedHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Space and loading rows are not bound; their layouts need no data.
        switch (getItemViewType(position)) {

            case TYPE_LESSON:
                LessonTileViewHolder lessonViewHolder = (LessonTileViewHolder) holder;
                // The lesson tile gets the context together with the Lesson unwrapped from the
                // item.
                lessonViewHolder.attachLesson(context, (Lesson) IWRecyclerItemList
                        .get(position).getItem());
                break;

            case TYPE_HEADER:
                CommonHeaderViewHolder headerHolder = (CommonHeaderViewHolder) holder;
                // The header text is the wrapper's payload, cast directly to String.
                headerHolder.setHeader((String) IWRecyclerItemList.get(position).getItem());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Any item type not listed falls back to a spacer, so an unexpected entry takes up space
        // instead of failing.
        int type = TYPE_SPACE;

        switch (IWRecyclerItemList.get(position).getItemType()) {
            case SPACE:
                type = TYPE_SPACE;
                break;

            case RELATED_LESSON:
                type = TYPE_LESSON;
                break;

            case MORE_LOADING:
                type = TYPE_LOADING;
                break;

            case FULL_SPAN_HEADER:
                type = TYPE_HEADER;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list on every call.
        return IWRecyclerItemList.size();
    }
}
