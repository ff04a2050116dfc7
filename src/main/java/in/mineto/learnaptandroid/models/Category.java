/*
 * Category is a Gson-mapped model of a category, with its subcategories, courses, lessons and
 * ancestor path, plus helpers that act on categories in the UI and on the server. Static methods
 * wrap category lists into IWRecyclerItem rows and build lesson or course scroller items whose
 * "View all" opens ViewAllListActivity. Other static methods start CategoryActivity with the
 * category's values as extras, and ask the user before sending a primary-category update through
 * Retrofit. Favourite changes run in inner AsyncTasks, which set this object's favourite flag on
 * the UI thread once the server call returns or throws.
 */
package in.mineto.learnaptandroid.models;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.categoryScreens.CategoryActivity;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Category {

    private final static String TAG = "CategoryTag";
    @Expose
    @SerializedName("sub_categories")
    private List<Category> subCategories = new ArrayList<>();
    @Expose
    @SerializedName("id")
    private int id;
    @SerializedName("marked_as_favourite")
    private boolean isMarkedAsFavourite;
    @Expose
    @SerializedName("name")
    private String name;
    @SerializedName("sub_categories_name")
    private String subCategoriesName;
    @Expose
    @SerializedName("sub_title")
    private String subTitle;
    @Expose
    @SerializedName("collection_name")
    private String collectionName;
    @Expose
    @SerializedName("courses")
    private List<Course> courses = new ArrayList<>();
    @Expose
    @SerializedName("lessons")
    private List<Lesson> lessons = new ArrayList<>();
    @Expose
    @SerializedName("ancestors_display_text")
    private String ancestorsDisplayText;
    @Expose
    @SerializedName("ancestors")
    private List<Category> ancestors;
    /**
     * Carries no Gson annotation; within this class it is only written through setParentCategory.
     */
    private Category parentCategory;

    /**
     * Each category becomes one CATEGORY_LIST_ITEM whose options list always starts with showPath;
     * the last item also gets true at index 1. With three categories and showPath false, options
     * are [false], [false], [false, true]. An empty input list gives an empty result.
     */
    public static List<IWRecyclerItem> getIWItemsForCategories(List<Category> categories, boolean showPath) {
        List<IWRecyclerItem> iwItems = new ArrayList<>();
        for (int x = 0; x < categories.size(); x++) {
            Category category = categories.get(x);
            IWRecyclerItem iwi = new IWRecyclerItem(IWRecyclerItem.ItemType.CATEGORY_LIST_ITEM, category);
            List<Object> options = new ArrayList<>();
            options.add(showPath);
            // Compares against the last index, so exactly one item, the final one, gets the end
            // marker.
            if (x == (categories.size() - 1))
                options.add(true);
            iwi.setOptions(options);
            iwItems.add(iwi);
        }
        Log.d(TAG, "returning iwItems for categories" + iwItems.size());
        return iwItems;
    }

    /**
     * Only the last tile gets an options list, and its marker sits at index 0, not index 1 as in
     * getIWItemsForCategories. Every other tile keeps whatever options IWRecyclerItem starts with.
     */
    public static List<IWRecyclerItem> getIWItemsForPrimaryChooserCategories(List<Category> categories) {
        List<IWRecyclerItem> iwItems = new ArrayList<>();
        for (int x = 0; x < categories.size(); x++) {
            Category category = categories.get(x);
            IWRecyclerItem iwi = new IWRecyclerItem(IWRecyclerItem.ItemType.CATEGORY_PRIMARYCHOOSER_TILE, category);
            if (x == (categories.size() - 1)) {
                List<Object> options = new ArrayList<>();
                options.add(true);
                iwi.setOptions(options);
            }
            iwItems.add(iwi);
        }
        Log.d(TAG, "returning iwItems for categories" + iwItems.size());
        return iwItems;
    }

    /**
     * Intent extra keys written by launchCategoryScreen; a screen reading these extras must use
     * the same keys.
     */
    public static String EXTRA_ID = "categoryID";
    public static String EXTRA_NAME = "name";
    public static final String EXTRA_COLLECTIONNAME = "categoryCollectionName";
    public static final String EXTRA_SUBCATEGORIESNAME = "subcategoriesName";
    public static final String EXTRA_SUBTITLE = "categorySubtitle";
    public static final String EXTRA_ANCESTORS_PATH = "categoryAncestorPath";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubCategoriesName() {
        // Falls back when the value is null, empty or only whitespace: "  " trims to length 0 and
        // yields "Subcategories".
        return subCategoriesName == null || subCategoriesName.trim().length() <= 0 ? "Subcategories" : subCategoriesName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubCategoriesName(String subCategoriesName) {
        this.subCategoriesName = subCategoriesName;
    }

    public String getCollectionName() {
        // Same fallback rule as getSubCategoriesName, with "Courses" as the default.
        return collectionName == null || collectionName.trim().length() <= 0 ? "Courses" : collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<Category> subCategories) {
        this.subCategories = subCategories;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public String getReadableCollectionName() {
        // Does not trim, so for "  " this returns the blanks as they are, while getCollectionName
        // returns "Courses".
        return collectionName == null || collectionName.length() == 0 ? "Courses" : collectionName;
    }

    /**
     * The collection and subcategory names go through their getters, so the extras hold the
     * "Courses" / "Subcategories" defaults rather than blanks.
     */
    public static void launchCategoryScreen(Context context, Category category) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(Category.EXTRA_ID, category.getId());
        intent.putExtra(Category.EXTRA_NAME, category.getName());
        intent.putExtra(Category.EXTRA_COLLECTIONNAME, category.getCollectionName());
        intent.putExtra(Category.EXTRA_SUBCATEGORIESNAME, category.getSubCategoriesName());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Category.EXTRA_SUBTITLE, category.getSubTitle());
        intent.putExtra(Category.EXTRA_ANCESTORS_PATH, category.getAncestorsDisplayText());
        context.startActivity(intent);
    }

    public String getAncestorsDisplayText() {
        return ancestorsDisplayText;
    }

    public void setAncestorsDisplayText(String ancestorsDisplayText) {
        this.ancestorsDisplayText = ancestorsDisplayText;
    }

    /**
     * Called by updatePrimaryCategory only after the server call succeeds.
     */
    public interface OnPrimaryUpdateListener {
        public void onPrimaryCategoryUpdated(Category category);
    }

    /**
     * Shows a Yes / Dismiss dialog; only Yes goes on to the server update, and both buttons close
     * the dialog.
     */
    public static void promptToUpdatePrimaryCategory(final Context context, final OnPrimaryUpdateListener primaryCategoryUpdateListener, final Category category) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The update starts before this dialog closes; updatePrimaryCategory shows
                        // its own progress dialog.
                        updatePrimaryCategory(context, primaryCategoryUpdateListener, category);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to set " + category.getName() + " as your primary category?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("Dismiss", dialogClickListener).setTitle("Update primary category").show();
    }

    /**
     * Shows a non-cancellable, indeterminate progress dialog, then sends setDefaultCategory with
     * the category id through a Retrofit callback. Success closes the dialog and notifies the
     * listener if one is given. Failure passes the error to LearnaptUtil and closes the dialog,
     * but never calls the listener.
     */
    public static void updatePrimaryCategory(final Context context, final OnPrimaryUpdateListener primaryCategoryUpdateListener, final Category category) {
        final ProgressDialog dialog = ProgressDialog.show(context, "Updating primary category", "Please wait...", true);
        RetrofitHelper rhelper = new RetrofitHelper();
        LearnaptRetrofitService retrofitService = rhelper.getRetrofitService(context);
        retrofitService.setDefaultCategory(category.getId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                dialog.dismiss();
                // A null listener is allowed; the server update still happens.
                if (primaryCategoryUpdateListener != null) primaryCategoryUpdateListener.onPrimaryCategoryUpdated(category);
            }

            @Override
            public void failure(RetrofitError error) {
                // The error is handled before the dialog is dismissed, and no View is passed as
                // the second argument.
                LearnaptUtil.handleDefaultRetrofitError(context, null, error);
                dialog.dismiss();
            }
        });
    }

    public boolean isMarkedAsFavourite() {
        return isMarkedAsFavourite;
    }

    public void setMarkedAsFavourite(boolean markedAsFavourite) {
        isMarkedAsFavourite = markedAsFavourite;
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
    }


    /**
     * A non-static inner class, so each task is tied to one Category and writes its flag through
     * Category.this. setContext must be called before execute, because onPreExecute already uses
     * the context.
     */
    class MarkUnfavAsync extends AsyncTask<CategoryActivity, String, Boolean> {

        Context context;

        CategoryActivity categoryActivity = null;

        public void setContext(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If data is off, a toast is shown and the task is cancelled; under the AsyncTask
            // contract a cancelled task gets onCancelled instead of onPostExecute, so the flag
            // stays unchanged.
            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(CategoryActivity... args) {
            // The activity is stored so onPostExecute can refresh its icon; a null argument is
            // allowed.
            categoryActivity = args[0];
            try {
                LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(context);
                // Uses the enclosing Category's id. Success means only that this call threw no
                // exception.
                retrofitService.markCategoryAsUnfavouriteAsync(getId());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean completed) {
            // On success the flag becomes false. On failure it is set back to true and, when an
            // activity was given, its icon is redrawn and a toast is shown. With a null activity
            // the failure is silent.
            if (completed) {
                Category.this.setMarkedAsFavourite(false);
            } else {
                Category.this.setMarkedAsFavourite(true);
                if (categoryActivity != null) {
                    categoryActivity.setFavouriteIcon();
                    Toast.makeText(context, "Could not mark " + Category.this.getName() + " as unfavourite.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Mirror of MarkUnfavAsync with the flag values reversed; it needs the same
     * setContext-before-execute order.
     */
    class MarkFavAsync extends AsyncTask<CategoryActivity, String, Boolean> {

        Context context;

        CategoryActivity categoryActivity = null;

        public void setContext(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(CategoryActivity... args) {
            categoryActivity = args[0];
            try {
                LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(context);
                // Passes null as the second argument; failure is detected only by a thrown
                // exception.
                retrofitService.markCategoryAsFavouriteAsync(getId(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean completed) {
            // Success sets the flag true. Failure resets it to false and, only with a non-null
            // activity, redraws the icon and shows a toast.
            if (completed) {
                Category.this.setMarkedAsFavourite(true);
            } else {
                Category.this.setMarkedAsFavourite(false);
                if (categoryActivity != null) {
                    categoryActivity.setFavouriteIcon();
                    Toast.makeText(context, "Could not mark " + Category.this.getName() + " as favourite.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A new task is created for each call, since an AsyncTask instance can be executed only once.
     */
    public void markAsFavoriteToServer(Context context, CategoryActivity categoryActivity) {
        // The context is set before execute so onPreExecute can check the data connection.
        MarkFavAsync markFavAsync = new MarkFavAsync();
        markFavAsync.setContext(context);
        markFavAsync.execute(categoryActivity);
    }

    public void markAsUnfavoriteToServer(Context context, CategoryActivity categoryActivity) {
        MarkUnfavAsync markUnfavAsync = new MarkUnfavAsync();
        markUnfavAsync.setContext(context);
        markUnfavAsync.execute(categoryActivity);
    }

    /**
     * Builds a scroller item from the given lessons, not from category.getLessons(), with a fixed
     * "Lessons" title. Its "View all" click opens the full lesson list for this category's id and
     * names.
     */
    public static IWRecyclerItem getLessonScrollerIWItem(final Context context, final Category category, List<Lesson> lessons) {
        View.OnClickListener viewAllClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewAllListActivity.openCategoryLessons(context, category.getId(), category.getName(), category.getCollectionName(), category.getSubCategoriesName());
            }
        };
        return LessonsCoursesScrollerViewHolder.generateIWRecyclerView(context, lessons, R.drawable.ic_lesson_black_48dp, "Lessons", "View all", viewAllClickListener);
    }

    /**
     * The list parameter named lessons receives courses here. The scroller title is
     * getCollectionName(), so an unnamed collection shows as "Courses", and "View all" opens the
     * category's full course list.
     */
    public static IWRecyclerItem getCourseScrollerIWItem(final Context context, final Category category, List<Course> lessons) {

        View.OnClickListener viewAllClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewAllListActivity.openCategoryCourses(context, category.getId(), category.getName(), category.getCollectionName(), category.getSubCategoriesName());
            }
        };
        return LessonsCoursesScrollerViewHolder.generateIWRecyclerView(context, lessons, R.drawable.ic_collections_bookmark_white_24dp, category.getCollectionName(), "View all", viewAllClickListener);
    }
}
