/*
 * Models an organization read from JSON and handles following it. follow and unfollow each mark a
 * request in progress, check connectivity and send the request through the Retrofit service. They
 * change following only on success and always report back through FollowRequestCompletedListener.
 * launchProfileScreen and getFillIntentDetails pass the id, name, thumbnail and short description
 * to ProfileActivity as intent extras. followRequestInProgress is client-side state, exposed
 * through isFollowRequestInProgress so callers can tell a request is running.
 */
package in.mineto.learnaptandroid.models;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.profileScreens.organizationScreens.ProfileActivity;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Organization {

    /**
     * Three states for a follow control; this class itself tracks only the following and
     * followRequestInProgress booleans.
     */
    public enum FOLLOW_STATUS{NOT_FOLLOWING, FOLLOWING, LOADING}

    /**
     * Organization type codes: school 1, classes 2, company 3, college 4.
     */
    public static final int TYPE_COLLEGE = 4;
    /**
     * Display labels for sort choices; nothing in this class sorts by them.
     */
    public static final String SORT_BY_MOST_STUDENTS = "Most Students";
    public static final String SORT_BY_HIGHEST_POINTS = "Highest Points";
    public static final String SORT_BY_NAME = "Name";
    public static int TYPE_SCHOOL = 1;
    public static int TYPE_CLASSES = 2;
    public static int TYPE_COMPANY = 3;
    public static String TAG_SCHOOL_NAME = "School";
    public static String TAG_CLASS_NAME = "Tuition class or Coaching institute";
    public static String TAG_WORK_NAME = "Company";
    public static String TAG_COLLEGE_NAME = "College";
    /**
     * Intent extra keys; the profile intent built below uses ProfileActivity's own keys instead.
     */
    public static final String EXTRA_NAME = "orgName";
    public static final String EXTRA_ID = "orgID";
    public static String DEFAULT_PROFILE_PIC = "https://assets.example/defaults/org-profile-image.jpg";
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    /**
     * The JSON key is spelled full_desciption, so it must stay exactly that for parsing to fill
     * this field. The getter is getFullDescription and the setter is setFullDesciption.
     */
    @SerializedName("full_desciption")
    @Expose
    private String fullDesciption;
    @SerializedName("organization_image_thumb_url")
    @Expose
    private String organizationImageThumbUrl;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("is_published_educator")
    @Expose
    private boolean isPublishedEducator;
    @SerializedName("educator_id")
    @Expose
    private int educatorId;
    @SerializedName("following")
    @Expose
    private boolean following;
    /**
     * Not mapped from JSON. It is true from the moment follow or unfollow starts, and every path
     * sets it back to false before the listener runs.
     */
    private boolean followRequestInProgress = false;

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
     * @return The slug
     */
    public String getSlug() {
        return slug;
    }

    /**
     * @param slug The slug
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The shortDescription
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * @param shortDescription The short_description
     */
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * @return The fullDesciption
     */
    public String getFullDescription() {
        return fullDesciption;
    }

    /**
     * @param fullDesciption The full_desciption
     */
    public void setFullDesciption(String fullDesciption) {
        this.fullDesciption = fullDesciption;
    }

    /**
     * @return The organizationImageThumbUrl
     */
    public String getOrganizationImageThumbUrl() {
        return organizationImageThumbUrl;
    }

    /**
     * @param organizationImageThumbUrl The organization_image_thumb_url
     */
    public void setOrganizationImageThumbUrl(String organizationImageThumbUrl) {
        this.organizationImageThumbUrl = organizationImageThumbUrl;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return The isPublishedEducator
     */
    public boolean isPublishedEducator() {
        return isPublishedEducator;
    }

    /**
     * @param isPublishedEducator The is_published_educator
     */
    public void setPublishedEducator(boolean isPublishedEducator) {
        this.isPublishedEducator = isPublishedEducator;
    }

    /**
     *
     * @return
     * The educatorId
     */
    public int getEducatorId() {
        return educatorId;
    }

    /**
     *
     * @param educatorId
     * The educator_id
     */
    public void setEducatorId(int educatorId) {
        this.educatorId = educatorId;
    }

    /**
     *
     * @return
     * The following
     */
    public boolean isFollowing() {
        return following;
    }

    /**
     *
     * @param following
     * The following
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * followListener must be non-null, because every path calls it. It fires even when nothing
     * changed, so it should read isFollowing rather than assume success.
     */
    public void follow(final Context context, final FollowRequestCompletedListener followListener) {
        followRequestInProgress = true;
        // When offline, no request is sent and the else branch finishes synchronously, before
        // follow returns.
        if(LearnaptUtil.isDataAdapterOn(context, null)) {//Internet need to come on
            // Captured for the listener call inside the callback, where this refers to the
            // Callback.
            final Organization organization = this;
            RetrofitHelper.getRetrofitService(context).followOrganization(Organization.this.getId(), null
                    , new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // following changes only on a successful response. The in-progress flag is
                    // cleared before the listener, so a listener that re-reads state sees the
                    // request as finished.
                    Organization.this.following = true;
                    followRequestInProgress = false;
                    followListener.OnFollowRequestCompleted(organization);
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure following keeps its old value, so the listener sees the state
                    // from before the request.
                    followRequestInProgress = false;
                    followListener.OnFollowRequestCompleted(organization);
                }
            });
        } else {
            Toast.makeText(context, "Internet connection required.", Toast.LENGTH_SHORT).show();
            followRequestInProgress = false;
            followListener.OnFollowRequestCompleted(this);
        }
    }

    /**
     * Mirrors follow: it sets following to false only on success and calls the listener on every
     * path. The service call takes only the id, unlike followOrganization's extra null argument.
     */
    public void unfollow(Context context, final FollowRequestCompletedListener followListener) {
        followRequestInProgress = true;
        if(LearnaptUtil.isDataAdapterOn(context, null)) {//Internet need to come on
            final Organization organization = this;
            RetrofitHelper.getRetrofitService(context).unfollowOrganization(Organization.this.getId()
                    , new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Organization.this.following = false;
                    followRequestInProgress = false;
                    followListener.OnFollowRequestCompleted(organization);
                }

                @Override
                public void failure(RetrofitError error) {
                    followRequestInProgress = false;
                    followListener.OnFollowRequestCompleted(organization);
                }
            });
        } else {
            Toast.makeText(context, "Internet connection required.", Toast.LENGTH_SHORT).show();
            followRequestInProgress = false;
            followListener.OnFollowRequestCompleted(this);
        }
    }

    public boolean isFollowRequestInProgress() {
        return followRequestInProgress;
    }

    public void setFollowRequestInProgress(boolean followRequestInProgress) {
        this.followRequestInProgress = followRequestInProgress;
    }

    public void launchProfileScreen(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent = getFillIntentDetails(intent);
        // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-Activity context such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds the extras to the given intent and returns that same object.
     */
    public Intent getFillIntentDetails(Intent intent) {
        intent.putExtra(ProfileActivity.EXTRA_ORGANIZATION_ID, this.getId());
        intent.putExtra(ProfileActivity.EXTRA_ORGANIZATION_FULL_NAME, this.getName());
        intent.putExtra(ProfileActivity.EXTRA_ORGANIZATION_THUMB, this.getOrganizationImageThumbUrl());
        // The short description goes under a literal key, so the receiving screen must read
        // exactly this string.
        intent.putExtra("extraORGANIZATIONShortDesc", this.getShortDescription());
        return intent;
    }

    /**
     * Callback for follow and unfollow. It receives the organization after its following and
     * followRequestInProgress fields have been updated.
     */
    public interface FollowRequestCompletedListener {
        public void OnFollowRequestCompleted(Organization organization);
    }
}
