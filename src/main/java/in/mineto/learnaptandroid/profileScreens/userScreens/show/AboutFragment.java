/*
 * Builds the summary tab of a user's profile as a vertical list of cards, filled one network fetch
 * at a time. loadNextCard picks the first card whose loaded flag is still false and starts its
 * AsyncTask. That task's onPostExecute sets the flag, inserts the card if data came back, and
 * calls loadNextCard again. The order is therefore full bio, recent courses, recent lessons,
 * following, followers, then favourite categories. A loading item stays at the end of the list
 * while the chain runs. The parent profile fragment must be set before the view is created,
 * because it supplies the shown user and whether the profile is the viewer's own.
 */
package in.mineto.learnaptandroid.profileScreens.userScreens.show;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import in.mineto.learnaptandroid.adapters.ProfileAboutAdapter;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.profileScreens.userScreens.edit.EditProfileActivity;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.UserScrollerViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * This class shows the summary screen of any user's profile
 */
public class AboutFragment extends Fragment implements User.UserDetailChangeListener {
    /**
     * Bundle key under which newInstance stores the user ID; onCreate reads it back into
     * shownUserID.
     */
    private static final String ARG_USER_ID = "shownUserID";
    /**
     * Page size for the following and followers requests: only page 1 is asked for, so a card
     * shows at most this many users.
     */
    private static final int PER_PAGE_FOLLOW_USER = 6;
    private static final String TAG = "ProfileAboutFragment";
    ProfileAboutAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. Every change to it is followed by a matching notify
     * call, so the adapter's positions stay in step with the list.
     */
    List<IWRecyclerItem> recyclerItems;
    /**
     * Handles to the six tasks, kept so onDestroyView can cancel them. Each handle stays null
     * until the chain reaches its card.
     */
    LoadRecentLessonCardAsync loadRecentLessonCardAsync;
    LoadRecentCoursesCardAsync loadRecentCourseCardAsync;
    LoadFavCategoryCardAsync loadFavCategoryCardAsync;
    LoadFollowerAsync loadFollowerAsync;
    LoadFollowingAsync loadFollowingAsync;
    LoadUserFullBioCardAsync loadUserFullBioCardAsync;

    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    /**
     * Cards built by the tasks. They are fields, and reloadAllCards does not reset them, so a card
     * built on an earlier load stays non-null on the retained instance.
     */
    IWRecyclerItem iwFavouriteCategoriesHeader;

    IWRecyclerItem iwRecentLessons;
    IWRecyclerItem iwRecentCourses;
    IWRecyclerItem iwFollowerCard;
    IWRecyclerItem iwFollowingCard;
    IWRecyclerItem iwFullBio;
    int maxBuddiesInLIst = 3;

    View rootView;
    User shownUser;
    AppCompatActivity mActivity;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    /**
     * Flags read in order by loadNextCard. Each is set true in its task's onPostExecute, whether
     * or not that fetch produced a card.
     */
    boolean followingLoaded = false;
    boolean followersLoaded = false;
    boolean recentCoursesLoaded;
    boolean recentLessonsLoaded;
    boolean fullBioLoaded;
    boolean favouriteCategoriesLoaded;
    int totalBuddies;
    /**
     * Holds -1 until the matching fetch reads total_entries. A title using it is built only for a
     * non-empty user list, and that list is parsed after this read succeeds.
     */
    int totalFollowingUsers = -1;
    int totalFollowerUsers = -1;
    private int shownUserID;
    private OnFragmentInteractionListener mListener;
    /**
     * Must be set through setParentProfileFragment before onViewCreated, which reads shownUser and
     * isSelf from it. The background tasks also read its user.
     */
    private ProfileActivityFragment parentProfileFragment;

