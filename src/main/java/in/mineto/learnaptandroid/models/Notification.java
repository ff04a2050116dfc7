/*
 * Holds one notification as read from JSON and turns it into what the notification list shows and
 * does. getContentString builds the styled text. getNotificationClickListener picks a click action
 * from notificationType, and getLongPressListener opens an options dialog. Each listener closes
 * over the fragment, adapter, position and context passed in, and on click first calls
 * markActionPending(notification, false) on the fragment before doing its action. openItem decides
 * between opening a specific lesson item, the whole lesson, or a toast, based on lesson, sectionId
 * and itemId.
 */
package in.mineto.learnaptandroid.models;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.activities.homescreen.NotificationFragment;
import in.mineto.learnaptandroid.adapters.NotificationAdapter;
import in.mineto.learnaptandroid.views.DialogNotificationOption;

public class Notification {
    /**
     * Used only for the debug log in openItem.
     */
    private static final String TAG = "notificationTAG";
    /**
     * Has no JSON annotations, unlike the fields below; it is read and written only through
     * isOnProgress and setOnProgress.
     */
    private boolean onProgress;
    /**
     * These strings are matched against notificationType in getNotificationClickListener, and the
     * String switch is case-sensitive, so each must equal the server's notification_type exactly.
     */
    public static final String TYPE_USER_COMMENTED_ON_ITEM = "user_commented_on_item";
    public static final String TYPE_USER_REPLIED_ON_COMMENT = "user_replied_on_comment";
    public static final String TYPE_USER_UPVOTED_COMMENT = "user_upvoted_comment";
    public static final String TYPE_USER_REPLIED_ON_COMMENT_YOU_REPLIED_ON
            = "user_replied_on_comment_you_replied_on";
    public static final String TYPE_USER_REPLIED_ON_YOUR_COMMENT
            = "user_replied_on_your_comment";
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("rich_content")
    @Expose
    private String richContent;
    @SerializedName("plain_content")
    @Expose
    private String plainContent;
    @SerializedName("action_pending")
    @Expose
    private boolean actionPending;
    @SerializedName("seen")
    @Expose
    private boolean seen;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("sender")
    @Expose
    private User sender;
    @SerializedName("is_image_gallery_image")
    @Expose
    private boolean isImageGalleryImage;
    @SerializedName("item_image_id")
    @Expose
    private int itemImageId;
    @SerializedName("comment")
    @Expose
    private Comment comment;
    @SerializedName("lesson")
    @Expose
    private Lesson lesson;
    /**
     * sectionId and itemId hold the int default 0 when absent from the JSON, and openItem treats 0
     * as missing.
     */
    @SerializedName("section_id")
    @Expose
    private int sectionId;
    @SerializedName("item_id")
    @Expose
    private int itemId;

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The notificationType
     */
    public String getNotificationType() {
        return notificationType;
    }

    /**
     * @param notificationType The notification_type
     */
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     *
     * @return
     * The richContent
     */
    public String getRichContent() {
        return richContent;
    }

    /**
     *
     * @param richContent
     * The rich_content
     */
    public void setRichContent(String richContent) {
        this.richContent = richContent;
    }

    /**
     * @return The plainContent
     */
    public String getPlainContent() {
        return plainContent;
    }

    /**
     * @param plainContent The plain_content
     */
    public void setPlainContent(String plainContent) {
        this.plainContent = plainContent;
    }

    /**
     * @return The actionPending
     */
    public boolean isActionPending() {
        return actionPending;
    }

    /**
     * @param actionPending The action_pending
     */
    public void setActionPending(boolean actionPending) {
        this.actionPending = actionPending;
    }

    /**
     * @return The seen
     */
    public boolean isSeen() {
        return seen;
    }

    /**
     * @param seen The seen
     */
    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The sender
     */
    public User getSender() {
        return sender;
    }

    /**
     * @param sender The sender
     */
    public void setSender(User sender) {
        this.sender = sender;
    }

    /**
     * @return the isImageGalleryImage
     */
    public boolean isIsImageGalleryImage() {
        return isImageGalleryImage;
    }

    /**
     * @param isImageGalleryImage the isImageGalleryImage to set
     */
    public void setIsImageGalleryImage(boolean isImageGalleryImage) {
        this.isImageGalleryImage = isImageGalleryImage;
    }

    /**
     * @return The item image id
     */
    public int getItemImageId() {
        return itemImageId;
    }

    /**
     *
     * @param itemImageId The id
     */
    public void setItemImageId(int itemImageId) {
        this.itemImageId = itemImageId;
    }

    /**
     *
     * @return
     * The comment
     */
    public Comment getComment() {
        return comment;
    }

    /**
     *
     * @param comment
     * The comment
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     *
     * @return
     * The lesson
     */
    public Lesson getLesson() {
        return lesson;
    }

    /**
     *
     * @param lesson
     * The lesson
     */
    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Gives formatted html text for notifications content
     */
    public Spanned getContentString() {
        Spanned spanString;
        // Rich content is parsed as markup; plain content is shown as literal text.
        if(richContent != null && richContent.length() > 0) {//Using rich content when available
            spanString = Html.fromHtml(richContent);
        } else if(plainContent != null && plainContent.length() > 0) {//Using plain content in case of rich content is not available
            spanString = new SpannableString(plainContent);
        } else {
            // When both contents are null or empty, the id is shown instead: id 42 gives Failed to
            // load notification:42. It still goes through Html.fromHtml so the method always
            // returns a Spanned.
            spanString = Html.fromHtml("Failed to load notification:" + getId());
        }
        return spanString;
    }

