/*
 * Builds the explore feed as a chain of AsyncTasks. fetchData resets the shared recyclerItems list
 * and adapter, then starts the promoted-lesson task, whose success starts featured lessons; each
 * later task sets its flag and calls loadNextCard to pick the next unloaded section. Every section
 * task checks connectivity in onPreExecute, fetches and parses JSON with Retrofit and Gson in
 * doInBackground, and appends one scroller item on the main thread in onPostExecute. A null result
 * or a missing connection shows the retry state and ends the chain, because loadNextCard is then
 * never called. setRetryState switches the grid, progress bar and retry image, and records the
 * state so a new view can get it back.
 */
package in.mineto.learnaptandroid.activities.homescreen.explorefragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.TrendingAdapter;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Educator;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.EducatorScrollerViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Explore tab that fills one grid list section by section: promoted lesson, featured lessons,
 * educators, popular lessons, featured courses, popular courses. The instance is retained, so the
 * list, flags and retry state outlive the views.
 */
public class TrendingFragment extends Fragment {
    /**
     * Each section task sets its flag after a non-null result. loadNextCard checks the flags in a
     * fixed order, and fetchData clears them all before a reload.
     */
    boolean flagFeaturedLessonsLoaded;
    boolean flagPopularLessonsLoaded;
    boolean flagFeaturedCoursesLoaded;
    boolean flagPopularCoursesLoaded;
    boolean flagEducatorsLoaded;
    /**
     * Grid column count from R.integer.maxtile_lesson_general, read in onViewCreated before any
     * grid is built.
     */
    int span;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    /**
     * Null until setUpAdapterAndRecyclerView creates it; the retry listener nulls it so that the
     * next setup builds an adapter over the new list.
     */
    TrendingAdapter recyclerAdapter = null;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    /**
     * Written by the promoted task's background thread and read in its onPostExecute on the main
     * thread.
     */
    Lesson promotedLesson = null;
    /**
     * Last value passed to setRetryState. Because the instance is retained, it survives view
     * recreation, and onCreateView reapplies it.
     */
    String RetryState;
    /**
     * Each field holds the latest task of its kind so that forceStopOnGoingProcesses can cancel
     * it; each stays null until that section is first requested.
     */
    FetchFeaturedLessonsAsync fetchFeaturedLessonsAsync;
    FetchPopularLessonsAsync fetchPopularLessonsAsync;
    FetchFeaturedCoursesAsync fetchFeaturedCoursesAsync;
    FetchPopularCoursesAsync fetchPopularCoursesAsync;
    FetchEducatorsAsync fetchEducatorsAsync;
    FetchPromotedLessonAsync fetchPromotedLessonAsync;
    /**
     * Backing list shared by the adapter and the span lookup. Tasks append to it and then notify
     * the adapter with the matching positions.
     */
    List<IWRecyclerItem> recyclerItems;
    /**
     * Clearing the adapter makes isAdapterCreatedAndAttached false, so the setup in fetchData
     * builds a new adapter instead of reusing one bound to the old list.
     */
    View.OnClickListener retryButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recyclerItems = new ArrayList<>();
            recyclerAdapter = null;
            fetchData();
        }
    };
    /**
     * Becomes true the first time the tab is shown with bound views. After that, a recreated view
     * reloads in onViewCreated instead of waiting for a visibility change.
     */
    boolean initLoadCompleted = false;
    /**
     * Holds the most recent lesson or course scroller; each of the four lesson and course tasks
     * overwrites it.
     */
    IWRecyclerItem iwNewLessonScroller;
    IWRecyclerItem iwPopularLessonScroller;
    private int MAX_NUMBER_PER_SUBJECT = 4;
    private int PER_PAGE = 10;
    private OnFragmentInteractionListener mListener;
    View rootView;
    int indexForNextSubject;

    public TrendingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its list, flags and task references, across configuration
        // changes. onCreateView and onViewCreated still run again for each new view.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        // Fills the four @Bind fields through the generated ViewBinder; they must be set before
        // setRetryState or onViewCreated touch them.
        ButterKnife.bind(this, rootView);
        // A recreated view starts with layout-default visibilities, so the saved state is replayed
        // here. A null or empty value means no load has started yet.
        if (RetryState != null && RetryState.length() != 0) {
            setRetryState(RetryState);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        span = getContext().getResources().getInteger(R.integer.maxtile_lesson_general);
        // Integer.parseInt throws NumberFormatException if the string resource is not a plain
        // integer.
        MAX_NUMBER_PER_SUBJECT = Integer.parseInt(getResources().getString(R.string.max_lesson_per_subject));
        imageView_retryButton.setOnClickListener(retryButtonClickListener);

        // RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // After a configuration change the retained fragment rebuilds the whole feed on the new
        // view. On first creation, loading waits for setUserVisibleHint.
        if (initLoadCompleted)
            fetchData();
    }

    /**
     * The order of steps matters. Old tasks are cancelled first so that none of them appends to
     * the new list, and the adapter is attached before any task notifies it.
     */
    private void fetchData() {
        forceStopOnGoingProcesses();
        //Base data objects reinitialization
        recyclerItems = new ArrayList<>();
        setUpAdapterAndRecyclerView();
        // Keeps the grid hidden until the promoted lesson calls setRetryState("LoadingDone").
        setRetryState("Loading");
        // Cleared so that loadNextCard treats every section as pending again.
        flagEducatorsLoaded=false;
        flagFeaturedLessonsLoaded = false;
        flagPopularLessonsLoaded = false;
        flagFeaturedCoursesLoaded = false;
        flagPopularCoursesLoaded = false;

        // The promoted lesson comes first; its task starts featured lessons, which hands on to
        // loadNextCard.
        fetchPromotedLessonAsync = new FetchPromotedLessonAsync();
        fetchPromotedLessonAsync.execute("");
    }

    // Loads the sections one after another; each task calls back here when it is done
    private void loadNextCard() {
        // Trace: featured lessons finish first, so on their callback educators is the first false
        // flag. Popular lessons, featured courses and popular courses follow, and once all five
        // flags are true the trailing loading item is removed.
        if (!flagEducatorsLoaded) loadEducators();
        else if (!flagFeaturedLessonsLoaded) loadFeaturedLessons();
        else if (!flagPopularLessonsLoaded) loadPopularLessons();
        else if (!flagFeaturedCoursesLoaded) loadFeaturedCourses();
        else if (!flagPopularCoursesLoaded) loadPopularCourses();
        else LearnaptUtil.removeLoadingFromEnd(recyclerItems, recyclerAdapter);
    }

    /**
     * Each cancel has its own try, so a null field, which throws NullPointerException for a task
     * never started, does not block the remaining cancels. A cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so it never calls loadNextCard.
     */
    private void forceStopOnGoingProcesses() {
        try {
            fetchFeaturedLessonsAsync.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fetchPopularLessonsAsync.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fetchEducatorsAsync.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fetchPromotedLessonAsync.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fetchFeaturedCoursesAsync.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fetchPopularCoursesAsync.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always installs a new GridLayoutManager, so the span lookup is bound to the current
     * recyclerItems. The adapter is replaced only when none is attached: on first load, after
     * retry, or on a recreated RecyclerView.
     */
    private void setUpAdapterAndRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), span);
        setSpanSizeLookUpForLayoutManager(layoutManager, recyclerItems);

        recyclerView.setLayoutManager(layoutManager);
        if (!isAdapterCreatedAndAttached()) {
            recyclerAdapter = new TrendingAdapter((AppCompatActivity) getActivity(), this, recyclerItems);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    /**
     * maxSpan is read once from the manager. Example with span 3: a PROMOTED_LESSON or section
     * title fills a whole row of 3, while LESSON_TILE items sit three to a row. The lookup indexes
     * the list it was given, so that list must be the one the adapter shows.
     */
    private void setSpanSizeLookUpForLayoutManager(final GridLayoutManager layoutManager, final List<IWRecyclerItem> IWRecyclerItemList) {
        final int maxSpan = layoutManager.getSpanCount();
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        switch (IWRecyclerItemList.get(position).getItemType()) {
                            case SPACE:
                                return maxSpan;
                            case PROMOTED_LESSON:
                                return maxSpan;
                            case EXPLORE_SECTION_TITLE:
                                return maxSpan;
                            case FULL_SPAN_HEADER:
                                return maxSpan;
                            case LESSON_TILE:
                                return 1;
                            case MORE_LOADING:
                                return maxSpan;
                            default:
                                return maxSpan;
                        }
                    }
                }
        );
    }

    /**
     * Both checks are needed, because the retained adapter field survives while a recreated
     * RecyclerView has no adapter attached.
     */
    private boolean isAdapterCreatedAndAttached() {
        return (recyclerAdapter != null && recyclerView.getAdapter() != null);
    }


    /**
     * Hidden views are set INVISIBLE, so they keep their layout space. A name other than the three
     * handled ones is stored but changes no view.
     */
    private void setRetryState(String stateName) {
        RetryState = stateName;

        if (stateName.equals("TryAgain")) {
            recyclerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            imageView_retryButton.setVisibility(View.VISIBLE);
        } else if (stateName.equals("LoadingDone")) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            imageView_retryButton.setVisibility(View.INVISIBLE);
        } else if (stateName.equals("Loading")) {
            recyclerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            imageView_retryButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Forwards the uri only while mListener is non-null; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recyclerView check makes the first load wait for bound views. initLoadCompleted is
        // set before fetchData, so later visibility changes do not reload.
        if (isVisibleToUser && recyclerView != null && !initLoadCompleted) {
            initLoadCompleted = true;
            fetchData();
        }
    }

    private void loadPopularLessons() {
        fetchPopularLessonsAsync = new FetchPopularLessonsAsync();
        fetchPopularLessonsAsync.execute("");
    }

    private void loadFeaturedLessons() {
        fetchFeaturedLessonsAsync = new FetchFeaturedLessonsAsync();
        fetchFeaturedLessonsAsync.execute("");
    }

    private void loadPopularCourses() {
        fetchPopularCoursesAsync = new FetchPopularCoursesAsync();
        fetchPopularCoursesAsync.execute("");
    }

    private void loadFeaturedCourses() {
        fetchFeaturedCoursesAsync = new FetchFeaturedCoursesAsync();
        fetchFeaturedCoursesAsync.execute("");
    }
    private void loadEducators() {
        fetchEducatorsAsync = new FetchEducatorsAsync();
        fetchEducatorsAsync.execute("");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Last section in the chain. On success its callback finds every flag true, so loadNextCard
     * removes the loading item that was just re-added.
     */
    private class FetchPopularCoursesAsync extends AsyncTask<String, String, List<Course>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a connection the task cancels itself before doInBackground runs, so
            // onPostExecute and loadNextCard never run and the chain stops on the retry screen.
            // With a connection, a loading item is appended to the end of the list.
            if (!LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                setRetryState("TryAgain");
                Snackbar.make(getView(), "You are not connected to Internet!", Snackbar.LENGTH_LONG).show();
                this.cancel(true);
            } else {
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
            }
        }

        @Override
        protected List<Course> doInBackground(String... params) {
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            // Builds a new service on every run and requests page 1, with
            // R.integer.scrollableLessonCourseNo items.
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(getActivity());
            List<Course> trending = null;
            // Any failure leaves trending null, including a response without a "courses" member,
            // where get returns null and the chained call throws. onPostExecute treats null as a
            // load error.
            try {
                JsonArray trendingSubjectsCoursesJsonArray = learnaptRetrofitService.getPopularCoursesAsync(null, 1, getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo)).get("courses").getAsJsonArray();
                // The anonymous TypeToken subclass keeps the generic ArrayList<Course> type that
                // Gson needs, which a class literal would lose to erasure.
                Type listType = new TypeToken<ArrayList<Course>>() {
                }.getType();
                trending = new Gson().fromJson(trendingSubjectsCoursesJsonArray, listType);

            } catch (RetrofitError retrofitError) {
                //Local Error
            } catch (Exception e) {
                e.printStackTrace();
            }
            return trending;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(List<Course> popularCourses) {
            // Null means failure: the retry state is shown and loadNextCard is skipped, so no
            // later section is requested.
            if (popularCourses == null) {//LOADING ERROR
                setRetryState("TryAgain");
            } else {
                // An empty result adds no section and leaves the loading item from onPreExecute
                // where it is, but the section is still marked done.
                if(popularCourses.size()!=0){
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, recyclerAdapter);
                    // The size is read after the loading item is removed, so the range starts
                    // where the scroller lands. For example, with 4 items left the scroller goes
                    // in at index 4 and the range is (4, 1).
                    int itemsBeforeSection = recyclerItems.size();
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewAllListActivity.openPopularCourses(getContext());
                        }
                    };
                    iwNewLessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(getContext(), popularCourses, R.drawable.ic_local_play_white_24dp, "Popular courses", "View all", clickListener);
                    recyclerItems.add(iwNewLessonScroller);
                    recyclerAdapter.notifyItemRangeInserted(itemsBeforeSection, recyclerItems.size() - itemsBeforeSection);
                    // Puts the loading item back behind the new section for the next request.
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
                }
                flagPopularCoursesLoaded=true;
                loadNextCard();
            }
        }
    }

    /**
     * Third section; success hands on to featured courses through loadNextCard.
     */
    private class FetchPopularLessonsAsync extends AsyncTask<String, String, List<Lesson>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same connectivity gate as the other section tasks: with no connection the task
            // cancels and the chain stops.
            if (!LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                setRetryState("TryAgain");
                Snackbar.make(getView(), "You are not connected to Internet!", Snackbar.LENGTH_LONG).show();
                this.cancel(true);
            } else {
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
            }
        }

        @Override
        protected List<Lesson> doInBackground(String... params) {
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(getActivity());
            List<Lesson> trending = null;
            try {
                // Reads the "lessons" array of the response; any exception leaves the result null.
                JsonArray trendingSubjectsCoursesJsonArray = learnaptRetrofitService.getPopularLessonsAsync(null, 1, getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo)).get("lessons").getAsJsonArray();
                Type listType = new TypeToken<ArrayList<Lesson>>() {
                }.getType();
                trending = new Gson().fromJson(trendingSubjectsCoursesJsonArray, listType);

            } catch (RetrofitError retrofitError) {
                //Local Error
            } catch (Exception e) {
                e.printStackTrace();
            }
            return trending;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(List<Lesson> popularLessons) {
            if (popularLessons == null) {//LOADING ERROR
                setRetryState("TryAgain");
            } else {
                // An empty list skips the insert but still sets the flag, so the chain continues.
                if (popularLessons.size() != 0) {
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, recyclerAdapter);
                    int itemsBeforeSection = recyclerItems.size();
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewAllListActivity.openPopularLessons(getContext());
                        }
                    };
                    iwNewLessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(getContext(), popularLessons, R.drawable.ic_local_play_white_24dp, "Popular lessons", "View all", clickListener);
                    recyclerItems.add(iwNewLessonScroller);
                    recyclerAdapter.notifyItemRangeInserted(itemsBeforeSection, recyclerItems.size() - itemsBeforeSection);
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
                }
                flagPopularLessonsLoaded =true;
                loadNextCard();
            }
        }
    }

    /**
     * Fourth section, started by loadNextCard after popular lessons.
     */
    private class FetchFeaturedCoursesAsync extends AsyncTask<String, String, List<Course>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                setRetryState("TryAgain");
                Snackbar.make(getView(), "You are not connected to Internet!", Snackbar.LENGTH_LONG).show();
                this.cancel(true);
            } else {
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
            }
        }

        @Override
        protected List<Course> doInBackground(String... params) {
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(getActivity());
            List<Course> featuredCoursesList = null;
            try {
                // Requests page 1 of featured courses at the scroller size and reads the "courses"
                // member.
                JsonArray trendingSubjectsCourseJsonArray = learnaptRetrofitService.getFeaturedCoursesAsync(null, 1, getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo)).get("courses").getAsJsonArray();
                Type listType = new TypeToken<ArrayList<Course>>() {
                }.getType();
                featuredCoursesList = new Gson().fromJson(trendingSubjectsCourseJsonArray, listType);

            } catch (RetrofitError retrofitError) {
                //Local Error
            } catch (Exception e) {
                e.printStackTrace();
            }
            return featuredCoursesList;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(List<Course> featuredCourses) {
            if (featuredCourses == null) {//LOADING ERROR
                setRetryState("TryAgain");
            } else {
                // Shows the grid on any non-null result, even an empty one, before the section is
                // added.
                setRetryState("LoadingDone");
                if (featuredCourses.size() != 0) {
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, recyclerAdapter);
                    int itemsBeforeSection = recyclerItems.size();
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewAllListActivity.openFeaturedCourses(getContext());
                        }
                    };
                    iwNewLessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(getContext(), featuredCourses, R.drawable.ic_new_releases_white_24dp, "Featured courses", "View all", clickListener);
                    recyclerItems.add(iwNewLessonScroller);
                    recyclerAdapter.notifyItemRangeInserted(itemsBeforeSection, recyclerItems.size() - itemsBeforeSection);
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
                }
                flagFeaturedCoursesLoaded = true;
                loadNextCard();
            }
        }
    }

    /**
     * First section after the promoted lesson. The promoted task starts it directly, and its
     * callback reaches educators through loadNextCard, since educators is the first flag checked.
     */
    private class FetchFeaturedLessonsAsync extends AsyncTask<String, String, List<Lesson>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                setRetryState("TryAgain");
                Snackbar.make(getView(), "You are not connected to Internet!", Snackbar.LENGTH_LONG).show();
                this.cancel(true);
            } else {
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
            }
        }

        @Override
        protected List<Lesson> doInBackground(String... params) {
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(getActivity());
            List<Lesson> featuredLessonsList = null;
            try {
                // Requests page 1 of featured lessons at the scroller size; any exception,
                // including a missing "lessons" member, leaves the result null.
                JsonArray trendingSubjectsCourseJsonArray = learnaptRetrofitService.getFeaturedLessonsAsync(null, 1, getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo)).get("lessons").getAsJsonArray();
                Type listType = new TypeToken<ArrayList<Lesson>>() {
                }.getType();
                featuredLessonsList = new Gson().fromJson(trendingSubjectsCourseJsonArray, listType);

            } catch (RetrofitError retrofitError) {
                //Local Error
            } catch (Exception e) {
                e.printStackTrace();
            }
            return featuredLessonsList;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(List<Lesson> featuredLessons) {
            if (featuredLessons == null) {//LOADING ERROR
                setRetryState("TryAgain");
            } else {
                // On the normal path this repeats the LoadingDone that the promoted task has
                // already set.
                setRetryState("LoadingDone");
                if (featuredLessons.size() != 0) {
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, recyclerAdapter);
                    int itemsBeforeSection = recyclerItems.size();
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewAllListActivity.openFeaturedLessons(getContext());
                        }
                    };
                    iwNewLessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(getContext(), featuredLessons, R.drawable.ic_new_releases_white_24dp, "Featured lessons", "View all", clickListener);
                    recyclerItems.add(iwNewLessonScroller);
                    // Range start is the size before the add, so exactly one position is reported,
                    // at the scroller's index.
                    recyclerAdapter.notifyItemRangeInserted(itemsBeforeSection, recyclerItems.size() - itemsBeforeSection);
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);

                }
                flagFeaturedLessonsLoaded = true;
                loadNextCard();
            }
        }
    }

    /**
     * Second section. Unlike the other section tasks, it removes the loading item before checking
     * for an empty result and never adds one back; the next task's onPreExecute appends a new one.
     */
    private class FetchEducatorsAsync extends AsyncTask<String, String, List<Educator>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                setRetryState("TryAgain");
                Snackbar.make(getView(), "You are not connected to Internet!", Snackbar.LENGTH_LONG).show();
                this.cancel(true);
            } else {
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, recyclerAdapter, false);
            }
        }

        @Override
        protected List<Educator> doInBackground(String... params) {
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(getActivity());
            List<Educator> educators = null;
            try {
                // Passes "all", page 1 and the scroller size, and reads the "educators" member of
                // the response.
                JsonArray educatorsJsonArray = learnaptRetrofitService.getAllEducators("all",null,1,getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo)).get("educators").getAsJsonArray();
                Type listType = new TypeToken<ArrayList<Educator>>() {}.getType();
                educators = new Gson().fromJson(educatorsJsonArray, listType);

            } catch (RetrofitError retrofitError) {
                //Local Error
            } catch (Exception e) {
                e.printStackTrace();
            }
            return educators;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(List<Educator> educators) {
            if (educators == null) {//LOADING ERROR
                setRetryState("TryAgain");
            } else {
                // Removed even for an empty result, so no loading item is left behind this
                // section.
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, recyclerAdapter);
                if(educators.size()!=0){
                    int itemsBeforeSection = recyclerItems.size();
                    final List<IWRecyclerItem> educatorIWITems = new ArrayList<>();
                    boolean useHorizontalScroller = true;
                    if(!useHorizontalScroller){
                        CommonCardTitleOption commonCardTitleOption = new CommonCardTitleOption(
                                R.drawable.ic_school_white_48dp,
                                "Educators",
                                "View all",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewAllListActivity.openAllEducators(getContext());
                                    }
                                }
                        );
                        educatorIWITems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER,commonCardTitleOption));
                        for(Educator educator : educators.subList(0,getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo))){
                            educatorIWITems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.EDUCATOR,educator));
                        }
                        recyclerItems.addAll(educatorIWITems);
                        recyclerAdapter.notifyItemRangeInserted(itemsBeforeSection, recyclerItems.size() - itemsBeforeSection);
                    }else{
                        // The whole educator list becomes one scroller item, so one insertion at
                        // the last index is reported.
                        recyclerItems.add(EducatorScrollerViewHolder.generateIWRecyclerView(
                                getContext(),
                                educators,
                                R.drawable.ic_school_white_48dp,
                                "Educators",
                                "View all",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewAllListActivity.openAllEducators(getContext());
                                    }
                                })
                        );
                        recyclerAdapter.notifyItemInserted(recyclerItems.size() - 1);
                    }
                }
                // Educators are first in loadNextCard, so this hands off to the next section.
                flagEducatorsLoaded = true;
                loadNextCard();
            }
        }
    }

    /**
     * The result is the caught RetrofitError, or null on success; the lesson itself goes into the
     * promotedLesson field.
     */
    private class FetchPromotedLessonAsync extends AsyncTask<String, String, RetrofitError> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                setRetryState("TryAgain");
                Snackbar.make(getView(), getString(R.string.error_learnapt_connection_unavailable), Snackbar.LENGTH_LONG).show();
                this.cancel(true);
            }else{
                // Besides the connectivity check, this task sets Loading itself, because it is the
                // first step of every load.
                setRetryState("Loading");
            }

        }

        @Override
        protected RetrofitError doInBackground(String... params) {
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(getActivity());
            // Only RetrofitError is caught here; any other exception from the call is not handled
            // in this method.
            RetrofitError mRetrofitError = null;
            try {
                promotedLesson = learnaptRetrofitService.getPromotedLessonAync();
            } catch (RetrofitError retrofitError) {
                mRetrofitError = retrofitError;
            }
            return mRetrofitError;
        }

        @Override
        protected void onPostExecute(RetrofitError error) {
            if (error == null) {
                // The bool resource picks the layout: PROMOTED_LESSON spans every column, while
                // LESSON_TILE takes one column of the span.
                if(getContext().getResources().getBoolean(R.bool.useFullSpanPromoted)){
                    recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.PROMOTED_LESSON, promotedLesson));
                }else{
                    recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_TILE, promotedLesson));
                }
                // fetchData emptied the list, so this item lands at index 0.
                recyclerAdapter.notifyItemInserted(recyclerItems.size() - 1);
                setRetryState("LoadingDone");
                // Installs a new GridLayoutManager whose span lookup reads the current list; the
                // adapter is kept because it is already attached.
                setUpAdapterAndRecyclerView();
                //Promoted lesson loaded. App is ready for normal use
                //First load
                fetchFeaturedLessonsAsync = new FetchFeaturedLessonsAsync();
                // Started directly, not through loadNextCard, whose first unloaded flag would be
                // educators; this puts featured lessons ahead of educators.
                fetchFeaturedLessonsAsync.execute("");
            } else {
                setRetryState("TryAgain");
                // getView is null once the view is destroyed, and the error handler needs a view,
                // so in that case only the retry state is recorded.
                if (getView() != null) {
                    LearnaptUtil.handleDefaultRetrofitError(getActivity(), getView(), error);
                }
            }
        }
    }
}
