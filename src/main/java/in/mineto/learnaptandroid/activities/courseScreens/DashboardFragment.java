/*
 * Shows a course dashboard as a recycler list. Loading resets the list to a single loading row and
 * asks the Retrofit service for the active course's dashboard details. On success it stores the
 * self-rating flag and any rating on the course, then shows a self-rating row at the top and a
 * course status row below it. The course is looked up in ActiveCourseManager by the index passed
 * to newInstance, and this fragment is handed to that course in onCreate. Failures switch the
 * CommonRecyclerScreen to retry mode, whose button reruns the whole load, while the refresh
 * methods only redraw rows already on screen.
 */
package in.mineto.learnaptandroid.activities.courseScreens;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.CourseDashboardAdapter;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Use the {@link DashboardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DashboardFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the course index and onCreate reads it back.
     */
    private static final String ARG_ACTIVE_COURSE_INDEX = "param1";

    /**
     * Position of this fragment's course in ActiveCourseManager; every course lookup in this class
     * goes through it.
     */
    private int activeCourseIndex;
    CommonRecyclerScreen crs;

    /**
     * The adapter wraps this same list object, so adding to it and then calling a notify method
     * keeps the two in step; loadData replaces both on each load.
     */
    List<IWRecyclerItem> recyclerItems;
    CourseDashboardAdapter adapter;

    /**
     * Kept so the refresh methods can find these rows by identity with indexOf; both stay null
     * until the first successful fetch.
     */
    IWRecyclerItem iwCourseStatus;
    IWRecyclerItem iwSelfRating;




    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * The only way the course index gets in; with no arguments onCreate skips reading it and the
     * index stays 0.
     */
    public static DashboardFragment newInstance(int courseIndex) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ACTIVE_COURSE_INDEX, courseIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activeCourseIndex = getArguments().getInt(ARG_ACTIVE_COURSE_INDEX);
            // Hands this fragment to the course object found at that index.
            getActiveCourse().setAttachedDashboard(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rooView = inflater.inflate(R.layout.fragment_course_dashboard, container, false);
        ButterKnife.bind(this, rooView);
        // Built over the inflated root before onViewCreated runs, which uses it right away.
        crs = new CommonRecyclerScreen(getContext(),rooView);


        return rooView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Retry reruns loadData, which discards the old rows and adapter before fetching again.
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        loadData();

    }


    /**
     * Starts a fresh load: loading screen, a new empty list and adapter, one loading row as the
     * only item, then the network request.
     */
    private void loadData()
    {
        crs.setScreen(CommonRecyclerScreen.ScreenMode.LOADING);

        recyclerItems = new ArrayList<>();
        adapter = new CourseDashboardAdapter(getContext(),recyclerItems);
        crs.attachAdapter(adapter);

        // This loading row is the only item until a response arrives; both callbacks remove it
        // first.
        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);

        fetchDashBoardData();
    }

    private void fetchDashBoardData()
    {
        LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(getContext());
        try {
            // The request is keyed by the course id; network and server errors come back through
            // failure, while the catch below only sees exceptions thrown while issuing the call.
            retrofitService.getCourseDashboardDetails(getActiveCourse().getId(),new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);

                    //Self Rating
                    boolean hasSelfRated = jsonObject.get("has_rated").getAsBoolean();
                    Log.d("SELFRATE","has rated found");
                    getActiveCourse().setSelfRated(hasSelfRated);

                    if (hasSelfRated)
                    {
                        Log.d("SELFRATE","selfRated found true");
                        JsonObject jRating = jsonObject.get("rating_status").getAsJsonObject();
                        Rating rating = new Gson().fromJson(jRating,Rating.class);
                        // The user on the parsed rating is set locally to the live user, not taken
                        // from the response.
                        rating.setUser(User.getLiveUser(getContext()));
                        getActiveCourse().setSelfRating(rating);
                    }
                    else
                        Log.d("SELFRATE","selfRated found false");

                    //Self Rating item
                    iwSelfRating = new IWRecyclerItem(IWRecyclerItem.ItemType.SELF_RATING, getActivity());

                    List<Object> options = new ArrayList<>();
                    options.add(new Integer(activeCourseIndex));
                    options.add(SelfRatingViewHolder.MODE_COURSE);

                    iwSelfRating.setOptions(options);
                    // After the loading row is removed the list is empty, so inserting at 0 and
                    // then appending in addCourseStatus gives [self rating, course status].
                    recyclerItems.add(0,iwSelfRating);
                    adapter.notifyItemInserted(0);

                    Log.d("SELFRATE","item added");

                    addCourseStatus();


                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
        }
    }

    /**
     * Appends the status row at the end and only then switches to DONE, so the finished screen
     * appears with both rows present.
     */
    private void addCourseStatus()
    {
        iwCourseStatus = new IWRecyclerItem(IWRecyclerItem.ItemType.COURSE_STATUS_CARD, activeCourseIndex);
        recyclerItems.add(iwCourseStatus);
        adapter.notifyItemInserted(recyclerItems.size() - 1);
        crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
    }


    /**
     * Redraws both rows from data already held; nothing is fetched again.
     */
    public void onEnrollStateChanged()
    {
        refreshCourseStatus();
        refreshSelfRating();
    }


    /**
     * The indexOf check makes this a no-op before the first successful load, and after loadData
     * has replaced the list, since the old item is not in the new one.
     */
    public void refreshCourseStatus() {
        if (iwCourseStatus != null && recyclerItems.indexOf(iwCourseStatus) != -1)
            adapter.notifyItemChanged(recyclerItems.indexOf(iwCourseStatus));
    }

    public void refreshSelfRating() {
        if (iwSelfRating != null && recyclerItems.indexOf(iwSelfRating) != -1)
            adapter.notifyItemChanged(recyclerItems.indexOf(iwSelfRating));
    }

    /**
     * Only the status row is redrawn on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCourseStatus();
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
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
}
