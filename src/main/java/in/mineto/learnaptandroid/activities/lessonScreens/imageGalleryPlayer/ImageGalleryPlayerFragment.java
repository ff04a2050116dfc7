/*
 * Shows one gallery item full screen. It reads the lesson, section and item indices from the host
 * activity's intent, looks up the item through ActiveLessonManager, and pages through the item's
 * child images with a horizontal thumbnail strip underneath. An overlay made of the header, the
 * minimap and a white background fades and slides in and out through toggleOverLay. A one-second
 * timer hides the overlay on its own, and touching the minimap cancels that timer. Selecting a
 * page keeps the minimap highlight and the subtitle in step. From onViewCreated until
 * onDestroyView the gallery item holds a reference to this fragment, and onNewItemsLoaded extends
 * the minimap and refreshes the pager.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.adapters.GalleryMinimapAdapter;
import in.mineto.learnaptandroid.adapters.GalleryPagerAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.views.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryPlayerFragment extends Fragment {

    @Bind(R.id.view_pager)
    HackyViewPager viewPager;

    @Bind(R.id.relative_overlay)
    RelativeLayout relative_overlay;

    @Bind(R.id.relative_header)
    RelativeLayout relative_header;

    @Bind(R.id.imageView_button_up)
    ImageView imageView_upButton;

    @Bind(R.id.textView_title)
    TextView textView_title;

    @Bind(R.id.relative_minimap)
    RelativeLayout relative_minimap;

    @Bind(R.id.textView_subTitle)
    TextView textViewSubtitle;

    @Bind(R.id.recyclerMinimap)
    RecyclerView recyclerViewMinimap;

    @Bind(R.id.whiteBackground)
    View viewWhiteBackground;

    /**
     * These are loaded once in loadAnimations. Their listeners change view visibility at animation
     * start or end, so the visibility checks in showDetails and hideDetails depend on them.
     */
    Animation animSlideInFromTop, animSlideInFromBottom, animSlideOutFromBottom, animSlideOutFromTop, animFadeInOverlay, animFadeOutOverlay, animFadeInWhiteBG, animFadeOutWhiteBG;

    GalleryPagerAdapter pagerAdapter;
    GalleryMinimapAdapter minimapAdapter;

    /**
     * Holds the page whose minimap thumbnail is highlighted. onPageSelected keeps it current, and
     * it is exposed through the getter and setter below.
     */
    int currentImageIndex;

    /**
     * didRequestedPageLoaded makes the intent's targetPosition apply only once for this instance.
     * lockOnZoom is true while an overlay fade is running and blocks further show or hide calls
     * until that fade ends.
     */
    boolean didRequestedPageLoaded = false, lockOnZoom = false;
    int activeLessonIndex;
    int sectionPosition;
    int itemPosition;
    Item item;
    /**
     * Grows only by appending, and the same list instance is handed to each minimap adapter.
     */
    List<IWRecyclerItem> iwMinimapRecyclerItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the instance, and therefore the indices, flags and thumbnail list, across
        // configuration changes while the views are rebuilt.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image_gallery_player, container, false);
        // This fills the @Bind fields, so it must run before any view field is used.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageGalleryPlayerActivity.setCurrentGalleryFragment(this);

        // Must run first: item is read from the intent here and used on the next line.
        // The attachment is released in onDestroyView.
        readIntent();
        item.getItemImageGallery().setAttachedGalleryPlayerFragment(this);

        // The order matters. Animations must exist before any show or hide call. The pager adapter
        // and minimap must be set before scrollToTargetFragment moves both to the target. The
        // timer then hides the overlay one second after opening.
        setUpNavigation();
        textView_title.setText(item.getItemTitleText());

        loadAnimations();
        setupPlayer();
        prepareMinimap();
        scrollToTargetFragment();
        startTimer();
    }

    @Override
    public void onDestroyView() {
        // Guards against item never having been read from the intent.
        if (item != null)
            item.getItemImageGallery().setAttachedGalleryPlayerFragment(null);
        super.onDestroyView();
    }

    private void setupPlayer() {

        pagerAdapter = new GalleryPagerAdapter(getFragmentManager(), activeLessonIndex, sectionPosition, itemPosition, this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current page alive, so nearby images don't
        // reload.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Removes the highlight from the old thumbnail, records the new index, and
                // highlights the new one. For example, moving from page 2 to page 3 refreshes
                // thumbnails 2 and 3.
                if (recyclerViewMinimap != null) {
                    recyclerViewMinimap.getLayoutManager().smoothScrollToPosition(recyclerViewMinimap, null, position);
                    if (minimapAdapter != null) {
                        minimapAdapter.notifyItemChanged(currentImageIndex);
                        currentImageIndex = position;
                        minimapAdapter.notifyItemChanged(currentImageIndex);
                    }
                }

                updateSubtitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void prepareMinimap() {
        // Can run again through onNewItemsLoaded. Each run installs a new layout manager and
        // adapter over the same, possibly extended, list.
        recyclerViewMinimap.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        updateMinimapRecyclerItems();
        minimapAdapter = new GalleryMinimapAdapter(this, iwMinimapRecyclerItems);
        recyclerViewMinimap.setAdapter(minimapAdapter);
        // Returning false lets the RecyclerView still handle the touch. The only side effect is
        // that the auto-hide timer is cancelled.
        recyclerViewMinimap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stopTimer();
                return false;
            }
        });
    }

    private void updateMinimapRecyclerItems() {

        if (iwMinimapRecyclerItems == null)
            iwMinimapRecyclerItems = new ArrayList<>();

        List<ItemImage> images = item.getItemImageGallery().getChildImages();
        // Starts at the list's current size so that only images not yet listed are added. If the
        // list holds 4 entries and the gallery has 7 images, indices 4 to 6 are appended. Images
        // are never removed.
        for (int i = iwMinimapRecyclerItems.size(); i < images.size(); i++) {
            iwMinimapRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.IMAGE_GALLERY_THUMB, images.get(i)));
        }
    }

    private void readIntent() {
        // Missing extras default to 0. The lookup chain below assumes all three indices point at
        // existing entries.
        activeLessonIndex = getActivity().getIntent().getIntExtra("activeLessonIndex", 0);
        sectionPosition = getActivity().getIntent().getIntExtra("sectionIndex", 0);
        itemPosition = getActivity().getIntent().getIntExtra("itemIndex", 0);
        item = ActiveLessonManager.getLesson(activeLessonIndex).getSections().get(sectionPosition).getItems().get(itemPosition);
    }

    private void scrollToTargetFragment() {
        // Without this guard, a retained instance would jump back to the intent's target every
        // time its view is rebuilt.
        if (!didRequestedPageLoaded) {
            int targetIndex = getActivity().getIntent().getIntExtra("targetPosition", 0);
            viewPager.setCurrentItem(targetIndex);
            didRequestedPageLoaded = true;
            recyclerViewMinimap.scrollToPosition(targetIndex);
            updateSubtitle();
        }
    }

    /**
     * The overlay only becomes VISIBLE when the fade-in ends, so a toggle during a fade-in still
     * goes toward showDetails. That call is then blocked by lockOnZoom.
     */
    public void toggleOverLay() {
        if (relative_overlay.getVisibility() != View.VISIBLE)
            showDetails();
        else
            hideDetails();
    }

    private void loadAnimations() {
        animSlideInFromTop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        animSlideInFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        animSlideOutFromTop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
        animFadeInOverlay = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        // The up button is clickable only once the overlay has fully appeared, and it stops being
        // clickable once the overlay is gone.
        animFadeInOverlay.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockOnZoom = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relative_overlay.setVisibility(View.VISIBLE);
                lockOnZoom = false;
                imageView_upButton.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animFadeOutOverlay = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        animFadeOutOverlay.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockOnZoom = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relative_overlay.setVisibility(View.GONE);
                lockOnZoom = false;
                imageView_upButton.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The minimap is made visible when the slide-in starts so it can be seen while sliding.
        // The slide-out only hides it when it ends.
        animSlideInFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                relative_minimap.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animSlideOutFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relative_minimap.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // fade_in is loaded again as a separate Animation so the white background gets its own
        // listener, distinct from the overlay's fade.
        animFadeInWhiteBG = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animFadeInWhiteBG.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewWhiteBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadeOutWhiteBG = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        animFadeOutWhiteBG.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewWhiteBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void showDetails() {
        // Runs only if the views are bound, the overlay isn't already shown, and no overlay fade
        // is in progress. All four parts start together.
        if (relative_overlay != null && relative_overlay.getVisibility() != View.VISIBLE && !lockOnZoom) {
            relative_overlay.startAnimation(animFadeInOverlay);
            relative_header.startAnimation(animSlideInFromTop);
            relative_minimap.startAnimation(animSlideInFromBottom);
            viewWhiteBackground.startAnimation(animFadeInWhiteBG);
        }
    }

    private void hideDetails() {
        // Mirrors showDetails. It does nothing if the overlay is already GONE or a fade is still
        // running. The timer calls this after one second.
        if (relative_overlay != null && relative_overlay.getVisibility() != View.GONE && !lockOnZoom) {
            relative_overlay.startAnimation(animFadeOutOverlay);
            relative_header.startAnimation(animSlideOutFromTop);
            relative_minimap.startAnimation(animSlideOutFromBottom);
            viewWhiteBackground.startAnimation(animFadeOutWhiteBG);
        }
    }

    private void setUpNavigation() {
        imageView_upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    public void setSubTitleText(String text) {
        textViewSubtitle.setText(text);
    }

    /**
     * Restarts the timer, so the overlay hides one second after a jump made through this method.
     */
    public void scrollToPosition(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
            startTimer();
        }
    }

    void updateSubtitle() {
        if (viewPager != null) {
            onSubItemScrolledToPosition(viewPager.getCurrentItem());
        }
    }

    /**
     * Converts the 0-based position to a 1-based label: position 0 shows "Image #1".
     */
    public void onSubItemScrolledToPosition(int subItemPosition) {
        //Subitems are 0 indexed
        setSubTitleText("Image #" + (subItemPosition + 1));
    }

    /**
     * With a one-second total and interval, onTick does nothing useful and onFinish hides the
     * overlay about a second after start.
     */
    CountDownTimer timer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            hideDetails();
        }
    };

    private void startTimer() {
        // Cancelling first turns start into a restart, so repeated calls push the hide back rather
        // than running two countdowns.
        stopTimer();
        timer.start();
    }

    private void stopTimer() {
        timer.cancel();
    }

    public void onNewItemsLoaded() {
        // Rebuilds only if the minimap was already prepared, that is after onViewCreated.
        // prepareMinimap appends any new images.
        if (minimapAdapter != null)
            prepareMinimap();
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    public int getCurrentImageIndex() {
        return currentImageIndex;
    }

    public void setCurrentImageIndex(int currentImageIndex) {
        this.currentImageIndex = currentImageIndex;
    }

    public void scrollToBack(int currentItemPosition) {
        // On the first image nothing happens.
        if (currentItemPosition != 0) {
            viewPager.setCurrentItem(currentItemPosition - 1);
        }
    }

    public void scrollToNext(int subItemPosition) {
        // At the last image (position 4 of 5), the activity finishes with result code 1 and
        // EXTRA_SCROLL_TO_NEXT set to true. Any earlier position moves forward one page.
        if (subItemPosition == item.getItemImageGallery().getChildImages().size() - 1) {
            Intent i = new Intent();
            i.putExtra(ItemFragment.EXTRA_SCROLL_TO_NEXT, true);
            getActivity().setResult(1, i);
            getActivity().finish();
        } else {
            viewPager.setCurrentItem(subItemPosition + 1);
        }
    }
}
