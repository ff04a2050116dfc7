/*
 * Shows one course's home screen: a collapsing app bar with cover image, rating, author and a play
 * or pay button, followed by three tabs (overview, lessons, dashboard). The course is never stored
 * here; getActiveCourse looks it up in ActiveCourseManager by the index read from the launching
 * intent. Loading is a chain driven by loadNextItem and a set of boolean flags. Each step sets its
 * flag and calls loadNextItem again, moving from setup to an app bar refresh, a network fetch of
 * course details, a second app bar refresh and finally the tab pager. A fetch failure sets
 * isIntrrupted, which turns the chain into the retry screen, and the retry icon restarts
 * everything from reloadEntirePage.
 */
package in.mineto.learnaptandroid.activities.courseScreens;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllReviewsActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the views bound by ButterKnife plus the loading flags. The inner pager adapter writes the
 * fragments it creates back into the three protected fragment fields.
 */
public class CourseHomeActivity extends AppCompatActivity {

    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.linear_container)
    LinearLayout linearContainer;
    @Bind(R.id.imageView_coverImage)
    ImageView imageViewCoverImage;
    @Bind(R.id.textView_appbar_lessons_count)
    TextView textViewAppbarLessonsCount;
    @Bind(R.id.linear_details)
    LinearLayout linearDetails;
    @Bind(R.id.textView_subtitle)
    TextView textViewSubtitle;
    @Bind(R.id.textViewAuthor)
    TextView textViewAuthor;
    @Bind(R.id.linearLayoutStarHolder)
    LinearLayout linearLayoutStarHolder;
    @Bind(R.id.imageViewStar1)
    ImageView imageViewStar1;
    @Bind(R.id.imageViewStar2)
    ImageView imageViewStar2;
    @Bind(R.id.imageViewStar3)
    ImageView imageViewStar3;
    @Bind(R.id.imageViewStar4)
    ImageView imageViewStar4;
    @Bind(R.id.imageViewStar5)
    ImageView imageViewStar5;
    @Bind(R.id.textView_rating)
    TextView textViewRating;
    @Bind(R.id.relativePlay)
    RelativeLayout relativePlay;
    @Bind(R.id.textViewPlay)
    TextView textViewPlay;
    @Bind(R.id.imagePlayButton)
    ImageView imagePlayButton;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.imageView_button_up)
    ImageView imageViewButtonUp;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.progressBar_hor)
    ProgressBar progressBarHor;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @Bind(R.id.relative_show_holder)
    RelativeLayout relativeShowHolder;
    @Bind(R.id.show_progress)
    ProgressBar showProgress;
    @Bind(R.id.imageView_retry)
    ImageView imageViewRetry;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Position of the course in ActiveCourseManager, or -1 when the intent carries no index. It is
     * passed to the fragments and the reviews screen so they all look up the same course.
     */
    int activeCourseIndex;
    /**
     * These are loaded in defineAnimations during setScreenInitially, which runs before the app
     * bar listeners that trigger showFABButton and showPlayButton are registered.
     */
    private Animation showFABanim, hideFABanim;
    private Animation showPlayAnim;
    /**
     * Set by CourseHomePagerAdapter.getItem when it builds each page and null until then, which is
     * why onRatingChanged checks overviewFragment before using it.
     */
    protected OverviewFragment overviewFragment;
    protected LessonsListFragment lessonsListFragment;
    protected DashboardFragment dashboardFragment;
    CourseHomePagerAdapter pagerAdapter;
    /**
     * Kept so refreshAppBar can remove the listener it added on its previous run before adding a
     * new one. Without this, each refresh, including those after onResume, would stack another
     * listener.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * Loading-chain state, all cleared by resetAllFlags. initSetup, initAppRefresh,
     * showDataFetched, appbarRefreshAfterShowData and pagerInitiated mark finished steps, in that
     * order. Once set, isIntrrupted overrides them all and sends loadNextItem to the retry screen.
     */
    boolean pagerInitiated,showDataFetched,appbarRefreshAfterShowData,isIntrrupted,initAppRefresh,initSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_home);
        Log.d("OnCreate", "Course home");
        // Binding must follow setContentView so the ids exist in the view tree; every later call
        // in this class uses the bound fields.
        ButterKnife.bind(this);
        // Posted so setTitleMargins runs after the first layout pass, when coordinatorLayout has a
        // measured width. Called directly here, getWidth would still return 0.
        coordinatorLayout.post(new Runnable() {
            @Override
            public void run() {
                setTitleMargins();
            }
        });
        // The menu is inflated before the chain starts; because showDataFetched is still false,
        // refreshFavouriteIcon hides the favourite item.
        setupMenuIcon();
        reloadEntirePage();
        Log.d("Course","Point1");
    }

    /**
     * Starts or restarts the chain: it re-reads the index, shows the loading UI and clears all
     * flags, so loadNextItem begins again at setScreenInitially. Both onCreate and the retry icon
     * call this.
     */
    private void reloadEntirePage() {
        Log.d("Course","Point2");
        readIntent();
        Log.d("Course","Point3");
        resetShowLoadingScreen();
        Log.d("Course","Point5");
        resetAllFlags();
        Log.d("Course","Point6");
        loadNextItem();
    }

    // Runs the next pending loading step; the steps call back here when they finish.
    private void loadNextItem() {
        // isIntrrupted is tested first so a failed fetch ends the chain immediately, whatever
        // steps remain.
        if(isIntrrupted){
            showRetry();
        }
        else
        if(!initSetup){
            Log.d("Course","Point7");
            setScreenInitially();
        }
        else
        if(!initAppRefresh){
            Log.d("Course","Point8");
            // The flag is set before refreshAppBar because refreshAppBar calls loadNextItem at its
            // end. If the flag were set afterwards, that call would re-enter this branch without
            // end.
            initAppRefresh=true;
            refreshAppBar();
        }
        else
        if(!showDataFetched){
            Log.d("Course","Point9");
            // fetchShowData sets showDataFetched only in its success callback, so the chain pauses
            // here until the network answers.
            fetchShowData();
        }
        else
        if(!appbarRefreshAfterShowData){
            Log.d("Course","Point10");
            // The second refresh redraws the app bar with the fetched details; this time the play
            // button and favourite icon are shown, since both depend on showDataFetched.
            appbarRefreshAfterShowData=true;
            refreshAppBar();
        }
        else
        if(!pagerInitiated){
            Log.d("Course","Point11");
            setupViewPager();
        }
    }

    /**
     * Wires the up and retry icons and loads the animations. On a retry this runs again, replacing
     * the click listeners and reloading the animations.
     */
    private void setScreenInitially() {
        imageViewButtonUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadEntirePage();
            }
        });
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white_text));
        // Set before calling loadNextItem so the chain moves on to the first app bar refresh.
        initSetup=true;
        defineAnimations();
        loadNextItem();
    }

    private void setupViewPager() {
        Log.d("Course","Point12");
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        // Set before the adapter exists, so any later loadNextItem call leaves the pager alone.
        pagerInitiated=true;
        Log.d("Course","Point13");
        pagerAdapter=null;
        pagerAdapter = new CourseHomePagerAdapter(getSupportFragmentManager(),this);
        // With three pages, a limit of 2 keeps every page's fragment attached from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // The tab labels come from getPageTitle: Overview, Lessons and Dashboard.
        tabLayout.setupWithViewPager(viewPager);
        Log.d("Course","Point14");
        // A course already started opens on the Lessons tab at index 1; otherwise the pager stays
        // on Overview.
        if(getActiveCourse().isStarted()){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Final state of the chain on failure: both progress indicators and the pager are hidden, and
     * the scroll view with the retry icon is shown.
     */
    private void showRetry() {
        progressBarHor.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        showProgress.setVisibility(View.GONE);
        imageViewRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Loads course details through Retrofit's callback form and merges them into the course with
     * updateBasicDetails. The offline branch and the failure callback both set isIntrrupted, so
     * loadNextItem shows the retry screen; only success sets showDataFetched.
     */
    private void fetchShowData() {
        if(LearnaptUtil.isDataAdapterOn(this,null)){
            RetrofitHelper.getRetrofitService(this).getCourseShowData(getActiveCourse().getId(), new Callback<Course>() {
                @Override
                public void success(Course showDetail, Response response) {
                    getActiveCourse().updateBasicDetails(showDetail);
                    showDataFetched=true;
                    loadNextItem();
                }

                @Override
                public void failure(RetrofitError error) {
                    isIntrrupted=true;
                    loadNextItem();
                }
            });
        } else
        {
            isIntrrupted=true;
            loadNextItem();
        }
    }

    /**
     * Fills the app bar from the course's current state and re-registers its listeners. It runs
     * twice in the chain and again after each silent update. Anything thrown while filling is
     * printed and the rest of the try block is skipped, but loadNextItem still runs at the end.
     */
    private void refreshAppBar() {
        try {
            setTitleMargins();
            collapsingToolbar.setTitle(getActiveCourse().getName());
            textViewSubtitle.setText(getActiveCourse().getShortDescription());
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.appbarContentColor));
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.lessonHeaderAppearance);

            // Lesson count text: 0 gives "No lesson", 1 gives "1 lesson", and 4 gives "4 lessons".
            if (getActiveCourse().getPublishedLessonsCount() == 0)
                textViewAppbarLessonsCount.setText("No lesson");
            else if (getActiveCourse().getPublishedLessonsCount() == 1)
                textViewAppbarLessonsCount.setText("1 lesson");
            else
                textViewAppbarLessonsCount.setText(getActiveCourse().getPublishedLessonsCount() + " lessons");

            toolbar.setSubtitle(getActiveCourse().getShortDescription());
            Picasso.with(this).load(getActiveCourse().getCoverImageUrl()).into(imageViewCoverImage);
            refreshFavouriteIcon();
            // Removing the previous listener first keeps a single offset listener however many
            // times this method runs.
            appbar.removeOnOffsetChangedListener(offsetChangedListener);
            offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the app bar is fully expanded and becomes more
                    // negative as it collapses. For example, at -120 the FAB hides and at -400 it
                    // shows.
                    if (verticalOffset > -300) {
                        showFABButton(false);
                    } else {
                        showFABButton(true);
                    }
                }
            };
            appbar.addOnOffsetChangedListener(offsetChangedListener);
            // The FAB and the app bar's play area share one handler.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFABClicked();
                }
            });
            relativePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFABClicked();
                }
            });
            refreshRatingStars();
            // The author line is "By " plus the publisher name, or blank when the publisher is
            // null.
            if (getActiveCourse().getPublisherName() != null)
                textViewAuthor.setText("By " + getActiveCourse().getPublisherName());
            else
                textViewAuthor.setText("");
            refreshPlayButton();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        loadNextItem();
    }

    /**
     * A paid course asks the course to prompt for an app update instead of opening a lesson; a
     * free course opens its current lesson.
     */
    public void onFABClicked() {
        if(getActiveCourse()!=null) {
            if (getActiveCourse().isPaid()) {
                getActiveCourse().promptForAppUpdate(this);
            } else {
                launchCurrentLesson();
            }
        }
    }

    private void launchCurrentLesson(){
        Lesson lesson=getActiveCourse().getCurrentLesson();
        // If there is no current lesson, only a toast is shown and nothing opens.
        if(lesson!=null){
            LessonHomeActivity.openLesson(this,lesson);
        } else {
            Toast.makeText(this,"Please wait until lessons list is loaded.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress stats are refreshed on every resume. The background re-fetch runs only after
        // the chain's own fetch has succeeded, so the two fetches do not overlap.
        if(getActiveCourse()!=null) {
            getActiveCourse().updateProgressStats();
        }
        if(showDataFetched==true) {
            updateShowDataSilently();
        }
    }

    /**
     * Starts UpdateSilentlyAsync. The user sees nothing whether it succeeds or fails, and an
     * exception while starting it is only printed.
     */
    private void updateShowDataSilently() {
        try {
            UpdateSilentlyAsync updateSilentlyAsync = new UpdateSilentlyAsync();
            updateSilentlyAsync.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing animates only when the FAB is not already visible and details have been fetched, so
     * scrolling before the fetch does not bring it in. Hiding animates only when the FAB is
     * visible. The listeners set in defineAnimations make the actual visibility changes.
     */
    public void showFABButton(boolean show) {
        if(show){
            if (fab.getVisibility() != View.VISIBLE && showDataFetched==true) {
                fab.startAnimation(showFABanim);
            }
        } else
        {
            if (fab.getVisibility() == View.VISIBLE) {
                fab.startAnimation(hideFABanim);
            }
        }
    }

    private void setupMenuIcon() {
        toolbar.inflateMenu(R.menu.menu_course_home);
        toolbar.getMenu().findItem(R.id.action_mark_fav).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onFavouriteButtonClicked();
                return true;
            }
        });
        refreshFavouriteIcon();
    }

    /**
     * Flips the local favourite state and icon immediately, then sends the change to the server.
     * When offline, it only shows a toast and leaves the state unchanged.
     */
    private void onFavouriteButtonClicked() {
        if(getActiveCourse().isFavourited()){
            if (LearnaptUtil.isDataAdapterOn(this, null)) {
                getActiveCourse().setFavourited(false);
                refreshFavouriteIcon();
                getActiveCourse().markAsUnfavoriteToServer(this, this);
            } else {
                Toast.makeText(this, "Please turn on adapter in order to connect to the Internet", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (LearnaptUtil.isDataAdapterOn(this, null)) {
                getActiveCourse().setFavourited(true);
                refreshFavouriteIcon();
                getActiveCourse().markAsFavoriteToServer(this, this);
            } else {
                Toast.makeText(this, "Please turn on adapter in order to connect to the Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The favourite item stays hidden until details are fetched; after that, its icon follows
     * isFavourited.
     */
    public void refreshFavouriteIcon() {
        if(showDataFetched) {
            toolbar.getMenu().findItem(R.id.action_mark_fav).setVisible(true);
            if (getActiveCourse().isFavourited()) {
                toolbar.getMenu().findItem(R.id.action_mark_fav).setIcon(R.drawable.ic_app_fav_filled);
            } else {
                toolbar.getMenu().findItem(R.id.action_mark_fav).setIcon(R.drawable.ic_app_fav_unfilled);
            }
        } else
        {
            toolbar.getMenu().findItem(R.id.action_mark_fav).setVisible(false);
        }
    }

    private void refreshRatingStars() {
        // The rating is shown in parentheses, for example "(4.5)" for a rating of 4.5. The five
        // star images are then handed to LearnaptUtil.setRatingStar in order 1 to 5.
        textViewRating.setText("(" + getActiveCourse().getRating() + ")");
        List<ImageView> stars = new ArrayList<>();
        stars.add(imageViewStar1);
        stars.add(imageViewStar2);
        stars.add(imageViewStar3);
        stars.add(imageViewStar4);
        stars.add(imageViewStar5);
        LearnaptUtil.setRatingStar(this, getActiveCourse().getRating(), stars, false);
        // Tapping the stars opens all reviews for the same course index.
        linearLayoutStarHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllReviewsActivity.launchForCourse(getBaseContext(),activeCourseIndex);
            }
        });
    }

    /**
     * Before the fetch the play area is kept invisible. After it, the label reads "Recent lesson"
     * for a started course or "First lesson" otherwise. A paid course overrides that label with
     * its visible price and switches both the play icon and the FAB to the payment icon. In either
     * case showPlayButton(true) is called.
     */
    private void refreshPlayButton() {
        if(showDataFetched==false){
            relativePlay.setVisibility(View.INVISIBLE);
        } else {
            if (getActiveCourse() != null) {
                if (getActiveCourse().isStarted()) {
                    textViewPlay.setText("Recent lesson");
                } else {
                    textViewPlay.setText("First lesson");
                }
            }
            if(getActiveCourse() != null) {
                if (getActiveCourse().isPaid()) {
                    textViewPlay.setText(getActiveCourse().getVisiblePrice());
                    imagePlayButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_white_24dp));
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_white_24dp));
                    showPlayButton(true);
                }
            }
            if(showDataFetched==true) {
                showPlayButton(true);
            }
        }
    }

    /**
     * Showing fades the area in through showPlayAnim, whose start listener makes it visible, and
     * is skipped if it is already visible; hiding is immediate.
     */
    public void showPlayButton(boolean show) {
        if(show==true){
            if (relativePlay.getVisibility() != View.VISIBLE) {
                relativePlay.startAnimation(showPlayAnim);
            }
        }
        else{
            relativePlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears every chain flag, including isIntrrupted, so the next loadNextItem starts over at
     * setScreenInitially.
     */
    private void resetAllFlags() {
        initAppRefresh=false;
        showDataFetched=false;
        appbarRefreshAfterShowData=false;
        pagerInitiated=false;
        isIntrrupted=false;
        initSetup=false;
    }

    /**
     * Loading layout: the pager and retry icon are hidden, and both progress bars and the scroll
     * view are shown. It is the reverse of showRetry for those views.
     */
    private void resetShowLoadingScreen() {
        viewPager.setVisibility(View.GONE);
        progressBarHor.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.VISIBLE);
        showProgress.setVisibility(View.VISIBLE);
        imageViewRetry.setVisibility(View.GONE);
    }

    /**
     * The overview's rating cards are refreshed only if that page has already been created.
     */
    public void onRatingChanged() {
        refreshRatingStars();
        if(overviewFragment!=null){
            overviewFragment.refreshRatingCards();
        }
    }

    /**
     * In landscape only, the expanded title starts at half the coordinator width plus 6 dp
     * converted to pixels. For example, if the width is 1200 and the conversion gives 12.0, the
     * float goes through its text "12.0" to the int 12, giving a margin of 612. In portrait the
     * margin is left unchanged.
     */
    private void setTitleMargins(){
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float floatMargin=LearnaptUtil.convertDpToPixel(6,this);
            Double doubleMargin=Double.parseDouble(""+floatMargin);
            int extraMargin=doubleMargin.intValue();
            collapsingToolbar.setExpandedTitleMarginStart(coordinatorLayout.getWidth()/2+extraMargin);
        }
    }

    private void readIntent() {
        // The index defaults to -1 when the extra is missing; in that case a toast is shown and
        // onBackPressed is called.
        activeCourseIndex = getIntent().getIntExtra(ActiveCourseManager.EXTRA_ACTIVE_COURSE_INDEX, -1);
        getActiveCourse().setAttachedHomeActivity(this);
        if (activeCourseIndex == -1) {
            Toast.makeText(this, "No active index available", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * The course is looked up on every call rather than cached, so each method sees whatever
     * course ActiveCourseManager holds at this index.
     */
    public Course getActiveCourse() {
        return ActiveCourseManager.getCourse(activeCourseIndex);
    }

    /**
     * The show animations make their view visible when they start, so the view can be seen while
     * animating in. The hide animation sets the FAB to GONE only when it ends, so the FAB stays
     * visible while animating out.
     */
    private void defineAnimations() {
        showFABanim = AnimationUtils.loadAnimation(this, R.anim.fab_show);
        showFABanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fab.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        showPlayAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        showPlayAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                relativePlay.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideFABanim = AnimationUtils.loadAnimation(this, R.anim.fab_hide);
        hideFABanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fab.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Hides only the horizontal progress bar; the chain does not touch it again after this.
     */
    public void onAllLessonListCompleted() {
        progressBarHor.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the course to clean up once this activity is destroyed.
        getActiveCourse().cleanup();
    }

    public void onShowLessonListClicked() {
        // Switches the pager to the Lessons tab at index 1.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    /*************
     * Inner Classes
     ****************/

    class UpdateSilentlyAsync extends AsyncTask<Object, Object, Course> {
        /**
         * Makes the blocking getCourseShowDataAsync call off the UI thread. When offline or on any
         * exception it returns null without reporting the cause, and onPostExecute still runs with
         * that null.
         */
        @Override
        protected Course doInBackground(Object... params) {
            Course showDetail = null;
            try {
                if (LearnaptUtil.isDataAdapterOn(getBaseContext(), null)) {
                    showDetail = RetrofitHelper.getRetrofitService(getBaseContext()).getCourseShowDataAsync(getActiveCourse().getId());
                }
            } catch (Exception ex) {
            }
            return showDetail;
        }

        /**
         * Back on the UI thread, this merges the details, redraws the app bar, and refreshes the
         * dashboard's own rating and the overview's rating cards through the course. An exception
         * at any step is printed and the remaining steps are skipped.
         */
        @Override
        protected void onPostExecute(Course showDetail) {
            super.onPostExecute(showDetail);
            try {
                getActiveCourse().updateBasicDetails(showDetail);
                refreshAppBar();
                getActiveCourse().getAttachedDashboard().refreshSelfRating();
                getActiveCourse().getAttachedOverviewFragment().refreshRatingCards();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates the three tabs on demand and stores each new fragment in the activity's matching
     * field so the activity can call into it later.
     */
    class CourseHomePagerAdapter extends FragmentPagerAdapter {
        CourseHomeActivity courseHomeActivity;

        public CourseHomePagerAdapter(FragmentManager fm, CourseHomeActivity courseHomeActivity) {
            super(fm);
            this.courseHomeActivity = courseHomeActivity;
        }

        public CourseHomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0, 1 and 2 map to overview, lessons and dashboard, each created with the
         * course index so it reads the same course. Any other position returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    courseHomeActivity.overviewFragment = OverviewFragment.newInstance(courseHomeActivity.activeCourseIndex);
                    fragment = courseHomeActivity.overviewFragment;
                    break;
                case 1:
                    courseHomeActivity.lessonsListFragment = LessonsListFragment.newInstance(courseHomeActivity.activeCourseIndex);
                    fragment = courseHomeActivity.lessonsListFragment;
                    break;
                case 2:
                    courseHomeActivity.dashboardFragment = DashboardFragment.newInstance(courseHomeActivity.activeCourseIndex);
                    fragment = courseHomeActivity.dashboardFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This count must match the three cases handled in getItem and getPageTitle.
            return 3;
        }

        /**
         * Positions outside 0 to 2 get the title "Untitled".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String c="Untitled";
            switch(position){
                case 0:
                    c="Overview";
                    break;
                case 1:
                    c="Lessons";
                    break;
                case 2:
                    c="Dashboard";
                    break;
            }
            return c;
        }
    }
}
