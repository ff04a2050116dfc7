/*
 * Feeds category-related home and chooser screens from one list of IWRecyclerItem entries. The
 * rows cover category headers and list items, primary-category cards, acknowledgement and loading
 * rows, card ends, lesson/course scrollers and standalone card titles. Which constructor builds
 * the adapter decides how some rows behave: the first stores a primary-update listener for
 * primary-category cards, and the second stores a PrimaryCategoryChooserActivity. Category rows
 * use the chooser form of attachCategory only when that activity is set. getItemViewType maps each
 * entry's item type to an int, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back and hands it the entry or its unwrapped item.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.categoryScreens.PrimaryCategoryChooserActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CardEndViewHolder;
import in.mineto.learnaptandroid.viewholders.CategoryHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CategoryListItemViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;
import in.mineto.learnaptandroid.viewholders.PrimaryCategoryViewHolder;

import java.util.List;

public class MainHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Set only by the second constructor. When it is non-null, category rows switch to the chooser
     * overload of attachCategory.
     */
    PrimaryCategoryChooserActivity primaryChooserActivity;
    List<IWRecyclerItem> recyclerItems;
    LayoutInflater inflater;
    /**
     * Set only by the first constructor and passed to each primary-category card when it is bound.
     * It stays null when the second constructor is used.
     */
    Category.OnPrimaryUpdateListener onPrimaryUpdateListener;

    /**
     * View-type ids. The numbers are not consecutive; only their distinctness matters to
     * RecyclerView. TYPE_BLANK is 0, the value getItemViewType falls back to.
     */
    final int TYPE_SECTION = 2;
    final int TYPE_CATEGORY = 3;
    final int TYPE_BLANK = 0;
    final int TYPE_ACK = 6;
    final int TYPE_LOADING = 7;
    final int TYPE_CARD_END = 8;
    final int TYPE_PRIMARY_CATEGORY = 9;
    final int TYPE_SET_PRIMARY = 10;
    final int TYPE_LESSON_COURSE_SCROLLER = 12;
    final int TYPE_CHILDREN = 13;
    final int TYPE_STANDALONE_CARD_HEADER = 14;

    public MainHomeAdapter(Context context, Category.OnPrimaryUpdateListener primaryUpdateListener, List<IWRecyclerItem> recyclerItems) {

        // With a null context nothing is assigned, so the list, inflater and listener all stay
        // null.
        if (context != null) {

            this.context = context;
            this.recyclerItems = recyclerItems;
            inflater = LayoutInflater.from(context);
            this.onPrimaryUpdateListener = primaryUpdateListener;
        }
    }

    /**
     * The chooser constructor assigns its fields unconditionally and leaves
     * onPrimaryUpdateListener null.
     */
    public MainHomeAdapter(Context context, List<IWRecyclerItem> recyclerItems, PrimaryCategoryChooserActivity primaryChooserActivity) {

        this.context = context;
        this.recyclerItems = recyclerItems;
        inflater = LayoutInflater.from(context);
        this.primaryChooserActivity = primaryChooserActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View root;

        switch (viewType) {

            case TYPE_BLANK:
                break;

            case TYPE_CATEGORY:

                root = inflater.inflate(R.layout.layout_category_list_item, parent, false);
                holder = new CategoryListItemViewHolder(root);
                break;

            case TYPE_SECTION:

                root = inflater.inflate(R.layout.layout_full_span_category_header, parent, false);
                holder = new CategoryHeaderViewHolder(root);
                break;

            case TYPE_ACK:

                root = inflater.inflate(R.layout.layout_card_ack, parent, false);
                holder = new CommonAckViewHolder(root);
                break;

            // Loading and card-end rows get a holder here but have no case in onBindViewHolder, so
            // they show their layout as inflated.
            case TYPE_LOADING:

                root = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                holder = new CommonLoadingViewHolder(root);
                break;

            case TYPE_CARD_END:

                root = inflater.inflate(R.layout.layout_bottomcard_holder, parent, false);
                holder = new CardEndViewHolder(root);
                break;

            case TYPE_PRIMARY_CATEGORY:

                root = inflater.inflate(R.layout.layout_primary_category_card, parent, false);
                holder = new PrimaryCategoryViewHolder(root);
                break;

            case TYPE_LESSON_COURSE_SCROLLER:

                root = inflater.inflate(R.layout.layout_recycler_scroller, parent, false);
                holder = new LessonsCoursesScrollerViewHolder(root);
                break;

            case TYPE_STANDALONE_CARD_HEADER:

                root = inflater.inflate(R.layout.layout_standalone_card_header, parent, false);
                holder = new CommonCardTitleViewHolder(root);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case TYPE_CATEGORY:

                // Both CATEGORY_LIST_ITEM and CATEGORY_PRIMARYCHOOSER_TILE entries land here,
                // because getItemViewType maps both to TYPE_CATEGORY. The overload used depends
                // only on which constructor built the adapter, not on the entry's own type.
                CategoryListItemViewHolder commonViewHolder = (CategoryListItemViewHolder) holder;
                if (primaryChooserActivity != null) commonViewHolder.attachCategory(context, primaryChooserActivity, recyclerItems.get(position));
                else commonViewHolder.attachCategory(context, recyclerItems.get(position));
                break;

            case TYPE_SECTION:

                CategoryHeaderViewHolder categoryHeaderViewHolder = (CategoryHeaderViewHolder) holder;
                categoryHeaderViewHolder.attachIWItem(context, recyclerItems.get(position));
                break;

            case TYPE_ACK:

                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                // Ack rows expect the wrapped item to be a String, which is passed as the
                // acknowledgement text.
                commonAckViewHolder.setAcknowledgement((String) recyclerItems.get(position).getItem());
                break;

            case TYPE_PRIMARY_CATEGORY:

                PrimaryCategoryViewHolder primaryCategoryViewHolder = (PrimaryCategoryViewHolder) holder;
                // Primary-category rows expect a Category item. The listener passed here is null
                // if the chooser constructor built the adapter.
                primaryCategoryViewHolder.bindCategory(context, (Category) recyclerItems.get(position).getItem(), onPrimaryUpdateListener);
                break;

            case TYPE_LESSON_COURSE_SCROLLER:

                LessonsCoursesScrollerViewHolder lessonsCoursesScrollerViewHolder = (LessonsCoursesScrollerViewHolder) holder;
                // Scroller rows receive the whole entry rather than an unwrapped item.
                lessonsCoursesScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;

            case TYPE_STANDALONE_CARD_HEADER:

                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                // Standalone headers expect the wrapped item to be a CommonCardTitleOption; any
                // other type throws ClassCastException.
                cardTitleViewHolder.bind(context, (CommonCardTitleOption) recyclerItems.get(position).getItem());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Starts at TYPE_BLANK (0), so item types missing from the switch map to the blank type.
        int type = 0;

        IWRecyclerItem item = recyclerItems.get(position);

        switch (item.getItemType()) {

            case CATEGORY_SECTION:
                type = TYPE_SECTION;
                break;

            case CATEGORY_LIST_ITEM:
            // Two item types share one view type, and therefore one holder class and one layout.
            case CATEGORY_PRIMARYCHOOSER_TILE:
                type = TYPE_CATEGORY;
                break;

            case CARD_ACK:
                type = TYPE_ACK;
                break;

            case MORE_LOADING:
                type = TYPE_LOADING;
                break;

            case CARD_END:
                type = TYPE_CARD_END;
                break;

            case CATEGORY_PRIMARY_CARD:
                type = TYPE_PRIMARY_CATEGORY;
                break;

            case LESSONS_COURSES_SCROLLER:
                type = TYPE_LESSON_COURSE_SCROLLER;
                break;

            case CHILDREN_HOME:
                type = TYPE_CHILDREN;
                break;

            case STANDALONE_CARD_HEADER:
                type = TYPE_STANDALONE_CARD_HEADER;
                break;
        }

        return type;
    }
}
