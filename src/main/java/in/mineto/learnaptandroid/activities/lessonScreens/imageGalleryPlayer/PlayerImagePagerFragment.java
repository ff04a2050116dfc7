/*
 * Shows one image of a lesson's image gallery as a page in a pager. A thumbnail is shown first,
 * then the full image is fetched with memory caching turned off and replaces it, with a single
 * retry on failure. onCreate reads four positions from the arguments and walks from the lesson
 * through its section, item and gallery to the child ItemImage. onCreateView inflates and binds
 * the views, and onViewCreated wires the tap, comment and back/next listeners before binding the
 * item. Taps and visibility changes go to the gallery fragment held by ImageGalleryPlayerActivity,
 * while back/next go to the one passed to setImageGalleryFragment.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneComment;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Each fragment in in-screen pager shows each image individually
 */
public class PlayerImagePagerFragment extends Fragment {

    // Fragment argument keys
    static String ACTIVE_LESSON_INDEX = "lessonIndex";
    static String SECTION_POSITION = "sectionPosition";
    static String GALLERY_ITEM_POSITION = "galleryPosition";
    /**
     * The child image's index within the gallery, which is read back into subItemPosition.
     */
    static String IMAGE_ITEM_POSITION = "imageItemPosition";

    @Bind(R.id.photoView)
    PhotoView photoView;

    @Bind(R.id.relative_fullimage_holder)
    RelativeLayout relative_fullIMageHolder;


    @Bind(R.id.relative_comment)
    RelativeLayout relative_comment;

    @Bind(R.id.textView_commentCount)
    TextView textView_commentCount;

    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    @Bind(R.id.thumbPreview)
    ImageView imageViewThumbPreview;


    /**
     * Positions passed in as fragment arguments
     */
    int activeLessonIndex;
    int sectionPosition;
    int galleryItemPosition;
    int subItemPosition;

    /**
     * Image item to bind
     */
    ItemImage itemImage;

    /**
     * Gallery fragment used for navigation
     */
    private ImageGalleryPlayerFragment imageGalleryFragment;

    /**
     * Set to true while either fade animation runs and back to false when it ends, by the
     * listeners in loadAnimations.
     */
    boolean lockOnZoom = false;

    /**
     * Whether the full image load has already been retried once
     */
    private boolean imageRetried = false;

    /**
     * Parent fragment in screen pager
     */
    ImageGalleryPlayerFragment imageGalleryPlayerFragment;

    @Bind(R.id.linear_back)
    LinearLayout linearBack;
    @Bind(R.id.arrowBack)
    ImageView arrowBack;
    @Bind(R.id.textView_back)
    TextView textViewBack;

    @Bind(R.id.linear_next)
    LinearLayout linearNext;
    @Bind(R.id.textView_next)
    TextView textViewNext;
    @Bind(R.id.image_arrowNext)
    ImageView imageArrowNext;

    Animation floatDown;
    Animation floatUp;

    Animation animSlideInFromTop;
    Animation animSlideOutFromBottom, animSlideInFromBottom, animSlideOutFromTop;
    Animation animFadeIn, animFadeOut;

