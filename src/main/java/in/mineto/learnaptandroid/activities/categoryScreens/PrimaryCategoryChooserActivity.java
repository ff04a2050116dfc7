/*
 * Lets the user walk a category tree and pick one category as their primary category. onCreate
 * binds views, wires the cancel and retry buttons, loads animations and starts at the root through
 * loadCategory(null). loadCategory shows either the root categories or a category's subcategories,
 * fetching them through Retrofit when they are not already cached, and then records the shown
 * category in currentCategory. The header methods compare against the previous currentCategory to
 * choose arrow rotation and title changes, so that field must be updated only after them. A
 * confirmed choice comes back through onPrimaryCategoryUpdated, which forwards it to the static
 * listener and closes the screen.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.MainHomeAdapter;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the primary-update callback itself so the confirm prompt can report back to this
 * screen.
 */
public class PrimaryCategoryChooserActivity extends AppCompatActivity implements Category.OnPrimaryUpdateListener {

    private static final String TAG = "SetPrimaryTag";
    /**
     * Outside listener that receives the chosen category. Being static, it is shared by all
     * instances, and this class never clears it. When it is null, onPrimaryCategoryUpdated
     * forwards nothing and keeps the screen open.
     */
    public static Category.OnPrimaryUpdateListener categoryUpdateListener;
    /**
     * Set to this activity in onCreate and cleared in onBackPressed, so clicks on the set-primary
     * button after leaving pass null to the prompt.
     */
    Category.OnPrimaryUpdateListener primaryCategoryUpdateListener;
    //region Variable Holding
    Context context;
    /**
     * The up-arrow rotations: LeftToTop plays when entering a category from root, TopToLeft when
     * returning to root. fillAfter keeps the arrow in its rotated pose between them.
     */
    Animation animLeftToTop;
    Animation animTopToLeft;
    Animation animFadeInTitle;
    Animation animFadeOutTitle;
    /**
     * The title and the button get separate animation objects from the same resources.
     * setAnimationListener replaces any earlier listener, so a shared object would let updateTitle
     * and updateButton overwrite each other's callbacks.
     */
    Animation animFadeInButton;
    Animation animFadeOutButton;
    /**
     * Category whose subcategories are shown, or null at root. The retry button reloads it.
     */
    Category currentCategory;
    /**
     * Cached after the first successful fetch so returning to root needs no request. While it is
     * null or empty, loadRootCategories requests it again.
     */
    List<Category> rootCategories;
    //region Bind Views
    @Bind(R.id.imageView_buttonUp)
    ImageView imageView_up;
    @Bind(R.id.textView_categoryTitle)
    TextView textView_categoryTitle;
    @Bind(R.id.imageView_buttonCancel)
    ImageView imageView_buttonCancel;
    @Bind(R.id.relative_button)
    RelativeLayout relative_button;
    @Bind(R.id.textView_buttonText)
    TextView textView_buttonText;
    @Bind(R.id.linear_info)
    LinearLayout linear_info;
    @Bind(R.id.textView_OR)
    TextView textView_OR;
    @Bind(R.id.textView_info)
    TextView textView_info;
    @Bind(R.id.imageView_icStar)
    ImageView imageView_star;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    /**
     * Replaced together with iwRecyclerItemList by resetAdapterAndList on every load. The
     * subcategory callbacks compare list identity to tell whether their load is still on screen.
     */
    MainHomeAdapter mainHomeAdapter = null;
    List<IWRecyclerItem> iwRecyclerItemList;
    //endregion
//endregion

    static String CATEGORY_TITLE = "Categories";
    static String SUBCATEGORY_TITLE = "Sub categories";

    public static Category.OnPrimaryUpdateListener getCategoryUpdateListener() {
        return categoryUpdateListener;
    }

