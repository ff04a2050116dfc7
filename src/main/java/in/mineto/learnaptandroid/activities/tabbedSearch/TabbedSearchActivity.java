/*
 * Runs a search screen: a query box with a Go, progress or clear action, over five result tabs
 * (lessons, courses, categories, users, organizations) held in a ViewPager. onCreate binds the
 * views, wires the listeners, builds the pager and then reads the launch intent. Until the first
 * query runs, the tabs stay hidden, and a requested tab shows alone in an overlay. Each tab
 * fragment registers itself, reports when its view exists, and calls onFirstPageReceived with
 * result counts for all five types. The activity turns the first such report after each query into
 * tab titles and an optional jump to a tab that has results. Fragments and activity share the
 * query text, the per-tab count map and the tracking flags.
 */
package in.mineto.learnaptandroid.activities.tabbedSearch;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

import java.util.HashMap;

public class TabbedSearchActivity extends AppCompatActivity {

    private static final String TAG = "tabbedSearch";
    /**
     * Intent extra keys read by readIntent. The tab extra is matched against the *_TAB_NAME
     * values, and any other name falls back to lessons.
     */
    public static final String EXTRA_REQUESTED_TAB_NAME = "requestedTab";
    public static final String EXTRA_REQUESTED_QUERY = "requestedQuery";
    /**
     * These names serve both as the accepted values of EXTRA_REQUESTED_TAB_NAME and as the tab
     * titles, through SearchTabType.getName.
     */
    public static final String LESSONS_TAB_NAME = "lessons";
    public static final String COURSES_TAB_NAME = "courses";
    public static final String CATEGORIES_TAB_NAME = "categories";
    public static final String USERS_TAB_NAME = "users";
    public static final String ORGANIZATIONS_TAB_NAME = "organizations";

