/*
 * Pages through the child images of one image gallery item inside a lesson. The constructor
 * follows the given lesson, section and item indexes to the gallery once and keeps it. The page
 * count comes from that gallery's child image list. Each page is a new PlayerImagePagerFragment
 * that gets the same indexes plus its page position, and a reference to the shared
 * ImageGalleryPlayerFragment.
 */
package in.mineto.learnaptandroid.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.PlayerImagePagerFragment;
import in.mineto.learnaptandroid.models.items.ItemImageGallery;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    int activeLessonIndex;
    int sectionPosition;
    int galleryItemPosition;
    ItemImageGallery itemImageGallery;
    ImageGalleryPlayerFragment imageGalleryPlayerFragment;

    public GalleryPagerAdapter(FragmentManager fm, int activeLessonIndex, int sectionPosition,
                               int galleryItemPosition,
                               ImageGalleryPlayerFragment imageGalleryPlayerFragment) {
        super(fm);
        this.sectionPosition = sectionPosition;
        this.activeLessonIndex = activeLessonIndex;
        this.galleryItemPosition = galleryItemPosition;
        this.imageGalleryPlayerFragment = imageGalleryPlayerFragment;
        // The lesson, section and item indexes must be valid here, because the chain of get calls
        // runs once at construction.
        this.itemImageGallery = ActiveLessonManager.getLesson(activeLessonIndex).getSections().get(sectionPosition)
                .getItems().get(galleryItemPosition).getItemImageGallery();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives indexes rather than an image, so it looks up its own image; page 2
        // gets (lesson, section, item, 2).
        PlayerImagePagerFragment playerImagePagerFragment = PlayerImagePagerFragment.newInstance(activeLessonIndex,
                sectionPosition, galleryItemPosition, position);
        playerImagePagerFragment.setImageGalleryFragment(imageGalleryPlayerFragment);
        return playerImagePagerFragment;
    }

    @Override
    public int getCount() {
        // Read live from the gallery captured in the constructor, so changes to that same child
        // list change the count.
        return itemImageGallery.getChildImages().size();
    }
}
