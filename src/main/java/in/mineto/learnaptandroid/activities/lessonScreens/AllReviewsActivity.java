/*
 * Shows the rating statistics, the user's own rating and a paged list of reviews for one lesson or
 * course, chosen by an index and a mode carried in the launching intent. Loading runs as a chain:
 * reloadData resets the list and requests stats, the stats callback adds its row and requests the
 * self rating, and the self-rating callback adds its row and starts the first review page through
 * FetchReviewsAsync. Later pages come through fetchNextReviewPage. A loading-more row is kept last
 * while more data is expected, and loadGeneration turns callbacks from an earlier reload into
 * no-ops.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.AllReviewsAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.RatingStat;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllReviewsActivity extends AppCompatActivity {

    /**
     * The lesson or course being shown, looked up in readIntent; the stats and self-rating
     * callbacks write their results into it before adding rows.
     */
    private Rating.RatingSupporter ratingSupporter;
    public static String EXTRA_RATING_LISTENER_INDEX = "lessonIndex";
    public static String EXTRA_ACTIVE_MODE = "mode";
    /**
     * Intent values for the mode; readIntent maps them to the MODE enum, and any other value,
     * including the missing-extra default of -1, finishes the activity.
     */
    public static int MODE_LESSON = 0;
    public static int MODE_COURSE = 1;
    /**
     * Index into the active lesson or course manager; it is also passed as the first option of the
     * self-rating row.
     */
    int activeRatingSupporterIndex = 0;
    AllReviewsAdapter adapter;
    IWRecyclerItem iwACK;
    /**
     * Kept as fields so onRatingUpdated can find these rows again by indexOf and refresh them.
     */
    IWRecyclerItem iwSelfRateItem, iwRatingHeader, iwRateStatItem;
    List<IWRecyclerItem> recyclerItems;
    CommonRecyclerScreen commonRecyclerScreen;
    MODE currentMode;
    AppCompatActivity activity;
    FetchReviewsAsync fetchReviewsAsync;
    /**
     * Bumped by reloadData so callbacks from an earlier load are ignored.
     */
    int loadGeneration = 0;

    /**
     * Number of review pages appended so far; the next request asks for page loadedReviewPages +
     * 1, so pages are numbered from 1.
     */
    int loadedReviewPages = 0;
    /**
     * Page size sent with each request; a page shorter than this ends paging.
     */
    int PER_PAGE = 10;
    /**
     * Starts true so fetchNextReviewPage does nothing until the self-rating callback clears it,
     * and is set again while a page is in flight so requests never overlap.
     */
    boolean loadingInProgress = true;
    private boolean allPagesLoaded = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void launchForLesson(Context context, int lessonActiveIndex) {
        Intent intent = new Intent(context, AllReviewsActivity.class);
        intent.putExtra(EXTRA_RATING_LISTENER_INDEX, lessonActiveIndex);
        intent.putExtra(EXTRA_ACTIVE_MODE, MODE_LESSON);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchForCourse(Context context, int courseActiveIndex) {
        Intent intent = new Intent(context, AllReviewsActivity.class);
        intent.putExtra(EXTRA_RATING_LISTENER_INDEX, courseActiveIndex);
        intent.putExtra(EXTRA_ACTIVE_MODE, MODE_COURSE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_all_reviews);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        commonRecyclerScreen = new CommonRecyclerScreen(this, findViewById(R.id.relative_common_recycler_holder));
        activity = this;
        // readIntent must run first because reloadData and the fetch methods read currentMode and
        // ratingSupporter.
        readIntent();
        setClickListener();
        reloadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    /**
     * Both the retry button and swipe-to-refresh restart the whole chain from the stats request.
     */
    private void setClickListener() {
        commonRecyclerScreen.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        commonRecyclerScreen.setSwipeListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

    }

    private void readIntent() {
        currentMode = MODE.UNSET;
        activeRatingSupporterIndex = getIntent().getIntExtra(EXTRA_RATING_LISTENER_INDEX, -1);
        int mode = getIntent().getIntExtra(EXTRA_ACTIVE_MODE, -1);
        if (mode == MODE_COURSE) {
            currentMode = MODE.COURSE;
            ratingSupporter = ActiveCourseManager.getCourse(activeRatingSupporterIndex);
        } else if (mode == MODE_LESSON) {
            currentMode = MODE.LESSON;
            ratingSupporter = ActiveLessonManager.getLesson(activeRatingSupporterIndex);
        }
        // Neither mode matched, so there is no rating supporter to show.
        if (currentMode == MODE.UNSET) {
            Toast.makeText(AllReviewsActivity.this, "Not active mode index found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        getSupportActionBar().setSubtitle(ratingSupporter.getName());
        // Registers this screen with the supporter; finish undoes it.
        ratingSupporter.setAllReviewScreen(this);
    }

    private void reloadData() {
        recyclerItems = new ArrayList<>();
        if (adapter != null) adapter.notifyDataSetChanged();
        adapter = new AllReviewsAdapter(this, getBaseContext(), recyclerItems);
        commonRecyclerScreen.attachAdapter(adapter);
        commonRecyclerScreen.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
        commonRecyclerScreen.setSwipeRefreshing(false);
        // The loading row shows progress in the otherwise empty list until the stats arrive.
        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
        loadedReviewPages = 0;
        loadingInProgress = true;
        allPagesLoaded = false;
        // Bumped before any new request so wrappers made by forCurrentLoad from now on capture the
        // new value and older ones no longer match.
        loadGeneration++;
        // On the first load fetchReviewsAsync is still null and the exception is caught here;
        // otherwise a cancelled page task gets onCancelled instead of onPostExecute, so it cannot
        // append to the new list.
        try {
            fetchReviewsAsync.cancel(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        fetchStats();
    }

    private void fetchStats() {
        if (currentMode == MODE.LESSON)
            RetrofitHelper.getRetrofitService(this).getLessonRatingStats(getRatingSupporter().getId(), forCurrentLoad(ratingStatCallback));
        if (currentMode == MODE.COURSE)
            RetrofitHelper.getRetrofitService(this).getCourseRatingStats(getRatingSupporter().getId(), forCurrentLoad(ratingStatCallback));
    }

    private void fetchSelfRating() {
        if (currentMode == MODE.LESSON)
            RetrofitHelper.getRetrofitService(this).getLessonSelfRating(ratingSupporter.getId(), forCurrentLoad(selfRatingCallback));
        if (currentMode == MODE.COURSE)
            RetrofitHelper.getRetrofitService(this).getCourseSelfRating(ratingSupporter.getId(), forCurrentLoad(selfRatingCallback));
    }

    /**
     * Wraps a callback so it runs only if no reload happened since the request. Example: a request
     * made in generation 3 returns after a swipe has raised loadGeneration to 4, so its result is
     * dropped rather than added to the fresh list.
     */
    private retrofit.Callback<JsonObject> forCurrentLoad(final retrofit.Callback<JsonObject> callback) {
        final int generation = loadGeneration;
        return new retrofit.Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                if (generation == loadGeneration) callback.success(jsonObject, response);
            }

            @Override
            public void failure(RetrofitError error) {
                if (generation == loadGeneration) callback.failure(error);
            }
        };
    }

    /**
     * First link of the chain: stores the parsed stats in the supporter, adds the stats row, then
     * requests the self rating; on failure it shows the retry screen and the chain stops.
     */
    retrofit.Callback<JsonObject> ratingStatCallback = new retrofit.Callback<JsonObject>() {
        @Override
        public void success(JsonObject jRatingStat, Response response) {
            RatingStat ratingStat = new Gson().fromJson(jRatingStat, RatingStat.class);
            ratingSupporter.updateRatingStat(ratingStat);
            iwRateStatItem = new IWRecyclerItem(IWRecyclerItem.ItemType.RATING_STATS, getRatingSupporter());
            // The loading row is removed and re-added around the new row so it stays last.
            LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
            recyclerItems.add(iwRateStatItem);
            adapter.notifyDataSetChanged();
            LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            fetchSelfRating();
        }

        @Override
        public void failure(RetrofitError error) {
            error.printStackTrace();
            commonRecyclerScreen.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
        }
    };

    retrofit.Callback<JsonObject> selfRatingCallback = new retrofit.Callback<JsonObject>() {
        @Override
        public void success(JsonObject jsonObject, Response response) {
            // has_rated must be present; only when it is true is rating_status parsed, tagged with
            // the live user and stored in the supporter.
            boolean hasSelfRated = jsonObject.get("has_rated").getAsBoolean();
            if (hasSelfRated) {
                Log.d("SELFRATE", "selfRated found true");
                JsonObject jRating = jsonObject.get("rating_status").getAsJsonObject();
                Rating rating = new Gson().fromJson(jRating, Rating.class);
                rating.setUser(User.getLiveUser(getBaseContext()));
                ratingSupporter.updateSelfRating(rating);
            } else {
                Log.d("SELFRATE", "selfRated found false");
            }
            // The self-rating row is added whether or not the user has rated.
            iwSelfRateItem = new IWRecyclerItem(IWRecyclerItem.ItemType.SELF_RATING, activity);
            List<Object> options = new ArrayList<Object>();
            // The index and the view holder's mode constant tell SelfRatingViewHolder which lesson
            // or course it rates.
            options.add(new Integer(activeRatingSupporterIndex));
            if (currentMode == MODE.LESSON)
                options.add(SelfRatingViewHolder.MODE_LESSON);
            else
                options.add(SelfRatingViewHolder.MODE_COURSE);
            iwSelfRateItem.setOptions(options);
            LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
            recyclerItems.add(iwSelfRateItem);
            adapter.notifyDataSetChanged();
            LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            // Cleared here so the following fetchNextReviewPage call passes its guard and loads
            // page 1.
            loadingInProgress = false;
            fetchNextReviewPage();
        }

        @Override
        public void failure(RetrofitError error) {
            error.printStackTrace();
            commonRecyclerScreen.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
        }
    };

    public Rating.RatingSupporter getRatingSupporter() {
        return ratingSupporter;
    }

    public void setRatingSupporter(Rating.RatingSupporter ratingSupporter) {
        this.ratingSupporter = ratingSupporter;
    }

    /**
     * Rating was already updated in ratingSupporter, just reflect it in UI
     */
    public void onRatingUpdated() {
        // Refreshes only rows still in the list, since a reload may have replaced the list without
        // them.
        if (iwSelfRateItem != null) {
            if (recyclerItems.indexOf(iwSelfRateItem) != -1) {
                adapter.notifyItemChanged(recyclerItems.indexOf(iwSelfRateItem));
            }
        }
        if (iwRateStatItem != null) {
            if (recyclerItems.indexOf(iwRateStatItem) != -1) {
                adapter.notifyItemChanged(recyclerItems.indexOf(iwRateStatItem));
            }
        }
        // When the supporter now has exactly one rater and the ACK row is shown, its text changes
        // to say only this user has rated.
        if (getRatingSupporter().getRatingUserCount() == 1) if (recyclerItems.indexOf(iwACK) != -1) {
            iwACK.setItem("Only you have rated.");
            adapter.notifyItemChanged(recyclerItems.indexOf(iwACK));
        }
    }

    /**
     * Starts a page load unless one is running or the last page has already arrived.
     */
    public void fetchNextReviewPage() {
        if (!loadingInProgress)
            if (!allPagesLoaded) {
                fetchReviewsAsync = new FetchReviewsAsync();
                fetchReviewsAsync.execute();
            }
    }

    @Override
    public void finish() {
        // ratingSupporter is null when readIntent found no mode, so unregistering is skipped.
        if (ratingSupporter != null) {
            ratingSupporter.removeAllReviewScreen();
        }
        super.finish();
    }

    /**
     * Loads one page of reviews off the main thread and appends them as rows.
     */
    class FetchReviewsAsync extends AsyncTask<Object, Object, List<Rating>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a data connection the task is cancelled before doInBackground and
            // loadingInProgress stays false, so a later call can try again.
            if (!LearnaptUtil.isDataAdapterOn(getBaseContext(), null)) {
                commonRecyclerScreen.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                cancel(true);
            } else {
                loadingInProgress = true;
            }
        }

        @Override
        protected List<Rating> doInBackground(Object... params) {
            // Any exception, including a missing ratings key, leaves the result null;
            // onPostExecute then only removes the loading row and leaves the counters alone.
            List<Rating> ratings = null;
            try {
                JsonObject jsonObject = null;
                if (currentMode == MODE.LESSON) {
                    jsonObject = RetrofitHelper.getRetrofitService(getBaseContext())
                            .getLessonReviewsAsync(ratingSupporter.getId(), loadedReviewPages + 1, PER_PAGE);
                } else if (currentMode == MODE.COURSE) {
                    jsonObject = RetrofitHelper.getRetrofitService(getBaseContext())
                            .getCourseReviewsAsync(ratingSupporter.getId(), loadedReviewPages + 1, PER_PAGE);
                }
                JsonArray jReviewArray = jsonObject.get("ratings").getAsJsonArray();
                Type listType = new TypeToken<ArrayList<Rating>>() {
                }.getType();

                Gson gson = new Gson();
                ratings = gson.fromJson(jReviewArray, listType);
            } catch (Exception e) { e.printStackTrace(); }
            return ratings;
        }

        @Override
        protected void onPostExecute(List<Rating> ratings) {
            super.onPostExecute(ratings);
            LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
            if (ratings != null) {
                // The Reviews header is added only with the first page.
                if (loadedReviewPages == 0) {
                    CommonCardTitleOption cardTitleOption = new CommonCardTitleOption(-1, "Reviews", null, null);
                    iwRatingHeader = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER, cardTitleOption);
                    recyclerItems.add(iwRatingHeader);
                    adapter.notifyItemInserted(recyclerItems.size() - 1);
                    // An empty first page means no reviews at all, so paging stops after the ACK
                    // row.
                    if (ratings.size() == 0) {//empty case
                        iwACK = new IWRecyclerItem(IWRecyclerItem.ItemType.ACK, "No rating available.");
                        recyclerItems.add(iwACK);
                        adapter.notifyItemInserted(recyclerItems.size() - 1);
                        allPagesLoaded = true;
                        return;
                    } else if (ratings.size() == 1 && ratingSupporter.isSelfRated()) {
                        //only self rated case
                        iwACK = new IWRecyclerItem(IWRecyclerItem.ItemType.ACK, "Only you have rated.");
                        recyclerItems.add(iwACK);
                        adapter.notifyItemInserted(recyclerItems.size() - 1);
                        allPagesLoaded = true;
                        return;
                    }
                }
                if (ratings.size() > 0) {
                    int itemsBeforeLoad = recyclerItems.size();
                    for (Rating rating : ratings) {
                        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.REGULAR_RATING, rating));
                    }
                    adapter.notifyItemRangeInserted(itemsBeforeLoad, ratings.size());
                }
                // With PER_PAGE 10, a page of 7 ends paging; a full page of 10 re-adds the loading
                // row, and if nothing remains the next page returns 0 and ends paging then.
                if (ratings.size() < PER_PAGE) {//nothing to load now
                    allPagesLoaded = true;
                } else {
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
                }
                loadedReviewPages++;
                loadingInProgress = false;
            }
        }
    }

    /**
     * UNSET is the value before readIntent matches a mode.
     */
    enum MODE {COURSE, LESSON, UNSET}

}
