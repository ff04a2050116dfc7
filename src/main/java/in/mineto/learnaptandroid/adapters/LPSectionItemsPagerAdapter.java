/*
 * Supplies one pager page per item of a single lesson section, and picks each page's fragment
 * class from the item's type string. The constructor fixes the page count from the section that
 * ActiveLessonManager holds at the given lesson and section indices. getItem reads the type from
 * the separately passed lessonPlayerItems list at the same position. Each fragment it creates
 * receives only the lesson index, section index and page position, not the item object. As a
 * FragmentStatePagerAdapter it lets the framework drop off-screen page fragments and call getItem
 * again when a page is needed.
 */
package in.mineto.learnaptandroid.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import in.mineto.learnaptandroid.activities.lessonScreens.ItemGeneric;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemImageFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemImageGalleryFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemPDFFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuestionFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemRichTextFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemVideoFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.LessonPlayerItem;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import java.util.List;

public class LPSectionItemsPagerAdapter extends FragmentStatePagerAdapter {
    List<LessonPlayerItem> lessonPlayerItems;
    LPPagerAdapter.LPPagerHolder lpPagerHolder;
    int sectionIndexPosition;
    int activeLessonIndex;
    boolean isStandalone = false;
    /**
     * Computed once in the constructor and never recomputed here, so a later change to the
     * section's item list does not change the number of pages.
     */
    int itemsCount = 0;

    public LPSectionItemsPagerAdapter(FragmentManager fm, LPPagerAdapter.LPPagerHolder lessonPlayerFragment, List<LessonPlayerItem> lessonPlayerItems, int activeLessonIndex, int sectionIndexPosition) {
        super(fm);
        this.lessonPlayerItems = lessonPlayerItems;
        lpPagerHolder = lessonPlayerFragment;
        this.activeLessonIndex = activeLessonIndex;
        this.sectionIndexPosition = sectionIndexPosition;
        // Example: activeLessonIndex 0 and sectionIndexPosition 2, whose section holds 5 items,
        // give a pager of 5 pages, positions 0 to 4.
        Section section = ActiveLessonManager.getLesson(activeLessonIndex).getSections().get(this.sectionIndexPosition);
        itemsCount = section.getItems().size();
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("Adapter", "getItem");
        ItemFragment itemFragment = null;
        // The same position that ranges over the section's items also indexes lessonPlayerItems,
        // so that list must line up with the section's items in order and length.
        LessonPlayerItem lessonPlayerItem = lessonPlayerItems.get(position);
        // Matching is exact and case-sensitive, and any unlisted type falls to ItemGeneric; a null
        // type makes the String switch throw NullPointerException.
        switch (lessonPlayerItem.getItemType()) {
            case "text":
                itemFragment = ItemRichTextFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                break;
            // quiz and word_power both produce an ItemQuizFragment, so the two types share one
            // fragment class.
            case "quiz":
                        {
                            ItemQuizFragment quizFragment = ItemQuizFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                            itemFragment = quizFragment;
                        }
                        break;
            case "word_power":
                        {
                            ItemQuizFragment wordpowerQuizFragment = ItemQuizFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                            itemFragment = wordpowerQuizFragment;
                        }
                        break;
            case "video":
                        {
                            ItemVideoFragment itemVideoFragment = ItemVideoFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                            itemFragment = itemVideoFragment;
                        }
                        break;
                    case "pdf":
                {
                    ItemPDFFragment itemPDFFragment = ItemPDFFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                    itemFragment = itemPDFFragment;
                }
                break;
            case "image":
                {
                    ItemImageFragment itemImageFragment = ItemImageFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                    itemFragment = itemImageFragment;
                }
                break;
            case "image_gallery":
                {
                    ItemImageGalleryFragment itemImageGalleryFragment = ItemImageGalleryFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                    itemFragment = itemImageGalleryFragment;
                }
                break;
            case "question":
                    {
                        ItemQuestionFragment questionFragment = ItemQuestionFragment.newInstance(activeLessonIndex, sectionIndexPosition, position);
                        itemFragment = questionFragment;
                    }
                    break;

            default:
                ItemGeneric itemGeneric = ItemGeneric.newInstance(activeLessonIndex, sectionIndexPosition, position);
                itemFragment = itemGeneric;
        }
        return itemFragment;
    }

    @Override
    public int getCount() {
        // Returns the constructor-time section count, not lessonPlayerItems.size().
        return itemsCount;
    }

    @Override
    public void notifyDataSetChanged() {
        // The superclass makes the ViewPager ask getCount again, which still returns the count
        // fixed in the constructor.
        super.notifyDataSetChanged();
        if(lpPagerHolder instanceof LessonPlayerFragment){

        }
    }

    /**
     * Only a stored flag, false unless setIsStandalone is called; getItem and getCount do not read
     * it.
     */
    public boolean isStandalone() {
        return isStandalone;
    }

    public void setIsStandalone(boolean isStandalone) {
        this.isStandalone = isStandalone;
    }
}
