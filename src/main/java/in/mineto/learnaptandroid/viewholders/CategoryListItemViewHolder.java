/*
 * Renders one category row in a RecyclerView and decides what tapping it does. The constructor
 * binds the five views through ButterKnife. Each attach method then reads an IWRecyclerItem whose
 * item is a Category and whose options list carries flags by position. From these it sets the
 * title, the optional subtitle and ancestors path, and whether the divider under the row shows.
 * The three attach methods differ in the click target: the category screen, the educator category
 * screen, or a chooser activity's loadCategory.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.categoryScreens.EducatorCategoryActivity;
import in.mineto.learnaptandroid.activities.categoryScreens.PrimaryCategoryChooserActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

// This class is used to host the category list item
public class CategoryListItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.relative_category) RelativeLayout relative_category;
    @Bind(R.id.textView_category_title) TextView textView_title;
    @Bind(R.id.textView_category_subtitle) TextView textViewSubTitle;
    @Bind(R.id.textView_ancestors_path) TextView textViewAncestorsDisplayText;
    @Bind(R.id.divider) View divider;


    public CategoryListItemViewHolder(View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
    }

    // This function attaches the category to the category view holder
    public void attachCategory(final Context context, final IWRecyclerItem iwRecyclerItem) {
        // showPath defaults to true, so an item with null options shows the ancestors path.
        boolean showPath = true;
        if(iwRecyclerItem.getOptions() == null) {
            divider.setVisibility(View.VISIBLE);
        }else{
            try {
                // Options are read by position: index 0 says whether to show the path and index 1
                // whether the row is last. For example, options [false, true] hide both the path
                // and the divider. A one-element list [false] sets showPath to false, then get(1)
                // throws, so the catch shows the divider while showPath stays false.
                showPath = (boolean) iwRecyclerItem.getOptions().get(0);
                boolean isLast = (boolean) iwRecyclerItem.getOptions().get(1);
                if (!isLast) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }catch(Exception ex) {
                // A failed cast or a missing index falls back to a visible divider, the same
                // result as null options.
                divider.setVisibility(View.VISIBLE);
                ex.printStackTrace();
            }
        }
        // The item must be a Category, or this cast throws ClassCastException.
        final Category category = (Category) iwRecyclerItem.getItem();
        textView_title.setText(category.getName());
        if (showPath) {
            // A null or empty ancestors text hides the path view. Every branch sets the
            // visibility, because a recycled holder still carries the previous row's state.
            if (category.getAncestorsDisplayText() != null && category.getAncestorsDisplayText().length() != 0) {
                textViewAncestorsDisplayText.setText(category.getAncestorsDisplayText());
                textViewAncestorsDisplayText.setVisibility(View.VISIBLE);
            } else {
                textViewAncestorsDisplayText.setVisibility(View.GONE);
            }
        } else {
            textViewAncestorsDisplayText.setVisibility(View.GONE);
        }

        if (category.getSubTitle() != null && category.getSubTitle().length() > 0) {
            textViewSubTitle.setVisibility(View.VISIBLE);
            textViewSubTitle.setText(category.getSubTitle());
        } else {
            textViewSubTitle.setVisibility(View.GONE);
        }
        // A new listener replaces any listener from an earlier binding and captures this row's
        // category and context.
        relative_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Category.launchCategoryScreen(context, category);
            }
        });
    }

    // This function attaches category for the educator to the educator category holder
    public void attachEducatorCategory(final Context context, IWRecyclerItem iwRecyclerItem) {
        // For educator rows the options list is longer. Indices 0 to 3 hold the user id, educator
        // id, full name and educator type, index 4 holds the path flag and index 5 the last-row
        // flag. The first five are read outside the try, so a missing or mistyped entry among them
        // throws to the caller. Only the index 5 read falls back to a visible divider.
        final int userID = (int) iwRecyclerItem.getOptions().get(0);
        final int educatorID = (int) iwRecyclerItem.getOptions().get(1);
        final String fullName = (String) iwRecyclerItem.getOptions().get(2);
        final String educatorType = (String) iwRecyclerItem.getOptions().get(3);
        boolean showPath = (boolean) iwRecyclerItem.getOptions().get(4);
        if(iwRecyclerItem.getOptions() == null) {
            divider.setVisibility(View.VISIBLE);
        }else{
            try {
                boolean isLast = (boolean) iwRecyclerItem.getOptions().get(5);
                if (!isLast) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }catch(Exception ex) {
                divider.setVisibility(View.VISIBLE);
                ex.printStackTrace();
            }
        }
        final Category category = (Category) iwRecyclerItem.getItem();
        textView_title.setText(category.getName());
        if (showPath) {
            if (category.getAncestorsDisplayText() != null && category.getAncestorsDisplayText().length() != 0) {
                textViewAncestorsDisplayText.setText(category.getAncestorsDisplayText());
                textViewAncestorsDisplayText.setVisibility(View.VISIBLE);
            } else {
                textViewAncestorsDisplayText.setVisibility(View.GONE);
            }
        } else {
            textViewAncestorsDisplayText.setVisibility(View.GONE);
        }

        relative_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the educator details taken from the options, together with the
                // category's id, name, collection name and subcategory name.
                EducatorCategoryActivity.launch(context, educatorID, fullName, userID, educatorType, category.getId(), category.getName(), category.getCollectionName(), category.getSubCategoriesName());
            }
        });

        if (category.getSubTitle() != null && category.getSubTitle().length() > 0) {
            textViewSubTitle.setVisibility(View.VISIBLE);
            textViewSubTitle.setText(category.getSubTitle());
        } else {
            textViewSubTitle.setVisibility(View.GONE);
        }

    }

    // This function attaches the category and makes a click load it in the primary category chooser
    public void attachCategory(final Context context, final PrimaryCategoryChooserActivity categoryChooserActivity, IWRecyclerItem iwRecyclerItem) {
        // Runs the plain attach first, so the text, visibility and divider are set. It then
        // replaces that method's click listener, so a tap calls the chooser's loadCategory instead
        // of launching the category screen.
        attachCategory(context, iwRecyclerItem);
        final Category category = (Category) iwRecyclerItem.getItem();

        relative_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryChooserActivity.loadCategory(category);
            }
        });
    }
}
