/*
 * Drives the bottom navigation bar of an item screen: back and next buttons that scroll the
 * attached lesson player, plus an action area whose icon, label and colours follow an ActionState.
 * The constructor binds the views with ButterKnife and wires the two buttons from the fragment's
 * item. setActiveMode picks the look for a state and applies it through loadData, either at once
 * or after a fade-out, and remembers the state in activeActionState so refresh can reapply it
 * without animation. Taps on the action area report the current state back to the fragment through
 * onNavActionClicked.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

/**
 * Not a View itself; it wraps views found under the root view it is given, and holds the item and
 * fragment that its clicks act on.
 */
public class LPNavigationBar {
    @Bind(R.id.relativeNavigationBar)
    RelativeLayout relativeNavigationBar;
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
    @Bind(R.id.relativeHolder)
    RelativeLayout relativeHolder;
    @Bind(R.id.linear_action)
    LinearLayout linearAction;
    @Bind(R.id.imageView_action)
    ImageView imageViewAction;
    @Bind(R.id.textView_action)
    TextView textViewAction;

    /**
     * item is taken from itemFragment once, in the constructor, and is not updated when
     * setActiveMode or refresh receives another fragment.
     */
    Item item;
    Context context;
    ItemFragment itemFragment;

    //To manage actions.
    ActionState activeActionState;

    /**
     * Leaves the views, item and fragment unset; the bar is only usable after the three-argument
     * constructor.
     */
    public LPNavigationBar() {
    }

    public LPNavigationBar(Context context, ItemFragment itemFragment, View rootView) {
        this.context = context;
        this.itemFragment = itemFragment;
        // item is read before binding and before the button setup, because both button methods
        // read it, so itemFragment must be non-null here.
        item = this.itemFragment.getItem();
        // Views must be bound before setNextButton and setBackButton touch imageArrowNext,
        // arrowBack and the two click targets.
        ButterKnife.bind(this, rootView);

        setNextButton();
        setBackButton();
    }

