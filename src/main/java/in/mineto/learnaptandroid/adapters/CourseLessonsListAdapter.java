/*
 * Shows a course's lessons in a RecyclerView built from IWRecyclerItem wrappers. getItemViewType
 * maps each wrapper's enum type to a local int, onCreateViewHolder inflates the layout for that
 * int, and onBindViewHolder uses the same int to cast and fill the holder. Only lesson rows,
 * category section headers and acknowledgement cards get data. Spacing, loading and card-end rows
 * show their layouts unchanged.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.viewholders.CardEndViewHolder;
import in.mineto.learnaptandroid.viewholders.CategoryHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonListItemViewHolder;

import java.util.List;

public class CourseLessonsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Context context;
    /**
     * Held by reference from the constructor. Items added or removed elsewhere show only after the
     * adapter is notified.
     */
    List<IWRecyclerItem> IWRecyclerItemList;
    private LayoutInflater inflater;
    /**
     * These ids mean something only inside this adapter. The same int stands for a different row
     * in the dashboard and educator adapters.
     */
    private final int TYPE_SPACE = 0;
    private final int TYPE_LESSON = 1;
    private final int TYPE_HEADER = 2;
    private final int TYPE_LOADING = 3;
    private final int TYPE_SECTION = 4;
    private final int TYPE_CARD_END = 5;
    private final int TYPE_CARD_ACK = 6;

    public CourseLessonsListAdapter(Context context, List<IWRecyclerItem> IWRecyclerItems)
    {
        this.context = context;
        this.IWRecyclerItemList = IWRecyclerItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.dummy_recycler_item,parent,false);
        RecyclerView.ViewHolder viewHolder = null;
        View rootView = null;

        // Picks the holder by the int from getItemViewType. Each view is inflated with
        // attachToRoot false because RecyclerView attaches it.
        switch (viewType)
        {
            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space,parent,false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;

            case TYPE_LESSON:
                rootView = inflater.inflate(R.layout.layout_lesson_listitem,parent,false);
                viewHolder =new LessonListItemViewHolder(rootView);
                break;

            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading,parent,false);
                viewHolder =new CommonLoadingViewHolder(rootView);
                break;

            case TYPE_SECTION:
                rootView = inflater.inflate(R.layout.layout_full_span_category_header,parent,false);
                viewHolder =new CategoryHeaderViewHolder(rootView);
                break;

            case TYPE_CARD_END:
                rootView = inflater.inflate(R.layout.layout_bottomcard_holder,parent, false);
                viewHolder = new CardEndViewHolder(rootView);
                break;

            case TYPE_CARD_ACK:
                rootView = inflater.inflate(R.layout.layout_card_ack,parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Recomputes the type for this position so each cast below matches the holder built for
        // it.
        switch (getItemViewType(position))
        {
            case TYPE_LESSON:
                LessonListItemViewHolder lessonViewHolder = (LessonListItemViewHolder) holder;
                // Lesson and section holders receive the whole wrapper with the context, not just
                // the payload.
                lessonViewHolder.attachIwItem(context, IWRecyclerItemList.get(position));
                break;
            case TYPE_SECTION:
                CategoryHeaderViewHolder headerViewHolder = (CategoryHeaderViewHolder) holder;
                headerViewHolder.attachIWItem(context,IWRecyclerItemList.get(position));
                break;
            case TYPE_CARD_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                // A CARD_ACK item must wrap a String, or this cast throws ClassCastException.
                commonAckViewHolder.setAcknowledgement((String) IWRecyclerItemList.get(position).getItem());
                break;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Defaults to 0, the TYPE_SPACE value, so any item type not listed here is drawn as
        // spacing. Example: a CARD_END item gives 5 and gets a CardEndViewHolder over the
        // bottom-card layout.
        int viewType = 0;
        switch (IWRecyclerItemList.get(position).getItemType())
        {
            case SPACE:
                viewType = TYPE_SPACE;
                break;
            case COURSE_LESSON_LIST_ITEM:
                viewType = TYPE_LESSON;
                break;
            case FULL_SPAN_HEADER:
                viewType = TYPE_HEADER;
                break;
            case MORE_LOADING:
                viewType = TYPE_LOADING;
                break;
            case CATEGORY_SECTION:
                viewType = TYPE_SECTION;
                break;
            case CARD_END:
                viewType = TYPE_CARD_END;
                break;
            case CARD_ACK:
                viewType = TYPE_CARD_ACK;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount()
    {
        return IWRecyclerItemList.size();
    }
}
