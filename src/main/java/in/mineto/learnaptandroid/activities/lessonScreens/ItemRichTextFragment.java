/*
 * Gives the generic item-card page the rich-text row type and the rich-text navigation action;
 * ItemCardFragment then builds the card, the new-comment row and the comments.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.views.LPNavigationBar;

/**
 * Player page for a text item: its html card, then the comments.
 */
public class ItemRichTextFragment extends ItemCardFragment {

    public ItemRichTextFragment() {
        // The first value picks the card row added first, and the second sets the navigation bar's
        // mode once the view is made.
        super(IWRecyclerItem.ItemType.RICH_TEXT, LPNavigationBar.ActionState.RICH_TEXT);
    }

    public static ItemRichTextFragment newInstance(int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        // The three positions go into the arguments rather than fields, so a page the system
        // recreates finds the same item again.
        return withPositions(new ItemRichTextFragment(), activeLessonIndex, sectionIndexPosition, itemIndexPosition);
    }
}
