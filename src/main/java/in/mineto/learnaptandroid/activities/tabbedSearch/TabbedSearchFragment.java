/*
 * Runs one tab of a paged search: each instance is bound to a search tab type taken from its
 * arguments, registers with the hosting TabbedSearchActivity, and fills a grid-laid recycler list
 * one page at a time. onQueryUpdated resets the list and flags; fetchNextPage starts a
 * FetchNextPageAsync, which calls the Retrofit endpoint for the tab, parses the result array with
 * Gson and hands it back to onListPageLoaded on the main thread. The flags lockOnLoad,
 * lastPageLoaded, isSearchPending and the loadedPages counter are shared by these paths and gate
 * each request. The first page is fetched once the tab is visible; later pages come from
 * scroll-end events. Overlay instances search with an empty query and skip the first-page and
 * result-count callbacks to the activity.
 */
package in.mineto.learnaptandroid.activities.tabbedSearch;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.ViewAllListAdapter;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Organization;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabbedSearchFragment extends Fragment implements ViewAllListAdapter.OnScrollEndReachedListener {
    /**
     * Argument key under which newInstance stores the tab type id that onCreate reads back.
     */
    private static final String SEARCH_TYPE_ID = "param1";
    private static final String TAG = "tabbedSearch";

    /**
     * When true, the query is always the empty string and onViewCreated starts the search itself
     * instead of notifying the activity.
     */
    boolean isOverlayFragment = false;
    /**
     * Page size sent with every request; a page shorter than this marks the end, e.g. 7 items
     * against 10 sets lastPageLoaded.
     */
    int PER_PAGE = 10;
    FetchNextPageAsync fetchNextPageAsync;
    List<IWRecyclerItem> recyclerItems;
    /**
     * Totals per result kind, filled from the first page's response by readSearchCounts and passed
     * to the activity with onFirstPageReceived.
     */
    int lessonsCount, coursesCount, categoriesCount, usersCount, organizationsCount;
    /**
     * True while a fetch is in flight, so repeated scroll-end or visibility events cannot start
     * overlapping requests.
     */
    boolean lockOnLoad;
    boolean lastPageLoaded;
    CommonRecyclerScreen crs;
    ViewAllListAdapter adapter;
    /**
     * Count of pages loaded for the current query; the next request asks for page loadedPages + 1,
     * so pages are 1-based.
     */
    int loadedPages;
    /**
     * Set by onQueryUpdated and cleared by the first page or a zero result count; while set,
     * scroll-end events are ignored and becoming visible starts the fetch.
     */
    boolean isSearchPending;
    String activeQuery = null;
    boolean retryClicked = false;
    HashMap<TabbedSearchActivity.SearchTabType, Integer> tabResultHashMap;

    private TabbedSearchActivity tabbedSearchActivity;
    private int searchTypeID;

    public TabbedSearchFragment() {
    }

    public static TabbedSearchFragment newInstance(int searchTabTypeID) {
        TabbedSearchFragment fragment = new TabbedSearchFragment();
        Log.d(TAG, " fragment newInstance:" + searchTabTypeID);
        Bundle args = new Bundle();
        args.putInt(SEARCH_TYPE_ID, searchTabTypeID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * tabbedSearchActivity is set in onAttach, which runs before this, so the fragment can
     * register itself under its tab type here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchTypeID = getArguments().getInt(SEARCH_TYPE_ID);
            Log.d(TAG, " assigned type:" + searchTypeID);
            tabbedSearchActivity.registerTabbedFragment(this, getActiveSearchType());
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_tabbed_search, container, false);
        crs = new CommonRecyclerScreen(getContext(), rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addClickListener();
        setupLayoutManager();
        // An overlay fragment has no activity-driven query, so it starts its own search as soon as
        // the view exists.
        if (isOverlayFragment) {
            onQueryUpdated();
        } else {
            tabbedSearchActivity.onFragmentViewCreated(getActiveSearchType());
        }
    }

    private void setupLayoutManager() {
        int span = getSpanBasedOnMode();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), span);
        setSpanSizeLookUpForLayoutManager(gridLayoutManager);
        crs.setLayoutManager(gridLayoutManager);
    }

    /**
     * Column count of the grid: one column for list-style tabs, or a resource-defined count for
     * lesson and course tiles.
     */
    private int getSpanBasedOnMode() {
        int span = 1;
        switch (getIwItemType()) {
            case LESSON_TILE:
                span = getResources().getInteger(R.integer.maxtile_lesson_general);
                break;
            case COURSE_TILE:
                span = getResources().getInteger(R.integer.maxtile_course_general);
                break;
        }
        return span;
    }

    public String getActiveQuery() {
        return activeQuery;
    }

    public void setActiveQuery(String activeQuery) {
        this.activeQuery = activeQuery;
    }

    /**
     * Tiles take one column and every other item type takes the full row; with maxSpan 3, a lesson
     * tile gets 1 and a loading row gets 3. The lookup reads recyclerItems at layout time, so it
     * must be the same list the adapter shows.
     */
    private void setSpanSizeLookUpForLayoutManager(GridLayoutManager layoutManager) {
        final int maxSpan = layoutManager.getSpanCount();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (recyclerItems.get(i).getItemType()) {
                    case LESSON_TILE:
                        return (maxSpan == 1 ? maxSpan : 1);
                    case COURSE_TILE:
                        return (maxSpan == 1 ? maxSpan : 1);
                    case SPACE:
                        return maxSpan;
                    case FULL_SPAN_HEADER:
                        return maxSpan;
                    case MORE_LOADING:
                        return maxSpan;
                    default:
                        return maxSpan;
                }

            }
        });
    }

    /**
     * Retry restarts the whole query from page 1 rather than repeating the failed page.
     */
    private void addClickListener() {
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onQueryUpdated();
            }
        });
    }


    /**
     * Resolves the stored integer id to its tab type on every call; nothing is cached.
     */
    public TabbedSearchActivity.SearchTabType getActiveSearchType() {
        TabbedSearchActivity.SearchTabType activeSearchtype = TabbedSearchActivity.SearchTabType.getTypeForID(searchTypeID);
        return activeSearchtype;
    }

    /**
     * The host must be a TabbedSearchActivity; any other host makes the cast throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabbedSearchActivity = (TabbedSearchActivity) activity;
    }


    /**
     * Starts a fresh search: rebuilds the list and adapter, cancels any running fetch, resets
     * paging flags, then fetches only if the tab is visible.
     */
    public void onQueryUpdated() {
        Log.d(TAG, "onQuery updated received");
        if (isOverlayFragment) activeQuery = "";
        else activeQuery = tabbedSearchActivity.getActiveSearchText();
        isSearchPending = true;
        if (LearnaptUtil.isDataAdapterOn(getContext(), null)) {
            recyclerItems = new ArrayList<>();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            adapter = new ViewAllListAdapter(getContext(), recyclerItems, this);
            loadedPages = 0;
            // Cancelling before the flags are reset means a result from the previous query never
            // reaches onListPageLoaded, since a cancelled AsyncTask skips onPostExecute.
            forceStopBackgroundProcess();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            crs.attachAdapter(adapter);
            // The loading-more row is the only item while the first page is awaited.
            LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
            // Released after cancelling so the new query's first fetch is not blocked by the old
            // task's lock.
            lockOnLoad = false;
            lastPageLoaded = false;
            searchNewQueryIfVisibleAndPending();
        } else {
            // With no connection, nothing is fetched and isSearchPending stays true, so the retry
            // button can run this method again.
            crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            Toast.makeText(getContext(), getResources().getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Defers network work for hidden tabs until setUserVisibleHint reports them visible.
     */
    private void searchNewQueryIfVisibleAndPending() {
        if (isSearchPending && getUserVisibleHint()) {
            fetchNextPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            searchNewQueryIfVisibleAndPending();
        }
    }

    public boolean isOverlayFragment() {
        return isOverlayFragment;
    }

    public void setOverlayFragment(boolean overlayFragment) {
        isOverlayFragment = overlayFragment;
    }

    /**
     * While the first page is pending, scroll events are ignored; that fetch is driven by
     * visibility instead.
     */
    @Override
    public void OnScrollEndReached() {
        if (!isSearchPending) fetchNextPage();
    }

    /**
     * Takes the lock before any check; if offline or already at the last page, the lock is
     * released and the retry screen is shown only when nothing has loaded yet.
     */
    private void fetchNextPage() {
        if (!lockOnLoad) {
            lockOnLoad = true;
            if (LearnaptUtil.isDataAdapterOn(getContext(), null) && !lastPageLoaded) {
                fetchNextPageAsync = new FetchNextPageAsync();

                fetchNextPageAsync.execute(
                        getContext()
                );
            } else {
                lockOnLoad = false;
                if (!lastPageLoaded && loadedPages == 0) {
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                }
            }
        }
    }

    /**
     * A null list means the background request or parsing failed. Example: a first page with 0
     * items sets loadedPages to 1 and lastPageLoaded to true, adds the no-result row, and adds no
     * loading row.
     */
    private void onListPageLoaded(List<?> list) {
        lockOnLoad = false;
        if (list == null) {
            crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            // Only the tab the activity is tracking reports the failure, so one failed request is
            // reported once, not by every tab.
            if (tabbedSearchActivity.getTrackableType() == getActiveSearchType())
                tabbedSearchActivity.onCallFailed();
        } else {
            loadedPages++;
            if (list.size() < PER_PAGE) lastPageLoaded = true;
            // The loading row is removed before appending so it stays the last item once re-added
            // below.
            LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
            if (loadedPages == 1) {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
                isSearchPending = false;
                if (list.size() == 0) {
                    IWRecyclerItem ack = new IWRecyclerItem(IWRecyclerItem.ItemType.NO_SEARCH_RESULT_ACK, this);
                    recyclerItems.add(ack);
                    adapter.notifyItemInserted(recyclerItems.size() - 1);
                }
                // Runs once per query, because loadedPages is 1 only on the first successful page.
                if (!isOverlayFragment)
                    tabbedSearchActivity.onFirstPageReceived(activeQuery, getActiveSearchType(), lessonsCount, coursesCount, categoriesCount, usersCount, organizationsCount);
            }
            if (list.size() > 0) addItemsToRecyclerList(list);
            // A loading row at the end marks that more pages remain for the next scroll-end fetch.
            if (!lastPageLoaded) LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
        }
    }

    /**
     * The exception is swallowed, covering the case where no task has been started yet and
     * fetchNextPageAsync is null.
     */
    private void forceStopBackgroundProcess() {
        try {
            fetchNextPageAsync.cancel(true);
            fetchNextPageAsync = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Wraps each model in an IWRecyclerItem of the tab's item type and notifies one inserted
     * range; with 10 items present and 10 new, positions 10 to 19 are inserted.
     */
    private void addItemsToRecyclerList(List<?> list) {
        List<IWRecyclerItem> newList = new ArrayList<>();
        IWRecyclerItem.ItemType itemType = getIwItemType();
        for (int i = 0; i < list.size(); i++) {
            newList.add(new IWRecyclerItem(itemType, list.get(i)));
        }
        int sizeBeforeAdd = recyclerItems.size();
        recyclerItems.addAll(newList);
        adapter.notifyItemRangeInserted(sizeBeforeAdd, newList.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        forceStopBackgroundProcess();
    }

    /**
     * Tab types without a mapping fall back to SPACE, which the span lookup treats as full row.
     */
    private IWRecyclerItem.ItemType getIwItemType() {
        IWRecyclerItem.ItemType itemType = IWRecyclerItem.ItemType.SPACE;
        switch (getActiveSearchType()) {
            case TAB_LESSONS:
                itemType = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case TAB_COURSES:
                itemType = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            case TAB_CATEGORIES:
                itemType = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case TAB_USERS:
                itemType = IWRecyclerItem.ItemType.USER_TILE;
                break;
            case TAB_ORGANIZATIONS:
                itemType = IWRecyclerItem.ItemType.ORGANIZATION_TILE;
                break;
        }
        return itemType;
    }

    /**
     * When the activity reports zero results for this tab while its search is pending, the fetch
     * is stopped, paging ends, and the no-result row replaces the loading row. The map must hold
     * an entry for this tab, since unboxing a missing value throws.
     */
    public void onResultCountReceived(HashMap<TabbedSearchActivity.SearchTabType, Integer> tabResultHashMap) {
        if (!isOverlayFragment) {
            this.tabResultHashMap = tabResultHashMap;
            int count = this.tabResultHashMap.get(getActiveSearchType());
            if (count == 0 && isSearchPending) {
                isSearchPending = false;
                lastPageLoaded = true;
                forceStopBackgroundProcess();
                lockOnLoad = false;
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                IWRecyclerItem ack = new IWRecyclerItem(IWRecyclerItem.ItemType.NO_SEARCH_RESULT_ACK, this);
                recyclerItems.add(ack);
                adapter.notifyItemInserted(recyclerItems.size() - 1);
            }
        }
    }

    /**
     * Fields are read in order; if one is missing the rest keep their previous values and the
     * error is only printed.
     */
    private void readSearchCounts(JsonObject searchObject) {
        try {
            lessonsCount = searchObject.get("lessons_count").getAsInt();
            coursesCount = searchObject.get("courses_count").getAsInt();
            categoriesCount = searchObject.get("categories_count").getAsInt();
            usersCount = searchObject.get("users_count").getAsInt();
            organizationsCount = searchObject.get("organizations_count").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public HashMap<TabbedSearchActivity.SearchTabType, Integer> getSearchTypeResultCountMap() {
        return tabResultHashMap;
    }

    /**
     * Forwards to the activity only while the fragment is attached.
     */
    public void onOptionalTypeClicked(TabbedSearchActivity.SearchTabType searchTabType) {
        if (tabbedSearchActivity != null)
            tabbedSearchActivity.scrollToTabType(searchTabType);
    }

    public void onEditQueryRequested() {
        if (tabbedSearchActivity != null)
            tabbedSearchActivity.onEditQueryRequested();
    }

    /**
     * Fetches one page off the main thread for the current tab type and returns null on any
     * failure.
     */
    class FetchNextPageAsync extends AsyncTask<Context, Integer, List<?>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<?> doInBackground(Context... params) {
            Context context = params[0];
            List<?> list = null;
            Log.d("page", loadedPages + 1 + " to load");
            // The query is re-read here, so a request always uses the activity's current search
            // text.
            if (isOverlayFragment) activeQuery = "";
            else
                activeQuery = tabbedSearchActivity.getActiveSearchText();
            try {
                JsonArray jsonArray = null;
                Type type = null;
                JsonObject searchObject = null;
                // Each case picks the endpoint, the JSON array key and the Gson list type for the
                // tab; all request page loadedPages + 1 with PER_PAGE items.
                switch (getActiveSearchType()) {
                    case TAB_LESSONS:
                        searchObject = RetrofitHelper
                                .getRetrofitService(context)
                                .getTabbedSearchLessons(
                                        activeQuery,
                                        tabbedSearchActivity.isNeedToTrackHistory(),
                                        loadedPages + 1,
                                        PER_PAGE);
                        jsonArray = searchObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        break;
                    case TAB_COURSES:
                        searchObject = RetrofitHelper
                                .getRetrofitService(context)
                                .getTabbedSearchCourses(
                                        activeQuery,
                                        tabbedSearchActivity.isNeedToTrackHistory(),
                                        loadedPages + 1,
                                        PER_PAGE);
                        jsonArray = searchObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                        break;
                    case TAB_CATEGORIES:
                        searchObject = RetrofitHelper
                                .getRetrofitService(context)
                                .getTabbedSearchCategories(
                                        activeQuery,
                                        tabbedSearchActivity.isNeedToTrackHistory(),
                                        loadedPages + 1,
                                        PER_PAGE);
                        jsonArray = searchObject.getAsJsonArray("categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                        break;
                    case TAB_USERS:
                        searchObject = RetrofitHelper
                                .getRetrofitService(context)
                                .getTabbedSearchUsers(
                                        activeQuery,
                                        tabbedSearchActivity.isNeedToTrackHistory(),
                                        loadedPages + 1,
                                        PER_PAGE);
                        jsonArray = searchObject.getAsJsonArray("users");
                        type = new TypeToken<ArrayList<User>>() {
                        }.getType();
                        break;
                    case TAB_ORGANIZATIONS:
                        searchObject = RetrofitHelper
                                .getRetrofitService(context)
                                .getTabbedSearchOrganizations(
                                        activeQuery,
                                        tabbedSearchActivity.isNeedToTrackHistory(),
                                        loadedPages + 1,
                                        PER_PAGE);
                        jsonArray = searchObject.getAsJsonArray("organizations");
                        type = new TypeToken<ArrayList<Organization>>() {
                        }.getType();
                        break;
                }
                // The count fields are read only with the first page of a query.
                if (loadedPages == 0) readSearchCounts(searchObject);
                // Any exception above leaves list null, which onListPageLoaded treats as a failed
                // call.
                list = new Gson().fromJson(jsonArray, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * Runs on the main thread, so onListPageLoaded can touch the adapter and views directly.
         */
        @Override
        protected void onPostExecute(List<?> list) {
            super.onPostExecute(list);
            onListPageLoaded(list);
        }
    }
}
