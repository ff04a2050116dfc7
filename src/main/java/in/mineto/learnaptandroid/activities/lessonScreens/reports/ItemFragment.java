/*
 * Shows one lesson item inside the lesson player's pager. The item is looked up in
 * ActiveLessonManager from three indices in the fragment arguments: lesson, section and item. When
 * the page becomes visible it logs a visit, registers itself with the section page that holds it,
 * and auto-completes the item if its section is the one on screen. Navigation bar actions are sent
 * to video, image, PDF, quiz and question behaviour, with the last two reached by casting to
 * subclasses. Results from the replies and full-screen image screens either update comments
 * through the comment loader or scroll the lesson player.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllRepliesActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemFullScreenImageActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemImageGalleryFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuestionFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.LPSectionItemsFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.adapters.ItemRecyclerAdapter;
import in.mineto.learnaptandroid.adapters.LPPagerAdapter;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.ActivityTracker;
import in.mineto.learnaptandroid.utilities.CommentLoader;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.views.DialogComposeNewComment;
import in.mineto.learnaptandroid.views.DialogItemOption;
import in.mineto.learnaptandroid.views.LPNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends Fragment {

    /**
     * Keys of the arguments bundle read in onCreate; the lesson index key is also reused as an
     * extra in openFullScreenImage.
     */
    protected static final String ARG_LESSON_ACTIVE_INDEX = "activeLessonIndex";
    protected static final String ARG_SECTION_POSITION = "sectionIndexPosition";
    protected static final String ARG_ITEM_POSITION = "itemIndexPosition";

    /**
     * Used both as the request code when opening the replies screen and as the result code that
     * screen must return for comments to be updated.
     */
    public static final int REQUEST_REQUIRE_UPDATE = 2;

    protected LPPagerAdapter.LPPagerHolder lpPagerHolder;
    protected int activeLessonIndex;
    protected Item item;
    protected int itemIndexPosition;
    protected int sectionIndexPosition;
    protected LPNavigationBar lpNavigationBar;

    protected ItemRecyclerAdapter adapter;
    protected List<IWRecyclerItem> recyclerItems;

    protected CommentLoader commentLoader;
    protected IWRecyclerItem iwNewCommentItem;


    /**
     * Request code for the full-screen image screen; its results are matched against
     * RESULT_SCROLL_TO_NEXT and RESULT_SCROLL_TO_BACK.
     */
    public static int REQUEST_SCROLL = 1;
    public static String EXTRA_SCROLL_TO_NEXT = "scrollToNext";
    public static String EXTRA_SCROLL_TO_BACK = "scrollToBack";
    public final static int RESULT_SCROLL_TO_NEXT = 1;
    public final static int RESULT_SCROLL_TO_BACK = 3;


    public ItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept across activity recreation, so each new instance resolves its
        // item again from the arguments.
        setRetainInstance(false);
        // Without arguments the indices stay 0 and item and lpPagerHolder stay null, and later
        // methods that dereference item would fail.
        if (getArguments() != null) {
            this.activeLessonIndex = getArguments().getInt(ARG_LESSON_ACTIVE_INDEX);
            this.sectionIndexPosition = getArguments().getInt(ARG_SECTION_POSITION);
            this.itemIndexPosition = getArguments().getInt(ARG_ITEM_POSITION);
            // This holder is later cast to LessonPlayerFragment in
            // setAsCurrentFragmentInLPSectionPlayer.
            this.lpPagerHolder = ActiveLessonManager.getLesson(activeLessonIndex).getAttachedLessonPlayerFragment();
            // For example, indices 0, 2 and 3 pick lesson 0, its third section and that section's
            // fourth item; an index out of range throws here during creation.
            this.item = ActiveLessonManager.getLesson(activeLessonIndex).getSections()
                    .get(sectionIndexPosition).getItems().get(itemIndexPosition);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new bar is built on each view creation so it is bound to the current view.
        lpNavigationBar = new LPNavigationBar(getContext(), this, view);

        // Covers a page that is already visible with its section on screen when the view is
        // created, so auto-completion also runs on this path and not only from setUserVisibleHint.
        if (getUserVisibleHint() && isCurrentSectionItemsVisible()) {
            markAutoCompleteOnSwipeView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Tracking errors are logged and swallowed so registration and completion below still
            // run.
            try {
                ActivityTracker.logActivity(getActivity(), ActiveLessonManager.getLesson(activeLessonIndex).getId(), item.getId(), "visited_item", "Item");
            } catch (Exception ex) {
                Log.d("ItemFragment", "Tracking failed");
                ex.printStackTrace();
            }
            setAsCurrentFragmentInLPSectionPlayer();
            // Only items whose section is the section page currently shown get auto-completed on a
            // visible hint.
            if (isCurrentSectionItemsVisible()) { // triggering completion when swiped to this item
                if (item != null) {
                    item.markAutoCompleteOnFirstVisit(getContext());
                }
            }
        }
    }

    /**
     * Returns true only when the player's current page is an LPSectionItemsFragment whose section
     * ID equals this item's parent section ID; any exception along the way leaves the result
     * false.
     */
    private boolean isCurrentSectionItemsVisible() {
        boolean isVisible = false;
        try {
            if (ActiveLessonManager.getLesson(activeLessonIndex).getAttachedLessonPlayerFragment().getCurrentFragment() instanceof LPSectionItemsFragment) {
                LPSectionItemsFragment activeSectionItemsFragment = (LPSectionItemsFragment) ActiveLessonManager.getLesson(activeLessonIndex).getAttachedLessonPlayerFragment().getCurrentFragment();
                if (activeSectionItemsFragment.getSection().getId() == item.getParentSection().getId()) // comparing IDs of the sections to marking the completion when on current visible section fragment.
                    isVisible = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isVisible;
    }

    /**
     * Both casts must hold, the holder being a LessonPlayerFragment and its current page an
     * LPSectionItemsFragment; otherwise the exception is caught and the catch only logs.
     */
    public void setAsCurrentFragmentInLPSectionPlayer() { // Sets current fragment to lesson player for the current section-view. To perform actions or triggers.
        try {
            LessonPlayerFragment lessonPlayerFragment = (LessonPlayerFragment) this.lpPagerHolder;
            LPSectionItemsFragment currentSectionItemFragment = (LPSectionItemsFragment) lessonPlayerFragment.getCurrentFragment();
            currentSectionItemFragment.setCurrentItemFragment(this);
        } catch (Exception ex) {
            if (item != null) {
                Log.d("visibleHint :", " adding as pendingFragment");
            } else {
                Log.d("visibleHint :", " no item found to set as pending");
            }
            ex.printStackTrace();
        }
    }

    public int getActiveLessonIndex() {
        return activeLessonIndex;
    }

    public int getSectionIndexPosition() {
        return sectionIndexPosition;
    }

    public int getItemIndexPosition() {
        return itemIndexPosition;
    }

    public Item getItem() {
        return item;
    }

    /**
     * The context must be an AppCompatActivity, because the dialog is shown through its support
     * fragment manager.
     */
    private void openOptionDialog(Context context) {
        DialogItemOption dialogItemOption = new DialogItemOption();
        dialogItemOption.setElements(context, this);
        dialogItemOption.show(((AppCompatActivity) context).getSupportFragmentManager(), "Options");
    }

    public void onOptionButtonClicked() {
        openOptionDialog(getContext());
    }

    public void shareItemLink() {
        // Produces text like "Hey! Check this for Intro (Algebra). " followed by a newline and the
        // item's link.
        String shareText = "Hey! Check this for " + this.item.getTitle() +
                " (" + ActiveLessonManager.getLesson(activeLessonIndex).getName() + "). " +
                "\n" +
                this.item.getShareableLink();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Builds a plain-text mail body with app, lesson, section, item, user and device details, then
     * hands it to LearnaptUtil.mailTo with the feedback address from resources.
     */
    public void reportItemIssue() {
        String bodyText = "Hello team, consider issue / feedback regarding lesson item.";

        // Appended without a newline, so this header follows the greeting on the same line.
        bodyText += "--Content details--";
        Lesson lesson = ActiveLessonManager.getLesson(activeLessonIndex);

        bodyText += "\nApplicationID: " + this.getString(R.string.wl_app_id);
        bodyText += "\nApplication: " + this.getString(R.string.app_name);
        bodyText += "\nLesson id: " + lesson.getId();
        bodyText += "\nLesson name: " + lesson.getName();
        bodyText += "\nSection id: " + item.getParentSection().getId();
        bodyText += "\nSection name: " + item.getParentSection().getTitle();
        bodyText += "\nItem id: " + item.getId();
        bodyText += "\nItem title: " + item.getTitle();
        bodyText += "\nItem type: " + item.getItemType();
        // Needs a live user; both the ID and the first name lines fetch it separately.
        bodyText += "\nUserID: " + User.getLiveUser(getContext()).getId();
        bodyText += "\nUser's full name: " + User.getLiveUser(getContext()).getFirstName();

        bodyText += "\n\n--Device info--";
        // Reads the os.version system property, which differs from the SDK level on the next line.
        bodyText += "\nOS version: " + System.getProperty("os.version");
        bodyText += "\nAPI level: " + android.os.Build.VERSION.SDK_INT;
        bodyText += "\nBrand: " + Build.BRAND;
        bodyText += "\nDevice: " + Build.DEVICE;
        bodyText += "\nModel: " + Build.MODEL;
        bodyText += "\nProduct: " + Build.PRODUCT;
        bodyText += "\nDisplay: " + Build.DISPLAY;
        bodyText += "\n\n\n (Describe your issue / feedback here)";

        // The toast is shown before the mail hand-off, as feedback while another app opens.
        Toast.makeText(getContext(), "Loading...", Toast.LENGTH_SHORT).show();
        LearnaptUtil.mailTo(getContext(),
                this.getString(R.string.feedback_email),
                "Issue / feedback for item.",
                bodyText
        );
    }

    /**
     * Does nothing if no comment loader is set; otherwise the loader decides how to show the new
     * comment.
     */
    public void onNewCommentPosted(Comment submittedComment) {
        if (commentLoader != null) {
            commentLoader.considerSubmittedComment(submittedComment);
        }
    }

    public void onAddCommentButtonClicked() {
        DialogComposeNewComment dialogComposeComment = new DialogComposeNewComment();
        dialogComposeComment.setItemFragment(this);
        // Like openOptionDialog, this requires the fragment's context to be an AppCompatActivity.
        dialogComposeComment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "Compose comment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two flows come back here: the replies screen, opened with REQUEST_REQUIRE_UPDATE, and
        // the full-screen image screen, opened with REQUEST_SCROLL.
        if (requestCode == REQUEST_REQUIRE_UPDATE) {
            // The replies screen signals changes by returning the same value, 2, as its result
            // code.
            if (resultCode == REQUEST_REQUIRE_UPDATE) {
                boolean wasCommentUpvoted = data.getBooleanExtra(AllRepliesActivity.EXTRA_COMMENT_UPVOTED, false);
                String upvotedRepliesIDJSON = data.getStringExtra(AllRepliesActivity.EXTRA_UPVOTED_REPLIES_ID);
                // Defaults to 0 when the replies screen sends no comment ID.
                int commentID = data.getIntExtra(AllRepliesActivity.EXTRA_COMMENT_ID, 0);
                String postedRepliesJSON = data.getStringExtra(AllRepliesActivity.EXTRA_SUBMITTED_REPLIES);

                // Both lists arrive as JSON strings and are parsed with Gson type tokens into
                // lists of IDs and Comment objects.
                List<Integer> upvotedReplyIDs = new Gson().fromJson(upvotedRepliesIDJSON, new TypeToken<ArrayList<Integer>>() {
                }.getType());
                List<Comment> postedReplies = new Gson().fromJson(postedRepliesJSON, new TypeToken<ArrayList<Comment>>() {
                }.getType());

                Log.d("Response:", "Received");

                // The loader is only called when something changed; for example no upvote and two
                // empty lists skip the update.
                if (wasCommentUpvoted || upvotedReplyIDs.size() > 0 || postedReplies.size() > 0) {
                    try {
                        commentLoader.onCommentUpdated(commentID, wasCommentUpvoted, upvotedReplyIDs, postedReplies);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else if (requestCode == REQUEST_SCROLL) {
            // Scrolling needs both the matching result code and a true boolean extra; a false or
            // missing extra leaves the player where it is.
            if (resultCode == RESULT_SCROLL_TO_NEXT) {
                boolean scrollToNext = data.getBooleanExtra(EXTRA_SCROLL_TO_NEXT, false);
                if (scrollToNext) {
                    try {
                        // Failures reaching the lesson player are caught, so a missing player just
                        // skips the scroll.
                        ActiveLessonManager.getLesson(activeLessonIndex).getAttachedLessonPlayerFragment().scrollToNextItem();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (resultCode == RESULT_SCROLL_TO_BACK) {
                boolean scrollToBack = data.getBooleanExtra(EXTRA_SCROLL_TO_BACK, false);
                if (scrollToBack) {
                    try {
                        ActiveLessonManager.getLesson(activeLessonIndex).getAttachedLessonPlayerFragment().scrollToBackItem();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses REQUEST_REQUIRE_UPDATE so the replies screen's result reaches the comment-update branch
     * of onActivityResult.
     */
    public void onViewAllReviewsClicked(Comment comment, boolean openKeyboard) {
        AllRepliesActivity.launchAllRepliesScreen(this, getItem().getId(), comment, openKeyboard, REQUEST_REQUIRE_UPDATE);
    }

    public ItemRecyclerAdapter getAdapter() {
        return adapter;
    }

    public List<IWRecyclerItem> getRecyclerItems() {
        return recyclerItems;
    }

    /**
     * Marks the item complete on every call, unlike markAutoCompleteOnSwipeView, which goes
     * through the item's first-visit rule.
     */
    public void markAutoComplete() {
        item.markAutoComplete(getContext());
    }

    public void markAutoCompleteOnSwipeView() {
        item.markAutoCompleteOnFirstVisit(getContext());
    }

    /**
     * Action states not listed in the switch do nothing.
     */
    public void onNavActionClicked(LPNavigationBar.ActionState activeActionState) {
        switch (activeActionState) {
            case PLAY_VIDEO:
                playVideo();
                break;
            case IMAGE_FULL_SCREEN:
                openFullScreenImage();
                break;
            // The gallery, quiz and question cases cast this fragment to the matching subclass, so
            // they assume the bar only offers them on that subclass; any other fragment throws
            // ClassCastException.
            case PLAY_IMAGE_GALLERY:
                ((ItemImageGalleryFragment) this).launchGalleryAt(0);
                break;
            case START_QUIZ:
                ((ItemQuizFragment) this).startNewQuiz();
                break;
            // Resume and review both work on the quiz's last attempt.
            case RESUME_QUIZ:
                ((ItemQuizFragment) this).resumeQuiz(getItem().getItemQuiz().getLastQuizAttempt());
                break;
            case REVIEW_QUIZ:
                ((ItemQuizFragment) this).reviewQuiz(getItem().getItemQuiz().getLastQuizAttempt());
                break;

            case DOWNLOAD_PDF:
                getItem().getItemPDF().downloadPDFFile(getContext());
                break;
            // While a download runs, the action only shows a toast, so a second download is not
            // started from here.
            case DOWNLOAD_PDF_IN_PROGRESS:
                Toast.makeText(getContext(), "Wait while file is downloaded.", Toast.LENGTH_SHORT).show();
                break;
            case OPEN_PDF:
                openPDFViewer();
                break;

            case SELECT_QUE_OPTIONS:
                ((ItemQuestionFragment) this).onOptionsCountClicked();
                break;
            case CHECK_QUESTION_ANS:
                ((ItemQuestionFragment) this).onCheckAnswerClicked();
                break;
            case GOT_QUE_RIGHT:
                ((ItemQuestionFragment) this).onQuestionStatusClicked();
                break;
            case GOT_QUE_WRONG:
                ((ItemQuestionFragment) this).onQuestionStatusClicked();
                break;
        }
    }

    ///////////////////////////// ITEM FUNCTIONS /////////////////////////////

    public void playVideo() {
        // The lesson ID comes from the item's parent chain, not from activeLessonIndex.
        ActivityTracker.logActivity(getContext(), item.getParentSection().getParentLesson().getId(), item.getId(), "started_video", "Item");
        LearnaptUtil.playVideoForYoutubeID(getContext(), item.getItemVideo().getYoutubeVideoId());
    }

    public void openFullScreenImage() {
        Intent intent = new Intent(getContext(), ItemFullScreenImageActivity.class);

        // The lesson index uses the argument key, but section and item use the literal keys
        // "sectionIndex" and "itemIndex", which the image screen must read.
        intent.putExtra(ARG_LESSON_ACTIVE_INDEX, this.activeLessonIndex);
        intent.putExtra("sectionIndex", this.sectionIndexPosition);
        intent.putExtra("itemIndex", this.itemIndexPosition);

        // Opened for a result so that swiping past the image there can scroll the pager via
        // onActivityResult.
        startActivityForResult(intent, REQUEST_SCROLL);
    }

    public void openPDFViewer() {
        // Opening the PDF always marks the item complete first, whether or not the viewer then
        // opens.
        markAutoComplete();
        getItem().getItemPDF().openInPDFViewer(getContext());
    }

    ///////////////////////////// GETTERS N' SETTERS /////////////////////////////

    public LPNavigationBar getLpNavigationBar() {
        return lpNavigationBar;
    }

    /**
     * Replaces the bar built in onViewCreated; a later view creation overwrites it again.
     */
    public void setLpNavigationBar(LPNavigationBar lpNavigationBar) {
        this.lpNavigationBar = lpNavigationBar;
    }
}
