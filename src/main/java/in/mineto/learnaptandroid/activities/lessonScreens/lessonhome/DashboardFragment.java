/*
 * Shows a lesson's dashboard as a grid of cards backed by one shared list of IWRecyclerItem. Each
 * time the view is created, loadData replaces that list with a loading placeholder, builds a fresh
 * grid and adapter over it, and starts one request for the dashboard details. The response
 * callback changes the list in place: it puts a self-rating card on top, a report summary for
 * unpaid lessons, and a headed block of related lessons, and it tells the adapter which positions
 * changed.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.LessonDashboardAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.SelfRatingViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardFragment extends Fragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    boolean flagMyReport;

    @Bind(R.id.imageview_retry)
    ImageView imageview_retryButton;

    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;

    /**
     * flagDashboardDetails turns true once the details request ends, on success or failure, so
     * loadNextCard does not fetch again.
     */
    boolean flagDashboardDetails, flagStats;
    LessonDashboardAdapter lessonDashboardAdapter;
    /**
     * The adapter and the span lookup both read this list, so each change to it needs a matching
     * adapter notify call.
     */
    List<IWRecyclerItem> recyclerItemList;

    Lesson activeLesson;
    IWRecyclerItem iwReportSummary, iwStatsItem, iwSelfRating;
    LessonHomeActivityFragment lessonHomeFragment;
    Context mContext;

    public LessonHomeActivityFragment getLessonHomeFragment() {
        return lessonHomeFragment;
    }

    public void setLessonHomeFragment(LessonHomeActivityFragment lessonHomeFragment) {
        this.lessonHomeFragment = lessonHomeFragment;
    }

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_overview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setLessonHomeFragment must be called before the view is created, or this line throws.
        // Because the instance is retained, this runs again after each view is recreated and
        // rebuilds every card.
        activeLesson = lessonHomeFragment.getActiveLesson();
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Order matters: the list has to exist before the span lookup and the adapter capture it, and
     * the flags have to be cleared before loadNextCard checks them. The single MORE_LOADING item
     * is the only content until the request returns.
     */
    public void loadData() {
        recyclerItemList = new ArrayList<>();
        recyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.MORE_LOADING, null));
        setUpAdapterAndRecyclerView();
        resetAllFlags();
        excludeCards();
        loadNextCard();

    }

    private void excludeCards() {
    }

    /**
     * Fetches only when a lesson is active and the details are not yet loaded. Both callbacks set
     * the flag and then call this again, so the second call does nothing and ends the chain.
     */
    private void loadNextCard() {
        if (lessonHomeFragment != null && lessonHomeFragment.getActiveLesson() != null && !flagDashboardDetails) {
            fetchDashBoardDetails();
        }
    }

    /**
     * Appends the summary card for unpaid lessons only; for a paid lesson no card is added.
     */
    private void addMyReportSummary() {
        if (!activeLesson.isPaid()) {
            iwReportSummary = new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_REPORT_SUMMARY, activeLesson);
            recyclerItemList.add(iwReportSummary);
            lessonDashboardAdapter.notifyItemInserted(recyclerItemList.size() - 1);
            flagMyReport = true;
        }
    }

    private void resetAllFlags() {
        flagMyReport = flagDashboardDetails = flagStats = false;
    }

    private void setUpAdapterAndRecyclerView() {
        setRecyclerView();
        lessonDashboardAdapter = new LessonDashboardAdapter(mContext, this, recyclerItemList);
        recyclerView.setAdapter(lessonDashboardAdapter);

    }

    private void setRecyclerView() {
        int span = getResources().getInteger(R.integer.maxtile_lesson_general);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), span);
        setSpanSizeLookUpForLayoutManager(layoutManager, recyclerItemList);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setSpanSizeLookUpForLayoutManager(GridLayoutManager layoutManager, final List<IWRecyclerItem> IWRecyclerItemList) {

        final int maxSpan = layoutManager.getSpanCount();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {


            @Override
            public int getSpanSize(int position) {
                // Related lessons take one column each, and every other card fills a whole row.
                // With a span of 3, for example, three related lessons sit side by side under a
                // full-width header.
                switch (IWRecyclerItemList.get(position).getItemType()) {
                    case RELATED_LESSON:
                        return 1;
                    default:
                        return maxSpan;
                }
            }
        });
    }

    private void fetchDashBoardDetails() {

        LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(mContext);
        try {
            // An exception thrown while sending the request is only logged, which leaves the
            // placeholder and the flag as they were.
            retrofitService.getLessonDashboardDetails(lessonHomeFragment.getActiveLesson().getId(), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    try {
                        // Runs before any card is inserted, so the MORE_LOADING item from loadData
                        // is still the last entry.
                        LearnaptUtil.removeLoadingFromEnd(recyclerItemList, lessonDashboardAdapter);
                        //Find and check has rated
                        boolean hasSelfRated = jsonObject.get("has_rated").getAsBoolean();
                        Log.d("SELFRATE", "has rated found");
                        // has_rated must be in the response. When it is true, rating_status is
                        // parsed into a Rating, which is linked to User.getLiveUser and stored on
                        // the lesson.
                        activeLesson.setSelfRated(hasSelfRated);
                        if (hasSelfRated) {
                            Log.d("SELFRATE", "selfRated found true");
                            JsonObject jRating = jsonObject.get("rating_status").getAsJsonObject();
                            Rating rating = new Gson().fromJson(jRating, Rating.class);
                            rating.setUser(User.getLiveUser(getContext()));
                            activeLesson.setSelfRating(rating);
                        } else {
                            Log.d("SELFRATE", "selfRated found false");
                        }
                        // The card's payload is the host activity, and its options hold the active
                        // lesson index followed by MODE_LESSON. It is inserted at position 0,
                        // above every other card.
                        iwSelfRating = new IWRecyclerItem(IWRecyclerItem.ItemType.SELF_RATING, lessonHomeFragment.getActivity());
                        List<Object> options = new ArrayList<>();
                        options.add(new Integer(lessonHomeFragment.getActiveLessonIndex()));
                        options.add(SelfRatingViewHolder.MODE_LESSON);
                        iwSelfRating.setOptions(options);
                        recyclerItemList.add(0, iwSelfRating);
                        lessonDashboardAdapter.notifyItemInserted(0);
                        Log.d("SELFRATE", "item added");


                        addMyReportSummary();
                        JsonArray jLessonArray = jsonObject.getAsJsonArray("related_lessons");

                        Type listType = new TypeToken<ArrayList<Lesson>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<Lesson> relatedLessons = gson.fromJson(jLessonArray, listType);

                        //get relatedLesson list

                        List<IWRecyclerItem> relatedLessonsItemList = getLessonAsIWitemList(relatedLessons);
                        // The header and the lessons are reported as one range that starts at the
                        // old size. For example, with two cards present and four related lessons,
                        // positions 2 to 6 are inserted, a count of 5.
                        if (relatedLessons.size() != 0) {
                            int itemsBeforeRelatedLessons = recyclerItemList.size();
                            recyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.FULL_SPAN_HEADER, "Related Lessons"));
                            recyclerItemList.addAll(relatedLessonsItemList);
                            lessonDashboardAdapter.notifyItemRangeInserted(itemsBeforeRelatedLessons, relatedLessonsItemList.size() + 1);
                        }

                        // Set before loadNextCard so the follow-up call does not repeat the
                        // request.
                        flagDashboardDetails = true;
                        loadNextCard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    // No cards are added here. removeLoadingFromEnd is called as in the success
                    // path, and the flag is set so loadNextCard does not retry.
                    LearnaptUtil.removeLoadingFromEnd(recyclerItemList, lessonDashboardAdapter);
                    flagDashboardDetails = true;
                    loadNextCard();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when no view is bound or no adapter is set. Otherwise every card is
        // rebound from the current lesson state.
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Wraps each lesson as a RELATED_LESSON item, keeping the same order; a null list gives an
     * empty result.
     */
    private List<IWRecyclerItem> getLessonAsIWitemList(List<Lesson> relatedLessons) {
        List<IWRecyclerItem> iwRecyclerItems = new ArrayList<>();
        if (relatedLessons != null) {
            for (int i = 0; i < relatedLessons.size(); i++) {
                iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.RELATED_LESSON, relatedLessons.get(i)));
            }
        }
        return iwRecyclerItems;
    }

    public void onLessonLoaded() {
        // Rebinds only the report summary card. indexOf returns -1 when that card is not in the
        // current list, as for a paid lesson, and then nothing happens.
        if (lessonDashboardAdapter != null && recyclerItemList.indexOf(iwReportSummary) != -1) {
            lessonDashboardAdapter.notifyItemChanged(recyclerItemList.indexOf(iwReportSummary));
        }
    }

    /**
     * Redraws the self-rating card in place, and does nothing until the details response has put
     * that card into the current list.
     */
    public void refreshSelfRatingItem() {
        if (lessonDashboardAdapter != null) {
            if (iwSelfRating != null && recyclerItemList.indexOf(iwSelfRating) != -1) {
                lessonDashboardAdapter.notifyItemChanged(recyclerItemList.indexOf(iwSelfRating));
            }
        }
    }
}
