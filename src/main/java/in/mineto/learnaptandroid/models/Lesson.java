/*
 * Holds one lesson as Gson parses it from the service, plus the client state used to show and play
 * it. startFetchingItems builds a flat player list and a queue of section pages, with the target
 * page first. fetchNextSectionItemsFromServer then runs FetchSectionItemsAsync for one page at a
 * time; each result is merged by considerFetchedSection into the matching Section, which sorts
 * items into per-type lists and notifies the attached fragments and adapters, until the queue is
 * empty. Cover thumbnails load through Picasso into a tile, and coverDownloadState tracks each
 * attempt. Small AsyncTasks send favourite, started and current-item updates, and cleanup drops
 * attached views and loaded content.
 */
package in.mineto.learnaptandroid.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.AllReviewsActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivityFragment;
import in.mineto.learnaptandroid.adapters.LessonIndexAdapter;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.LearnaptPalette;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.LessonTileViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Model class for objectId 'Lesson' received from learnapt service
 */
public class Lesson implements Rating.RatingSupporter {
    public static String KEY_LESSON_RECENT = "recentLessons";
    /**
     * Values of coverDownloadState, in order: not yet started, last attempt failed, request in
     * flight (set from onPrepareLoad), and finished. downLoadAndApplyTheme starts a download only
     * from the first two.
     */
    public static int COVER_NOT_INITIATED = 0;
    public static int COVER_STATE_FAILED = 1;
    public static int COVER_STATE_IN_PROGRESS = 2;
    public static int COVER_STATE_LOADED = 3;
    public static String ARG_ACTIVE_LESSON_INDEX = "lessonActiveIndex";
    public static String ARG_SECTION_POSITION = "lessonSectionPosition";
    public static String ARG_ITEM_POSITION = "lessonItemPosition";
    public static String ARG_SUB_ITEM_POSITION = "lessonSubItemPosition";
    /**
     * Sections requested per page, and also the divisor that maps section positions to page
     * numbers. For example, 7 sections give ceil(7/3) = 3 pages.
     */
    public static int PER_PAGE_RESULT = 3;
    /**
     * Log tag shared by the section-fetching code and the static helpers.
     */
    public static String TAG = "ItemFetch:";

    //data retrieved from server
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    @SerializedName("short_description")
    private String shortDescription;
    private String fullDescription;
    @Expose
    private boolean published;
    @Expose
    @SerializedName("publisher_name")
    String publisherName;
    @Expose
    @SerializedName("cover_image")
    private String coverImage;
    @Expose
    @SerializedName("cover_image_url")
    private String coverImageUrl;
    @Expose
    @SerializedName("cover_image_thumb_url")
    private String coverImageThumbUrl;
    @Expose
    @SerializedName("is_allowed_access")
    private boolean isAllowedAccess;
    @Expose
    @SerializedName("lesson_sections_count")
    private int lessonSectionsCount;
    @Expose
    @SerializedName("live_items_count")
    private int liveItemsCount;
    @Expose
    @SerializedName("rating")
    private float rating;
    @Expose
    @SerializedName("rating_users_count")
    private int ratingUserCount;
    @Expose
    @SerializedName("users_count")
    public int usersCount = 0;
    @Expose
    @SerializedName("views_count")
    public int viewsCount = 0;
    @Expose
    @SerializedName("categories")
    private List<Category> categories;
    @Expose
    @SerializedName("current_item_id")
    private int currentItemID;
    @Expose
    @SerializedName("current_section_id")
    private int currentSectionID;
    @Expose
    @SerializedName("owner")
    private User owner;
    @Expose
    @SerializedName("organization")
    private Organization organization;

    @Expose
    private transient List<Section> sections = new ArrayList<Section>();//list of sections
    /**
     * Per-type views over the loaded items. resetTypeLists recreates them, addItemToTypeList
     * appends to them, and cleanup nulls most of them.
     */
    private List<Item> itemVideoList;

    private List<Item> itemGalleryList;
    private List<Item> itemImageList;
    private List<Item> itemQuizList;
    private List<Item> itemQuestionList;
    private List<Item> itemReadsList;
    private List<Item> itemPDFList;
    private List<User> contributors;
    //non retrofit fields
    private Bitmap coverImageBitmap;
    /**
     * Read through getCoverPalette, which falls back to an id-based palette while this is null.
     */
    public Palette coverPalette;
    /**
     * Flat list built by startFetchingItems: a "sectionTitles" and a "sectionItems" entry for each
     * section, in section order, then one "lessonEnd" entry.
     */
    private List<LessonPlayerItem> lessonPlayerItems;
    transient AllReviewsActivity allReviewsActivity;
    @SerializedName("course")
    Course parentCourse;
    private Educator educator;
    private Category parentCategory;
    //indexItemFetch
    int sectionPagesCount;
    transient FetchSectionItemsAsync fetchSectionItemsAsync;
    transient UpdateCurrentLPItemAsync updateCurrentLPItemAsync;
    /**
     * Queue of 1-based page numbers still to fetch. The head is the page currently being requested
     * and is removed only in onPostExecute.
     */
    List<Integer> sectionPageIndexToFetch;
    /**
     * Page holding the target section. It stays 1 unless startFetchingItems gets a target other
     * than -1, and cleanup resets it.
     */
    int targetSectionPage = 1;
    public int coverDownloadState = COVER_NOT_INITIATED;


