/*
 * Shows a course's lessons as a paged recycler list, or for a paid course shows the nested scroll
 * view holding the update holder instead. For a free course, startFetchingLessons resets the
 * course's child lessons, the page counter and the rows. NextLessonPageAsync then fetches pages of
 * LESSON_PER_PAGE one after another: each finished page appends rows and lessons and starts the
 * next, until a short or empty page sets allPagesLoaded. After that, refreshLessonList uses
 * RefreshNextLessonPageAsync to walk the same pages again and copy started, completed and
 * completed-item counts into the already loaded lessons, redrawing the matching rows. Both tasks
 * read the fragment's counters in the background and update them on the main thread.
 */
package in.mineto.learnaptandroid.activities.courseScreens;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.CourseLessonsListAdapter;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link LessonsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LessonsListFragment extends Fragment {

    private static final String ARG_ACTIVE_COURSE_INDEX = "param1";
    /**
     * Page size sent with each request; a page shorter than this marks the last one, e.g. 23
     * lessons come as 10, 10 and 3, and the third page ends loading.
     */
    static int LESSON_PER_PAGE = 10;

    private int activeCourseIndex;
    CommonRecyclerScreen crs;
    CourseLessonsListAdapter adapter;

    List<IWRecyclerItem> recyclerItems;

    /**
     * Each counts pages already handled and starts at 0, so the next request asks for counter + 1,
     * i.e. page 1 first.
     */
    int loadedLessonPage = 0, refrehsedLessonPage = 0;
    boolean allPagesLoaded = false;
    /**
     * refreshInProgress keeps refreshLessonList from starting a second pass while one is running;
     * every path that ends a pass clears it.
     */
    private boolean refreshInProgress = false, allPagesRefreshed = false;


    @Bind(R.id.linearUpdateHolder)
    LinearLayout linearLayoutUpdate;

    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;


    /**
     * Kept so a new load can cancel the page task still pending.
     */
    NextLessonPageAsync lessonPageAsync;
    RefreshNextLessonPageAsync refreshNextLessonPageAsync;




    public LessonsListFragment() {
        // Required empty public constructor
    }


    public static LessonsListFragment newInstance(int param1) {
        LessonsListFragment fragment = new LessonsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ACTIVE_COURSE_INDEX, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activeCourseIndex = getArguments().getInt(ARG_ACTIVE_COURSE_INDEX);
            // Hands this fragment to the course object found at that index.
            getActiveCourse().setAttachedLessonListFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_lessons_list, container, false);
        ButterKnife.bind(this,rootView);
        crs = new CommonRecyclerScreen(getContext(),rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFetchingLessons();
            }
        });

        // The update holder sits inside the nested scroll view, which only the paid branch makes
        // visible.
        linearLayoutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnaptUtil.openLearnaptInStore(getContext());
            }
        });

        startFetchingLessons();   //To start the lesson fetch
    }


    void startFetchingLessons()
    {
        // Free courses get the paged list; paid courses skip all requests, hide the list screens,
        // show the scroll view and report completion at once.
        if (!ActiveCourseManager.getCourse(activeCourseIndex).isPaid()) {

            //Cancel pending page load
            try {
                // On the first call there is no task yet; the exception from that, or from
                // cancelling, is swallowed.
                lessonPageAsync.cancel(true);
            } catch (Exception e) {/*DO Nothing*/}

            nestedScrollView.setVisibility(View.GONE);

            //Lessons Data [First Page]
            ActiveCourseManager.getCourse(activeCourseIndex).setChildLessons(new ArrayList<Lesson>());
            // Child lessons, the page counter, the end flag and the rows are reset together.
            // Refresh relies on child lessons and adapter positions matching one to one.
            loadedLessonPage = 0;
            allPagesLoaded = false;
            recyclerItems = new ArrayList<>();
            adapter = new CourseLessonsListAdapter(getContext(), recyclerItems);
            crs.attachAdapter(adapter);

            //Add Bottom Item: Adapter Item Count: 1
            LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);


            // DONE is shown right away with the loading row as the only item; a failed page
            // switches to RETRY later.
            crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);

            //First Lesson Page Load
            loadNextLessonPage();
        }
        else
        {
            crs.hideAll();
            nestedScrollView.setVisibility(View.VISIBLE);
            getActiveCourse().getAttachedHomeActivity().onAllLessonListCompleted();
        }
    }




    private void loadNextLessonPage()
    {
        // An AsyncTask instance can only be executed once, so each page gets a new task.
        lessonPageAsync = new NextLessonPageAsync();
        lessonPageAsync.execute();
    }


    private void refreshNextLessonPage()
    {
        // A new task per page, for the same reason as in loadNextLessonPage.
        refreshNextLessonPageAsync = new RefreshNextLessonPageAsync();
        refreshNextLessonPageAsync.execute();
    }



    //Refreshes the progress of the already loaded lessons
    public void refreshLessonList()
    {
        // Does nothing until loading has finished or while a pass is running; the reset lets a
        // pass start again from page 1.
        if (allPagesLoaded && !refreshInProgress) {
            //Reset
            refreshInProgress = true;
            refrehsedLessonPage = 0;
            allPagesRefreshed = false;

            refreshNextLessonPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null before the first free-course load, and for paid courses; otherwise all
        // rows are redrawn from memory before fresh progress is fetched.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            refreshLessonList();
        }
    }




    /**
     * Any exception from the lookup is swallowed and null is returned instead.
     */
    public Course getActiveCourse()
    {
        Course course = null;
        try {
            course = ActiveCourseManager.getCourse(activeCourseIndex);
        }
        catch (Exception e){
            //Do nothing
        }

        return course;
    }




    class NextLessonPageAsync extends AsyncTask<Object,Object,List<Lesson>>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Once loading has finished the task cancels itself, so onPostExecute is not called;
            // with no data connection it shows the retry screen but still lets the request run.
            if (allPagesLoaded)
                this.cancel(true);
            else if(!LearnaptUtil.isDataAdapterOn(getContext(), null))
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
        }

        @Override
        protected List<Lesson> doInBackground(Object... obj) {

            try {
                LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(getContext());
                // The counter is read here on the background thread, which is why onPostExecute
                // advances it before starting the next task.
                JsonObject response = retrofitService.getLessonsForCourseAsync(ActiveCourseManager.getCourse(activeCourseIndex).getId(), loadedLessonPage+1, LESSON_PER_PAGE);
                // A total of 0 and a missing lessons key both yield an empty list, which
                // onPostExecute reads as the end of the list.
                if (response.has("total_entries") && response.get("total_entries").getAsInt() == 0)
                    return new ArrayList<Lesson>();
                else
                {
                    List<Lesson> lessons;
                    if (response.has("lessons")) {
                        JsonArray jLessons = response.get("lessons").getAsJsonArray();
                        Type courselistType = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        lessons = new Gson().fromJson(jLessons, courselistType);
                    } else {
                        lessons = new ArrayList<>();
                    }

                    return lessons;
                }

            } catch (Exception e) {
                // Any failure, network or parsing, yields null, which onPostExecute turns into the
                // retry screen.
                e.printStackTrace();
                try {
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(List<Lesson> lessons) {
            super.onPostExecute(lessons);

            // On null the counter and loading row are left as they are; retry goes through
            // startFetchingLessons, which starts again from page 1.
            if (lessons== null)
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            else {

                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);

                // The counter advances on empty pages too, and before the next page's task
                // starts, since that task reads it.
                loadedLessonPage++;

                // An empty page ends loading; if it was the first page (counter now 1) an
                // acknowledgement card is shown instead of lessons.
                if (lessons.size() == 0) {
                    allPagesLoaded = true;
                    if (loadedLessonPage == 1)
                    {
                        Log.d("CourseLessons","No lessons");
                        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK,"No lesson to show"));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Log.d("CourseLessons","Lesson found");
                    // Rows are appended and announced one at a time, each lesson first linked to
                    // its course.
                    for (Lesson lesson : lessons) {
                        lesson.setParentCourse(getActiveCourse());
                        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.COURSE_LESSON_LIST_ITEM, lesson));
                        adapter.notifyItemInserted(recyclerItems.size() - 1);
                    }

                    // Child lessons grow in the same order as the rows, and the loading row is
                    // removed before each page's rows are added, so child index i and row position
                    // i name the same lesson; refresh depends on this.
                    ActiveCourseManager.getCourse(activeCourseIndex).getChildLessons().addAll(lessons);

                    //If its less than per page size, we reached last page
                    if (lessons.size() < LESSON_PER_PAGE) {
                        allPagesLoaded = true;
                    }
                    else{ //Fetch more lessons
                        // A full page puts a loading row back and requests the next page, e.g.
                        // after page 2 the counter is 2 and page 3 is asked for.
                        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
                        loadNextLessonPage();
                    }
                }


                // Reported when the last page has been handled, and only if a home activity is
                // attached to the course.
                if (allPagesLoaded && getActiveCourse().getAttachedHomeActivity() != null) {
                    getActiveCourse().getAttachedHomeActivity().onAllLessonListCompleted();
                }
            }
        }
    }






    //--------Async Class to refresh lesson list------------------------------------------

    class RefreshNextLessonPageAsync extends AsyncTask<Object,Object,List<Lesson>>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A finished pass cancels the task; with no data connection the pass ends and
            // refreshInProgress is cleared so a later call can start again.
            if (allPagesRefreshed)
                this.cancel(true);
            else if(!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                refreshInProgress = false;
                this.cancel(true);
            }
        }

        @Override
        protected List<Lesson> doInBackground(Object... obj) {

            try {
                LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(getContext());
                // Same request as loading, but paged by the refresh counter, so the first pass
                // asks for page 1.
                JsonObject response = retrofitService.getLessonsForCourseAsync(ActiveCourseManager.getCourse(activeCourseIndex).getId(), refrehsedLessonPage+1, LESSON_PER_PAGE);
                if (response.has("total_entries") && response.get("total_entries").getAsInt() == 0)
                    return new ArrayList<Lesson>();
                else
                {
                    List<Lesson> lessons;
                    if (response.has("lessons")) {
                        JsonArray jLessons = response.get("lessons").getAsJsonArray();
                        Type courselistType = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        lessons = new Gson().fromJson(jLessons, courselistType);
                    } else {
                        lessons = new ArrayList<>();
                    }

                    // Parsing matches NextLessonPageAsync, so an empty list ends the pass and an
                    // error yields null.
                    return lessons;
                }

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(List<Lesson> lessons) {
            super.onPostExecute(lessons);

            if (lessons!= null) {
                // An empty page ends the pass.
                if (lessons.size() == 0) {
                    allPagesRefreshed = true;
                    refreshInProgress = false;

                    if (refrehsedLessonPage == 0)
                    {
                        Log.d("CourseLessons","No lessons");
                    }
                } else {
                    Log.d("CourseLessons","Lesson found");
                    for (int i = 0 ; i < lessons.size(); i++) {

                        // Maps a position on the page to the child-lesson index and row position,
                        // e.g. counter 2 and i 3 give 2 * 10 + 3 = 23.
                        int relatedCourseChildIndex = refrehsedLessonPage*LESSON_PER_PAGE + i;

                        // The refresh copies progress onto lessons at these indexes, so it relies
                        // on the server returning the same lessons in the same order as during
                        // loading.
                        Lesson courseLesson = getActiveCourse().getChildLessons().get(relatedCourseChildIndex);
                        Lesson receivedLesson = lessons.get(i);

                        //Refresh Lesson
                        courseLesson.setStarted(receivedLesson.isStarted());
                        courseLesson.setCompleted(receivedLesson.isCompleted());
                        courseLesson.setCompletedItemsCount(receivedLesson.getCompletedItemsCount());

                        // Only the started, completed and completed-item fields are copied; the
                        // row at the same index is then redrawn.
                        adapter.notifyItemChanged(relatedCourseChildIndex);
                    }

                    //If its less than per page size, we reached last page
                    if (lessons.size() < LESSON_PER_PAGE) {
                        // A short page ends the pass.
                        allPagesRefreshed = true;
                    }
                    else { //Fetch more lessons
                        // The counter advances before the next page's task starts, since that
                        // task reads it.
                        refrehsedLessonPage++;
                        // A full page starts the task for the following page.
                        refreshNextLessonPage();
                    }

                }

                // Clears the flag whenever this page ended the pass, whether by an empty or a
                // short page.
                if (allPagesRefreshed) {
                    refreshInProgress = false;
                }
            }
            else {
                // A failed page ends the pass without marking it finished, so the next
                // refreshLessonList call starts over from page 1.
                refreshInProgress = false;
            }

        }
    }


}
