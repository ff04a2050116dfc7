/*
 * Shows one category: the app bar is filled from Intent extras, then the full category is fetched
 * over Retrofit and its subcategories, courses and lessons are appended as sections to a
 * RecyclerView list. The list and adapter are shared state that loading and retry both rebuild or
 * extend. A favourite star appears only after the fetch succeeds, and toggling it updates the
 * local flag, redraws the star and then reports the change to the server with this activity as the
 * update listener. When there is no connection or the request fails, a retry button replaces the
 * list.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.content.Context;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.CategoryActivityAdapter;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoryActivity extends AppCompatActivity implements Category.OnPrimaryUpdateListener {

    private static final String TAG = "CategoryActivity";
    private static final int PER_PAGE = 4;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.textView_category_title)
    TextView textView_categoryTitle;

    @Bind(R.id.textView_subTitle)
    TextView textViewSubtitle;

    @Bind(R.id.relative_markFavourite)
    RelativeLayout relativeMarkfav;

    @Bind(R.id.imageView_star)
    ImageView imageView_star;

    @Bind(R.id.upButton)
    ImageView imageView_up;

    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder) RelativeLayout relative_recyclerHolder;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    /**
     * Starts as a shell built from Intent extras and is replaced by the server's Category once
     * loading succeeds, so later fab and favourite clicks use the fetched data.
     */
    Category currentCategory;
    CategoryActivityAdapter adapter;
    /**
     * Backing list of the adapter; every change to it is followed by a matching adapter notify
     * call so the RecyclerView stays in step.
     */
    List<IWRecyclerItem> iwRecyclerItemList;
    /**
     * Stays false until the fetch succeeds; setFavouriteIcon keeps the star hidden while it is
     * false, including when onResume runs before loading ends.
     */
    boolean showDetailsLoaded = false;
    IWRecyclerItem iwSubcategoryTitle, iwCourseTitle, iwLessonTitle;
    /**
     * Same object as this activity, kept for getResources in setFavouriteIcon.
     */
    Context context;

    /**
     * Exactly one of progress bar, retry button and list is visible per mode.
     */
    enum ScreenMode{LOADING, RETRY, DONE}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Log.d(TAG, "On create activity");
        setContentView(R.layout.activity_category);
        // Binding must precede the listener setup below, which dereferences the bound views.
        ButterKnife.bind(this);
        retryClickListener();
        fabClickListener();

        // Parse incoming Intent
        readIntent();

        // Set up app bar
        setupAppBar();

        // The list and adapter have to exist before loadCategory, which appends to and notifies
        // them.
        setRecyclerViewAndAdapter();

        loadCategory();
    }

    private void fabClickListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full search for whatever category is current, so after loading it
                // passes the server's id and names rather than the Intent values.
                ViewAllListActivity.openCategoryFullSearch(
                        CategoryActivity.this.getBaseContext(),
                        currentCategory.getId(),
                        currentCategory.getName(),
                        currentCategory.getCollectionName(),
                        currentCategory.getSubCategoriesName());

            }
        });
    }

    private void retryClickListener() {
        imageView_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding the list and adapter from scratch keeps sections from an earlier
                // attempt from being appended twice; it also switches the screen back to the list
                // before reloading.
                setRecyclerViewAndAdapter();
                loadCategory();
            }
        });
    }

    private void setRecyclerViewAndAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new list holding a single MORE_LOADING placeholder item.
        iwRecyclerItemList = new ArrayList<>();
        iwRecyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.MORE_LOADING, null));
        adapter = new CategoryActivityAdapter(this, iwRecyclerItemList);
        recyclerView.setAdapter(adapter);
        // Shows the list immediately so the loading placeholder is visible while the fetch runs.
        setScreen(ScreenMode.DONE);
    }


    /**
     * Reads the data from the Intent that started this activity
     * Trigger this method once in onCreate()
     */
    private void readIntent() {
        currentCategory = new Category();
        currentCategory.setName(getIntent().getStringExtra(Category.EXTRA_NAME));
        // The id falls back to 0 when the extra is absent; the string extras become null.
        currentCategory.setId(getIntent().getIntExtra(Category.EXTRA_ID, 0));
        currentCategory.setCollectionName(getIntent().getStringExtra("categoryCollectionName"));
        currentCategory.setSubCategoriesName(getIntent().getStringExtra("subcategoriesName"));
        currentCategory.setSubTitle(getIntent().getStringExtra("categorySubtitle"));
        currentCategory.setAncestorsDisplayText(getIntent().getStringExtra("categoryAncestorPath"));
    }

    /**
     * Setups the app bar
     */
    private void  setupAppBar() {
        textView_categoryTitle.setText(currentCategory.getName());
        // A subtitle that is null or only whitespace hides the subtitle view instead of showing
        // blank text.
        if (currentCategory.getSubTitle() == null || currentCategory.getSubTitle().trim().length() <= 0) {
            textViewSubtitle.setVisibility(View.GONE);
        }
        else textViewSubtitle.setText(currentCategory.getSubTitle());

        imageView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryActivity.this.onBackPressed();
            }
        });

        // Hidden until the category details arrive; setFavouriteIcon reveals it.
        relativeMarkfav.setVisibility(View.GONE);
    }

    public void setFavouriteIcon() {
        // Each call redraws the star from currentCategory and replaces the click listener, so the
        // listener always flips the state it shows: a filled star unfavourites, an unfilled one
        // favourites.
        if (showDetailsLoaded) {
            relativeMarkfav.setVisibility(View.VISIBLE);
            if (currentCategory.isMarkedAsFavourite()) {
                imageView_star.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_fav_filled));
                // These locals shadow the field but refer to the same activity; the activity is
                // also passed as the listener whose onPrimaryCategoryUpdated redraws the star.
                final Context context = this;
                final CategoryActivity activity = this;
                relativeMarkfav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LearnaptUtil.isDataAdapterOn(context, null)) {
                            // The local flag flips and the star is redrawn before the server call,
                            // so the icon changes at once; without a connection nothing changes
                            // and a toast is shown.
                            currentCategory.setMarkedAsFavourite(false);
                        setFavouriteIcon();
                            currentCategory.markAsUnfavoriteToServer(context, activity);
                        } else Toast.makeText(context, "Please turn on adapter in order to connect to the Internet", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                imageView_star.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_fav_unfilled));
                final CategoryActivity activity = this;
                final Context context = this;
                relativeMarkfav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LearnaptUtil.isDataAdapterOn(context, null)) {
                            currentCategory.setMarkedAsFavourite(true);
                        setFavouriteIcon();
                            currentCategory.markAsFavoriteToServer(context, activity);
                        } else Toast.makeText(context, "Please turn on adapter in order to connect to the Internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            relativeMarkfav.setVisibility(View.GONE);
        }
    }

    private void loadCategory() {
        // Operates on the shared list and adapter, so setRecyclerViewAndAdapter must have run
        // first.
        LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItemList, adapter, false);
        // With no connection no request is sent and the retry button is shown.
        if(!LearnaptUtil.isDataAdapterOn(this, null)){
            setScreen(ScreenMode.RETRY);
        } else {
            Log.d(TAG, "starting to fetch categories");
            final Context context = this;

            Callback<Category> callback = new Callback<Category>() {
                @Override
                public void success(final Category category, Response response) {
                    LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList, adapter);
                    LearnaptUtil.showAnimFab(getBaseContext(), fab);
                    // Replaces the Intent-built shell, so the favourite flag and names now come
                    // from the server response.
                    currentCategory = category;

                    // Set favourite icon on app bar
                    showDetailsLoaded = true;
                    // Now that showDetailsLoaded is true, this reveals the star.
                    setFavouriteIcon();
                    if (category.getSubCategories() != null && category.getSubCategories().size() != 0) {
                        //1.Set Subcategory
                        CommonCardTitleOption option = new CommonCardTitleOption(R.drawable.ic_format_list_bulleted_black_24dp,
                                category.getSubCategoriesName(), "View all", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ViewAllListActivity.openCategoryChildCategories(context, category.getId(), category.getName(), category.getCollectionName(), category.getSubCategoriesName());
                            }
                        });
                        IWRecyclerItem sectionTitle = new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER, option);
                        // The section start is taken before adding, so the range covers the header
                        // plus every subcategory item; for example a list of size 3 that gains a
                        // header and 4 subcategories reaches size 8, giving
                        // notifyItemRangeInserted(3, 5).
                        int sectionStart = iwRecyclerItemList.size();
                        iwRecyclerItemList.add(sectionTitle);
                        iwRecyclerItemList.addAll(Category.getIWItemsForCategories(category.getSubCategories(), false));
                        adapter.notifyItemRangeInserted(sectionStart, iwRecyclerItemList.size() - sectionStart);
                    }

                    if (category.getCourses() != null && category.getCourses().size() != 0) {
                        // Courses, then lessons, are each added as a single scroller row after the
                        // subcategory section, and each is notified at the last index.
                        IWRecyclerItem lessonScroller = Category.getCourseScrollerIWItem(getBaseContext(), category, category.getCourses());
                        iwRecyclerItemList.add(lessonScroller);
                        adapter.notifyItemInserted(iwRecyclerItemList.size() - 1);
                    }

                    if (category.getLessons() != null && category.getLessons().size() != 0) {
                        IWRecyclerItem lessonScroller = Category.getLessonScrollerIWItem(getBaseContext(), category, category.getLessons());
                        iwRecyclerItemList.add(lessonScroller);
                        adapter.notifyItemInserted(iwRecyclerItemList.size() - 1);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "Error in subcategories");
                    // Switches to the retry screen; tapping retry rebuilds the list and fetches
                    // again.
                    setScreen(ScreenMode.RETRY);
                }
            };

            // The request runs asynchronously and the callback above updates the list when it
            // returns.
            RetrofitHelper.getRetrofitService(this).getCategory(currentCategory.getId(), callback);
        }
    }



    private void removeIsLastFlagFromPreviousCourseItem() {
        for (IWRecyclerItem iwRecyclerItem: iwRecyclerItemList) {
            if (iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.COURSE_TILE && iwRecyclerItem.getOptions() != null) {
                //noinspection unchecked
                iwRecyclerItem.getOptions().set(0, false);
                adapter.notifyItemChanged(iwRecyclerItemList.indexOf(iwRecyclerItem));
            }
        }
    }

    private void setScreen(ScreenMode screenMode) {
        // Hiding all three views first leaves only the one chosen below visible.
        hideAll();
        switch (screenMode){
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
    public void onPrimaryCategoryUpdated(Category category) {
        // Redraws the star after a favourite change is reported back.
        setFavouriteIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the star when returning to this screen; before loading finishes this keeps it
        // hidden.
        setFavouriteIcon();

    }
}
