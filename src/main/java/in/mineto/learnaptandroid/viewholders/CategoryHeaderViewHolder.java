/*
 * Fills a section header from an IWRecyclerItem: the item itself is the header text, and its
 * option list may supply an action label, a view-all type and a category. When both a type and a
 * category are found, tapping the container opens CategoryViewAllActivity for them. Otherwise the
 * container is made non-clickable and only the texts are shown.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.categoryScreens.CategoryViewAllActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

public class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    @Bind(R.id.container)
    RelativeLayout relative_container;

    @Bind(R.id.textView_header)
    TextView textView_header;

    @Bind(R.id.textView_action)
    TextView textView_action;

    static String TAG = "CategoryHeaderTag";

    public CategoryHeaderViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ButterKnife.bind(this,rootView);
    }

    public void attachIWItem(Context context, IWRecyclerItem iwRecyclerItem){
        String actionString = "";
        Category category = null;
        CategoryViewAllActivity.TYPE targetType = null;
        // The item must be a String; any other type makes this cast throw.
        textView_header.setText((String) iwRecyclerItem.getItem());

        int actionTextIndex = -1;
        int viewAlltypeIndex = -1;
        int categoryIndex = -1;

        if (iwRecyclerItem.getOptions() != null) {
            // options hold the action text, the view-all type and the category in any order; the first of each is used
            for (int i=0;i<iwRecyclerItem.getOptions().size();i++){
                Object option = iwRecyclerItem.getOptions().get(i);
                // Through the else-if chain, each option fills the first still-unfound kind it
                // matches. For options [TYPE_COURSE, "View all", category, "More"], the indexes
                // become text 1, type 0 and category 2, and "More" is ignored. Options of any
                // other class are skipped.
                if(actionTextIndex == -1 && option instanceof String){
                    actionTextIndex = i;
                }else if(viewAlltypeIndex == -1 && option instanceof CategoryViewAllActivity.TYPE){
                    viewAlltypeIndex = i;
                }else if(categoryIndex == -1 && option instanceof Category){
                    categoryIndex = i;
                }
            }
            Log.d(TAG,"text"+actionTextIndex+" category"+categoryIndex+" type:"+viewAlltypeIndex);
            if(actionTextIndex != -1) actionString = (String) iwRecyclerItem.getOptions().get(actionTextIndex);
            if(viewAlltypeIndex != -1) targetType = (CategoryViewAllActivity.TYPE) iwRecyclerItem.getOptions().get(viewAlltypeIndex);
            if(categoryIndex != -1) category = (Category) iwRecyclerItem.getOptions().get(categoryIndex);

        }
        // With no String option, the label gets the initial empty text, which also replaces text
        // from an earlier bind.
        textView_action.setText(actionString);
        // Both a type and a category are needed to open the view-all screen; missing either leaves
        // the container unclickable.
        if(category==null || targetType==null){
            Log.d(TAG,"Either category or type is null");
            relative_container.setClickable(false);
        }else {
            relative_container.setClickable(true);
            final Category finalCategory = category;
            final CategoryViewAllActivity.TYPE finalTargetType = targetType;
            Log.d(TAG,"Adding click listener");
            relative_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryViewAllActivity.launchFor(context, finalTargetType, finalCategory);
                }
            });
        }
    }
}
