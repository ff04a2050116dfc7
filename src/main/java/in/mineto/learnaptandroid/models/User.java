/*
 * Models a user as a Gson-mapped record and also manages the signed-in ("live") user, whose fields
 * are kept key by key in shared storage through AppStorageAgent. getLiveUser rebuilds a fresh User
 * from those keys on every call, so the stored keys, not any instance, hold the live user's state.
 * Server data arrives through Retrofit, either on a callback (updateUserDetailsFromServer) or
 * inside a private AsyncTask (updateLiveUserDetailsInBackground). Both paths write the received
 * User back with a setUserAsLiveUser* method and then call OnUserDetailsChanged on the listeners
 * in the static list. Session status, last login time, login endpoint and the social-login flag
 * are stored separately, and logout erases profile and session data before returning to the login
 * screen.
 */
package in.mineto.learnaptandroid.models;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity;
import in.mineto.learnaptandroid.utilities.AppStorageAgent;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class User {
    /**
     * In-memory copy of the stored user id, written only through setLiveUserCachedID;
     * updateUserCache refreshes it from storage, and it starts at 0 in every new process.
     */
    static int liveUserCachedID;
    /**
     * Shared by every screen in the process and created on the first registration; it holds strong
     * references, so a listener stays reachable until it is deregistered.
     */
    public static List<UserDetailChangeListener> userDetailChangeListeners;
    @Expose
    @SerializedName("educator_id")
    private int educatorID;
    @Expose
    private int id;
    @Expose
    private String username;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    private String email;
    @Expose
    @SerializedName("profile_image_url")
    private String profileImageUrl;
    @SerializedName("is_published_educator")
    boolean isPublishedEducator;
    @Expose
    @SerializedName("full_description")
    private String fullDescription;
    @SerializedName("following")
    boolean following;
    @Expose
    @SerializedName("profile_image_thumb_url")
    private String profileImageThumbUrl;

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    @Expose
    private String phone;
    @Expose
    private int points;
    @Expose
    private int rank;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("unread_notifications_count")
    private int unreadNotificationsCount;
    @Expose
    private String confirmedAt;

    @Expose
    @SerializedName("short_description")
    private String shortDescription;

    /**
     * Values for picDownloadState, which starts at IMAGE_NOT_INITIATED on each new instance.
     */
    public static int IMAGE_NOT_INITIATED=0;
    public static int IMAGE_STATE_FAILED=1;
    public static int IMAGE_STATE_IN_PROGRESS=2;
    public static int IMAGE_STATE_LOADED=3;

    int picDownloadState=IMAGE_NOT_INITIATED;
    private Bitmap profile_imageBitmap;



    public static void setLiveUserCachedID(int id)
    {
        liveUserCachedID=id;
    }
    public static int getLiveUserCachedID()
    {
        return liveUserCachedID;
    }
    /**
     * Reads shared storage twice, once to log the details and once for the id, and builds a
     * separate User each time.
     */
    public static void updateUserCache(Context context)
    {
        getLiveUser(context).printUserDetails();
        setLiveUserCachedID(getLiveUser(context).getId());
    }
    /**
     * The premium flag lives only in this static field, not in shared storage, so it falls back to
     * false whenever the process restarts.
     */
    public static boolean isPremiumUser() {
        return isPremiumUser;
    }

    public static void setIsPremiumUser(boolean premimumUserFlag) {
        User.isPremiumUser=premimumUserFlag;
        Log.d("Writing Premium ",User.isPremiumUser+" now");
    }

    static boolean isPremiumUser=false;
    /**
     * Raised at the start of follow or unfollow and lowered on every completion path, so callers
     * can use it to block a second tap while a request is running.
     */
    private boolean followRequestInProgress=false;

    //Sort By Constants
    public static final String SORT_BY_FIRST_NAME="First Name";
    public static final String SORT_BY_LAST_NAME="Last Name";
    public static final String SORT_BY_HIGHEST_POINTS="Highest Points";
    //END: Sort By Constants

    private static final String TAG = "UserTag";
    /**
     * Shared-storage keys for the live user; getLiveUser, eraseLiveUserData and the
     * setUserAsLiveUser methods must all use the same key for a field, or a value written under
     * one key is read back as empty under another.
     */
    public static final String KEY_CURRENTUSER_USERID = "currentUser_userId";
    public static final String KEY_CURRENTUSER_FIRSTNAME = "currentUser_firstName";
    public static final String KEY_CURRENTUSER_LASTNAME = "currentUser_lastName";
    public static final String KEY_CURRENTUSER_EMAILADDRESS = "currentUser_emailAddress";
    public static final String KEY_CURRENTUSER_CONFIRMEDAT = "currentUser_confirmedAt";
    private static final String KEY_CURRENTUSER_SHORT_DESC = "currentUser_shortDesc";
    public static final String KEY_CURRENTUSER_POINTS = "currentUser_points";
    public static final String KEY_CURRENTUSER_RANK = "currentUser_rank";
    public static final String KEY_CURRENTUSER_USERNAME = "currentUser_userName";
    public static final String KEY_CURRENTUSER_UNREAD_NOTIFICATIONS = "currentUser_unread_notifications";
    public static final String KEY_CURRENTUSER_CATEGORYID = "currentUser_primarycategoryID";
    public static final String KEY_CURRENTUSER_PHONENUMBER = "currentUser_phoneNumber";
    public static final String KEY_CURRENTUSER_PROFILEIMAGEURL = "currentUser_profilePicURL";
    public static final String KEY_CURRENTUSER_PROFILE_THUMB_IMAGEURL = "currentUser_profileThumbPicURL";
    public static final String KEY_CURRENTUSER_UPDATED_AT = "currentUser_updated_at";

    public static final String KEY_CURRENTUSER_SOCIAL_LOGIN = "SocialLoginFlag";
    //Following are Session Code
    public static final int KEY_SESSION_CONTINUED=1;
    public static final int KEY_SESSION_TERMINATED=0;
    public static final String KEY_LIVESTATUS="session_status";
    public static final String KEY_LAST_LOGIN_API="lastLoginAPI";
    public static final String KEY_LAST_LOGIN="lastLogin";




    /**
     * Builds a new User on every call from the stored keys; nothing is cached, so changes made to
     * the returned object are not saved unless they are written back with setUserAsLiveUser.
     * Fields never written, such as fullName, stay null, so the name getters here fall back on the
     * stored first and last names.
     */
    public static User getLiveUser(Context context){
        User user=new User();
        user.setId(AppStorageAgent.getSharedStoredInt(KEY_CURRENTUSER_USERID,context));
        user.setUsername(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_USERNAME,context));
        user.setFirstName(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_FIRSTNAME, context));
        user.setLastName(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_LASTNAME, context));
        user.setEmail(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_EMAILADDRESS, context));
        user.setConfirmedAt(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_CONFIRMEDAT, context));
        user.setPoints(AppStorageAgent.getSharedStoredInt(KEY_CURRENTUSER_POINTS, context));
        user.setUnreadNotificationsCount(AppStorageAgent.getSharedStoredInt(KEY_CURRENTUSER_UNREAD_NOTIFICATIONS, context));
        user.setRank(AppStorageAgent.getSharedStoredInt(KEY_CURRENTUSER_RANK, context));
        user.setPhone(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_PHONENUMBER, context));
        user.setProfileImageUrl(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_PROFILEIMAGEURL, context));
        user.setProfileImageThumbUrl(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_PROFILE_THUMB_IMAGEURL, context));
        user.setUpdatedAt(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_UPDATED_AT, context));
        user.setShortDescription(AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_SHORT_DESC, context));

        return user;
    }
    public static void RecordLogin(String loginTime,Context context){
        AppStorageAgent.setSharedStoreString(KEY_LAST_LOGIN,loginTime,context);
    }
    /**
     * Treats an empty stored string the same as a missing one and returns null for both; any
     * exception from storage also yields null, so callers only ever need to check for null.
     */
    public static String getLastRecordLogin(Context context){

        try{
            String sharedStoredString = AppStorageAgent.getSharedStoredString(KEY_LAST_LOGIN, context);
            if(!sharedStoredString.equals(""))
                return sharedStoredString;
            else return null;
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Returns true only when the stored status is exactly KEY_SESSION_CONTINUED (1); any other
     * value, including the 0 default, means no live session.
     */
    public static boolean isSessionContinue(Context context) {
        boolean value = false;
        if(getSessionStatus(context)==KEY_SESSION_CONTINUED){
            value=true;
            System.out.print("Last session found is " + AppStorageAgent.getSharedStoredString(KEY_CURRENTUSER_USERNAME, context));
        }
        return value;
    }
    /**
     * Clears the profile keys but leaves the session status alone; eraseSessionData pairs it with
     * setting KEY_SESSION_TERMINATED.
     */
    public static void eraseLiveUserData(Context context){
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_USERID, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_USERNAME, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_FIRSTNAME, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_LASTNAME, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_EMAILADDRESS, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_CONFIRMEDAT, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_POINTS, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_RANK, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_UNREAD_NOTIFICATIONS, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_CATEGORYID, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_PHONENUMBER, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_PROFILEIMAGEURL, context);
        AppStorageAgent.removeEntry(KEY_CURRENTUSER_PROFILE_THUMB_IMAGEURL, context);
    }
    public static void setSessionStatus(int status,Context context){
        AppStorageAgent.setSharedStoreInt(KEY_LIVESTATUS,status,context);
    }
    /**
     * A storage exception is swallowed and leaves value at 0, so callers always get an int back
     * and read that failure as a terminated session.
     */
    public static int getSessionStatus(Context context){
        int value=0;
        try{
            value=AppStorageAgent.getSharedStoredInt(KEY_LIVESTATUS,context);
        }catch (Exception e){

        }
        return value;
    }
    public static String getLastLoginAPI(Context context){
        return AppStorageAgent.getSharedStoredString(KEY_LAST_LOGIN_API, context);
    }
    /**
     * Records whichever endpoint RetrofitHelper reports as active at that moment, so
     * getLastLoginAPI later returns the endpoint in use when this was called.
     */
    public static void setLoginAPI(Context context){
        AppStorageAgent.setSharedStoreString(KEY_LAST_LOGIN_API, RetrofitHelper.getActiveAPIEndpoint(context), context);
    }
    /**
     * Local data is erased first, so the stored user is gone before the login screen starts, and
     * the Facebook SDK's login state is cleared as well. CLEAR_TASK together with NEW_TASK removes
     * the existing back stack, so Back from the login screen cannot reach the previous screens.
     */
    public static void logout(Activity activity){
        eraseSessionData(activity);
        LoginManager.getInstance().logOut();
        Intent intent = new Intent(activity,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent,0);
        activity.finish();
        // overridePendingTransition has to follow finish (or startActivity) directly to set the
        // animation for this transition.
        activity.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.steady);
    }
    public static void eraseSessionData(Context context){
        eraseLiveUserData(context);
        setSessionStatus(KEY_SESSION_TERMINATED,context);

    }

    /**
     * Nothing checks for duplicates: a listener registered twice sits in the list twice and is
     * notified twice per change.
     */
    public static void registerUserChangeListener(UserDetailChangeListener udcl)
    {
        if(userDetailChangeListeners==null)
        {
            userDetailChangeListeners=new ArrayList<UserDetailChangeListener>();
        }
        userDetailChangeListeners.add(udcl);
    }

    /**
     * Iterates by index over the shared static list; a listener that registers or deregisters
     * during its own callback changes the list while this loop is still walking it.
     */
    public static void notifyAllListenersAboutChange()
    {
        if(userDetailChangeListeners!=null){
            for (int i = 0; i < userDetailChangeListeners.size(); i++) {
            {
                UserDetailChangeListener udcl = userDetailChangeListeners.get(i);
                if(udcl!=null)
                    udcl.OnUserDetailsChanged();
                else{
                    // Removing a null entry shifts the later entries down by one, so i is stepped
                    // back to revisit the same index; for example, with [A, null, B] the null at
                    // index 1 is dropped and index 1 is read again, now holding B.
                    userDetailChangeListeners.remove(udcl);
                    i--;
                }
            }
            }
        }
    }

    /**
     * List.remove(Object) drops only the first matching entry, so a listener registered twice
     * needs two deregistrations to stop all notifications.
     */
    public static void deregisterUserChangeListener(UserDetailChangeListener udcl)
    {
        if((userDetailChangeListeners!=null)&&(userDetailChangeListeners.contains(udcl)))
        {
            userDetailChangeListeners.remove(udcl);
        }
    }
    /**
     * The id comes from shared storage, so the live user must already be stored; with nothing
     * stored the request goes out for id 0. The dialog is optional and is dismissed on both
     * success and failure. On success the whole received user is persisted and listeners are
     * notified through setUserAsLiveUser.
     */
    public static void updateUserDetailsFromServer(final Context context, final ProgressDialog dialog) {
        int userID = User.getLiveUser(context).getId();

        RetrofitHelper service=new RetrofitHelper();
        LearnaptRetrofitService learnaptRetrofitService= RetrofitHelper.getRetrofitService(context);


        learnaptRetrofitService.getUserDetails(userID, new Callback<User>() {
            @Override
            public void success(User receivedUser, Response response) {
                if(dialog!=null)
                dialog.dismiss();


                receivedUser.setUserAsLiveUser(context);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(dialog!=null)
                dialog.dismiss();
            }
        });

    }

    /**
     * Refreshes the live user from the server without UI: doInBackground makes the blocking
     * Retrofit call and writes storage, and onPostExecute, back on the main thread, refreshes the
     * cached id and notifies listeners. The context is kept in a field because onPostExecute
     * receives only the error.
     */
    private static class UpdateLiveUserSilentAsync extends AsyncTask<Context,String,RetrofitError> {
            Context context;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected RetrofitError doInBackground(Context... params) {
                context=params[0];
                RetrofitHelper service=new RetrofitHelper();
                LearnaptRetrofitService learnaptRetrofitService= RetrofitHelper.getRetrofitService(context);
                RetrofitError mRetrofitError=null;
                int userID = User.getLiveUser(context).getId();

                // cancel(true) does not leave this method, so the request below still runs;
                // because the task is now marked cancelled, AsyncTask calls onCancelled instead of
                // onPostExecute, so neither the cached id nor the listeners are updated.
                if(!(LearnaptUtil.isDataAdapterOn(context,null)))
                {
                    cancel(true);
                }

                // A RetrofitError is caught and handed to onPostExecute as the result instead of
                // being thrown; any other exception ends the task with an error.
                try {
                    User receivedUser=learnaptRetrofitService.getUserDetailsAsync(userID);
                Log.d("Writing", "Received user");
                    receivedUser.printUserDetails();
                    Log.d("Writing", ",//////////Received user");
                    // The background variant is used here because it does not notify listeners;
                    // notification is left to onPostExecute so that listeners are called on the
                    // main thread.
                    receivedUser.setUserAsLiveUserBackground(context);
                    Log.d("Writing", "Stored user");
                    User.getLiveUser(context).printUserDetails();
                    Log.d("Writing", "//////////Stored user");
                }catch(RetrofitError re)
                {
                   mRetrofitError=re;
                }

                return mRetrofitError;
            }

            @Override
            protected void onProgressUpdate(String... values) {
            }

            @Override
            protected void onPostExecute(RetrofitError mRetrofitError) {
                // Runs even when the request failed, so the cached id is refreshed from whatever
                // is stored; listeners are told about a change only when no error came back.
                updateUserCache(context);
                if(mRetrofitError==null)
                    notifyAllListenersAboutChange();

            }
        }
    /**
     * Must be started from the main thread, as AsyncTask.execute requires; the passed context is
     * held by the task until it finishes.
     */
    public static void updateLiveUserDetailsInBackground(final Context context) {

        // This is async task method to perform background operations

        UpdateLiveUserSilentAsync updateLiveUserSilentAsync=new UpdateLiveUserSilentAsync();
        updateLiveUserSilentAsync.execute(context);

    }
    public static boolean getSocialLoginFlag(Context context) {
        return AppStorageAgent.getSharedStoredBoolean(KEY_CURRENTUSER_SOCIAL_LOGIN, context);
    }

    public static void setSocialLoginFlag(Context context, boolean isSocialLogin) {
        AppStorageAgent.setSharedStoreBoolean(KEY_CURRENTUSER_SOCIAL_LOGIN, isSocialLogin, context);
    }

    public int getEducatorID() {
        return educatorID;
    }

    public void setEducatorID(int educatorID) {
        this.educatorID = educatorID;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Only a null first name triggers the split of fullName; an empty string is returned as is. If
     * no name can be derived the result is "", never null.
     */
    public String getFirstName() {
        if (this.firstName == null) {
            fillNameFromFullName();
            return firstName == null ? "" : firstName;
        }

        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Trims the stored fullName in place and splits on single spaces, filling each of firstName
     * and lastName only if it is null or empty. For example "  Ana Ray Lee " becomes first "Ana"
     * and last "Ray", with "Lee" dropped. With a double space, "Ana  Ray" splits to ["Ana", "",
     * "Ray"]; names[1] is empty, so lastName stays unset.
     */
    private void fillNameFromFullName() {
        if (this.fullName != null) {
            this.fullName = fullName.trim();
            String[] names = this.fullName.split(" ");
            if ((this.firstName == null || this.firstName.length() == 0) && (names.length >= 1) && (names[0] != null) && (names[0].length()>0)) {
                this.firstName = names[0];
            }
            if ((this.lastName == null || this.lastName.length() == 0) && (names.length >= 2) && (names[1] != null) && (names[1].length()>0)) {
                this.lastName = names[1];
            }
        }
    }

    /**
     * Same rule as getFirstName: only null triggers the split from fullName, and a name that still
     * cannot be found comes back as "".
     */
    public String getLastName() {
        if (this.lastName == null) {
            fillNameFromFullName();
            return this.lastName == null ? "" : this.lastName;
        }

        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Rewrites the field itself, so the cleaned URL is what setUserAsLiveUser later stores. Only
     * one of the two markers is removed per call, "-dev" first, e.g. "img-dev/a.jpg" becomes
     * "img/a.jpg". Both null and the default image constant come back as "", so callers test for
     * an empty string to detect a missing picture.
     */
    public String getProfileImageUrl() {

        if (profileImageUrl != null && profileImageUrl.contains("-dev")) {
            profileImageUrl = profileImageUrl.replaceAll("-dev", "");
        } else if (profileImageUrl != null && profileImageUrl.contains("-test")) {
            profileImageUrl = profileImageUrl.replaceAll("-test", "");
        }
        return profileImageUrl == null || profileImageUrl.equals(DEFAULT_IMAGE_URL) ? "" : profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isPublishedEducator() {
        return isPublishedEducator;
    }

    public void setPublishedEducator(boolean publishedEducator) {
        isPublishedEducator = publishedEducator;
    }

    /**
     * Same clean-up as getProfileImageUrl but for the thumbnail URL: the field is rewritten in
     * place, and null or the default thumbnail constant comes back as "".
     */
    public String getProfileImageThumbUrl() {

        if (profileImageThumbUrl != null && profileImageThumbUrl.contains("-dev")) {
            profileImageThumbUrl = profileImageThumbUrl.replaceAll("-dev", "");
        } else if (profileImageThumbUrl != null && profileImageThumbUrl.contains("-test")) {
            profileImageThumbUrl = profileImageThumbUrl.replaceAll("-test", "");
        }
        return profileImageThumbUrl == null || profileImageThumbUrl.equals(DEFAULT_THUMB_URL) ? "" : profileImageThumbUrl;
    }

    public void setProfileImageThumbUrl(String profileImageThumbUrl) {
        this.profileImageThumbUrl = profileImageThumbUrl;
    }

    public boolean hasDefaultThumb() {
        return getProfileImageThumbUrl().equals(DEFAULT_THUMB_URL);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }

    public void setUnreadNotificationsCount(int unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
    }

    public String getConfirmedAt() {
        return confirmedAt;
    }

    public void setConfirmedAt(String confirmedAt) {
        this.confirmedAt = confirmedAt;
    }

    public Bitmap getProfile_imageBitmap() {
        return profile_imageBitmap;
    }

    public void setProfile_imageBitmap(Bitmap profile_imageBitmap) {
        this.profile_imageBitmap = profile_imageBitmap;
    }

    public boolean isFollowRequestInProgress() {
        return followRequestInProgress;
    }

    public void setFollowRequestInProgress(boolean followRequestInProgress) {
        this.followRequestInProgress = followRequestInProgress;
    }


    /**
     * Logs through Log.d only the id, names, email, confirmation time, points, phone and image
     * URL, reading the raw fields, so derived names and cleaned URLs do not appear.
     */
    public void printUserDetails() {
        Log.d("Prining User Details", "(below)");
        Log.d("UserID",""+this.id);
        Log.d("UserName",""+this.username);
        Log.d("FirstName",""+this.firstName);
        Log.d("LastName",""+this.lastName);
        Log.d("EmailAddress",""+this.email);
        Log.d("ConfirmedAt",""+this.confirmedAt+" ");
        Log.d("points",""+this.points);
        Log.d("phoneNumber",""+this.phone);
        Log.d("profileUrl",""+this.profileImageUrl);
        Log.d("--------","---");

    }

    /**
     * Writes the same keys as setUserAsLiveUser except the short description, and does not notify
     * listeners, which makes it usable off the main thread. The raw firstName, lastName and image
     * fields are stored, so names that were only derived from fullName are not persisted.
     */
    public void setUserAsLiveUserBackground(Context context) {
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_USERID,getId(),context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_USERNAME,getUsername(),context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_FIRSTNAME,firstName,context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_LASTNAME,lastName,context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_EMAILADDRESS,getEmail(),context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_CONFIRMEDAT, getConfirmedAt(), context);
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_POINTS, getPoints(), context);
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_RANK, getRank(), context);
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_UNREAD_NOTIFICATIONS, getUnreadNotificationsCount(), context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_PHONENUMBER, getPhone(), context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_PROFILEIMAGEURL, profileImageUrl, context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_PROFILE_THUMB_IMAGEURL, profileImageThumbUrl, context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_UPDATED_AT, getUpdatedAt(), context);

    }


    /**
     * Overwrites every stored live-user key with this instance's values, nulls included, and then
     * notifies all listeners on the calling thread, so it should run on the main thread when
     * listeners touch views.
     */
    public void setUserAsLiveUser(final Context context) {
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_USERID,getId(),context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_USERNAME,getUsername(),context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_FIRSTNAME,firstName,context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_LASTNAME,lastName,context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_EMAILADDRESS,getEmail(),context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_CONFIRMEDAT, getConfirmedAt(), context);
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_POINTS, getPoints(), context);
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_RANK, getRank(), context);
        AppStorageAgent.setSharedStoreInt(User.KEY_CURRENTUSER_UNREAD_NOTIFICATIONS, getUnreadNotificationsCount(), context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_PHONENUMBER, getPhone(), context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_PROFILEIMAGEURL, profileImageUrl, context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_PROFILE_THUMB_IMAGEURL, profileImageThumbUrl, context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_UPDATED_AT, getUpdatedAt(), context);
        AppStorageAgent.setSharedStoreString(User.KEY_CURRENTUSER_SHORT_DESC, getShortDescription(), context);

        notifyAllListenersAboutChange();


    }
    /**
     * Compared against only by the two image URL getters, which turn a match into "".
     */
    private static final String DEFAULT_IMAGE_URL = "https://s3.amazonaws.com/learnapt/defaults/user.jpg";
    private static final String DEFAULT_THUMB_URL = "https://s3.amazonaws.com/learnapt/defaults/user_thumb.jpg";
    @Expose
    @SerializedName("full_name")
    String fullName;
    /**
     * Uses the raw name fields rather than the getters, so there is no fallback to fullName: "ana"
     * and "ray" give "Ana Ray", and a null last name gives "Ana " with a trailing space.
     */
    public String getFormattedFullName() {
        return getFirstLetterCapitalized(firstName)+" "+getFirstLetterCapitalized(lastName);
    }

    /**
     * A non-empty fullName is returned unchanged; otherwise the first name is used and a non-empty
     * last name is appended after one space, so first "Ana" and last "Ray" give "Ana Ray".
     */
    public String getFullName() {
        String fullName = (this.fullName!=null && this.fullName.length()!=0) ? this.fullName : firstName;

        if((this.fullName==null || this.fullName.length()==0) && (this.lastName!=null && this.lastName.length()!=0)) {
            fullName += " " + this.lastName;
        }
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Upper-cases only the first character and returns "" for null or empty input, e.g. "ana"
     * gives "Ana". replaceFirst treats its first argument as a regular expression.
     */
    private  String getFirstLetterCapitalized(String targetStr) {
        String newString="";
        if(targetStr!=null && targetStr.length()>0){

            String firstLetter=""+targetStr.charAt(0);
            firstLetter = firstLetter.toUpperCase();
            targetStr=targetStr.replaceFirst(""+targetStr.charAt(0), firstLetter);
            newString=targetStr;
        }
        return newString;

    }

    public  enum FOLLOW_STATUS {
        NOT_FOLLOWING,
        FOLLOWING,
        LOADING
    }

    private boolean isDefaultImageURL(String url) {
        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an application
     * context.
     */
    public void launchProfileScreen(final Context context) {
        final Intent intent = new Intent(context, ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getFillIntentDetails(intent);
        context.startActivity(intent);
    }

    public static final String EXTRA_FULL_NAME="extraFullName";

    /**
     * Fills the intent through the getters, so ProfileActivity receives names derived from
     * fullName and image URLs with markers removed and defaults blanked. It returns the same
     * intent it was given.
     */
    public Intent getFillIntentDetails(final Intent intent) {
        intent.putExtra(ProfileActivity.EXTRA_USER_ID, this.getId());
        intent.putExtra(ProfileActivity.EXTRA_USER_FULL_NAME, this.getFullName());
        intent.putExtra(ProfileActivity.EXTRA_USER_POINTS, this.getPoints());
        intent.putExtra(ProfileActivity.EXTRA_USER_RANK, this.getRank());
        intent.putExtra(ProfileActivity.EXTRA_USER_THUMB, this.getProfileImageUrl());
        intent.putExtra(ProfileActivity.EXTRA_USER_FIRST_NAME, this.getFirstName());
        intent.putExtra(ProfileActivity.EXTRA_USER_LAST_NAME, this.getLastName());
        intent.putExtra(ProfileActivity.EXTRA_USER_USER_NAME, this.getUsername());
        intent.putExtra("extraUserShortDesc", this.getShortDescription());
        intent.putExtra("extraCompressedThumb", this.getProfileImageThumbUrl());
        return intent;
    }

    /**
     * The listener is called exactly once on every path (success, failure or no connection) and
     * must not be null. The following flag changes only on success, and followRequestInProgress is
     * lowered before the listener runs, so the listener sees the final state.
     */
    public void follow(final Context context, final UserFollowRequestCompletedListener listener) {

        final User user = this;
        followRequestInProgress=true;

        if (LearnaptUtil.isDataAdapterOn(context, null)) {
            LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(context);
            retrofitService.followUser(getId(), null, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    user.following = true;
                    followRequestInProgress=false;
                    listener.OnFollowRequestCompleted(user);
                }


            @Override
            public void failure(RetrofitError error) {
                followRequestInProgress=false;
                listener.OnFollowRequestCompleted(user);
            }


            });
        }
        else
        {
            Toast.makeText(context,"Internet connection required.",Toast.LENGTH_SHORT).show();
            followRequestInProgress=false;
            listener.OnFollowRequestCompleted(this);
        }
    }

    /**
     * Mirrors follow: following is cleared only on success, followRequestInProgress is lowered on
     * every path, and the non-null listener is called once in each case, including when there is
     * no connection.
     */
    public void unfollow(final Context context, final UserFollowRequestCompletedListener listener) {
        final User user = this;
        followRequestInProgress=true;

        if (LearnaptUtil.isDataAdapterOn(context, null)) {
            LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(context);
            retrofitService.unfollowUser(getId(), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    user.following = false;
                    followRequestInProgress=false;
                    listener.OnFollowRequestCompleted(user);
                }

                @Override
                public void failure(RetrofitError error) {
                    followRequestInProgress=false;
                    listener.OnFollowRequestCompleted(user);
                }


            });
        }
        else {
            Toast.makeText(context, "Internet connection required.", Toast.LENGTH_SHORT).show();
            followRequestInProgress=false;
            listener.OnFollowRequestCompleted(this);
        }
    }

    public interface UserFollowRequestCompletedListener {
        void OnFollowRequestCompleted(User user);
    }

    public static final String EXTRA_USER_ID="extraUserID";

    // Friend request states
    public static final int REQUEST_NOT_SENT=1;
    public static final int REQUEST_PENDING=2;
    public static final int REQUEST_WAITING_FOR_ME=3;
    public static final int REQUEST_CONFIRMED=4;

    public interface UserDetailChangeListener
    {
        void OnUserDetailsChanged();
    }
}
