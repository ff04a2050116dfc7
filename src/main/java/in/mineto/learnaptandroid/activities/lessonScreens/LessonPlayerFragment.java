package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.LPPagerAdapter;
import in.mineto.learnaptandroid.adapters.LessonPlayerDrawerAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.LessonPlayerItem;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson player: a pager over the lesson's player items (a title page and an items page for
 * each section, then the lesson end) and a drawer listing the sections and their items. It
 * attaches itself to the active lesson, and the pages reach it through that lesson.
 */
public class LessonPlayerFragment extends Fragment implements LPPagerAdapter.LPPagerHolder {

    /**
     * Intent extras: the section and item positions to open (-1 for none), or the finish page.
     */
    static final String EXTRA_SECTION_POSITION = "sectionPos";
    static final String EXTRA_ITEM_POSITION = "itemPos";
    static final String EXTRA_LAND_ON_FINISH_SCREEN = "landOnFinishScreen";

    DrawerLayout drawerLayout;
    ViewPager viewPager;
    RecyclerView recyclerViewDrawer;

    int activeLessonIndex;
    Lesson activeLesson;
    LPPagerAdapter lpPagerAdapter;
    LessonPlayerDrawerAdapter drawerAdapter;
    List<IWRecyclerItem> drawerItems;
    Fragment currentFragment;

    /**
     * An item index for the items page about to show; that page applies it once and clears it.
     */
    boolean requestPending = false;
    int requestedItemIndex;

