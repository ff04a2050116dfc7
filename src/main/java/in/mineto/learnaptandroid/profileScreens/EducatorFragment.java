/*
 * Shows an educator's home screen. newInstance stores the educator's user-org ID, ID, name and
 * type as fragment arguments, onCreate reads them back, and onCreateView binds the floating action
 * button and wraps the root view in a CommonRecyclerScreen. onViewCreated wires the retry and
 * button clicks, then loadScreen builds a fresh adapter with a loading row and asks the Retrofit
 * service for the educator home JSON. On success the loading row is removed and up to three
 * sections are appended in order: a categories header with category items, a capped course
 * scroller and a capped lesson scroller, each with a View all link. A failed request or a failed
 * data check shows the retry view, whose click runs loadScreen again.
 */
package in.mineto.learnaptandroid.profileScreens;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.EducatorHomeAdapter;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Educator;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EducatorFragment extends Fragment {
    /**
     * These Bundle keys are shared by newInstance and onCreate; changing one side alone leaves the
     * matching field at its default.
     */
    private static final String ARG_EDUCATOR_USER_ORG_ID = "educatorUserOrgID";
    private static final String ARG_EDUCATOR_ID = "educatorID";
    private static final String ARG_EDUCATOR_NAME = "educatorName";
    private static final String ARG_EDUCATOR_TYPE = "educatorType";
    private static final String TAG = "EducatorHome";
    EducatorHomeAdapter adapter;
    List<IWRecyclerItem> recyclerItems;
    CommonRecyclerScreen crs;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    /**
     * Parsed sections. loadScreen resets them to empty lists, and success replaces one only when
     * its section has entries, so a missing section leaves an empty list that the size checks
     * skip.
     */
    List<Category> rootCategories;
    List<Lesson> lessons;
    List<Course> courses;
    private String educatorFullName;
    private int educatorUserOrgID;
    private int educatorID;
    private String educatorType;

    public EducatorFragment() {

    }

    /**
     * Passing the values through setArguments lets the framework restore them when it re-creates
     * the fragment, which constructor parameters would not allow.
     */
    public static EducatorFragment newInstance(int educatorUserOrgID, int educatorID, String educatorName, String educatorType) {
        EducatorFragment fragment = new EducatorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_EDUCATOR_USER_ORG_ID, educatorUserOrgID);
        args.putInt(ARG_EDUCATOR_ID, educatorID);
        args.putString(ARG_EDUCATOR_NAME, educatorName);
        args.putString(ARG_EDUCATOR_TYPE, educatorType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is created with the empty constructor, the IDs
        // stay 0 and the name and type stay null.
        if (getArguments() != null) {
            educatorUserOrgID = getArguments().getInt(ARG_EDUCATOR_USER_ORG_ID);
            educatorID = getArguments().getInt(ARG_EDUCATOR_ID);
            educatorFullName = getArguments().getString(ARG_EDUCATOR_NAME);
            educatorType = getArguments().getString(ARG_EDUCATOR_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_educator, container, false);
        // Binding assigns fab, which setClickListeners dereferences in onViewCreated, so it must
        // run before the view is returned.
        ButterKnife.bind(this, rootView);
        // crs is created here and used by onViewCreated and loadData, which rely on onCreateView
        // having run first.
        crs = new CommonRecyclerScreen(getContext(), rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners();
        loadScreen();
    }

    /**
     * Each call, including a retry, discards the previous rows by building a new list and adapter
     * and attaching them; the loading row stays the only row until success removes it.
     */
    private void loadScreen() {
        recyclerItems = new ArrayList<>();
        adapter = new EducatorHomeAdapter(getContext(), recyclerItems);
        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
        crs.attachAdapter(adapter);

        rootCategories = new ArrayList<>();
        lessons = new ArrayList<>();
        courses = new ArrayList<>();
        loadData();
    }

    private void setClickListeners() {
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry rebuilds everything through loadScreen rather than loadData, so rows from
                // an earlier attempt are dropped.
                EducatorFragment.this.loadScreen();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the four identifiers read in onCreate, in the order this method takes
                // them.
                ViewAllListActivity.openEducatorMasterSearch(EducatorFragment.this.getContext(), educatorID, educatorFullName, educatorType, educatorUserOrgID);
            }
        });
    }

    private void loadData() {
        // The screen starts in DONE so the list with its loading row is visible; a failed request
        // or a failed data check switches it to RETRY.
        crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
        // When this check fails, no request is sent and the retry view appears at once.
        if (LearnaptUtil.isDataAdapterOn(getContext(), null)) {
            Log.d(TAG, "starting to fetch categories");
            RetrofitHelper.getRetrofitService(getContext()).getEducatorHome(educatorID, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // The response can arrive after the fragment is detached; getContext is then
                    // null, and the UI work below, which needs a context, is skipped.
                    if (EducatorFragment.this.getContext() == null) {
                        return;
                    }
                    // Removing the loading row first keeps it from sitting between the sections
                    // appended below.
                    LearnaptUtil.removeLoadingFromEnd(EducatorFragment.this.recyclerItems, EducatorFragment.this.adapter);
                    LearnaptUtil.showAnimFab(EducatorFragment.this.getContext(), fab);

                    if (jsonObject.has("root_categories")) {
                        JsonObject jRootCategories = jsonObject.get("root_categories").getAsJsonObject();

                        // A section is parsed only when total_entries is positive and entries
                        // exists; otherwise the list keeps the empty value from loadScreen and its
                        // block below is skipped.
                        if (jRootCategories.has("total_entries") && jRootCategories.get("total_entries").getAsInt() > 0 && jRootCategories.has("entries")) {
                            JsonArray jRootcategoryArray = jRootCategories.getAsJsonArray("entries");
                            // The anonymous TypeToken subclass carries the generic
                            // ArrayList<Category> type that Gson needs to build Category objects
                            // instead of raw maps.
                            Type listType = new TypeToken<ArrayList<Category>>() {
                            }.getType();
                            rootCategories = new Gson().fromJson(jRootcategoryArray, listType);
                        }
                    }
                    if (jsonObject.has("lessons")) {
                        JsonObject jArrayObject = jsonObject.get("lessons").getAsJsonObject();
                        if (jArrayObject.has("total_entries") && jArrayObject.get("total_entries").getAsInt() > 0 && jArrayObject.has("entries")) {
                            JsonArray jEntriesArray = jArrayObject.getAsJsonArray("entries");

                            Type listType = new TypeToken<ArrayList<Lesson>>() {
                            }.getType();
                            lessons = new Gson().fromJson(jEntriesArray, listType);
                        }
                    }
                    if (jsonObject.has("courses")) {
                        JsonObject jArrayObject = jsonObject.get("courses").getAsJsonObject();
                        if (jArrayObject.has("total_entries") && jArrayObject.get("total_entries").getAsInt() > 0 && jArrayObject.has("entries")) {
                            JsonArray jEntriesArray = jArrayObject.getAsJsonArray("entries");

                            Type listType = new TypeToken<ArrayList<Course>>() {
                            }.getType();
                            courses = new Gson().fromJson(jEntriesArray, listType);
                        }
                    }
                    // Upper bound for the course and lesson scrollers, read from an integer
                    // resource; categories are not trimmed by it.
                    int maxLessonCourseNumber = getContext().getResources().getInteger(R.integer.scrollableLessonCourseNo);
                    //if root categories are to be shown
                    if (rootCategories.size() > 0) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ViewAllListActivity.openEducatorAllRootCategories(EducatorFragment.this.getContext(), EducatorFragment.this.educatorID, EducatorFragment.this.educatorFullName, EducatorFragment.this.educatorType, EducatorFragment.this.educatorUserOrgID);
                            }
                        };
                        CommonCardTitleOption commonCardTitleOption = new CommonCardTitleOption(R.drawable.ic_format_list_bulleted_black_24dp, "Categories", "View all", onClickListener);
                        IWRecyclerItem categoryTitleCard = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER, commonCardTitleOption);
                        recyclerItems.add(categoryTitleCard);
                        adapter.notifyItemInserted(recyclerItems.size() - 1);

                        List<IWRecyclerItem> categoryIWItems = Educator.getIWItemsForCategories(educatorUserOrgID, educatorID, educatorFullName, rootCategories, educatorType, true, true);
                        recyclerItems.addAll(categoryIWItems);
                        // The start index is the size after adding minus the count: if the list
                        // held 5 rows including the header and 3 items are added, the size is 8
                        // and the range reported starts at 5 with count 3.
                        adapter.notifyItemRangeInserted(recyclerItems.size() - categoryIWItems.size(), categoryIWItems.size());
                    }
                    if (courses.size() > 0) {
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ViewAllListActivity.openEducatorAllCourses(EducatorFragment.this.getContext(), EducatorFragment.this.educatorID, EducatorFragment.this.educatorFullName, EducatorFragment.this.educatorType, EducatorFragment.this.educatorUserOrgID);
                            }
                        };
                        if (courses.size() > maxLessonCourseNumber){
                            // subList keeps the first maxLessonCourseNumber entries; with a cap of
                            // 6 and 10 courses, courses 0 to 5 go into the scroller.
                            courses = courses.subList(0, maxLessonCourseNumber);
                        }
                        // The scroller is a single recycler row, so one notifyItemInserted covers
                        // all of its courses.
                        IWRecyclerItem lessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(EducatorFragment.this.getContext(), courses, R.drawable.ic_collections_bookmark_white_24dp, "Published courses", "View all", clickListener);
                        recyclerItems.add(lessonScroller);
                        adapter.notifyItemInserted(recyclerItems.size() - 1);
                    }
                    // Lessons are appended last, after categories and courses, with the same cap
                    // and View all pattern.
                    if (lessons.size() > 0) {
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ViewAllListActivity.openEducatorAllLessons(EducatorFragment.this.getContext(), EducatorFragment.this.educatorID, EducatorFragment.this.educatorFullName, EducatorFragment.this.educatorType, EducatorFragment.this.educatorUserOrgID);
                            }
                        };
                        if (lessons.size() > maxLessonCourseNumber){
                            lessons = lessons.subList(0, maxLessonCourseNumber);
                        }
                        IWRecyclerItem lessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(EducatorFragment.this.getContext(), lessons, R.drawable.ic_lesson_black_48dp, "Published lessons", "View all", clickListener);
                        recyclerItems.add(lessonScroller);
                        adapter.notifyItemInserted(recyclerItems.size() - 1);
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "Error in educator home");
                    // A failed request leaves the existing rows as they are and shows the retry
                    // view, whose click runs loadScreen again.
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                }
            });
        } else {
            crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
        }
    }
}