    /**
     * Screens that observe this lesson. They are set from outside, cleared by cleanup, and
     * null-checked before most uses.
     */
    transient LessonHomeActivityFragment attachedHomeFragment;
    /**
     * Used by notifyAdapter, while attachedLessonPlayerFragment below is used by
     * considerFetchedSection; the two are set independently.
     */
    transient LessonPlayerFragment attachedLessonPlayer;
    transient LessonPlayerFragment attachedLessonPlayerFragment;
    private transient LessonIndexAdapter attachedIndexAdapter;
    private RatingStat ratingStats;
    Rating selfRating;
    boolean selfRated = false;
    @Expose
    private boolean completed;
    @Expose
    @SerializedName("completed_items_count")
    private int completedItemsCount;
    @Expose
    private String price;
    @Expose
    boolean favourited;
    @Expose
    private boolean paid;
    /**
     * Both counters are reset by startFetchingItems and cleanup. loadedSections rises per merged
     * section and loadedPageNumber per page handed to the home fragment.
     */
    private int loadedPageNumber = 0;
    private int loadedSections = 0;
    @Expose
    private boolean started;

    private boolean enrollInProgress;
    boolean bitmapFetchInProcess = false;
    @Expose
    @SerializedName("final_quiz_activated")
    private boolean finalQuizActivated;
    @Expose
    @SerializedName("part_of_course")
    private boolean partOfCourse;

    /**
     * Counts items whose isCompleted() is true. A null or empty list gives 0.
     */
    public static int getCompletedCount(List<Item> items) {
        int completedCount = 0;
        if (items != null && items.size() != 0) {
            for (Item item : items) {
                if (item.isCompleted()) {
                    completedCount++;
                }
            }
        }
        return completedCount;
    }

    /**
     * Wraps each lesson, in order, as a CATEGORY_LESSON_TILE recycler item. The list must not be
     * null.
     */
    public static List<IWRecyclerItem> getIWItemsForLessons(List<Lesson> lessons) {
        List<IWRecyclerItem> iwItems = new ArrayList<IWRecyclerItem>();
        for (int i = 0; i < lessons.size(); i++) {
            Lesson lesson = lessons.get(i);
            IWRecyclerItem iwItem = new IWRecyclerItem(IWRecyclerItem.ItemType.CATEGORY_LESSON_TILE, lesson);
            iwItems.add(iwItem);
        }
        Log.d(TAG, "returning iwItems for lessons" + iwItems.size());
        return iwItems;
    }

    /**
     * Registers the lesson with ActiveLessonManager and passes the returned index, not the lesson
     * itself, to LessonHomeActivity along with the target section and item. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start it.
     */
    public static void launchLessonPlayerOnItem(Context context, Lesson lesson, int sectionID, int itemId) {
        Intent intent = new Intent(context, LessonHomeActivity.class);
        int activeLessonIndex = ActiveLessonManager.addNewActiveLesson(lesson);
        intent.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, activeLessonIndex);
        intent.putExtra(LessonHomeActivity.EXTRA_TARGET_SECTION_INDEX, sectionID);
        intent.putExtra(LessonHomeActivity.EXTRA_TARGET_ITEM_INDEX, itemId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launchLessonPlayerOnItem but without a target section or item, so the activity opens
     * on its default position.
     */
    public static void launchLessonPlayerForLesson(Context context, final Lesson lesson) {

        Intent intent = new Intent(context, LessonHomeActivity.class);
        int activeLessonIndex = ActiveLessonManager.addNewActiveLesson(lesson);
        intent.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, activeLessonIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds a horizontal lesson scroller row. Its "View all" action opens the user's
     * recent-lessons list using the id and name read from user when clicked.
     */
    public static IWRecyclerItem getRecentLessonIWItem(final Context context, String title, final User user, final List<Lesson> recentLessons) {
        View.OnClickListener viewAllClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAllListActivity.openUserRecentLessons(context, user.getId(), user.getFullName());
            }
        };
        return LessonsCoursesScrollerViewHolder.generateIWRecyclerView(context, recentLessons, R.drawable.ic_schedule_white_24dp, title, "View all", viewAllClickListener);
    }