    public LessonPlayerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeLessonIndex = getActivity().getIntent().getIntExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, -1);
        activeLesson = ActiveLessonManager.getLesson(activeLessonIndex);
        // Lesson reads both references: one to refresh the drawer, one to expand a loaded section.
        activeLesson.setAttachedLessonPlayer(this);
        activeLesson.setAttachedLessonPlayerFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lesson_player, container, false);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawerLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        recyclerViewDrawer = (RecyclerView) rootView.findViewById(R.id.recyclerView_drawer);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDrawer();
        lpPagerAdapter = new LPPagerAdapter(getChildFragmentManager(), this, activeLessonIndex);
        viewPager.setAdapter(lpPagerAdapter);
        // A recreated screen keeps the page the pager restores.
        if (savedInstanceState == null) {
            Intent intent = getActivity().getIntent();
            if (intent.getBooleanExtra(EXTRA_LAND_ON_FINISH_SCREEN, false)) {
                scrollToLessonFinishScreen();
            } else {
                setPageItem(intent.getIntExtra(EXTRA_SECTION_POSITION, -1), intent.getIntExtra(EXTRA_ITEM_POSITION, -1));
            }
        }
    }

    private void setupDrawer() {
        drawerItems = new ArrayList<>();
        for (Section section : activeLesson.getSections()) {
            IWRecyclerItem sectionRow = new IWRecyclerItem(IWRecyclerItem.ItemType.DRAWER_SECTION, section);
            section.setRepresentedDrawerItem(sectionRow);
            drawerItems.add(sectionRow);
            if (section.isExpandedInDrawer()) {
                addItemRows(section);
            }
        }
        drawerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_FINISH_LINK, activeLesson));
        drawerAdapter = new LessonPlayerDrawerAdapter(getContext(), this, drawerItems);
        recyclerViewDrawer.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewDrawer.setAdapter(drawerAdapter);
    }

    /**
     * Puts the item rows of a loaded section right below its section row. The first option of
     * each row tells whether it is the section's last.
     */
    private void addItemRows(Section section) {
        if (!section.isItemsLoaded()) {
            return;
        }
        int index = drawerItems.indexOf(section.getRepresentedDrawerItem()) + 1;
        List<Item> items = section.getItems();
        for (int i = 0; i < items.size(); i++) {
            IWRecyclerItem itemRow = new IWRecyclerItem(IWRecyclerItem.ItemType.DRAWER_ITEM, items.get(i));
            List<Object> options = new ArrayList<>();
            options.add(i == items.size() - 1);
            itemRow.setOptions(options);
            drawerItems.add(index + i, itemRow);
        }
    }

    private void removeItemRows(Section section) {
        int index = drawerItems.indexOf(section.getRepresentedDrawerItem()) + 1;
        while (index < drawerItems.size() && drawerItems.get(index).getItemType() == IWRecyclerItem.ItemType.DRAWER_ITEM) {
            drawerItems.remove(index);
        }
    }

    public void expandSection(Section section) {
        section.setIsExpandedInDrawer(true);
        // Rows already shown are replaced, so a section loaded again is not listed twice.
        removeItemRows(section);
        addItemRows(section);
        drawerAdapter.notifyDataSetChanged();
    }

    public void collapseSection(Section section) {
        section.setIsExpandedInDrawer(false);
        removeItemRows(section);
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * With itemIndex -1 the section's title page opens; otherwise its items page, at that item. A
     * negative section index opens the first page.
     */
    public void setPageItem(int sectionIndex, int itemIndex) {
        if (sectionIndex < 0 || itemIndex < 0) {
            viewPager.setCurrentItem(Math.max(Section.getPlayerTitleIndexForSectionPosition(sectionIndex), 0));
        } else {
            requestedItemIndex = itemIndex;
            requestPending = true;
            viewPager.setCurrentItem(Section.getPlayerSectionItemIndexForSectionPosition(sectionIndex));
            // An items page already on screen gets no new visibility hint, so it is told here.
            if (currentFragment instanceof LPSectionItemsFragment
                    && ((LPSectionItemsFragment) currentFragment).getSection() == activeLesson.getSections().get(sectionIndex)) {
                ((LPSectionItemsFragment) currentFragment).scrollToRequestedPage();
            }
        }
        drawerLayout.closeDrawers();
    }

    public void scrollToNextItem() {
        if (currentFragment instanceof LPSectionItemsFragment && ((LPSectionItemsFragment) currentFragment).moveToNext()) {
            sendCurrentItem();
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Moving back into a section's items page lands on its last item.
     */
    public void scrollToBackItem() {
        if (currentFragment instanceof LPSectionItemsFragment && ((LPSectionItemsFragment) currentFragment).moveToBack()) {
            sendCurrentItem();
            return;
        }
        int target = viewPager.getCurrentItem() - 1;
        if (target < 0) {
            return;
        }
        LessonPlayerItem lpItem = activeLesson.getLessonPlayerItems().get(target);
        if (lpItem.getItemType().equals("sectionItems") && ((Section) lpItem.getItem()).getItems().size() > 0) {
            requestedItemIndex = ((Section) lpItem.getItem()).getItems().size() - 1;
            requestPending = true;
        }
        viewPager.setCurrentItem(target, true);
    }

    public void scrollToLessonFinishScreen() {
        viewPager.setCurrentItem(lpPagerAdapter.getCount() - 1);
        drawerLayout.closeDrawers();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onPause() {
        super.onPause();
        sendCurrentItem();
    }

    /**
     * The item on screen becomes the lesson's current item, the one "Resume" opens; it is sent as
     * the learner moves and when the player is left.
     */
    private void sendCurrentItem() {
        if (currentFragment instanceof LPSectionItemsFragment) {
            Item item = ((LPSectionItemsFragment) currentFragment).getCurrentItem();
            if (item != null) {
                activeLesson.setCurrentItemDetails(getContext(), item.getParentSection().getId(), item.getId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeLesson.setAttachedLessonPlayer(null);
        activeLesson.setAttachedLessonPlayerFragment(null);
    }

    @Override
    public Lesson getActiveLesson() {
        return activeLesson;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
        sendCurrentItem();
    }

    public LessonPlayerDrawerAdapter getDrawerAdapter() {
        return drawerAdapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getRequestedItemIndex() {
        return requestedItemIndex;
    }

    public boolean isRequestPending() {
        return requestPending;
    }

    public void setRequestPending(boolean requestPending) {
        this.requestPending = requestPending;
    }
}
