/*
 * Holds a comment or reply as Gson reads it, and runs the upvote: the count and flag change at
 * once, the view holder is redrawn and its button disabled, then a Retrofit call is sent. When
 * that call ends, successful or not, the holder is redrawn and re-enabled, and a failure first
 * undoes the change. The upvoted flag and the upvotes count move together only through
 * setUpvotedState.
 */
package in.mineto.learnaptandroid.models;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.CommentReplyViewHolder;
import in.mineto.learnaptandroid.viewholders.CommentViewHolder;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Gson model of a comment on an item, or of a reply to one (replies are comments too).
 */
public class Comment {
    public final static String EXTRA_COMMENT_JSON = "commentJSON";
    private static final String TAG = "Comment";
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * Replies are Comment objects too, so a reply has its own id and upvote state.
     */
    @SerializedName("replies")
    @Expose
    private List<Comment> replies;
    @SerializedName("upvotes")
    @Expose
    private int upvotes;
    @SerializedName("upvoted")
    @Expose
    private boolean upvoted;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }

    public int getUpvotes() {
        return upvotes;
    }

    public void setUpvotes(int upvotes) {
        this.upvotes = upvotes;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public void setUpvoted(boolean upvoted) {
        this.upvoted = upvoted;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void log() {
        Log.d(TAG, "id:" + id + " upvotes:" + upvotes + " upvoted:" + upvoted + " content:" + content);
    }

    public void upvoteComment(final Context context, final CommentViewHolder holder) {
        // An already upvoted comment is left alone, so a repeat tap never counts twice.
        if (upvoted) return;
        setUpvotedState(true);
        // The holder is redrawn before the call with true as the last argument, and with false
        // once the call ends.
        holder.updateView(context, this, true);
        // The button stays off until the callback's refresh turns it back on.
        holder.disableUpvote();
        sendUpvote(context, new Runnable() {
            @Override
            public void run() {
                holder.updateView(context, Comment.this, false);
                holder.enableUpvote();
            }
        });
    }

    /**
     * Does the same steps as upvoteComment, but for a reply's holder.
     */
    public void upvoteReply(final Context context, final CommentReplyViewHolder holder) {
        if (upvoted) return;
        setUpvotedState(true);
        holder.updateView(context, this, true);
        holder.disableUpvote();
        sendUpvote(context, new Runnable() {
            @Override
            public void run() {
                holder.updateView(context, Comment.this, false);
                holder.enableUpvote();
            }
        });
    }

    /**
     * The upvote is shown at once; a failed call takes it back. refreshView runs when the call ends.
     */
    private void sendUpvote(final Context context, final Runnable refreshView) {
        RetrofitHelper.getRetrofitService(context).upvoteComment(id, "", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                refreshView.run();
            }

            @Override
            public void failure(RetrofitError error) {
                // The change is undone. Example: 5 upvotes become 6 on the tap, then go back to 5
                // here.
                setUpvotedState(false);
                refreshView.run();
                // The error is handed to the shared handler only after the view shows the reverted
                // count.
                LearnaptUtil.handleDefaultRetrofitError(context, null, error);
            }
        });
    }

    private void setUpvotedState(boolean upvoted) {
        this.upvoted = upvoted;
        // True adds one and false takes one away, so a set followed by an undo nets zero.
        upvotes += upvoted ? 1 : -1;
    }
}
