package in.mineto.learnaptandroid.activities.lessonScreens;

import in.mineto.learnaptandroid.models.IWRecyclerItem;

/**
 * Player page for a PDF item: the PDF card, which downloads the file through ItemPDF and opens it
 * (the card also sets the navigation bar's action), then the comments.
 */
public class ItemPDFFragment extends ItemCardFragment {

    public ItemPDFFragment() {
        super(IWRecyclerItem.ItemType.ITEM_PDF, null);
    }

    public static ItemPDFFragment newInstance(int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        return withPositions(new ItemPDFFragment(), activeLessonIndex, sectionIndexPosition, itemIndexPosition);
    }
}
