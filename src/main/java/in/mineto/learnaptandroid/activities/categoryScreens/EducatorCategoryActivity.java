/*
 * Shows one educator's content inside one category: its subcategories, courses and lessons, each
 * as a section of a single RecyclerView. launch packs the educator and category into an Intent.
 * onCreate binds the views, reads those extras back, wires the buttons, builds a list holding only
 * a loading row, and fetches the category. On success the loading row is removed and sections are
 * appended in the order subcategories, courses, lessons, each with a View all handler that opens
 * ViewAllListActivity for the same educator and category. If there is no data connection or the
 * request fails, the screen shows a retry button that rebuilds the list and fetches again.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.CategoryActivityAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EducatorCategoryActivity extends AppCompatActivity {
    private static final String TAG = "CategoryActivity";
    private static final int PER_PAGE = 4;
    CategoryActivityAdapter adapter;
    Category currentCategory;
    List<Category> subCategories;
    List<Lesson> lessons;

    @Bind(R.id.upButton)
    ImageView imageView_up;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    List<Course> courses;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.textView_category_title)
    TextView textView_categoryTitle;
    @Bind(R.id.textView_educatorName)
    TextView textViewEducatorName;


    boolean showDetailsLoaded = false;
    Context context;
    List<IWRecyclerItem> iwRecyclerItemList;

    IWRecyclerItem iwCourseTitle, iwLessonTitle, iwSubcategoryTitle;
    String educatorName, educatorType;
    int educatorID, educatorUserOrgID;

    /**
     * The extra keys set here must match the ones readIntent reads. FLAG_ACTIVITY_NEW_TASK lets
     * this start from a context that is not an Activity. The category goes over as separate id,
     * name, collection-name and subcategories-name extras, and the activity rebuilds a Category
     * from them.
     */
    public static void launch(Context context, int educatorID, String educatorName, int educatorUserOrgID, String educatorType, int categoryID, String categoryName, String categoryCollection, String categorySubcategoriesName) {
        Intent intent = new Intent(context, EducatorCategoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Category.EXTRA_NAME, categoryName);
        intent.putExtra("categoryCollectionName", categoryCollection);
        intent.putExtra("subcategoriesName", categorySubcategoriesName);
        intent.putExtra(Category.EXTRA_ID, categoryID);
        intent.putExtra("educatorFullName", educatorName);
        intent.putExtra("educatorID", educatorID);
        intent.putExtra("userOrgID", educatorUserOrgID);
        intent.putExtra("educatorType", educatorType);
        Log.d("EducatorID", "while setting:" + educatorID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous callbacks in loadCategory can pass the activity to the section
        // builders.
        context = this;

        Log.d(TAG, "On create activity");
        setContentView(R.layout.activity_educator_category);
        // Binding has to come first, because every call below reads a bound view field.
        // setupAppBar and loadCategory also rely on the values readIntent sets, so readIntent must
        // run before them.
        ButterKnife.bind(this);
        retryClickListener();
        readIntent();
        setSearchClickListener();
        setupAppBar();
        // The list and adapter must exist before loadCategory, which appends to iwRecyclerItemList
        // and notifies adapter.
        setRecyclerViewAndAdapter();
        loadCategory();


    }

    /**
     * The click reads currentCategory and the educator fields only when the button is pressed. It
     * passes the category id, name and collection name, but not the subcategories name.
     */
    private void setSearchClickListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("EducatorID", "while search intent:" + educatorID);
                ViewAllListActivity.openEducatorCategoryFullSearch(getBaseContext(), educatorID, educatorName, educatorType, educatorUserOrgID,
                        currentCategory.getId(), currentCategory.getName(),
                        currentCategory.getCollectionName());
            }
        });
    }

    private void retryClickListener() {
        imageView_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry builds a new list and adapter that hold only the loading row. Sections
                // from an earlier attempt are dropped rather than duplicated, and then the fetch
                // runs again.
                setRecyclerViewAndAdapter();
                loadCategory();
            }
        });
    }

    private void setRecyclerViewAndAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iwRecyclerItemList = new ArrayList<>();
        // The list starts with a single MORE_LOADING row, which success removes. setScreen(DONE)
        // shows the list at once, so this row serves as the loading indicator; no call in this
        // class selects LOADING.
        iwRecyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.MORE_LOADING, null));

        adapter = new CategoryActivityAdapter(this, iwRecyclerItemList);
        recyclerView.setAdapter(adapter);
        setScreen(ScreenMode.DONE);
    }


    private void readIntent() {
        currentCategory = new Category();
        currentCategory.setName(getIntent().getStringExtra(Category.EXTRA_NAME));
        // A missing id extra reads as -1 and a missing string extra reads as null. These values go
        // into the request and the navigation calls unchanged.
        currentCategory.setId(getIntent().getIntExtra(Category.EXTRA_ID, -1));
        currentCategory.setCollectionName(getIntent().getStringExtra("categoryCollectionName"));
        currentCategory.setSubCategoriesName(getIntent().getStringExtra("subcategoriesName"));
        educatorID = getIntent().getIntExtra("educatorID", -1);
        educatorName = getIntent().getStringExtra("educatorFullName");
        educatorType = getIntent().getStringExtra("educatorType");
        educatorUserOrgID = getIntent().getIntExtra("userOrgID", -1);
        Log.d("EducatorID", "while reading:" + educatorID);
    }

    private void setupAppBar() {
        textView_categoryTitle.setText(currentCategory.getName());
        // If the name extra is absent, string concatenation turns null into literal text, and the
        // label reads "content by null".
        textViewEducatorName.setText("content by " + educatorName);
        imageView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void loadCategory() {
        LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItemList, adapter, false);
        // With no data connection, no request is made and the retry button replaces the list. The
        // loading row stays in the list, but a retry rebuilds the list anyway.
        if (!LearnaptUtil.isDataAdapterOn(this, null)) {
            setScreen(ScreenMode.RETRY);
            return;
        }


        Log.d(TAG, "starting to fetch categories");
        // One request returns all three groups for this educator and category. Retrofit's Callback
        // runs after onCreate has returned, on the main thread, so the callback can change views
        // and the adapter directly.
        RetrofitHelper.getRetrofitService(this).getEducatorCategory(educatorID, currentCategory.getId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                LearnaptUtil.showAnimFab(getBaseContext(), fab);
                // The loading row is removed first, so the sections appended below are not placed
                // after it.
                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList, adapter);

                // Each group starts as an empty list. A group that is absent, has total_entries of
                // zero, or lacks entries still leaves a non-null list for the size checks below.
                // For example, {"children_categories":{"total_entries":0}} leaves subCategories
                // empty, and no subcategory section is added.
                subCategories = new ArrayList<>();
                if (jsonObject.has("children_categories")) {
                    JsonObject jsubCategories = jsonObject.get("children_categories").getAsJsonObject();
                    if (jsubCategories.has("total_entries") && jsubCategories.get("total_entries").getAsInt() > 0) {
                        if (jsubCategories.has("entries")) {
                            JsonArray jRootcategoryArray = jsubCategories.getAsJsonArray("entries");
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds Category objects instead of plain maps. The lessons and
                            // courses blocks below use the same three-level check and the same
                            // pattern.
                            Type listType = new TypeToken<ArrayList<Category>>() {
                            }.getType();
                            subCategories = new Gson().fromJson(jRootcategoryArray, listType);
                        }
                    }
                }

                lessons = new ArrayList<>();
                if (jsonObject.has("lessons")) {
                    JsonObject jArrayObject = jsonObject.get("lessons").getAsJsonObject();
                    if (jArrayObject.has("total_entries") && jArrayObject.get("total_entries").getAsInt() > 0) {
                        if (jArrayObject.has("entries")) {
                            JsonArray jEntriesArray = jArrayObject.getAsJsonArray("entries");
                            Type listType = new TypeToken<ArrayList<Lesson>>() {
                            }.getType();
                            lessons = new Gson().fromJson(jEntriesArray, listType);
                        }
                    }
                }

                courses = new ArrayList<>();
                if (jsonObject.has("courses")) {
                    JsonObject jArrayObject = jsonObject.get("courses").getAsJsonObject();
                    if (jArrayObject.has("total_entries") && jArrayObject.get("total_entries").getAsInt() > 0) {
                        if (jArrayObject.has("entries")) {
                            JsonArray jEntriesArray = jArrayObject.getAsJsonArray("entries");
                            Type listType = new TypeToken<ArrayList<Course>>() {
                            }.getType();
                            courses = new Gson().fromJson(jEntriesArray, listType);
                        }
                    }
                }

                // Sections are appended in this order, so they appear top to bottom as
                // subcategories, courses, lessons. An empty group adds neither a header nor items.
                if (subCategories.size() > 0) {
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewAllListActivity.openEducatorCategoryChildCategories(getBaseContext(), educatorID, educatorName, educatorType, educatorUserOrgID, currentCategory.getId(),
                                    currentCategory.getName(),
                                    currentCategory.getCollectionName(),
                                    currentCategory.getSubCategoriesName());
                        }
                    };
                    // The header's title is the category's own label for its subcategories, taken
                    // from the subcategoriesName extra.
                    CommonCardTitleOption commonCardTitleOption = new CommonCardTitleOption(R.drawable.ic_format_list_bulleted_black_24dp, currentCategory.getSubCategoriesName(),
                            "View all", onClickListener);
                    IWRecyclerItem subCategoryCard = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER, commonCardTitleOption);
                    iwRecyclerItemList.add(subCategoryCard);
                    // The index is size minus one because the card was just appended at the end.
                    adapter.notifyItemInserted(iwRecyclerItemList.size() - 1);


                    List<IWRecyclerItem> categoryIWItems = Educator.getIWItemsForCategories(educatorUserOrgID, educatorID, educatorName, subCategories, educatorType,
                            true, false);
                    iwRecyclerItemList.addAll(categoryIWItems);
                    // The start index is worked back from the new size. After the loading row is
                    // removed, the header makes the size 1; adding 3 category items makes it 4, so
                    // the range starts at 4 - 3 = 1 and covers 3 items.
                    adapter.notifyItemRangeInserted(iwRecyclerItemList.size() - categoryIWItems.size(), categoryIWItems.size());
                }

                if (courses.size() > 0) {

                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewAllListActivity.openEducatorCategoryCourses(getBaseContext(), educatorID, educatorName, educatorType, educatorUserOrgID,
                                    currentCategory.getId(),
                                    currentCategory.getName(),
                                    currentCategory.getCollectionName(),
                                    currentCategory.getSubCategoriesName());
                        }
                    };
                    // All courses become one list row, labelled with the category's collection
                    // name. Its View all handler passes the subcategories name as well.
                    IWRecyclerItem lessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(context, courses, R.drawable.ic_collections_bookmark_white_24dp, currentCategory.getCollectionName(), "View all", clickListener);

                    iwRecyclerItemList.add(lessonScroller);
                    adapter.notifyItemInserted(iwRecyclerItemList.size() - 1);
                }


                if (lessons.size() > 0) {

                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewAllListActivity.openEducatorCategoryLessons(getBaseContext(), educatorID, educatorName, educatorType, educatorUserOrgID,
                                    currentCategory.getId(),
                                    currentCategory.getName(),
                                    currentCategory.getCollectionName());
                        }
                    };
                    // Lessons also become one row, with the fixed label "Lessons". Unlike the
                    // courses handler, their View all handler passes no subcategories name.
                    IWRecyclerItem lessonScroller = LessonsCoursesScrollerViewHolder.generateIWRecyclerView(context, lessons, R.drawable.ic_lesson_black_48dp, "Lessons", "View all", clickListener);

                    iwRecyclerItemList.add(lessonScroller);
                    adapter.notifyItemInserted(iwRecyclerItemList.size() - 1);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Error in subcategories");
                setScreen(ScreenMode.RETRY);
            }
        });
    }

    private void removeIsLastFlagFromPreviousCourseItem() {

        for (IWRecyclerItem iwRecyclerItem : iwRecyclerItemList)
            if (iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.COURSE_TILE &&
                    iwRecyclerItem.getOptions() != null) {
                iwRecyclerItem.getOptions().set(0, false);
                adapter.notifyItemChanged(iwRecyclerItemList.indexOf(iwRecyclerItem));
            }
    }


    /**
     * Hides the list, the progress bar and the retry button, then shows the one that screenMode
     * picks, so at most one of them is visible. relative_recyclerHolder and the fab are never
     * touched here.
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
    protected void onResume() {
        super.onResume();
    }

    /**
     * Picks which of the three views setScreen leaves visible.
     */
    enum ScreenMode {LOADING, RETRY, DONE}
}
