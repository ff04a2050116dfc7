/*
 * Turns a list of IWRecyclerItem rows into the views of an organization's about screen inside a
 * RecyclerView. getItemViewType maps each row's item-type enum to an int code. onCreateViewHolder
 * inflates the layout and holder for that code. onBindViewHolder recomputes the same code for the
 * position, casts the holder and hands it the context plus the row or its payload. All three
 * methods read the same list by position, so the list must not change without the RecyclerView
 * being told.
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
import in.mineto.learnaptandroid.viewholders.ContactInfoViewHolder;
import in.mineto.learnaptandroid.viewholders.FullDataViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;
import in.mineto.learnaptandroid.viewholders.PrimaryCategoryViewHolder;
import in.mineto.learnaptandroid.viewholders.UserScrollerViewHolder;

import java.util.List;

public class OrganizationAboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View-type codes shared by the three overridden methods. RecyclerView pools recycled holders
     * by this int, so each code must stay distinct; gaps in the numbering do not matter.
     */
    final int TYPE_SECTION                  = 2;
    final int TYPE_CATEGORY                 = 3;
    /**
     * Equals the starting value in getItemViewType, so a row whose item type matches no case there
     * reports 0.
     */
    final int TYPE_BLANK                    = 0;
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
    final int TYPE_CONTACT_INFO = 19;

    /**
     * Passed to every holder binder so holders can reach resources and start work of their own.
     */
    Context context;
    /**
     * The data source read by position in getItemCount, getItemViewType and onBindViewHolder.
     */
    List<IWRecyclerItem> recyclerItems;
    /**
     * Built once from the context so that each onCreateViewHolder call reuses it.
     */
    LayoutInflater inflater;

    /**
     * Fields are set only when a non-null context is given. The list is kept by reference, not
     * copied, so edits made to it by the caller are what the adapter reads.
     */
    public OrganizationAboutAdapter(Context context, List<IWRecyclerItem> recyclerItems) {
        if(context != null) {
            this.context = context;
            this.recyclerItems = recyclerItems;
            inflater = LayoutInflater.from(context);
        }
    }


    /**
     * RecyclerView calls this with a code from getItemViewType. Each case inflates with
     * attachToRoot false, because RecyclerView attaches the row itself, while passing parent lets
     * the layout's params resolve against the list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView;
        switch (viewType){

            case TYPE_CATEGORY:
                rootView = inflater.inflate(R.layout.layout_category_list_item,parent,false);
                viewHolder = new CategoryListItemViewHolder(rootView);
                break;

            case TYPE_HSCROLLING_USERS:
                rootView = inflater.inflate(R.layout.layout_recycler_user_scroller, parent, false);
                viewHolder = new UserScrollerViewHolder(rootView);
                break;

            case TYPE_PRIMARY_CATEGORY:
                rootView = inflater.inflate(R.layout.layout_primary_category_card,parent,false);
                viewHolder = new PrimaryCategoryViewHolder(rootView);
                break;

            // CARD_ACK and ACK rows share CommonAckViewHolder but inflate different layouts, so
            // one holder class drives two looks.
            case TYPE_CARD_ACK:
                rootView = inflater.inflate(R.layout.layout_card_ack,parent,false);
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

            case TYPE_LESSON_COURSE_SCROLLER:
                rootView = inflater.inflate(R.layout.layout_recycler_scroller, parent, false);
                viewHolder = new LessonsCoursesScrollerViewHolder(rootView);
                break;

            case TYPE_STANDALONE_CARD_HEADER:
                rootView = inflater.inflate(R.layout.layout_standalone_card_header, parent, false);
                viewHolder = new CommonCardTitleViewHolder(rootView);
                break;

            case TYPE_ACK:
                rootView = inflater.inflate(R.layout.layout_ack,parent,false);
                viewHolder = new CommonAckViewHolder(rootView);
                break;

            case TYPE_FULL_BIO:
                rootView = inflater.inflate(R.layout.layout_full_data, parent, false);
                viewHolder = new FullDataViewHolder(rootView);
                break;

            case TYPE_CONTACT_INFO:
                rootView = inflater.inflate(R.layout.layout_contact_info, parent, false);
                viewHolder = new ContactInfoViewHolder(rootView);
                break;

            case TYPE_SECTION:
                rootView = inflater.inflate(R.layout.layout_full_span_category_header,parent,false);
                viewHolder = new CategoryHeaderViewHolder(rootView);
                break;
        }

        return viewHolder;
    }

    /**
     * The code is recomputed from the position rather than read from the holder. Each cast is
     * sound only while the row at this position still has the type it had when its holder was
     * made. Codes with no case here, such as loading and card end, show their layout exactly as
     * inflated. Example: an ACK row gives 17, so it is created from layout_ack and bound here with
     * its payload as text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType){

            case TYPE_SECTION:
                CategoryHeaderViewHolder headerViewHolder = (CategoryHeaderViewHolder) holder;
                headerViewHolder.attachIWItem(context,recyclerItems.get(position));
                break;

            case TYPE_CATEGORY:
                CategoryListItemViewHolder categoryListItemViewHolder = (CategoryListItemViewHolder) holder;
                categoryListItemViewHolder.attachCategory(context,recyclerItems.get(position));
                break;

            // Acknowledgement rows must carry a String payload; any other object makes this cast
            // throw ClassCastException.
            case TYPE_CARD_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String) recyclerItems.get(position).getItem());
                break;

            case TYPE_LESSON_COURSE_SCROLLER:
                LessonsCoursesScrollerViewHolder lessonsCoursesScrollerViewHolder = (LessonsCoursesScrollerViewHolder) holder;
                lessonsCoursesScrollerViewHolder.bindIWitem(context,recyclerItems.get(position));
                break;

            // Header rows must carry a CommonCardTitleOption as payload, for the same casting
            // reason.
            case TYPE_STANDALONE_CARD_HEADER:
                CommonCardTitleViewHolder cardTitleViewHolder = (CommonCardTitleViewHolder) holder;
                cardTitleViewHolder.bind(context,
                        (CommonCardTitleOption) recyclerItems.get(position).getItem());
                break;

            case TYPE_HSCROLLING_USERS:
                UserScrollerViewHolder userScrollerViewHolder = (UserScrollerViewHolder) holder;
                userScrollerViewHolder.bindIWitem(context, recyclerItems.get(position));
                break;

            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder1 = (CommonAckViewHolder) holder;
                commonAckViewHolder1.setAcknowledgement((String) recyclerItems.get(position).getItem());
                break;

            case TYPE_FULL_BIO:
                FullDataViewHolder fullDataViewHolder = (FullDataViewHolder) holder;
                fullDataViewHolder.bindIWOrganization(context, recyclerItems.get(position));
                break;

            case TYPE_CONTACT_INFO:
                ContactInfoViewHolder contactInfoViewHolder = (ContactInfoViewHolder) holder;
                contactInfoViewHolder.bindOrganization(context, recyclerItems.get(position));
                break;
        }

    }

    /**
     * One view per list entry, with no extra header or footer rows added by the adapter.
     */
    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    /**
     * Maps the row's item-type enum to a view code. Example: a CONTACT_DETAILS row returns 19,
     * which makes onCreateViewHolder inflate layout_contact_info with a ContactInfoViewHolder, and
     * onBindViewHolder then calls bindOrganization with that row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        switch (recyclerItems.get(position).getItemType()){

            case CATEGORY_SECTION:
                viewType = TYPE_SECTION;
                break;

            case CATEGORY_LIST_ITEM:
                viewType = TYPE_CATEGORY;
                break;

            case CARD_ACK:
                viewType = TYPE_CARD_ACK;
                break;

            case ACK:
                viewType = TYPE_ACK;
                break;

            case MORE_LOADING:
                viewType = TYPE_LOADING;
                break;

            case CARD_END:
                viewType = TYPE_CARD_END;
                break;

            case CATEGORY_PRIMARY_CARD:
                viewType = TYPE_PRIMARY_CATEGORY;
                break;

            case LESSONS_COURSES_SCROLLER:
                viewType = TYPE_LESSON_COURSE_SCROLLER;
                break;

            case CHILDREN_HOME:
                viewType = TYPE_CHILDREN;
                break;

            case STANDALONE_CARD_HEADER:
                viewType = TYPE_STANDALONE_CARD_HEADER;
                break;

            case HSCROLLING_USERS:
                viewType = TYPE_HSCROLLING_USERS;
                break;

            case FULL_DATA_VIEW:
                viewType = TYPE_FULL_BIO;
                break;

            case CONTACT_DETAILS:
                viewType = TYPE_CONTACT_INFO;
                break;

        }

        return viewType;
    }
}
