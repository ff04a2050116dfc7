/*
 * Models one study item that Gson parses, with one typed payload per kind (text, video, image,
 * gallery, question, quiz, PDF) selected by the item_type string, plus completion, favourite and
 * comment state. The display helpers switch on that string to choose an icon, a title and a
 * thumbnail URL. Completion changes are applied locally first and then sent to the server on a
 * background AsyncTask, which reads the lesson id through the parent section. Favourite toggles
 * run through MarkFavAsync and MarkUnfavAsync, which set the favourited flag only after the server
 * call ends and adjust the count and icon when it fails.
 */
package in.mineto.learnaptandroid.models.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.LessonPlayerItem;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.ItemActionView;

import java.util.ArrayList;
import java.util.List;

public class Item {
    public final static String EXTRA_ITEM_ID = "itemID";

    /**
     * Readable labels that getItemTitleText falls back to when an item has no title.
     */
    public final static String READABLE_TYPE_TEXT = "Read";
    public final static String READABLE_TYPE_QUESTION = "Question";
    public final static String READABLE_TYPE_QUIZ = "Quiz";
    public final static String READABLE_TYPE_VIDEO = "Video";
    public final static String READABLE_TYPE_IMAGE = "Image";
    public final static String READABLE_TYPE_WORD_POWER = "Word power quiz";
    public final static String READABLE_TYPE_IMAGE_GALLERY = "Image Gallery";
    public final static String READABLE_TYPE_LINK = "Reference Link";
    public final static String READABLE_TYPE_PDF = "PDF file";
    /**
     * item_type values compared in the switches below; any other value takes the default branch.
     */
    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_QUIZ = "quiz";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_IMAGE_GALLERY = "image_gallery";
    public static final String TYPE_PDF = "pdf";
    public static final String TYPE_WORD_POWER = "word_power";
    public static final String TYPE_VIDEO = "video";
    private static final String TAG = "ITEM_TAG";
    @Expose
    private int id;
    @Expose
    @SerializedName("type_id")
    private int typeId;
    @Expose
    @SerializedName("parent_id")
    private int parentId;
    /**
     * Set by a manual uncheck, it blocks isEligibleForAutoCompletion so the item is not
     * re-completed automatically.
     */
    @Expose
    @SerializedName("marked_as_uncompleted")
    private boolean markedAsUncompleted;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    @SerializedName("comments_count")
    private int commentsCount;
    @Expose
    @SerializedName("views_count")
    private int viewsCount;
    boolean areAllCommentsLoaded = false;
    @Expose
    @SerializedName("recommendations_count")
    private int recommendationsCount;
    @Expose
    @SerializedName("position")
    private int position;
    @Expose
    @SerializedName("item_type_id")
    private int itemTypeId;
    @Expose
    @SerializedName("item_type")
    private String itemType;
    /**
     * Typed payloads; the helpers read only the one matching itemType, so for a quiz
     * getItemTitleText reads itemQuiz and never the others.
     */
    @Expose
    @SerializedName("item_text")
    ItemText itemText;
    @Expose

    @SerializedName("item_video")
    ItemVideo itemVideo;
    @Expose

    @SerializedName("item_image")

    ItemImage itemImage;

    @Expose
    @SerializedName("image_gallery")
    ItemImageGallery itemImageGallery;

    @Expose
    @SerializedName("question")
    ItemQuestion itemQuestion;

    @Expose
    @SerializedName("quiz")
    ItemQuiz itemQuiz;

    @Expose

    @SerializedName("item_pdf")
    ItemPDF itemPDF;
    @Expose
    @SerializedName("completed")
    private boolean completed;

    /**
     * Owning section; completion and favourite updates reach the lesson id through it, so it and
     * its lesson must be set before those run.
     */
    @Expose
    @SerializedName("parent_section")
    Section parentSection;
    @Expose
    @SerializedName("shareable_link")
    private String shareableLink;
    @Expose
    @SerializedName("favourited")
    private boolean favourited;
    @Expose
    @SerializedName("favourited_users_count")
    private int favouritedUserCount;
    /**
     * Runtime link to the player row, kept out of Gson processing by transient.
     */
    private transient LessonPlayerItem representedPlayerItem;
    /**
     * Created on demand by addCommentAtTop when still null.
     */
    private List<Comment> comments;
    private int commentLoadedPage;
    @Expose
    @SerializedName("parent_lesson")
    private Lesson parentLesson;

    public Section getParentSection() {
        return parentSection;
    }