    /**
     * Stores the four indices in the arguments Bundle so onCreate can find the image again after
     * the fragment is recreated. For example, newInstance(0, 2, 1, 3) selects child image 3 of the
     * gallery at item 1 of section 2 in lesson 0.
     */
    public static PlayerImagePagerFragment newInstance(int activeLessonIndex,
                                                       int sectionPosition,
                                                       int galleryItemPosition,
                                                       int subItemPosition) {
        Bundle args = new Bundle();
        PlayerImagePagerFragment fragment = new PlayerImagePagerFragment();
        args.putInt(ACTIVE_LESSON_INDEX, activeLessonIndex);
        args.putInt(SECTION_POSITION, sectionPosition);
        args.putInt(GALLERY_ITEM_POSITION, galleryItemPosition);
        args.putInt(IMAGE_ITEM_POSITION, subItemPosition);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Retain fragments when activity recreates like rotation or configuration change
        setRetainInstance(true);

        // Get back arguments to fetch Item_ImageGallery instance from Lesson
        if (getArguments() != null) {

            // If there are no arguments, itemImage stays null and onViewCreated shows a toast
            // instead of binding.
            activeLessonIndex = getArguments().getInt(ACTIVE_LESSON_INDEX);
            sectionPosition = getArguments().getInt(SECTION_POSITION);
            galleryItemPosition = getArguments().getInt(GALLERY_ITEM_POSITION);
            subItemPosition = getArguments().getInt(IMAGE_ITEM_POSITION);
            // The chain of get calls has no range checks. Every index must be valid for the lesson
            // that ActiveLessonManager holds at this index.
            Lesson activeLesson = ActiveLessonManager.getLesson(activeLessonIndex);
            itemImage = activeLesson.getSections().get(sectionPosition)
                    .getItems().get(galleryItemPosition)
                    .getItemImageGallery().getChildImages()
                    .get(subItemPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        View rootView = inflater.inflate(R.layout.fragment_player_image_pager, container, false);

        //Bind butter knife
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after ButterKnife.bind in onCreateView, so the listeners below can use the
        // bound views. The item is bound last, once the views are wired.
        loadAnimations();

        setTapListener();
        setCommentListener();

        setNavigationListener();


        if (itemImage == null) {
            Toast.makeText(getActivity(), "No itemImage to bind", Toast.LENGTH_SHORT).show();
        } else {
            bindItem();
        }
    }

    /** Navigation back and next listeners
     *
     */

    private void setNavigationListener(){

        // The first image has no previous image, so the back control is hidden. INVISIBLE keeps
        // its space in the layout. Next always gets a listener, and scrollToNext decides what
        // happens at the end.
        if(subItemPosition == 0){
            linearBack.setVisibility(View.INVISIBLE);
        }else{
            linearBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // imageGalleryFragment is set only through setImageGalleryFragment. Until that
                    // call, back and next clicks do nothing.
                    if(imageGalleryFragment != null)
                        imageGalleryFragment.scrollToBack(subItemPosition);
                }
            });
        }
        linearNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageGalleryFragment != null)
                    imageGalleryFragment.scrollToNext(subItemPosition);
            }
        });

    }

    /**
     * Comment listener
     */

    private void setCommentListener(){
        relative_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStandAloneClickListener();
            }
        });
    }

    /**
     * This must be called before the user presses back or next. Taps and visibility changes do not
     * use it; they go through getImageGalleryFragment.
     */
    public void setImageGalleryFragment(ImageGalleryPlayerFragment imageGalleryFragment) {
        this.imageGalleryFragment = imageGalleryFragment;
    }

    /**
     * Opens the standalone comment screen for this image
     */
    private void openStandAloneClickListener() {
        // Passes the same four positions, so the comment screen can locate this same image in the
        // active lesson.
        Intent i = new Intent(getActivity(), StandaloneComment.class);
        i.putExtra(Lesson.ARG_ACTIVE_LESSON_INDEX, activeLessonIndex);
        i.putExtra(Lesson.ARG_SECTION_POSITION, sectionPosition);
        i.putExtra(Lesson.ARG_ITEM_POSITION, galleryItemPosition);
        i.putExtra(Lesson.ARG_SUB_ITEM_POSITION, subItemPosition);

        getActivity().startActivity(i);
        getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.steady);
    }

    /**
     * initialize animations
     */
    private void loadAnimations(){

        //Load slide animations
        animSlideInFromTop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        animSlideInFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutFromBottom= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        animSlideOutFromTop= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);

        //Fade in
        animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        // The fade listeners only set and clear lockOnZoom around each run of the animation.
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockOnZoom = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lockOnZoom = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lockOnZoom = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lockOnZoom = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * imageRetried is reset before loadImage, so each bind gets exactly one retry of the full
     * image.
     */
    private void bindItem(){
        loadThumb();
        imageRetried = false;
        loadImage();
        refreshImageCommentCount();
    }


    /**
     * load thumb
     */
    private void loadThumb(){
        // The thumbnail uses Picasso's default caching. It stays visible under the progress bar
        // until onBitmapLoaded hides it.
        Picasso.with(getActivity())
                .load(itemImage.getImageThumbUrl())
                .into(imageViewThumbPreview);
    }


    /**
     * refresh comment count
     */
    private void refreshImageCommentCount() {

        // This can run from setUserVisibleHint before the views are bound, or after unbind has
        // cleared them, so both nulls are guarded. Examples: a count of 1 shows "1 Comment", 0
        // shows "Add first Comment", and 5 shows "5 Comments".
        if (itemImage == null || textView_commentCount == null)
            return;

        if (itemImage.getCommentsCount() == 1) {
            textView_commentCount.setText(itemImage.getCommentsCount() + " Comment");
        } else if (itemImage.getCommentsCount() == 0) {
            textView_commentCount.setText("Add first Comment");
        } else {
            textView_commentCount.setText(itemImage.getCommentsCount() + " Comments");
        }
    }


    /**
     * load image for photoView
     */
    private void loadImage() {
        // A new Target is created on each call and stored as photoView's tag. Picasso keeps
        // targets only by weak reference, so the tag is what keeps this one alive until a callback
        // arrives. A retry replaces the tag with the new target. NO_CACHE and NO_STORE make the
        // full image skip Picasso's memory cache, both for reading and for storing.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The full bitmap replaces the loading state, so the progress bar and thumbnail
                // are both removed.
                photoView.setImageBitmap(bitmap);
                progressbar.setVisibility(View.GONE);
                imageViewThumbPreview.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

                // The first failure starts one new request with a new Target and tag; later
                // failures do not retry.
                if (imageRetried)
                    return;
                // The flag is set before calling loadImage again, so if the retry fails too, its
                // callback returns at the check above.
                imageRetried = true;
                try {
                    //Retry loading on failure
                    loadImage();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // Hold a reference to the target on the view
        photoView.setTag(target);

        //load image from server without caching
        Picasso.with(getActivity())
                .load(itemImage.getImageUrl())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(target);
    }


    /**
     * Listener for tapping on photoView
     */

    private void setTapListener(){

        // Taps on the image are forwarded to the gallery fragment that the activity reports as
        // current, not to the imageGalleryFragment field. If there is none, the tap is ignored.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {

                // Pass on the tap to the gallery fragment
                // to toggle the overlay
                if(getImageGalleryFragment() != null)
                    getImageGalleryFragment().toggleOverLay();
            }
        });


        //Full screen holder
        relative_fullIMageHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that land on the holder around the image toggle the same overlay.
                if(getImageGalleryFragment() != null)
                    getImageGalleryFragment().toggleOverLay();
            }
        });
    }

    private void toggleOverLay() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only a page that is becoming visible refreshes its count and asks the gallery to update
        // its subtitle.
        if (isVisibleToUser) {
            refreshImageCommentCount();
            //tell the gallery to update its subtitle
            if (getImageGalleryFragment() != null)
                getImageGalleryFragment().updateSubtitle();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the fragment resumes, for example on returning from the comment screen, it re-reads
        // the count from itemImage.
        refreshImageCommentCount();
    }

    /**
     * This reads a static value from ImageGalleryPlayerActivity on each call and may return null.
     * Callers check for null before using it.
     */
    public ImageGalleryPlayerFragment getImageGalleryFragment(){
        return ImageGalleryPlayerActivity.getCurrentGalleryFragment();
    }

}
