/*
 * Shows an organization's profile: a collapsing header with thumb, name, short description and a
 * follow button, above a tab pager with an About page and, for published educators, an Educator
 * page. When the view is created it seeds the organization from the launching intent and draws the
 * header from that. It then either builds the tabs from details it already holds or requests them
 * over Retrofit, showing a loading panel with a retry icon on failure. The retained instance keeps
 * the organization and its loaded flag across view recreation. The follow button's look and click
 * action are recomputed from the organization's following and in-progress state after every
 * change.
 */
package in.mineto.learnaptandroid.profileScreens.organizationScreens;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Organization;
import in.mineto.learnaptandroid.profileScreens.EducatorFragment;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ReportFragment;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the organization's follow listener, so finished follow and unfollow requests come back
 * through OnFollowRequestCompleted and redraw the button.
 */
public class ProfileActivityFragment extends Fragment implements Organization.FollowRequestCompletedListener{
    @Bind(R.id.appbar)
    AppBarLayout appbar;

    @Bind(R.id.relative_header)
    RelativeLayout relativeHeader;
    @Bind(R.id.linear_profile_pic_holder)
    RelativeLayout linearProfilePicHolder;
    @Bind(R.id.relativeFollow)
    RelativeLayout relativeFollow;
    @Bind(R.id.textViewFollow)
    TextView textViewFollow;
    @Bind(R.id.followProgressBar)
    ProgressBar followProgressBar;
    @Bind(R.id.textView_shortDesc)
    TextView textViewShortDesc;
    @Bind(R.id.imageview_retry)
    ImageView imageViewRetry;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.textViewType)
    TextView textViewOrgType;
    @Bind(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.imageView_buttonUp)
    ImageView imageView_upButton;
    @Bind(R.id.gthumb)
    GThumb gThumb;
    @Bind(R.id.relative_loading)
    RelativeLayout relativeLoading;


    /**
     * Set in onAttach; fetches, colour lookups, toasts and the back button use it instead of
     * getActivity().
     */
    Activity mActivity;
    /**
     * Starts as an organization built from intent extras and is replaced wholesale by the fetched
     * or passed-in object; the header, the follow button and the tab adapter all read from it.
     */
    Organization shownOrganization;
    View rootView;
    ProfileViewPagerAdapter viewPagerAdapter;
    /**
     * Becomes true once full details arrive from the network or through updateOrganizationDetails.
     * Until then the follow button stays in LOADING, and with the retained instance the flag lets
     * a recreated view skip the fetch.
     */
    boolean userShowCallCompleted = false;

    public ProfileActivityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps shownOrganization and userShowCallCompleted when the
        // activity is recreated, which is what lets onViewCreated rebuild the tabs without a new
        // request.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_organization_profile, container, false);
        // Fills the @Bind fields from the new root view; every method below assumes this has run.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView_upButton.setOnClickListener(backClickListener);
        // readIntent must run before refreshAppbar, which dereferences shownOrganization. Drawing
        // the header first shows the name and thumb from the extras while the details load.
        readIntent();
        overRideScrollListener();
        retryClickListener();
        refreshAppbar();
        // A retained instance that already holds the details only rebuilds the tabs; otherwise a
        // request is made.
        if(userShowCallCompleted){
            onOrganizationDetailCallCompleted();
        }
        else{
            fetchOrganization();
        }
    }

    private void retryClickListener() {
        imageViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchOrganization();
            }
        });
    }

    /**
     * Hides the loading panel and builds the pager. After that, a non-null, non-empty
     * EXTRA_TAB_REQUEST extra selects a tab through scrollToTab.
     */
    private void onOrganizationDetailCallCompleted() {
        relativeLoading.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        setupTabBars();

        if(getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_TAB_REQUEST)!=null && getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_TAB_REQUEST).length()!=0){
            scrollToTab(getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_TAB_REQUEST));
        }
    }

    private void readIntent() {
        // A missing id extra yields -1, and that value is sent to the details request as is.
        int shownOrganizationID=getActivity().getIntent().getIntExtra(ProfileActivity.EXTRA_ORGANIZATION_ID,-1);
        String shownOrganizationFullName =getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_ORGANIZATION_FULL_NAME);
        String shownOrganizationThumb=getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_ORGANIZATION_THUMB);
        String shownShortDesc=getActivity().getIntent().getStringExtra("extraORGANIZATIONShortDesc");
        // A retained organization is reused rather than replaced, but its name, id, thumb and
        // short description are overwritten with the extras each time the view is created.
        if(shownOrganization==null){
            shownOrganization=new Organization();
        }
        shownOrganization.setName(shownOrganizationFullName);
        shownOrganization.setId(shownOrganizationID);
        shownOrganization.setOrganizationImageThumbUrl(shownOrganizationThumb);
        shownOrganization.setShortDescription(shownShortDesc);
    }

    /**
     * Puts the loading panel over the pager. If LearnaptUtil reports data available, the retry
     * icon gives way to a spinner and details are requested; otherwise the retry icon and a toast
     * appear at once and no request is made.
     */
    private void fetchOrganization() {
        relativeLoading.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        if(LearnaptUtil.isDataAdapterOn(mActivity,null)){
            imageViewRetry.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            RetrofitHelper retrofitHelper=new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService=RetrofitHelper.getRetrofitService(mActivity);


            learnaptRetrofitService.getOrganizationDetails(shownOrganization.getId(), new Callback<Organization>() {
                @Override
                public void success(Organization receivedOrganization, Response response) {
                    // The callback can arrive after the fragment has left its activity, and this
                    // check skips the update in that case.
                    if(getActivity()!=null){
                        userShowCallCompleted =true;
                        shownOrganization = receivedOrganization;
                        refreshAppbar();
                        onOrganizationDetailCallCompleted();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Showing the retry icon again lets its click listener restart
                    // fetchOrganization; the loading panel stays over the pager.
                    imageViewRetry.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    LearnaptUtil.handleDefaultRetrofitError(mActivity,getView(),error);

                }
            });
        }
        else{
            imageViewRetry.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(mActivity,getString(R.string.error_learnapt_connection_unavailable),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Redraws the header from shownOrganization: the thumb through GThumb from URL and name, the
     * toolbar title and its colours, a fixed type label, the short description, and last the
     * follow button.
     */
    private void refreshAppbar() {

        gThumb.loadThumbForName(shownOrganization.getOrganizationImageThumbUrl(),shownOrganization.getName());

        collapsingToolbarLayout.setCollapsedTitleTextColor(mActivity.getResources().getColor(R.color.appbarContentColor));
        collapsingToolbarLayout.setExpandedTitleColor(mActivity.getResources().getColor(R.color.appbarContentColor));
        collapsingToolbarLayout.setTitle(shownOrganization.getName());
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.profile_title);


        textViewOrgType.setText("Organization");

        textViewShortDesc.setText(shownOrganization.getShortDescription());
        refreshFollowButton();
    }

    /**
     * Only TAB_ABOUT has an effect, selecting position 0; any other value leaves the current page.
     */
    private void scrollToTab(String tab) {

        if(tab.equals(ProfileActivity.TAB_ABOUT)){
            viewPager.setCurrentItem(0);
        }
    }
    private void setupTabBars() {

            // Each call creates a new adapter with the organization id of that moment. An
            // offscreen limit of 3 exceeds the two pages at most, so no page is dropped while
            // swiping.
            viewPagerAdapter = new ProfileViewPagerAdapter(getFragmentManager(),shownOrganization.getId(),this);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);

    }

    View.OnClickListener backClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mActivity.onBackPressed();
        }
    };

    /**
     * Lets other code hand over a complete organization: it marks the details as loaded and
     * redraws the header and follow button, but it does not rebuild the tabs.
     */
    public void updateOrganizationDetails(Organization user) {
        userShowCallCompleted =true;
        shownOrganization = user;
        refreshAppbar();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public Organization getShownOrganization() {
        return shownOrganization;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-expands the app bar whenever the fragment pauses, so the header is open on return.
        appbar.setExpanded(true,true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Consuming every touch on the collapsing toolbar keeps the toolbar's own touch handling from
     * running.
     */
    public void overRideScrollListener(){
        collapsingToolbarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The pages depend on isPublishedEducator: a published educator gets Educator at 0 and About
     * at 1, otherwise About alone sits at 0. getItem maps a position to its title and the title to
     * a fragment, so the two methods must agree.
     */
    private class ProfileViewPagerAdapter extends FragmentPagerAdapter {

        public static final String educatorTitle ="Educator";
        public static final String aboutTitle ="About";
        private final ProfileActivityFragment profileActivityFragment;
        int userID;

        public ProfileViewPagerAdapter(FragmentManager fm,int userID,ProfileActivityFragment profileActivityFragment) {
            super(fm);
            this.profileActivityFragment=profileActivityFragment;
            this.userID =userID;
        }

        @Override
        public Fragment getItem(int position) {

                // Example: for a published educator, position 1 has the title About, so an
                // AboutFragment is returned; a placeholder title matches neither branch and yields
                // null.
                if(getPageTitle(position).equals(educatorTitle)){
                    return getEducatorFragment();
            }
            else if(getPageTitle(position).equals(aboutTitle)){
                return getAboutFragment();
            }
            return null;
        }

        public AboutFragment getAboutFragment(){
            AboutFragment aboutFragment=AboutFragment.newInstance(userID);
            aboutFragment.setParentProfileFragment(profileActivityFragment);
            return aboutFragment;
        }

        public EducatorFragment getEducatorFragment(){
            // Reads the outer fragment's current organization rather than userID, passing its id,
            // educator id, name and the fixed type string "organization".
            EducatorFragment educatorFragment=EducatorFragment.newInstance(getShownOrganization().getId(),getShownOrganization().getEducatorId(),getShownOrganization().getName(),"organization");
            return educatorFragment;
        }


        public ReportFragment getReportFragment(){
            ReportFragment reportFragment=ReportFragment.newInstance(userID);
            return reportFragment;
        }

        @Override
        public int getCount() {
            // Recomputed on each call from the current organization, so the count follows any
            // later change to isPublishedEducator.
            return profileActivityFragment.getShownOrganization().isPublishedEducator() ? 2 : 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position){
                case 0:
                    title=profileActivityFragment.getShownOrganization().isPublishedEducator() ? educatorTitle : aboutTitle;
                    break;
                case 1:
                    if (profileActivityFragment.getShownOrganization().isPublishedEducator()){
                        title=aboutTitle;
                    }
                    else{
                        // Position 1 exists only for published educators; this placeholder title
                        // makes getItem return null.
                        title="Ooops";
                    }
                    break;
                default:
                    title="Ooops";
                    break;
            }
            return title;
        }
    }


    @Override
    public void OnFollowRequestCompleted(Organization user) {
        refreshFollowButton();
    }

    public void refreshFollowButton(){
        // Before the details load, the follow state is unknown, so the button stays in LOADING.
        // After they load, a request in progress takes precedence over the following flag.
        if(userShowCallCompleted){
            //UserShowCallCompleted
            if(shownOrganization.isFollowRequestInProgress()){
                setFollowButtonStatus(Organization.FOLLOW_STATUS.LOADING);
            }
            else{
                if(shownOrganization.isFollowing()){
                    setFollowButtonStatus(Organization.FOLLOW_STATUS.FOLLOWING);
                }
                else{
                    setFollowButtonStatus(Organization.FOLLOW_STATUS.NOT_FOLLOWING);
                }
            }
        }
        else{
            setFollowButtonStatus(Organization.FOLLOW_STATUS.LOADING);
        }
    }

    private void setFollowButtonStatus(Organization.FOLLOW_STATUS status) {
        switch (status){
            case LOADING:
                // Clearing the listener and clickability stops repeated taps while a request or
                // the details are pending.
                relativeFollow.setOnClickListener(null);
                relativeFollow.setClickable(false);
                textViewFollow.setVisibility(View.INVISIBLE);
                followProgressBar.setVisibility(View.VISIBLE);
                break;
            case NOT_FOLLOWING:
                relativeFollow.setVisibility(View.VISIBLE);
                relativeFollow.setClickable(true);
                // The local copy lets the anonymous listener pass this fragment as the follow
                // callback, since inside the listener this would refer to the listener.
                final ProfileActivityFragment fragment = this;
                relativeFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shownOrganization.follow(getContext(),  fragment);
                        // Redrawing right after follow shows LOADING if follow has marked a
                        // request in progress; the final state arrives later through
                        // OnFollowRequestCompleted.
                        refreshFollowButton();
                    }
                });
                relativeFollow.setBackgroundResource(R.drawable.follow_button_bg_selector);
                textViewFollow.setVisibility(View.VISIBLE);
                textViewFollow.setText("Follow");
                followProgressBar.setVisibility(View.INVISIBLE);
                break;
            case FOLLOWING:
                relativeFollow.setVisibility(View.VISIBLE);
                relativeFollow.setClickable(true);
                final ProfileActivityFragment fragment1 = this;

                relativeFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the follow case: unfollow reports back to this fragment, and the
                        // immediate refresh reflects any in-progress flag.
                        shownOrganization.unfollow(getContext(), fragment1);
                        refreshFollowButton();
                    }
                });
                relativeFollow.setBackgroundResource(R.drawable.following_button_bg_selector);
                textViewFollow.setVisibility(View.VISIBLE);
                textViewFollow.setText("Following");
                followProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