    public int getUsersCount() {
        return usersCount;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public LessonHomeActivityFragment getAttachedHomeFragment() {
        return attachedHomeFragment;
    }

    public void setAttachedHomeFragment(LessonHomeActivityFragment attachedHomeFragment) {
        this.attachedHomeFragment = attachedHomeFragment;
    }

    public int getCurrentItemID() {
        return currentItemID;
    }

    public void setCurrentItemID(int currentItemID) {
        this.currentItemID = currentItemID;
    }

    public int getCurrentSectionID() {
        return currentSectionID;
    }

    public void setCurrentSectionID(int currentSectionID) {
        this.currentSectionID = currentSectionID;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public LessonPlayerFragment getAttachedLessonPlayer() {
        return attachedLessonPlayer;
    }

    public void setAttachedLessonPlayer(LessonPlayerFragment attachedLessonPlayer) {
        this.attachedLessonPlayer = attachedLessonPlayer;
    }

    public LessonIndexAdapter getAttachedIndexAdapter() {
        return attachedIndexAdapter;
    }

    public void setAttachedIndexAdapter(LessonIndexAdapter attachedIndexAdapter) {
        this.attachedIndexAdapter = attachedIndexAdapter;
    }

    /**
     * For lesson ids below 635 only, removes the first of "-dev", "-staging" or "-test" that the
     * URL contains, checked in that order. A URL containing both "-dev" and "-test" therefore
     * loses only "-dev". Other ids, and null URLs, are returned unchanged.
     */
    public String getCoverImageThumbUrl() {
        String imageURL = coverImageThumbUrl;
        if (id < 635) {
            if (imageURL != null && imageURL.contains("-dev")) {
                imageURL = imageURL.replaceAll("-dev", "");
            } else if (imageURL != null && imageURL.contains("-staging")) {
                imageURL = imageURL.replaceAll("-staging", "");
            } else if (imageURL != null && imageURL.contains("-test")) {
                imageURL = imageURL.replaceAll("-test", "");
            }
        }
        return imageURL;
    }

    public void setCoverImageThumbUrl(String coverImageThumbUrl) {
        this.coverImageThumbUrl = coverImageThumbUrl;
    }

    public Palette getCoverPalette() {
        // While no palette is stored, returns LearnaptPalette's palette for this id, so callers
        // get the same colours for the same lesson.
        return coverPalette == null ? LearnaptPalette.getGeneralPaletteForID(getId()) : coverPalette;
    }

    public void setCoverPalette(Palette coverPalette) {
        // A palette without a muted swatch is not stored. The current palette, or the id-based
        // fallback when none is stored, is kept instead, because tiles read
        // getMutedSwatch().getRgb().
        this.coverPalette = coverPalette.getMutedSwatch() == null ? getCoverPalette() : coverPalette;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isFavourited() {
        return favourited;
    }

    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setIsAllowedAccess(boolean allowedAccess) {
        isAllowedAccess = allowedAccess;
    }

    public Bitmap getCoverImageBitmap() {
        return coverImageBitmap;
    }

    public void setCoverImageBitmap(Bitmap coverImageBitmap) {
        this.coverImageBitmap = coverImageBitmap;
    }

    /**
     * Ignores both the context and the stored isAllowedAccess field. Free lessons give true, and
     * paid ones give whatever User.isPremiumUser() returns.
     */
    public boolean isAllowedAccess(Context context) {
        return paid ? User.isPremiumUser() : true;
    }

    @Override
    public boolean isStarted() {
        // The server flag wins when true. Otherwise a nonzero current item or section id counts as
        // started, so started=false with currentItemID=42 still gives true.
        return started ? started : (currentItemID != 0 || currentSectionID != 0);
    }

    public void setStarted(boolean started) {
        this.started = started;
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
    public void updateSelfRating(Rating rating) {
        // selfRated mirrors whether a rating is present. The home fragment and the review screen,
        // if attached, are then told to refresh.
        if (rating != null) {
            setSelfRated(true);
        } else {
            setSelfRated(false);
        }
        setSelfRating(rating);
        if (attachedHomeFragment != null) {
            attachedHomeFragment.onLessonChanged();
        }
        if (allReviewsActivity != null) {
            allReviewsActivity.onRatingUpdated();
        }
    }

    @Override
    public boolean isSelfRated() {
        return selfRated;
    }

    public void setSelfRated(boolean selfRated) {
        this.selfRated = selfRated;
    }

    /**
     * Same effect as setIsAllowedAccess, and neither changes what isAllowedAccess(Context)
     * returns.
     */
    public void setAllowedAccess(boolean allowedAccess) {
        isAllowedAccess = allowedAccess;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setAllReviewScreen(AllReviewsActivity allReviewsActivity) {
        this.allReviewsActivity = allReviewsActivity;
    }

    @Override
    public void removeAllReviewScreen() {
        this.allReviewsActivity = null;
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

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getLessonSectionsCount() {
        return lessonSectionsCount;
    }

    public void setLessonSectionsCount(int lessonSectionsCount) {
        this.lessonSectionsCount = lessonSectionsCount;
    }

    public int getLiveItemsCount() {
        return liveItemsCount;
    }

    public void setLiveItemsCount(int liveItemsCount) {
        this.liveItemsCount = liveItemsCount;
    }

    public int getCompletedItemsCount() {
        return completedItemsCount;
    }

    public void setCompletedItemsCount(int completedItemsCount) {
        this.completedItemsCount = completedItemsCount;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public LessonPlayerFragment getAttachedLessonPlayerFragment() {
        return attachedLessonPlayerFragment;
    }

    public void setAttachedLessonPlayerFragment(LessonPlayerFragment attachedLessonPlayerFragment) {
        this.attachedLessonPlayerFragment = attachedLessonPlayerFragment;
    }

    public String getCoverImageUrl() {
        // Unlike the thumbnail getter, this strips only "-dev", and does so for every lesson id.
        String imageURL = coverImageUrl;
        if (imageURL != null && imageURL.contains("-dev")) {
            imageURL = imageURL.replace("-dev", "");
        }
        return imageURL;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public List<LessonPlayerItem> getLessonPlayerItems() {
        return lessonPlayerItems;
    }

    public void setLessonPlayerItems(List<LessonPlayerItem> lessonPlayerItems) {
        this.lessonPlayerItems = lessonPlayerItems;
    }

    private void applyLessonThemeToSquareTile(Context context, LessonTileViewHolder lessonSquareTile) {
        // Applies only while the tile's title still equals this lesson's name, so a tile now
        // showing a different title is left untouched. The downLoadAndApplyTheme call that follows
        // does nothing once the state is IN_PROGRESS or LOADED, so calling this from
        // onBitmapLoaded does not start another download.
        if (lessonSquareTile.getTextViewLessonTitle().getText().equals(getName())) {
            lessonSquareTile.getImageViewCoverImage().setImageBitmap(getCoverImageBitmap());
            lessonSquareTile.getRelativeCoverHolder().setBackgroundColor(getCoverPalette().getMutedSwatch().getRgb());
            downLoadAndApplyTheme(context, lessonSquareTile);
        }
    }

    private void downLoadAndApplyTheme(Context context, LessonTileViewHolder lessonSquareTile) {
        // A new attempt starts only when none has run or the last one failed.
        if (coverDownloadState == COVER_NOT_INITIATED || coverDownloadState == COVER_STATE_FAILED) {
            Log.d("LessonBitmap", "point 1 " + getName());
            // With no thumbnail URL, the id-based palette is applied and the state is marked
            // LOADED without any bitmap, so later calls do not try again.
            if (getCoverImageThumbUrl() == null || getCoverImageThumbUrl().length() == 0) {
                Log.d("LessonBitmap", "point 2 " + getName());
                Palette coverPalette = LearnaptPalette.getGeneralPaletteForID(getId());
                setCoverPalette(coverPalette);
                coverDownloadState = COVER_STATE_LOADED;
            } else {
                try {
                    Log.d("LessonBitmap", "point 3 " + getName());
                    // Picasso reports progress through the target's callbacks, which move
                    // coverDownloadState through IN_PROGRESS to LOADED or FAILED.
                    PicassoSquareTileTarget target = new PicassoSquareTileTarget(context, lessonSquareTile);
                    Log.d("Started fetching:", name);
                    Picasso.with(context).load(getCoverImageThumbUrl()).into(target);
                } catch (Exception e) {
                    Log.d("LessonBitmap", "point 4 " + getName());
                    // Only exceptions thrown while starting the request reach here. Marking FAILED
                    // lets a later call retry.
                    coverDownloadState = COVER_STATE_FAILED;
                    e.printStackTrace();
                } finally {
                    Log.d("LessonBitmap", "point 5 " + getName());
                }
            }
        }
    }

    /**
     * Must run after sections is set, and after any cleanup, since it iterates sections. It ends
     * by starting the first page fetch.
     */
    public void startFetchingItems(Activity activity, int targetSectionID) {
        LessonPlayerItem tempItem;
        lessonPlayerItems = new ArrayList<LessonPlayerItem>();
        for (Section section : sections) {
            tempItem = new LessonPlayerItem("sectionTitles", section);
            lessonPlayerItems.add(tempItem);
            tempItem = new LessonPlayerItem("sectionItems", section);
            lessonPlayerItems.add(tempItem);
            // Every section starts unloaded and expanded in the drawer. considerFetchedSection
            // marks each one loaded as its items arrive.
            section.setItemsLoaded(false);
            section.setIsExpandedInDrawer(true);
        }
        tempItem = new LessonPlayerItem("lessonEnd", this);
        lessonPlayerItems.add(tempItem);

        // Example: 7 sections and target 5 give sectionPagesCount = ceil(7/3) = 3 and
        // targetSectionPage = ceil(5/3) = 2, so the queue becomes [2, 1, 3]. The argument is
        // divided as a 1-based position, and -1 keeps the previous targetSectionPage.
        sectionPagesCount = ((Double) Math.ceil((double) sections.size() / PER_PAGE_RESULT)).intValue();
        if (targetSectionID != -1) {
            Double targetSectionPageIndex = Math.ceil((double) targetSectionID / PER_PAGE_RESULT);
            targetSectionPage = targetSectionPageIndex.intValue();
        }

        // The target page goes first, and every other page from 1 to sectionPagesCount follows in
        // ascending order. With no sections, the queue is still [targetSectionPage].
        sectionPageIndexToFetch = new ArrayList<Integer>();
        sectionPageIndexToFetch.add(targetSectionPage);

        for (int i = 1; i <= sectionPagesCount; i++) {
            if (i != targetSectionPage) {
                sectionPageIndexToFetch.add(i);
            }
        }
        // The type lists must be emptied before fetching because addItemToTypeList only appends.
        // Without this, a second load would list every item twice.
        resetTypeLists();
        resetSectionCompletedFlags();
        Log.d(TAG, "startedFetching");
        loadedPageNumber = 0;
        loadedSections = 0;
        fetchNextSectionItemsFromServer();
    }

    private void resetSectionCompletedFlags() {
        for (Section section : sections) {
            section.setItemsLoaded(false);
        }
    }

    /**
     * Cancels any running page task, then starts one for the queue head. When the queue is empty,
     * the home fragment's content index is told that everything is loaded, which needs
     * attachedHomeFragment to be set.
     */
    private void fetchNextSectionItemsFromServer() {
        if (fetchSectionItemsAsync != null) {
            fetchSectionItemsAsync.cancel(true);
        }
        Log.d(TAG, "----fetching new page");
        Log.d(TAG, "Fetched sections-" + loadedSections + " out of " + lessonSectionsCount + " section objectCount" + getSections().size());
        if (sectionPageIndexToFetch.size() > 0) {
            fetchSectionItemsAsync = new FetchSectionItemsAsync();
            Log.d(TAG, "fetching new page-" + String.valueOf(sectionPageIndexToFetch.get(0)));
            fetchSectionItemsAsync.execute(sectionPageIndexToFetch.get(0));
        } else {
            attachedHomeFragment.getContentIndexFragment().onAllLessonItemsLoaded();
            Log.d(TAG, "All section fetched....");
        }
    }

    private void notifyAdapter() {
        // Refreshes the drawer of attachedLessonPlayer after each merged section. Without a player
        // or drawer adapter, it only logs.
        if (attachedLessonPlayer != null && attachedLessonPlayer.getDrawerAdapter() != null) {
            attachedLessonPlayer.getDrawerAdapter().notifyDataSetChanged();
            Log.d(TAG, "Notified change");
        } else {
            Log.d(TAG, "Adapter not attached");
        }
    }

    /**
     * Finds the lesson's own Section with the fetched id and copies the items onto it. This keeps
     * the instances already referenced by player and index items; a fetched id must match one of
     * the lesson's sections. It then builds child player items, marks the section loaded, expands
     * it in the player drawer, adds it to the content index, and refreshes its row there.
     */
    private void considerFetchedSection(Section fetchedSection) {
        Section lessonSection = null;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getId() == fetchedSection.getId()) {
                //actual section
                lessonSection = sections.get(i);
                Log.d(TAG, "Lesson Section found for fetched section");
                break;
            }
        }
        lessonSection.setItems(fetchedSection.getItems());
        lessonSection.setParentLesson(this);
        List<LessonPlayerItem> newChildPLayerItems = getPlayerItemsFromSectionItems(lessonSection);
        lessonSection.setChildPlayerItems(newChildPLayerItems);


        lessonPlayerItems.indexOf(lessonSection.getRepresentedTitlePlayerItem());
        lessonSection.setItemsLoaded(true);
        if (attachedLessonPlayerFragment != null && attachedLessonPlayerFragment.getDrawerAdapter() != null) {
            attachedLessonPlayerFragment.expandSection(lessonSection);
        }

        if (attachedIndexAdapter != null) {
            if (attachedHomeFragment.getContentIndexFragment() != null) {
                attachedHomeFragment.getContentIndexFragment().addSectionToList(lessonSection);
            }
            // The index adapter needs attachedHomeFragment to be set as well. The row is located
            // by the section's represented index item.
            attachedIndexAdapter.notifyItemChanged(attachedIndexAdapter.getRecyclerItems().indexOf(lessonSection.getRepresentedIndexItem()));
        }
    }

    /**
     * Turns a section's items into player items in the same order. Each item gets links to its
     * player item and section and is sorted into a type list. Question items first run
     * calculateAndSetPreviouslyCompleted.
     */
    private List<LessonPlayerItem> getPlayerItemsFromSectionItems(Section fetchedSection) {
        List<Item> items = fetchedSection.getItems();
        List<LessonPlayerItem> playerItems = new ArrayList<LessonPlayerItem>();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getItemType().equals("question")) {
                item.getItemQuestion().calculateAndSetPreviouslyCompleted(item);
            }
            LessonPlayerItem newItem = new LessonPlayerItem(item.getItemType(), item);
            item.setRepresentedPlayerItem(newItem);
            item.setParentSection(fetchedSection);
            addItemToTypeList(item);
            playerItems.add(newItem);
        }
        return playerItems;
    }

    private void addItemToTypeList(Item item) {
        List<Item> itemRefList = null;
        // "quiz" and "word_power" share the quiz list. Unknown types, or lists not yet created by
        // resetTypeLists, leave the item out; a null type throws from the string switch.
        switch (item.getItemType()) {
            case "text":
                itemRefList = getItemReadsList();
                break;
            case "question":
                itemRefList = getItemQuestionList();
                break;
            case "quiz":
                itemRefList = getItemQuizList();
                break;
            case "image_gallery":
                itemRefList = getItemGalleryList();
                break;
            case "image":
                itemRefList = getItemImageList();
                break;
            case "video":
                itemRefList = getItemVideoList();
                break;
            case "word_power":
                itemRefList = getItemQuizList();
                break;
            case "pdf":
                itemRefList = getItemPDFList();
                break;
        }
        if (itemRefList != null) {
            itemRefList.add(item);
        }
    }

    public void resetTypeLists() {
        itemQuizList = new ArrayList<Item>();
        itemVideoList = new ArrayList<Item>();
        itemImageList = new ArrayList<Item>();
        itemQuestionList = new ArrayList<Item>();
        itemReadsList = new ArrayList<Item>();
        itemGalleryList = new ArrayList<Item>();
        itemPDFList = new ArrayList<Item>();
    }

    public int getSectionTitleIndex(int sectionIndex) {
        // Returns the position of the section's title entry in lessonPlayerItems. With sections A
        // and B, index 1 gives 2, after A's title and items entries. Any exception, such as a bad
        // index or null lists, gives 0, and a title that is absent gives -1.
        int index = 0;
        try {
            index = lessonPlayerItems.indexOf(sections.get(sectionIndex).getRepresentedTitlePlayerItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Returns the 1-based position of the section with this id, so the third section gives 3, or
     * -1 when none matches. This matches the position form that startFetchingItems divides into
     * pages.
     */
    public int getSectionPosition(int sectionID) {
        int targetSectionPosition = -1;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getId() == sectionID) {
                targetSectionPosition = i + 1;
                break;
            }
        }
        return targetSectionPosition;
    }

    public boolean areAllSectionsLoaded() {
        // A lesson with no sections counts as not loaded.
        if (sections == null || sections.size() == 0) {
            return false;
        } else {
            for (Section section : sections) {
                if (!section.isItemsLoaded()) {
                    return false;
                }
            }
        }
        return true;
    }

    public List<Item> getItemVideoList() {
        return itemVideoList;
    }

    public void setItemVideoList(List<Item> itemVideoList) {
        this.itemVideoList = itemVideoList;
    }

    public List<Item> getItemGalleryList() {
        return itemGalleryList;
    }

    public void setItemGalleryList(List<Item> itemGalleryList) {
        this.itemGalleryList = itemGalleryList;
    }

    public List<Item> getItemImageList() {
        return itemImageList;
    }

    public void setItemImageList(List<Item> itemImageList) {
        this.itemImageList = itemImageList;
    }

    public List<Item> getItemQuizList() {
        return itemQuizList;
    }

    public void setItemQuizList(List<Item> itemQuizList) {
        this.itemQuizList = itemQuizList;
    }

    public List<Item> getItemQuestionList() {
        return itemQuestionList;
    }

    public void setItemQuestionList(List<Item> itemQuestionList) {
        this.itemQuestionList = itemQuestionList;
    }

    public List<Item> getItemReadsList() {
        return itemReadsList;
    }

    public void setItemReadsList(List<Item> itemReadsList) {
        this.itemReadsList = itemReadsList;
    }

    public List<Item> getItemPDFList() {
        return itemPDFList;
    }

    public void setItemPDFList(List<Item> itemPDFList) {
        this.itemPDFList = itemPDFList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public float getRating() {
        return rating;
    }

    @Override
    public void setRating(float rating) {
        this.rating = rating;
    }

    @Override
    public int getRatingUserCount() {
        return ratingUserCount;
    }

    @Override
    public void setRatingUserCount(int ratingUserCount) {
        this.ratingUserCount = ratingUserCount;
    }

    public Course getParentCourse() {
        return parentCourse;
    }

    public void setParentCourse(Course parentCourse) {
        this.parentCourse = parentCourse;
    }

    public boolean isFinalQuizActivated() {
        return finalQuizActivated;
    }

    public void setFinalQuizActivated(boolean finalQuizActivated) {
        this.finalQuizActivated = finalQuizActivated;
    }

    public boolean isPartOfCourse() {
        return partOfCourse;
    }

    public void setPartOfCourse(boolean partOfCourse) {
        this.partOfCourse = partOfCourse;
    }

    /**
     * Cancels the page fetch and drops views, counters, sections and loaded items. Because
     * sections becomes null, setSections must be called before startFetchingItems can run again.
     */
    public void cleanup() {
        attachedLessonPlayer = null;
        attachedLessonPlayerFragment = null;
        attachedHomeFragment = null;
        sectionPagesCount = 0;
        targetSectionPage = 1;
        if (fetchSectionItemsAsync != null) {
            fetchSectionItemsAsync.cancel(true);
        }
        sectionPageIndexToFetch = null;
        loadedPageNumber = 0;
        loadedSections = 0;
        sections = null;
        lessonPlayerItems = null;
        attachedIndexAdapter = null;
        itemVideoList = null;
        itemGalleryList = null;
        itemImageList = null;
        itemQuizList = null;
        itemQuestionList = null;
        itemReadsList = null;
    }

    /**
     * Copies server-side fields from a fresh copy of the same lesson and ignores a copy with a
     * different id. parentCourse is filled only when still null. Loaded sections, player items,
     * rating stats, completion fields and liveItemsCount stay as they are.
     */
    public void updateSelfBasicData(Lesson newLesson) {
        if (id == newLesson.id) {
            this.name = newLesson.name;
            this.shortDescription = newLesson.shortDescription;
            this.published = newLesson.published;
            this.publisherName = newLesson.publisherName;
            this.favourited = newLesson.isFavourited();
            this.paid = newLesson.paid;
            this.rating = newLesson.rating;
            this.usersCount = newLesson.usersCount;
            this.viewsCount = newLesson.viewsCount;
            this.ratingUserCount = newLesson.ratingUserCount;
            this.coverImage = newLesson.coverImage;
            this.coverImageUrl = newLesson.coverImageUrl;
            this.coverImageThumbUrl = newLesson.coverImageThumbUrl;
            this.lessonSectionsCount = newLesson.lessonSectionsCount;
            this.owner = newLesson.owner;
            this.organization = newLesson.organization;
            this.categories = newLesson.categories;
            this.currentItemID = newLesson.currentItemID;
            this.currentSectionID = newLesson.currentSectionID;
            this.finalQuizActivated = newLesson.isFinalQuizActivated();
            this.partOfCourse = newLesson.isPartOfCourse();
            if (this.parentCourse == null) {
                this.parentCourse = newLesson.getParentCourse();
            }
            this.started = newLesson.started;
        }
    }

    /**
     * Unlike cleanup, this only stops the page task and keeps all data. Because a cancelled task
     * skips onPostExecute, the page chain stops too.
     */
    public void suspendAllOnGoingTask() {
        if (fetchSectionItemsAsync != null && !fetchSectionItemsAsync.isCancelled()) {
            fetchSectionItemsAsync.cancel(true);
        }
    }

    /**
     * Requires sections to be non-null, so it cannot run after cleanup.
     */
    public void refreshAllSectionCompletionState() {
        for (Section section : sections) {
            section.refreshCompletionState();
        }
    }

    /**
     * Fetches one page of sections with their items, then merges the page and starts the next one.
     * Only one instance runs at a time, because fetchNextSectionItemsFromServer cancels the
     * previous one first.
     */
    private class FetchSectionItemsAsync extends AsyncTask<Integer, String, List<Section>> {
        public FetchSectionItemsAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no fragment context or no data connection, the task cancels itself. A cancelled
            // AsyncTask never reaches onPostExecute, so the page chain stops with its head still
            // queued.
            if (attachedHomeFragment.getContext() == null) {
                cancel(true);
            }
            if (attachedHomeFragment.getContext() != null && !LearnaptUtil.isDataAdapterOn(attachedHomeFragment.getContext(), null)) {
                Toast.makeText(attachedHomeFragment.getContext(),
                        attachedHomeFragment.getContext().getString(R.string.error_learnapt_connection_unavailable),
                        Toast.LENGTH_LONG).show();
                cancel(true);
            }
        }

        @Override
        protected List<Section> doInBackground(Integer... params) {
            List<Section> sectionsFetched = new ArrayList<Section>();
            Integer integer = params[0];
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService retrofitService = retrofitHelper.getRetrofitService(attachedHomeFragment.getContext());
            try {
                sectionsFetched = retrofitService.getSectionsWithItems(getId(), integer, PER_PAGE_RESULT);
            } catch (RetrofitError error) {
                Log.e(TAG, "Could not parse sections");
                error.printStackTrace();
            }
            return sectionsFetched;
        }

        @Override
        protected void onPostExecute(List<Section> fetchedSections) {
            // An empty result drops the page from the queue. A missing home fragment leaves the
            // page at the head of the queue, and the call below then requests that page again.
            if (fetchedSections.size() != 0) {
                // Each fetched section is merged into the lesson and the drawer refreshed before
                // the next one.
                for (int i = 0; i < fetchedSections.size(); i++) {
                    considerFetchedSection(fetchedSections.get(i));
                    notifyAdapter();
                    loadedSections++;
                }
                if (attachedHomeFragment != null && sectionPageIndexToFetch.size() != 0) {
                    List<Integer> fetchedSectionIDList = new ArrayList<Integer>();
                    // Page p covers positions (p-1)*3+1 to p*3, capped at sections.size(). With 7
                    // sections, page 2 gives 4, 5, 6 and page 3 gives only 7. These positions go
                    // to onSectionItemsLoaded, which assumes server pages follow the local section
                    // order.
                    int i = (sectionPageIndexToFetch.get(0) - 1) * PER_PAGE_RESULT + 1;
                    for (; i <= sectionPageIndexToFetch.get(0) * PER_PAGE_RESULT; i++) {
                        if (i > sections.size()) {
                            break;
                        } else {
                            fetchedSectionIDList.add(i);
                            // When the position holds the home fragment's target section, the item
                            // whose id equals its target item gets its index inside the section
                            // passed back.
                            if (sections.get(i - 1).getId() == attachedHomeFragment.getTargetSectionIndex()) {
                                for (int j = 0; j < sections.get(i - 1).getItems().size(); j++) {
                                    Item item = sections.get(i - 1).getItems().get(j);
                                    if (item.getId() == attachedHomeFragment.getTargetItemIndex()) {
                                        attachedHomeFragment.setTargetItemPosition(j);
                                    }
                                }
                            }
                        }
                    }
                    attachedHomeFragment.onSectionItemsLoaded(fetchedSectionIDList);
                    // The page is dequeued only after the fragment has been told about it.
                    sectionPageIndexToFetch.remove(0);
                    loadedPageNumber++;
                }
            } else if (sectionPageIndexToFetch.size() != 0) {
                sectionPageIndexToFetch.remove(0);
            }
            // Runs in every case, so the chain continues until the queue is empty.
            fetchNextSectionItemsFromServer();
        }
    }

    /**
     * Picasso target for one tile. Its callbacks set coverDownloadState and, on success, store the
     * bitmap and palette and then theme the tile.
     */
    private class PicassoSquareTileTarget implements Target {
        Context context;
        LessonTileViewHolder lessonSquareTile;

        public PicassoSquareTileTarget(Context context, LessonTileViewHolder lessonSquareTile) {
            this.context = context;
            this.lessonSquareTile = lessonSquareTile;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            coverDownloadState = COVER_STATE_LOADED;
            Log.d("LessonBitmap", "onLoaded for " + getName());
            setCoverImageBitmap(bitmap);
            // A palette of up to 16 colours is built from the thumbnail. setCoverPalette keeps the
            // old one if this has no muted swatch.
            setCoverPalette(Palette.generate(bitmap, 16));
            applyLessonThemeToSquareTile(context, lessonSquareTile);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            Log.d("LessonBitmap", "Failed for " + getName());
            coverDownloadState = COVER_STATE_FAILED;
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
            Log.d("LessonBitmap", "onPrepare for " + getName());
            coverDownloadState = COVER_STATE_IN_PROGRESS;
        }
    }

    /**
     * True only when the item is the same instance as the last item of its parent section. Any
     * exception, such as a missing parent or an empty item list, gives false.
     */
    public boolean isLastItemOfSection(Item item) {
        boolean lastItemOfLesson = false;
        try {
            Item lastItem = item.getParentSection().getItems().get(item.getParentSection().getItems().size() - 1);
            if (lastItem == item) {
                lastItemOfLesson = true;
            }
        } catch (Exception ignored) {
        }
        return lastItemOfLesson;
    }

    /**
     * True when the item's parent section equals the lesson's last section and the item is last in
     * it. No sections or a null list give false.
     */
    public boolean isLastItemOfLesson(Item item) {
        boolean lastItemOfLesson = false;
        try {
            Section lastSectionOfLesson = getSections().get(getSections().size() - 1);
            if (lastSectionOfLesson.equals(item.getParentSection())) {
                lastItemOfLesson = isLastItemOfSection(item);
            }
        } catch (Exception ignored) {
        }
        return lastItemOfLesson;
    }

    /**
     * Sends the lesson id and currentItemID, but not the section, in the background. Any earlier
     * update still pending is cancelled first, so only the latest update is sent.
     */
    public void updateCurrentItemToServer(Context context) {
        try {
            if (updateCurrentLPItemAsync != null) {
                try {
                    updateCurrentLPItemAsync.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateCurrentLPItemAsync = new UpdateCurrentLPItemAsync();
            updateCurrentLPItemAsync.execute(context, getId(), currentItemID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids are stored locally, but only the item id is sent, through
     * updateCurrentItemToServer.
     */
    public void setCurrentItemDetails(Context context, int sectionID, int itemID) {
        Log.d("Updating current item:", "Section:" + sectionID + " itemID:" + itemID);
        this.currentSectionID = sectionID;
        this.currentItemID = itemID;
        updateCurrentItemToServer(context);
    }

    /**
     * Started lessons show progress even when paid: started and completed gives "COMPLETED". A
     * lesson not started, paid, with a null or empty price gives "PAID", and one that is free
     * gives "FREE".
     */
    public String getVisiblePrice() {
        if (isStarted()) {
            return isCompleted() ? "COMPLETED" : "STARTED";
        } else if (isPaid()) {
            return price != null && price.length() > 0 ? price : "PAID";
        } else {
            return "FREE";
        }
    }

    /**
     * MarkFavAsync reads the context in onPreExecute, so it is set before execute.
     */
    public void markAsFavoriteToServer(Context context, LessonHomeActivityFragment lessonHomeActivityFragment) {
        MarkFavAsync markAsync = new MarkFavAsync();
        markAsync.setContext(context);
        markAsync.execute(lessonHomeActivityFragment);
    }

    public void markAsUnfavoriteToServer(Context context, LessonHomeActivityFragment lessonHomeActivityFragment) {
        MarkUnfavAsync markAsync = new MarkUnfavAsync();
        markAsync.setContext(context);
        markAsync.execute(lessonHomeActivityFragment);
    }

    public void setStartedOnServer(final Context context) {
        // The background task only issues the call. The Callback form of the Retrofit 1 service
        // runs asynchronously, and started becomes true only on success.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(context);
                    retrofitService.sendLessonPlayerStarted(Lesson.this.getId(), "dummy", new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            Log.d("Started lesson", "Call responded");
                            Lesson.this.setStarted(true);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.d("Started lesson", "Call failed");
                            error.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    public RatingStat getRatingStats() {
        return ratingStats;
    }

    public void setRatingStats(RatingStat ratingStats) {
        this.ratingStats = ratingStats;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public boolean isEnrollInProgress() {
        return enrollInProgress;
    }

    public void setEnrollInProgress(boolean enrollInProgress) {
        this.enrollInProgress = enrollInProgress;
    }

    /**
     * Forwards to the home fragment only when one is attached.
     */
    private void onParentCourseEnrolled() {
        if (getAttachedHomeFragment() != null) {
            getAttachedHomeFragment().onParentCourseEnrolled();
        }
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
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

    /**
     * Adds the lesson to favourites in the background. The context is needed before execute, and
     * the fragment argument is used only to report failure.
     */
    class MarkFavAsync extends AsyncTask<LessonHomeActivityFragment, String, Boolean> {
        LessonHomeActivityFragment lessonHomeActivityFragment = null;
        Context context;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a data connection it shows a toast and cancels, so neither doInBackground
            // nor onPostExecute runs and the favourite flag is unchanged.
            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(LessonHomeActivityFragment... params) {
            lessonHomeActivityFragment = params[0];
            boolean completed = false;
            try {
                // The call counts as completed when it returns without throwing.
                RetrofitHelper.getRetrofitService(context).markLessonAsFavouriteAsync(getId(), null);
                completed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return completed;
        }

        @Override
        protected void onPostExecute(Boolean completed) {
            if (completed) {
                setFavourited(true);
            } else {
                setFavourited(false);
                if (lessonHomeActivityFragment != null) {
                    lessonHomeActivityFragment.refreshFavouriteIcon();
                    Toast.makeText(context, "Could not mark " + Lesson.this.getName() + " as favourite.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Mirror of MarkFavAsync for removing the favourite. On failure the flag goes back to
     * favourited.
     */
    class MarkUnfavAsync extends AsyncTask<LessonHomeActivityFragment, String, Boolean> {
        Context context;
        LessonHomeActivityFragment lessonHomeActivityFragment = null;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                Toast.makeText(context, "Please turn on data adapter", Toast.LENGTH_SHORT).show();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(LessonHomeActivityFragment... params) {
            lessonHomeActivityFragment = params[0];
            boolean completed = false;
            try {
                RetrofitHelper.getRetrofitService(context).markLessonAsUnfavouriteAsync(getId());
                completed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return completed;
        }

        @Override
        protected void onPostExecute(Boolean completed) {
            if (completed) {
                setFavourited(false);
            } else {
                setFavourited(true);
                if (lessonHomeActivityFragment != null) {
                    lessonHomeActivityFragment.refreshFavouriteIcon();
                    Toast.makeText(context, "Could not mark " + Lesson.this.getName() + " as unfavourite.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Arguments are positional: context, lesson id, item id. A wrong type or a failing call is
     * caught and printed, and the result is always null.
     */
    class UpdateCurrentLPItemAsync extends AsyncTask<Object, String, String> {
        @Override
        protected String doInBackground(Object... objects) {
            try {
                Context context = (Context) objects[0];
                int lessonID = (Integer) objects[1];
                int itemID = (Integer) objects[2];
                LearnaptRetrofitService retrofitService = RetrofitHelper.getRetrofitService(context);
                retrofitService.updateCurrentLPItemIdAsync(lessonID, itemID, "dummy");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
