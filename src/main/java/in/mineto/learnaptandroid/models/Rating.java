package in.mineto.learnaptandroid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.activities.lessonScreens.AllReviewsActivity;

/**
 * Gson model of one user's rating (1 to 5 stars) and review of a lesson or course.
 */
public class Rating {
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("rating")
    @Expose
    private int ratingStars;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("posted_at")
    @Expose
    private String postedAt;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getRatingStars() {
        return ratingStars;
    }

    public void setRatingStars(int ratingStars) {
        this.ratingStars = ratingStars;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(String postedAt) {
        this.postedAt = postedAt;
    }

    /**
     * Something that can be rated (a lesson or a course): its average, user count, statistics and
     * the live user's own rating.
     */
    public interface RatingSupporter {
        int getId();

        String getName();

        float getRating();

        void setRating(float rating);

        int getRatingUserCount();

        void setRatingUserCount(int ratingUserCount);

        RatingStat getRatingStat();

        void updateRatingStat(RatingStat ratingStat);

        Rating getSelfRating();

        void updateSelfRating(Rating rating);

        boolean isSelfRated();

        boolean isStarted();

        void setAllReviewScreen(AllReviewsActivity allReviewsActivity);

        void removeAllReviewScreen();
    }
}
