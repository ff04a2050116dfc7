/*
 * Shows a paged notification list made of generic notification rows, acknowledgement rows and a
 * loading row, each chosen from an IWRecyclerItem entry's item type. getItemViewType maps the item
 * type to an int, onCreateViewHolder inflates the matching layout, and onBindViewHolder binds the
 * row. After binding, onBindViewHolder checks whether to ask the OnPageEndReachedListener for more
 * data. Notification rows are given this adapter at creation, and their list position and the
 * NotificationFragment at bind time.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.NotificationFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Notification;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.NotificationCommonViewHolder;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids. VIEWTYPE_GENERIC is also the fallback for unlisted item types, and all three
     * switches route their default label to it.
     */
    private static final int VIEWTYPE_GENERIC = 0;
    private static final int TYPE_ACK = 1;
    private static final int TYPE_MORE = 2;

    Context context;
    NotificationFragment notificationFragment;
    LayoutInflater inflater;
    List<IWRecyclerItem> recyclerItemList;

    OnPageEndReachedListener onPageEndReachedListener;

    public NotificationAdapter(Context context, List<IWRecyclerItem> recyclerItemList, OnPageEndReachedListener onPageEndReachedListener, NotificationFragment notificationFragment) {

        this.context = context;
        this.notificationFragment = notificationFragment;
        this.recyclerItemList = recyclerItemList;
        this.inflater = LayoutInflater.from(context);
        this.onPageEndReachedListener = onPageEndReachedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View root = null;

        switch (viewType) {

            // The default label shares the generic branch, so any unknown view type still gets a
            // notification row.
            default:
            case VIEWTYPE_GENERIC:
                root = inflater.inflate(R.layout.layout_notification_common, parent, false);
                // The holder receives this adapter as well as its root view.
                holder = new NotificationCommonViewHolder(root, this);
                break;

            case TYPE_ACK:
                root = inflater.inflate(R.layout.layout_card_ack, parent, false);
                holder = new CommonAckViewHolder(root);
                break;

            case TYPE_MORE:
                root = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                holder = new CommonLoadingViewHolder(root);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            default:
            case VIEWTYPE_GENERIC:

                NotificationCommonViewHolder commonViewHolder = (NotificationCommonViewHolder) holder;
                // Generic rows require a Notification item; its list position is passed along with
                // it.
                commonViewHolder.bindNotification(context, (Notification) recyclerItemList.get(position).getItem(), position, notificationFragment);
                break;

            case TYPE_ACK:

                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) recyclerItemList.get(position).getItem());
                break;

            // The loading row has no data to bind.
            case TYPE_MORE:
                break;
        }

        // request the next page when binding the fifth item from the end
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

        int type = VIEWTYPE_GENERIC;

        IWRecyclerItem item = recyclerItemList.get(position);

        switch (item.getItemType()) {

            default:
            case NOTIFICATION_GENERIC:
                type = VIEWTYPE_GENERIC;
                break;

            case CARD_ACK:
                type = TYPE_ACK;
                break;

            case MORE_LOADING:
                type = TYPE_MORE;
                break;
        }

        return type;
    }

    /**
     * Callback supplied through the constructor; onBindViewHolder calls it to request the next
     * page of notifications.
     */
    public interface OnPageEndReachedListener {

        void onPageEndReached();
    }
}
