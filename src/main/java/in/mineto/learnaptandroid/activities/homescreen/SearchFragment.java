/*
 * Shows the home search tab: the user's recent search queries above a search-in-part entry, plus a
 * query box that opens TabbedSearchActivity. After onCreateView binds the layout, onViewCreated
 * wires the listeners, and initiate builds a fresh adapter that holds only the search-in-part row.
 * refreshRecentQueries fetches recent queries from the server each time the tab becomes visible,
 * on resume, on pull-to-refresh and on retry. onNewQueryListReceived then replaces the query rows
 * and their clear-history header at the top of the list when the result has changed.
 * recyclerItemList and recentQueries are shared state that these callbacks and the clear-history
 * handler all change.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.tabbedSearch.TabbedSearchActivity;
import in.mineto.learnaptandroid.adapters.HomeSearchAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.RecentQuery;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchFragment extends Fragment {

    @Bind(R.id.editText_search_query) EditText editText_search_query;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.imageview_retry) ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading) ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder) RelativeLayout relative_recyclerHolder;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.header_search) RelativeLayout relative_search_header;
    @Bind(R.id.cardview_search_edittext_holder) CardView cardView_editetext_holder;
    @Bind(R.id.imageview_up) ImageView imageView_up;


    int numberOfLoadedRecentLessons = 0;
    /**
     * Becomes true the first time the tab is reported visible. Until then onResume and initiate
     * skip the fetch, so no request is made for a tab that was never shown.
     */
    boolean initLoadCompleted = false;
    /**
     * Points at the most recently created instance. onDestroy clears it only if it still points at
     * that instance, so a newer fragment's reference survives an older one being destroyed.
     */
    static SearchFragment currentFragment;


    HomeSearchAdapter recyclerAdapter;
    /**
     * Backing list of the adapter, in order: zero or more RECENT_QUERY rows, then the
     * clear-history header when query rows exist, then iwSearchInPartItem. The removal logic uses
     * iwSearchInPartItem as the boundary.
     */
    List<IWRecyclerItem> recyclerItemList = null;

    IWRecyclerItem iwSearchInPartItem;
    /**
     * Created once per initiate and reused; it is appended after the query rows only when there is
     * at least one query.
     */
    IWRecyclerItem iwRecentQueryHeader;

    int maxRecentQueries;
    /**
     * Holds the queries currently shown; each server response is compared against it to decide
     * whether the rows need rebuilding.
     */
    List<RecentQuery> recentQueries;

    /**
     * Keeps the instance across configuration changes, so fields such as recentQueries and
     * initLoadCompleted survive an activity recreation.
     */
    public SearchFragment() {
        setRetainInstance(true);
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        if (getArguments() != null) {
        }

        currentFragment = this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_search, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setLayoutManager();
        setRetryListener();
        setSwipeListener();
        // Tapping the query box opens the search screen with no preset tab and no query.
        editText_search_query.setOnClickListener(queryBoxOnClickListener);
        initiate();
    }

    /**
     * Resets the list state: a new adapter holding only the search-in-part row, and recentQueries
     * emptied so the next response is treated as an initial load. The recycler is then shown. The
     * fetch runs at once only if the tab has already been visible, as on retry or when the view is
     * recreated.
     */
    private void initiate() {

        maxRecentQueries = 10;
        recentQueries = new ArrayList<>();
        recyclerItemList = new ArrayList<>();
        recyclerAdapter = new HomeSearchAdapter(getContext(),recyclerItemList);
        recyclerView.setAdapter(recyclerAdapter);

        iwSearchInPartItem = new IWRecyclerItem(IWRecyclerItem.ItemType.SEARCH_IN_PART,this);
        recyclerItemList.add(iwSearchInPartItem);
        recyclerAdapter.notifyItemInserted(recyclerItemList.indexOf(iwSearchInPartItem));

        CommonCardTitleOption ccto = new CommonCardTitleOption(-1, "","Clear history",clearHistoryClickListener);
        iwRecentQueryHeader = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER,ccto);

        setScreen(ScreenState.DONE);
        if (initLoadCompleted) refreshRecentQueries();


    }

    private void setSwipeListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecentQueries();
            }
        });
    }

    View.OnClickListener queryBoxOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launchSearchScreen(null,null);
        }
    };

    private void setRetryListener() {
        imageView_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOADING stays on screen only until initiate switches it to DONE.
                setScreen(ScreenState.LOADING);
                initiate();
            }
        });
    }

    private boolean lockOnLoad = false;
    /**
     * Requests recent queries, passing 1 and maxRecentQueries (10 after initiate). A response that
     * lacks total_entries, or reports zero, becomes an empty list, and that clears any rows
     * already shown. A failure only stops the refresh spinner and leaves the list as it is.
     */
    public void refreshRecentQueries() {

        if (!lockOnLoad && LearnaptUtil.isDataAdapterOn(getContext(),null)) {
            RetrofitHelper.getRetrofitService(getContext()).getRecentSearchQueries(1, maxRecentQueries, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject result, Response response) {
                    List<RecentQuery> receivedQueries = new ArrayList<>();
                    if (result.has("total_entries") && result.get("total_entries").getAsInt() > 0) {
                        JsonArray jQueries = result.getAsJsonArray("search_queries");
                        // The TypeToken carries the generic element type, so Gson builds
                        // RecentQuery objects rather than untyped maps.
                        Type listType = new TypeToken<ArrayList<RecentQuery>>() {}.getType();
                        receivedQueries = new Gson().fromJson(jQueries,listType);
                    }
                    onNewQueryListReceived(receivedQueries);
                    lockOnLoad = false;
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void failure(RetrofitError error) {
                    lockOnLoad = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else if (swipeRefreshLayout.isRefreshing() && !LearnaptUtil.isDataAdapterOn(getContext(),null)) {
            // Without a connection the toast appears only for a pull-to-refresh the user started;
            // calls from visibility or resume end silently.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), getString(R.string.error_learnapt_connection_unavailable),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Compares the response with recentQueries. Example: with nothing shown and three queries
     * received, three query rows plus the header (four items) are inserted at index 0, and the
     * list scrolls to the top. An empty response while rows exist removes them. Any other
     * non-empty response that differs in size or in any element replaces all the rows. A response
     * equal to the shown list, or two empty lists, changes nothing.
     */
    private void onNewQueryListReceived(List<RecentQuery> receivedQueries) {
        //Case 1: Initial load
        if (recentQueries.size() == 0 && receivedQueries.size() != 0) {
            List<IWRecyclerItem> recyclerItems = getIWItemsForQueries(receivedQueries);
            recyclerItemList.addAll(0,recyclerItems);
            recyclerAdapter.notifyItemRangeInserted(0,recyclerItems.size());
            recyclerView.scrollToPosition(0);
            recentQueries = receivedQueries;
        }
        //Case 2: All recent queries removed
        else if (recentQueries.size() > 0 && receivedQueries.size() == 0) {
            removeAllRecentQueriesFromList();
        }
        //Case 3: Number of queries receive is different
        else if (receivedQueries.size() != 0 && receivedQueries.size() != recentQueries.size()) {
            removeAllRecentQueriesFromList();
            List<IWRecyclerItem> recyclerItems = getIWItemsForQueries(receivedQueries);
            recyclerItemList.addAll(0,recyclerItems);
            recyclerAdapter.notifyItemRangeInserted(0,recyclerItems.size());
            recyclerView.scrollToPosition(0);
            recentQueries = receivedQueries;
        }
        //Case 4: Same number of queries receive. Check for difference
        else if (receivedQueries.size() != 0 && receivedQueries.size() == receivedQueries.size()
                && areDifferentQueryList(receivedQueries,recentQueries)) {
            removeAllRecentQueriesFromList();
            List<IWRecyclerItem> recyclerItems = getIWItemsForQueries(receivedQueries);
            recyclerItemList.addAll(0,recyclerItems);
            recyclerAdapter.notifyItemRangeInserted(0,recyclerItems.size());
            recyclerView.scrollToPosition(0);
            recentQueries = receivedQueries;
        }

    }

    /**
     * Returns false only when both lists have the same size and each pair at the same index is
     * equal by RecentQuery.equals. A size mismatch, or the first unequal pair, gives true.
     * Example: [a, b] against [a, c] stops at index 1 and returns true.
     */
    private boolean areDifferentQueryList(List<RecentQuery> receivedQueries, List<RecentQuery> recentQueries) {

        boolean result = true;
        if (receivedQueries.size() == recentQueries.size()) {
            for (int i = 0; i < receivedQueries.size(); i++) {
                RecentQuery recentQuery = recentQueries.get(i);
                RecentQuery receivedQuery = receivedQueries.get(i);
                if (!receivedQuery.equals(recentQuery)) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * Everything above iwSearchInPartItem is a query row or the header, so removing index 0 as
     * many times as its position leaves it first. Example: at index 4, four removals take the
     * three query rows and the header. If the item is absent, indexOf gives -1 and the loop does
     * not run. recentQueries is emptied so the next response counts as an initial load.
     */
    private void removeAllRecentQueriesFromList() {
        if (recyclerItemList.indexOf(iwSearchInPartItem)!=0) {
            int priorIndex = recyclerItemList.indexOf(iwSearchInPartItem);
            for (int index = priorIndex; index>0;index--) {
                recyclerItemList.remove(0);
                // Each removal is reported at position 0, because the remaining items shift up
                // after it.
                recyclerAdapter.notifyItemRemoved(0);
            }
        }
        recentQueries = new ArrayList<>();
    }

    /**
     * Asks the server to delete the search history behind a dialog the user cannot cancel. The
     * rows are removed only after the server confirms, and the dialog is dismissed on both
     * outcomes.
     */
    View.OnClickListener clearHistoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LearnaptUtil.isDataAdapterOn(getContext(),null)) {
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle("Clearing history");
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                RetrofitHelper.getRetrofitService(getContext()).deleteSearchHistory(new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        removeAllRecentQueriesFromList();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "Could not remove history, try again.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(getContext(), getString(R.string.error_learnapt_connection_unavailable),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds one RECENT_QUERY item per query, in order, each carrying this fragment in its
     * options, then adds the shared header as the last item. An empty input gives an empty list,
     * so no header appears without queries.
     */
    private List<IWRecyclerItem> getIWItemsForQueries(List<RecentQuery> receivedQueries) {
        List<IWRecyclerItem> recyclerItems = new ArrayList<>();
        if (receivedQueries.size()>0) {
            for (RecentQuery receivedQuery : receivedQueries) {
                List<Object> options = new ArrayList<>();
                options.add(this);
                IWRecyclerItem recyclerItem = new IWRecyclerItem(
                        IWRecyclerItem.ItemType.RECENT_QUERY,receivedQuery
                );
                recyclerItem.setOptions(options);
                recyclerItems.add(recyclerItem);
            }

            recyclerItems.add(iwRecentQueryHeader);
        }
       return recyclerItems;
    }

    /**
     * Each time the tab is reported visible, marks the first load as done and refreshes, so the
     * query list is fetched only once the user can see it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!initLoadCompleted) initLoadCompleted = true;
            refreshRecentQueries();
        }

    }

    private void setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    enum ScreenState {
        LOADING,
        DONE,
        RETRY
    }

    /**
     * hideAllElements runs first, so afterwards only one of the recycler, the progress bar or the
     * retry button is visible.
     */
    public void setScreen(ScreenState screenState) {

        hideAllElements();
        switch (screenState) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DONE:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                imageView_retryButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAllElements() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imageView_retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return to the screen, but only after the tab has been visible once.
        if (initLoadCompleted) refreshRecentQueries();
    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer instance's reference when an older one is destroyed
        // later.
        if (currentFragment == this) currentFragment = null;
        super.onDestroy();
    }

    public void onSearchInPartClicked(TabbedSearchActivity.SearchTabType tabType) {
        launchSearchScreen(tabType.getName(),null);
    }

    public void onRecentQueryClicked(RecentQuery recentQuery) {
        // Reopens the search with the tab and text stored on the clicked query.
        launchSearchScreen(recentQuery.getActiveTab(),recentQuery.getQueryText());
    }

    /**
     * Opens TabbedSearchActivity with optional extras: requestedTab when a tab name is given, and
     * requestedQuery with surrounding spaces trimmed, so "  sql " becomes "sql". A null or blank
     * query adds no extra, so the search screen opens empty.
     */
    public void launchSearchScreen(String tabTypeName, String query) {
        Intent intent = new Intent(getContext(), TabbedSearchActivity.class);
        if (tabTypeName != null) intent.putExtra("requestedTab",tabTypeName);
        if (query != null && query.trim().length() > 0) {
            intent.putExtra("requestedQuery",query.trim());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
