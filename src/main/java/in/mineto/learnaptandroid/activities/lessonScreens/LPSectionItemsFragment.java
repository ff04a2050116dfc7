/*
 * Shows the items of one lesson section in a swipeable ViewPager with a progress bar above it. The
 * section is found through a lesson index and a player-item index passed in the fragment
 * arguments. onCreate reads the two indexes and onCreateView inflates and binds the views.
 * onViewCreated then resolves the section through ActiveLessonManager and sets up the appbar,
 * progress bar and pager adapter in that order. When the fragment becomes visible, it registers
 * itself as the current fragment of the lesson's attached player fragment, applies any page jump
 * that player has requested and marks the shown item as visited; a pending flag retries a failed
 * registration once the view exists.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.adapters.DummyPagerAdapter;
import in.mineto.learnaptandroid.adapters.LPPagerAdapter;
import in.mineto.learnaptandroid.adapters.LPSectionItemsPagerAdapter;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.views.PlayerSectionAppbar;

/**
 * items in a section
 * Use the {@link LPSectionItemsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LPSectionItemsFragment extends Fragment {

    @Bind(R.id.viewPager_items) ViewPager viewPager;

    //for progress bar
    @Bind(R.id.linear_progressHolder) LinearLayout linear_progressHolder;
    @Bind(R.id.linear_progressBack) LinearLayout linear_progressBack;
    @Bind(R.id.linear_progressCurrent) LinearLayout linear_progressCurrent;

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    static String ACTIVE_LESSON_INDEX = "activeLessonIndex";
    static String LESSON_PLAYER_ITEM_INDEX = "lessonPlayerItemIndex";

    int activeLessonIndex;
    int lessonPlayerItemIndex;
    int visitIndex = 0;

    DummyPagerAdapter dummyPagerAdapter;
    LPSectionItemsPagerAdapter lpSectionItemsPagerAdapter;
    LPPagerAdapter.LPPagerHolder lpPagerHolder;

    /**
     * Assigned only through setCurrentItemFragment; nothing in this class sets it itself.
     */
    ItemFragment currentItemFragment;
    Section section;

    Context context;

    PlayerSectionAppbar playerSectionAppbar;

    public LPSectionItemsFragment() {
        // Required empty public constructor
    }

    /**
     * The indexes go into the argument Bundle rather than a constructor because the framework
     * re-creates fragments with the empty constructor and restores only their arguments.
     */
    public static LPSectionItemsFragment newInstance(int activeLessonIndex, int playerItemIndex) {
        LPSectionItemsFragment fragment = new LPSectionItemsFragment();
        Bundle args = new Bundle();
        args.putInt(ACTIVE_LESSON_INDEX, activeLessonIndex);
        args.putInt(LESSON_PLAYER_ITEM_INDEX, playerItemIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // -1 is returned for either index when its key is missing from the arguments.
            activeLessonIndex = getArguments().getInt(ACTIVE_LESSON_INDEX, -1);
            lessonPlayerItemIndex = getArguments().getInt(LESSON_PLAYER_ITEM_INDEX, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lpsection_items, container, false);
        // Fills every @Bind field from rootView; onViewCreated and the pager listener depend on
        // these fields being set.
        ButterKnife.bind(this, rootView);
        //for playerSection appbar
        this.playerSectionAppbar = new PlayerSectionAppbar(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, viewPager is null, so scrollToRequestedPage skips its work until the view is
        // created again.
        ButterKnife.unbind(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can run before the lesson's player fragment is reachable; it then
        // sets this flag, and the registration is retried here once the view exists.
        if (isParentAttachmentPending) {

            try {
                LessonPlayerFragment lessonPlayerFragment = ActiveLessonManager.getLesson
                        (activeLessonIndex)
                        .getAttachedLessonPlayerFragment();
                lessonPlayerFragment.setCurrentFragment(this);
                Log.d("Pending attachment", "completed pending");
                isParentAttachmentPending = false;
            } catch (Exception e) {
                Log.d("Pending attachment", "Could not attach in retry");
                e.printStackTrace();
            }
        }

        // The order matters: readSectionFromParam must run first because the appbar, progress bar
        // and adapter setup all dereference section.
        readSectionFromParam();
        setupAppbar();
        setUpProgressBar();
        setupAdapter();

    }

    private void readSectionFromParam() {
        // The player item at lessonPlayerItemIndex is cast to Section, so the index must point at
        // a section entry or a ClassCastException is thrown.
        section = (Section) (ActiveLessonManager.getLesson(activeLessonIndex).getLessonPlayerItems().get
                (lessonPlayerItemIndex)).getItem();
    }

    /**
     * This sets up the total progress bar with equal segments with progress showing
     */
    private void setUpProgressBar() {
        //set full progress holder
        linear_progressHolder.setWeightSum(section.getItems().size());
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The holder's weightSum equals the item count, and the back bar's weight grows
                // with the scroll position. With 4 items and a swipe halfway from page 1 to page
                // 2, the weight is 1.5 of 4, so the bar fills 37.5% of the holder width; a width
                // of 0 lets the weight alone decide the size.
                LinearLayout.LayoutParams progressBackParams = new LinearLayout.LayoutParams(0,LinearLayout
                        .LayoutParams
                        .MATCH_PARENT, position + positionOffset);
                linear_progressBack.setLayoutParams(progressBackParams);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void setupAdapter() {
        // No adapter is set while the section's items are still unloaded, so the pager stays
        // empty.
        if (section.isItemsLoaded()) {
            // List.indexOf gives the section's position among its parent lesson's sections, or -1
            // if it is not in that list.
            int sectionIndex = section.getParentLesson().getSections().indexOf(section);
            lpSectionItemsPagerAdapter = new LPSectionItemsPagerAdapter(getChildFragmentManager(),
                    lpPagerHolder, section
                    .getChildPlayerItems(), activeLessonIndex, sectionIndex);
            viewPager.setAdapter(lpSectionItemsPagerAdapter);
            // The pager first restores the section's last visited item, and then a pending request
            // from the player fragment may override it.
            viewPager.setCurrentItem(section.getVisitItemIndex());
            scrollToRequestedPage();
        }
    }

    //region visibilityManager
    private boolean isParentAttachmentPending = false;


    /**
     * Pager adapters can call this before onCreateView, so viewPager and section may still be null
     * here; scrollToRequestedPage checks viewPager, and the later steps catch their own failures.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            scrollToRequestedPage();
            if (section != null) {
                Log.d("visibleHint: secItems", "Onscreen" + section.getTitle());
            } else Log.d("visibleHint: secItems", "Onscreen, no section found");

            try {
                LessonPlayerFragment lessonPlayerFragment = ActiveLessonManager.getLesson
                        (activeLessonIndex)
                        .getAttachedLessonPlayerFragment();
                lessonPlayerFragment.setCurrentFragment(this);


            } catch (Exception e) {
                // A missing lesson or player fragment ends up here, and onViewCreated retries the
                // registration because of this flag.
                isParentAttachmentPending = true;
                Log.d("Pending attachment", "marking true");
                e.printStackTrace();
            }
            try {
                // Marks the item on the current page; failures such as a null section or an index
                // past the item list are caught and only printed.
                getSection().getItems().get(viewPager.getCurrentItem()).markAutoCompleteOnFirstVisit(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Consumes a one-shot page request from the player fragment: it jumps to the requested index
     * and then clears the pending flag, so later calls do not repeat the jump.
     */
    public void scrollToRequestedPage() {
        if (viewPager != null) {
            LessonPlayerFragment lessonPlayerFragment = ActiveLessonManager.getLesson
                    (activeLessonIndex)
                    .getAttachedLessonPlayerFragment();
            if (lessonPlayerFragment.isRequestPending()) {
                viewPager.setCurrentItem(lessonPlayerFragment.getRequestedItemIndex());

                Log.d("I found this", "item index" + lessonPlayerFragment.getRequestedItemIndex());
                lessonPlayerFragment.setRequestPending(false);
            }
        }
    }


    /**
     * @return boolean whether has move successively
     */
    public boolean moveToNext() {
        boolean hasMoved = true;
        // The last valid page is the child item count minus one. With 5 items and the pager on
        // page 4, this returns false and the pager does not move.
        if (viewPager.getCurrentItem() < section.getChildPlayerItems().size() - 1)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        else hasMoved = false;
        return hasMoved;
    }

    /**
     * @return boolean whether has move successively
     */
    public boolean moveToBack() {
        boolean hasMoved = true;
        // On page 0 the pager does not move and false is returned to the caller.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else hasMoved = false;
        return hasMoved;
    }

    private void setupAppbar() {
        Log.d("Preparing playerItems", "setting appbar");
        try {
            // The activity comes from the lesson's player fragment and is cast to
            // AppCompatActivity. Any failure, such as a missing lesson, no attached player or a
            // different activity type, is caught, and the appbar is left unbound.
            playerSectionAppbar.bindSection((AppCompatActivity) ActiveLessonManager.getLesson(activeLessonIndex).getAttachedLessonPlayerFragment()
                            .getActivity(), ActiveLessonManager.getLesson(activeLessonIndex).getAttachedLessonPlayerFragment(),
                    section);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

// endregion


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public ItemFragment getCurrentItemFragment() {
        return currentItemFragment;
    }

    public void setCurrentItemFragment(ItemFragment currentItemFragment) {
        this.currentItemFragment = currentItemFragment;
    }

    /**
     * @return current item in the pager
     */
    public Item getCurrentItem() {
        Item item = null;
        try {
            // Returns null when there is no section, and also when any exception occurs, such as a
            // page index past the item list or an unbound pager.
            item = getSection() != null ?
                    getSection().getItems().get(viewPager.getCurrentItem
                            ()) : null;
        } catch (Exception ex) {
        }
        return item;
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }


}
