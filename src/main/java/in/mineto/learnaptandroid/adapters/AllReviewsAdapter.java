/*
 * Turns a flat list of IWRecyclerItem entries into the rows of a reviews screen: rating
 * statistics, the user's own rating, individual reviews, acknowledgements, card headers, spacers
 * and a loading row. getItemViewType maps each item's getItemType() to one of the int constants.
 * onCreateViewHolder inflates the layout and holder for that int, and onBindViewHolder casts the
 * holder back and passes it the item or its unwrapped payload. Binding one of the last rows asks
 * AllReviewsActivity for the next page of reviews.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllReviewsActivity;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.RatingStatsViewHolder;
import in.mineto.learnaptandroid.viewholders.RegularReviewViewHolder;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;

import java.util.List;

public class AllReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "AllReviewAdapter";

    /**
     * Stored by reference rather than copied, and every position lookup reads it directly. After
     * the caller changes it, the caller must notify the adapter so RecyclerView's positions stay
     * in step.
     */
    List<IWRecyclerItem> recyclerItems;
    Context context;
    LayoutInflater inflater;
    /**
     * Receives the fetchNextReviewPage callback from onBindViewHolder.
     */
    AllReviewsActivity allReviewsActivity;

    /**
     * View-type ids handed to RecyclerView, which keeps a separate recycle pool for each id. The
     * ids must be distinct, and getItemViewType and onCreateViewHolder must agree on them.
     */
    final int TYPE_RATING_STATS = 0;
    final int TYPE_SELF_RATING = 1;
    final int TYPE_SPACE = 2;
    final int TYPE_LOADING = 3;
    final int TYPE_REGULAR_RATING = 4;
    final int TYPE_ACK = 5;
    final int TYPE_STANDALONE_CARD_HEADER = 6;

    public AllReviewsAdapter(AllReviewsActivity allReviewsActivity, Context context, List<IWRecyclerItem> iwRecyclerItems){
        this.context = context;
        this.allReviewsActivity = allReviewsActivity;
        this.recyclerItems = iwRecyclerItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for an id with no case below; each value getItemViewType returns (0 to
        // 6) has one.
        RecyclerView.ViewHolder viewHolder = null;
        View rootView;

        switch (viewType){

            case TYPE_RATING_STATS:
                rootView = inflater.inflate(R.layout.layout_rating_stats, parent, false);
                viewHolder = new RatingStatsViewHolder(rootView);
                break;

            case TYPE_SELF_RATING:
                rootView = inflater.inflate(R.layout.layout_self_rate, parent, false);
                viewHolder = new SelfRatingViewHolder(rootView);
                break;

            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                viewHolder = new CommonSpaceViewHolder(rootView);
                break;

            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;

            case TYPE_REGULAR_RATING:
                rootView = inflater.inflate(R.layout.layout_regular_review, parent, false);
                viewHolder = new RegularReviewViewHolder(rootView);
                break;

            case TYPE_ACK:
                rootView = inflater.inflate(R.layout.layout_ack, parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                rootView = inflater.inflate(R.layout.layout_standalone_card_header, parent, false);
                viewHolder = new CommonCardTitleViewHolder(rootView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //getting new data at end of list
        if(position > getItemCount() -5) {
            // Fires on every bind of the last four positions. With 20 items the test is position >
            // 15, so positions 16 to 19 trigger it, and each rebind of those rows calls it again.
            // With fewer than five items, every position qualifies.
            allReviewsActivity.fetchNextReviewPage();
        }


        // TYPE_SPACE and TYPE_LOADING holders carry no data, so they have no case here and stay as
        // inflated.
        switch (getItemViewType(position)){

            case TYPE_RATING_STATS:
                Log.d(TAG, "binding rating stats");
                // Stats and self-rating holders receive the whole IWRecyclerItem and read what
                // they need from it.
                RatingStatsViewHolder ratingStatsViewHolder = (RatingStatsViewHolder) holder;
                ratingStatsViewHolder.bindRatingStatProvider(context, recyclerItems.get(position));
                break;

            case TYPE_SELF_RATING:
                Log.d(TAG, "binding self rating");
                SelfRatingViewHolder selfRatingViewHolder = (SelfRatingViewHolder) holder;
                selfRatingViewHolder.bindIWItem(context, recyclerItems.get(position));
                break;

            case TYPE_REGULAR_RATING:
                RegularReviewViewHolder regularReviewViewHolder = (RegularReviewViewHolder) holder;
                // The remaining rows unwrap getItem() and cast it to the type the row kind
                // implies. An item whose payload does not match its getItemType() throws
                // ClassCastException here.
                regularReviewViewHolder.bindRating(context, (Rating) recyclerItems.get(position).getItem());
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) recyclerItems.get(position).getItem());
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder commonCardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                commonCardTitleViewHolder.bind(context, (CommonCardTitleOption) recyclerItems.get(position).getItem());
                break;

        }
    }

    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        switch (recyclerItems.get(position).getItemType()){

            case SPACE:
                return TYPE_SPACE;

            case RATING_STATS:
                return TYPE_RATING_STATS;

            case MORE_LOADING:
                return TYPE_LOADING;

            case SELF_RATING:
                return TYPE_SELF_RATING;

            case REGULAR_RATING:
                return TYPE_REGULAR_RATING;

            case ACK:
                return TYPE_ACK;

            case STANDALONE_CARD_HEADER:
                return TYPE_STANDALONE_CARD_HEADER;

            // Item types this screen does not list become blank spacer rows, so onCreateViewHolder
            // always gets an id it handles.
            default:
                return TYPE_SPACE;
        }
    }
}
