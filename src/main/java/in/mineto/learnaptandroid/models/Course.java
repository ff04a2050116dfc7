/*
 * Represents one course and maps its JSON keys to fields through the @SerializedName annotations.
 * It also holds transient links to the screens currently showing it, so that a rating change can
 * be pushed to them. Static helpers wrap courses into recycler items. Instance methods open the
 * course home through ActiveCourseManager, merge refreshed server data, and work out the current
 * lesson and progress. Favourite and unfavourite calls run on AsyncTasks, which roll the flag back
 * if the call fails. Screens attach through setters and must be detached again with cleanup and
 * removeAllReviewScreen.
 */
package in.mineto.learnaptandroid.models;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.courseScreens.CourseHomeActivity;
import in.mineto.learnaptandroid.activities.courseScreens.DashboardFragment;
import in.mineto.learnaptandroid.activities.courseScreens.LessonsListFragment;
import in.mineto.learnaptandroid.activities.courseScreens.OverviewFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.AllReviewsActivity;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Course implements Rating.RatingSupporter {
  /**
   * Keys for intent extras that carry a course's id, name, parent collection name and thumbnail
   * URL between screens.
   */
  public static String EXTRA_ID="courseID";
  public static String EXTRA_NAME="courseName";
  public static final String EXTRA_PARENT_COLLECTIONNAME="parentCollectionName";
  public static String EXTRA_COVERTHUMB="courseThumbUrl";
  /**
   * Marked transient, so Gson skips it. It is set by setAllReviewScreen, cleared by
   * removeAllReviewScreen, and notified from updateSelfRating.
   */
  transient AllReviewsActivity allReviewsActivity;
  private static final String TAG="CourseTag";
  /**
   * Kept in step with selfRating by updateSelfRating: it is true exactly when the last rating
   * passed there was non-null.
   */
  boolean selfRated=false;

  /**
   * Screen references that updateSelfRating notifies. cleanup() nulls these four but not
   * allReviewsActivity, which removeAllReviewScreen handles.
   */
  private transient CourseHomeActivity attachedHomeActivity;
  private transient DashboardFragment attachedDashboard;
  private transient OverviewFragment  attachedOverviewFragment;
  private transient LessonsListFragment attachedLessonListFragment;
  private boolean enrollInProgress;

  /**
   * Wraps each course in a COURSE_TILE item, keeping the input order. As a side effect it stamps
   * parentCategory onto every course in the list. A null parentCategory leaves each course's
   * existing parent unchanged. An empty list returns an empty list.
   */
  public static List<IWRecyclerItem> getIWItemsForCourses(Category parentCategory, List<Course> courses)
  {
    List<IWRecyclerItem> iwRecyclerItems = new ArrayList<>();
    for(int i=0; i<courses.size(); i++)
    {
      Course course = courses.get(i);
      IWRecyclerItem recyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.COURSE_TILE,course);
      if(parentCategory!=null)
        course.setParentCategory(parentCategory);
      iwRecyclerItems.add(recyclerItem);
    }
    Log.d(TAG,"returning iwItems for courses"+iwRecyclerItems.size());
    return iwRecyclerItems;
  }
  @Expose
  @SerializedName("id")
  private int id;
  @Expose
  @SerializedName("name")
  private String name;
  @Expose
  @SerializedName("short_description")
  private String shortDescription;
  @Expose
  @SerializedName("favourited")
  private boolean favourited;
  @Expose
  @SerializedName("cover_image_url")
  private String coverImageUrl;
  @Expose
  @SerializedName("cover_image_thumb_url")
  private String coverImageThumbUrl;
  @Expose
  @SerializedName("rating")
  private float rating;
  @Expose
  @SerializedName("rating_users_count")
  private int ratingUsersCount;
  private Rating selfRating;

  @Expose
  @SerializedName("published_lessons_count")
  private int publishedLessonsCount;
  @Expose
  @SerializedName("category")
  private String category;
  @Expose
  @SerializedName("publisher_name")
  private String publisherName;
  @Expose
  @SerializedName("paid")
  private boolean paid;
  @Expose
  @SerializedName("price")
  private String price;
  @Expose
  @SerializedName("completed")
  private boolean completed;
  /**
   * Zero means the user has not started the course. Both isStarted and getCurrentLesson rely on
   * this.
   */
  @Expose
  @SerializedName("current_lesson_id")
  private int currentLessonId;
  @Expose
  @SerializedName("completed_lessons_count")
  private int completedLessonsCount;
  private String fullDescription;

  private Educator educator;
  private List<User> contributors;
  private List<Lesson> childLessons;

    /**
     * Set for every course listed by getIWItemsForCourses when that method receives a non-null
     * category.
     */
    private Category parentCategory;
  /**
   * Read by both getRatingStat and getRatingStats, and written by both updateRatingStat and
   * setRatingStats.
   */
  private RatingStat ratingStats;

  @Override
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
  @Override
  public void setAllReviewScreen(AllReviewsActivity allReviewsActivity)
  {
    this.allReviewsActivity = allReviewsActivity;
  }
  @Override
  public void removeAllReviewScreen() // must call to avoid memory leak
  {
    this.allReviewsActivity=null;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }
  public boolean isFavourited() {
    return favourited;
  }

  public void setFavourited(boolean favourited) {
    this.favourited = favourited;
  }

  public String getCoverImageUrl() {
    return coverImageUrl;
  }

  public void setCoverImageUrl(String coverImageUrl) {
    this.coverImageUrl = coverImageUrl;
  }
  public String getCoverImageThumbUrl() {
    return coverImageThumbUrl;
  }

  public void setCoverImageThumbUrl(String coverImageThumbUrl) {
    this.coverImageThumbUrl = coverImageThumbUrl;
  }
  @Override
  public RatingStat getRatingStat() {
    return ratingStats;
  }
  @Override
  public void updateRatingStat(RatingStat ratingStat) {
    this.ratingStats = ratingStat;
  }
  @Override
  public Rating getSelfRating() {
    return selfRating;
  }

  public void setSelfRating(Rating selfRating) {
    this.selfRating = selfRating;
  }
  @Override
  public void updateSelfRating(Rating rating)
  {

    if(rating!=null)
      setSelfRated(true);
    else
      setSelfRated(false);
    this.setSelfRating(rating);
    if (attachedHomeActivity!=null)
      attachedHomeActivity.onRatingChanged();
    if(attachedDashboard!=null)
      attachedDashboard.refreshSelfRating();
    if(allReviewsActivity!=null)
      allReviewsActivity.onRatingUpdated();

  }
  @Override
  public boolean isSelfRated() {
    return selfRated;
  }

  public void setSelfRated(boolean selfRated) {
    this.selfRated = selfRated;
  }

  @Override
  public boolean isStarted() {
    Log.d("CourseHome","current lessonID"+this.currentLessonId);
    return this.currentLessonId != 0;
  }
  @Override
  public float getRating() {
    return rating;
  }
  @Override
  public void setRating(float rating) {
    this.rating = rating;
  }

  public Category getParentCategory() {
    return parentCategory;
  }

  public void setParentCategory(Category parentCategory) {
    this.parentCategory = parentCategory;
  }

  @Override
  public int getRatingUserCount() {
    return ratingUsersCount;
  }
  @Override
  public void setRatingUserCount(int userCount) {
    this.ratingUsersCount=userCount;
  }

  public RatingStat getRatingStats() {
    return ratingStats;
  }

  public void setRatingStats(RatingStat ratingStats) {
    this.ratingStats = ratingStats;
  }

  public CourseHomeActivity getAttachedHomeActivity() {
    return attachedHomeActivity;
  }

  public void setAttachedHomeActivity(CourseHomeActivity attachedHomeActivity) {
    this.attachedHomeActivity = attachedHomeActivity;
  }

  public int getRatingUsersCount() {
    return ratingUsersCount;
  }

  public void setRatingUsersCount(int ratingUsersCount) {
    this.ratingUsersCount = ratingUsersCount;
  }

  public int getPublishedLessonsCount() {
    return publishedLessonsCount;
  }

  public void setPublishedLessonsCount(int publishedLessonsCount) {
    this.publishedLessonsCount = publishedLessonsCount;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getPublisherName() {
    return publisherName;
  }

  public void setPublisherName(String publisherName) {
    this.publisherName = publisherName;
  }

  public boolean isPaid() {
    return paid;
  }

  public void setPaid(boolean paid) {
    this.paid = paid;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public boolean isCompleted() {
    return completed;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public int getCurrentLessonId() {
    return currentLessonId;
  }

  public void setCurrentLessonId(int currentLessonId) {
    this.currentLessonId = currentLessonId;
  }

  public int getCompletedLessonsCount() {
    return completedLessonsCount;
  }

  public void setCompletedLessonsCount(int completedLessonsCount) {
    this.completedLessonsCount = completedLessonsCount;
  }

  public String getFullDescription() {
    return fullDescription;
  }

  public void setFullDescription(String fullDescription) {
    this.fullDescription = fullDescription;
  }

  /**
   * Paid courses show their price string, or "PAID" when that string is null or empty. Unpaid
   * courses always show "FREE", whatever the price holds. For example, paid with price "" gives
   * "PAID".
   */
  public String getVisiblePrice()
  {
    if(isPaid())
    {
      if(price!=null && price.length()>0)
        return price;
      else
        return "PAID";
    }
    return "FREE";
  }
  /**
   * Registers this instance with ActiveCourseManager and passes only the returned index as an
   * extra, not the course itself. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the
   * context is not an Activity.
   */
  public void launchCourseScreen(Context context)
  {
    Intent intent = new Intent(context, CourseHomeActivity.class);
    int index = ActiveCourseManager.addNewActiveCourse(this);
    intent.putExtra(ActiveCourseManager.EXTRA_ACTIVE_COURSE_INDEX,index);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);

  }
  public void cleanup() //  must call
  {
    attachedHomeActivity=null;
    attachedDashboard=null;
    attachedLessonListFragment = null;
    attachedOverviewFragment = null;
  }

  public Educator getEducator() {
    return educator;
  }

  public void setEducator(Educator educator) {
    this.educator = educator;
  }

  public List<User> getContributors() {
    return contributors;
  }

  public void setContributors(List<User> contributors) {
    this.contributors = contributors;
  }

  public List<Lesson> getChildLessons() {
    return childLessons;
  }

  public void setChildLessons(List<Lesson> childLessons) {
    this.childLessons = childLessons;
  }
  /**
   * Returns null when no lessons are loaded. An unstarted course (id 0) returns the first lesson.
   * Otherwise it searches by id: with currentLessonId 7 and lesson ids [5, 7], it returns the
   * second lesson. It returns null if no id matches.
   */
  public Lesson getCurrentLesson()
  {
    if(this.getChildLessons() == null || this.getChildLessons().size()==0)
      return null;
    if(this.getCurrentLessonId()==0) // means not yet started
    {
      return this.getChildLessons().get(0);
    }
    else
    {
      for(Lesson lesson: this.getChildLessons())
      {
        if(lesson.getId()== this.getCurrentLessonId())
          return lesson;
      }
    }
    return null;
  }
  /**
   * Does nothing unless receivedCourse has this course's id. Otherwise it copies the summary
   * fields assigned below, and every field not assigned here keeps its value. A null
   * receivedCourse throws NullPointerException.
   */
  public void updateBasicDetails(Course receivedCourse)
  {
    if(this.id == receivedCourse.getId()){
      this.name = receivedCourse.getName();
      this.shortDescription = receivedCourse.getShortDescription();
      this.favourited = receivedCourse.isFavourited();
      this.coverImageThumbUrl = receivedCourse.getCoverImageThumbUrl();
      this.coverImageUrl = receivedCourse.getCoverImageUrl();

      this.rating = receivedCourse.getRating();
      this.ratingUsersCount = receivedCourse.getRatingUsersCount();
      this.publishedLessonsCount = receivedCourse.getPublishedLessonsCount();
      this.category = receivedCourse.getCategory();
      this.publisherName = receivedCourse.getPublisherName();
      this.paid = receivedCourse.isPaid();
      this.completed = receivedCourse.isCompleted();
      this.currentLessonId = receivedCourse.getCurrentLessonId();
      this.completedLessonsCount = receivedCourse.getCompletedLessonsCount();

    }
  }

  /**
   * The activity travels as the task's execute parameter so that a failure can refresh its
   * favourite icon. The favourited flag changes only when the task finishes.
   */
  public void markAsFavoriteToServer(Context context, CourseHomeActivity courseHomeActivity)
  {
    MarkFavAsync markFavAsync = new MarkFavAsync();
    markFavAsync.setContext(context);
    markFavAsync.execute(courseHomeActivity);
  }
  public void markAsUnfavoriteToServer(Context context, CourseHomeActivity courseHomeActivity)
  {
    MarkUnfavAsync markUnfavAsync = new MarkUnfavAsync();
    markUnfavAsync.setContext(context);
    markUnfavAsync.execute(courseHomeActivity);
  }
  /**
   * Removes the favourite mark on a background thread. favourited is set from the outcome in
   * onPostExecute, on the UI thread.
   */
  class MarkUnfavAsync extends AsyncTask<CourseHomeActivity,String,Boolean>
  {
    Context context;
    public void setContext(Context context) {
      this.context = context;
    }
    CourseHomeActivity courseHomeActivity=null;
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, so the flag is
      // left untouched when there is no data connection.
      if (!LearnaptUtil.isDataAdapterOn(context,null)) {
        Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
        this.cancel(true);
      }
    }

    @Override
    protected Boolean doInBackground(CourseHomeActivity... params) {
      courseHomeActivity = params[0];
      try{
        RetrofitHelper.getRetrofitService(context).markCourseAsUnfavouriteAsync(Course.this.getId());
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
      return true;

    }

    @Override
    protected void onPostExecute(Boolean completed) {
      if(completed)
        Course.this.setFavourited(false);
      else
      {
        Course.this.setFavourited(true);
        if(courseHomeActivity!=null) {
          courseHomeActivity.refreshFavouriteIcon();
          Toast.makeText(context, "Could not mark " + Course.this.getName() + " as unfavourite.", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
  /**
   * Mirrors MarkUnfavAsync with the opposite values: it sets favourited to true on success and
   * back to false on failure.
   */
  class MarkFavAsync extends AsyncTask<CourseHomeActivity,String,Boolean>
  {
    Context context;
    CourseHomeActivity courseHomeActivity=null;
    public void setContext(Context context) {
      this.context = context;
    }
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (!LearnaptUtil.isDataAdapterOn(context,null)) {
        Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
        this.cancel(true);
      }
    }

    @Override
    protected Boolean doInBackground(CourseHomeActivity... params) {
      courseHomeActivity = params[0];
      try{
        // The second argument is passed as null.
        RetrofitHelper.getRetrofitService(context).markCourseAsFavouriteAsync(Course.this.getId(),null);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
      return true;

    }

    @Override
    protected void onPostExecute(Boolean completed) {
      if(completed)
        Course.this.setFavourited(true);
      else
      {
        Course.this.setFavourited(false);
        if(courseHomeActivity!=null) {
          courseHomeActivity.refreshFavouriteIcon();
          Toast.makeText(context, "Could not mark " + Course.this.getName() + " as favourite.", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  public DashboardFragment getAttachedDashboard() {
    return attachedDashboard;
  }

  public void setAttachedDashboard(DashboardFragment attachedDashboard) {
    this.attachedDashboard = attachedDashboard;
  }

  public OverviewFragment getAttachedOverviewFragment() {
    return attachedOverviewFragment;
  }

  public void setAttachedOverviewFragment(OverviewFragment attachedOverviewFragment) {
    this.attachedOverviewFragment = attachedOverviewFragment;
  }

  /**
   * Builds a horizontal scroller item titled "Recent courses". Its "View all" action opens the
   * user's recent-course list. The user is captured and dereferenced only when that action is
   * clicked.
   */
  public static IWRecyclerItem getRecentCourseIWItem(final Context context,final User user,List<Course> recentCourses)
  {
    View.OnClickListener viewAllClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
        ViewAllListActivity.openUserRecentCourses(context,user.getId(),user.getFullName());
      }
    };
    IWRecyclerItem iwRecyclerItem = LessonsCoursesScrollerViewHolder
      .generateIWRecyclerView(context,recentCourses, R.drawable.ic_schedule_white_24dp,"Recent courses","View all",viewAllClickListener);
    return iwRecyclerItem;
  }

  public LessonsListFragment getAttachedLessonListFragment() {
    return attachedLessonListFragment;
  }

  public void setAttachedLessonListFragment(LessonsListFragment attachedLessonListFragment) {
    this.attachedLessonListFragment = attachedLessonListFragment;
  }

  public boolean isEnrollInProgress() {
    return enrollInProgress;
  }

  public void setEnrollInProgress(boolean enrollInProgress) {
    this.enrollInProgress = enrollInProgress;
  }
  /**
   * Shows a dialog right away with a single Update button. Pressing it opens the app's store page
   * via LearnaptUtil and then dismisses the dialog. The context must be able to host a dialog.
   */
  public void promptForAppUpdate(final Context context)
  {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            //Yes button clicked
            LearnaptUtil.openLearnaptInStore(context);
            dialog.dismiss();
            break;

          case DialogInterface.BUTTON_NEGATIVE:
            //No button clicked
            dialog.dismiss();
            break;
        }
      }
    };

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("You need to update the app in order to access this course.")
      .setPositiveButton("Update", dialogClickListener
      )
      .setTitle("App update required");
    builder.show();
  }

  /**
   * False when nothing is published, so an empty course never counts as finished. For example, 5
   * of 5 gives true and 4 of 5 gives false.
   */
  public boolean areAllLessonsCompleted()
  {
      return this.publishedLessonsCount!=0 && this.publishedLessonsCount==this.completedLessonsCount;
  }
  /**
   * Recounts completed lessons only when the loaded lesson list has exactly publishedLessonsCount
   * entries; otherwise the server's count stays. For example, 3 lessons of which 2 are complete,
   * with 3 published, gives 2.
   */
  public void updateProgressStats()
  {
    if(childLessons==null || childLessons.size()!=publishedLessonsCount)
      return;
    int completedLessons =0;
    for(Lesson lesson: childLessons)
    {
      if(lesson.isCompleted())
        completedLessons++;
    }
    this.completedLessonsCount=completedLessons;
  }
}
