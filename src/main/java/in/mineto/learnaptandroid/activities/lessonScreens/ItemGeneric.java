package in.mineto.learnaptandroid.activities.lessonScreens;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.views.LPNavigationBar;

/**
 * Player page for an item of a type this app has no page for: its title and a notice, with the
 * navigation bar's action hidden.
 */
public class ItemGeneric extends ItemCardFragment {

    public ItemGeneric() {
        super(null, LPNavigationBar.ActionState.HIDE_ACTION);
    }

    public static ItemGeneric newInstance(int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        return withPositions(new ItemGeneric(), activeLessonIndex, sectionIndexPosition, itemIndexPosition);
    }

    /**
     * For a page made without arguments; ItemFragment then keeps this item.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    void addRows() {
        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.FULL_SPAN_HEADER, item.getTitle()));
        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK, getString(R.string.item_not_supported)));
    }
}
