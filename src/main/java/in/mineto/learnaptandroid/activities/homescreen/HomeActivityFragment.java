/*
 * Builds the home screen's top-level navigation: five tabs backed by a ViewPager of fragment
 * pages, with tinted tab icons that show the current page. onCreateView inflates the layout, binds
 * the views and registers for user-detail changes. onViewCreated then loads the tint colors and
 * sets up the adapter, tabs, icons and listeners, in that order, because the tabs come from the
 * adapter. The page-change listener and the tab-select listener both recolor icons, so the tint
 * stays in step whether the user swipes or taps. OnUserDetailsChanged switches the notification
 * tab icon between pending and plain forms, using the live user's unread count.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.explorefragments.TrendingFragment;
import in.mineto.learnaptandroid.models.User;

public class HomeActivityFragment extends Fragment implements User.UserDetailChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.tablayout_parent)
    TabLayout tabLayout_parent;
    @Bind(R.id.viewpager_parent)
    ViewPager viewPager_parent;
    @Bind(R.id.appbar_logo)
    ImageView appBarLogo;
    @Bind(R.id.button_startupWizard)
    Button button_startupWizard;
    /**
     * Stays null until setupViewPagerAndTab runs from onViewCreated.
     */
    ParentPagerAdapter parentPagerAdapter = null;
    /**
     * Because the instance is retained, onCreate runs once for the fragment, while onCreateView
     * and onViewCreated run again for each new view, so the pager, adapter and tabs are rebuilt
     * each time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);    //Retain the instance of this Fragment. So that a new fragment is not created on Configuration change, like while rotating the screen.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        HomeActivity.setCurrentFragment(this); //Assign this fragment which is currently in the front
        // Registered so that OnUserDetailsChanged can refresh the notification tab icon when the
        // live user's details change.
        User.registerUserChangeListener(this);

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @Bind fields from rootView; onViewCreated uses them right after.
        ButterKnife.bind(this, rootView);
        // Gives the logo a transition name so a shared-element transition using the same name can
        // animate it between screens.
        ViewCompat.setTransitionName(appBarLogo, "transition_logo");
        return rootView;
    }

    private void onViewLoaded() {
        // The resource colors replace the field defaults, and they must be loaded before
        // setupViewPagerAndTab, because setIconsToTab reads them.
        colorActive = getContext().getResources().getColor(R.color.appbarContentColor);
        colorInactive = getContext().getResources().getColor(R.color.appbarContentInactiveColor);
        // The pager has five pages, so a limit of 5 keeps every page alive and switching tabs
        // never recreates one.
        viewPager_parent.setOffscreenPageLimit(5);
        setupViewPagerAndTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for fresh user details in the background; a change then reaches
        // OnUserDetailsChanged.
        User.updateLiveUserDetailsInBackground(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewLoaded();
    }

    private void setupViewPagerAndTab() {
        parentPagerAdapter = new ParentPagerAdapter(getFragmentManager());
        viewPager_parent.setAdapter(parentPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so tabs
        // exist only after this call and setIconsToTab must follow it.
        tabLayout_parent.setupWithViewPager(viewPager_parent);
        viewPager_parent.addOnPageChangeListener(viewPageChangeListener);
        setIconsToTab();
        tabLayout_parent.setOnTabSelectedListener(tabSelectListener);
    }

    private void setIconsToTab() {
        //set the initial icons for the tab
        try {
            // Indices 0 to 4 follow the adapter's page order; if a tab or icon is missing, the
            // NullPointerException skips the rest and is only logged.
            tabLayout_parent.getTabAt(0).setIcon(R.drawable.ic_home_white_24dp);
            tabLayout_parent.getTabAt(1).setIcon(R.drawable.ic_tile_explore_white_small);
            tabLayout_parent.getTabAt(2).setIcon(R.drawable.ic_search_white_24dp);
            // The same unread-count test as in OnUserDetailsChanged picks the notification icon.
            if (User.getLiveUser(getContext()).getUnreadNotificationsCount() > 0) {
                tabLayout_parent.getTabAt(3).setIcon(R.drawable.ic_notifications_pending_white_24dp);
            } else {
                tabLayout_parent.getTabAt(3).setIcon(R.drawable.ic_notifications_white_24dp);
            }
            tabLayout_parent.getTabAt(4).setIcon(R.drawable.ic_menu_white_24dp);
            //set the initial color filter
            tabLayout_parent.getTabAt(0).getIcon().setColorFilter(colorActive, PorterDuff.Mode.MULTIPLY);
            // Only tab 0 gets colorActive, since the pager opens on page 0. MULTIPLY over a white
            // icon yields the filter color itself; for example, 0x74FFFFFF gives white at about
            // 45% opacity.
            tabLayout_parent.getTabAt(1).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            tabLayout_parent.getTabAt(2).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            tabLayout_parent.getTabAt(3).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            tabLayout_parent.getTabAt(4).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fallback tints, overwritten in onViewLoaded by the resource colors.
     */
    int colorActive = Color.WHITE;
    int colorInactive = 0x74FFFFFF;

    //Reset all the color filters to default/inactive
    private void resetTabFilterColor() {
        try {
            // Used by onPageSelected before it lights the single current tab.
            tabLayout_parent.getTabAt(0).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            tabLayout_parent.getTabAt(1).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            tabLayout_parent.getTabAt(2).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            tabLayout_parent.getTabAt(3).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            tabLayout_parent.getTabAt(4).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    //Pager Adapter for ViewPager
    private class ParentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Each getItem call stores the fragment it creates in the matching field, replacing any
         * earlier one.
         */
        private StreamFragment streamFragment = null;
        private ExploreFragment exploreFragment = null;
        private TrendingFragment trendingFragment = null;
        private MainHomeFragment mainHomeFragment = null;
        private SearchFragment searchFragment = null;
        private NotificationFragment notificationFragment = null;
        private MenuFragment menuFragment = null;

        public ParentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page order must match setIconsToTab and getPageTitle: 0 home, 1 trending, 2
            // search, 3 notifications, 4 menu.
            switch (position) {
                case 0:
                    mainHomeFragment = new MainHomeFragment();
                    return mainHomeFragment;
                case 1:
                    trendingFragment = new TrendingFragment();
                    return trendingFragment;
                case 2:
                    searchFragment = SearchFragment.newInstance();
                    return searchFragment;
                case 3:
                    notificationFragment = new NotificationFragment();
                    return notificationFragment;
                case 4:
                    menuFragment = new MenuFragment();
                    return menuFragment;
                default:
                    // The pager asks only for positions below getCount, so 5 and above are never
                    // requested.
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of tab indices that setIconsToTab and resetTabFilterColor
            // touch.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Kept only for positions outside 0 to 4.
            String title = "Unnamed";
            switch (position) {
                case 0:
                    title = getActivity().getResources().getString(R.string.parent_tab_home);
                    break;
                case 1:
                    title = getActivity().getResources().getString(R.string.parent_tab_explore);
                    break;
                case 2:
                    title = getActivity().getResources().getString(R.string.parent_tab_search);
                    break;
                case 3:
                    title = getActivity().getResources().getString(R.string.parent_tab_notification);
                    break;
                case 4:
                    title = getActivity().getResources().getString(R.string.parent_tab_menu);
                    break;
            }
            return title;
        }
    }

    ViewPager.OnPageChangeListener viewPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Resetting all tabs first leaves exactly one icon lit; for example, moving from page
            // 0 to page 1 dims tab 0 and then tints tab 1.
            resetTabFilterColor();
            tabLayout_parent.getTabAt(position).getIcon().setColorFilter(colorActive, PorterDuff.Mode.MULTIPLY);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    TabLayout.OnTabSelectedListener tabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // setCurrentItem then fires onPageSelected for a new page, which resets the tints and
            // lights this same tab again, so both paths agree.
            tab.getIcon().setColorFilter(colorActive, PorterDuff.Mode.MULTIPLY);
            viewPager_parent.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Dims the tab that was left, so only the newly selected tab keeps colorActive.
            tab.getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Returns null until onCreateView has bound the views.
     */
    public ViewPager getViewPager_parent() {
        return viewPager_parent;
    }

    public TabLayout getTabLayout_parent() {
        return tabLayout_parent;
    }

    @Override
    public void OnUserDetailsChanged() {
        //Change the notification icon based on the presence of unread notifications.
        try {
            // setIcon puts in a new drawable, and the tint set on the old one does not carry over,
            // so the second block applies the tint again.
            if (User.getLiveUser(getContext()).getUnreadNotificationsCount() > 0) {
                tabLayout_parent.getTabAt(3).setIcon(R.drawable.ic_notifications_pending_white_24dp);
            } else {
                tabLayout_parent.getTabAt(3).setIcon(R.drawable.ic_notifications_white_24dp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs even if the icon update failed, so the tint reflects the current page whatever
        // the first block did.
        try {
            if (viewPager_parent.getCurrentItem() == 3) {   // If the current tab is notification tab set color filter to active if the  icon is change.
                tabLayout_parent.getTabAt(3).getIcon().setColorFilter(colorActive, PorterDuff.Mode.MULTIPLY);
            } else {
                tabLayout_parent.getTabAt(3).getIcon().setColorFilter(colorInactive, PorterDuff.Mode.MULTIPLY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