    /**
     * Stores the listener statically, so it outlives this activity.
     */
    public static void setCategoryUpdateListener(Category.OnPrimaryUpdateListener categoryUpdateListener) {
        PrimaryCategoryChooserActivity.categoryUpdateListener = categoryUpdateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = PrimaryCategoryChooserActivity.this;
        primaryCategoryUpdateListener = this;
        setContentView(R.layout.activity_primary_category_chooser);
        // Binding must follow setContentView, because the required lookups need the inflated
        // layout. The listener and animation setup below use the bound views.
        ButterKnife.bind(this);
        setCancelListener();
        setRetryListener();
        defineAnimations();
        // Gives the list a layout manager before any adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        User.updateLiveUserDetailsInBackground(context);
        // A null category means root: root header plus root list.
        loadCategory(null);
    }

    /**
     * fillAfter keeps each view in its end state. For example, after the fade-out the title stays
     * invisible until updateTitle starts the fade-in.
     */
    private void defineAnimations() {
        animLeftToTop = AnimationUtils.loadAnimation(this, R.anim.rotate_left_to_top);
        animLeftToTop.setFillAfter(true);
        animTopToLeft = AnimationUtils.loadAnimation(this, R.anim.rotate_top_to_left);
        animTopToLeft.setFillAfter(true);
        animFadeInTitle = AnimationUtils.loadAnimation(this, R.anim.fade_in_primarychooser);
        animFadeInTitle.setFillAfter(true);
        animFadeOutTitle = AnimationUtils.loadAnimation(this, R.anim.fade_out_primarychooser);
        animFadeOutTitle.setFillAfter(true);
        animFadeInButton = AnimationUtils.loadAnimation(this, R.anim.fade_in_primarychooser);
        animFadeInButton.setFillAfter(true);
        animFadeOutButton = AnimationUtils.loadAnimation(this, R.anim.fade_out_primarychooser);
        animFadeOutButton.setFillAfter(true);
    }

