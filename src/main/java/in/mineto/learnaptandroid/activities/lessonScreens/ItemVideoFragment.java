package in.mineto.learnaptandroid.activities.lessonScreens;

import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.views.LPNavigationBar;

/**
 * Player page for a video item: the YouTube thumbnail card (a tap plays the video), then the
 * comments.
 */
public class ItemVideoFragment extends ItemCardFragment {

    public ItemVideoFragment() {
        super(IWRecyclerItem.ItemType.ITEM_VIDEO, LPNavigationBar.ActionState.PLAY_VIDEO);
    }

    public static ItemVideoFragment newInstance(int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        return withPositions(new ItemVideoFragment(), activeLessonIndex, sectionIndexPosition, itemIndexPosition);
    }
}
