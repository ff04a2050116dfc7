/*
 * Shows a user's profile: a collapsing app bar with name, thumbnails, handle, short description
 * and a follow button, above tabbed pages that depend on whether the user is a published educator.
 * When the view is created it seeds shownUser from the host activity's intent and draws the app
 * bar from those values. It then either reuses an earlier fetch or asks the server for full
 * details through Retrofit. A successful fetch replaces shownUser, redraws the app bar and builds
 * the tab pager, and can jump to a tab named in the intent. The instance is retained across
 * configuration changes, so shownUser and userShowCallCompleted outlive a recreated view, and User
 * change and follow-completion callbacks keep the header current.
 */
package in.mineto.learnaptandroid.profileScreens.userScreens.show;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.profileScreens.EducatorFragment;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileActivityFragment extends Fragment implements User.UserDetailChangeListener, User.UserFollowRequestCompletedListener {
    View rootView;
    Activity mActivity;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.relative_header)
    RelativeLayout relativeHeader;
    @Bind(R.id.linear_profile_pic_holder)
    RelativeLayout linearProfilePicHolder;
    @Bind(R.id.textViewUserName)
    TextView textViewUserName;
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
    @Bind(R.id.gthumbCompressed)
    GThumb gThumbCompressed;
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
     * The profile being shown. readIntent creates it or takes it from the live user, and a
     * successful fetch or updateUserDetails later replaces it as a whole.
     */
    User shownUser;
    /**
     * Only ever set to true, in readIntent, when the intent's user id equals the cached live user
     * id.
     */
    boolean isSelf = false;
    /**
     * True once full details have arrived. It decides whether onViewCreated fetches again and
     * whether the follow button can leave its loading state.
     */
    boolean userShowCallCompleted;
    ProfileViewPagerAdapter viewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with shownUser and userShowCallCompleted, across activity
        // recreation, so a rotated screen rebuilds from the user it already fetched instead of
        // calling the server again.
        setRetainInstance(true);
        // Paired with deregisterUserChangeListener in onDestroy, so the registration follows the
        // fragment's lifetime, not its view's.
        User.registerUserChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: readIntent must run before refreshAppbar, because refreshAppbar reads
        // shownUser, and on a fresh instance that stays null until readIntent creates it.
        imageView_upButton.setOnClickListener(backClickListener);
        readIntent();
        overRideScrollListener();
        retryClickListener();
        refreshAppbar();
        // A retained instance that already has full details skips the network and rebuilds the
        // pager at once; otherwise the loading overlay is shown and a fetch starts.
        if (userShowCallCompleted)
            onUserDetailCallCompleted();
        else
            fetchUser();
    }

    private void retryClickListener() {
        // The retry icon only becomes visible after a failed or impossible fetch, so a tap on it
        // just starts fetchUser again.
        imageViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchUser();
            }
        });
    }

    private void onUserDetailCallCompleted() {
        relativeLoading.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // The adapter must be attached before scrollToTab runs, because setCurrentItem has no
        // pages to select on a pager without one.
        setupTabBars();
        // A null or empty tab extra leaves the pager on its first page.
        if (getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_TAB_REQUEST) != null && getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_TAB_REQUEST).length() != 0)
            scrollToTab(getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_TAB_REQUEST));
    }

    private void readIntent() {
        // A missing id extra gives -1, which is then compared with the cached live user id.
        int shownUserID = getActivity().getIntent().getIntExtra(ProfileActivity.EXTRA_USER_ID, -1);
        String shownUserFullName = getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_USER_FULL_NAME);
        String shownUserUserName = getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_USER_USER_NAME);
        String shownUserThumb = getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_USER_THUMB);
        String shownUserCompressedThumb = getActivity().getIntent().getStringExtra("extraCompressedThumb");
        String shownFirstName = getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_USER_FIRST_NAME);
        String shownLastName = getActivity().getIntent().getStringExtra(ProfileActivity.EXTRA_USER_LAST_NAME);
        String shownShortDesc = getActivity().getIntent().getStringExtra("extraUserShortDesc");
        // On a retained instance shownUser already exists and is reused, so the intent values
        // below are written over the object fetched earlier.
        if (shownUser == null)
            shownUser = new User();
        if (shownUserID == User.getLiveUserCachedID())
            isSelf = true;
        // For the signed-in user the live user object itself is edited, and setUserAsLiveUser
        // below stores the intent values back as the live user.
        if (isSelf())
            shownUser = User.getLiveUser(getContext());

        // Extras the caller left out come back from getStringExtra as null and are passed to these
        // setters as null.
        shownUser.setFirstName(shownFirstName);
        shownUser.setLastName(shownLastName);
        shownUser.setId(shownUserID);
        shownUser.setUsername(shownUserUserName);
        shownUser.setFullName(shownUserFullName);
        shownUser.setProfileImageUrl(shownUserThumb);
        shownUser.setShortDescription(shownShortDesc);
        shownUser.setProfileImageThumbUrl(shownUserCompressedThumb);

        if (isSelf())
            shownUser.setUserAsLiveUser(getContext());

        Log.d("ProfileVisit:", shownUser.getId() + " liveID" + User.getLiveUserCachedID());

        User.registerUserChangeListener(this);
    }

    private void fetchUser() {
        // The overlay covers the pager for the whole request; only the success path, through
        // onUserDetailCallCompleted, hides it again.
        relativeLoading.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.INVISIBLE);

        if (LearnaptUtil.isDataAdapterOn(mActivity, null)) {
            imageViewRetry.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new RetrofitHelper();
            LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(mActivity);
            // The callback arrives asynchronously and may come after the fragment has left its
            // activity.
            retrofitService.getUserDetails(shownUser.getId(), new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    // With no attached activity the result is dropped, flag included, so the next
                    // view creation fetches again instead of touching views that may be gone.
                    if (getActivity() != null) {
                        userShowCallCompleted = true;
                        // The server's object replaces the one seeded from the intent, so every
                        // field shown from now on comes from the response.
                        shownUser = user;
                        if (isSelf())
                            shownUser.setUserAsLiveUser(getContext());
                        refreshAppbar();
                        onUserDetailCallCompleted();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the loading overlay stays up, with the retry icon in place of the
                    // spinner.
                    imageViewRetry.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    LearnaptUtil.handleDefaultRetrofitError(mActivity, getView(), error);
                }
            });
        } else {
            // With no data connection no request is made; the same retry state appears, along with
            // a long toast.
            imageViewRetry.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(mActivity, getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    private void refreshAppbar() {
        // The compressed thumbnail always uses the thumb URL. The large one prefers the full image
        // URL and falls back to the thumb URL when that is null or empty.
        gThumbCompressed.loadThumbForName(shownUser.getProfileImageThumbUrl(), shownUser.getFirstName(), shownUser.getLastName());
        Log.d("ProfileHome", "CompressedURL" + shownUser.getProfileImageThumbUrl());
        Log.d("ProfileHome", "thumbRegular" + shownUser.getProfileImageUrl());

        if (shownUser.getProfileImageUrl() != null && shownUser.getProfileImageUrl().length() != 0)
            gThumb.loadThumbForName(shownUser.getProfileImageUrl(), shownUser.getFirstName(), shownUser.getLastName());
        else
            gThumb.loadThumbForName(shownUser.getProfileImageThumbUrl(), shownUser.getFirstName(), shownUser.getLastName());

        collapsingToolbarLayout.setCollapsedTitleTextColor(mActivity.getResources().getColor(R.color.appbarContentColor));
        collapsingToolbarLayout.setExpandedTitleColor(mActivity.getResources().getColor(R.color.appbarContentColor));

        collapsingToolbarLayout.setTitle(shownUser.getFullName());
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.profile_title);

        // A null or empty username hides the handle but keeps its space; otherwise it gets an at
        // sign in front, so username abc shows as @abc.
        if (shownUser.getUsername() == null || shownUser.getUsername().length() == 0)
            textViewUserName.setVisibility(View.INVISIBLE);
        else {
            textViewUserName.setVisibility(View.VISIBLE);
            textViewUserName.setText("@" + shownUser.getUsername());
        }

        textViewShortDesc.setText(shownUser.getShortDescription());
        // The follow button is worked out again on every app bar refresh, which covers fetch
        // results, updateUserDetails and user change callbacks.
        refreshFollowButton();
    }

    public boolean isSelf() {
        return isSelf;
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mActivity.onBackPressed();
        }
    };

    /**
     * Maps tab names to the fixed positions 0, 1 and 2; an unknown name leaves the current page
     * unchanged.
     */
    private void scrollToTab(String tab) {
        if (tab.equals(ProfileActivity.TAB_ABOUT))
            viewPager.setCurrentItem(0);
        else if (tab.equals(ProfileActivity.TAB_ACTIVITIES))
            viewPager.setCurrentItem(1);
        else if (tab.equals(ProfileActivity.TAB_REPORT))
            viewPager.setCurrentItem(2);
    }

    private void setupTabBars() {
        // Each call builds a new adapter from getFragmentManager(), the manager this fragment
        // belongs to. Since the adapter reads shownUser as pages are asked for, the page set
        // follows the educator status of the latest fetch.
        viewPagerAdapter = new ProfileViewPagerAdapter(getFragmentManager(), shownUser.getId(), this);
        viewPager.setAdapter(viewPagerAdapter);
        // There are at most three pages, so a limit of 3 keeps every page alive once it is created
        // and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are matched by title, not index, because Report sits at position 1 or 2
                // depending on educator status. Selecting it resets the title and collapses the
                // app bar with an animation.
                if (viewPagerAdapter.getPageTitle(position).equals(ProfileViewPagerAdapter.reportTitle)) {
                    collapsingToolbarLayout.setTitle(shownUser.getFullName());
                    appbar.setExpanded(false, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void OnUserDetailsChanged() {
        // Only the signed-in user's own profile copies from the live user, and only full name,
        // image URL, username and short description. Other profiles are just redrawn from their
        // current values.
        if (isSelf()) {
            User tempUser = User.getLiveUser(mActivity);
            shownUser.setFullName(tempUser.getFullName());
            shownUser.setProfileImageUrl(tempUser.getProfileImageUrl());
            shownUser.setUsername(tempUser.getUsername());
            shownUser.setShortDescription(tempUser.getShortDescription());
        }
        refreshAppbar();
    }

    /**
     * Marks details as loaded, so the follow button can leave its loading state. Unlike a
     * successful fetch, it neither rebuilds the pager nor hides the loading overlay.
     */
    public void updateUserDetails(User user) {
        userShowCallCompleted = true;
        shownUser = user;
        refreshAppbar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public User getShownUser() {
        return shownUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The header comes back expanded whenever the screen pauses, even if selecting Report had
        // collapsed it.
        appbar.setExpanded(true, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for resources, connectivity checks, Retrofit setup and back navigation, so those
        // paths need the fragment attached first.
        mActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        User.deregisterUserChangeListener(this);
    }

    public void overRideScrollListener() {
        // Returning true consumes every touch on the collapsing toolbar, so the toolbar's own
        // touch handling never receives those events.
        collapsingToolbarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Pages are identified by title: getPageTitle sets the order from isPublishedEducator, and
     * getItem builds the fragment for that title. A published educator gets Educator, About,
     * Report; anyone else gets About, Report.
     */
    private class ProfileViewPagerAdapter extends FragmentPagerAdapter {
        public static final String aboutTitle = "About";
        public static final String educatorTitle = "Educator";
        public static final String reportTitle = "Report";

        private final ProfileActivityFragment profileActivityFragment;
        /**
         * Fixed when the adapter is built; About and Report use this id, while Educator reads the
         * outer fragment's current shownUser.
         */
        int userID;

        public ProfileViewPagerAdapter(FragmentManager fm, int userID, ProfileActivityFragment profileActivityFragment) {
            super(fm);
            this.profileActivityFragment = profileActivityFragment;
            this.userID = userID;
        }

        @Override
        public Fragment getItem(int position) {
            // Any title other than the three known ones yields null.
            return getPageTitle(position).equals(educatorTitle) ? getEducatorFragment() : getPageTitle(position).equals(aboutTitle) ? getAboutFragment() : getPageTitle(position).equals(ProfileViewPagerAdapter.reportTitle) ? getReportFragment() : null;
        }

        public AboutFragment getAboutFragment() {
            AboutFragment aboutFragment = AboutFragment.newInstance(userID);
            aboutFragment.setParentProfileFragment(profileActivityFragment);
            return aboutFragment;
        }

        public EducatorFragment getEducatorFragment() {
            EducatorFragment educatorFragment = EducatorFragment.newInstance(getShownUser().getId(), getShownUser().getEducatorID(), getShownUser().getFullName(), "user");
            return educatorFragment;
        }

        public ReportFragment getReportFragment() {
            ReportFragment reportFragment = ReportFragment.newInstance(userID);
            return reportFragment;
        }


        @Override
        public int getCount() {
            // Read on every call: 3 pages for a published educator, 2 otherwise, matching the
            // titles below.
            return profileActivityFragment.getShownUser().isPublishedEducator() ? 3 : 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return profileActivityFragment.getShownUser().isPublishedEducator() ? educatorTitle : aboutTitle;
                case 1:
                    return profileActivityFragment.getShownUser().isPublishedEducator() ? aboutTitle : reportTitle;
                case 2:
                    return reportTitle;
            }
            // Reached for any position above 2; getItem turns this title into null.
            return "Ooops";
        }
    }

    @Override
    public void OnFollowRequestCompleted(User user) {
        refreshFollowButton();
    }

    public void refreshFollowButton() {
        // The own profile never shows the button; GONE also frees its space in the layout.
        if (!isSelf()) {
            // Until full details arrive the follow state is unknown, so the spinner shows. After
            // that, a request still in flight takes priority over the stored following flag.
            if (userShowCallCompleted) {
                if (shownUser.isFollowRequestInProgress())
                    setFollowButtonStatus(User.FOLLOW_STATUS.LOADING);
                else if (shownUser.isFollowing())
                    setFollowButtonStatus(User.FOLLOW_STATUS.FOLLOWING);
                else
                    setFollowButtonStatus(User.FOLLOW_STATUS.NOT_FOLLOWING);
            } else
                setFollowButtonStatus(User.FOLLOW_STATUS.LOADING);
        } else {
            relativeFollow.setVisibility(View.GONE);
        }
    }

    private void setFollowButtonStatus(User.FOLLOW_STATUS status) {
        switch (status) {
            // LOADING removes the listener and clickability and swaps the text for the spinner,
            // but leaves the container's visibility as it was.
            case LOADING:
                relativeFollow.setOnClickListener(null);
                relativeFollow.setClickable(false);
                textViewFollow.setVisibility(View.INVISIBLE);
                followProgressBar.setVisibility(View.VISIBLE);
                break;
            case FOLLOWING: {
                relativeFollow.setVisibility(View.VISIBLE);
                relativeFollow.setClickable(true);
                // The fragment is passed as the completion listener, so OnFollowRequestCompleted
                // redraws the button when the request ends.
                final ProfileActivityFragment fragment = this;
                relativeFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refreshing right after starting the request makes the button show at
                        // once whatever state unfollow left on shownUser.
                        shownUser.unfollow(getContext(), fragment);
                        refreshFollowButton();
                    }
                });
                relativeFollow.setBackgroundResource(R.drawable.following_button_bg_selector);
                textViewFollow.setVisibility(View.VISIBLE);
                textViewFollow.setText("Following");
                followProgressBar.setVisibility(View.INVISIBLE);
                break;
            }
            case NOT_FOLLOWING: {
                relativeFollow.setVisibility(View.VISIBLE);
                relativeFollow.setClickable(true);
                final ProfileActivityFragment fragment = this;
                relativeFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with unfollow, the button is redrawn straight away from whatever
                        // state follow left on shownUser.
                        shownUser.follow(getContext(), fragment);
                        refreshFollowButton();
                    }
                });
                // The two clickable states differ only in background selector, label and which
                // request a click starts.
                relativeFollow.setBackgroundResource(R.drawable.follow_button_bg_selector);
                textViewFollow.setVisibility(View.VISIBLE);
                textViewFollow.setText("Follow");
                followProgressBar.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }


}
