/*
 * Runs the lesson home screen: a collapsing app bar with cover image, title, rating stars, author
 * and course name, a play button with a matching FAB, and a three-tab pager of overview, content
 * index and dashboard child fragments. The lesson is looked up on each use through an index into
 * ActiveLessonManager, read from the launching intent, and the fragment registers itself on that
 * lesson. onViewCreated builds the views and fetches the lesson's detail data; a successful fetch
 * merges into the Lesson and rebuilds the header. onSectionItemsLoaded unlocks the play controls
 * and can auto-launch a pending target item. Each route into LessonPlayer or LessonReport first
 * checks for a paid parent course, and shows an update dialog instead when one is found.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllReviewsActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayer;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonReport;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LessonHomeActivityFragment extends Fragment {
    public static String TAG = "LessonHomeActivity";

    /**
     * Set in onAttach and used for Retrofit, Picasso and intents, so it is null before the
     * fragment is attached.
     */
    Context mContext;


    //region UI Components

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.fab)
    FloatingActionButton fab;

    @Bind(R.id.progressBar_hor)
    ProgressBar progressBar_hor;

    @Bind(R.id.frame_overlay)
    FrameLayout frame_overlay;

    @Bind(R.id.textView_overlay_lessonName)
    TextView textView_overlayLessonName;

    @Bind(R.id.textView_subtitle)
    TextView textView_subtitle;

    @Bind(R.id.imageView_coverImage)
    ImageView imageView_coverImage;

    @Bind(R.id.imageView_button_up)
    ImageView imageView_upButton;

    @Bind(R.id.relativePlay)
    RelativeLayout relativePlay;

    @Bind(R.id.textViewPlay)
    TextView textViewPlay;

    @Bind(R.id.imagePlayButton)
    ImageView imagePlayButton;

    @Bind(R.id.textView_rating)
    TextView textViewRating;

    @Bind(R.id.imageViewStar1)
    ImageView ratingStar1;

    @Bind(R.id.imageViewStar2)
    ImageView ratingStar2;

    @Bind(R.id.imageViewStar3)
    ImageView ratingStar3;

    @Bind(R.id.imageViewStar4)
    ImageView ratingStar4;

    @Bind(R.id.imageViewStar5)
    ImageView ratingStar5;

    @Bind(R.id.textViewAuthor)
    TextView textViewAuthor;

    @Bind(R.id.linearLayoutStarHolder)
    LinearLayout linearRatingHolder;

    @Bind(R.id.textViewCourseName)
    TextView textViewCourseName;

    @Bind(R.id.linearCourseNameHolder)
    LinearLayout linearLayoutCourseNameHolder;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;

    //endregion

    LessonHomePagerAdapter lessonHomePagerAdapter;

    /**
     * Created in defineAnimations. Their listeners change visibility at the start of a show and at
     * the end of a hide, so each view is visible for the whole animation.
     */
    private Animation showFABanim, showPlayAnim, hideFABanim;
    /**
     * A value of -1 means no target. Section positions are one-based here: onSectionItemsLoaded
     * subtracts 1 before calling launchLessonPlayerForItemPosition, so a target position of 3
     * opens section index 2. The value is only set from outside, through the setters.
     */
    int targetSectionPosition = -1;
    int targetItemPosition = -1;
    /**
     * Read from intent extras in onViewCreated. This class only checks whether both differ from
     * -1, to decide if the overlay frame covers the screen while a target item is pending.
     */
    int targetSectionIndex = -1;
    int targetItemIndex = -1;
    private int targetSubItemPosition;

    /**
     * Gates the play button, the FAB and resumeWhereLeft. It is set by the first
     * onSectionItemsLoaded call, or at once when the lesson's sections are already loaded, and
     * never cleared.
     */
    boolean atleastOneSectionItemLoaded = false;
    /**
     * Goes true once the player or finish screen has been launched, or at once when there is no
     * target. While it is false, onViewCreated and onResume keep the overlay frame shown. Because
     * the instance is retained, the flag survives rotation.
     */
    boolean wasTargetItemLaunched = false;

    /**
     * Index into ActiveLessonManager. getActiveLesson and the child pages resolve the lesson from
     * it on each call.
     */
    int activeLessonIndex;

    /**
     * Child pages, created lazily by LessonHomePagerAdapter.getItem. Each may still be null when
     * this fragment calls into it, so every such call is null-checked.
     */
    LessonOverviewFragment overviewFragment;
    ContentIndexFragment contentIndexFragment;
    DashboardFragment dashboardFragment;

    /**
     * Set true only by a successful getLessonShowData response. It decides whether the favourite
     * icon is visible and whether loadLessonShowDetails fetches again or just reloads the content
     * index.
     */
    boolean isLessonShowDetailLoaded = false;
    
    Drawable manuFavIcon;

    /**
     * Strong reference to the cover download target, which Picasso itself holds only weakly.
     */
    private Target coverTarget;

    /**
     * onParentCourseEnrolled replays whichever pending request is set, checked in this order: a
     * section and item pair, then a report type, then the finish link. Launching the player or
     * report resets them.
     */
    private int requestedSectionPositionBeforeEnroll = -1;
    private int requestedItemPositionBeforeEnroll = -1;
    boolean requestedForFinishLinkBeforeEnroll = false;
    /**
     * The last paid-course dialog shown. onParentCourseEnrolled dismisses it, and only replays a
     * pending request when it is non-null.
     */
    Dialog d;
    AlertDialog.Builder builder;
    private String requestedTypeBeforeEnroll = null;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public LessonHomeActivityFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this object, with its flags, targets and child fragment fields, across
        // configuration changes. onCreateView and onViewCreated still run again on the new
        // activity and rebind the views.
        setRetainInstance(true);
    }

    /**
     * The expanded title margin depends on orientation and view width, so it is recomputed for the
     * new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setTitleMargins();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lesson_home, container, false);

        ButterKnife.bind(this, rootView);

        // Before layout the root has no width, and getView() is not yet set while onCreateView
        // runs. Posting defers setTitleMargins until after the first layout pass, when both are
        // available.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                setTitleMargins();
            }
        });

        return rootView;
    }

    /**
     * Flips the flag locally and redraws the icon before sending the change to the server, so the
     * icon responds at once. Without a data connection it only shows a toast and leaves the state
     * unchanged.
     */
    private void onFavouriteButtonClicked() {
        if (getActiveLesson().isFavourited()) {
            if (LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                getActiveLesson().setFavourited(false);
                refreshFavouriteIcon();
                getActiveLesson().markAsUnfavoriteToServer(getContext(), this);
            } else {
                Toast.makeText(getContext(), "Please turn on adapter in order to connect to the Internet", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                getActiveLesson().setFavourited(true);
                refreshFavouriteIcon();
                getActiveLesson().markAsFavoriteToServer(getContext(), this);
            } else {
                Toast.makeText(getContext(), "Please turn on adapter in order to connect to the Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        defineAnimations();

        setupMenuIcon();

        // Both default to -1 when absent, which means no target item.
        targetSectionIndex = getActivity().getIntent().getIntExtra(LessonHomeActivity.EXTRA_TARGET_SECTION_INDEX, -1);
        targetItemIndex = getActivity().getIntent().getIntExtra(LessonHomeActivity.EXTRA_TARGET_ITEM_INDEX, -1);

        activeLessonIndex = getActivity().getIntent().getIntExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, 0);
        // Runs before any section has loaded on a fresh instance, so the play button starts
        // hidden. A retained instance already has atleastOneSectionItemLoaded set and shows the
        // button.
        refreshPlayButton();

        ActiveLessonManager.getLesson(activeLessonIndex).setAttachedHomeFragment(this);

        // Trace: with target extras 2 and 5 on a first creation, the overlay shows the lesson name
        // until a launch happens. Without extras, the flag is set true so that onResume also keeps
        // the overlay hidden.
        if (!wasTargetItemLaunched) {
            if (targetSectionIndex != -1 && targetItemIndex != -1) {
                showFrame();
            } else {
                wasTargetItemLaunched = true;
                hideFrame();
            }
        } else {
            hideFrame();
        }

        setupCollapsingToolbar();
        setupPagerAndAdapter();

        // The progress bar runs only for a lesson the user may access whose sections are still
        // loading. If every section is already loaded, the bar is hidden and the play button is
        // enabled without waiting for onSectionItemsLoaded.
        if (ActiveLessonManager.getLesson(activeLessonIndex).isAllowedAccess(mContext)) {
            progressBar_hor.setVisibility(View.VISIBLE);
            if (ActiveLessonManager.getLesson(activeLessonIndex).areAllSectionsLoaded()) {
                progressBar_hor.setVisibility(View.GONE);
                atleastOneSectionItemLoaded = true;
            }
        } else {
            progressBar_hor.setVisibility(View.GONE);
        }

        loadLessonShowDetails();
    }

    /**
     * Show animations make their view visible at the start; the hide animation makes the FAB GONE
     * only at the end, so it visibly animates out. The play button reuses the generic fade_in
     * animation.
     */
    private void defineAnimations() {
        showFABanim = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_show);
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
        showPlayAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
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
        hideFABanim = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_hide);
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
     * The menu lives on the fragment's own toolbar rather than the activity's options menu.
     * refreshFavouriteIcon hides the item until the detail data has loaded.
     */
    private void setupMenuIcon() {
        toolbar.inflateMenu(R.menu.menu_lesson_home);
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
     * A retained instance that already has the details only asks the content index to reload.
     * Otherwise the content index is put in Loading state and the lesson's show data is requested
     * by id.
     */
    private void loadLessonShowDetails() {
        if (isLessonShowDetailLoaded) {
            if (contentIndexFragment != null) {
                contentIndexFragment.loadData();
            }
        } else {
            if (contentIndexFragment != null) {
                contentIndexFragment.setScreenState(ContentIndexFragment.ScreenState.Loading);
            }
            RetrofitHelper.getRetrofitService(mContext).getLessonShowData(ActiveLessonManager.getLesson(activeLessonIndex).getId(), new Callback<Lesson>() {
                @Override
                public void success(Lesson lesson, Response response) {
                    try {
                        ActiveLessonManager.getLesson(activeLessonIndex).updateSelfBasicData(lesson);
                        // The header is rebuilt with the merged data. The flag is set before
                        // refreshFavouriteIcon because that method reads it; swapping the order
                        // would keep the icon hidden.
                        setupCollapsingToolbar();
                        isLessonShowDetailLoaded = true;
                        refreshFavouriteIcon();
                        autoScrollToTab();
                        if (contentIndexFragment != null) {
                            contentIndexFragment.loadData();
                            // For a lesson the user may not access, a still-visible target overlay
                            // would never clear through a player launch, so it and the progress
                            // bar are removed here.
                            if (!ActiveLessonManager.getLesson(activeLessonIndex).isAllowedAccess(mContext)) {
                                if (frame_overlay.getVisibility() == View.VISIBLE) {
                                    hideFrame();
                                    progressBar_hor.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The flag stays false, so the next onViewCreated tries the request again.
                    progressBar_hor.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Page 1 is the Content tab (INDEX_DETAILS). Paid or already-started lessons open on it
     * instead of the Overview.
     */
    private void autoScrollToTab() {
        if (getActiveLesson().isPaid() || getActiveLesson().isStarted()) {
            viewPager.setCurrentItem(1);
        }
    }

    private void showFrame() {
        frame_overlay.setVisibility(View.VISIBLE);
        textView_overlayLessonName.setText(ActiveLessonManager.getLesson(activeLessonIndex).getName());
    }

    private void hideFrame() {
        frame_overlay.setVisibility(View.GONE);
    }

    /**
     * Uses the fragment's own FragmentManager, not the child manager. An offscreen limit of 2
     * keeps all three pages alive, so the child fragment fields keep live views. TabLayout takes
     * its titles from getPageTitle.
     */
    private void setupPagerAndAdapter() {
        lessonHomePagerAdapter = new LessonHomePagerAdapter(getFragmentManager(), this);
        viewPager.setAdapter(lessonHomePagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Called from onViewCreated and again after the detail fetch succeeds. Every step sits in one
     * try block, so an exception leaves the steps after it undone.
     */
    private void setupCollapsingToolbar() {
        try {


            setTitleMargins();
            collapsingToolbarLayout.setTitle(ActiveLessonManager.getLesson(activeLessonIndex).getName());

            textView_subtitle.setText(ActiveLessonManager.getLesson(activeLessonIndex).getShortDescription());

            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.appbarContentColor));
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white_text));

            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.lessonHeaderAppearance);

            toolbar.setSubtitle(ActiveLessonManager.getLesson(activeLessonIndex).getShortDescription());

            imageView_upButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            refreshCoverImage();

            applyColors();
            Log.d(TAG, "toolbar height:" + toolbar.getHeight());
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the bar is fully expanded and grows more negative
                    // as it collapses. For example, -120 px hides the FAB and -450 px shows it;
                    // past -300 px the FAB takes over from the play button scrolled out of view.
                    if (verticalOffset > -300) {
                        showFABButton(false);
                    } else {
                        showFABButton(true);
                    }
                }
            });

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFABClicked();
                }
            });

            // The inline play button and the FAB share one handler, so both follow the same paid,
            // loaded and resume rules.
            relativePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFABClicked();
                }
            });

            refreshRatingStars();

            if (getActiveLesson().getPublisherName() != null) {
                textViewAuthor.setText("By " + getActiveLesson().getPublisherName());
            } else {
                textViewAuthor.setText("");
            }

            if (getActiveLesson().isPartOfCourse()) {
                linearLayoutCourseNameHolder.setVisibility(View.VISIBLE);
                textViewCourseName.setText(getActiveLesson().getParentCourse().getName());
            } else {
                linearLayoutCourseNameHolder.setVisibility(View.GONE);
            }

            refreshPlayButton();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The rating shows as text in parentheses, for example "(4.5)", and the five stars go to
     * setRatingStar in order. A rating of 0 makes the holder INVISIBLE, which keeps its space in
     * the layout. Tapping the holder opens all reviews for this lesson index.
     */
    private void refreshRatingStars() {
        textViewRating.setText("(" + getActiveLesson().getRating() + ")");
        List<ImageView> stars = new ArrayList<>();
        stars.add(ratingStar1);
        stars.add(ratingStar2);
        stars.add(ratingStar3);
        stars.add(ratingStar4);
        stars.add(ratingStar5);
        LearnaptUtil.setRatingStar(getContext(), getActiveLesson().getRating(), stars, false);

        linearRatingHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllReviewsActivity.launchForLesson(getContext(), activeLessonIndex);
            }
        });

        //Hide/ Show linear rating holder
        if (getActiveLesson().getRating() == 0) {
            linearRatingHolder.setVisibility(View.INVISIBLE);
        } else {
            linearRatingHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only landscape changes the margin: half the view width plus 6 dp converted to pixels. For
     * example, a width of 1920 px at density 3 gives 960 + 18 = 978 px. The Double round trip
     * truncates the float to an int. Portrait leaves the current margin untouched.
     */
    private void setTitleMargins() {
        //Set margin
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float floatMargin = LearnaptUtil.convertDpToPixel(6f, getContext());
            Double doubleMargin = Double.parseDouble("" + floatMargin);
            int extraMargin = doubleMargin.intValue();
            collapsingToolbarLayout.setExpandedTitleMarginStart(getView().getWidth() / 2 + extraMargin);
        }
    }

    /**
     * The favourite item is hidden until the detail data has loaded, so the icon never shows a
     * state the server has not yet supplied.
     */
    public void refreshFavouriteIcon() {
        if (isLessonShowDetailLoaded) {
            toolbar.getMenu().findItem(R.id.action_mark_fav).setVisible(true);
            if (getActiveLesson().isFavourited()) {
                toolbar.getMenu().findItem(R.id.action_mark_fav).setIcon(R.drawable.ic_app_fav_filled);
            } else {
                toolbar.getMenu().findItem(R.id.action_mark_fav).setIcon(R.drawable.ic_app_fav_unfilled);
            }
        } else {
            toolbar.getMenu().findItem(R.id.action_mark_fav).setVisible(false);
        }
    }

    /**
     * The label is "Start" only when both the current section id and item id are 0 or below;
     * otherwise it is "Resume". A paid lesson then overrides the label with its price, puts a
     * payment icon on both the play button and the FAB, and shows the play button even before any
     * items have loaded.
     */
    private void refreshPlayButton() {
        if (getActiveLesson() != null){
            if (getActiveLesson().getCurrentSectionID() <= 0 && getActiveLesson().getCurrentItemID() <= 0) {
                textViewPlay.setText("Start");
            } else {
                textViewPlay.setText("Resume");
            }
        }

        if (atleastOneSectionItemLoaded) {
            getActiveLesson();
            if (relativePlay.getVisibility()!= View.VISIBLE) {
                showPlayButton(true);
            }
        } else {
            relativePlay.setVisibility(View.INVISIBLE);
        }

        if (getActiveLesson() != null && getActiveLesson().isPaid()) {
            textViewPlay.setText(getActiveLesson().getVisiblePrice());
            imagePlayButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_white_24dp));
            fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_white_24dp));
            showPlayButton(true);
        }
    }

    /**
     * Shows whatever bitmap is cached on the lesson first, which may be none, and starts a
     * download unless the cover state is already LOADED.
     */
    private void refreshCoverImage() {
        imageView_coverImage.setImageBitmap(ActiveLessonManager.getLesson(activeLessonIndex).getCoverImageBitmap());
        if (ActiveLessonManager.getLesson(activeLessonIndex).coverDownloadState != Lesson.COVER_STATE_LOADED) {
            loadCoverImage();
        }
    }

    public ContentIndexFragment getContentIndexFragment() {
        return contentIndexFragment;
    }

    /**
     * A null or empty thumbnail URL skips the download. On success the bitmap is cached on the
     * lesson, the state becomes LOADED so later refreshCoverImage calls skip the network, and a
     * 16-colour palette is stored. A failure leaves the state unchanged, so the next onResume
     * tries again.
     */
    private void loadCoverImage() {
        if (ActiveLessonManager.getLesson(activeLessonIndex).getCoverImageThumbUrl() != null && !ActiveLessonManager.getLesson(activeLessonIndex).getCoverImageThumbUrl().isEmpty()) {
            Picasso.with(mContext).
                    load(ActiveLessonManager.getLesson(activeLessonIndex).getCoverImageThumbUrl()).
                    into(coverTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            imageView_coverImage.setImageBitmap(bitmap);
                            try {
                                ActiveLessonManager.getLesson(activeLessonIndex).setCoverImageBitmap(bitmap);
                                ActiveLessonManager.getLesson(activeLessonIndex).coverDownloadState = Lesson.COVER_STATE_LOADED;
                                ActiveLessonManager.getLesson(activeLessonIndex).setCoverPalette(Palette.generate(bitmap, 16));
                                applyColors();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    /**
     * Converts server ids into positions. The section position minus one indexes getSections(),
     * and the item position comes from that section. When getSectionPosition returns -1, the item
     * lookup is skipped and the item position stays -1. Before any section items have loaded, it
     * only shows a toast.
     */
    public void launchLessonPlayerForItemId(int sectionID, int itemID) {
        if (atleastOneSectionItemLoaded) {
            int sectionPosition = getActiveLesson().getSectionPosition(sectionID);

            int itemPosition = -1;
            if (sectionPosition > -1) {
                itemPosition = getActiveLesson().getSections().get(sectionPosition - 1).getItemPosition(itemID);
            }

            launchLessonPlayerForItemPosition(sectionPosition - 1, itemPosition);
        } else {
            Toast.makeText(getContext(), "Wait until items are loaded", Toast.LENGTH_SHORT).show();
        }
     }

    /**
     * Checks the parent course first: a paid one shows the update dialog, kept in d so
     * onParentCourseEnrolled can dismiss it. Otherwise pending requests are cleared, the lesson is
     * marked started on the server, and LessonPlayer is opened for a result with "sectionPos" and
     * "itemPos". The launch flag keeps the overlay hidden after returning.
     */
    public void launchLessonPlayerForItemPosition(int sectionPosition, int itemPosition) {
        //Send request to lesson player
        if (getActiveLesson().getParentCourse() != null && getActiveLesson().getParentCourse().isPaid()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            LearnaptUtil.openLearnaptInStore(getContext());
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                }
            };

            builder = new AlertDialog.Builder(getContext());
            builder.setMessage("This lesson is part of the course, " + getActiveLesson().getParentCourse().getName() + ". This course is a paid course. To start this course, get latest version of app from the playstore.").setPositiveButton("Update", dialogClickListener);
            d = builder.show();
        } else {
            requestedSectionPositionBeforeEnroll = -1;
            requestedItemPositionBeforeEnroll = -1;
            requestedForFinishLinkBeforeEnroll = false;
            getActiveLesson().setStartedOnServer(getContext());
            Intent i = new Intent(mContext, LessonPlayer.class);
            i.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, activeLessonIndex);
            i.putExtra("sectionPos", sectionPosition);
            i.putExtra("itemPos", itemPosition);
            startActivityForResult(i, LessonHomeActivity.EXTRA_REQUEST_OPEN_NEW_LESSON);

            wasTargetItemLaunched = true;
            onLessonPlayerStarted();
        }
    }

    /**
     * Lets the dashboard and overview pages react to the launch; either may not exist yet.
     */
    private void onLessonPlayerStarted() {
        if (dashboardFragment != null) {
            dashboardFragment.refreshSelfRatingItem();
        }
        if (overviewFragment != null) {
            overviewFragment.onLessonPlayerStarted();
        }

    }

    /**
     * Passes -1 as the item position, so only the section is chosen.
     */
    public void launchLessonPlayerForSection(int sectionPos) {
        launchLessonPlayerForItemPosition(sectionPos, -1);
    }

    /**
     * The single empty state set matches every view state, so the one colour tints the progress
     * bar in all states. The tint list API exists only from SDK 21, so older devices keep just the
     * background colour.
     */
    public void applyColors() {
        int[][] states = new int[][]{
                new int[]{}
        };

        int[] colors = new int[]{
                getContext().getResources().getColor(R.color.appbarContentColor)
        };
        progressBar_hor.setBackgroundColor(getContext().getResources().getColor(R.color.appbarBackgroundColor));

        if (Build.VERSION.SDK_INT >= 21) {
            progressBar_hor.setIndeterminateTintList(new ColorStateList(states, colors));
        }
    }

    /**
     * Trace: with targetSectionPosition 2 and fetched sections [1, 2], the player opens at section
     * index 1 and item targetItemPosition. With no target (-1), nothing launches unless the list
     * contains -1. The launch happens before the loaded flag is set, and the progress bar and
     * dashboard update only once every section has loaded.
     */
    public void onSectionItemsLoaded(List<Integer> fetchedSections) {
        if (fetchedSections.contains(new Integer(targetSectionPosition))) {
            launchLessonPlayerForItemPosition(targetSectionPosition - 1, targetItemPosition);
        }

        atleastOneSectionItemLoaded = true;
        showPlayButton(true);

        if (ActiveLessonManager.getLesson(activeLessonIndex).areAllSectionsLoaded()) {
            progressBar_hor.setVisibility(View.GONE);
            if (dashboardFragment != null) {
                dashboardFragment.onLessonLoaded();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public int getActiveLessonIndex() {
        return activeLessonIndex;
    }

    public void setActiveLessonIndex(int activeLessonIndex) {
        this.activeLessonIndex = activeLessonIndex;
    }

    /**
     * Each branch acts only on a visibility change, so repeated offset callbacks don't restart an
     * animation. The FAB appears only after items have loaded or for a paid lesson, whose click
     * prompts for an update.
     */
    public void showFABButton(boolean show) {
        if (show) {
            if (fab.getVisibility() != View.VISIBLE) {
                if (atleastOneSectionItemLoaded || getActiveLesson().isPaid()) {
                    fab.startAnimation(showFABanim);
                }
            }
        } else {
            if (fab.getVisibility() == View.VISIBLE) {
                fab.startAnimation(hideFABanim);
            }
        }
    }

    /**
     * Showing animates only from a hidden state; hiding is immediate and uses INVISIBLE, so the
     * layout does not shift.
     */
    public void showPlayButton(boolean show) {
        if (show) {
            if (relativePlay.getVisibility() != View.VISIBLE) {
                relativePlay.startAnimation(showPlayAnim);
            }
        } else {
            relativePlay.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The player or report screen may ask to open another lesson by returning
     * RESULT_OPEN_NEW_LESSON with its active index, which defaults to -1 if missing. A new home
     * screen is opened and this activity finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == LessonHomeActivity.RESULT_OPEN_NEW_LESSON) {
            int activeIndex = data.getIntExtra(LessonHomeActivity.EXTRA_NEXT_LESSON_ACTIVE_ID, -1);
            launchNewLessonAndFinishThis(activeIndex);
        }
    }

    private void launchNewLessonAndFinishThis(int activeLessonIndex) {
        LessonHomeActivity.openLessonForActiveIndex(getContext(), activeLessonIndex);
        getActivity().finish();
    }

    public int getTargetSectionPosition() {
        return targetSectionPosition;
    }

    public void setTargetSectionPosition(int targetSectionPosition) {
        this.targetSectionPosition = targetSectionPosition;
    }

    public int getTargetSectionIndex() {
        return targetSectionIndex;
    }

    public void setTargetSectionIndex(int targetSectionIndex) {
        this.targetSectionIndex = targetSectionIndex;
    }

    public int getTargetItemIndex() {
        return targetItemIndex;
    }

    public void setTargetItemIndex(int targetItemIndex) {
        this.targetItemIndex = targetItemIndex;
    }

    public int getTargetItemPosition() {
        return targetItemPosition;
    }

    public void setTargetItemPosition(int targetItemPosition) {
        this.targetItemPosition = targetItemPosition;
    }

    /**
     * Uses the same paid-parent-course gate as the player launch. The TYPE string is passed to
     * LessonReport as "targetSection".
     */
    public void openLessonReport(String TYPE) {
        if (getActiveLesson().getParentCourse() != null && getActiveLesson().getParentCourse().isPaid()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            LearnaptUtil.openLearnaptInStore(getContext());
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                }
            };

            builder = new AlertDialog.Builder(getContext());
            builder.setMessage("This lesson is part of the course, " + getActiveLesson().getParentCourse().getName() + ". This course is a paid course. To start this course, get latest version of app from the playstore.").setPositiveButton("Update", dialogClickListener);
            d = builder.show();
        } else {
            requestedTypeBeforeEnroll = null;
            Intent intent = new Intent(mContext, LessonReport.class);
            intent.putExtra(LessonReport.EXTRA_LESSON_ACTIVE_INDEX, activeLessonIndex);
            intent.putExtra("targetSection", TYPE);
            startActivityForResult(intent, LessonHomeActivity.EXTRA_REQUEST_OPEN_NEW_LESSON);
        }
    }


    /**
     * Returning from the player keeps the overlay hidden, because the launch flag is now true. A
     * cover download that failed earlier is retried, and the Start or Resume label is refreshed
     * after play may have changed the lesson's current position.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ActiveLessonManager.getLesson(activeLessonIndex) != null) {
            if (!wasTargetItemLaunched) {
                showFrame();
            } else {
                hideFrame();
            }

            refreshCoverImage();
        }

        if (atleastOneSectionItemLoaded) {
            //Refresh play button
            refreshPlayButton();
        }

    }

    public int getTargetSubItemPosition() {
        return targetSubItemPosition;
    }

    public void setTargetSubItemPosition(int targetSubItemPosition) {
       this.targetSubItemPosition = targetSubItemPosition;
    }

    /**
     * Not cached: every call asks ActiveLessonManager again, so it reflects that manager's current
     * entry for the index.
     */
    public Lesson getActiveLesson() {
        return ActiveLessonManager.getLesson(activeLessonIndex);
    }

    /**
     * Prefers an explicit target position. Otherwise it uses the position of the lesson's current
     * section when that id is positive, and returns -1 when there is neither.
     */
    public int getFirstToFetchSectionPosition() {
        int fetchSectionIndex = -1;
        if (getTargetSectionPosition() != -1) {
            fetchSectionIndex = getTargetSectionPosition();
        } else if (getActiveLesson().getCurrentSectionID() > 0) {
            fetchSectionIndex = getActiveLesson().getSectionPosition(getActiveLesson().getCurrentSectionID());
        }

        return fetchSectionIndex;
    }

    /**
     * A paid lesson prompts for an app update. A free one resumes only after section items have
     * loaded; before that, the click does nothing.
     */
    public void onFABClicked() {
        if (getActiveLesson() != null) {
            if (getActiveLesson().isPaid()) {
                promptForAppUpdate(mContext);
            } else if (atleastOneSectionItemLoaded) {
                resumeWhereLeft();
            }
        }
    }

    /**
     * Resumes from the lesson's stored current section and item ids, which
     * launchLessonPlayerForItemId turns into positions.
     */
    private void resumeWhereLeft() {
        if (getActiveLesson() != null) {
            launchLessonPlayerForItemId(getActiveLesson().getCurrentSectionID(), getActiveLesson().getCurrentItemID());
        }
    }

    /**
     * Takes the context as a parameter and builds its own local builder, so it does not replace
     * the shared d or builder fields. Only a positive button is configured.
     */
    public void promptForAppUpdate(final Context context) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        LearnaptUtil.openLearnaptInStore(context);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("You need to update the app in order to access this lesson.").setPositiveButton("Update", dialogClickListener).setTitle("App update required");
        builder.show();
    }

    /**
     * Refreshes every rating display: the header stars, the dashboard's own-rating item and the
     * overview's rating cards.
     */
    public void onLessonChanged() {
        refreshRatingStars();
        if (dashboardFragment != null) {
            dashboardFragment.refreshSelfRatingItem();
        }
        if (overviewFragment != null) {
            overviewFragment.refreshRatingCards();
        }
    }

    
    /**
     * Replays a pending request only if a paid-course dialog was shown. The course category card
     * on the overview refreshes in either case.
     */
    public void onParentCourseEnrolled() {
        if (d != null) {
            d.dismiss();
            if (requestedSectionPositionBeforeEnroll != -1 && requestedItemPositionBeforeEnroll != -1) {
                launchLessonPlayerForItemPosition(requestedSectionPositionBeforeEnroll, requestedItemPositionBeforeEnroll);
            } else if (requestedTypeBeforeEnroll != null) {
                openLessonReport(requestedTypeBeforeEnroll);
            } else if (requestedForFinishLinkBeforeEnroll) {
                onLessonFinishLinkClicked();
            }
        }
        if (overviewFragment != null) {
            overviewFragment.refreshCourseCategoryCard();
        }

    }

    /**
     * Uses the same gate as the other launches. It opens the player with "landOnFinishScreen" set
     * instead of a section and item position.
     */
    public void onLessonFinishLinkClicked() {
        if (getActiveLesson().getParentCourse() != null && getActiveLesson().getParentCourse().isPaid()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            LearnaptUtil.openLearnaptInStore(getContext());
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                }
            };

            builder = new AlertDialog.Builder(getContext());
            builder.setMessage("This lesson is part of the course, " + getActiveLesson().getParentCourse().getName() + ". This course is a paid course. To start this course, get latest version of app from the playstore.").setPositiveButton("Update", dialogClickListener);
            d = builder.show();
        } else {
            requestedSectionPositionBeforeEnroll = -1;
            requestedItemPositionBeforeEnroll = -1;
            getActiveLesson().setStartedOnServer(getContext());
            Intent i = new Intent(mContext, LessonPlayer.class);
            i.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, activeLessonIndex);
            i.putExtra("landOnFinishScreen", true);
            startActivityForResult(i, LessonHomeActivity.EXTRA_REQUEST_OPEN_NEW_LESSON);

            wasTargetItemLaunched = true;
            onLessonPlayerStarted();
        }
    }

    /**
     * viewPager is null until the views are bound, hence the check. Page 1 is the Content tab.
     */
    public void onShowContentClicked() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Holds a back-reference to the host fragment and stores each page on it. FragmentPagerAdapter
     * calls getItem only when its manager has no fragment for that position, and each call re-sets
     * the page's link to the current host.
     */
    public static class LessonHomePagerAdapter extends FragmentPagerAdapter {
        final int INDEX_DASHBOARD = 2;
        final int INDEX_DETAILS = 1;
        final int INDEX_OVERVIEW = 0;
        LessonHomeActivityFragment lessonHomeFragment;

        public LessonHomePagerAdapter(FragmentManager fm, LessonHomeActivityFragment lessonHomeFragment) {
            super(fm);
            this.lessonHomeFragment = lessonHomeFragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment returnedFragment = null;
            // Positions outside 0 to 2 return null; getCount limits the pager to these three
            // pages.
            switch (position) {
                case INDEX_OVERVIEW:
                    if (lessonHomeFragment.overviewFragment == null) {
                        lessonHomeFragment.overviewFragment = LessonOverviewFragment.newInstance(lessonHomeFragment.getActiveLessonIndex());
                    }
                    lessonHomeFragment.overviewFragment.setLessonHomeFragment(lessonHomeFragment);
                    returnedFragment = lessonHomeFragment.overviewFragment;
                    break;
                case INDEX_DETAILS:
                    if (lessonHomeFragment.contentIndexFragment == null) {
                        lessonHomeFragment.contentIndexFragment = new ContentIndexFragment();
                    }
                    lessonHomeFragment.contentIndexFragment.setLessonHomeFragment(lessonHomeFragment);
                    returnedFragment = lessonHomeFragment.contentIndexFragment;
                    break;
                case INDEX_DASHBOARD:
                    if (lessonHomeFragment.dashboardFragment == null) {
                        lessonHomeFragment.dashboardFragment = new DashboardFragment();
                    }
                    lessonHomeFragment.dashboardFragment.setLessonHomeFragment(lessonHomeFragment);
                    returnedFragment = lessonHomeFragment.dashboardFragment;
                    break;
            }
            return returnedFragment;
        }


        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "Undefined";
            switch (position) {
                case INDEX_OVERVIEW:
                    title = "Overview";
                    break;
                case INDEX_DETAILS:
                    title = "Content";
                    break;
                case INDEX_DASHBOARD:
                    title = "Dashboard";
                    break;
            }
            return title;
        }
    }
}
