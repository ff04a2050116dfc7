/*
 * Shows a lesson's overview as one recycler list that is filled by four network steps run one
 * after another: overview details, rating stats, the user's own rating, then a sample of reviews.
 * Each AsyncTask parses its JSON on a background thread into IWRecyclerItem fields. Then, on the
 * main thread, it appends those items to recyclerItems and notifies overviewAdapter. A step starts
 * the next one only from its own onPostExecute, and only on success. A loading footer is removed
 * and re-added at the end of the list between steps. The lesson comes from ActiveLessonManager by
 * activeLessonIndex, and the parsed parts are written back onto it.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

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
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.RatingStat;
import in.mineto.learnaptandroid.models.User;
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

public class LessonOverviewFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the lesson index and onCreate reads it back.
     */
    private static final String ARG_LESSON_ACTIVE_ID = "activeID";
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relativeCRS;
    /**
     * Index passed to ActiveLessonManager on each getLesson call, including calls made from
     * background threads; it stays 0 if the fragment was created without arguments.
     */
    private int activeLessonIndex;
    /**
     * Backing list of overviewAdapter. It is replaced with a new empty list on each fetchDataOver
     * and is appended to only in the tasks' onPostExecute methods.
     */
    List<IWRecyclerItem> recyclerItems;
    OverviewAdapter overviewAdapter;
    CommonRecyclerScreen crs;
    /**
     * Items are built in doInBackground and held here until onPostExecute adds them. The refresh
     * methods later find them with indexOf in recyclerItems to redraw them.
     */
    IWRecyclerItem iwFullDesc, iwScrollToContent, iwCategory, iwEducator, iwReviewHeader, iwRatingSelf, iwRatingStats, iwCourse;
    /**
     * Contributor rows and up to four review rows, each added to the list as one block.
     */
    List<IWRecyclerItem> iwContributorItems, iwReviewItems;
    /**
     * Used only by the click handlers that open all reviews, to read the active lesson index. It
     * must be set through setLessonHomeFragment before those cards are tapped.
     */
    private LessonHomeActivityFragment lessonHomeFragment;


    /**
     * Stores the index in the arguments Bundle rather than in a field, so it is restored when the
     * system recreates the fragment through the empty constructor.
     */
    public static LessonOverviewFragment newInstance(int activeLessonIndex) {
        LessonOverviewFragment fragment = new LessonOverviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LESSON_ACTIVE_ID, activeLessonIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public LessonOverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the index keeps its default of 0.
        if (getArguments() != null) {
            activeLessonIndex = getArguments().getInt(ARG_LESSON_ACTIVE_ID);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_lesson_overview, container, false);
        // Binding must come before the CommonRecyclerScreen is built, because binding is what
        // fills relativeCRS, the container that screen is given.
        ButterKnife.bind(this, rootView);
        crs = new CommonRecyclerScreen(getContext(), relativeCRS);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts in the loading state; FetchOverviewDataAsync later switches it to DONE or RETRY.
        crs.setScreen(CommonRecyclerScreen.ScreenMode.LOADING);
        // Retry reruns the whole chain from the overview step with a fresh list and adapter.
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDataOver();
            }
        });
        Log.d("Overview ", "view created");
        fetchDataOver();
    }

    private void fetchDataOver() {
        // A new list and adapter are made each time, so a retry starts from an empty list instead
        // of appending to rows from a failed attempt.
        recyclerItems = new ArrayList<>();
        overviewAdapter = new OverviewAdapter(getContext(), recyclerItems, 1);
        crs.attachAdapter(overviewAdapter);
        fetchOverviewData();

    }


    private void fetchOverviewData() {
        try {
            // An AsyncTask instance can be executed only once, so each fetch method builds a new
            // one.
            FetchOverviewDataAsync fetchOverviewDataAsync = new FetchOverviewDataAsync();
            fetchOverviewDataAsync.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchRatingStatsData() {
        try {
            FetchRatingStatsDataAsync fetchRatingStatsDataAsync = new FetchRatingStatsDataAsync();
            fetchRatingStatsDataAsync.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchSelfRatingData() {
        try {
            FetchSelfRatingAsync fetchSelfRatingAsync = new FetchSelfRatingAsync();
            fetchSelfRatingAsync.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchReviews() {
        try {
            FetchSampleReviewAsync fetchSampleReviewAsync = new FetchSampleReviewAsync();
            fetchSampleReviewAsync.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First step: loads the category, full description, educator, contributors and course, and
     * always builds the scroll-to-content item.
     */
    class FetchOverviewDataAsync extends AsyncTask<Object, Object, RetrofitError> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When isDataAdapterOn is false, this shows RETRY and cancels. A task cancelled here
            // never reaches onPostExecute, so no later step starts.
            if (LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.LOADING);
            } else {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected RetrofitError doInBackground(Object... params) {

            JsonObject jsonObject;
            RetrofitError retrofitError = null;
            // The inner catch returns a RetrofitError to onPostExecute, which shows RETRY. Any
            // other exception is printed and cancels the task, which skips onPostExecute and stops
            // the chain.
            try {
                try {
                    jsonObject = RetrofitHelper.getRetrofitService(getContext()).getLessonOverviewDetails(getLesson().getId());
                    Gson gson = new Gson();
                    // Each section is optional: an absent key or a JSON null is skipped, and that
                    // item field is left as it was.
                    if (jsonObject.has("category") && !jsonObject.get("category").isJsonNull()) {
                        JsonObject jCategory = jsonObject.getAsJsonObject("category");
                        Category category = gson.fromJson(jCategory, Category.class);
                        // A category with a null or empty name is not stored and gets no row.
                        if (category.getName() != null && category.getName().length() > 0) {
                            getLesson().setParentCategory(category);
                            iwCategory = new IWRecyclerItem(IWRecyclerItem.ItemType.OVERVIEW_CATEGORY, getLesson());
                        }
                    }

                    if (jsonObject.has("full_description") && !jsonObject.get("full_description").isJsonNull()) {
                        String fullDesc = jsonObject.get("full_description").getAsString();
                        if (fullDesc != null && fullDesc.length() > 0) {
                            getLesson().setFullDescription(fullDesc);
                            iwFullDesc = new IWRecyclerItem(IWRecyclerItem.ItemType.FULL_DATA_VIEW, getLesson());
                        }
                    }

                    // getSelf is used because inside the task, this refers to the AsyncTask, not
                    // the fragment.
                    iwScrollToContent = new IWRecyclerItem(IWRecyclerItem.ItemType.SCROLL_LESSONS_CONTENT, getSelf());

                    if (jsonObject.has("educator") && !jsonObject.get("educator").isJsonNull()) {

                        JsonObject jeducator = jsonObject.getAsJsonObject("educator");
                        Educator educator = gson.fromJson(jeducator, Educator.class);
                        if (educator != null) {
                            getLesson().setEducator(educator);
                            iwEducator = new IWRecyclerItem(IWRecyclerItem.ItemType.OVERVIEW_EDUCATOR, getLesson());
                        }
                    }
                    if (jsonObject.has("contributors") && !jsonObject.get("contributors").isJsonNull()) {
                        JsonArray jsonArrayContributors = jsonObject.getAsJsonArray("contributors");
                        // The anonymous TypeToken subclass captures ArrayList<User> so Gson can
                        // parse the generic list.
                        Type listType = new TypeToken<ArrayList<User>>() {
                        }.getType();
                        Gson gsonContr = new Gson();
                        List<User> contributors = gsonContr.fromJson(jsonArrayContributors, listType);
                        if (contributors != null && contributors.size() > 0) {
                            getLesson().setContributors(contributors);
                            iwContributorItems = new ArrayList<>();
                            for (User contributor : contributors) {
                                iwContributorItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.OVERVIEW_CONTRIBUTOR, contributor));
                            }
                            // setting last box
                            List<Object> options = new ArrayList<>();
                            options.add(Boolean.valueOf(true));
                            // Only the last contributor item gets options [true]. With three
                            // contributors, the third row carries the flag and the first two carry
                            // none.
                            iwContributorItems.get(iwContributorItems.size() - 1).setOptions(options);
                        }
                    }

                    if (jsonObject.has("course") && !jsonObject.get("course").isJsonNull()) {
                        JsonObject jCourse = jsonObject.getAsJsonObject("course");
                        Course course = gson.fromJson(jCourse, Course.class);
                        if (course != null) {
                            // A parent course already set on the lesson is kept. The course row is
                            // added either way and shows whatever course the lesson holds.
                            if (getLesson().getParentCourse() == null) {
                                getLesson().setParentCourse(course);
                            }
                            iwCourse = new IWRecyclerItem(IWRecyclerItem.ItemType.OVERVIEW_COURSE, getLesson());

                        }
                    }

                } catch (RetrofitError e) {
                    retrofitError = e;
                }
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
            return retrofitError;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);
            // Rows go in a fixed order whatever the JSON key order: description,
            // scroll-to-content, course, category, educator, then contributors. Each one is
            // notified as inserted at the end.
            if (retrofitError == null) {

                crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);


                if (iwFullDesc != null) {
                    recyclerItems.add(iwFullDesc);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }
                if (iwScrollToContent != null) {
                    recyclerItems.add(iwScrollToContent);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }

                if (iwCourse != null) {
                    recyclerItems.add(iwCourse);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                }
                if (iwCategory != null) {
                    recyclerItems.add(iwCategory);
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
                // The loading footer marks that more cards are coming; each later step removes it
                // before adding its own rows.
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, overviewAdapter, false);

                // Only a successful overview starts the rating-stats step.
                fetchRatingStatsData();

            } else {

                retrofitError.printStackTrace();
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }


        }
    }

    /**
     * Second step: fetches rating statistics and adds a stats card whose click listener opens all
     * reviews.
     */
    class FetchRatingStatsDataAsync extends AsyncTask<Object, Object, RetrofitError> {

        RatingStat ratingStatObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Does not set LOADING, because this step only runs after the overview step has set
            // DONE.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                cancel(true);
            }
        }

        @Override
        protected RetrofitError doInBackground(Object... params) {
            JsonObject jsonObject;
            RetrofitError retrofitError = null;

            try {
                jsonObject = RetrofitHelper.getRetrofitService(getContext()).getLessonRatingStatsAsync(getLesson().getId());

                Gson gson = new Gson();
                RatingStat ratingStat = gson.fromJson(jsonObject, RatingStat.class);
                ratingStatObj = ratingStat;
                iwRatingStats = new IWRecyclerItem(IWRecyclerItem.ItemType.RATING_STATS, getLesson());

            } catch (Exception e) {
                // Only a RetrofitError is returned. Other exceptions return null, so onPostExecute
                // still runs and the chain goes on to the self-rating step.
                if (e instanceof RetrofitError) {
                    retrofitError = (RetrofitError) e;
                }
            }
            return retrofitError;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);
            try {
                if (retrofitError == null) {
                    // The footer is removed first so the stats card lands where the footer was.
                    // The footer is then re-added after the card.
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, overviewAdapter);
                    if (iwRatingStats != null) {
                        // Hands the parsed stats to the lesson before the row built from that
                        // lesson is inserted.
                        getLesson().updateRatingStat(ratingStatObj);
                        List<Object> options = new ArrayList<>();
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the index from lessonHomeFragment, not from this
                                // fragment's own field.
                                AllReviewsActivity.launchForLesson(getContext(), getLessonHomeFragment().getActiveLessonIndex());
                            }
                        };
                        options.add(clickListener);
                        iwRatingStats.setOptions(options);
                        recyclerItems.add(iwRatingStats);
                        overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                    }
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, overviewAdapter, false);
                    fetchSelfRatingData();
                } else {

                    retrofitError.printStackTrace();
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                }
            } catch (Exception e) {
                // Any exception while updating the list ends the chain on the RETRY screen.
                e.printStackTrace();
                if (crs != null)
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }


        }
    }

    /**
     * Third step: reads whether the current user has rated this lesson, and builds the self-rating
     * card whenever the call succeeds.
     */
    class FetchSelfRatingAsync extends AsyncTask<Object, Object, RetrofitError> {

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
            JsonObject jsonObject;
            RetrofitError retrofitError = null;

            try {
                jsonObject = RetrofitHelper.getRetrofitService(getContext()).getLessonSelfRatingAsync(getLesson().getId());

                // has_rated is read without a presence check. A missing key throws, lands in the
                // generic catch and cancels the task.
                boolean hasSelfRated = jsonObject.get("has_rated").getAsBoolean();

                if (hasSelfRated) {
                    Log.d("SELFRATE", "selfRated found true");
                    JsonObject jRating = jsonObject.get("rating_status").getAsJsonObject();
                    Gson gson = new Gson();
                    Rating rating = gson.fromJson(jRating, Rating.class);
                    selfRatingObj = rating;
                    // The parsed rating gets the live user attached, taken from getLiveUser.
                    rating.setUser(User.getLiveUser(getContext()));
                } else {
                    Log.d("SELFRATE", "selfRated found false");
                }
                // The card is built whether or not a rating exists. Its data is the host activity,
                // and its options are the lesson index and MODE_LESSON, in that order.
                iwRatingSelf = new IWRecyclerItem(IWRecyclerItem.ItemType.SELF_RATING, getActivity());
                List<Object> options = new ArrayList<>();
                options.add(new Integer(activeLessonIndex));
                options.add(SelfRatingViewHolder.MODE_LESSON);
                iwRatingSelf.setOptions(options);

            } catch (RetrofitError e) {
                retrofitError = e;
                retrofitError.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }

            return retrofitError;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);
            if (retrofitError == null) {

                if (iwRatingSelf != null) {
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, overviewAdapter);
                    if (selfRatingObj != null) {
                        // Only a rating that was found updates the lesson; otherwise the lesson's
                        // self rating is left unchanged.
                        getLesson().updateSelfRating(selfRatingObj);
                    }
                    recyclerItems.add(iwRatingSelf);
                    overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, overviewAdapter, false);

                }

                // The reviews step follows any successful call, even when no self-rating card was
                // added.
                fetchReviews();
            } else {

                retrofitError.printStackTrace();
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }


        }
    }

    /**
     * Last step: fetches reviews and shows a header plus up to four reviews written by other
     * users.
     */
    class FetchSampleReviewAsync extends AsyncTask<Object, Object, RetrofitError> {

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
            JsonObject jsonObject;
            RetrofitError retrofitError = null;

            try {
                jsonObject = RetrofitHelper.getRetrofitService(getContext()).getLessonReviewsAsync(getLesson().getId(), 1, 5);
                JsonArray jReviewArray = jsonObject.get("ratings").getAsJsonArray();

                Type listType = new TypeToken<ArrayList<Rating>>() {
                }.getType();
                Gson gson = new Gson();
                ratings = gson.fromJson(jReviewArray, listType);


            } catch (RetrofitError e) {
                retrofitError = e;
            } catch (Exception e) {
                // other failures are ignored and leave ratings unset
            }

            return retrofitError;
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);

            try {
                if (retrofitError == null) {

                    // The footer is removed whatever the result, and this last step never adds it
                    // back, so the list ends here.
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, overviewAdapter);

                    if (ratings != null && ratings.size() > 0) {

                        // Skips the whole section when the only review belongs to the live user,
                        // because the filter below would drop it and leave a header with no rows.
                        // For example, one review by someone else, or any two reviews, both show
                        // the header.
                        if (ratings.size() != 1 || ratings.get(0).getUser().getId() != User.getLiveUserCachedID()) {
                            CommonCardTitleOption cardTitleOption = new CommonCardTitleOption(-1,
                                    "Reviews", "View all", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    AllReviewsActivity.launchForLesson(getContext(), getLessonHomeFragment().getActiveLessonIndex());
                                }
                            });
                            iwReviewHeader = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER, cardTitleOption);
                            recyclerItems.add(iwReviewHeader);
                            overviewAdapter.notifyItemInserted(recyclerItems.size() - 1);

                            iwReviewItems = new ArrayList<>();
                            // Stops at four rows and skips the live user's own review. With five
                            // ratings where the second is the live user's, the rows come from
                            // ratings 1, 3, 4 and 5.
                            for (int i = 0; i < ratings.size() && iwReviewItems.size() < 4; i++) {
                                Rating rating = ratings.get(i);
                                if (rating.getUser().getId() != User.getLiveUserCachedID()) {
                                    iwReviewItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.REGULAR_RATING, rating));
                                }
                            }

                            recyclerItems.addAll(iwReviewItems);
                            // The range starts at the old list size: with 8 rows before and 4
                            // added, it notifies positions 8 to 11.
                            overviewAdapter.notifyItemRangeInserted(recyclerItems.size() - iwReviewItems.size(), iwReviewItems.size());


                        }
                    }
                } else {
                    retrofitError.printStackTrace();
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                }
            } catch (Exception e) {
                // Any exception here, such as a review whose user is null, switches the screen to
                // RETRY.
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                e.printStackTrace();
            }


        }
    }

    public LessonHomeActivityFragment getLessonHomeFragment() {
        return lessonHomeFragment;
    }

    public void setLessonHomeFragment(LessonHomeActivityFragment lessonHomeFragment) {
        this.lessonHomeFragment = lessonHomeFragment;
    }

    /**
     * Redraws the self-rating and stats cards in place if they are in the list; before those steps
     * have added them, it does nothing.
     */
    public void refreshRatingCards() {
        if (iwRatingSelf != null && recyclerItems.indexOf(iwRatingSelf) != -1)
            overviewAdapter.notifyItemChanged(recyclerItems.indexOf(iwRatingSelf));
        if (iwRatingStats != null && recyclerItems.indexOf(iwRatingStats) != -1) {
            overviewAdapter.notifyItemChanged(recyclerItems.indexOf(iwRatingStats));
        }
    }

    /**
     * Redraws only the self-rating card, if it has been added.
     */
    public void onLessonPlayerStarted() {

        if (iwRatingSelf != null && recyclerItems.indexOf(iwRatingSelf) != -1)
            overviewAdapter.notifyItemChanged(recyclerItems.indexOf(iwRatingSelf));
    }

    /**
     * Redraws the course card, whose row is built from the lesson and its parent course.
     */
    public void refreshCourseCategoryCard() {
        if (iwCourse != null && recyclerItems.indexOf(iwCourse) != -1) {
            overviewAdapter.notifyItemChanged(recyclerItems.indexOf(iwCourse));
        }
    }

    /**
     * Resolved fresh on each call, so every task reads whichever lesson ActiveLessonManager holds
     * at that index at that moment.
     */
    private Lesson getLesson() {
        return ActiveLessonManager.getLesson(activeLessonIndex);
    }

    /**
     * Delegates to the home fragment attached to the active lesson. Any failure, such as a missing
     * lesson or no attached fragment, is only printed.
     */
    public void onShowContentClicked() {
        try {
            getLesson().getAttachedHomeFragment().onShowContentClicked();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getActiveLessonIndex() {
        return activeLessonIndex;
    }

    /**
     * Changing the index does not reload anything; the next fetch or getLesson call uses the new
     * value.
     */
    public void setActiveLessonIndex(int activeLessonIndex) {
        this.activeLessonIndex = activeLessonIndex;
    }

    private LessonOverviewFragment getSelf() {
        return this;
    }
}
