/*
 * Shows an activity stream made of commented-item cards, acknowledgement cards and a loading row,
 * taken from one shared list of IWRecyclerItem wrappers. getItemViewType maps each item type to
 * one of three integers. onCreateViewHolder inflates the layout for that integer, and
 * onBindViewHolder casts the payload for the holder. Binding the row five from the end calls
 * OnPageEndReachedListener, which the caller uses to load the next page.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.streams.ItemCommented;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.StreamCommentedViewHolder;

import java.util.List;

public class StreamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Shared with the caller. STREAM_COMMENTED entries must wrap an ItemCommented and CARD_ACK
     * entries a String.
     */
    List<IWRecyclerItem> recyclerItemList;

    /**
     * Required at construction and called without a null check in onBindViewHolder, so it must not
     * be null.
     */
    OnPageEndReachedListener onPageEndReachedListener;

    LayoutInflater inflater;

    /**
     * Static view-type numbers. getItemViewType returns them and onCreateViewHolder switches on
     * them.
     */
    private static final int TYPE_COMMENTED = 0;
    private static final int TYPE_ACK = 1;
    private static final int TYPE_MORE = 2;

    public StreamsAdapter(Context context, List<IWRecyclerItem> recyclerItemList,
                          OnPageEndReachedListener onPageEndReachedListener) {
        this.context = context;
        this.recyclerItemList = recyclerItemList;
        inflater = LayoutInflater.from(context);
        this.onPageEndReachedListener = onPageEndReachedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // Stays null only for a view type with no case below; getItemViewType never produces one.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case TYPE_COMMENTED:
                rootView = inflater.inflate(R.layout.layout_stream_commented,
                        parent, false);
                viewHolder = new StreamCommentedViewHolder(rootView);
                break;

            case TYPE_ACK:
                // Acknowledgements here use the card variant of the ack layout, bound by the same
                // CommonAckViewHolder.
                rootView = inflater.inflate(R.layout.layout_card_ack,
                        parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;

            case TYPE_MORE:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading,
                        parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The loading row needs no data and has no bind case.
        switch (getItemViewType(position)) {

            case TYPE_COMMENTED:
                StreamCommentedViewHolder commentedViewHolder = (StreamCommentedViewHolder) holder;
                commentedViewHolder.bindStreamCommentedItem(context, (ItemCommented)
                        recyclerItemList.get(position).getItem());
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) recyclerItemList
                        .get(position).getItem());
                break;
        }
        // Fires when the row five from the end is bound. With 25 items that is position 20, and
        // with exactly 5 it is position 0. With fewer than 5 items it never fires. A rebind of
        // that row while scrolling back calls the listener again.
        if (position == recyclerItemList.size() - 5) {
            onPageEndReachedListener.onPageEndReached();
        }
    }

    @Override
    public int getItemCount() {
        return recyclerItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item types not listed fall back to a commented row, so their payload is then cast to
        // ItemCommented in onBindViewHolder.
        int returnedType = TYPE_COMMENTED;

        switch (recyclerItemList.get(position).getItemType()) {
            case STREAM_COMMENTED:
                returnedType = TYPE_COMMENTED;
                break;

            case CARD_ACK:
                returnedType = TYPE_ACK;
                break;

            case MORE_LOADING:
                returnedType = TYPE_MORE;
                break;
        }
        return returnedType;
    }

    /**
     * Implemented by the screen that owns the list, to start loading the next page of stream
     * items.
     */
    public interface OnPageEndReachedListener {
        void onPageEndReached();
    }
}