    //resources
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.relative_appbar)
    RelativeLayout relativeAppbar;
    @Bind(R.id.imageView_up)
    ImageView imageViewUp;
    @Bind(R.id.editText_search)
    EditText editTextSearch;
    @Bind(R.id.relative_optionHolder)
    RelativeLayout relativeOptionHolder;
    @Bind(R.id.textView_action_search)
    TextView textViewActionSearch;
    @Bind(R.id.progressbar_action)
    ProgressBar progressbarAction;
    @Bind(R.id.imageView_action_clearQuery)
    ImageView imageViewActionClearQuery;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.relative_tabHolder)
    RelativeLayout relativeTabHolder;
    @Bind(R.id.overlayFrameLayout)
    FrameLayout overlayFrameLayout;

    //local
    PagerAdapter pagerAdapter;
    /**
     * Filled only by registerTabbedFragment, so it stays null until the first fragment registers.
     * onQueryUpdated checks it for that reason.
     */
    HashMap<SearchTabType, TabbedSearchFragment> tabFragmentHashMap;
    /**
     * Result count per tab. -1 means not known yet and is shown as "(~~)". It is created on the
     * first query by refreshTabResultCountMap.
     */
    HashMap<SearchTabType, Integer> tabResultCountHashMap;
    /**
     * The last query actually sent. onGoClicked compares against it so that pressing Go again on
     * the same text does not resend.
     */
    String activeSearchText;
    /**
     * Set when the intent carries a query. onFragmentViewCreated runs that query once, after all
     * five fragments are ready.
     */
    boolean queryRequested = false;
    /**
     * Counts onFragmentViewCreated calls and is never reset, so the launch query can only fire
     * when the count first reaches 5.
     */
    int preparedFragmentCount = 0;
    /**
     * Set back to true on each query and cleared once a report shows results for the reporting tab
     * type.
     */
    boolean needTrackable = true;
    /**
     * Lets only the first onFirstPageReceived call after each query update the counts and titles.
     */
    private boolean isFirstReportingPending = true;
    /**
     * trackableType is the page that was showing when the query was sent.
     */
    SearchTabType requestedSearchType, trackableType;
    /**
     * When true, the first report after a query does not auto-scroll. A requested tab sets it, and
     * so does the first auto-scroll attempt.
     */
    private boolean lockOnTabScroll = false;
    /**
     * Set by onCallFailed so that the same text can be sent again.
     */
    private boolean wasCallFailed = false;


    /**
     * Order matters: the views must be bound before the listeners use them, and the pager must
     * exist before readIntent selects a page and hides the tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_search);
        ButterKnife.bind(this);
        setClickListeners();
        prepareViewPager();
        readIntent();
    }

    /**
     * Example: a tab extra of "courses" maps to TAB_COURSES, whose value is 1, so page 1 is
     * selected and the hint becomes "Search courses...".
     */
    private void readIntent() {
        if (getIntent().getStringExtra(EXTRA_REQUESTED_TAB_NAME) != null) {
            requestedSearchType = SearchTabType.getTypeForName(getIntent().getStringExtra(EXTRA_REQUESTED_TAB_NAME));
            viewPager.setCurrentItem(requestedSearchType.getValue());
            editTextSearch.setHint("Search " + requestedSearchType.getName() + "...");
            lockOnTabScroll = true;
        }
        // Called whether or not a tab was requested, so the tabs stay hidden until the first query
        // runs.
        freezeScrolling();
        // A query that is empty or only whitespace counts as absent.
        if ((getIntent().getStringExtra(EXTRA_REQUESTED_QUERY) != null) && (getIntent().getStringExtra(EXTRA_REQUESTED_QUERY).trim().length() > 0)) {
            queryRequested = true;
            // Only fills the field, and the text watcher then shows Go. The search itself waits
            // until onFragmentViewCreated has seen all five fragments.
            editTextSearch.setText(getIntent().getStringExtra(EXTRA_REQUESTED_QUERY));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            Log.d(TAG, "requested query found");
        } else {
            setActionOption(SearchAction.NONE);
            // With no query, the keyboard is shown at once so the user can type.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            openKeyboard();
        }
    }

    private void setClickListeners() {
        imageViewUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textViewActionSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoClicked();
            }
        });
        imageViewActionClearQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearQuery();
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Shows the Go action while the trimmed text is not empty, and no action otherwise.
            // The check runs on every change, including setText calls made by this class.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0) {
                    setActionOption(SearchAction.NONE);
                } else {
                    setActionOption(SearchAction.ACTION_GO);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addKeyBoardSearchAction();
    }

    /**
     * Handles only the keyboard's search action and returns false for any other action, so that
     * those keep their default handling. Empty input gets a toast and the field is cleared.
     */
    public void addKeyBoardSearchAction() {
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (editTextSearch.getText().toString().trim().length() > 0) {
                        onGoClicked();
                    } else {
                        Toast.makeText(getBaseContext(), "Enter a valid search term.", Toast.LENGTH_SHORT).show();
                        editTextSearch.setText("");
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Sends a request only when the trimmed text is not empty and either differs from
     * activeSearchText or the last call failed, and only while LearnaptUtil.isDataAdapterOn(this,
     * null) returns true; otherwise a connection-unavailable toast appears. Example: with "java"
     * active, typing " java " trims to the same term, so the method only hides the keyboard and
     * shows the clear action.
     */
    private void onGoClicked() {
        Log.d(TAG, "onGoClickedFunction");
        if (editTextSearch.getText().toString().trim().length() > 0) {
            String newSearchTerm = editTextSearch.getText().toString().trim();
            if (!newSearchTerm.equals(activeSearchText) || wasCallFailed) {
                if (LearnaptUtil.isDataAdapterOn(this, null)) {
                    wasCallFailed = false;
                    activeSearchText = newSearchTerm;
                    // Writes the trimmed text back and moves the cursor to its end. This fires the
                    // watcher, which shows Go, and onQueryUpdated then replaces Go with the
                    // progress bar.
                    editTextSearch.setText(newSearchTerm);
                    editTextSearch.setSelection(newSearchTerm.length());
                    onQueryUpdated();
                } else {
                    Toast.makeText(this, getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
                }
            } else {
                hideKeyBoard();
                setActionOption(SearchAction.CLEAR_QUERY);
            }
        } else {
            Toast.makeText(this, "Enter a valid term.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The tracked type is taken from the page showing before anything changes. Both flags are
     * reset so that the next report is treated as the first one for this query.
     */
    private void onQueryUpdated() {
        trackableType = SearchTabType.getTypeForID(viewPager.getCurrentItem());
        needTrackable = true;
        isFirstReportingPending = true;
        hideKeyBoard();
        unfreezeScrolling();
        setActionOption(SearchAction.PROCESSING);
        // Counts go back to -1 before the titles refresh, so every tab shows "(~~)" while results
        // load.
        refreshTabResultCountMap();
        refreshTabTitles();
        if (tabFragmentHashMap != null) {
            // Fragments that have not registered yet are skipped.
            for (int i = 0; i < (pagerAdapter.getCount()); i++) {
                TabbedSearchFragment fragment = tabFragmentHashMap.get(SearchTabType.getTypeForID(i));
                if (fragment != null)
                    fragment.onQueryUpdated();
            }
        }
    }

    /**
     * Expects an entry for each of the five types, which refreshTabResultCountMap puts in.
     * Example: a count of 12 on page 1 gives the title "courses\n(12)".
     */
    private void refreshTabTitles() {
        if (tabResultCountHashMap != null) {
            for (int i = 0; i < (pagerAdapter.getCount()); i++) {
                int count = tabResultCountHashMap.get(SearchTabType.getTypeForID(i));
                if (count > -1) {
                    tabLayout.getTabAt(i).setText(SearchTabType.getTypeForID(i).getName() + "\n(" + count + ")");
                } else {
                    tabLayout.getTabAt(i).setText(SearchTabType.getTypeForID(i).getName() + "\n(~~)");
                }
            }
        }
    }

    /**
     * Marks every page's count as unknown (-1).
     */
    private void refreshTabResultCountMap() {
        if (tabResultCountHashMap == null) {
            tabResultCountHashMap = new HashMap<>();
        }
        for (int i = 0; i < (pagerAdapter.getCount()); i++) {
            tabResultCountHashMap.put(SearchTabType.getTypeForID(i), -1);
        }
    }

    /**
     * Hides the tab strip and the pager. If a tab was requested, a fresh fragment of that type,
     * flagged as the overlay, is put into the overlay frame instead.
     */
    void freezeScrolling() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.INVISIBLE);
        if (requestedSearchType != null) {
            TabbedSearchFragment overlayFragment = TabbedSearchFragment.newInstance(requestedSearchType.getValue());
            overlayFragment.setOverlayFragment(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.overlayFrameLayout, overlayFragment);
            ft.commit();
        }
    }

    /**
     * Shows the tabs and the pager and hides the overlay. It runs on each query, so after the
     * first query the overlay stays hidden.
     */
    void unfreezeScrolling() {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        overlayFrameLayout.setVisibility(View.GONE);
    }

    private void prepareViewPager() {
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 keeps all five pages alive, since no page is more than four away. This lets
        // every fragment register and receive updates and counts.
        viewPager.setOffscreenPageLimit(5);
        // Tab titles come from PagerAdapter.getPageTitle until refreshTabTitles overwrites them.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keyed by tab type, so if the same type registers again, the later fragment replaces the
     * earlier one.
     */
    public void registerTabbedFragment(TabbedSearchFragment tabbedSearchFragment, SearchTabType searchTabType) {
        if (tabFragmentHashMap == null) {
            tabFragmentHashMap = new HashMap<>();
        }
        Log.d(TAG, "registering fragment :" + searchTabType);
        tabFragmentHashMap.put(searchTabType, tabbedSearchFragment);
    }

    // partial utilities
    private void openKeyboard() {
        // Focuses the search field first so that the soft keyboard request has a target.
        editTextSearch.findFocus();
        editTextSearch.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyBoard() {
        // Asks twice, with two different hide flags, and then takes focus off the field.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputMethodManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        editTextSearch.clearFocus();
    }

    /**
     * Emptying the field makes the watcher show no action. activeSearchText is kept, so retyping
     * the same term only brings back the clear action.
     */
    private void clearQuery() {
        editTextSearch.setText("");
        openKeyboard();
    }

    // getter setters
    public SearchTabType getTrackableType() {
        return trackableType;
    }

    public void setTrackableType(SearchTabType trackableType) {
        this.trackableType = trackableType;
    }

    public String getActiveSearchText() {
        return activeSearchText;
    }

    public void setActiveSearchText(String activeSearchText) {
        this.activeSearchText = activeSearchText;
    }

    /**
     * Hides all three action views and then shows at most one: Go, progress or clear. NONE leaves
     * all three hidden.
     */
    private void setActionOption(SearchAction searchAction) {
        hideAllOptions();
        switch (searchAction) {
            case ACTION_GO:
                textViewActionSearch.setVisibility(View.VISIBLE);
                break;
            case PROCESSING:
                progressbarAction.setVisibility(View.VISIBLE);
                break;
            case CLEAR_QUERY:
                imageViewActionClearQuery.setVisibility(View.VISIBLE);
                break;
            case NONE:
                break;
        }
    }

    private void hideAllOptions() {
        textViewActionSearch.setVisibility(View.GONE);
        progressbarAction.setVisibility(View.GONE);
        imageViewActionClearQuery.setVisibility(View.GONE);
    }

    /**
     * Read by fragments. It stays true after each query until a report shows results.
     */
    public boolean isNeedToTrackHistory() {
        return needTrackable;
    }

    public void setNeedTrackable(boolean needTrackable) {
        this.needTrackable = needTrackable;
    }

    /**
     * Called by fragments with the query they searched and counts for all five types. Counts are
     * stored only if that query still equals activeSearchText, so a stale report leaves them at
     * -1. The shared map then goes to the fragment registered for each of the five types.
     */
    public void onFirstPageReceived(String activeQuery, SearchTabType activeSearchType, int lessonsCount, int coursesCount, int categoriesCount, int usersCount, int organizationsCount) {
        if (isFirstReportingPending) {
            isFirstReportingPending = false;
            if (activeQuery.equals(getActiveSearchText())) {
                tabResultCountHashMap.put(SearchTabType.TAB_LESSONS, lessonsCount);
                tabResultCountHashMap.put(SearchTabType.TAB_COURSES, coursesCount);
                tabResultCountHashMap.put(SearchTabType.TAB_CATEGORIES, categoriesCount);
                tabResultCountHashMap.put(SearchTabType.TAB_USERS, usersCount);
                tabResultCountHashMap.put(SearchTabType.TAB_ORGANIZATIONS, organizationsCount);
            }
            for (int i = 0; i < (pagerAdapter.getCount()); i++) {
                tabFragmentHashMap.get(SearchTabType.getTypeForID(i)).onResultCountReceived(tabResultCountHashMap);
            }
            refreshTabTitles();
            setActionOption(SearchAction.CLEAR_QUERY);
            // A locked state skips auto-scroll. Otherwise the lock is set first, so auto-scroll is
            // tried at most once. If the current page's count is 0 or less, the pager jumps to the
            // first page with a positive count. Example: lessons 0, courses 0, categories 3 gives
            // page 2.
            if (lockOnTabScroll) {
                editTextSearch.setHint("Search....");
                Log.d(TAG, "autoscroll found locked. Opening lock");
            } else {
                lockOnTabScroll = true;
                Log.d(TAG, "autoscroll found unlocked. Trying for auto scroll");
                editTextSearch.setHint("Search....");
                int currentPageIndex = viewPager.getCurrentItem();
                if (tabResultCountHashMap.get(SearchTabType.getTypeForID(currentPageIndex)) <= 0) {
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        if (tabResultCountHashMap.get(SearchTabType.getTypeForID(i)) > 0) {
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }
        // Checked on every report, not only the first. Tracking stops once the reporting type has
        // a positive count.
        if ((needTrackable) && (tabResultCountHashMap.get(activeSearchType) > 0)) {
            needTrackable = false;
        }
    }

    /**
     * Each fragment calls this once its view exists. When the fifth call arrives and the intent
     * carried a query, that query is sent through onGoClicked and the flag is dropped.
     */
    public void onFragmentViewCreated(SearchTabType activeSearchType) {
        preparedFragmentCount++;
        if ((preparedFragmentCount == pagerAdapter.getCount()) && (queryRequested)) {
            onGoClicked();
            queryRequested = false;
        }
    }

    /**
     * Lets the same text be resent, and shows Go again in place of the progress bar.
     */
    public void onCallFailed() {
        wasCallFailed = true;
        setActionOption(SearchAction.ACTION_GO);
    }

    /**
     * Any exception from the page change is printed and dropped. This includes a null tabType,
     * since getValue is called inside the try.
     */
    public void scrollToTabType(SearchTabType tabType) {
        try {
            viewPager.setCurrentItem(tabType.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting the whole query means the next keystroke replaces it.
     */
    public void onEditQueryRequested() {
        editTextSearch.selectAll();
        openKeyboard();
    }

    /**
     * The possible states of the action area that setActionOption switches between.
     */
    enum SearchAction {
        ACTION_GO, PROCESSING, CLEAR_QUERY, NONE
    }

    /**
     * value is the page index in the pager, and name is both the tab title and the accepted intent
     * value.
     */
    public enum SearchTabType {
        TAB_LESSONS(0, LESSONS_TAB_NAME), TAB_COURSES(1, COURSES_TAB_NAME), TAB_CATEGORIES(2, CATEGORIES_TAB_NAME), TAB_USERS(3, USERS_TAB_NAME), TAB_ORGANIZATIONS(4, ORGANIZATIONS_TAB_NAME);
        final int value;
        final String name;

        SearchTabType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Any index outside 0 to 4 falls back to TAB_LESSONS; for example, 7 gives lessons.
         */
        public static SearchTabType getTypeForID(int tabID) {
            SearchTabType type;
            switch (tabID) {
                case 0:
                    type = TAB_LESSONS;
                    break;
                case 1:
                    type = TAB_COURSES;
                    break;
                case 2:
                    type = TAB_CATEGORIES;
                    break;
                case 3:
                    type = TAB_USERS;
                    break;
                case 4:
                    type = TAB_ORGANIZATIONS;
                    break;
                default:
                    type = TAB_LESSONS;
                    break;
            }
            return type;
        }

        /**
         * Unknown names fall back to TAB_LESSONS. A null name would throw in the string switch,
         * which is why readIntent checks for null first.
         */
        public static SearchTabType getTypeForName(String tabName) {
            SearchTabType type;
            switch (tabName) {
                case LESSONS_TAB_NAME:
                    type = TAB_LESSONS;
                    break;
                case COURSES_TAB_NAME:
                    type = TAB_COURSES;
                    break;
                case CATEGORIES_TAB_NAME:
                    type = TAB_CATEGORIES;
                    break;
                case USERS_TAB_NAME:
                    type = TAB_USERS;
                    break;
                case ORGANIZATIONS_TAB_NAME:
                    type = TAB_ORGANIZATIONS;
                    break;
                default:
                    type = TAB_LESSONS;
                    break;
            }
            return type;
        }

        public int getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that position
     * yet. Each new fragment gets its page's type value.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "TAB_TYPE in getItem" + position + " is " + SearchTabType.getTypeForID(position));
            return TabbedSearchFragment.newInstance(SearchTabType.getTypeForID(position).getValue());
        }

        @Override
        public int getCount() {
            // Must match the five SearchTabType values, because every loop in the activity
            // iterates up to this count.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The trailing line break reserves the second line that refreshTabTitles later fills
            // with a count.
            return SearchTabType.getTypeForID(position).getName() + "\n";
        }
    }
}
