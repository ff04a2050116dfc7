/*
 * Shows every course or every lesson of one category in a grid, fetching pages from the server one
 * after another. launchFor packs the category and an int type code into the intent. onCreate then
 * binds the views, rebuilds the category and currentType through readIntent, and sets up the app
 * bar and the list. recyclerItems is shared by the adapter and the span lookup. Each successful
 * page appends tiles to it and, when the page is full, requests the next page. A failed request
 * switches the screen to a retry button that restarts loading from the first page.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.CategoryActivityAdapter;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//1 for courses and 2 for lessons
public class CategoryViewAllActivity extends AppCompatActivity {
    /**
     * These int codes travel in the intent under EXTRA_TYPE, and readIntent maps them back to the
     * TYPE enum.
     */
    public static final int TYPE_COURSES = 1;
    public static final int TYPE_LESSONS = 2;

    public static  String EXTRA_TYPE = "targetType";

    /**
     * setScreen makes exactly one of three views visible: the progress bar, the retry button or
     * the list.
     */
    enum ScreenMode {
        LOADING,
        RETRY,
        DONE
    }

    public static String TAG="ViewAllCategoryTag";
    public enum TYPE {
        TYPE_COURSE,
        TYPE_LESSONS
    }
    /**
     * The same list instance is held by the adapter and by the span lookup, so loadData must build
     * it before either is created.
     */
    List<IWRecyclerItem> recyclerItems;
    List<Course> courses;
    List<Lesson> lessons;
    CategoryActivityAdapter adapter;
    Category category;
    TYPE currentType;

    /**
     * Counts pages already appended. Each request asks for loadedPages+1, so the first request is
     * page 1.
     */
    int loadedPages=0;
    /**
     * Page size sent to the server. A page with fewer items than this is treated as the last one.
     */
    int PER_PAGE=10;

    @Bind(R.id.textView_title) TextView textView_title;
    @Bind(R.id.textView_subtitle) TextView textView_subtitle;
    @Bind(R.id.imageView_up) ImageView imageView_up;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.progressbar_loading) ProgressBar progressBar;
    @Bind(R.id.imageview_retry) ImageView imageView_retryButton;


    /**
     * Only the id, the name and the readable collection name of the category are passed, so the
     * opened screen works with a Category holding just those three values.
     */
    public static void launchFor(Context context, TYPE targetType, Category category)
    {
        Intent startingIntent=new Intent(context, CategoryViewAllActivity.class);
        startingIntent.putExtra(Category.EXTRA_ID,category.getId());
        startingIntent.putExtra(Category.EXTRA_NAME, category.getName());
        startingIntent.putExtra("categoryCollectionName",category.getReadableCollectionName());

        switch (targetType)
        {
            case TYPE_COURSE:
                startingIntent.putExtra(EXTRA_TYPE,TYPE_COURSES);
                break;
            case TYPE_LESSONS:
                startingIntent.putExtra(EXTRA_TYPE,TYPE_LESSONS);
                break;
        }
        // Needed when context is not an Activity, for example an application context, because
        // startActivity from outside an activity requires a new task.
        startingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(startingIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_view_all);
        ButterKnife.bind(this);
        // Must come before setupAppbar and loadData, since both read category and currentType.
        readIntent();

        setupAppbar();

        loadData();

    }

    /**
     * Replaces the list and the adapter on every call. Retry uses this to start over from page 1
     * with an empty grid.
     */
    private void loadData() {
        recyclerItems=new ArrayList<>();
        setupRecyclerView();

        // The grid starts with a single full-width loading row until the first page arrives.
        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.MORE_LOADING,null));


        adapter=new CategoryActivityAdapter(this, recyclerItems);
        recyclerView.setAdapter(adapter);

        loadedPages=0;
        loadNextPage();

    }

    /**
     * Column counts come from integer resources, so they can differ per screen configuration. Any
     * type other than TYPE_COURSE, including null, uses the lesson count.
     */
    private void setupRecyclerView() {
        int span;
        if(currentType==TYPE.TYPE_COURSE)
        {
            span=getResources().getInteger(R.integer.maxtile_course_general);
        }else
        {
            span= getResources().getInteger(R.integer.maxtile_lesson_general);
        }
        GridLayoutManager layoutManager=new GridLayoutManager(this,span);

        setSpanSizeLookUpForLayoutManager(layoutManager, recyclerItems);

        recyclerView.setLayoutManager(layoutManager);

    }
    /**
     * Tiles take one column and every other item type takes the whole row. For example, with a
     * span of 3, a COURSE_TILE gets 1 and a MORE_LOADING row gets 3, so the loading indicator
     * always sits on a row of its own.
     */
    private void setSpanSizeLookUpForLayoutManager(GridLayoutManager layoutManager, final List<IWRecyclerItem> IWRecyclerItemList) {


        final  int maxSpan=layoutManager.getSpanCount();

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int currentSpan=maxSpan;
                switch (IWRecyclerItemList.get(position).getItemType())
                {
                    case COURSE_TILE:
                        currentSpan=1;
                        break;
                    case CATEGORY_LESSON_TILE:
                        currentSpan=1;
                        break;
                }

                return currentSpan;
            }
        });
    }


    /**
     * If readIntent left currentType null, nothing is requested and the grid keeps only its
     * loading row.
     */
    private void loadNextPage() {
        if (currentType==TYPE.TYPE_LESSONS) {
            loadNextLessonPage();
        }else if(currentType==TYPE.TYPE_COURSE)
        {
            loadNextCoursePage();
        }

    }
    private void loadNextCoursePage()
    {
        // Called before the request starts; the success path calls removeLoadingFromEnd before
        // appending tiles.
        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter,false);
        RetrofitHelper
                .getRetrofitService(this)
                .getCoursesForCategory(category.getId(), loadedPages+1, PER_PAGE, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        //set the courses and update the recyclerview

                        JsonArray coursesJsonArray=jsonObject.get("courses").getAsJsonArray();

                        Type listCoursetype=    new TypeToken<ArrayList<Course>>(){}.getType();
                        Gson mGson=new Gson();
                        Log.d(TAG,"response of course:"+coursesJsonArray);
                        List<Course> receivedCourses=mGson.fromJson(coursesJsonArray,listCoursetype);

                        // The loading row is removed before new tiles are appended, so tiles from
                        // later pages follow the earlier ones directly.
                        LearnaptUtil.removeLoadingFromEnd(recyclerItems,adapter);
                        // On the first page the course list is created fresh; later pages append
                        // to it.
                        if(loadedPages==0) {
                            courses = new ArrayList<>();
                        }
                        courses.addAll(receivedCourses);

                        Log.d(TAG,"Course size:"+receivedCourses.size());
                        if(receivedCourses.size()!=0) {
                            removeIsLastFlagFromPreviousCourseItem();
                            recyclerItems.addAll(Course.getIWItemsForCourses(category,receivedCourses));
                            // The inserted range is worked out as the last receivedCourses.size()
                            // positions. For example, after 4 courses are appended to a list that
                            // now holds 10 items, the range starts at 6 with length 4. This holds
                            // only if one item is added per course.
                            adapter.notifyItemRangeInserted(recyclerItems.size()-receivedCourses.size(),receivedCourses.size());
                        }
                        loadedPages++;

                        // A full page triggers the next request straight away, so pages keep
                        // loading in a chain until one holds fewer than 10. For example, 10
                        // results lead to page 2 being fetched, while 7 results end loading.
                        if(receivedCourses.size()>= PER_PAGE)
                           loadNextPage();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG,"Error in subcategories");
                        // Hides the grid and shows the retry button. Items appended so far remain
                        // in the list.
                        setScreen(ScreenMode.RETRY);

                    }
                });


    }
    /**
     * Mirrors loadNextCoursePage, reading the "lessons" array and building items with
     * Lesson.getIWItemsForLessons. It shares loadedPages and PER_PAGE with the course path.
     */
    private void loadNextLessonPage()
    {
        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems,adapter,false);
        RetrofitHelper.getRetrofitService(this).getLessonsForCategory(category.getId(), loadedPages + 1, PER_PAGE, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                //set the lessons and update the recyclerview
                JsonArray lessonsJsonArray=jsonObject.get("lessons").getAsJsonArray();

                Type lessonListtype =    new TypeToken<ArrayList<Lesson>>(){}.getType();
                Gson mGson=new Gson();
                Log.d(TAG,"response of lessons:"+lessonsJsonArray);

                List<Lesson> receivedLessons=mGson.fromJson(lessonsJsonArray,lessonListtype);

                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);

                if(loadedPages==0) {
                    lessons = new ArrayList<>();
                }
                lessons.addAll(receivedLessons);

                Log.d(TAG,"lessons size:"+receivedLessons.size());
                // An empty page appends nothing, and since 0 is below PER_PAGE, loading stops
                // here.
                if(receivedLessons.size()!=0) {
                    removeIsLastFlagFromPreviousLessonItem();
                    recyclerItems.addAll(Lesson.getIWItemsForLessons(receivedLessons));
                    adapter.notifyItemRangeInserted(recyclerItems.size()-receivedLessons.size(),receivedLessons.size());
                }

                loadedPages++;

                if(receivedLessons.size()>= PER_PAGE)
                    loadNextPage();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG,"Error in subcategories");
                setScreen(ScreenMode.RETRY);
            }
        });

    }

    /**
     * Sets option 0 to false on every course tile that has options, and notifies each changed
     * position. It runs before the new page is appended, so only the tiles added afterwards keep
     * the value they were created with. The indexOf call scans the list once per matching tile.
     */
    private void removeIsLastFlagFromPreviousCourseItem() {

        for(IWRecyclerItem iwRecyclerItem : recyclerItems)
        {
            if(iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.COURSE_TILE && iwRecyclerItem.getOptions()!=null)
            {
                iwRecyclerItem.getOptions().set(0,false);
                adapter.notifyItemChanged(recyclerItems.indexOf(iwRecyclerItem));
            }
        }



    }

    /**
     * Same as the course version, but for CATEGORY_LESSON_TILE items.
     */
    private void removeIsLastFlagFromPreviousLessonItem() {

        for(IWRecyclerItem iwRecyclerItem : recyclerItems)
        {
            if(iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.CATEGORY_LESSON_TILE && iwRecyclerItem.getOptions()!=null)
            {
                iwRecyclerItem.getOptions().set(0,false);
                adapter.notifyItemChanged(recyclerItems.indexOf(iwRecyclerItem));
            }
        }



    }

    private void setupAppbar() {

        textView_title.setText(category.getName());
        textView_subtitle.setText(getSubtitle());
        imageView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    /**
     * For lessons the result is "All lessons". For courses it is "All " plus the collection name
     * in lower case, so a collection named "Courses" gives "All courses". A null type gives an
     * empty string.
     */
    private String getSubtitle() {
        String subtitle=
                currentType==TYPE.TYPE_LESSONS?  "All lessons" :
                        currentType==TYPE.TYPE_COURSE? "All " + category.getReadableCollectionName().toLowerCase() : "";
        return subtitle;
    }

    /**
     * A missing id defaults to 0, and a missing type defaults to courses. Any other int leaves
     * currentType null.
     */
    private void readIntent() {
        category=new Category();
        category.setId(getIntent().getIntExtra(Category.EXTRA_ID, 0));
        category.setName(getIntent().getStringExtra(Category.EXTRA_NAME));
        category.setCollectionName(getIntent().getStringExtra("categoryCollectionName"));

        int intType= getIntent().getIntExtra(EXTRA_TYPE, TYPE_COURSES);

        if(intType==TYPE_COURSES)
            currentType=TYPE.TYPE_COURSE;
        else if(intType==TYPE_LESSONS)
            currentType=TYPE.TYPE_LESSONS;
    }

    /**
     * hideAll runs first, so each call leaves exactly one of the three views visible.
     */
    private void setScreen(ScreenMode screenMode)
    {
        hideAll();
        switch (screenMode)
        {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                imageView_retryButton.setVisibility(View.VISIBLE);
                // Tapping retry shows the grid again and calls loadData, which discards the
                // current items and reloads from page 1.
                imageView_retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setScreen(ScreenMode.DONE);
                        loadData();
                    }
                });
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


}
