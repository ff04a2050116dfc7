/*
 * Shows one of many list screens (educator, category, user, organization, popular and featured
 * content) as pages of a ViewPager, with an optional tab strip and a shared search bar. A static
 * launcher packs into the intent a ScreenType value, an optional landing TabType id, and the ids
 * and names that screen needs. onCreate then runs readIntent, which sets the search flags and the
 * ordered activeTabTypes; it builds the pager from that list, and initialSetup then sets the
 * titles, listeners and search state. Fragments added through addSearchableFragment are asked to
 * search again when a query is submitted or cleared. Counts reported through onTabFirstPageFetched
 * update the tab labels, and once all tabs have reported, the pager moves to a tab with results.
 */
package in.mineto.learnaptandroid.list_screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.views.CustomAppBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewAllListActivity extends AppCompatActivity {

    /**
     * Holds the inner PagerAdapter built in setupPagerAdapter. refreshHashMap and
     * onTabFirstPageFetched call getPageTitle through it when they rewrite tab labels with counts.
     */
    android.support.v4.view.PagerAdapter pagerAdapter;
    /**
     * Fragments added through addSearchableFragment. It stays null until the first one is added,
     * which is why notifyAllSearchableFragmentForQuery checks for null before looping.
     */
    List<SearchableListFragment> searchableListFragments;

    /**
     * An inner, non-static class, so it reads the activity's activeTabTypes, searchOnly and name
     * fields directly. readIntent must fill those before the adapter is attached.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        ViewAllListActivity viewAllListActivity;

        public PagerAdapter(FragmentManager fm, ViewAllListActivity viewAllListActivity) {
            super(fm);
            this.viewAllListActivity = viewAllListActivity;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new SearchableListFragment built from the tab's numeric id and the
            // searchOnly flag. Positions map one-to-one onto activeTabTypes.
            return SearchableListFragment.newInstance(activeTabTypes.get(position).getId(), searchOnly);
        }

        @Override
        public int getCount() {
            return activeTabTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Course tabs for a category take the collection name from the intent. The child,
            // children and educator descendant category tabs take categorySubcategoriesName, and
            // every other tab uses its enum title. For example CATEGORY_DESCENDANT_CATEGORIES is
            // not listed, so it shows "Categories".
            return activeTabTypes.get(position) == TabType.EDUCATOR_CATEGORY_COURSES ? categoryCollectionName
                    : activeTabTypes.get(position) == TabType.CATEGORY_COURSES ? categoryCollectionName :
                    activeTabTypes.get(position) == TabType.CATEGORY_CHILD_CATEGORIES ? categorySubcategoriesName :
                            activeTabTypes.get(position) == TabType.EDUCATOR_CATEGORY_CHILDREN_CATEGORIES ? categorySubcategoriesName :
                                    activeTabTypes.get(position) == TabType.EDUCATOR_CATEGORY_DESC_CATEGORIES ? categorySubcategoriesName :
                                            activeTabTypes.get(position).getTitle();
        }
    }

    /**
     * Intent key holding ScreenType.getValue(). readCurrentScreenMode reads it back with -1 as the
     * missing value.
     */
    public static String EXTRA_SCREEN_TYPE = "screenType";

    /**
     * Intent key holding a TabType id that picks the page shown first. Among the launchers, only
     * the two recent-content ones set it.
     */
    public static String EXTRA_LANDING_TAB = "landingTabType";

    @Bind(R.id.relative_header_search)
    RelativeLayout relativeHeaderSearch;
    @Bind(R.id.imgSrc)
    ImageView imgSrc;
    @Bind(R.id.editText_search)
    EditText editTextSearch;
    @Bind(R.id.relative_optionHolder)
    RelativeLayout relativeOptionHolder;
    @Bind(R.id.image_option_go)
    ImageView imageOptionGo;
    @Bind(R.id.image_option_cancel)
    ImageView imageOptionCancel;
    @Bind(R.id.viewSearchOverlay)
    View searchOverlay;
    @Bind(R.id.search_progress)
    ProgressBar searchProgress;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.relativeCustomAppbar)
    RelativeLayout relativeCustomAppbar;
    /**
     * Wraps relativeCustomAppbar. It is built in onCreate after binding and filled by
     * setTitleSubtitle.
     */
    CustomAppBar customAppBar;

    /**
     * Type of screen to open, read from the intent in readCurrentScreenMode().
     */
    ScreenType currentScreenType;
    /**
     * Ordered tabs for the current screen. Pager positions, tab strip indices and every loop over
     * this list all share this order.
     */
    List<TabType> activeTabTypes;
    /**
     * searchOnly marks the three full-search screens: search opens at once and Cancel is not
     * offered. hideSearchBar removes the search header and pins the app bar in place.
     */
    boolean hideSearchBar, searchOnly;
    /**
     * -1 means no landing tab was requested. readLandingTabID uses the same value as the intent
     * default.
     */
    int landingTabID = -1;

    /**
     * Default label for subcategory tabs and titles. readCategory overwrites it, and puts this
     * text back when the intent's value is null or empty.
     */
    String categorySubcategoriesName = "Subcategories";
    /**
     * Latest first-page entry count per active tab. prepareHashMap and refreshHashMap reset each
     * count to 0, and onTabFirstPageFetched fills them in.
     */
    HashMap<TabType, Integer> tabResultCountHashMap;
    /**
     * Set to the tab count by prepareHashMap and compared against resultReportedTabsCount.
     */
    int totalTabsCount;
    /**
     * Counts calls to onTabFirstPageFetched since the last reset, not distinct tabs.
     */
    int resultReportedTabsCount;

    /* Static methods for various screen type*/
    public static void openEducatorAllLessons(Context context, int educatorID, String educatorName, String educatorType, int educatorUserOrgId) {
        // Every launcher builds an explicit intent for this activity and adds
        // FLAG_ACTIVITY_NEW_TASK, so it can also be started from a context that is not an
        // activity. The extra keys must match the literal keys read by readEducator, readUser,
        // readCategory and readOrganization.
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen type travels as its int value and is turned back into the enum by
        // readCurrentScreenMode.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_ALL_LESSONS.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        context.startActivity(intent);
    }

    public static void openEducatorCategoryFullSearch(Context context, int educatorID, String educatorName, String educatorType,
                                                      int educatorUserOrgId, int categoryID, String categoryName, String collectionName) {
        // Educator category search sends no subcategoriesName, so readCategory falls back to
        // "Subcategories" for the label of its first tab.
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_CATEGORY_FULL_SEARCH.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        context.startActivity(intent);
    }

    public static void openEducatorCategoryLessons(Context context, int educatorID, String educatorName, String educatorType,
                                                   int educatorUserOrgId, int categoryID, String categoryName, String collectionName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Educator category lessons get a single tab, and the search bar stays available.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_CATEGORY_ALL_LESSONS.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        context.startActivity(intent);
    }

    public static void openEducatorCategoryChildCategories(Context context, int educatorID, String educatorName, String educatorType,
                                                           int educatorUserOrgId, int categoryID, String categoryName,
                                                           String collectionName, String subcategoriesName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Carries the same extras as openEducatorCategoryCourses; only the screen type differs,
        // and it picks a single tab in readIntent.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_CATEGORY_ALL_SUBCATEGORIES.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        intent.putExtra("subcategoriesName", subcategoriesName);
        context.startActivity(intent);
    }

    public static void openEducatorCategoryCourses(Context context, int educatorID, String educatorName, String educatorType,
                                                   int educatorUserOrgId, int categoryID, String categoryName,
                                                   String collectionName, String subcategoriesName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_CATEGORY_ALL_COURSES.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        intent.putExtra("subcategoriesName", subcategoriesName);
        context.startActivity(intent);
    }

    public static void openEducatorAllCourses(Context context, int educatorID, String educatorName, String educatorType, int educatorUserOrgId) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_ALL_COURSES.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        context.startActivity(intent);
    }

    public static void openEducatorMasterSearch(Context context, int educatorID, String educatorName, String educatorType, int educatorUserOrgId) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_FULL_SEARCH.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        context.startActivity(intent);
    }

    public static void openEducatorAllRootCategories(Context context, int educatorID, String educatorName, String educatorType,
                                                     int educatorUserOrgId) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.EDUCATOR_ALL_ROOT_CATEGORIES.getValue());
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorType", educatorType);
        intent.putExtra("userOrgID", educatorUserOrgId);
        context.startActivity(intent);
    }

    public static void openUserRecentLessons(Context context, int userID, String userFullName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Recent lessons and recent courses share the two-tab USER_RECENT_LESSONS_COURSES screen.
        // This landing tab id makes the pager open on the lessons page, index 0.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.USER_RECENT_LESSONS_COURSES.getValue());
        intent.putExtra(EXTRA_LANDING_TAB, TabType.USER_RECENT_LESSONS.getId());
        intent.putExtra("extraUserID", userID);
        intent.putExtra("extraFullName", userFullName);
        context.startActivity(intent);
    }

    public static void openUserFavouriteLessons(Context context, int userID, String userFullName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.USER_FAVOURITE_LESSONS.getValue());
        intent.putExtra("extraUserID", userID);
        intent.putExtra("extraFullName", userFullName);
        context.startActivity(intent);
    }

    public static void openUserFavouriteCategories(Context context, int userID, String userFullName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.USER_FAVOURITE_CATEGORIES.getValue());
        intent.putExtra("extraUserID", userID);
        intent.putExtra("extraFullName", userFullName);
        context.startActivity(intent);
    }

    public static void openUserFavouriteCourses(Context context, int userID, String userFullName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.USER_FAVOURITE_COURSES.getValue());
        intent.putExtra("extraUserID", userID);
        intent.putExtra("extraFullName", userFullName);
        context.startActivity(intent);
    }

    public static void openUserRecentCourses(Context context, int userID, String userFullName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.USER_RECENT_LESSONS_COURSES.getValue());
        // Same screen as openUserRecentLessons, but here the landing tab is the courses page,
        // index 1 in activeTabTypes.
        intent.putExtra(EXTRA_LANDING_TAB, TabType.USER_RECENT_COURSES.getId());
        intent.putExtra("extraUserID", userID);
        intent.putExtra("extraFullName", userFullName);
        context.startActivity(intent);
    }

    public static void openUserFollowings(Context context, int userID, String userFullName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens USER_FOLLOWING, which readIntent gives a single USER_FOLLOWING_USER_TYPED tab.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.USER_FOLLOWING.getValue());
        intent.putExtra("extraUserID", userID);
        intent.putExtra("extraFullName", userFullName);
        context.startActivity(intent);
    }

    public static void openUserFollowers(Context context, int userID, String userFullName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.USER_FOLLOWERS.getValue());
        intent.putExtra("extraUserID", userID);
        intent.putExtra("extraFullName", userFullName);
        context.startActivity(intent);
    }

    public static void openCategoryFullSearch(Context context, int categoryID, String categoryName,
                                              String collectionName, String subcategoriesName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Category search opens in searchOnly mode with descendant categories, lessons and courses
        // tabs.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.CATEGORY_MASTER_SEARCH.getValue());
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        intent.putExtra("subcategoriesName", subcategoriesName);
        context.startActivity(intent);
    }

    public static void openCategoryLessons(Context context, int categoryID, String categoryName,
                                            String collectionName, String subcategoriesName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.CATEGORY_ALL_LESSONS.getValue());
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        intent.putExtra("subcategoriesName", subcategoriesName);
        context.startActivity(intent);
    }

    public static void openCategoryChildCategories(Context context, int categoryID, String categoryName,
                                             String collectionName, String subcategoriesName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.CATEGORY_ALL_CHILD_CATEGORY.getValue());
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        intent.putExtra("subcategoriesName", subcategoriesName);
        context.startActivity(intent);
    }

    public static void openCategoryCourses(Context context, int categoryID, String categoryName,
                                          String collectionName, String subcategoriesName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.CATEGORY_ALL_COURSE.getValue());
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", collectionName);
        intent.putExtra("subcategoriesName", subcategoriesName);
        context.startActivity(intent);
    }

    public static void openAllEducators(Context context) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Needs no extras, because readIntent reads no ids for ALL_EDUCATORS.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.ALL_EDUCATORS.getValue());
        context.startActivity(intent);
    }

    public static void openPopularLessons(Context context) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Popular and featured lists carry only the screen type, and readIntent hides the search
        // bar for them.
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.POPULAR_LESSONS.getValue());
        context.startActivity(intent);
    }

    public static void openFeaturedLessons(Context context) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.FEATURED_LESSONS.getValue());
        context.startActivity(intent);
    }

    public static void openPopularCourses(Context context) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.POPULAR_COURSES.getValue());
        context.startActivity(intent);
    }

    public static void openFeaturedCourses(Context context) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.FEATURED_COURSES.getValue());
        context.startActivity(intent);
    }

    public static void openOrganizationFollowers(Context context, int organizationID, String organizationName) {
        Intent intent = new Intent(context, ViewAllListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCREEN_TYPE, ScreenType.ORGANIZATION_FOLLOWERS.getValue());
        // Organization extras use their own keys, which readOrganization reads back.
        intent.putExtra("orgID", organizationID);
        intent.putExtra("orgName", organizationName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_list);
        // Binding has to come before anything uses the @Bind fields. The later steps use
        // tabLayout, viewPager and the search views.
        ButterKnife.bind(this);
        customAppBar = new CustomAppBar(findViewById(R.id.relativeCustomAppbar));


        // Order matters here. readIntent fills activeTabTypes and the name fields that the adapter
        // and titles read, and setupPagerAdapter needs that list. initialSetup scrolls to the
        // landing tab, which needs the adapter attached.
        readIntent();
        setupPagerAdapter();

        initialSetup();
    }

    private void setupPagerAdapter() {
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        // With several tabs the offscreen limit equals the tab count, so every page fragment is
        // created and kept alive at once. Each page can then report its count, and
        // onTabFirstPageFetched needs all of them before it can pick a tab with results.
        if (activeTabTypes.size() > 1) {
            viewPager.setOffscreenPageLimit(activeTabTypes.size());
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
        } else if (activeTabTypes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            // An empty list leaves the pager with no pages and only shows this message.
            Toast.makeText(this, "No active tab found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the mode and landing tab first. Then, for each screen type, it sets the search flags,
     * reads the ids and names that screen needs and fills activeTabTypes. prepareHashMap at the
     * end sizes the count map to the result.
     */
    public void readIntent() {
        readCurrentScreenMode();
        readLandingTabID();

        // Tabs shown for the current screen type
        activeTabTypes = new ArrayList<>();
        // currentScreenType cannot be null here, because getTypeForID returns ALL_EDUCATORS for
        // any unknown id.
        switch (currentScreenType) {
            // The three full-search screens set searchOnly and each get three tabs, so the
            // offscreen limit becomes 3 and the jump to a tab with results can apply.
            case EDUCATOR_FULL_SEARCH:
                searchOnly = true;
                readEducator();
                activeTabTypes.add(TabType.EDUCATOR_ALL_CATEGORIES);
                activeTabTypes.add(TabType.EDUCATOR_ALL_LESSONS);
                activeTabTypes.add(TabType.EDUCATOR_ALL_COURSES);
                break;
            case EDUCATOR_CATEGORY_FULL_SEARCH:
                searchOnly = true;
                readEducator();
                readCategory();
                activeTabTypes.add(TabType.EDUCATOR_CATEGORY_DESC_CATEGORIES);
                activeTabTypes.add(TabType.EDUCATOR_CATEGORY_LESSONS);
                activeTabTypes.add(TabType.EDUCATOR_CATEGORY_COURSES);
                break;
            case EDUCATOR_ALL_LESSONS:
                readEducator();
                activeTabTypes.add(TabType.EDUCATOR_ALL_LESSONS);
                break;
            case EDUCATOR_ALL_COURSES:
                readEducator();
                activeTabTypes.add(TabType.EDUCATOR_ALL_COURSES);
                break;
            case EDUCATOR_ALL_ROOT_CATEGORIES:
                readEducator();
                activeTabTypes.add(TabType.EDUCATOR_ALL_ROOT_CATEGORIES);
                break;
            case EDUCATOR_CATEGORY_ALL_SUBCATEGORIES:
                // Subcategory lists hide the search bar, as do the popular and featured screens
                // below.
                hideSearchBar = true;
                readEducator();
                readCategory();
                activeTabTypes.add(TabType.EDUCATOR_CATEGORY_CHILDREN_CATEGORIES);
                break;
            case EDUCATOR_CATEGORY_ALL_LESSONS:
                readEducator();
                readCategory();
                activeTabTypes.add(TabType.EDUCATOR_CATEGORY_LESSONS);
                break;
            case EDUCATOR_CATEGORY_ALL_COURSES:
                readEducator();
                readCategory();
                activeTabTypes.add(TabType.EDUCATOR_CATEGORY_COURSES);
                break;
            case ALL_EDUCATORS:
                activeTabTypes.add(TabType.ALL_TYPED_EDUCATORS);
                break;
            case USER_RECENT_LESSONS:
                readUser();
                activeTabTypes.add(TabType.USER_RECENT_LESSONS);
                break;
            case USER_RECENT_COURSES:
                readUser();
                activeTabTypes.add(TabType.USER_RECENT_COURSES);
                break;
            case USER_FAVOURITE_LESSONS:
                readUser();
                activeTabTypes.add(TabType.USER_FAVOURITE_LESSONS);
                break;
            case USER_FAVOURITE_COURSES:
                readUser();
                activeTabTypes.add(TabType.USER_FAVOURITE_COURSES);
                break;
            case USER_FOLLOWING_USERS:
                readUser();
                activeTabTypes.add(TabType.USER_FOLLOWING_USER_TYPED);
                break;
            case USER_FOLLOWING_ORGS:
                readUser();
                activeTabTypes.add(TabType.USER_FOLLOWING_ORG_TYPED);
                break;
            case USER_FOLLOWERS:
                readUser();
                activeTabTypes.add(TabType.USER_FOLLOWERS);
                break;
            case CATEGORY_MASTER_SEARCH:
                searchOnly = true;
                readCategory();
                activeTabTypes.add(TabType.CATEGORY_DESCENDANT_CATEGORIES);
                activeTabTypes.add(TabType.CATEGORY_LESSONS);
                activeTabTypes.add(TabType.CATEGORY_COURSES);
                break;
            case CATEGORY_ALL_CHILD_CATEGORY:
                hideSearchBar = true;
                readCategory();
                activeTabTypes.add(TabType.CATEGORY_CHILD_CATEGORIES);
                break;
            case CATEGORY_ALL_LESSONS:
                readCategory();
                activeTabTypes.add(TabType.CATEGORY_LESSONS);
                break;
            case CATEGORY_ALL_COURSE:
                readCategory();
                activeTabTypes.add(TabType.CATEGORY_COURSES);
                break;
            case USER_FAVOURITE_CATEGORIES:
                readUser();
                activeTabTypes.add(TabType.USER_FAVOURITE_CATEGORIES);
                break;
            case USER_FOLLOWING:
                readUser();
                activeTabTypes.add(TabType.USER_FOLLOWING_USER_TYPED);
                break;
            case ORGANIZATION_FOLLOWERS:
                readOrganization();
                activeTabTypes.add(TabType.ORGANIZATION_FOLLOWERS);
                break;
            case POPULAR_LESSONS:
                hideSearchBar = true;
                activeTabTypes.add(TabType.POPULAR_LESSONS);
                break;
            // Two tabs, lessons first. The landing tab ids sent by openUserRecentLessons and
            // openUserRecentCourses resolve to index 0 and index 1 through this order.
            case USER_RECENT_LESSONS_COURSES:
                readUser();
                activeTabTypes.add(TabType.USER_RECENT_LESSONS);
                activeTabTypes.add(TabType.USER_RECENT_COURSES);
                break;
            case FEATURED_LESSONS:
                hideSearchBar = true;
                activeTabTypes.add(TabType.FEATURED_LESSONS);
                break;
            case POPULAR_COURSES:
                hideSearchBar = true;
                activeTabTypes.add(TabType.POPULAR_COURSES);
                break;
            case FEATURED_COURSES:
                hideSearchBar = true;
                activeTabTypes.add(TabType.FEATURED_COURSES);
                break;
        }
        // Must run after the switch so totalTabsCount matches the final tab list.
        prepareHashMap();
    }

    private void readLandingTabID() {
        landingTabID = getIntent().getIntExtra(EXTRA_LANDING_TAB, -1);
    }

    /**
     * Selects the position whose TabType id equals landingTabID, and the loop does not stop at a
     * match. Example: a landing id of 12 (USER_RECENT_COURSES) on the recent screen, whose tabs
     * are ids 11 and 12, selects position 1.
     */
    private void scrollToLandingScreen() {
        try {
            if (landingTabID != -1) {
                for (int i = 0; i < activeTabTypes.size(); i++) {
                    if (activeTabTypes.get(i).getId() == landingTabID) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so a failed scroll leaves the pager on its first page.
            e.printStackTrace();
        }
    }

    /**
     * Seeds every active tab with 0, so scrollToNotBlankScreen can unbox the count of any active
     * tab without a null check.
     */
    private void prepareHashMap() {
        totalTabsCount = activeTabTypes.size();
        tabResultCountHashMap = new HashMap<>();
        for (TabType activeTabType : activeTabTypes) {
            tabResultCountHashMap.put(activeTabType, 0);
        }
    }

    /**
     * Runs before a new query is sent. It resets the reported counter and all counts to 0 and
     * shows "(~~)" under each visible tab title until new counts arrive, so the all-tabs-reported
     * check starts over.
     */
    private void refreshHashMap() {
        resultReportedTabsCount = 0;
        if (tabLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < activeTabTypes.size(); i++) {
                tabLayout.getTabAt(i).setText(pagerAdapter.getPageTitle(i) + "\n(~~)");
            }
        }
        for (TabType activeTabType : activeTabTypes) {
            tabResultCountHashMap.put(activeTabType, 0);
        }
    }

    /**
     * Stores a tab's first-page count and writes it under that tab's title, e.g. "Lessons", a line
     * break and "(12)". On a multi-tab screen, once as many reports as tabs have arrived, it moves
     * to a page that has results.
     */
    public void onTabFirstPageFetched(TabType tabType, int entriesCount) {
        tabResultCountHashMap.put(tabType, entriesCount);
        resultReportedTabsCount++;
        if (tabLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < activeTabTypes.size(); i++) {
                // Matches by TabType, so the label that changes is the one at the reporting tab's
                // position.
                if (activeTabTypes.get(i) == tabType) {
                    tabLayout.getTabAt(i).setText(pagerAdapter.getPageTitle(i) + "\n(" + entriesCount + ")");
                }
            }
        }
        // Uses equality, so with 3 tabs the check runs exactly on the third report after a reset.
        // A single-tab screen skips it because there is no other page to move to.
        if (resultReportedTabsCount == totalTabsCount && totalTabsCount != 1) {
            scrollToNotBlankScreen();
        }
    }

    /**
     * Keeps the current page if its count is positive. Otherwise it selects the first tab with
     * results, or shows a message if no tab has any. Example: counts 0, 5 and 2 while page 0 is
     * showing moves the pager to page 1.
     */
    private void scrollToNotBlankScreen() {
        TabType currentTab = activeTabTypes.get(viewPager.getCurrentItem());
        if (tabResultCountHashMap.get(currentTab) > 0) {
            // current screen has result, no need to scroll
        } else {
            for (int i = 0; i < activeTabTypes.size(); i++) {
                TabType iterationTab = activeTabTypes.get(i);
                if (tabResultCountHashMap.get(iterationTab) > 0) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
            Toast.makeText(this, "No result found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A missing extra shows a message and starts going back, but the method continues.
     * getTypeForID(-1) yields ALL_EDUCATORS, so setup goes on with that screen type.
     */
    private void readCurrentScreenMode() {
        int receivedMode = getIntent().getIntExtra(EXTRA_SCREEN_TYPE, -1);
        if (receivedMode == -1) {
            Toast.makeText(this, "No active mode in intent", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        currentScreenType = ScreenType.getTypeForID(receivedMode);
    }

    /**
     * Runs after the adapter exists. The text watcher is attached last, so the setText("") calls
     * that deactivateSearch makes during setup do not trigger it.
     */
    private void initialSetup() {
        setTitleSubtitle();
        setClickListeners();
        addKeyBoardSearchAction();
        scrollToLandingScreen();

        // Full-search screens open with the keyboard up and the field active. Other screens start
        // with the field disabled behind the overlay and the keyboard hidden.
        if (searchOnly) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            activateSearch();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            deactivateSearch();
        }

        if (hideSearchBar) {
            // Scroll flags of 0 keep the custom app bar fixed instead of letting it scroll away
            // with the list, since no search header is left to reveal.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) relativeCustomAppbar.getLayoutParams();
            params.setScrollFlags(0);
            relativeHeaderSearch.setVisibility(View.GONE);
        }

        addTextChangeListener();
    }

    /**
     * Picks the title and subtitle from currentScreenType, using the names read from the intent;
     * screens that read no names use fixed text. Example: CATEGORY_ALL_CHILD_CATEGORY with the
     * subcategory label "Topics" shows the title "Topics" and the category name as subtitle.
     */
    private void setTitleSubtitle() {
        String title = "";
        String subtitle = "";
        switch (currentScreenType) {
            case EDUCATOR_FULL_SEARCH:
                title = "Content";
                subtitle = "Published by " + educatorName;
                break;
            case EDUCATOR_CATEGORY_FULL_SEARCH:
                title = categoryName;
                subtitle = "by " + educatorName;
                break;
            case EDUCATOR_ALL_LESSONS:
                title = "All lessons";
                subtitle = "Published by " + educatorName;
                break;
            case EDUCATOR_ALL_COURSES:
                title = "All courses";
                subtitle = "Published by " + educatorName;
                break;
            case EDUCATOR_ALL_ROOT_CATEGORIES:
                title = "Main categories";
                subtitle = "by " + educatorName;
                break;
            case EDUCATOR_CATEGORY_ALL_SUBCATEGORIES:
                title = categoryName + " " + categorySubcategoriesName;
                subtitle = "by " + educatorName;
                break;
            case EDUCATOR_CATEGORY_ALL_LESSONS:
                title = categoryName + " lessons";
                subtitle = "by " + educatorName;
                break;
            case EDUCATOR_CATEGORY_ALL_COURSES:
                title = categoryName + " " + categoryCollectionName;
                subtitle = "by " + educatorName;
                break;
            case ALL_EDUCATORS:
                title = "Educators";
                subtitle = "All educators";
                break;
            case USER_RECENT_LESSONS:
                title = "Recent lessons";
                subtitle = userFullName;
                break;
            case USER_RECENT_COURSES:
                title = "Recent courses";
                subtitle = userFullName;
                break;
            case USER_FAVOURITE_LESSONS:
                title = "Favourite lessons";
                subtitle = userFullName;
                break;
            case USER_FAVOURITE_COURSES:
                title = "Favourite courses";
                subtitle = userFullName;
                break;
            case USER_FOLLOWING_USERS:
                title = "Following";
                subtitle = userFullName;
                break;
            case USER_FOLLOWING_ORGS:
                title = "Followings";
                subtitle = userFullName;
                break;
            case USER_FOLLOWERS:
                title = "Followers";
                subtitle = userFullName;
                break;
            case CATEGORY_MASTER_SEARCH:
                title = categoryName;
                subtitle = "Content";
                break;
            case CATEGORY_ALL_CHILD_CATEGORY:
                title = categorySubcategoriesName;
                subtitle = categoryName;
                break;
            case CATEGORY_ALL_LESSONS:
                title = "Lessons";
                subtitle = categoryName;
                break;
            case CATEGORY_ALL_COURSE:
                title = categoryCollectionName;
                subtitle = categoryName;
                break;
            case USER_FAVOURITE_CATEGORIES:
                title = "Favourite categories";
                subtitle = userFullName;
                break;
            case USER_FOLLOWING:
                title = "Following";
                subtitle = userFullName;
                break;
            case ORGANIZATION_FOLLOWERS:
                title = "Followers";
                subtitle = organizationName;
                break;
            case POPULAR_LESSONS:
                title = "Popular Lessons";
                subtitle = "";
                break;
            case USER_RECENT_LESSONS_COURSES:
                title = "Recent";
                subtitle = userFullName;
                break;
            case FEATURED_LESSONS:
                title = "Featured Lessons";
                subtitle = "";
                break;
            case POPULAR_COURSES:
                title = "Popular Courses";
                subtitle = "";
                break;
            case FEATURED_COURSES:
                title = "Featured Courses";
                subtitle = "";
                break;
        }
        // Every ScreenType has a case above, so the empty starting values remain only where a case
        // sets them empty.
        customAppBar.setDetails(this, title, subtitle);
    }

    private void addTextChangeListener() {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text with any non-space character offers Go. A truly empty field offers Cancel
                // outside searchOnly mode. Whitespace-only text such as two spaces has length 2
                // but trims to 0, so it falls to the last branch and shows no option.
                if (charSequence.toString().trim().length() > 0) {
                    showSearchOption(SearchOption.GO);
                } else if (charSequence.length() == 0) {
                    if (!searchOnly)
                        showSearchOption(SearchOption.CANCEL);
                    else
                        showSearchOption(SearchOption.NONE);
                } else {
                    showSearchOption(SearchOption.NONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setClickListeners() {
        // Outside searchOnly mode, a tap on the overlay, which covers the disabled field, is what
        // turns search on.
        searchOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateSearch();
            }
        });

        imageOptionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deactivateSearch();
            }
        });

        imageOptionGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGoClicked();
            }
        });
    }

    /**
     * Stores the trimmed query in activeQuery, writes it back to the field and selects all of it.
     */
    private void onGoClicked() {
        if (editTextSearch.getText().toString().trim().length() != 0) {
            activeQuery = editTextSearch.getText().toString().trim();
            // setText fires the text watcher, which shows Go. The option call after it has to come
            // later, so that it replaces Go with Cancel or with nothing.
            editTextSearch.setText(activeQuery);
            editTextSearch.setSelection(0, editTextSearch.length());
            if (!searchOnly)
                showSearchOption(SearchOption.CANCEL);
            else
                showSearchOption(SearchOption.NONE);
            hideKeyBoard();

            // Counts are reset before the fragments are told to search, so the new first-page
            // reports are counted from zero. Meanwhile the tab labels show "(~~)".
            refreshHashMap();
            notifyAllSearchableFragmentForQuery();
        } else {
            // Clears whitespace-only input so the field is truly empty.
            editTextSearch.setText("");
            Toast.makeText(this, "Enter a valid search term.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks every non-null fragment in the list to search again. Does nothing if no fragment has
     * been added yet.
     */
    private void notifyAllSearchableFragmentForQuery() {
        if (searchableListFragments != null)
            for (SearchableListFragment searchableListFragment : searchableListFragments)
                if (searchableListFragment != null)
                    searchableListFragment.searchForNewQuery();
    }

    /**
     * Returns search to its idle state. The field is cleared and disabled, the overlay is shown to
     * catch the next tap, and the keyboard is hidden. activeQuery is emptied and the fragments are
     * told to reload without a query.
     */
    private void deactivateSearch() {
        clearQuery();
        editTextSearch.setEnabled(false);
        editTextSearch.setText("");
        searchOverlay.setVisibility(View.VISIBLE);
        // Once the watcher is attached, the setText calls above show the holder with Cancel.
        // Hiding it here, after those calls, keeps it hidden.
        relativeOptionHolder.setVisibility(View.GONE);
        hideKeyBoard();
        activeQuery = "";
        notifyAllSearchableFragmentForQuery();
    }

    /**
     * Hides the overlay so taps reach the field, then enables and focuses the field and opens the
     * keyboard. The option holder offers Cancel unless the screen is in searchOnly mode.
     */
    private void activateSearch() {
        searchOverlay.setVisibility(View.GONE);
        openKeyboard();
        editTextSearch.setEnabled(true);
        editTextSearch.requestFocus();
        relativeOptionHolder.setVisibility(View.VISIBLE);
        if (!searchOnly)
            showSearchOption(SearchOption.CANCEL);
        else
            showSearchOption(SearchOption.NONE);
    }

    /**
     * Shows at most one of progress, Go or Cancel: all three are hidden first, then only the
     * chosen one and its holder are shown. NONE hides the holder as well.
     */
    private void showSearchOption(SearchOption searchOption) {
        hideAllSearchOptions();
        switch (searchOption) {
            case NONE:
                relativeOptionHolder.setVisibility(View.GONE);
                break;
            case PROGRESS:
                relativeOptionHolder.setVisibility(View.VISIBLE);
                searchProgress.setVisibility(View.VISIBLE);
                break;
            case GO:
                relativeOptionHolder.setVisibility(View.VISIBLE);
                imageOptionGo.setVisibility(View.VISIBLE);
                break;
            case CANCEL:
                relativeOptionHolder.setVisibility(View.VISIBLE);
                imageOptionCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAllSearchOptions() {
        imageOptionCancel.setVisibility(View.GONE);
        imageOptionGo.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
    }

    /**
     * Handles the keyboard's search key. Non-blank text takes the same path as the Go button,
     * while blank text shows a message and empties the field. Returning true only for the search
     * action leaves other actions to default handling.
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
     * Empties the field and asks for the keyboard; in deactivateSearch the keyboard is hidden
     * again right after.
     */
    private void clearQuery() {
        editTextSearch.setText("");
        openKeyboard();
        editTextSearch.findFocus();
    }

    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may not show it.
        imm.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Two calls with different flags. HIDE_IMPLICIT_ONLY hides a keyboard that was shown
        // implicitly, and HIDE_NOT_ALWAYS hides one unless it was forced open.
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void readEducator() {
        // Keys match the educator launchers; a missing int reads as -1 and a missing string as
        // null.
        educatorID = getIntent().getIntExtra("educatorID", -1);
        educatorName = getIntent().getStringExtra("educatorFullName");
        educatorType = getIntent().getStringExtra("educatorType");
        educatorUserOrgID = getIntent().getIntExtra("userOrgID", -1);
    }

    public void readUser() {
        // Reads the keys set by the user launchers, with -1 and null for absent values.
        userID = getIntent().getIntExtra("extraUserID", -1);
        userFullName = getIntent().getStringExtra("extraFullName");
    }

    public void readOrganization() {
        // Reads the keys set by openOrganizationFollowers, with -1 and null for absent values.
        organizationID = getIntent().getIntExtra("orgID", -1);
        organizationName = getIntent().getStringExtra("orgName");
    }

    public void readCategory() {
        categoryID = getIntent().getIntExtra(Category.EXTRA_ID, -1);
        categoryName = getIntent().getStringExtra(Category.EXTRA_NAME);
        categoryCollectionName = getIntent().getStringExtra("categoryCollectionName");
        // Also replaces categorySubcategoriesName. An absent or empty value restores
        // "Subcategories", which is what the educator category search launcher gets because it
        // sends none.
        categorySubcategoriesName = getIntent().getStringExtra("subcategoriesName");
        if (categorySubcategoriesName == null || categorySubcategoriesName.length() == 0)
            categorySubcategoriesName = "Subcategories";
    }

    public void addSearchableFragment(SearchableListFragment fragment) {
        // Creates the list on first use and appends to it. Duplicates are kept and nothing here
        // removes entries, so a fragment added twice is notified twice.
        if (searchableListFragments == null)
            searchableListFragments = new ArrayList<>();
        searchableListFragments.add(fragment);
    }

    /**
     * Context fields filled by the read methods. Only the ones the current screen type reads are
     * set; the rest keep Java defaults, 0 or null.
     */
    int educatorID;
    String educatorName;
    String educatorType;
    int educatorUserOrgID;

    int userID;
    String userFullName;

    int organizationID;
    String organizationName;

    int categoryID;
    String categoryName;
    String categoryCollectionName;

    /**
     * Current trimmed query. onGoClicked sets it and deactivateSearch empties it; it is null until
     * one of them runs.
     */
    String activeQuery;

    /**
     * Screen modes sent through EXTRA_SCREEN_TYPE. Each value equals the constant's position in
     * the list, 1 to 28.
     */
    public enum ScreenType {
        EDUCATOR_FULL_SEARCH(1),
        EDUCATOR_CATEGORY_FULL_SEARCH(2),
        EDUCATOR_ALL_LESSONS(3),
        EDUCATOR_ALL_COURSES(4),
        EDUCATOR_ALL_ROOT_CATEGORIES(5),
        EDUCATOR_CATEGORY_ALL_SUBCATEGORIES(6),
        EDUCATOR_CATEGORY_ALL_LESSONS(7),
        EDUCATOR_CATEGORY_ALL_COURSES(8),
        ALL_EDUCATORS(9),
        USER_RECENT_LESSONS(10),
        USER_RECENT_COURSES(11),
        USER_FAVOURITE_LESSONS(12),
        USER_FAVOURITE_COURSES(13),
        USER_FOLLOWING_USERS(14),
        USER_FOLLOWING_ORGS(15),
        USER_FOLLOWERS(16),
        CATEGORY_MASTER_SEARCH(17),
        CATEGORY_ALL_CHILD_CATEGORY(18),
        CATEGORY_ALL_LESSONS(19),
        CATEGORY_ALL_COURSE(20),
        USER_FAVOURITE_CATEGORIES(21),
        USER_FOLLOWING(22),
        ORGANIZATION_FOLLOWERS(23),
        POPULAR_LESSONS(24),
        USER_RECENT_LESSONS_COURSES(25),
        FEATURED_LESSONS(26),
        POPULAR_COURSES(27),
        FEATURED_COURSES(28);

        /**
         * The int sent in the intent for this mode, returned by getValue.
         */
        private final int value;

        ScreenType(int value) {
            this.value = value;
        }

        /**
         * Maps an intent value back to a mode. Any unknown value, including the -1 default, yields
         * ALL_EDUCATORS rather than null.
         */
        public static ScreenType getTypeForID(int id) {
            switch (id) {
                case 1:
                    return EDUCATOR_FULL_SEARCH;
                case 2:
                    return EDUCATOR_CATEGORY_FULL_SEARCH;
                case 3:
                    return EDUCATOR_ALL_LESSONS;
                case 4:
                    return EDUCATOR_ALL_COURSES;
                case 5:
                    return EDUCATOR_ALL_ROOT_CATEGORIES;
                case 6:
                    return EDUCATOR_CATEGORY_ALL_SUBCATEGORIES;
                case 7:
                    return EDUCATOR_CATEGORY_ALL_LESSONS;
                case 8:
                    return EDUCATOR_CATEGORY_ALL_COURSES;
                case 9:
                    return ALL_EDUCATORS;
                case 10:
                    return USER_RECENT_LESSONS;
                case 11:
                    return USER_RECENT_COURSES;
                case 12:
                    return USER_FAVOURITE_LESSONS;
                case 13:
                    return USER_FAVOURITE_COURSES;
                case 14:
                    return USER_FOLLOWING_USERS;
                case 15:
                    return USER_FOLLOWING_ORGS;
                case 16:
                    return USER_FOLLOWERS;
                case 17:
                    return CATEGORY_MASTER_SEARCH;
                case 18:
                    return CATEGORY_ALL_CHILD_CATEGORY;
                case 19:
                    return CATEGORY_ALL_LESSONS;
                case 20:
                    return CATEGORY_ALL_COURSE;
                case 21:
                    return USER_FAVOURITE_CATEGORIES;
                case 22:
                    return USER_FOLLOWING;
                case 23:
                    return ORGANIZATION_FOLLOWERS;
                case 24:
                    return POPULAR_LESSONS;
                case 25:
                    return USER_RECENT_LESSONS_COURSES;
                case 26:
                    return FEATURED_LESSONS;
                case 27:
                    return POPULAR_COURSES;
                case 28:
                    return FEATURED_COURSES;
                default:
                    return ALL_EDUCATORS;
            }
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Tab kinds, each with a numeric id and a default tab label. The id is passed to each page
     * fragment and used as the landing tab extra, and several kinds share a label such as
     * "Categories".
     */
    public enum TabType {
        EDUCATOR_ALL_CATEGORIES(1, "Categories"),
        EDUCATOR_ALL_LESSONS(2, "Lessons"),
        EDUCATOR_ALL_COURSES(3, "Courses"),
        EDUCATOR_CATEGORY_DESC_CATEGORIES(4, "Categories"),
        EDUCATOR_CATEGORY_LESSONS(5, "Lessons"),
        EDUCATOR_CATEGORY_COURSES(6, "Courses"),
        EDUCATOR_ALL_ROOT_CATEGORIES(7, "Categories"),
        EDUCATOR_CATEGORY_CHILDREN_CATEGORIES(8, "Categories"),
        USER_TYPED_EDUCATORS(9, "Users"),
        ORGANIZATION_TYPED_EDUCATORS(10, "Organizations"),
        USER_RECENT_LESSONS(11, "Lessons"),
        USER_RECENT_COURSES(12, "Courses"),
        USER_FAVOURITE_LESSONS(13, "Lessons"),
        USER_FAVOURITE_COURSES(14, "Courses"),
        USER_FOLLOWING_USER_TYPED(15, "Users"),
        USER_FOLLOWING_ORG_TYPED(16, "Organizations"),
        USER_FOLLOWERS(17, "Followers"),
        CATEGORY_DESCENDANT_CATEGORIES(18, "Categories"),
        CATEGORY_LESSONS(19, "Lessons"),
        CATEGORY_COURSES(20, "Courses"),
        CATEGORY_CHILD_CATEGORIES(21, "Categories"),
        USER_FAVOURITE_CATEGORIES(22, "Categories"),
        POPULAR_LESSONS(23, "Lessons"),
        ORGANIZATION_FOLLOWERS(24, "Followers"),
        ALL_TYPED_EDUCATORS(25, "Educators"),
        FEATURED_LESSONS(26, "Lessons"),
        POPULAR_COURSES(27, "Courses"),
        FEATURED_COURSES(28, "Courses");

        private final int id;
        private final String title;

        TabType(int id, String title) {
            this.id = id;
            this.title = title;
        }

        /**
         * Reverse of getId; an unknown id yields USER_TYPED_EDUCATORS.
         */
        public static TabType getTabTypeForID(int id) {
            switch (id) {
                case 1:
                    return EDUCATOR_ALL_CATEGORIES;
                case 2:
                    return EDUCATOR_ALL_LESSONS;
                case 3:
                    return EDUCATOR_ALL_COURSES;
                case 4:
                    return EDUCATOR_CATEGORY_DESC_CATEGORIES;
                case 5:
                    return EDUCATOR_CATEGORY_LESSONS;
                case 6:
                    return EDUCATOR_CATEGORY_COURSES;
                case 7:
                    return EDUCATOR_ALL_ROOT_CATEGORIES;
                case 8:
                    return EDUCATOR_CATEGORY_CHILDREN_CATEGORIES;
                case 9:
                    return USER_TYPED_EDUCATORS;
                case 10:
                    return ORGANIZATION_TYPED_EDUCATORS;
                case 11:
                    return USER_RECENT_LESSONS;
                case 12:
                    return USER_RECENT_COURSES;
                case 13:
                    return USER_FAVOURITE_LESSONS;
                case 14:
                    return USER_FAVOURITE_COURSES;
                case 15:
                    return USER_FOLLOWING_USER_TYPED;
                case 16:
                    return USER_FOLLOWING_ORG_TYPED;
                case 17:
                    return USER_FOLLOWERS;
                case 18:
                    return CATEGORY_DESCENDANT_CATEGORIES;
                case 19:
                    return CATEGORY_LESSONS;
                case 20:
                    return CATEGORY_COURSES;
                case 21:
                    return CATEGORY_CHILD_CATEGORIES;
                case 22:
                    return USER_FAVOURITE_CATEGORIES;
                case 23:
                    return POPULAR_LESSONS;
                case 24:
                    return ORGANIZATION_FOLLOWERS;
                case 25:
                    return ALL_TYPED_EDUCATORS;
                case 26:
                    return FEATURED_LESSONS;
                case 27:
                    return POPULAR_COURSES;
                case 28:
                    return FEATURED_COURSES;
                default:
                    return USER_TYPED_EDUCATORS;
            }
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * What the option holder beside the search field shows, applied by showSearchOption.
     */
    enum SearchOption {
        NONE, PROGRESS, GO, CANCEL
    }
}
