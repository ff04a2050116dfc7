/*
 * Shows a newest-first activity stream in a RecyclerView that grows in two directions. Older pages
 * are appended at the tail by NextTailPageLoader when the adapter reports the end of the list.
 * Newer entries are pulled in at the head by NextHeadPageLoader on swipe-to-refresh or when the
 * fragment becomes visible. Both loaders share streamItems, which is searched by id to drop
 * entries already held, and recyclerItems, the rows the adapter draws. A full reload must come
 * first: it locks head loads until the first tail page has arrived, and after that the two lock
 * flags turn away most new requests of a kind while one is running.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.StreamsAdapter;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.streams.ItemCommented;
import in.mineto.learnaptandroid.models.streams.StreamItem;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;

public class StreamFragment extends Fragment implements StreamsAdapter.OnPageEndReachedListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.linear_bubble)
    LinearLayout linear_bubble;
    @Bind(R.id.textView_bubble)
    TextView textView_bubble;
    /**
     * recyclerItems also holds loading and acknowledgement rows, so its size can differ from
     * streamItems, which holds only parsed entries.
     */
    List<IWRecyclerItem> recyclerItems;
    List<StreamItem> streamItems;
    StreamsAdapter streamsAdapter;
    /**
     * The next tail request asks for page loadedTailPages + 1. A reload resets this to 0, and it
     * rises only after a request returns, so a failed call asks for the same page again.
     */
    int loadedTailPages = 0;
    int perPage = 10;
    /**
     * These two flags record what started the current head refresh. That decides whether the
     * refresh ends with a bubble, a scroll to top, or an error message; when neither is set, the
     * refresh ends quietly.
     */
    boolean silentUpdateRequested = false;
    boolean swipeUpdateRequested = false;
    /**
     * Counts the pages fetched in the current head refresh. It is reset to 0 each time a refresh
     * starts, because head pages are always read from page 1 down.
     */
    int loadedNewerPages = 0;
    boolean lockOnHeadItemLoad = false;
    boolean lockOnTailItemsLoad = false;
    /**
     * allNewItemsFetched ends the chain of head rounds. allTailItemsFetched stops all further tail
     * requests once a short page has arrived.
     */
    boolean allNewItemsFetched = false;
    boolean allTailItemsFetched = false;
    /**
     * These flags stop a bubble animation from being restarted while it is still playing.
     */
    boolean hideAnimInProgress = false;
    boolean showAnimInProgress = false;
    Context mContext;
    Animation bubbleShowAnimation;
    Animation bubbleHideAnimation;
    /**
     * Holds the id of the top entry at the moment a head refresh starts, so the head loader knows
     * where the already-shown entries begin.
     */
    int lastItemIndex;
    StreamsAdapter.OnPageEndReachedListener pageEndReachedListener;
    SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // While a head load is running, the spinner is just switched off instead of a second
            // load being queued.
            if (lockOnHeadItemLoad == false) {
                swipeUpdateRequested = true;
                loadNewerStreamItems();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };
    RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int topItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // Once the first row is visible, the newly inserted entries the bubble announces are
            // on screen, so the bubble is slid away.
            if (topItemPosition == 0) {
                if (linear_bubble.getVisibility() == View.VISIBLE)
                    hideBubbleAnimate();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };
    /**
     * Stays at -1 until the first tail response sets it from total_entries.
     */
    private int totalStreamItems = -1;
    private OnFragmentInteractionListener mListener;

    public StreamFragment() {
        // Required empty public constructor
    }

    public static StreamFragment newInstance(String param1, String param2) {
        StreamFragment fragment = new StreamFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // The adapter is built with this listener, so its end-of-page callback reaches
        // onPageEndReached.
        pageEndReachedListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_stream, container, false);
        // Fills the @Bind fields from rootView before onViewCreated starts using them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);
        setupAnimations();
        linear_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    // Tapping the bubble takes the user to the new entries at the top and
                    // dismisses the bubble.
                    scrollToTop();
                    hideBubbleAnimate();
                }
            }
        });
        recyclerView.addOnScrollListener(recyclerScrollListener);
        imageView_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAllStreamItems();
            }
        });
        // mContext was stored in onAttach, which runs before the view is created.
        relative_recyclerHolder.setBackgroundColor(mContext.getResources().getColor(R.color.home_screen_bg));
        reloadAllStreamItems();
    }

    private void setupAnimations() {
        bubbleShowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        bubbleShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible as the slide-in starts, so the motion can be seen.
                linear_bubble.setVisibility(View.VISIBLE);
                showAnimInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showAnimInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bubbleHideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        bubbleHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideAnimInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE only when the slide-out ends, so the bubble stays visible while it
                // moves away.
                linear_bubble.setVisibility(View.GONE);
                hideAnimInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideBubbleAnimate() {
        // Hiding only starts from a visible bubble that is not already hiding. showBubbleAnimate
        // mirrors this, starting only from a bubble that is not visible and not already showing.
        if (linear_bubble.getVisibility() == View.VISIBLE) {
            if (hideAnimInProgress == false) {
                linear_bubble.startAnimation(bubbleHideAnimation);
            }
        }
    }

    private void showBubbleAnimate() {
        if (linear_bubble.getVisibility() != View.VISIBLE) {
            if (showAnimInProgress == false) {
                linear_bubble.startAnimation(bubbleShowAnimation);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //home-screen gets visible to user
            loadHeadItemsSilently();
        }
    }

    private void loadHeadItemsSilently() {
        if (lockOnHeadItemLoad == false) {
            silentUpdateRequested = true;
            loadNewerStreamItems();
        }
    }

    private void loadNewerStreamItems() {
        // With nothing loaded there is no head id to stop at, so a full reload runs instead. The
        // silent or swipe flag stays set.
        if (streamItems == null || streamItems.size() == 0) {
            if (lockOnHeadItemLoad == false)
                reloadAllStreamItems();
        } else {
            if (lockOnHeadItemLoad) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // The lock is held across the whole chain of head rounds and is released only by the
            // last round's onPostExecute.
            lockOnHeadItemLoad = true;
            loadedNewerPages = 0;
            allNewItemsFetched = false;
            if (streamItems != null && streamItems.size() > 0) {
                // Head rounds stop at this id. For example, if the top entry had id 57 when the
                // refresh started, entries arriving before 57 count as new.
                lastItemIndex = streamItems.get(0).getId();
            }
            NextHeadPageLoader nextHeadPageLoader = new NextHeadPageLoader();
            nextHeadPageLoader.execute(null, null, null);
        }

    }

    private void reloadAllStreamItems() {
        // Does nothing until the views are bound, for example when setUserVisibleHint arrives
        // before onCreateView.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            loadedTailPages = 0;
            recyclerItems = new ArrayList<IWRecyclerItem>();
            streamItems = new ArrayList<StreamItem>();
            // A silent reload leaves the current screen in place instead of showing the progress
            // bar.
            if (silentUpdateRequested == false) {
                setScreenState(ScreenState.LOADING);
            }
            streamsAdapter = null;
            // Head loads stay locked until NextTailPageLoader has brought in the first page, so a
            // refresh can't run against an empty list. The tail lock is cleared here so the fetch
            // below is not turned away.
            lockOnHeadItemLoad = true;
            lockOnTailItemsLoad = false;
            allTailItemsFetched = false;
            fetchNextTailPageOfStream();
        }
    }

    private List<IWRecyclerItem> prepareIWitems(List<StreamItem> receivedStreamItems) {
        List<IWRecyclerItem> iwRecyclerItems = new ArrayList<IWRecyclerItem>();
        //handle receivedStreamItems and iwRecyclerItems for all type casting.
        for (StreamItem streamItem : receivedStreamItems) {
            // Only "commented_on_item" entries become rows; any other type name is dropped. Order
            // is kept, and empty input gives an empty list.
            switch (streamItem.getTypeName()) {
                case "commented_on_item":
                    iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.STREAM_COMMENTED, streamItem));
                    break;
            }
        }
        return iwRecyclerItems;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPageEndReached() {
        // Safe to call repeatedly, since fetchNextTailPageOfStream returns early while a tail load
        // runs or once the tail is exhausted.
        fetchNextTailPageOfStream();
    }

    //fetches next page of streams from server and appends it in the adapter and recyclerview
    private void fetchNextTailPageOfStream() {
        if (lockOnTailItemsLoad || allTailItemsFetched) {
            return;
        }
        NextTailPageLoader nextPageFetcher = new NextTailPageLoader();
        nextPageFetcher.execute(null, null, null);
    }

    private void setScreenState(ScreenState stateName) {
        // Switches between the list, the progress bar and the retry button. The swipe layout and
        // the bubble are left as they are.
        if (stateName == ScreenState.RETRY) {
            recyclerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            imageView_retryButton.setVisibility(View.VISIBLE);
        } else if (stateName == ScreenState.DONE) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            imageView_retryButton.setVisibility(View.INVISIBLE);
        } else if (stateName == ScreenState.LOADING) {
            recyclerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            imageView_retryButton.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isStreamItemExist(int id) {
        // A linear scan by id over every held entry. It runs once per received entry in both
        // loaders.
        for (StreamItem streamItem : streamItems) {
            if (streamItem.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * going to be called with the total count of new items
     *
     * @param size
     */
    private void showBubble(int size) {
        // For example, 1 gives "1 new item" and 13 gives "13 new items"; 0 or less returns without
        // showing the bubble.
        if (size == 1) {
            textView_bubble.setText(String.valueOf(size + " new item"));
        } else {
            if (size > 0) {
                textView_bubble.setText(String.valueOf(size + " new items"));
            } else {
                return;
            }
        }
        showBubbleAnimate();
    }

    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Allows an interaction in this fragment to be communicated
     * to the containing activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    enum ScreenState {
        LOADING, RETRY, DONE
    }

    class NextHeadPageLoader extends AsyncTask<String, String, List<IWRecyclerItem>> {

        /**
         * error is captured on the background thread so onPostExecute can report it on the main
         * thread. totalPageEntries stays 0 unless a response sets it.
         */
        RetrofitError error;
        int newerItems = 0;
        int totalPageEntries = 0;

        @Override
        protected List<IWRecyclerItem> doInBackground(String... params) {
            List<IWRecyclerItem> iwReceivedItems = new ArrayList<>();
            try {
                // Head rounds walk from page 1 downward: the first round asks for page 1, the next
                // for page 2, and so on, until a known id or a short page is met.
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(mContext).getStreamsAsync(loadedNewerPages + 1, perPage);
                loadedNewerPages++;
                totalPageEntries = jsonObject.get("total_entries").getAsInt();
                List<StreamItem> receivedStreamItems = new ArrayList<StreamItem>();
                JsonArray jStreamsArray = jsonObject.get("streams").getAsJsonArray();
                Iterator<JsonElement> jIterator = jStreamsArray.iterator();
                Gson gson = new Gson();
                while (jIterator.hasNext()) {
                    JsonObject jStreamItem = jIterator.next().getAsJsonObject();
                    int id = jStreamItem.get("id").getAsInt();
                    String typeName = jStreamItem.get("type_name").getAsString();
                    // Entries arrive newest first, so reaching the id that was the head before
                    // this refresh, or any other id already held (the head may have been deleted),
                    // means everything after it is already shown. Items from this page before
                    // that id are still kept.
                    if (id == lastItemIndex || isStreamItemExist(id)) {
                        allNewItemsFetched = true;
                        break;
                    }
                    switch (typeName) {
                        case "commented_on_item":
                            JsonObject jComment = jStreamItem.getAsJsonObject("comment");
                            Comment comment = gson.fromJson(jComment, Comment.class);
                            JsonObject jSender = jStreamItem.getAsJsonObject("sender");
                            User sender = gson.fromJson(jSender, User.class);
                            JsonObject jItem = jStreamItem.getAsJsonObject("item");
                            Item item = gson.fromJson(jItem, Item.class);
                            ItemCommented itemCommented = new ItemCommented(id, typeName, comment, sender, item);
                            receivedStreamItems.add(itemCommented);
                            break;
                    }
                }
                // A page shorter than perPage is the end of the stream, so the chain ends there.
                if (jStreamsArray.size() < perPage) {
                    allNewItemsFetched = true;
                }
                // Nothing is inserted when a round found no new entries, for example when the top
                // entry on page 1 is already held.
                if (receivedStreamItems.size() != 0) {
                    iwReceivedItems = prepareIWitems(receivedStreamItems);
                    newerItems = recyclerItems.size();
                    streamItems.addAll(0, receivedStreamItems);
                }
            } catch (RetrofitError e) {
                error = e;
            }
            if (totalPageEntries == 0) {
                iwReceivedItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK, "Your stream items will start appearing here."));
            }
            return iwReceivedItems;
        }

        @Override
        protected void onPostExecute(List<IWRecyclerItem> iwReceivedItems) {
            super.onPostExecute(iwReceivedItems);
            if (error == null) {
                if (streamsAdapter == null) {
                    streamsAdapter = new StreamsAdapter(mContext, recyclerItems, pageEndReachedListener);
                    recyclerView.setAdapter(streamsAdapter);
                } else {
                    // New rows go in at position 0, and only that range is announced, so existing
                    // rows keep their state.
                    recyclerItems.addAll(0, iwReceivedItems);
                    streamsAdapter.notifyItemRangeInserted(0, iwReceivedItems.size());
                }
                setScreenState(ScreenState.DONE);
            } else {
                // A failed round ends the chain so the lock is released below. The error is shown
                // only when the user swiped; silent refreshes fail quietly.
                allNewItemsFetched = true;
                if (swipeUpdateRequested) {
                    swipeUpdateRequested = false;
                    LearnaptUtil.handleDefaultRetrofitError(mContext, getView(), error);
                }
            }
            swipeRefreshLayout.setRefreshing(false);
            if (allNewItemsFetched) {
                lockOnHeadItemLoad = false;
                // The bubble or scroll-to-top only happens if more than one tail page is loaded or
                // this round brought items. The silent and swipe flags are cleared either way
                // below, so they don't carry over to the next refresh.
                if (loadedTailPages > 1 || iwReceivedItems.size() > 0) {
                    if (silentUpdateRequested) {
                        silentUpdateRequested = false;
                        // Every earlier round was a full page of new entries. For example, pages 1
                        // and 2 fetched with 3 new entries on page 2 gives (2 - 1) * 10 + 3 = 13.
                        showBubble((loadedNewerPages - 1) * perPage + iwReceivedItems.size());
                    } else if (swipeUpdateRequested) {
                        swipeUpdateRequested = false;
                        scrollToTop();
                    }
                }
                silentUpdateRequested = false;
                swipeUpdateRequested = false;
            } else {
                // Not at a known id yet, so the next page is fetched while the head lock stays
                // held.
                NextHeadPageLoader nextHeadPageLoader = new NextHeadPageLoader();
                nextHeadPageLoader.execute(null, null, null);
            }

        }
    }

    class NextTailPageLoader extends AsyncTask<String, String, List<IWRecyclerItem>> {
        RetrofitError error;
        /**
         * Records the row count before appending, so notifyItemRangeInserted covers only the new
         * rows.
         */
        int itemsBeforeLoad = 0;
        /**
         * Counts the raw entries on the page before any are skipped. It decides both the end of
         * the stream and whether to chain another fetch.
         */
        int pageEntriesCount = 0;
        /**
         * Becomes true at the first entry not already held; after that, the rest of the page is
         * taken without checking.
         */
        boolean areLaterEntriesOfPageSafe = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Held until onPostExecute clears it. fetchNextTailPageOfStream returns early while it
            // is set. It is set here, on the main thread, so a second call never passes it.
            lockOnTailItemsLoad = true;
        }

        @Override
        protected List<IWRecyclerItem> doInBackground(String... params) {
            List<IWRecyclerItem> IwReceivedItems = new ArrayList<IWRecyclerItem>();
            try {
                // Head inserts shift the server's pages down, so a page can begin with entries
                // already held. For example, if 3 entries were added at the top after page 1
                // loaded, page 2 now starts with the last 3 entries of old page 1; they are
                // skipped and the other 7 are kept.
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(mContext).getStreamsAsync(loadedTailPages + 1, perPage);
                loadedTailPages++;
                totalStreamItems = jsonObject.get("total_entries").getAsInt();
                List<StreamItem> receivedStreamItems = new ArrayList<StreamItem>();
                JsonArray jStreamsArray = jsonObject.get("streams").getAsJsonArray();
                /**
                 * check if any of the streams received, have already been fetched previously
                 * if yes, below code should skip those items
                 * if not, carry on with prepareIWItems
                 */
                pageEntriesCount = jStreamsArray.size();
                Iterator<JsonElement> jIterator = jStreamsArray.iterator();
                Gson gson = new Gson();
                while (jIterator.hasNext()) {
                    JsonObject jStreamItem = jIterator.next().getAsJsonObject();
                    int id = jStreamItem.get("id").getAsInt();
                    String typeName = jStreamItem.get("type_name").getAsString();

                    // Only a leading run of duplicates is skipped. An already-held id that comes
                    // after the first new one is kept.
                    if (areLaterEntriesOfPageSafe == false) {
                        if (isStreamItemExist(id)) {
                            continue;
                        } else {
                            areLaterEntriesOfPageSafe = true;
                        }
                    }

                    switch (typeName) {
                        case "commented_on_item":
                            JsonObject jComment = jStreamItem.getAsJsonObject("comment");
                            Comment comment = gson.fromJson(jComment, Comment.class);
                            JsonObject jSender = jStreamItem.getAsJsonObject("sender");
                            User sender = gson.fromJson(jSender, User.class);
                            JsonObject jItem = jStreamItem.getAsJsonObject("item");
                            Item item = gson.fromJson(jItem, Item.class);
                            ItemCommented itemCommented = new ItemCommented(id, typeName, comment, sender, item);
                            receivedStreamItems.add(itemCommented);
                            break;
                    }
                }
                IwReceivedItems = prepareIWitems(receivedStreamItems);
                // With no entries at all on the server, a single acknowledgement card is shown in
                // place of an empty list.
                if (totalStreamItems == 0) {
                    IwReceivedItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK, "Your stream items will start appearing here."));
                }
                streamItems.addAll(receivedStreamItems);
            } catch (RetrofitError e) {
                error = e;
            }
            return IwReceivedItems;
        }

        @Override
        protected void onPostExecute(List<IWRecyclerItem> iwReceivedItems) {
            super.onPostExecute(iwReceivedItems);
            if (error == null) {
                //Remove loadingView at the end
                if (recyclerItems != null && streamsAdapter != null && streamItems.size() > 1) {
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, streamsAdapter);
                }

                if (recyclerItems != null) {
                    itemsBeforeLoad = recyclerItems.size();
                }
                recyclerItems.addAll(iwReceivedItems);

                // The first successful page creates the adapter and reveals the list. Later pages
                // only announce the appended range: for example, 10 rows before and 8 added gives
                // notifyItemRangeInserted(10, 8).
                if (streamsAdapter == null) {
                    streamsAdapter = new StreamsAdapter(mContext, recyclerItems, pageEndReachedListener);
                    recyclerView.setAdapter(streamsAdapter);
                    setScreenState(ScreenState.DONE);
                } else {
                    streamsAdapter.notifyItemRangeInserted(itemsBeforeLoad, recyclerItems.size() - itemsBeforeLoad);
                }
                Log.d("StreamFetched", "page:" + loadedTailPages + " All entries:" + pageEntriesCount + " perpage" + perPage + " newItems:" + iwReceivedItems.size() + " Discarded items:" + (pageEntriesCount - iwReceivedItems.size()));
                // A page with fewer raw entries than perPage is the last one. Otherwise a loading
                // row is put at the end for the next page.
                if (pageEntriesCount < perPage) {
                    allTailItemsFetched = true;
                } else {
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, streamsAdapter, false);
                }
            } else {
                LearnaptUtil.handleDefaultRetrofitError(mContext, null, error);
                // Only a failed first page swaps the screen for the retry button, which runs a
                // full reload. Later failures keep the rows already shown.
                if (loadedTailPages == 0) {
                    setScreenState(ScreenState.RETRY);
                }
            }
            if (loadedTailPages == 1) {
                // Releases the head lock that reloadAllStreamItems took, now that the list holds a
                // first page to refresh against.
                lockOnHeadItemLoad = false;
            }
            swipeRefreshLayout.setRefreshing(false);
            // Cleared before the chained call below, which would otherwise return early.
            lockOnTailItemsLoad = false;
            // A page whose entries were all skipped adds no rows and would give the adapter no end
            // to reach, so the next page is fetched at once. On a failed call pageEntriesCount
            // stays 0, so no chain starts.
            if (iwReceivedItems.size() == 0 && pageEntriesCount != 0) {
                fetchNextTailPageOfStream();
            }
        }
    }
}
