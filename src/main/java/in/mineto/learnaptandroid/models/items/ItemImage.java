package in.mineto.learnaptandroid.models.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.models.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Image item read from JSON by Gson, also used for each image of an image gallery. Comments on a
 * gallery image are not part of the JSON; they are loaded a page at a time and kept here.
 */
public class ItemImage {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("image_thumb_url")
    @Expose
    private String imageThumbUrl;
    @SerializedName("comments_count")
    @Expose
    private int commentsCount;
    private List<Comment> comments;
    private int commentLoadedPage;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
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

    /**
     * Creates the list on first use. Newest comments go to index 0.
     */
    public void addCommentAtTop(Comment comment) {
        if (null == comments) comments = new ArrayList<>();
        comments.add(0, comment);
    }
}
