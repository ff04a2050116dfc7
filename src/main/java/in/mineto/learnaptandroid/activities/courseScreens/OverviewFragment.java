/*
 * Shows a course overview as a list inside a CommonRecyclerScreen, filled in stages by four
 * chained AsyncTasks: overview details, rating stats, the user's own rating, then a few sample
 * reviews. Each task parses its response on a background thread into iw* item fields. Its
 * onPostExecute then appends those items to the shared recyclerItems list, notifies
 * overviewAdapter, puts a loading marker at the end and starts the next task. The next stage
 * removes that marker before adding its own items. A RetrofitError or a failed
 * LearnaptUtil.isDataAdapterOn check stops the chain on the retry screen, whose listener rebuilds
 * the list and restarts from the first stage. The course is looked up in ActiveCourseManager by
 * the index passed to newInstance.
 */
package in.mineto.learnaptandroid.activities.courseScreens;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllReviewsActivity;
import in.mineto.learnaptandroid.adapters.OverviewAdapter;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Educator;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.RatingStat;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class OverviewFragment extends Fragment {

    /**
     * Key under which newInstance stores the course index in the arguments Bundle; onCreate reads
     * it back under the same key.
     */
    private static final String ARG_COURSE_ACTIVE_ID = "activeID";
    /**
     * Index passed to ActiveCourseManager.getCourse; it stays 0 when the fragment has no
     * arguments.
     */
    private int activeCourseIndex;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relativeCRS;
    /**
     * Shared with overviewAdapter, which is built around this same list, so items are only added
     * here on the main thread in onPostExecute and each add is followed by a notify call.
     */
    List<IWRecyclerItem> recyclerItems;
    OverviewAdapter overviewAdapter;

    /**
     * Created in onCreateView, so onViewCreated and every task assume the view already exists.
     */
    CommonRecyclerScreen crs;
    IWRecyclerItem iwcategory;
    IWRecyclerItem iwEducator;
    IWRecyclerItem iwFullDesc;
    /**
     * Unlike the other single items it wraps this fragment itself (via getSelf), not the course.
     */
    IWRecyclerItem iwScrollNext;
    /**
     * One item per contributor, in response order; only the last one carries options.
     */
    List<IWRecyclerItem> iwContributorItems;
    IWRecyclerItem iwContributorFooter;
    IWRecyclerItem iwReviewHeader;
    List<IWRecyclerItem> iwReviewItems;
    IWRecyclerItem iwReviewFooter;
    /**
     * The two rating items are kept as fields so refreshRatingCards can find them in the list
     * again later.
     */
    IWRecyclerItem iwRatingSelf;
    IWRecyclerItem iwRatingStats;

    public OverviewFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the index in the arguments Bundle rather than a field, so a fragment recreated by the
     * framework can read it again in onCreate.
     */
    public static OverviewFragment newInstance(int activeCourseIndex) {
        OverviewFragment f = new OverviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COURSE_ACTIVE_ID, activeCourseIndex);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activeCourseIndex = getArguments().getInt(ARG_COURSE_ACTIVE_ID);
            // Registers this fragment on the course object so code holding the course can reach
            // it.
            getActiveCourse().setAttachedOverviewFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_overview, container, false);
        // Binding must come before CommonRecyclerScreen is built, because relativeCRS stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this, rootView);
        crs = new CommonRecyclerScreen(getContext(), relativeCRS);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading screen shows before the first request; the retry listener below reruns the
        // whole chain from the first stage.
        crs.setScreen(CommonRecyclerScreen.ScreenMode.LOADING);
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchDataOver();
            }
        });
        fetchDataOver();
    }

    /**
     * Builds a fresh list and adapter on every run, so a retry drops items shown by an earlier
     * partial run instead of appending them twice.
     */
    private void fetchDataOver() {
        recyclerItems = new ArrayList<>();
        overviewAdapter = new OverviewAdapter(getContext(), recyclerItems, 2);
        crs.attachAdapter(overviewAdapter);

        fetchOverviewData();
    }

    private void fetchOverviewData() {
        (new FetchOverviewDataAsync()).execute();
    }

    private void fetchRatingStatsData() {
        (new FetchRatingStatsDataAsync()).execute();
    }

    private void fetchSelfRatingData() {
        (new FetchSelfRatingAsync()).execute();
    }

    private void fetchReviews() {
        (new FetchSampleReviewAsync()).execute();
    }

    /**
     * Redraws only the rating cards already in the list; the -1 checks skip a card whose stage has
     * not inserted it yet, such as before FetchRatingStatsDataAsync finishes.
     */
    public void refreshRatingCards() {
        if (iwRatingSelf!=null && recyclerItems.indexOf(iwRatingSelf) != -1)
            overviewAdapter.notifyItemChanged(recyclerItems.indexOf(iwRatingSelf));
        if (iwRatingStats!=null && recyclerItems.indexOf(iwRatingStats) != -1)
            overviewAdapter.notifyItemChanged(recyclerItems.indexOf(iwRatingStats));
    }
    private OverviewFragment getSelf() {
        return this;
    }

    /**
     * Lets any lookup exception propagate, unlike getActiveCourse below, which returns null in
     * that case.
     */
    private Course getCourse() {
        return ActiveCourseManager.getCourse(activeCourseIndex);
    }

    public Course getActiveCourse() {
        Course course = null;
        try {
            course = ActiveCourseManager.getCourse(activeCourseIndex);
        } catch (Exception e) {
        }
        return course;
    }


    /**
     * Hands the click to the home activity attached to the course; any exception on the way,
     * including a null course or activity, is printed and otherwise ignored.
     */
    public void onShowLessonListClicked() {
        try {
            getActiveCourse().getAttachedHomeActivity().onShowLessonListClicked();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First stage: loads category, full description, educator and contributors, then starts the
     * rating-stats stage.
     */
    class FetchOverviewDataAsync extends AsyncTask<Object, Object, RetrofitError> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When this check fails the task is cancelled before doInBackground runs, so AsyncTask
            // calls onCancelled instead of onPostExecute and no later stage starts.
            if (LearnaptUtil.isDataAdapterOn(getContext(), null))
                crs.setScreen(CommonRecyclerScreen.ScreenMode.LOADING);
            else {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected RetrofitError doInBackground(Object... params) {
            RetrofitError e = null;
            try {
                // Runs the network call on the background thread; each of the four keys read below
                // is optional and is skipped when missing or JSON null.
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(getContext()).getCourseOverviewDetails(getCourse().getId());
                Gson gson = new Gson();
                if (jsonObject.has("category") && !jsonObject.get("category").isJsonNull()) {
                    JsonObject jCategory = jsonObject.getAsJsonObject("category");
                    Category category = gson.fromJson(jCategory, Category.class);
                    // A category with a null or empty name adds no item and is not stored on the
                    // course.
                    if (category.getName()!=null && category.getName().length()>0) {
                        getCourse().setParentCategory(category);
                        iwcategory = new IWRecyclerItem(IWRecyclerItem.ItemType.OVERVIEW_CATEGORY, getCourse());
                    }
                }

                if (jsonObject.has("full_description") && !jsonObject.get("full_description").isJsonNull()) {
                    String fullDesc = jsonObject.get("full_description").getAsString();
                    // An empty description string is skipped, so no full-description card appears.
                    if (fullDesc!=null && fullDesc.length()>0) {
                        getCourse().setFullDescription(fullDesc);
                        iwFullDesc = new IWRecyclerItem(IWRecyclerItem.ItemType.FULL_DATA_VIEW, getCourse());
                    }
                }

                // Scroll-next item: created now, inserted into the list later
                iwScrollNext = new IWRecyclerItem(IWRecyclerItem.ItemType.SCROLL_LESSONS_CONTENT, getSelf());

                if (jsonObject.has("educator") && !jsonObject.get("educator").isJsonNull()) {
                    JsonObject jeducator = jsonObject.getAsJsonObject("educator");
                    Educator educator = gson.fromJson(jeducator, Educator.class);
                    if (educator != null) {
                        getCourse().setEducator(educator);
                        iwEducator = new IWRecyclerItem(IWRecyclerItem.ItemType.OVERVIEW_EDUCATOR, getCourse());
                    }
                }

                if (jsonObject.has("contributors") && !jsonObject.get("contributors").isJsonNull()) {
                    JsonArray jsonArrayContributors = jsonObject.getAsJsonArray("contributors");
                    // A TypeToken is needed because Gson cannot see the element type of
                    // ArrayList<User> through erasure.
                    Type listType = new TypeToken<ArrayList<User>>() {}.getType();
                    Gson gson2 = new Gson();
                    List<User> contributors = gson2.fromJson(jsonArrayContributors, listType);

                    if (contributors != null && contributors.size() > 0) {
                        getCourse().setContributors(contributors);
                        iwContributorItems = new ArrayList<>();
                        for (User cc : contributors) {
                            iwContributorItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.OVERVIEW_CONTRIBUTOR, cc));
                        }
                        // add footer
                        List<Object> options = new ArrayList<>();
                        options.add(true);
                        // Only the last contributor item gets an options list holding true; with
                        // three contributors, the item at index 2 is the one marked.
                        iwContributorItems.get(iwContributorItems.size() - 1).setOptions(options);
                    }
                }

            } catch (RetrofitError error) {
                e = error;
            }
            return e;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);
            // Insertion order is full description, scroll-next, category, educator, contributors,
            // which differs from the parse order; each item is notified at its new last index.
            if (retrofitError == null) {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
                if (iwFullDesc != null) {
                    recyclerItems.add(iwFullDesc);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }
                if (iwScrollNext != null) {
                    recyclerItems.add(iwScrollNext);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }
                if (iwcategory != null) {
                    recyclerItems.add(iwcategory);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }
                if (iwEducator != null) {
                    recyclerItems.add(iwEducator);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }
                if (iwContributorItems != null && iwContributorItems.size() > 0) {
                    for (IWRecyclerItem iwContributorItem : iwContributorItems) {
                        recyclerItems.add(iwContributorItem);
                        overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                    }
                }
                // Adds a trailing loading item; the next stage removes it before appending its own
                // cards.
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, overviewAdapter, false);
                // The next stage starts only after this one succeeds, so stages never run in
                // parallel or out of order.
                fetchRatingStatsData();
            } else {
                retrofitError.printStackTrace();
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }
        }
    }

    class FetchRatingStatsDataAsync extends AsyncTask<Object, Object, RetrofitError> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        RatingStat ratingStatObj;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the first stage, this does not switch to the loading screen; it only diverts
            // to retry when the check fails.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected RetrofitError doInBackground(Object... params) {
            RetrofitError e = null;
            try {
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(getContext()).getCourseRatingStatsAsync(getCourse().getId());
                RatingStat ratingStat = new Gson().fromJson(jsonObject, RatingStat.class);
                ratingStatObj = ratingStat;
                // The item is created whenever the request succeeds and wraps the course, not the
                // stats; the stats reach the course through updateRatingStat in onPostExecute.
                iwRatingStats = new IWRecyclerItem(IWRecyclerItem.ItemType.RATING_STATS, getCourse());
            } catch (RetrofitError error) {
                e = error;
            }
            return e;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);
            if (retrofitError == null) {
                // Removes the loading marker added by the first stage.
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, overviewAdapter);
                if (iwRatingStats != null) {
                    getCourse().updateRatingStat(ratingStatObj);

                    // add goto allreview action
                    List<Object> options = new ArrayList<>();
                    // The stats card's only option is this listener, which opens
                    // AllReviewsActivity for the same course index.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AllReviewsActivity.launchForCourse(getContext(), activeCourseIndex);
                        }
                    };
                    options.add(clickListener);
                    iwRatingStats.setOptions(options);

                    recyclerItems.add(iwRatingStats);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }

                // New marker for the self-rating stage, which removes it again.
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, overviewAdapter, false);
                fetchSelfRatingData();
            } else {
                retrofitError.printStackTrace();
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }
        }
    }

    class FetchSelfRatingAsync extends AsyncTask<Object, Object, RetrofitError> {
        /**
         * Stays null when the response reports that the user has not rated.
         */
        Rating selfRatingObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected RetrofitError doInBackground(Object... params) {
            RetrofitError e = null;

            try {
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(getContext()).getCourseSelfRatingAsync(getCourse().getId());
                // has_rated must be present; rating_status is read only when it is true.
                boolean hasSelfRated = jsonObject.get("has_rated").getAsBoolean();
                if (hasSelfRated) {
                    Log.d("SELFRATE", "selfRated found true");
                    JsonObject jRating = jsonObject.get("rating_status").getAsJsonObject();
                    Rating rating = new Gson().fromJson(jRating, Rating.class);
                    selfRatingObj = rating;
                    // The parsed rating is tied to the live user so the card shows them as its
                    // author.
                    selfRatingObj.setUser(User.getLiveUser(getContext()));
                } else {
                    Log.d("SELFRATE", "selfRated found false");
                }

                // The self-rating card is built whether or not the user has rated; it wraps the
                // hosting activity and carries two options: the course index, then MODE_COURSE.
                iwRatingSelf = new IWRecyclerItem(IWRecyclerItem.ItemType.SELF_RATING, getActivity());
                List<Object> options = new ArrayList<>();
                options.add(activeCourseIndex);
                options.add(SelfRatingViewHolder.MODE_COURSE);
                iwRatingSelf.setOptions(options);

            } catch (RetrofitError error) {
                e = error;
            }
            return e;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);
            if (retrofitError==null) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, overviewAdapter);

                if (iwRatingSelf != null) {
                    // The course's self rating is updated only when one was found, so an unrated
                    // user leaves it as it was.
                    if (selfRatingObj!=null)
                        getCourse().updateSelfRating(selfRatingObj);
                    recyclerItems.add(iwRatingSelf);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }

                // Marker for the review stage, the last stage, which removes it and adds none
                // back.
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, overviewAdapter, false);
                fetchReviews();
            } else {
                retrofitError.printStackTrace();
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }
        }
    }

    class FetchSampleReviewAsync extends AsyncTask<Object, Object, RetrofitError> {
        /**
         * Parsed on the background thread; stays null when the request fails.
         */
        List<Rating> ratings;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected RetrofitError doInBackground(Object... params) {
            RetrofitError e = null;

            try {
                // Requests reviews with the arguments 1 and 5 and reads the ratings array from the
                // response.
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(getContext()).getCourseReviewsAsync(getCourse().getId(), 1, 5);
                JsonArray jReviewArray = jsonObject.get("ratings").getAsJsonArray();
                Type listType = new TypeToken<ArrayList<Rating>>() {}.getType();
                Gson gson = new Gson();
                ratings = gson.fromJson(jReviewArray, listType);
            } catch (RetrofitError error) {
                e = error;
            }
            return e;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);
            if (retrofitError == null) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, overviewAdapter);
                // The review section is skipped when there are no ratings or the only one belongs
                // to the live user. For example, [own] shows nothing, while [own, other] shows the
                // header and one review.
                if (ratings!=null && ratings.size()>0 && !(ratings.size()==1 && ratings.get(0).getUser().getId()== User.getLiveUserCachedID())) {
                    // add a review header
                    CommonCardTitleOption cardTitleOption = new CommonCardTitleOption(-1, "Reviews", "View all", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AllReviewsActivity.launchForCourse(getContext(), activeCourseIndex);
                        }
                    });
                    iwReviewHeader = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER, cardTitleOption);
                    recyclerItems.add(iwReviewHeader);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                    iwReviewItems = new ArrayList<>();
                    // Collects at most four reviews, skipping the live user's own. From five
                    // fetched ratings where the second is the user's, ratings 1, 3, 4 and 5 are
                    // shown.
                    for (int i = 0; i < ratings.size() && iwReviewItems.size() < 4; ++i) {
                        Rating rating = ratings.get(i);
                        if (rating.getUser().getId()!= User.getLiveUserCachedID()) {
                            // add to reviews list
                            iwReviewItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.REGULAR_RATING, rating));
                        }
                    }
                    recyclerItems.addAll(iwReviewItems);
                    // The range starts at the new size minus the number added. When every rating
                    // was the user's, this notifies an empty range and only the header appears.
                    overviewAdapter.notifyItemRangeInserted(recyclerItems.size() - iwReviewItems.size(), iwReviewItems.size());
                }
            } else {
                // A failure here switches the whole screen to retry, although the earlier stages'
                // items are still in the list; retry rebuilds it from scratch.
                retrofitError.printStackTrace();
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }
        }
    }

}