    private void setNextButton() {
        // At the end of a section only the icon changes; the click still calls scrollToNextItem,
        // so the player fragment decides what happens past the last item.
        if(item.isLastItemInParentSection()) {
            imageArrowNext.setImageResource(R.drawable.ic_last_page_black_24dp);
        }
        linearNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lesson is looked up at click time by the fragment's active lesson index
                // rather than captured here, so the tap goes to whichever player is attached at
                // that moment.
                ActiveLessonManager.getLesson(itemFragment.getActiveLessonIndex())
                        .getAttachedLessonPlayerFragment().scrollToNextItem();
            }
        });
    }

    private void setBackButton() {
        if(item.isFirstItemInParentSection()) {
            arrowBack.setImageResource(R.drawable.ic_first_page_black_24dp);
        }
        linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scroll runs before markAutoCompleteOnSwipeView is called.
                ActiveLessonManager.getLesson(itemFragment.getActiveLessonIndex())
                        .getAttachedLessonPlayerFragment().scrollToBackItem();
                if(itemFragment != null) {
                    itemFragment.markAutoCompleteOnSwipeView();
                }
            }
        });
    }

    //Button action overlay.
    public enum ActionState {
        RICH_TEXT, PLAY_VIDEO, IMAGE_FULL_SCREEN, PLAY_IMAGE_GALLERY, START_QUIZ,
        RESUME_QUIZ, REVIEW_QUIZ, DOWNLOAD_PDF, DOWNLOAD_PDF_IN_PROGRESS,OPEN_PDF, SELECT_QUE_OPTIONS,
        CHECK_QUESTION_ANS, GOT_QUE_RIGHT, GOT_QUE_WRONG, HIDE_ACTION
    }

    /**
     * Picks label, icon and colour resources for actionState, starting from the blue "Play"
     * defaults and overriding them per case, then applies them. The itemFragment parameter, not
     * the field, supplies the click callback, the question lookups and the context. Example: going
     * from START_QUIZ to REVIEW_QUIZ with animate true fades the holder out, loads the orange
     * background, the poll icon and "Review quiz", then fades it back in.
     */
    public void setActiveMode(ActionState actionState, final ItemFragment itemFragment, boolean animate) {
        // Captured before activeActionState is overwritten, so the first call on a bar never
        // animates because there is no earlier action to fade out.
        boolean isFirstLoad = activeActionState == null;
        int actionBGColorRID = R.color.google_blue_500;
        int actionTextContentColorRID = R.color.white_text;
        int actionIconRID = R.drawable.ic_play_arrow_white_24dp;
        String actionText = "Play";
        // A repeated SELECT_QUE_OPTIONS is ignored entirely, so it keeps its text, icon and click
        // state. Any other repeated state is reapplied.
        if(activeActionState != null && activeActionState == ActionState.SELECT_QUE_OPTIONS
                && actionState == ActionState.SELECT_QUE_OPTIONS) {
            //Do not update
            return;
        }
        // Stored before the view work, so the click listener and refresh both see the new state.
        activeActionState = actionState;

        // HIDE_ACTION only hides the holder and leaves the old label, icon and listener in place.
        if(activeActionState == ActionState.HIDE_ACTION) {
            relativeHolder.setVisibility(View.INVISIBLE);
        } else {
            //Populate relative holder
            relativeHolder.setVisibility(View.VISIBLE);
            // Reset to clickable for every visible state, because DOWNLOAD_PDF_IN_PROGRESS turns
            // clicks off and a later state must turn them back on.
            linearAction.setClickable(true);
            linearAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field at click time, so a tap reports the state set by the latest
                    // setActiveMode, not the state in force when this listener was made.
                    itemFragment.onNavActionClicked(activeActionState);
                }
            });
            //Update icons and text based on action state.
            switch (actionState) {
                // Like HIDE_ACTION, this hides the holder, but it still goes on to loadData with
                // the defaults, which makes linearAction visible inside the hidden holder.
                case RICH_TEXT:
                    // Hide action section.
                    relativeHolder.setVisibility(View.INVISIBLE);
                    // Forces the direct loadData path, so no fade runs on a holder that is meant
                    // to stay hidden.
                    animate = false;
                    break;
                case PLAY_VIDEO:
                    actionText = "Play video";
                    actionIconRID = R.drawable.ic_play_arrow_white_24dp;
                    break;
                case IMAGE_FULL_SCREEN:
                    actionText = "Fullscreen";
                    actionIconRID = R.drawable.ic_fullscreen_white_24dp;
                    break;
                case PLAY_IMAGE_GALLERY:
                    actionText = "Play";
                    actionIconRID = R.drawable.ic_slideshow_white_24dp;
                    break;
                case START_QUIZ:
                    actionText = "Start quiz";
                    actionIconRID = R.drawable.ic_play_arrow_white_24dp;
                    break;
                case RESUME_QUIZ:
                    actionText = "Resume quiz";
                    actionIconRID = R.drawable.ic_play_arrow_white_24dp;
                    break;
                case REVIEW_QUIZ:
                    actionText = "Review quiz";
                    actionBGColorRID = R.color.orange_card_background;
                    actionIconRID = R.drawable.ic_poll_white_36dp;
                    break;
                case DOWNLOAD_PDF:
                    actionIconRID = R.drawable.ic_cloud_download_white_24dp;
                    actionText = "Download and open";
                    break;
                case DOWNLOAD_PDF_IN_PROGRESS:
                    actionIconRID = R.drawable.ic_cloud_download_white_24dp;
                    actionText = "Downloading PDF";
                    actionBGColorRID = R.color.google_blue_200;
                    // This comes after the listener is attached because setOnClickListener makes
                    // the view clickable again. The listener stays in place, but taps do not reach
                    // it while the download is shown.
                    linearAction.setClickable(false);
                    break;
                case OPEN_PDF:
                    actionText = "Open PDF";
                    actionIconRID = R.drawable.ic_fullscreen_white_24dp;
                    break;
                case SELECT_QUE_OPTIONS:
                    actionBGColorRID = R.color.transparent;
                    actionTextContentColorRID = R.color.google_gray_700;
                    // A count of exactly one correct option selects the radio-style icons; any
                    // other count, including zero, selects the checkbox icons. The same test
                    // decides the icon in the three cases below.
                    if(itemFragment.getItem().getItemQuestion().getCorrectOptionsCount() == 1) {
                        actionIconRID = R.drawable.ic_radiobox_blank_white_48dp;
                    } else {
                        actionIconRID = R.drawable.ic_checkbox_blank_outline_white_48dp;
                    }
                    // The count text comes from the bar's own item field, set at construction, not
                    // from the itemFragment argument used for the icon test above.
                    actionText = "Choose " + item.getItemQuestion().getCorrectOptionsCountText();
                    break;
                case CHECK_QUESTION_ANS:
                    actionText = "Check answer";
                    if(itemFragment.getItem().getItemQuestion().getCorrectOptionsCount() == 1) {
                        actionIconRID = R.drawable.ic_radiobox_marked_white_48dp;
                    } else {
                        actionIconRID = R.drawable.ic_square_inc_white_48dp;
                    }
                    break;
                case GOT_QUE_RIGHT:
                    actionBGColorRID = R.color.quiz_option_green;
                    actionTextContentColorRID = R.color.quiz_option_ack_green;
                    actionText = "Correct";
                    if(itemFragment.getItem().getItemQuestion().getCorrectOptionsCount() == 1) {
                        actionIconRID = R.drawable.ic_checkbox_marked_circle_white_48dp;
                    } else {
                        actionIconRID = R.drawable.ic_checkbox_marked_white_48dp;
                    }
                    break;
                case GOT_QUE_WRONG:
                    actionBGColorRID = R.color.quiz_option_red;
                    actionTextContentColorRID = R.color.quiz_option_ack_red;
                    actionText = "Incorrect";
                    if(itemFragment.getItem().getItemQuestion().getCorrectOptionsCount() == 1) {
                        actionIconRID = R.drawable.ic_close_circle_white_48dp;
                    } else {
                        actionIconRID = R.drawable.ic_close_box_white_48dp;
                    }
                    break;
                default:
                    break;
            }

            // perform animation
            if(animate && !isFirstLoad) {
                // Both animations are loaded fresh on every call. The chosen values are copied
                // into final locals so the anonymous listener can capture them.
                Animation fadeOut = AnimationUtils.loadAnimation(itemFragment.getContext(), R.anim.fade_out_navbar_action);
                final Animation fadeIn = AnimationUtils.loadAnimation(itemFragment.getContext(), R.anim.fade_in_navbar_action);
                final int finalActionBGColorRID = actionBGColorRID;
                final int finalActionTextContentColorRID = actionTextContentColorRID;
                final int finalActionIconRID = actionIconRID;
                final String finalActionText = actionText;
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The new look is applied only once the holder has fully faded out, so the
                        // old content fades away and the new content fades in.
                        loadData(itemFragment.getContext(), finalActionBGColorRID, finalActionTextContentColorRID, finalActionIconRID, finalActionText);
                        relativeHolder.startAnimation(fadeIn);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                relativeHolder.startAnimation(fadeOut);
            } else {
                // Without animation, or on the bar's first load, the look changes immediately.
                loadData(itemFragment.getContext(), actionBGColorRID, actionTextContentColorRID, actionIconRID, actionText);
            }

        }
    }

    /**
     * Applies one resolved look. The background colour goes on the whole holder, while the text
     * colour and a MULTIPLY colour filter on the icon both use the content colour, so a white icon
     * takes on exactly that colour.
     */
    private void loadData(Context context, int actionBGColorRID, int actionTextContentColorRID, int actionIconRID, String actionText) {
        linearAction.setVisibility(View.VISIBLE);
        relativeHolder.setBackgroundColor(context.getResources().getColor(actionBGColorRID));
        textViewAction.setText(actionText);
        imageViewAction.setImageResource(actionIconRID);
        textViewAction.setTextColor(context.getResources().getColor(actionTextContentColorRID));
        imageViewAction.setColorFilter(context.getResources().getColor(actionTextContentColorRID), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Reapplies the last state without animation and does nothing before the first setActiveMode.
     * A stored SELECT_QUE_OPTIONS hits the repeat check in setActiveMode, so refreshing it changes
     * nothing.
     */
    public void refresh(ItemFragment itemFragment) {
        if(activeActionState != null) {
            setActiveMode(activeActionState,itemFragment, false);
        }
    }
}