    public AboutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userID id of the user whose profile is shown
     * @return A new instance of fragment AboutFragment.
     */
    public static AboutFragment newInstance(int userID) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept when the activity is recreated, so fields such as the
        // built cards and totals persist across that.
        setRetainInstance(true);
        if (getArguments() != null) {
            shownUserID = getArguments().getInt(ARG_USER_ID);
        }
        // Paired with the deregistration in onDestroy.
        User.registerUserChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_about, container, false);
        // Fills the @Bind fields through the generated view binder. reloadAllCards and setUpFAB
        // use them straight after, in onViewCreated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This object is used by the FAB's edit intent and the view-all click handlers. The
        // fetches themselves use shownUserID or the parent's user.
        shownUser = parentProfileFragment.shownUser;

        reloadAllCards();
        setUpFAB();

    }

    /**
     * Resets all six flags and gives the RecyclerView a new list and adapter holding a single
     * loading item. It then starts the chain at the full bio card.
     */
    private void reloadAllCards() {
        fullBioLoaded = false;
        recentLessonsLoaded = false;
        recentCoursesLoaded = false;
        favouriteCategoriesLoaded = false;
        followersLoaded = false;
        followingLoaded = false;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerItems = new ArrayList<>();
        adapter = new ProfileAboutAdapter(getContext(), recyclerItems);
        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
        recyclerView.setAdapter(adapter);
        loadNextCard();
    }

    /**
     * Called once from reloadAllCards and then from each task's onPostExecute, so this chain never
     * runs two fetches at once. Example: after the bio and recent courses tasks have posted, the
     * third call starts the recent lessons task. Once all six flags are true, it removes the
     * loading item and finishes.
     */
    public void loadNextCard() {
        if (!fullBioLoaded) {
            addFullBio();
        } else if (!recentCoursesLoaded) {
            setupRecentCourseCard();
        } else if (!recentLessonsLoaded) {
            setupRecentLessonCard();
        } else if (!followingLoaded) {
            setupFollowingUserCard();
        } else if (!followersLoaded) {
            setupFollowersUserCard();
        } else if (!favouriteCategoriesLoaded) {
            setupFavCategoryCard();
        } else {
            LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
            Log.d("AboutItems", recyclerItems.size() + " items");
            // The loading item has just been removed, so zero here means no task added a card. A
            // single acknowledgement row then goes in at position 0.
            if (recyclerItems.size() == 0) {
                //no details
                recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.ACK, "No detail is available to show."));
                adapter.notifyItemInserted(0);
            }
        }
    }

    private void addFullBio() {
        loadUserFullBioCardAsync = new LoadUserFullBioCardAsync();
        // The string argument is not read by doInBackground. The same holds for the other five
        // tasks.
        loadUserFullBioCardAsync.execute("");
    }

    private void setupRecentLessonCard() {
        // fetch and show recent lessons (row)
        loadRecentLessonCardAsync = new LoadRecentLessonCardAsync();
        loadRecentLessonCardAsync.execute("");
    }

    private void setupRecentCourseCard() {
        // fetch and show recent courses (row)
        loadRecentCourseCardAsync = new LoadRecentCoursesCardAsync();
        loadRecentCourseCardAsync.execute("");
    }

    private void setupFavCategoryCard() {
        // fetch and show favourite categories (grid)
        loadFavCategoryCardAsync = new LoadFavCategoryCardAsync();
        loadFavCategoryCardAsync.execute("");
    }


    private void setupFollowingUserCard() {
        // fetch and show following
        loadFollowingAsync = new LoadFollowingAsync();
        loadFollowingAsync.execute("");

    }

    private void setupFollowersUserCard() {
        // fetch and show followers
        loadFollowerAsync = new LoadFollowerAsync();
        loadFollowerAsync.execute("");

    }

    private void setUpFAB() {
        // Only the viewer's own profile gets a visible edit button, which opens the edit screen
        // prefilled from shownUser. On other profiles the button is hidden.
        if (parentProfileFragment.isSelf()) {
            fab.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_edit_black_24dp));
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //open edit screen
                    Intent intent = new Intent(mActivity, EditProfileActivity.class);
                    intent = shownUser.getFillIntentDetails(intent);
                    mActivity.startActivity(intent);
                }
            });
            fab.setVisibility(View.VISIBLE);
        } else
            fab.setVisibility(View.GONE);
    }

    public ProfileActivityFragment getParentProfileFragment() {
        return parentProfileFragment;
    }

    public void setParentProfileFragment(ProfileActivityFragment parentProfileFragment) {
        this.parentProfileFragment = parentProfileFragment;
    }

    /**
     * Opens the edit screen at the given tab, passing 0 as the extra action.
     */
    private void openEditWidgetForTab(int tabIndex) {
        openEditWidgetForTab(tabIndex, 0);
    }

    /**
     * @param tabIndex      to be launched initially in the edit activity
     * @param ExtraAction   passed to the edit activity as the "ExtraAction" extra
     */
    private void openEditWidgetForTab(int tabIndex, int ExtraAction) {
        Intent intent = new Intent(mActivity, EditProfileActivity.class);
        intent.putExtra(EditProfileActivity.TARGET_TAB_INDEX, tabIndex);
        intent.putExtra("ExtraAction", ExtraAction);
        mActivity.startActivity(intent);
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts share one try block, so an activity that is not an AppCompatActivity also
            // gets the listener message.
            mListener = (OnFragmentInteractionListener) activity;
            mActivity = (AppCompatActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, onButtonPressed finds no listener and does nothing.
        mListener = null;
    }

    @Override
    public void OnUserDetailsChanged() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the fragment itself is destroyed; with the instance retained, that does
        // not happen on recreation, so the listener stays registered until then.
        User.deregisterUserChangeListener(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Header row whose view-all action opens the full favourite categories list for shownUserID,
     * titled with the shown user's name.
     */
    private IWRecyclerItem generateFavCategoryHeader() {
        return CommonCardTitleOption.getStandaloneHeaderIWItem(R.drawable.ic_favorite_white_24dp, "Favourite categories", "View all",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewAllListActivity.openUserFavouriteCategories(getContext(), shownUserID, shownUser.getFullName());
                    }
                }
        );
    }


    /**
     * Hides the list, progress bar and retry image, then shows only the one that matches the mode.
     * RETRY therefore also hides any cards already added. The holder layout is not touched.
     */
    private void setScreen(ScreenMode screenMode) {
        hideAll();
        switch (screenMode) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                imageView_retryButton.setVisibility(View.VISIBLE);
                break;
            case DONE:
                recyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAll() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imageView_retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancels each task that was started. A task the chain never reached is still null, and
        // the empty catch swallows that exception so the remaining cancels still run.
        super.onDestroyView();
        try {
            loadUserFullBioCardAsync.cancel(true);
        } catch (Exception s) {
        }
        try {
            loadRecentLessonCardAsync.cancel(true);
        } catch (Exception s) {
        }
        try {
            loadRecentCourseCardAsync.cancel(true);
        } catch (Exception s) {
        }
        try {
            loadFavCategoryCardAsync.cancel(true);
        } catch (Exception s) {
        }
        try {
            loadFollowerAsync.cancel(true);
        } catch (Exception s) {
        }
        try {
            loadFollowingAsync.cancel(true);
        } catch (Exception s) {
        }
    }

    /**
     * Fetches page 1 of the shown user's recent lessons, with the page size taken from an integer
     * resource, and turns them into one row card.
     */
    class LoadRecentLessonCardAsync extends AsyncTask<String, String, Boolean> {
        List<Lesson> recentLessons;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "Fetching recent lessons");
            // When offline, it shows a toast and the retry image, then cancels. A task cancelled
            // before it runs does not reach onPostExecute, so loadNextCard is not called and the
            // chain stops at this card.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // not connected to the internet
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            boolean areDifferent = false;
            try {
                // Runs off the UI thread. Any failure, such as a missing lessons array, is caught
                // and logged, leaving iwRecentLessons as it was.
                JsonArray userDetailsArray = RetrofitHelper.getRetrofitService(getContext()).getUserRecentLessonsAsync(
                        shownUserID, null, 1, getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo))
                        .getAsJsonArray("lessons");
                Log.d("response:", "Recent lessons:" + userDetailsArray.toString());

                Type listType = new TypeToken<ArrayList<Lesson>>() {
                }.getType();
                recentLessons = new Gson().fromJson(userDetailsArray, listType);

                // An empty list builds no card, so this row is left out of the summary.
                if (recentLessons.size() > 0) {
                    iwRecentLessons = Lesson.getRecentLessonIWItem(getContext(), "Recent lessons", parentProfileFragment.getShownUser(), recentLessons);
                }

            } catch (Exception e) {
                Log.d("Recent_Lesson error", "in background");
                e.printStackTrace();
            }
            return areDifferent;
        }

        @Override
        protected void onPostExecute(Boolean areDifferent) {
            super.onPostExecute(areDifferent);
            // Swaps the trailing loading item for the new card, then appends a fresh loading item.
            // This keeps the indicator last while later cards may still follow. The notify uses
            // size - 1 because the card was just appended.
            recentLessonsLoaded = true;
            if (iwRecentLessons != null) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                recyclerItems.add(iwRecentLessons);
                adapter.notifyItemInserted(recyclerItems.size() - 1);
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            }
            loadNextCard();
        }
    }

    /**
     * Fetches the shown user's full details by ID and builds a full-data card from them, but only
     * when the description has text.
     */
    class LoadUserFullBioCardAsync extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "Fetching recent lessons");
            // Same offline check as the lessons task; when it cancels, the chain stops before any
            // later card.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // not connected to the internet
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // This local user shadows the field and is used only to build the card.
                User shownUser = RetrofitHelper.getRetrofitService(getContext()).getUserDetailsAsync(shownUserID);
                // A description that is null, or only spaces (which trim to length 0), adds no
                // card.
                if(shownUser.getFullDescription()!=null && shownUser.getFullDescription().trim().length()>0)
                    iwFullBio = new IWRecyclerItem(IWRecyclerItem.ItemType.FULL_DATA_VIEW, shownUser);

            } catch (Exception e) {
                Log.d("User full bio error", "in background");
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean areDifferent) {
            super.onPostExecute(areDifferent);
            fullBioLoaded = true;
            if (iwFullBio != null) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                recyclerItems.add(iwFullBio);
                adapter.notifyItemInserted(recyclerItems.size() - 1);
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            }
            loadNextCard();
        }
    }

    /**
     * Fetches page 1 of the shown user's recent courses, with the page size taken from the same
     * integer resource, and builds one row card.
     */
    class LoadRecentCoursesCardAsync extends AsyncTask<String, String, Boolean> {
        List<Course> recentCourses;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "Fetching recent courses ");
            // Same offline check as the lessons task; when it cancels, the chain stops before any
            // later card.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // not connected to the internet
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            boolean areDifferent = false;
            try {
                int id = shownUserID;

                Log.d("USER cached id:", User.getLiveUserCachedID() + " user object ID" + id);
                JsonArray userDetailsArray = RetrofitHelper.getRetrofitService(getContext()).getUserRecentCoursesAsync(
                        id, null, 1, getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo))
                        .getAsJsonArray("courses");
                Log.d("response:", "Recent courses:" + userDetailsArray.toString());

                Type listType = new TypeToken<ArrayList<Course>>() {
                }.getType();
                recentCourses = new Gson().fromJson(userDetailsArray, listType);

                // The null check keeps a card built on an earlier load instead of rebuilding it
                // from this response. A null or empty parsed list adds nothing.
                if (iwRecentCourses == null && recentCourses!=null && recentCourses.size() > 0) {
                    iwRecentCourses = Course.getRecentCourseIWItem(getContext(), parentProfileFragment.getShownUser(), recentCourses);
                }

            } catch (Exception e) {
                Log.d("Recent_Course error", "in background");
                e.printStackTrace();
            }
            return areDifferent;
        }

        @Override
        protected void onPostExecute(Boolean areDifferent) {
            super.onPostExecute(areDifferent);
            recentCoursesLoaded = true;
            // Same loading-item swap as the lessons task: remove it, append the card, then re-add
            // it at the end.
            if (iwRecentCourses != null) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                recyclerItems.add(iwRecentCourses);
                adapter.notifyItemInserted(recyclerItems.size() - 1);
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            }
            loadNextCard();
        }
    }

    /**
     * Fetches page 1 of the shown user's favourite categories, 4 per page. It adds a header row
     * and then one item per returned category.
     */
    class LoadFavCategoryCardAsync extends AsyncTask<String, String, List<Category>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same offline check as the lessons task; when it cancels, the chain stops before any
            // later card.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // not connected to the internet
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected List<Category> doInBackground(String... urls) {
            // Starts as an empty list, so a failed fetch returns size 0. onPostExecute then skips
            // the card instead of failing on null.
            List<Category> categories = new ArrayList<>();
            try {
                User shownUser = parentProfileFragment.getShownUser();
                // Queries by the parent's user ID, where the bio, lesson and course fetches use
                // shownUserID.
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(getContext()).getFavCategoryAsync(shownUser.getId(), null, 1, 4);
                int totalCategories = jsonObject.get("total_entries").getAsInt();
                JsonArray jsonArray = jsonObject.get("categories").getAsJsonArray();

                Type listType = new TypeToken<ArrayList<Category>>() {
                }.getType();
                Log.d("Fav categories", jsonArray.toString());

                categories = new Gson().fromJson(jsonArray, listType);
            } catch (Exception ex) {

            }
            return categories;
        }

        @Override
        protected void onPostExecute(List<Category> addedCategories) {
            super.onPostExecute(addedCategories);
            // An empty list still sets the flag below and moves the chain on; only the header and
            // items are skipped.
            if (addedCategories.size() > 0) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                iwFavouriteCategoriesHeader = generateFavCategoryHeader();
                recyclerItems.add(iwFavouriteCategoriesHeader);
                // pos is the header's index, and the range notify covers everything appended after
                // it. Example: with two cards plus the header, size is 3 and pos is 2. Appending 4
                // items makes size 7, so the range starts at 3 with count 7 - 2 - 1 = 4.
                int pos = recyclerItems.size() - 1;
                adapter.notifyItemInserted(pos);
                recyclerItems.addAll(Category.getIWItemsForCategories(addedCategories, true));

                adapter.notifyItemRangeInserted(pos + 1, recyclerItems.size() - pos - 1);

                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);

            }

            favouriteCategoriesLoaded = true;
            loadNextCard();
        }
    }

    /**
     * Fetches page 1 of the users the shown user follows, up to PER_PAGE_FOLLOW_USER, plus their
     * total count. These become one card built by UserScrollerViewHolder.
     */
    class LoadFollowingAsync extends AsyncTask<String, String, List<User>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same offline check as the lessons task; when it cancels, the chain stops before any
            // later card.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // not connected to the internet
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected List<User> doInBackground(String... urls) {
            // An empty default means a failed request returns size 0, and no card is added.
            List<User> following = new ArrayList<>();
            try {
                User shownUser = parentProfileFragment.getShownUser();
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(getContext()).getFollowingAsync(shownUser.getId(), null, 1, PER_PAGE_FOLLOW_USER);
                Log.d(TAG, "Following:" + jsonObject);

                // Read before the array is parsed, so any non-empty result means this total was
                // set.
                totalFollowingUsers = jsonObject.get("total_entries").getAsInt();

                JsonArray jsonArray = jsonObject.get("following").getAsJsonArray();

                Type listType = new TypeToken<ArrayList<User>>() {
                }.getType();
                following = new Gson().fromJson(jsonArray, listType);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return following;
        }

        @Override
        protected void onPostExecute(List<User> addedUsers) {
            super.onPostExecute(addedUsers);
            if (addedUsers.size() > 0) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);

                // The title shows the full total, while the card holds only the fetched page.
                // Example: with total_entries 14 and 6 users returned, it reads Following (14) and
                // shows 6 users.
                iwFollowingCard = UserScrollerViewHolder.generateIWRecyclerItem(addedUsers, R.drawable.ic_person_white_24dp,
                        "Following (" + totalFollowingUsers + ")",
                        "View all",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewAllListActivity.openUserFollowings(getContext(), shownUserID, shownUser.getFullName());
                            }
                        });
                recyclerItems.add(iwFollowingCard);
                adapter.notifyItemInserted(recyclerItems.size() - 1);

                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);

            }
            followingLoaded = true;
            loadNextCard();
        }
    }

    /**
     * Fetches page 1 of the shown user's followers, up to PER_PAGE_FOLLOW_USER, plus their total
     * count. These become one card built by UserScrollerViewHolder.
     */
    class LoadFollowerAsync extends AsyncTask<String, String, List<User>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same offline check as the lessons task; when it cancels, the chain stops before the
            // favourite categories card.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // not connected to the internet
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected List<User> doInBackground(String... urls) {
            List<User> followers = new ArrayList<>();
            try {
                User shownUser = parentProfileFragment.getShownUser();
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(getContext()).getFollowersAsync(shownUser.getId(), null, 1, PER_PAGE_FOLLOW_USER);
                Log.d(TAG, "Followers:" + jsonObject);

                // As with following, this total is read before the list, so a non-empty result
                // means it is no longer -1.
                totalFollowerUsers = jsonObject.get("total_entries").getAsInt();

                JsonArray jsonArray = jsonObject.get("followers").getAsJsonArray();

                Type listType = new TypeToken<ArrayList<User>>() {
                }.getType();
                followers = new Gson().fromJson(jsonArray, listType);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return followers;
        }

        @Override
        protected void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            if (users.size() > 0) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);

                // The title pairs the full follower total with at most PER_PAGE_FOLLOW_USER users.
                // Its view-all opens the full follower list for shownUserID.
                iwFollowerCard = UserScrollerViewHolder.generateIWRecyclerItem(users, R.drawable.ic_person_white_24dp, "Followers (" + totalFollowerUsers + ")", "View all",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewAllListActivity.openUserFollowers(getContext(), shownUserID, shownUser.getFullName());
                            }
                        });
                recyclerItems.add(iwFollowerCard);
                adapter.notifyItemInserted(recyclerItems.size() - 1);

                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            }
            followersLoaded = true;
            loadNextCard();
        }
    }

    /**
     * Selects which one of the list, progress bar or retry image setScreen leaves visible.
     */
    enum ScreenMode {
        LOADING, RETRY, DONE
    }
}
