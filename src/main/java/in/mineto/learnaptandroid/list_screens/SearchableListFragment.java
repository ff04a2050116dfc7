/*
 * Shows one paged list of educators, categories, lessons, courses or users inside
 * ViewAllListActivity, optionally filtered by a search query, and picks the server endpoint, JSON
 * array key and row type from the tab mode given in its arguments. searchForNewQuery resets the
 * list and starts the first fetch. Each FetchNextPageAsync calls the REST service off the main
 * thread, stores the total count and deserializes one page with Gson. onListPageLoaded then adds a
 * header, the rows and a trailing loading card on the main thread, and the adapter's scroll-end
 * callback asks for the next page. The fields lockOnLoad, loadedPages and lastPageLoaded are
 * shared by these steps so that only one page is requested at a time and pages are appended in
 * order.
 */
package in.mineto.learnaptandroid.list_screens;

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
import in.mineto.learnaptandroid.models.Educator;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's scroll-end listener, so reaching the bottom of the grid drives pagination
 * through fetchNextPage.
 */
public class SearchableListFragment extends Fragment implements ViewAllListAdapter.OnScrollEndReachedListener {

    private static final String ARG_TAB_TYPE = "tabType";
    private static final String ARG_IS_SEARCH_ONLY = "searchOnly";

    /**
     * Host activity set in onAttach. It supplies the current query and the educator, category,
     * user and organization ids used by the requests, and it receives the first-page result count.
     */
    private ViewAllListActivity viewAllActivity;
    /**
     * Raw id from the arguments. It is turned into activeTabMode by
     * ViewAllListActivity.TabType.getTabTypeForID in onCreate.
     */
    private int tabTypeId;
    /**
     * Decides the endpoint, the JSON array key, the Gson type, the row type, the grid span and the
     * header wording in every switch below.
     */
    private ViewAllListActivity.TabType activeTabMode;

    /**
     * When true, an empty or null query leaves the list untouched instead of fetching an
     * unfiltered list.
     */
    boolean isSearchOnly;
    ViewAllListAdapter adapter;

    // variables for recycler list
    CommonRecyclerScreen crs;
    /**
     * Backing list that is shared with the current adapter and read by the span lookup. It is
     * replaced by a new list on every new search, and notifications are sent to the adapter built
     * on that list.
     */
    List<IWRecyclerItem> recyclerItems;

    /**
     * Running page task, kept so that a new search or onDestroy can cancel it. It is null until
     * the first fetch and after a cancel.
     */
    FetchNextPageAsync fetchNextPageAsync;
    /**
     * Also sets the next page number as loadedPages + 1. Zero means nothing has arrived yet for
     * the current query, which decides between the retry screen and the silent paths.
     */
    int loadedPages; // how many pages of items are loaded.
    /**
     * Page size sent to the server and also the threshold for detecting the end. A page shorter
     * than this marks the list as complete.
     */
    int PER_PAGE = 10;
    /**
     * lockOnLoad is set while a page request is pending so that repeated scroll-end callbacks do
     * not start a second one. lastPageLoaded stops further requests once a short page arrives.
     */
    boolean lockOnLoad, lastPageLoaded;
    /**
     * Written by the background task from the "total_entries" field and read on the main thread
     * for the header title and the activity callback.
     */
    int resultsCount; // total number of result items matched
    /**
     * Query used for the list currently shown. Comparing it with the activity's query lets
     * searchForNewQuery skip a repeated search.
     */
    String activeQuery = null;
    /**
     * Set by the retry button so that searchForNewQuery reloads even when the query has not
     * changed.
     */
    boolean retryClicked = false;

