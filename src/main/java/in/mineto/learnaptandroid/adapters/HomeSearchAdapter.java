/*
 * Shows the mixed rows of the home page search list. Each IWRecyclerItem's item type is mapped by
 * getItemViewType to one of six int view types. onCreateViewHolder inflates the layout and holder
 * for a view type, and onBindViewHolder fills it. Because onBindViewHolder recomputes the view
 * type from the position, each cast matches the holder that was created for that type. The list is
 * stored by reference, not copied, so the rows and the count follow the caller's list.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.RecentQueryViewHolder;
import in.mineto.learnaptandroid.viewholders.SearchInPartViewHolder;

import java.util.List;

/**
 * Adapter for home page search recycler.
 */
public class HomeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<IWRecyclerItem> iwRecyclerItemList;
    /**
     * These view type ids are the only values getItemViewType returns, and onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    private final int TYPE_SPACE = 0;
    private final int TYPE_LOADING = 1;
    private final int TYPE_ACK = 2;
    private final int TYPE_SEARCH_IN_PART = 3;
    private final int TYPE_STANDALONE_TITLE = 4;
    private final int TYPE_RECENT_QUERY = 5;
    /**
     * Created once in the constructor and reused for every holder.
     */
    private LayoutInflater inflater;

    public HomeSearchAdapter(Context context, List<IWRecyclerItem> IWRecyclerItems) {
        this.context = context;
        this.iwRecyclerItemList = IWRecyclerItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This dummy inflation is replaced in each of the six listed cases before it can be used.
        View rootView = inflater.inflate(R.layout.dummy_recycler_item, parent, false);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;
            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;
            case TYPE_ACK:
                rootView = inflater.inflate(R.layout.layout_card_ack, parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;
            case TYPE_SEARCH_IN_PART:
                rootView = inflater.inflate(R.layout.layout_search_part, parent, false);
                viewHolder = new SearchInPartViewHolder(rootView);
                break;
            case TYPE_STANDALONE_TITLE:
                rootView = inflater.inflate(R.layout.layout_card_title, parent, false);
                viewHolder = new CommonCardTitleViewHolder(rootView);
                break;
            case TYPE_RECENT_QUERY:
                rootView = inflater.inflate(R.layout.layout_recent_query, parent, false);
                viewHolder = new RecentQueryViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the item at this position, so the cast below matches the holder
        // built in onCreateViewHolder for that type.
        switch (getItemViewType(position)) {
            // Space and loading rows are fixed layouts with no item data to bind.
            case TYPE_SPACE:
                break;
            case TYPE_LOADING:
                break;
            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                // For CARD_ACK rows the item payload must be a String, or this cast throws
                // ClassCastException.
                commonAckViewHolder.setAcknowledgement((String) iwRecyclerItemList.get(position).getItem());
                break;
            case TYPE_SEARCH_IN_PART:
                SearchInPartViewHolder searchInPartViewHolder = (SearchInPartViewHolder) holder;
                searchInPartViewHolder.bindIWItem(context, iwRecyclerItemList.get(position));
                break;
            case TYPE_STANDALONE_TITLE:
                CommonCardTitleViewHolder commonHeaderViewHolder = (CommonCardTitleViewHolder) holder;
                // For STANDALONE_CARD_HEADER rows the item payload must be a
                // CommonCardTitleOption.
                commonHeaderViewHolder.bind(context, (CommonCardTitleOption) iwRecyclerItemList.get(position).getItem());
                break;
            case TYPE_RECENT_QUERY:
                RecentQueryViewHolder recentQueryViewHolder = (RecentQueryViewHolder) holder;
                // This is the last case, so the missing break cannot fall through.
                recentQueryViewHolder.bindIWItem(context, iwRecyclerItemList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;
        // Example: an item of type CARD_ACK maps to 2, which gives layout_card_ack, a
        // CommonAckViewHolder and a String binding.
        switch (iwRecyclerItemList.get(position).getItemType()) {
            case SPACE:
                viewType = TYPE_SPACE;
                break;
            case SEARCH_IN_PART:
                viewType = TYPE_SEARCH_IN_PART;
                break;
            case MORE_LOADING:
                viewType = TYPE_LOADING;
                break;
            case CARD_ACK:
                viewType = TYPE_ACK;
                break;
            case STANDALONE_CARD_HEADER:
                viewType = TYPE_STANDALONE_TITLE;
                break;
            case RECENT_QUERY:
                viewType = TYPE_RECENT_QUERY;
                break;
            // Any item type not listed here is shown as a space row.
            default:
                viewType = TYPE_SPACE;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return iwRecyclerItemList.size();
    }


}
