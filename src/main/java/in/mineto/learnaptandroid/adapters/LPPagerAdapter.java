/*
 * Supplies one pager fragment for each LessonPlayerItem of a lesson. The constructor fetches the
 * item list once from ActiveLessonManager by lesson index, and getCount is that list's size.
 * getItem picks the fragment class from each item's type string and falls back to a generic item
 * fragment that wraps the item's payload.
 */
package in.mineto.learnaptandroid.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.mineto.learnaptandroid.activities.lessonScreens.ItemGeneric;
import in.mineto.learnaptandroid.activities.lessonScreens.LPSectionItemsFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.LPSectionTitleFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonFinishFragment;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.LessonPlayerItem;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import java.util.List;

public class LPPagerAdapter extends FragmentPagerAdapter {

    LPPagerHolder lpPagerHolder;
    int activeLessonIndex = 0;
    List<LessonPlayerItem> lessonPlayerItems;

    public interface LPPagerHolder{
        Lesson getActiveLesson();
    }

    public LPPagerAdapter(FragmentManager fm, LPPagerHolder lpPagerHolder, int activeLessonIndex) {
        super(fm);
        this.activeLessonIndex = activeLessonIndex;
        this.lpPagerHolder = lpPagerHolder;
        // Fetched once here. Later getItem and getCount calls read this reference instead of
        // asking ActiveLessonManager again.
        this.lessonPlayerItems = ActiveLessonManager.getLesson(activeLessonIndex).getLessonPlayerItems();
    }

    @Override
    public Fragment getItem(int position) {

        LessonPlayerItem lpItem = lessonPlayerItems.get(position);
        // Section-item and section-title pages receive the lesson index and their page position,
        // while the lesson-end page receives only the index. Any other type string must carry an
        // Item payload, since the default branch casts to Item.
        switch (lpItem.getItemType()){
            case "sectionItems":
                return  LPSectionItemsFragment.newInstance(activeLessonIndex,position);
            case "sectionTitles":
                return LPSectionTitleFragment.newInstance(activeLessonIndex,position);
            case "lessonEnd":
                return LessonFinishFragment.newInstance(activeLessonIndex);
                default:
                    ItemGeneric generic = new ItemGeneric();
                    generic.setItem((Item) lpItem.getItem());
                    return generic;
        }
    }

    @Override
    public int getCount() {
        return lessonPlayerItems.size();
    }


    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }
}
