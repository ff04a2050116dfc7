/*
 * Holds a lesson's or course's rating figures as Gson reads them from the JSON keys below. The
 * per-star counts can be moved by one at a time through increaseUserCount and decreaseUserCount,
 * which both go through changeUserCount. Those two leave rating and ratingUsersCount untouched, so
 * a caller that changes a star count must set the average and the user count itself with the
 * setters.
 */
package in.mineto.learnaptandroid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the rating statistics of a lesson or course: average, user count and the number
 * of users per star.
 */
public class RatingStat {
    @SerializedName("rating")
    @Expose
    private float rating;
    @SerializedName("rating_users_count")
    @Expose
    private int ratingUsersCount;
    @SerializedName("rating_1_count")
    @Expose
    private int rating1Count;
    @SerializedName("rating_2_count")
    @Expose
    private int rating2Count;
    @SerializedName("rating_3_count")
    @Expose
    private int rating3Count;
    @SerializedName("rating_4_count")
    @Expose
    private int rating4Count;
    @SerializedName("rating_5_count")
    @Expose
    private int rating5Count;

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRatingUsersCount() {
        return ratingUsersCount;
    }

    public void setRatingUsersCount(int ratingUsersCount) {
        this.ratingUsersCount = ratingUsersCount;
    }

    public int getRating1Count() {
        return rating1Count;
    }

    public int getRating2Count() {
        return rating2Count;
    }

    public int getRating3Count() {
        return rating3Count;
    }

    public int getRating4Count() {
        return rating4Count;
    }

    public int getRating5Count() {
        return rating5Count;
    }

    /**
     * The largest count of a single star.
     */
    public int getMaximumUserCount() {
        // Compares the counts in pairs and then against the fifth. For counts 3, 0, 7, 2, 5:
        // max(3, 0) = 3 and max(7, 2) = 7 give 7, and max(7, 5) = 7. If every count is zero, the
        // result is 0.
        return Math.max(Math.max(Math.max(rating1Count, rating2Count), Math.max(rating3Count, rating4Count)), rating5Count);
    }

    public void increaseUserCount(int stars) {
        changeUserCount(stars, 1);
    }

    public void decreaseUserCount(int stars) {
        changeUserCount(stars, -1);
    }

    /**
     * Picks the field by star number, so increaseUserCount(4) adds 1 to rating4Count only. Any
     * stars value other than 1 to 5 matches no case and changes nothing.
     */
    private void changeUserCount(int stars, int change) {
        switch (stars) {
            case 1:
                rating1Count += change;
                break;
            case 2:
                rating2Count += change;
                break;
            case 3:
                rating3Count += change;
                break;
            case 4:
                rating4Count += change;
                break;
            case 5:
                rating5Count += change;
                break;
        }
    }
}
