/*
 * Shows one lesson item's image full screen with zoom, a header overlay that a tap toggles, and
 * back and next buttons that end the hosting activity with a result code. onViewCreated reads
 * lesson, section and item indexes from the hosting activity's intent, looks the item up through
 * ActiveLessonManager, prepares the animations and listeners, and then binds the item. Binding
 * loads a thumbnail as a preview, then loads the full image through a Picasso Target, which swaps
 * in the bitmap and hides the progress bar and thumbnail. The overlay is shown and hidden only
 * through fade animations, whose listeners set lockOnZoom while they run and set the final
 * visibility when they end.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.squareup.picasso.Target;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ItemFullScreenImageActivityFragment extends Fragment {

    int activeLessonIndex;
    Item item;
    /**
     * Limits loading of the full image to one retry per bindItem call. bindItem resets it, and the
     * first onBitmapFailed sets it.
     */
    private boolean imageRetried = false;

    @Bind(R.id.photoView) PhotoView photoView;
    @Bind(R.id.relative_fullimage_holder) RelativeLayout relative_fullIMageHolder;
    @Bind(R.id.relative_overlay) RelativeLayout relative_overlay;
    @Bind(R.id.relative_header) RelativeLayout relative_header;
    @Bind(R.id.textView_title) TextView textView_title;
    @Bind(R.id.imageView_exitFullScreen) ImageView imageView_exitFullScreen;
    @Bind(R.id.progressbar) ProgressBar progressbar;
    @Bind(R.id.textView_scale) TextView textView_scale;
    @Bind(R.id.thumbPreview) ImageView imageViewThumbPreview;
    @Bind(R.id.viewWhiteBG) View viewWhiteBG;
    @Bind(R.id.linear_back) LinearLayout linearBack;
    @Bind(R.id.arrowBack) ImageView arrowBack;
    @Bind(R.id.textView_back) TextView textViewBack;
    @Bind(R.id.linear_next) LinearLayout linearNext;
    @Bind(R.id.textView_next) TextView textViewNext;
    @Bind(R.id.image_arrowNext) ImageView imageArrowNext;

    Animation animSlideInFromTop;
    Animation animSlideInFromBottom;
    Animation animSlideOutFromBottom;
    Animation animSlideOutFromTop;
    Animation animFadeInOverlay;
    Animation animFadeOutOverlay;
    Animation animFadeInWhiteBG;
    Animation animfadeOutWhiteBG;
    Animation floatUp,floatDown;

    /**
     * True while an overlay fade is running. showDetails and hideDetails do nothing while it is
     * set, so a second tap cannot restart a fade halfway through.
     */
    boolean lockOnZoom = false;

    /**
     * A one-second countdown with a single tick. Only onFinish does anything: it hides the overlay
     * and header.
     */
    CountDownTimer timer = new CountDownTimer(1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            hideDetails();
        }
    };

    /**
     * Cancels any countdown that is running before starting a new one, so each call gives a full
     * second from now instead of keeping an earlier deadline.
     */
    private void startTimer(){
        stopTimer();
        timer.start();
    }

    private void stopTimer(){
        timer.cancel();
    }

    public ItemFullScreenImageActivityFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so item and imageRetried keep
        // their values. The view is still recreated, so onViewCreated reads the intent and binds
        // the item again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_full_screen_image, container, false);
        // Fills the @Bind fields before onViewCreated uses them. Every setup method it calls
        // touches these views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item must be read before bindItem. The animations must be loaded before the tap
        // listeners can start them.
        readIntent();
        loadAnimations();
        setTapListener();
        setNavigationClicks();
        setExitFullScreenMode();
        // If no item was found, the user only sees a toast. The listeners are still attached, but
        // no image or title is loaded.
        if(item == null){
            Toast.makeText(getActivity(),"No item to bind",Toast.LENGTH_SHORT).show();
        }else{
            bindItem();
        }
    }

    /**
     * Next finishes the activity with result code 1 and the EXTRA_SCROLL_TO_NEXT flag. Back
     * finishes it with result code 3 and EXTRA_SCROLL_TO_BACK. The caller can tell the two apart
     * by either the code or the extra.
     */
    private void setNavigationClicks() {

        linearNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(ItemFragment.EXTRA_SCROLL_TO_NEXT, true);
                getActivity().setResult(1, i);
                getActivity().finish();

            }
        });
        linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(ItemFragment.EXTRA_SCROLL_TO_BACK, true);
                getActivity().setResult(3,i);
                getActivity().finish();
            }
        });
    }

    /**
     * Any missing extra defaults to 0, so an intent with no extras selects the first item of the
     * first section of lesson 0.
     */
    private void readIntent() {
        int activeLessonIndex = getActivity().getIntent().getIntExtra("activeLessonIndex", 0);
        int sectionPosition = getActivity().getIntent().getIntExtra("sectionIndex", 0);
        int itemPosition = getActivity().getIntent().getIntExtra("itemIndex", 0);
        this.item = ActiveLessonManager.getLesson(activeLessonIndex).getSections().get(sectionPosition).getItems().get(itemPosition);
    }

    /**
     * The exit button behaves like the system back key, so it closes without the result codes set
     * by the back and next buttons.
     */
    private void setExitFullScreenMode() {
        imageView_exitFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * The overlay fades commit the overlay's visibility only when they end. Until then
     * toggleOverLay still sees the old state, and lockOnZoom blocks further toggles.
     */
    private void loadAnimations() {
        animSlideInFromTop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        animSlideInFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        animSlideOutFromTop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
        animFadeInOverlay = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_in);
        animFadeInOverlay.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockOnZoom = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relative_overlay.setVisibility(View.VISIBLE);
                lockOnZoom = false;
                // The exit button becomes clickable only once the overlay is fully shown.
                imageView_exitFullScreen.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animFadeOutOverlay = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_out);
        animFadeOutOverlay.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockOnZoom = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relative_overlay.setVisibility(View.GONE);
                lockOnZoom = false;
                // The exit button is made non-clickable as soon as the overlay has faded out.
                imageView_exitFullScreen.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // This loads the same fade_in resource as the overlay animation but keeps a separate
        // Animation object. An Animation holds one listener, so sharing the object would replace
        // the overlay listener with this one.
        animFadeInWhiteBG = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_in);
        animFadeInWhiteBG.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewWhiteBG.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animfadeOutWhiteBG = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_out);
        animfadeOutWhiteBG.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewWhiteBG.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * imageRetried is reset before loadImage, so each bind allows one retry of the full image.
     */
    private void bindItem() {
        loadThumb();
        imageRetried = false;
        loadImage();
        textView_title.setText(item.getTitle());
    }

    private void loadThumb() {
        // The thumbnail goes into its own ImageView and stays visible under the progress bar until
        // the full bitmap arrives.
        Picasso.with(getActivity()).load(item.getItemImage().getImageThumbUrl()).into(imageViewThumbPreview);
    }

    /**
     * Each call makes a new Target. The retry path calls this method again, so the new Target
     * replaces the previous one in photoView's tag.
     */
    private void loadImage() {

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Once the full image is shown, the progress bar and thumbnail are hidden, so only
                // the zoomable image remains.
                photoView.setImageBitmap(bitmap);
                progressbar.setVisibility(View.GONE);
                imageViewThumbPreview.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // The first failure starts one new load of the same URL. If getContext() yields a
                // NullPointerException, it is only logged and no further retry starts.
                try{
                    if (!imageRetried) {
                        imageRetried = true;
                        Toast.makeText(getContext(),"Failed to load. Retry in progress..",Toast.LENGTH_SHORT).show();
                        loadImage();
                    }
                }catch (NullPointerException ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                
            }
        };
        // Picasso keeps only a weak reference to the target, so hold it on the view
        photoView.setTag(target);

        // Loads the full-size image URL, unlike loadThumb, which loads the thumbnail URL.
        Picasso.with(getActivity())
                .load(this.item.getItemImage().getImageUrl())
                .into(target);
    }

    /**
     * Taps on the image arrive through PhotoView's view-tap callback, and taps elsewhere in the
     * holder arrive through its click listener. Both toggle the overlay.
     */
    private void setTapListener() {

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                toggleOverLay();
            }
        });

        relative_fullIMageHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOverLay();
            }
        });
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as hidden, so a tap then shows the
     * details.
     */
    private void toggleOverLay() {
        if (relative_overlay.getVisibility() != View.VISIBLE) {
            showDetails();
        } else {
            hideDetails();
        }
    }

    private void showDetails() {

        // hideDetails is also reached from the timer's onFinish, so both methods check the overlay
        // field before using it.
        if (relative_overlay != null) {
            // Example: a tap starts the fade-in and lockOnZoom becomes true. A second tap 100 ms
            // later still finds the overlay not VISIBLE, but the lock makes it a no-op.
            if (relative_overlay.getVisibility() != View.VISIBLE && !lockOnZoom) {
                relative_overlay.startAnimation(animFadeInOverlay);
                relative_header.startAnimation(animSlideInFromTop);
                viewWhiteBG.startAnimation(animFadeInWhiteBG);
            }
        }
    }

    private void hideDetails() {

        if (relative_overlay != null) {
            // This checks against GONE rather than VISIBLE, so an INVISIBLE overlay would still be
            // faded out.
            if (relative_overlay.getVisibility() != View.GONE && !lockOnZoom) {
                relative_overlay.startAnimation(animFadeOutOverlay);
                viewWhiteBG.startAnimation(animfadeOutWhiteBG);
                relative_header.startAnimation(animSlideOutFromTop);
            }
        }
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setItemForGallery(Item item, int childPosition){
        this.item = item;
        this.item.getItemImageGallery().getChildImages().get(childPosition);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