    /**
     * Routes through onBackPressed so the primary-update listener is cleared on cancel as well.
     */
    private void setCancelListener() {
        imageView_buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setRetryListener() {
        imageView_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the list holder again, then reloads the same level. Because the category
                // passed equals currentCategory, the headers skip rotation and retitling; for
                // example, retrying at root leaves both alone.
                setScreen(ScreenMode.DONE);
                loadCategory(currentCategory);
            }
        });
    }

    /**
     * Starts from a fresh list holding only a loading row. With a cached root list, that row is
     * removed at once by loadCategoriesToRecycler; otherwise the callbacks remove it.
     */
    private void loadRootCategories() {
        resetAdapterAndList();
        if ((rootCategories == null) || (rootCategories.size() == 0)) {
            // With no data connection according to isDataAdapterOn, the screen switches straight
            // to retry mode without a request.
            if (LearnaptUtil.isDataAdapterOn(this, null))
                RetrofitHelper.getRetrofitService(this).getRootCategory(new Callback<JsonArray>() {
                    @Override
                    public void success(JsonArray jsonArray, Response response) {
                        // The TypeToken subclass keeps the generic element type, so Gson builds
                        // Category objects rather than untyped maps.
                        final Type listType = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                        final Gson gson = new Gson();
                        LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList, mainHomeAdapter);
                        rootCategories = gson.fromJson(jsonArray, listType);
                        loadCategoriesToRecycler(rootCategories, CATEGORY_TITLE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList, mainHomeAdapter);
                        setScreen(ScreenMode.RETRY);
                    }
                });
            else
                setScreen(ScreenMode.RETRY);
        } else {
            loadCategoriesToRecycler(rootCategories, CATEGORY_TITLE);
        }
    }

    /**
     * Builds a new list and adapter instead of clearing the old ones, so each load owns a distinct
     * list object. The identity checks in the subcategory callbacks depend on this.
     */
    private void resetAdapterAndList() {
        iwRecyclerItemList = new ArrayList<>();
        mainHomeAdapter = new MainHomeAdapter(this, iwRecyclerItemList, this);
        LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItemList, mainHomeAdapter, false);
        recyclerView.setAdapter(mainHomeAdapter);
    }

    /**
     * For a non-empty list, appends a section title, the items from
     * Category.getIWItemsForPrimaryChooserCategories, and a card-end marker. If the helper returns
     * 3 items, the list holds 5. An empty list yields a single acknowledgement row instead.
     */
    private void loadCategoriesToRecycler(List<Category> categoryList, String title) {
        LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList, mainHomeAdapter);
        Log.d(TAG, "Size " + iwRecyclerItemList.size());
        if (categoryList.size() > 0) {
            IWRecyclerItem sectionTitle = new IWRecyclerItem(IWRecyclerItem.ItemType.CATEGORY_SECTION, title);
            iwRecyclerItemList.add(sectionTitle);
            iwRecyclerItemList.addAll(Category.getIWItemsForPrimaryChooserCategories(categoryList));
            iwRecyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_END, null));
            Log.d(TAG, "Size " + iwRecyclerItemList.size());
        } else {
            iwRecyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK, "No subcategory available."));
        }
        mainHomeAdapter.notifyDataSetChanged();
    }

    /**
     * Hides all three areas first, so only the one chosen by the mode remains visible.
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
                relative_recyclerHolder.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAll() {
        relative_recyclerHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imageView_retryButton.setVisibility(View.GONE);
    }

    //region Load Category
    public void loadCategory(final Category category) {
        if (category == null) {
            setHeaderForRootCategory();
            loadRootCategories();
        } else {
            setHeaderForCategory(category);
            loadSubcategoriesForCategory(category);
        }
        // Set last because both header methods read the previous value to decide on rotation and
        // title changes.
        currentCategory = category;
    }

    private void loadSubcategoriesForCategory(final Category category) {
        resetAdapterAndList();
        // Captures the list made for this request. The callbacks drop their result when a later
        // load has replaced the field.
        final List<IWRecyclerItem> requestItemList = iwRecyclerItemList;
        // An empty cached list counts as not loaded, so a category without children is requested
        // again on each visit.
        if ((category.getSubCategories() == null) || (category.getSubCategories().size() == 0)) {
            if (LearnaptUtil.isDataAdapterOn(this, null))
                RetrofitHelper.getRetrofitService(this).getSubCategories(category.getId(), new Callback<List<Category>>() {
                    @Override
                    public void success(List<Category> subCategories, Response response) {
                        // Links each child to its parent so the up arrow can step back one level.
                        // The children are then cached on the category even if the result is
                        // dropped, so a later visit reads the cache.
                        for (Category cat : subCategories) {
                            cat.setParentCategory(category);
                        }
                        category.setSubCategories(subCategories);
                        // The list shown may have changed while the request was pending.
                        if (requestItemList != iwRecyclerItemList)
                            return;
                        loadCategoriesToRecycler(category.getSubCategories(), SUBCATEGORY_TITLE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (requestItemList != iwRecyclerItemList)
                            return;
                        LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList, mainHomeAdapter);
                        setScreen(ScreenMode.RETRY);
                    }
                });
            else
                setScreen(ScreenMode.RETRY);
        } else {
            loadCategoriesToRecycler(category.getSubCategories(), SUBCATEGORY_TITLE);
        }
    }

    private void setHeaderForCategory(final Category category) {

        // The arrow rotates only when coming from root; moving between categories keeps it
        // rotated.
        if (currentCategory == null)
            imageView_up.startAnimation(animLeftToTop);
        imageView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the parent. When getParentCategory returns null, loadCategory shows the
                // root.
                loadCategory(category.getParentCategory());
            }
        });
        // The same category, as in a retry or after a primary update, keeps its title without a
        // needless fade.
        if (category != currentCategory) {
            updateTitle(category.getName());
        }


        // Shows the button and star. A null background leaves the current background in place.
        updateButton(View.VISIBLE, View.VISIBLE, null, "Set as primary category", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Category.promptToUpdatePrimaryCategory(context, primaryCategoryUpdateListener, category);
            }
        });
        textView_OR.setVisibility(View.VISIBLE);
        textView_info.setText("Select from sub categories");

    }

    /**
     * When the button is showing, it fades out, the new content is applied at the end of the fade,
     * and it fades back in only if it should stay visible. When it is hidden, the content is
     * applied as the fade-in starts.
     */
    private void updateButton(final int buttonVisibility, final int starVisibility, final Drawable buttonBG, final String buttonText, final View.OnClickListener onClickListener) {
        if (relative_button.getVisibility() == View.VISIBLE) {
            animFadeOutButton.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // A button that is going away disappears at once instead of fading.
                    if (buttonVisibility != View.VISIBLE) {
                        relative_button.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (buttonVisibility == View.VISIBLE)
                        relative_button.setVisibility(View.VISIBLE);
                    else
                        relative_button.setVisibility(View.GONE);

                    if (starVisibility == View.VISIBLE)
                        imageView_star.setVisibility(View.VISIBLE);
                    else
                        imageView_star.setVisibility(View.GONE);
                    if (buttonBG != null)
                        relative_button.setBackgroundDrawable(buttonBG);
                    textView_buttonText.setText(buttonText);
                    relative_button.setOnClickListener(onClickListener);
                    if (buttonVisibility == View.VISIBLE)
                        relative_button.startAnimation(animFadeInButton);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            relative_button.startAnimation(animFadeOutButton);
        } else {
            animFadeInButton.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (buttonVisibility == View.VISIBLE)
                        relative_button.setVisibility(View.VISIBLE);
                    else
                        relative_button.setVisibility(View.GONE);

                    if (starVisibility == View.VISIBLE)
                        imageView_star.setVisibility(View.VISIBLE);
                    else
                        imageView_star.setVisibility(View.GONE);
                    if (buttonBG != null)
                        relative_button.setBackgroundDrawable(buttonBG);
                    textView_buttonText.setText(buttonText);
                    relative_button.setOnClickListener(onClickListener);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears this listener so a later fade-in started from the fade-out branch
                    // does not reapply old content.
                    animFadeInButton.setAnimationListener(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            relative_button.startAnimation(animFadeInButton);
        }
    }

    private void setHeaderForRootCategory() {
        // Mirrors setHeaderForCategory: the arrow rotates back only when leaving a category.
        if (currentCategory != null)
            imageView_up.startAnimation(animTopToLeft);
        imageView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At root the up arrow closes the screen instead of navigating.
                onBackPressed();

            }
        });

        // On first entry the title is left as it is. It is reset only when coming back from a
        // category.
        if (currentCategory != null) {
            updateTitle("Choose category");
        }
        int buttonVisibility = View.GONE;
        int starVisibility = View.GONE;
        updateButton(buttonVisibility, starVisibility, null, "", null);
        textView_OR.setVisibility(View.GONE);
        textView_info.setText("Select a category to set as primary category");
    }

    /**
     * Fades the title out, swaps the text when the fade ends, then fades it in. Each call replaces
     * the listener on the shared fade-out.
     */
    private void updateTitle(final String s) {
        animFadeOutTitle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView_categoryTitle.setText(s);
                textView_categoryTitle.startAnimation(animFadeInTitle);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView_categoryTitle.startAnimation(animFadeOutTitle);
    }

    //endregion

    @Override
    public void onPrimaryCategoryUpdated(Category category) {
        // Rebuilds the header for the shown category, which keeps its title and resets the button.
        // The screen closes only when an outside listener is present.
        setHeaderForCategory(currentCategory);
        if (PrimaryCategoryChooserActivity.getCategoryUpdateListener() != null) {
            PrimaryCategoryChooserActivity.getCategoryUpdateListener().onPrimaryCategoryUpdated(category);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared before finishing, so any later prompt clicks no longer pass this activity as the
        // listener.
        primaryCategoryUpdateListener = null;
        super.onBackPressed();
    }

    enum ScreenMode {LOADING, RETRY, DONE}

}