    public void setParentSection(Section parentSection) {
        this.parentSection = parentSection;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public int getRecommendationsCount() {
        return recommendationsCount;
    }

    public void setRecommendationsCount(int recommendationsCount) {
        this.recommendationsCount = recommendationsCount;
    }

    public boolean isAreAllCommentsLoaded() {
        return areAllCommentsLoaded;
    }

    public void setAreAllCommentsLoaded(boolean areAllCommentsLoaded) {
        this.areAllCommentsLoaded = areAllCommentsLoaded;
    }

    public ItemText getItemText() {
        return itemText;
    }

    public void setItemText(ItemText itemText) {
        this.itemText = itemText;
    }

    public ItemPDF getItemPDF() {
        return itemPDF;
    }

    public void setItemPDF(ItemPDF itemPDF) {
        this.itemPDF = itemPDF;
    }

    public ItemVideo getItemVideo() {
        return itemVideo;
    }

    public void setItemVideo(ItemVideo itemVideo) {
        this.itemVideo = itemVideo;
    }

    public ItemImage getItemImage() {
        return itemImage;
    }

    public void setItemImage(ItemImage itemImage) {
        this.itemImage = itemImage;
    }

    public ItemImageGallery getItemImageGallery() {
        return itemImageGallery;
    }

    public void setItemImageGallery(ItemImageGallery itemImageGallery) {
        this.itemImageGallery = itemImageGallery;
    }

    public ItemQuestion getItemQuestion() {
        return itemQuestion;
    }

    public void setItemQuestion(ItemQuestion itemQuestion) {
        this.itemQuestion = itemQuestion;
    }

    public ItemQuiz getItemQuiz() {
        return itemQuiz;
    }

    public void setItemQuiz(ItemQuiz itemQuiz) {
        this.itemQuiz = itemQuiz;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemTypeId(int itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public LessonPlayerItem getRepresentedPlayerItem() {
        return representedPlayerItem;
    }

    public void setRepresentedPlayerItem(LessonPlayerItem representedPlayerItem) {
        this.representedPlayerItem = representedPlayerItem;
    }

    public boolean isMarkedAsUncompleted() {
        return markedAsUncompleted;
    }

    public void setMarkedAsUncompleted(boolean markedAsUncompleted) {
        this.markedAsUncompleted = markedAsUncompleted;
    }

    public String getShareableLink() {
        // A null link is replaced by a fixed default, which is stored so later calls return the
        // same value.
        if (null == shareableLink) shareableLink = "https://www.courses.example";
        return shareableLink;
    }

    public void setShareableLink(String shareableLink) {
        this.shareableLink = shareableLink;
    }

    public boolean isFavourited() {
        return favourited;
    }

    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }

    public int getFavouritedUserCount() {
        return favouritedUserCount;
    }

    public void setFavouritedUserCount(int favouritedUserCount) {
        this.favouritedUserCount = favouritedUserCount;
    }

    public Drawable getTypeThumbIcon(Context context) {
        int thumbResID;

        // Switching on a null String throws NullPointerException, so itemType must be set first;
        // unknown types get the text icon.
        switch (getItemType()) {
            case Item.TYPE_IMAGE:
                thumbResID = R.drawable.ic_image_black_24dp;
                break;
            case Item.TYPE_VIDEO:
                thumbResID = R.drawable.ic_theaters_black_24dp;
                break;
            case Item.TYPE_TEXT:
                thumbResID = R.drawable.ic_description_black_24dp;
                break;
            case Item.TYPE_QUIZ:
                thumbResID = R.drawable.ic_quiz_black_filled;
                break;
            case Item.TYPE_QUESTION:
                thumbResID = R.drawable.ic_question_black;
                break;
            case Item.TYPE_IMAGE_GALLERY:
                thumbResID = R.drawable.ic_collections_black_24dp;
                break;
            case Item.TYPE_WORD_POWER:
                thumbResID = R.drawable.ic_flash_white;
                break;

            case Item.TYPE_PDF:
                thumbResID = R.drawable.ic_pdf;
                break;
            default:
                thumbResID = R.drawable.ic_description_black_24dp;
                break;
        }

        return context.getResources().getDrawable(thumbResID);
    }

    public String getItemTitleText() {
        String titleText;
        // Quiz titles come from the quiz payload, and question titles are extracted from the
        // question's HTML text; other types use the title field. The quiz or question payload must
        // therefore be non-null for those two types.
        switch (getItemType()) {
            case Item.TYPE_QUIZ:
                titleText = getItemQuiz().getTitle();
                break;
            case Item.TYPE_QUESTION:
                titleText = LearnaptUtil.getTitleFromHTML(getItemQuestion().getText());
                break;
            default:
                titleText = title;
                break;
        }
        // Example: a PDF item with an empty title has no case below and becomes "Study Item",
        // while an untitled video becomes "Video".
        if (null == titleText || titleText.isEmpty()) {
            // Having no Item title then use item type as title for the item
            switch (getItemType()) {
                case Item.TYPE_VIDEO:
                    titleText = Item.READABLE_TYPE_VIDEO;
                    break;
                case Item.TYPE_TEXT:
                    titleText = Item.READABLE_TYPE_TEXT;
                    break;
                case Item.TYPE_QUIZ:
                    titleText = Item.READABLE_TYPE_QUIZ;
                    break;
                case Item.TYPE_QUESTION:
                    titleText = Item.READABLE_TYPE_QUESTION;
                    break;
                case Item.TYPE_IMAGE:
                    titleText = Item.READABLE_TYPE_IMAGE;
                    break;
                case Item.TYPE_IMAGE_GALLERY:
                    titleText = Item.READABLE_TYPE_IMAGE_GALLERY;
                    break;
                case Item.TYPE_WORD_POWER:
                    titleText = Item.READABLE_TYPE_WORD_POWER;
                    break;
                default:
                    titleText = "Study Item";
                    break;
            }
        }
        return titleText;
    }

    public String getItemThumbURL() {
        String thumbURL = null;
        // Only image and video items produce a URL, from the image payload or the video thumbnail;
        // every other type returns null, so callers must handle a missing thumbnail.
        switch (getItemType()) {
            case Item.TYPE_IMAGE:
                thumbURL = getItemImage().getImageUrl();
                break;
            case Item.TYPE_VIDEO:
                thumbURL = getItemVideo().getYoutubeThumbnailUrl();
                break;
            case Item.TYPE_TEXT:
                break;
            case Item.TYPE_QUIZ:
                break;
            case Item.TYPE_QUESTION:
                break;
            case Item.TYPE_IMAGE_GALLERY:
                break;
            case Item.TYPE_WORD_POWER:
                break;
            default:
                break;
        }
        return thumbURL;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getCommentLoadedPage() {
        return commentLoadedPage;
    }

    public void setCommentLoadedPage(int commentLoadedPage) {
        this.commentLoadedPage = commentLoadedPage;
    }

    public Lesson getParentLesson() {
        return parentLesson;
    }

    public void setParentLesson(Lesson parentLesson) {
        this.parentLesson = parentLesson;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setManuallyCompletedAndUpdateServer(Context context, boolean completed) {
        // markedAsUncompleted is set to the opposite of completed: a manual uncheck stops
        // markAutoComplete from re-completing the item, and a manual check clears that block.
        setMarkedAsUncompleted(!completed);
        setCompleted(completed);
        setCompletedOnServer(context);
    }

    public void setCompletedAndUpdateServer(Context context, boolean completed) {
        // Leaves markedAsUncompleted unchanged; only the completed flag and its server copy are
        // updated.
        setCompleted(completed);

        setCompletedOnServer(context);
    }

    private void setCompletedOnServer(Context context) {
        // A new task is created per call because an AsyncTask instance can be executed only once.
        // The arguments must be Context then Item, matching the casts in doInBackground. The local
        // flag is already set, and a server failure is only logged.
        UpdateCompletionState updateCompletionState = new UpdateCompletionState();
        updateCompletionState.execute(context, this);
    }

    public int getIndexInParent() {
        // Starts at 0, so an item without a parent section reports index 0 and counts as first.
        // With a parent, indexOf compares by identity (Item defines no equals) and returns -1 if
        // the item is absent.
        int index = 0;
        if (getParentSection() != null)
            index = getParentSection().getItems().indexOf(this);
        return index;
    }

    public void addCommentAtTop(Comment comment) {
        // The list is created on first use, and inserting at 0 keeps the newest comment first.
        if (null == comments) comments = new ArrayList<>();
        comments.add(0, comment);
    }

    public boolean isEligibleForAutoCompletion() {
        // Example: completed=false with markedAsUncompleted=true gives false, so a manual uncheck
        // wins over automatic completion.
        return (!markedAsUncompleted && !completed);
    }

    public boolean isEligibleForAutoCompletionOnSwipe() {
        // Narrows eligibility to text and image items; itemType must be non-null for equals.
        return isEligibleForAutoCompletion() && (itemType.equals(Item.TYPE_TEXT) || itemType.equals(Item.TYPE_IMAGE));
    }

    public void markAsFavoriteToServer(Context context, ItemActionView itemActionView) {
        // setContext must run before execute, because onPreExecute reads the context for the
        // connectivity check and the toast.
        MarkFavAsync markFavAsync = new MarkFavAsync();
        markFavAsync.setContext(context);
        markFavAsync.execute(itemActionView);
    }

    public void markAsUnfavoriteToServer(Context context, ItemActionView itemActionView) {
        MarkUnfavAsync markUnfavAsync = new MarkUnfavAsync();
        markUnfavAsync.setContext(context);
        markUnfavAsync.execute(itemActionView);
    }

    public boolean isLastItemInParentSection() {
        // The parent section is dereferenced here, so it must be set; with four items this is true
        // only at index 3.
        return getIndexInParent() == getParentSection().getItems().size() - 1;
    }

    public boolean isFirstItemInParentSection() {
        return getIndexInParent() == 0;
    }

    public void markAutoCompleteOnFirstVisit(Context context) {
        // The id is logged and completed=true is sent only when eligible, which here also
        // restricts the update to text and image items.
        if (isEligibleForAutoCompletionOnSwipe()) {
            Log.d("visibleHint: marking", "" + getId());
            setCompletedAndUpdateServer(context, true);
        }
    }

    public void markAutoComplete(Context context) {
        // Same flow as the swipe variant but without the type filter, so any eligible type is
        // completed.
        if (isEligibleForAutoCompletion()) {
            Log.d("visibleHint: marking", "" + getId());
            setCompletedAndUpdateServer(context, true);
        }
    }

    /**
     * Sends the completion flag in the background; params[0] must be a Context and params[1] the
     * Item. Any exception, including a missing parent section or lesson, is caught and logged as
     * Failed, and the result is always null.
     */
    class UpdateCompletionState extends AsyncTask<Object, Integer, Error> {

        @Override
        protected Error doInBackground(Object... params) {

            Context c = (Context) params[0];
            Item i = (Item) params[1];
            if (i != null) {
                try {
                    LearnaptRetrofitService service = RetrofitHelper.getRetrofitService(c);
                    // Logs the toString of the service call's return value; the lesson id comes
                    // from the parent section's lesson.
                    Log.d("UPDATE completion",
                            service.updateItemCompletionState(i.getParentSection().getParentLesson().getId(), i.getId(), i.isCompleted()).toString());
                } catch (Exception e) {
                    Log.d("UPDATE completion", "Failed");
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * A non-static inner class, so getId, getParentSection and setFavourited act on the enclosing
     * Item.
     */
    class MarkFavAsync extends AsyncTask<ItemActionView, String, Boolean> {
        Context context;
        ItemActionView itemActionView = null;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // With no data connection the user is told and the task is cancelled; AsyncTask then
            // skips onPostExecute, so the favourited flag keeps its previous value.
            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(ItemActionView... params) {
            itemActionView = params[0];
            try {
                LearnaptRetrofitService service = RetrofitHelper.getRetrofitService(context);

                // Any exception, from building the service or from the call, maps to false and
                // drives the failure branch of onPostExecute.
                service.markItemAsFavouriteAsync(getParentSection().getParentLesson().getId(), getId(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean completed) {
            // Success sets favourited. Failure clears it, and only when a view was passed does it
            // also decrement favouritedUserCount, reset the icon to unfavourited and show a toast.
            if (completed) {
                setFavourited(true);
            } else {
                setFavourited(false);
                if (null != itemActionView) {
                    favouritedUserCount--;
                    itemActionView.refreshFavouriteIcon(false);
                    Toast.makeText(context, "Could not mark  as favourite.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Mirrors MarkFavAsync with the same context requirement and connectivity check, but calls the
     * unfavourite endpoint.
     */
    class MarkUnfavAsync extends AsyncTask<ItemActionView, String, Boolean> {
        Context context;
        ItemActionView itemActionView = null;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(ItemActionView... params) {
            itemActionView = params[0];
            try {
                LearnaptRetrofitService service = RetrofitHelper.getRetrofitService(context);

                service.markItemAsUnfavouriteAsync(getParentSection().getParentLesson().getId(), getId());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean completed) {
            // On failure the item is set back to favourited; when a view was given, the count is
            // incremented and the icon returns to favourited.
            if (completed) {
                setFavourited(false);
            } else {
                setFavourited(true);
                if (null != itemActionView) {
                    favouritedUserCount++;
                    itemActionView.refreshFavouriteIcon(true);
                    Toast.makeText(context, "Could not mark  as unfavourite.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
