/*
 * Shows a card with a title and a horizontally scrolling list of users, fed by an IWRecyclerItem
 * of type HSCROLLING_USERS. generateIWRecyclerItem builds such an item, with a
 * CommonCardTitleOption as its first option. bindIWitem reads the item back, passing that option
 * to the title holder and the user list to a nested RecyclerView. The list given to
 * UserHScrollerAdapter is currentUsers. smoothRefresh edits it in place and sends matching remove,
 * insert and move notifications, so later binds update rows one by one instead of rebuilding the
 * adapter.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.UserHScrollerAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;

import java.util.ArrayList;
import java.util.List;

public class UserScrollerViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.linear_course_holder)
    LinearLayout linearHolder;

    @Bind(R.id.cardTitleHolder)
    RelativeLayout cardTitleHolder;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created on the first bind that receives a non-empty list; it stays null until then.
     */
    UserHScrollerAdapter scrollerAdapter;
    List<User> currentUsers = null;

    Context context;

    CommonCardTitleViewHolder cardTitleViewHolder;

    public UserScrollerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Built from cardTitleHolder, which ButterKnife.bind has just filled, so the bind call
        // must come first.
        cardTitleViewHolder = new CommonCardTitleViewHolder(cardTitleHolder);
    }

    /**
     * The title option is placed at index 0 of the options list, which is where setHeader reads
     * it.
     */
    public static IWRecyclerItem generateIWRecyclerItem(List<User> users,
                                                        int headerHolderDrawable,
                                                        String headerHolderText,
                                                        String headerActionText,
                                                        View.OnClickListener headerActionTextOnClicklListener
                                                        ){

        IWRecyclerItem iwRecyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.HSCROLLING_USERS, users);

        CommonCardTitleOption commonCardTitleOption
                = new CommonCardTitleOption(headerHolderDrawable,headerHolderText,headerActionText,headerActionTextOnClicklListener);

        List<Object> options = new ArrayList<>();
        options.add(commonCardTitleOption);

        iwRecyclerItem.setOptions(options);

        return iwRecyclerItem;
    }

    /**
     * The first bind with a non-empty list creates the adapter and keeps a copy of that list as
     * currentUsers. Later binds merge the new list into it. A null or empty list leaves the inner
     * list unchanged. The header is set on every bind.
     */
    public void bindIWitem(final Context context, final IWRecyclerItem iwRecyclerItem){
        final List<User> users = (List<User>) iwRecyclerItem.getItem();

        setHeader(context, iwRecyclerItem);

        if(currentUsers == null && users != null && users.size() > 0){
            this.context = context;
            this.currentUsers = new ArrayList<>(users);
            scrollerAdapter = new UserHScrollerAdapter(context, currentUsers);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Nested scrolling is turned off so this horizontal list does not take part in the
            // outer list's nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(scrollerAdapter);
        } else {
            if(users != null && users.size() > 0){
                smoothRefresh(users);
            }
        }
    }

    /**
     * A null or empty options list, or a first option of another type, makes the lookup throw. The
     * exception is swallowed, and the title holder is then bound with null.
     */
    private void setHeader(final Context context, final IWRecyclerItem iwRecyclerItem){

        CommonCardTitleOption commonCardTitleOption = null;
        try {
            commonCardTitleOption = (CommonCardTitleOption) iwRecyclerItem.getOptions().get(0);
        } catch (Exception e){

        }
        cardTitleViewHolder.bind(context, commonCardTitleOption);
    }

    /**
     * Two passes reorder currentUsers to match newList, comparing users by getId with ==. Example:
     * current [A,B,C] and new [C,A,D]. Pass one removes B at index 1, leaving [A,C]. Pass two
     * finds C at 1 and moves it to 0, giving [C,A]. A is already at 1. D is not found and is
     * inserted at 2, giving [C,A,D].
     */
    private void smoothRefresh(List<User> newList){
        int currentUserIndex;
        if(currentUsers != null){
            //Removing items from currentList thet is not in new list
            for (int i=currentUsers.size()-1; i>=0; i--){
                User currentAdapterUser = currentUsers.get(i);
                boolean isAlsoInReceivedList = false;
                for(int j=0; j<newList.size();j++){
                    if(newList.get(j).getId() == currentAdapterUser.getId()){
                        isAlsoInReceivedList = true;
                        break;
                    }
                }

                // Walking from the end keeps the indices of unvisited entries valid after a
                // removal. Each removal is reported at the index it had at that moment.
                if(!isAlsoInReceivedList) {
                    currentUsers.remove(i);
                    scrollerAdapter.notifyItemRemoved(i);
                }
            }

            //Adding new items to currentList and moving existing ones to their new position
            for(int i=0; i< newList.size(); i++){
                User user = newList.get(i);
                currentUserIndex = getUserIndexInList(currentUsers, user);
                if(currentUserIndex == -1){
                    currentUsers.add(i, user);
                    scrollerAdapter.notifyItemInserted(i);
                } else {
                    // Positions before i already match newList, so a found user sits at i or
                    // later, and moving it to i leaves those positions untouched. The entry
                    // becomes the newly received User object, but only a move is reported to the
                    // adapter.
                    if(currentUserIndex != i){
                        currentUsers.remove(currentUserIndex);
                        currentUsers.add(i, user);
                        scrollerAdapter.notifyItemMoved(currentUserIndex, i);
                    }
                }
            }

            // Scrolls back to the first user after every refresh, including one that changed
            // nothing.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Linear search by id. It returns the first matching index, or -1 when the user is absent,
     * which smoothRefresh treats as a new user to insert.
     */
    private int getUserIndexInList(List<User> list,User user){
        int index = -1;
        for(int i=0; i<list.size(); i++){
            if(list.get(i).getId() == user.getId()){
                index = i;
                break;
            }
        }
        return index;
    }
}
