/*
 * Turns a flat list of IWRecyclerItem rows into RecyclerView rows for a profile "about" screen.
 * Each position goes through the same three steps: getItemViewType maps the item's enum type to an
 * int code, onCreateViewHolder inflates the layout and holder for that code, and onBindViewHolder
 * asks for the code again and hands the item, or its payload, to the holder. The adapter keeps the
 * list reference it was given, so changes to that list are what the RecyclerView sees after a
 * notify call.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.viewholders.CardEndViewHolder;
import in.mineto.learnaptandroid.viewholders.CategoryHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CategoryListItemViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonCardTitleViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.FullDataViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;
import in.mineto.learnaptandroid.viewholders.PrimaryCategoryViewHolder;
import in.mineto.learnaptandroid.viewholders.UserScrollerViewHolder;

import java.util.List;

public class ProfileAboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. RecyclerView only needs them to be distinct, and they are, since all three
     * switches key on them; TYPE_BLANK (0) is what getItemViewType returns for any item type it
     * does not list.
     */
    final int TYPE_SECTION = 2;
    final int TYPE_CATEGORY = 3;
    final int TYPE_BLANK = 0;
    final int TYPE_CARD_ACK = 6;
    final int TYPE_LOADING = 7;
    final int TYPE_CARD_END = 8;
    final int TYPE_PRIMARY_CATEGORY = 9;
    final int TYPE_SET_PRIMARY = 10;
    final int TYPE_LESSON_COURSE_SCROLLER = 12;
    final int TYPE_CHILDREN = 13;
    final int TYPE_STANDALONE_CARD_HEADER = 15;
    final int TYPE_HSCROLLING_USERS = 16;
    final int TYPE_ACK = 17;
    final int TYPE_FULL_BIO = 18;

    Context context;
    /**
     * The caller's list itself, not a copy, so getItemCount and every lookup by position follow
     * whatever the caller later puts in it.
     */
    List<IWRecyclerItem> recyclerItems;

    LayoutInflater inflater;

    /**
     * Fields are set only when context is non-null; with a null context, recyclerItems, inflater
     * and context all stay null.
     */
    public ProfileAboutAdapter(Context context, List<IWRecyclerItem> iwRecyclerItems) {
        if (context != null) {
            this.context = context;
            recyclerItems = iwRecyclerItems;
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can add the view itself; each case pairs
     * one layout with one holder class, and a code with no case here returns the initial null
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View rootView = null;
        switch (viewType) {
            case TYPE_SECTION:
                rootView = inflater.inflate(R.layout.layout_full_span_category_header, parent, false);
                viewHolder = new CategoryHeaderViewHolder(rootView);
                break;

            case TYPE_CATEGORY:
                rootView = inflater.inflate(R.layout.layout_category_list_item, parent, false);
                viewHolder = new CategoryListItemViewHolder(rootView);
                break;

            // The card acknowledgement and the plain acknowledgement (TYPE_ACK below) share
            // CommonAckViewHolder but inflate different layouts, so only the layout tells them
            // apart.
            case TYPE_CARD_ACK:
                rootView = inflater.inflate(R.layout.layout_card_ack, parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;

            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                viewHolder = new CommonLoadingViewHolder(rootView);
                break;

            case TYPE_CARD_END:
                rootView = inflater.inflate(R.layout.layout_bottomcard_holder, parent, false);
                viewHolder = new CardEndViewHolder(rootView);
                break;

            case TYPE_PRIMARY_CATEGORY:
                rootView = inflater.inflate(R.layout.layout_primary_category_card, parent, false);
                viewHolder = new PrimaryCategoryViewHolder(rootView);
                break;

            case TYPE_LESSON_COURSE_SCROLLER:
                rootView = inflater.inflate(R.layout.layout_recycler_scroller, parent, false);
                viewHolder = new LessonsCoursesScrollerViewHolder(rootView);
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                rootView = inflater.inflate(R.layout.layout_standalone_card_header, parent, false);
                viewHolder = new CommonCardTitleViewHolder(rootView);
                break;

            case TYPE_HSCROLLING_USERS:
                rootView = inflater.inflate(R.layout.layout_recycler_user_scroller, parent, false);
                viewHolder = new UserScrollerViewHolder(rootView);
                break;

            case TYPE_ACK:
                rootView = inflater.inflate(R.layout.layout_ack, parent, false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;

            case TYPE_FULL_BIO:
                rootView = inflater.inflate(R.layout.layout_full_data, parent, false);
                viewHolder = new FullDataViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    /**
     * Recomputes the type code from the item at this position rather than reading it from the
     * holder, so the cast in each case matches only if the list has not changed since the holder
     * was created. Loading, card-end and primary-category rows have no case here, so they show
     * only what their layout and holder constructor set up.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SECTION:
                CategoryHeaderViewHolder headerViewHolder = (CategoryHeaderViewHolder) holder;
                headerViewHolder.attachIWItem(context, recyclerItems.get(position));
                break;

            case TYPE_CATEGORY:
                CategoryListItemViewHolder categoryListItemViewHolder = (CategoryListItemViewHolder) holder;
                categoryListItemViewHolder.attachCategory(context, recyclerItems.get(position));
                break;

            // Both acknowledgement cases need the item's payload to be a String; any other payload
            // type throws ClassCastException on the cast.
            case TYPE_CARD_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) recyclerItems.get(position).getItem());
                break;

            case TYPE_LESSON_COURSE_SCROLLER:
                LessonsCoursesScrollerViewHolder lessonsCoursesScrollerViewHolder = (LessonsCoursesScrollerViewHolder) holder;
                lessonsCoursesScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;

            case TYPE_HSCROLLING_USERS:
                UserScrollerViewHolder userScrollerViewHolder = (UserScrollerViewHolder) holder;
                userScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;

            // Here the payload must be a CommonCardTitleOption, which the holder binds with the
            // context.
            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                CommonCardTitleOption cardTitleOption = (CommonCardTitleOption) recyclerItems.get(position).getItem();
                cardTitleViewHolder.bind(context, cardTitleOption);
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder1 = (CommonAckViewHolder) holder;
                commonAckViewHolder1.setAcknowledgement((String) recyclerItems.get(position).getItem());
                break;

            case TYPE_FULL_BIO:
                FullDataViewHolder fullDataViewHolder = (FullDataViewHolder) holder;
                fullDataViewHolder.bindIWUserItem(context, recyclerItems.get(position));
                break;
        }
    }


    /**
     * Reads the size live from the shared list, so adding or removing items there changes the
     * count on the next layout pass.
     */
    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    /**
     * Translates the model's item type into this adapter's int code. For example, an item of type
     * FULL_DATA_VIEW gives 18 (TYPE_FULL_BIO), which then selects layout_full_data and
     * FullDataViewHolder in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_BLANK so item types that no case matches still return a value instead of
        // falling through.
        int itemViewType = TYPE_BLANK;
        IWRecyclerItem recyclerItem = recyclerItems.get(position);

        switch (recyclerItem.getItemType()) {
            case CATEGORY_SECTION:
                itemViewType = TYPE_SECTION;
                break;

            case CATEGORY_LIST_ITEM:
                itemViewType = TYPE_CATEGORY;
                break;

            case ACK:
                itemViewType = TYPE_ACK;
                break;

            case CARD_ACK:
                itemViewType = TYPE_CARD_ACK;
                break;

            case MORE_LOADING:
                itemViewType = TYPE_LOADING;
                break;

            case CARD_END:
                itemViewType = TYPE_CARD_END;
                break;

            case CATEGORY_PRIMARY_CARD:
                itemViewType = TYPE_PRIMARY_CATEGORY;
                break;

            case LESSONS_COURSES_SCROLLER:
                itemViewType = TYPE_LESSON_COURSE_SCROLLER;
                break;

            // CHILDREN_HOME maps to code 13.
            case CHILDREN_HOME:
                itemViewType = TYPE_CHILDREN;
                break;

            case HSCROLLING_USERS:
                itemViewType = TYPE_HSCROLLING_USERS;
                break;

            case STANDALONE_CARD_HEADER:
                itemViewType = TYPE_STANDALONE_CARD_HEADER;
                break;

            case FULL_DATA_VIEW:
                itemViewType = TYPE_FULL_BIO;
                break;
        }
        return itemViewType;
    }
}
