/*
 * Holds the two strings Gson reads from a video item's JSON: the YouTube video id and the address
 * of that video's thumbnail.
 */
package in.mineto.learnaptandroid.models.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * YouTube video item read from JSON by Gson.
 */
public class ItemVideo {
    @SerializedName("youtube_video_id")
    @Expose
    private String youtubeVideoId;
    @SerializedName("youtube_thumbnail_url")
    @Expose
    private String youtubeThumbnailUrl;

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }

    public String getYoutubeThumbnailUrl() {
        return youtubeThumbnailUrl;
    }
}
