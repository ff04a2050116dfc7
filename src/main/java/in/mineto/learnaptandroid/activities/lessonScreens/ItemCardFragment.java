package in.mineto.learnaptandroid.activities.lessonScreens;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.adapters.ItemRecyclerAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.utilities.CommentLoader;
import in.mineto.learnaptandroid.views.LPNavigationBar;

import java.util.ArrayList;

/**
 * Item page that lists the item's card (the row type the subclass gives), the new-comment row and
 * the item's comments, above the navigation bar.
 */
public abstract class ItemCardFragment extends ItemFragment {

    RecyclerView recyclerView;
    private final IWRecyclerItem.ItemType cardType;
    /**
     * The navigation bar's action for the item; null leaves it to the card (the PDF card sets it).
     */
    private final LPNavigationBar.ActionState actionState;

    ItemCardFragment(IWRecyclerItem.ItemType cardType, LPNavigationBar.ActionState actionState) {
        this.cardType = cardType;
        this.actionState = actionState;
    }

    /**
     * Puts the three positions into the arguments, under the keys ItemFragment reads.
     */
    static <T extends ItemFragment> T withPositions(T fragment, int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        Bundle args = new Bundle();
        args.putInt(ARG_LESSON_ACTIVE_INDEX, activeLessonIndex);
        args.putInt(ARG_SECTION_POSITION, sectionIndexPosition);
        args.putInt(ARG_ITEM_POSITION, itemIndexPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_card, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page a pager first shows gets its visible hint before onCreate, when registering
        // fails; it registers with its section page here (ItemPDF looks for it there).
        if (getUserVisibleHint() && getParentFragment() instanceof LPSectionItemsFragment) {
            ((LPSectionItemsFragment) getParentFragment()).setCurrentItemFragment(this);
        }
        if (actionState != null) {
            getLpNavigationBar().setActiveMode(actionState, this, false);
        }
        // The rows are built once; a recreated view gets the same adapter.
        if (recyclerItems == null) {
            recyclerItems = new ArrayList<>();
            adapter = new ItemRecyclerAdapter(getContext(), this, recyclerItems);
            addRows();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    void addRows() {
        recyclerItems.add(new IWRecyclerItem(cardType, item));
        iwNewCommentItem = new IWRecyclerItem(IWRecyclerItem.ItemType.NEW_COMMENT_ITEM, item);
        recyclerItems.add(iwNewCommentItem);
        commentLoader = new CommentLoader(this, recyclerView);
        commentLoader.startFetching();
    }
}
