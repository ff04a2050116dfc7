/*
 * Represents a course author, who is either a user or an organization according to the type field.
 * Both sub-objects map from JSON. The name, thumbnail, short description and profile-click methods
 * each check type and read from the matching sub-object. A static helper turns an educator's
 * categories into recycler rows, attaching a positional options list to each.
 */
package in.mineto.learnaptandroid.models;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Educator {
  private static final String TAG="Educator";
  @Expose
  @SerializedName("id")
  private int id;
  @Expose
  @SerializedName("published_lessons_count")
  private int publishedLessonsCount;
  @Expose
  @SerializedName("published_courses_count")
  private int publishedCoursesCount;
  @Expose
  @SerializedName("average_rating_count")
  private int averageRatingCount;
  /**
   * Any value other than "organization" is treated as a user by the dispatch methods. A null type
   * makes them throw.
   */
  @Expose
  @SerializedName("type")
  private String type; // user or organization
  @Expose
  @SerializedName("user")
  private User user;
  @Expose
  @SerializedName("organization")
  private Organization organization;
  public static final String TYPE_USER = "user";
  public static final String TYPE_ORGANIZATION = "organization";
  public static final String EXTRA_TYPE="educatorType";
  public static final String TYPE_ALL = "all";
  public static final String EXTRA_EDUCATOR_ID="educatorID";
  public static final String EXTRA_USER_ORG_ID="userOrgID";
  public static final String EXTRA_EDUCATOR_NAME="educatorFullName";

  /**
   * Each row's options hold, in order: userid, userOrgID, educatorFullName, educatorType and
   * showPath. A sixth entry, true, is appended only to the last row when removeLastDivider is set.
   * For three categories, rows 0 and 1 get five options and row 2 gets six.
   */
  public static List<IWRecyclerItem> getIWItemsForCategories(int userid,int userOrgID,String educatorFullName,List<Category> categories, String educatorType, boolean removeLastDivider,boolean showPath)
  {
    List<IWRecyclerItem> iwRecyclerItems = new ArrayList<>();
    for(int i=0; i<categories.size(); i++)
    {
      Category category = categories.get(i);
      IWRecyclerItem recyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.EDUCATOR_CATEGORY,category);
      List<Object> options = new ArrayList<>();
      options.add(userid);
      options.add(userOrgID);
      options.add(educatorFullName);
      options.add(educatorType);
      options.add(showPath);
      if(removeLastDivider && i==categories.size()-1)
        options.add(true);
      recyclerItem.setOptions(options);
      iwRecyclerItems.add(recyclerItem);
    }
    Log.d(TAG,"returning iwItems for categories"+iwRecyclerItems.size());
    return iwRecyclerItems;
  }
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getPublishedLessonsCount() {
    return publishedLessonsCount;
  }

  public void setPublishedLessonsCount(int publishedLessonsCount) {
    this.publishedLessonsCount = publishedLessonsCount;
  }

  public int getPublishedCoursesCount() {
    return publishedCoursesCount;
  }

  public void setPublishedCoursesCount(int publishedCoursesCount) {
    this.publishedCoursesCount = publishedCoursesCount;
  }

  public int getAverageRatingCount() {
    return averageRatingCount;
  }

  public void setAverageRatingCount(int averageRatingCount) {
    this.averageRatingCount = averageRatingCount;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public Organization getOrganization() {
    return organization;
  }

  public void setOrganization(Organization organization) {
    this.organization = organization;
  }
  /**
   * Reads organization for organization educators and user otherwise. The chosen sub-object must
   * be non-null.
   */
  public String getFullName()
  {
    return type.equals(TYPE_ORGANIZATION)? organization.getName(): user.getFullName();
  }
  public String getThumbImageURL()
  {
    return type.equals(TYPE_ORGANIZATION)? organization.getOrganizationImageThumbUrl(): user.getProfileImageThumbUrl();
  }
  public String getShortDesc()
  {
    return type.equals(TYPE_ORGANIZATION)? organization.getShortDescription(): user.getShortDescription();
  }

  /**
   * The branch is chosen when the listener is built, not when it is clicked. The listener keeps
   * the given context until it is released.
   */
  public View.OnClickListener getOnClickListener(final Context context) { // gets a clicklistener to launch profile screen
    return (type.equals(TYPE_ORGANIZATION)? new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        organization.launchProfileScreen(context);
      }
    } : new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        user.launchProfileScreen(context);
      }
    });
  }
}