    public SearchableListFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tabTypeId  Id of the tab type for which this search query has to be made
     * @param searchOnly If true, nothing is fetched until a non-empty query is set.
     * @return A new instance of fragment SearchableListFragment.
     */
    public static SearchableListFragment newInstance(int tabTypeId, boolean searchOnly) {
        // The tab id and search-only flag travel in the arguments Bundle and are read back in
        // onCreate, so they survive the fragment being recreated by the framework.
        SearchableListFragment fragment = new SearchableListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_TYPE, tabTypeId);
        args.putBoolean(ARG_IS_SEARCH_ONLY, searchOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the list, page counters and
        // query fields keep their values while views and the host activity are rebuilt.
        setRetainInstance(true);
        // Without arguments, tabTypeId stays 0, isSearchOnly stays false and activeTabMode stays
        // null, and the switches on activeTabMode would then fail.
        if (getArguments() != null) {
            tabTypeId = getArguments().getInt(ARG_TAB_TYPE);
            isSearchOnly = getArguments().getBoolean(ARG_IS_SEARCH_ONLY, false);
            activeTabMode = ViewAllListActivity.TabType.getTabTypeForID(tabTypeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_searchable_list, container, false);
    }

    /**
     * Builds the shared recycler screen wrapper on the new view. Setup and the first search run
     * only once onAttach has stored the host activity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crs = new CommonRecyclerScreen(getContext(), view);

        // Order matters: the layout manager has to exist before searchForNewQuery attaches the
        // adapter and the first page arrives.
        if (viewAllActivity != null) {
            setClickListener();
            setupLayoutManager();
            searchForNewQuery();
        }
    }

    /**
     * A retry tap forces a full reload of the current query, even though activeQuery already
     * equals the activity's query.
     */
    private void setClickListener() {
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryClicked = true;
                searchForNewQuery();
            }
        });
    }

    /**
     * Starts a fresh list for the activity's current query, or returns early when that query is
     * already shown and no retry was requested. For example, calling it twice with "java" fetches
     * once, while a retry tap in between fetches again.
     */
    public void searchForNewQuery() {
        if (viewAllActivity != null) {
            // Two null queries never match here because activeQuery must be non-null, so a
            // fragment whose query is still null reloads on each call.
            if (activeQuery != null && activeQuery.equals(viewAllActivity.activeQuery) && !retryClicked)
                return; // we already have a list for same query

            // so we need to make new search request for updated query
            activeQuery = viewAllActivity.activeQuery;
            retryClicked = false;

            if (LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // In search-only mode with an empty query nothing is reset or fetched, and
                // whatever is already on screen stays.
                if (!isSearchOnly || (activeQuery != null && activeQuery.length() != 0)) {
                    recyclerItems = new ArrayList<>();
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                    // A new list and a new adapter are built on every search, which keeps rows
                    // from an earlier query out of the new results.
                    adapter = new ViewAllListAdapter(getContext(), recyclerItems, this);
                    loadedPages = 0;
                    // Cancels any pending page of the previous query. A cancelled AsyncTask does
                    // not run onPostExecute, so its stale page cannot be appended to the new list.
                    // When no task exists yet, the catch in forceStopBackgroundProcess absorbs the
                    // null.
                    forceStopBackgroundProcess();
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.LOADING);
                    // Both flags are cleared after the cancel, because the cancelled task never
                    // reaches onListPageLoaded and would otherwise leave lockOnLoad set and block
                    // the first fetch.
                    lockOnLoad = lastPageLoaded = false;
                    crs.attachAdapter(adapter);
                    fetchNextPage();
                }
            } else {
                // Without a connection the retry screen is shown and the list is left as it was.
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                Toast.makeText(getContext(), getResources().getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getContext(), "No activity found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Column count for the grid. Only lesson and course tiles read a resource value, and every
     * other mode uses one column so that each row fills the width.
     */
    private int getSpanBasedOnMode() {
        int ret = 1;

        switch (getIwItemType()) {
            case LESSON_TILE:
                ret = getResources().getInteger(R.integer.maxtile_lesson_general);
                break;
            case COURSE_TILE:
                ret = getResources().getInteger(R.integer.maxtile_course_general);
                break;
        }

        return ret;
    }

    private void setupLayoutManager() {
        int span = getSpanBasedOnMode();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), span);
        setSpanSizeLookUpForLayoutManager(gridLayoutManager);
        crs.setLayoutManager(gridLayoutManager);
    }

    /**
     * Tiles take one column each, while loading, spacer and header rows, and any type not listed,
     * take the full width. With a span of 3, a header fills the row and three tiles share the next
     * one.
     */
    private void setSpanSizeLookUpForLayoutManager(GridLayoutManager layoutManager) {
        final int maxSpan = layoutManager.getSpanCount();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int spans = maxSpan;
                // The lookup indexes recyclerItems directly, so the list given to the adapter and
                // this field have to stay the same object.
                IWRecyclerItem listItem = recyclerItems.get(position);
                switch (listItem.getItemType()) {
                    case MORE_LOADING:
                    case SPACE:
                    case FULL_SPAN_HEADER:
                        spans = maxSpan;
                        break;
                    case LESSON_TILE:
                    case COURSE_TILE:
                        spans = 1;
                        break;
                }

                return spans;
            }
        });
    }

    /**
     * Cancels the pending page task with interruption allowed. When no task has been started the
     * field is null, and the resulting exception is caught and only printed.
     */
    private void forceStopBackgroundProcess() {
        try {
            fetchNextPageAsync.cancel(true);
            fetchNextPageAsync = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ViewAllListActivity.TabType getActiveTabMode() {
        return activeTabMode;
    }

    public void setActiveTabMode(ViewAllListActivity.TabType activeTabMode) {
        this.activeTabMode = activeTabMode;
    }

    public ViewAllListActivity getViewAllActivity() {
        return viewAllActivity;
    }

    /**
     * Injected by onAttach. Other callers can replace the activity whose query and ids the
     * requests read.
     */
    public void setViewAllActivity(ViewAllListActivity viewAllActivity) {
        this.viewAllActivity = viewAllActivity;
    }

    @Override
    public void OnScrollEndReached() {
        fetchNextPage();
    }

    /**
     * Starts one page request when none is pending, the connection check passes and more pages
     * remain. Otherwise it releases the lock right away.
     */
    private void fetchNextPage() {
        if(!lockOnLoad) {
            lockOnLoad = true;
            if (LearnaptUtil.isDataAdapterOn(getContext(), null) && !lastPageLoaded) {
                fetchNextPageAsync = new FetchNextPageAsync();
                fetchNextPageAsync.execute(getContext());
            } else {
                lockOnLoad = false;
                // The retry screen appears only when nothing was loaded for this query. Once rows
                // are on screen, an offline scroll-end quietly does nothing and a later scroll can
                // try again.
                if (!lastPageLoaded && loadedPages == 0) {
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                }
            }
        }
    }

    /**
     * Main-thread handler for one fetched page. A null list means the background request or
     * parsing threw.
     */
    private void onListPageLoaded(List<?> itemListReceived) {
        // The lock is released first so that the next scroll-end can request another page,
        // including after an error.
        lockOnLoad = false;

        if (itemListReceived == null) {
            // there may be error. keep retry screen
            crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
        } else {
            loadedPages++;
            // With PER_PAGE at 10, a page of 7 items ends paging. When the total is exactly 10,
            // the second request returns 0 items and ends it instead.
            if (itemListReceived.size() < PER_PAGE)
                lastPageLoaded = true;

            // Only the first page sets the screen to done, reports resultsCount to the activity
            // and adds a header row above the items.
            if (loadedPages == 1) { // first page loaded
                crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
                viewAllActivity.onTabFirstPageFetched(activeTabMode, resultsCount); // report the total count to the activity
                // add a top header card as description of result
                if(itemListReceived.size() == 0) {
                    // there are no results for this search. keep showing a top message that nothing was found
                    IWRecyclerItem topDescItem = new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK,
                            "No result to show");
                    recyclerItems.add(topDescItem);
                    int position = recyclerItems.size() - 1;
                    adapter.notifyItemInserted(position);
                } else {
                    // The header text comes from getSearchResultTitle, for example "12 lessons
                    // matched `java`".
                    CommonCardTitleOption commonCardTitleOption = new CommonCardTitleOption(
                            0,
                            getSearchResultTitle(),
                            null,
                            null
                    );
                    IWRecyclerItem topDescItem = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER, commonCardTitleOption);
                    recyclerItems.add(topDescItem);
                    int position = recyclerItems.size() - 1;
                    adapter.notifyItemInserted(position);
                }
            } else {
                // remove loading status card
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
            }

            if (itemListReceived.size() > 0)
                addItemsToRecyclerList(itemListReceived);

            // The loading card goes last and stays there until the next page replaces it, and it
            // is skipped after the final page.
            if (!lastPageLoaded) {
                // add loading more status card
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            }

        }
    }

    /**
     * Converts one page into rows and appends them. Notifying only the inserted range keeps
     * existing rows in place: with a header plus 10 items already shown, prevSize is 11 and the
     * next 10 rows are announced at positions 11 through 20.
     */
    private void addItemsToRecyclerList(List<?> itemListReceived) {
        int prevSize = recyclerItems.size();
        List<IWRecyclerItem> curPageIWItems = new ArrayList<>();
        // The category modes listed here build their rows with the Educator or Category helpers,
        // passing the activity's educator details and boolean flags. Only
        // EDUCATOR_CATEGORY_CHILDREN_CATEGORIES passes false as the last flag. All other modes
        // wrap each object in a row of the type chosen by getIwItemType.
        switch (activeTabMode) {
            case EDUCATOR_ALL_CATEGORIES:
                //noinspection unchecked
                curPageIWItems = Educator.getIWItemsForCategories(viewAllActivity.educatorUserOrgID, viewAllActivity.educatorID, viewAllActivity.educatorName, (List<Category>) itemListReceived, viewAllActivity.educatorType, false, true);
                break;
            case EDUCATOR_ALL_ROOT_CATEGORIES:
                //noinspection unchecked
                curPageIWItems = Educator.getIWItemsForCategories(viewAllActivity.educatorUserOrgID, viewAllActivity.educatorID, viewAllActivity.educatorName, (List<Category>) itemListReceived, viewAllActivity.educatorType, false, true);
                break;
            case EDUCATOR_CATEGORY_CHILDREN_CATEGORIES:
                //noinspection unchecked
                curPageIWItems = Educator.getIWItemsForCategories(viewAllActivity.educatorUserOrgID, viewAllActivity.educatorID, viewAllActivity.educatorName, (List<Category>) itemListReceived, viewAllActivity.educatorType, false, false);
                break;
            case EDUCATOR_CATEGORY_DESC_CATEGORIES:
                //noinspection unchecked
                curPageIWItems = Educator.getIWItemsForCategories(viewAllActivity.educatorUserOrgID, viewAllActivity.educatorID, viewAllActivity.educatorName, (List<Category>) itemListReceived, viewAllActivity.educatorType, false, true);
                break;
            case CATEGORY_CHILD_CATEGORIES:
                //noinspection unchecked
                curPageIWItems = Category.getIWItemsForCategories((List<Category>) itemListReceived, false);
                break;
            default:
                curPageIWItems = getBasicRecyclerItems(itemListReceived);
                break;
        }

        recyclerItems.addAll(curPageIWItems);
        adapter.notifyItemRangeInserted(prevSize, curPageIWItems.size());
    }

    /**
     * Wraps each deserialized object, unchanged and in order, in a row whose type depends only on
     * the tab mode.
     */
    private List<IWRecyclerItem> getBasicRecyclerItems(List<?> itemListReceived) {
        List<IWRecyclerItem> iwItems = new ArrayList<>();
        IWRecyclerItem.ItemType iwItemType = getIwItemType();
        for (int i = 0; i < itemListReceived.size(); i++) {
            iwItems.add(new IWRecyclerItem(iwItemType, itemListReceived.get(i)));
        }

        return iwItems;
    }

    /**
     * The host is cast to ViewAllListActivity, so attaching to any other activity throws
     * ClassCastException. The activity reads its intent first if its tab types are still null, and
     * then records this fragment through addSearchableFragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewAllActivity = (ViewAllListActivity) activity;
        if (viewAllActivity.activeTabTypes == null)
            ((ViewAllListActivity) activity).readIntent();
        viewAllActivity.addSearchableFragment(this);
    }

    /**
     * Builds the first-page header text as the total count, a singular or plural noun chosen by
     * the tab mode, and the query when one is set. For example, resultsCount 1 in
     * EDUCATOR_ALL_COURSES with query "art" gives "1 course matched `art`". A mode not listed
     * gives just the number.
     */
    private String getSearchResultTitle() {
        String title = "";
        title += resultsCount;
        switch (activeTabMode) {
            case ALL_TYPED_EDUCATORS: {
                title += resultsCount == 1 ? " educator" : " educators";
            }
            break;
            case ORGANIZATION_TYPED_EDUCATORS: {
                title += resultsCount == 1 ? " educator" : " educators";
            }
            break;
            case USER_TYPED_EDUCATORS: {
                title += resultsCount == 1 ? " educator" : " educators";
            }
            break;
            case EDUCATOR_ALL_CATEGORIES: {
                title += resultsCount == 1 ? " category" : " categories";
            }
            break;
            case EDUCATOR_ALL_ROOT_CATEGORIES: {
                title += resultsCount == 1 ? " category" : " categories";
            }
            break;
            case EDUCATOR_ALL_LESSONS: {
                title += resultsCount == 1 ? " lesson" : " lessons";
            }
            break;
            case EDUCATOR_ALL_COURSES: {
                title += resultsCount == 1 ? " course" : " courses";
            }
            break;

            case EDUCATOR_CATEGORY_LESSONS: {
                title += resultsCount == 1 ? " lesson" : " lessons";
            }
            break;
            case EDUCATOR_CATEGORY_COURSES: {
                title += resultsCount == 1 ? " course" : " courses";
            }
            break;
            case EDUCATOR_CATEGORY_CHILDREN_CATEGORIES:
                title += resultsCount == 1 ? " category" : " categories";
                break;
            case EDUCATOR_CATEGORY_DESC_CATEGORIES:
                title += resultsCount == 1 ? " category" : " categories";
                break;
            case USER_RECENT_LESSONS: {
                title += resultsCount == 1 ? " lesson" : " lessons";
            }
            break;
            case USER_RECENT_COURSES: {
                title += resultsCount == 1 ? " course" : " courses";
            }
            break;
            case USER_FAVOURITE_LESSONS: {
                title += resultsCount == 1 ? " lesson" : " lessons";
            }
            break;
            case USER_FAVOURITE_COURSES: {
                title += resultsCount == 1 ? " course" : " courses";
            }
            break;
            case USER_FOLLOWING_USER_TYPED: {
                title += resultsCount == 1 ? " user" : " users";
            }
            break;
            case USER_FOLLOWING_ORG_TYPED: {
                title += resultsCount == 1 ? " organization" : " organizations";
            }
            break;
            case USER_FOLLOWERS: {
                title += resultsCount == 1 ? " follower" : " followers";
            }
            break;
            case ORGANIZATION_FOLLOWERS: {
                title += resultsCount == 1 ? " follower" : " followers";
            }
            break;
            case CATEGORY_CHILD_CATEGORIES:
                title += resultsCount == 1 ? " category" : " categories";
                break;
            case CATEGORY_DESCENDANT_CATEGORIES:
                title += resultsCount == 1 ? " category" : " categories";
                break;
            case CATEGORY_LESSONS:
                title += resultsCount == 1 ? " lesson" : " lessons";
                break;
            case CATEGORY_COURSES:
                title += resultsCount == 1 ? " course" : " courses";
                break;
            case USER_FAVOURITE_CATEGORIES:
                title += resultsCount == 1 ? " category" : " categories";
                break;
            case POPULAR_LESSONS:
                title += resultsCount == 1 ? " lesson" : " lessons";
                break;
            case FEATURED_LESSONS:
                title += resultsCount == 1 ? " lesson" : " lessons";
                break;
            case POPULAR_COURSES:
                title += resultsCount == 1 ? " course" : " courses";
                break;
            case FEATURED_COURSES:
                title += resultsCount == 1 ? " course" : " courses";
                break;

        }
        // An empty or null query adds no suffix, so an unfiltered list gets a header such as "25
        // lessons".
        if (activeQuery != null && activeQuery.length() > 0) {
            title += " matched `" + activeQuery + "`";
        }

        return title;
    }

    /**
     * Maps the tab mode to the row type used by getBasicRecyclerItems and getSpanBasedOnMode.
     * Modes not listed fall back to SPACE.
     */
    private IWRecyclerItem.ItemType getIwItemType() {
        IWRecyclerItem.ItemType type;
        switch (activeTabMode) {
            case ALL_TYPED_EDUCATORS:
                type = IWRecyclerItem.ItemType.EDUCATOR;
                break;
            case ORGANIZATION_TYPED_EDUCATORS:
                type = IWRecyclerItem.ItemType.EDUCATOR;
                break;
            case USER_TYPED_EDUCATORS:
                type = IWRecyclerItem.ItemType.EDUCATOR;
                break;
            case EDUCATOR_ALL_CATEGORIES:
                type = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case CATEGORY_CHILD_CATEGORIES:
                type = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case EDUCATOR_ALL_ROOT_CATEGORIES:
                type = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case EDUCATOR_CATEGORY_CHILDREN_CATEGORIES:
                type = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case EDUCATOR_CATEGORY_DESC_CATEGORIES:
                type = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case USER_FOLLOWING_USER_TYPED:
                type = IWRecyclerItem.ItemType.USER_TILE;
                break;
            case USER_FOLLOWING_ORG_TYPED:
                type = IWRecyclerItem.ItemType.ORGANIZATION_TILE;
                break;
            case USER_FOLLOWERS:
                type = IWRecyclerItem.ItemType.USER_TILE;
                break;
            case ORGANIZATION_FOLLOWERS:
                type = IWRecyclerItem.ItemType.USER_TILE;
                break;
            case EDUCATOR_ALL_LESSONS:
                type = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case EDUCATOR_ALL_COURSES:
                type = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            case EDUCATOR_CATEGORY_LESSONS:
                type = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case EDUCATOR_CATEGORY_COURSES:
                type = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            case USER_RECENT_LESSONS:
                type = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case USER_RECENT_COURSES:
                type = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            case USER_FAVOURITE_LESSONS:
                type = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case USER_FAVOURITE_COURSES:
                type = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            case CATEGORY_DESCENDANT_CATEGORIES:
                type = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case CATEGORY_LESSONS:
                type = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case CATEGORY_COURSES:
                type = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            case USER_FAVOURITE_CATEGORIES:
                type = IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM;
                break;
            case POPULAR_LESSONS:
                type = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case FEATURED_LESSONS:
                type = IWRecyclerItem.ItemType.LESSON_TILE;
                break;
            case POPULAR_COURSES:
                type = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            case FEATURED_COURSES:
                type = IWRecyclerItem.ItemType.COURSE_TILE;
                break;
            default:
                type = IWRecyclerItem.ItemType.SPACE;
                break;

        }
        return type;
    }

    /**
     * Cancels a pending page so that no result is delivered into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        forceStopBackgroundProcess();
    }

    /**
     * One page request. It runs the network call and JSON parsing on a background thread and hands
     * the list, or null on any exception, to onListPageLoaded on the main thread.
     */
    class FetchNextPageAsync extends AsyncTask<Context, Integer, List<?>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<?> doInBackground(Context... params) {
            Context ctx = params[0];
            JsonArray resultsArray = null;
            List<?> deserializedItemList = null;
            Type type = null;
            // loadedPages is read here on the background thread. It is only incremented later in
            // onListPageLoaded, so it still counts the pages already shown.
            Log.d("page", (loadedPages + 1) + " to load");
            try {
                JsonObject retJsonObject = null;
                switch (activeTabMode) {
                    case EDUCATOR_ALL_CATEGORIES: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorAllCategoriesAsync(viewAllActivity.educatorID, activeQuery, loadedPages + 1, PER_PAGE);
                        // resultsCount is written before the array is parsed, so a page that fails
                        // to parse can still have updated the count.
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                    }
                    break;
                    case EDUCATOR_ALL_ROOT_CATEGORIES: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorAllRootCategoriesAsync(viewAllActivity.educatorID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                    }
                    break;
                    case EDUCATOR_CATEGORY_CHILDREN_CATEGORIES: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorCategoryChildrenCategoriesAsync(viewAllActivity.educatorID, viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                    }
                    break;
                    case EDUCATOR_CATEGORY_DESC_CATEGORIES: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorCategoryDescendantCategoriesAsync(viewAllActivity.educatorID, viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                    }
                    break;
                    case CATEGORY_CHILD_CATEGORIES: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getCategoryChildrenCategoriesAsync(viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        // This endpoint returns its items under "sub_categories", unlike the
                        // "categories" key used by the educator category modes.
                        resultsArray = retJsonObject.getAsJsonArray("sub_categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                    }
                    break;
                    case EDUCATOR_ALL_LESSONS: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorAllLessonsAsync(viewAllActivity.educatorID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                    }
                    break;
                    case EDUCATOR_ALL_COURSES: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorAllCoursesAsync(viewAllActivity.educatorID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                    }
                    break;

                    case EDUCATOR_CATEGORY_LESSONS: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorCategoryLessonsAsync(viewAllActivity.educatorID, viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                    }
                    break;
                    case EDUCATOR_CATEGORY_COURSES: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getEducatorCategoryCoursesAsync(viewAllActivity.educatorID, viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                    }
                    break;
                    case USER_TYPED_EDUCATORS: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getAllEducators("user", activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("educators");
                        type = new TypeToken<ArrayList<Educator>>() {
                        }.getType();
                    }
                    break;
                    case ALL_TYPED_EDUCATORS: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getAllEducators("all", activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("educators");
                        type = new TypeToken<ArrayList<Educator>>() {
                        }.getType();
                    }
                    break;
                    case ORGANIZATION_TYPED_EDUCATORS: {
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getAllEducators("organization", activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("educators");
                        type = new TypeToken<ArrayList<Educator>>() {
                        }.getType();
                    }
                    break;
                    case USER_RECENT_LESSONS:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getUserRecentLessonsAsync(viewAllActivity.userID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        break;
                    case USER_RECENT_COURSES:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getUserRecentCoursesAsync(viewAllActivity.userID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                        break;
                    case USER_FAVOURITE_LESSONS:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getUserFavouriteLessonsAsync(viewAllActivity.userID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        break;
                    case USER_FAVOURITE_COURSES:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getUserFavouriteCoursesAsync(viewAllActivity.userID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                        break;
                    case USER_FOLLOWING_USER_TYPED:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getFollowingAsync(viewAllActivity.userID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("following");
                        type = new TypeToken<ArrayList<User>>() {
                        }.getType();
                        break;
                    case USER_FOLLOWING_ORG_TYPED:
                        // No request is made for this mode. The toast is posted to the UI thread
                        // because Toast cannot be shown from this background thread, and the JSON
                        // array and type stay null.
                        viewAllActivity.runOnUiThread(() -> Toast.makeText(ctx, "Not supported yet", Toast.LENGTH_SHORT).show());
                        break;
                    case USER_FOLLOWERS:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getFollowersAsync(viewAllActivity.userID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("followers");
                        type = new TypeToken<ArrayList<User>>() {
                        }.getType();
                        break;
                    case ORGANIZATION_FOLLOWERS:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getOrganizationFollowersAsync(viewAllActivity.organizationID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("followers");
                        type = new TypeToken<ArrayList<User>>() {
                        }.getType();
                        break;
                    case CATEGORY_DESCENDANT_CATEGORIES:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getCategoryDescendantCategoriesAsync(viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        // Descendant categories come under "descendant_categories".
                        resultsArray = retJsonObject.getAsJsonArray("descendant_categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                        break;
                    case CATEGORY_LESSONS:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getCategoryLessonsAsync(viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        break;
                    case CATEGORY_COURSES:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getCategoryCoursesAsync(viewAllActivity.categoryID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                        break;
                    case USER_FAVOURITE_CATEGORIES:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getFavCategoryAsync(viewAllActivity.userID, activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("categories");
                        type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                        break;
                    case POPULAR_LESSONS:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getPopularLessonsAsync(activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        break;
                    case FEATURED_LESSONS:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getFeaturedLessonsAsync(activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("lessons");
                        type = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        break;
                    case POPULAR_COURSES:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getPopularCoursesAsync(activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                        break;
                    case FEATURED_COURSES:
                        retJsonObject = RetrofitHelper.getRetrofitService(ctx).getFeaturedCoursesAsync(activeQuery, loadedPages + 1, PER_PAGE);
                        resultsCount = retJsonObject.get("total_entries").getAsInt();
                        resultsArray = retJsonObject.getAsJsonArray("courses");
                        type = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                        break;
                }
                // Every mode except USER_FOLLOWING_ORG_TYPED sets both the array and the matching
                // TypeToken, which is what the unchecked casts in addItemsToRecyclerList rely on.
                deserializedItemList = new Gson().fromJson(resultsArray, type);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return deserializedItemList;
        }

        @Override
        protected void onPostExecute(List<?> itemListReceived) {
            super.onPostExecute(itemListReceived);

            onListPageLoaded(itemListReceived);
        }
    }
}