    /**
     * Gives on click listener action to be performed on click on notification
     * @return Onclick listener action or null if no action has to be performed
     */
    public View.OnClickListener getNotificationClickListener(NotificationFragment notificationFragment
            , NotificationAdapter notificationAdapter, int position, Context context) {
        // Stays null when notificationType matches none of the cases, so the caller gets no click
        // action for an unknown type.
        View.OnClickListener listener = null;
        // A switch on a null String throws NullPointerException, so this expects the JSON to carry
        // notification_type.
        switch (notificationType) {
            // All five known types route to getListenerForItemOpener with the same arguments.
            case TYPE_USER_COMMENTED_ON_ITEM:
                listener = getListenerForItemOpener(notificationFragment
                        , context, notificationAdapter, position);
                break;
            case TYPE_USER_REPLIED_ON_COMMENT:
                listener = getListenerForItemOpener(notificationFragment
                        , context, notificationAdapter, position);
                break;
            case TYPE_USER_UPVOTED_COMMENT:
                listener = getListenerForItemOpener(notificationFragment
                        , context, notificationAdapter, position);
                break;
            case TYPE_USER_REPLIED_ON_COMMENT_YOU_REPLIED_ON:
                listener = getListenerForItemOpener(notificationFragment
                        , context, notificationAdapter, position);
                break;
            case TYPE_USER_REPLIED_ON_YOUR_COMMENT:
                listener = getListenerForItemOpener(notificationFragment
                        , context, notificationAdapter, position);
                break;
        }
        return listener;
    }

    /**
     * Builds a listener that clears the pending-action flag through the fragment and refreshes the
     * row at position when an adapter is given. It then opens the sender's profile if a sender is
     * present.
     */
    private View.OnClickListener getListenerForSenderProfileOpener(final NotificationFragment notificationFragment
            , final Context context, final NotificationAdapter notificationAdapter, final int position) {
        // Captured so the anonymous listener can pass this notification to the fragment; inside
        // onClick, this would refer to the listener itself.
        final Notification notification = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationFragment.markActionPending(notification, false);
                if (notificationAdapter != null) {
                    // Redraws the row so the cleared pending state shows; with a null adapter the
                    // refresh is skipped.
                    notificationAdapter.notifyItemChanged(position);
                }
                if (sender != null) {
                    sender.launchProfileScreen(context);
                }
            }
        };
        return listener;
    }

    /**
     * Same as getListenerForSenderProfileOpener except that it never calls notifyItemChanged on
     * the adapter.
     */
    private View.OnClickListener getListenerForTypeInfo(final NotificationFragment notificationFragment
            , final Context context, final NotificationAdapter notificationAdapter, final int position) {
        final Notification notification = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationFragment.markActionPending(notification, false);
                if (sender != null) {
                    sender.launchProfileScreen(context);
                }
            }
        };
        return listener;
    }

    /**
     * Listener used for every known notification type: it clears the pending-action flag through
     * the fragment, then opens the related lesson content. Unlike the profile opener, it does not
     * notify the adapter.
     */
    private View.OnClickListener getListenerForItemOpener(final NotificationFragment notificationFragment
            , final Context context, final NotificationAdapter notificationAdapter, final int position) {
        final Notification notification = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking comes first, so the state change is recorded even when openItem can only
                // show a toast.
                notificationFragment.markActionPending(notification, false);
                openItem(context);
            }
        };
        return listener;
    }

    /**
     * Gives long press listener action to be performed on long press on notification
     * @return Long press listener that opens the notification options dialog
     */
    public View.OnLongClickListener getLongPressListener(final Context context, final NotificationAdapter notificationAdapter
            , final int position, final NotificationFragment notificationFragment) {
        View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openOptionDialog(context, notificationFragment, notificationAdapter, position);
                // Returning true consumes the long press, so the view's click listener does not
                // also fire on release.
                return true;
            }
        };
        return onLongClick;
    }

    private void openItem(Context context) {
        // Both ids must be non-zero to open a specific item. For example, a lesson with sectionId
        // 3 and itemId 0 falls to the whole-lesson branch.
        if(lesson != null && sectionId != 0 && itemId != 0) {
            Log.d(TAG, "opening item:"+ lesson.getId() + ":" +sectionId + ":" +itemId);
            Lesson.launchLessonPlayerOnItem(context, lesson, sectionId, itemId);
        } else if(lesson != null) {
            Lesson.launchLessonPlayerForLesson(context, lesson);
        } else {
            // Without a lesson there is nothing to open, so the user only sees a long toast.
            Toast.makeText(context, "We are working on problem. Try after sometime.", Toast.LENGTH_LONG).show();
        }
    }

    private void openOptionDialog(Context context, NotificationFragment notificationFragment
            , NotificationAdapter notificationAdapter, int position) {
        DialogNotificationOption dialogOption = new DialogNotificationOption();
        // Hands the dialog this notification, the adapter, the fragment and the row position
        // before it is shown.
        dialogOption.setElements(context, this, notificationAdapter, notificationFragment, position);
        // The cast requires context to be an AppCompatActivity; any other Context throws
        // ClassCastException here. The dialog is shown under the tag TITLE.
        dialogOption.show(((AppCompatActivity)context).getSupportFragmentManager()
                , "TITLE");
    }

    public boolean isOnProgress() {
        return onProgress;
    }

    public void setOnProgress(boolean onProgress) {
        this.onProgress = onProgress;
    }
}
