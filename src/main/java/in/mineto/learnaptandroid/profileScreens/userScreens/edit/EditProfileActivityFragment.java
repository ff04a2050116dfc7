/*
 * Hosts a profile-editing screen with a tabbed pager whose only page is a basic-info editor, plus
 * an up button that triggers back navigation. onCreateView inflates the layout and binds views;
 * onViewCreated then wires the up button, reads the requested starting tab from the launching
 * intent, starts a background refresh of user details and builds the pager. The fragment instance
 * is retained across configuration changes, while its views are rebuilt each time. The nested
 * adapter creates the basic-info page lazily and hands it a reference back to this fragment.
 */
package in.mineto.learnaptandroid.profileScreens.userScreens.edit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.DummyPagerAdapter;
import in.mineto.learnaptandroid.models.User;

public class EditProfileActivityFragment extends Fragment {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.upButton)
    ImageView imageViewUp;
    public EditProfileActivityFragment() {
    }
    EditPagerAdapter pagerAdapter;
    DummyPagerAdapter dummyPagerAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object and its adapter fields survive recreation of the activity, but
        // onCreateView and onViewCreated still run again for the new views.
        setRetainInstance(true);
    }



    /**
     * -1 means no tab was requested, and it is also the default when the intent lacks the extra.
     */
    int initTab = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Binding must come before onViewCreated, which uses imageViewUp and viewPager.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageViewUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        // Example: an extra of 0 later selects the Basic Details page, while a missing extra
        // yields -1 and leaves the pager on its first page.
        initTab =getActivity().getIntent().getIntExtra(EditProfileActivity.TARGET_TAB_INDEX,-1);
        User.updateLiveUserDetailsInBackground(getActivity());
        setupViewPagerAndTabs();
    }

    private void setupViewPagerAndTabs() {
        pagerAdapter = new EditPagerAdapter(getFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's page titles, so the adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager);

        if (initTab != -1) {
            viewPager.setCurrentItem(initTab);
        }
        viewPager.setAdapter(pagerAdapter);

    }

    public class EditPagerAdapter extends FragmentPagerAdapter {
        EditBasicInfo fragment_basicInfo;
        /**
         * Passed to the basic-info page so that page can reach its host.
         */
        EditProfileActivityFragment editFragment;


        public EditPagerAdapter(FragmentManager fm, EditProfileActivityFragment editFragment) {
            super(fm);
            this.editFragment = editFragment;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Created lazily and linked back to the hosting fragment
                    if(getFragment_basicInfo() == null) {
                        setFragment_basicInfo(EditBasicInfo.newInstance("", ""));
                        getFragment_basicInfo().setEditFragment(editFragment);
                    }
                    return getFragment_basicInfo();
            }
            // Positions other than 0 return null; getCount keeps the pager from asking for them.
            return null;
        }

        @Override
        public int getCount() {
            // A single page, so 0 is the only valid position for getItem and getPageTitle.
            return 1;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Basic Details";
            }
            // Fallback title for any position without its own case.
            return "Untitled";
        }

        public EditBasicInfo getFragment_basicInfo() {
            return fragment_basicInfo;
        }

        public void setFragment_basicInfo(EditBasicInfo fragment_basicInfo) {
            this.fragment_basicInfo = fragment_basicInfo;
        }


    }


}
