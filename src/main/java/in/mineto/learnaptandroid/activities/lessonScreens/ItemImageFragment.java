package in.mineto.learnaptandroid.activities.lessonScreens;

import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.views.LPNavigationBar;

/**
 * Player page for an image item: the image card (a tap opens it full screen), then the comments.
 */
public class ItemImageFragment extends ItemCardFragment {

    public ItemImageFragment() {
        super(IWRecyclerItem.ItemType.ITEM_IMAGE, LPNavigationBar.ActionState.IMAGE_FULL_SCREEN);
    }

    public static ItemImageFragment newInstance(int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        return withPositions(new ItemImageFragment(), activeLessonIndex, sectionIndexPosition, itemIndexPosition);
    }
}
