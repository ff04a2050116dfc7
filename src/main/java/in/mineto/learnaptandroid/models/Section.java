/*
 * Models one lesson section that Gson parses from JSON. It holds the section's items, the item
 * counts the server reports, and UI state for the drawer, the index and the lesson player.
 * Completion is derived: once items are loaded, the items flagged completed are counted against
 * the list size; before that, the server counts are used. refreshCompletionState stores the result
 * in completionState, which getCompletionStat returns. Setting the parent lesson enables the
 * position helpers, which return -1 while it is null.
 */
package in.mineto.learnaptandroid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.models.items.Item;

import java.util.ArrayList;
import java.util.List;

public class Section {
    /**
     * Completion levels held in completionState and assigned by refreshCompletionState.
     */
    public final static int COMPLETION_NONE = 0;
    public final static int COMPLETION_PARTIAL = 1;
    public final static int COMPLETION_ALL = 2;
    public final static int COMPLETION_UNSPECIFIED = 3;
    /**
     * Once true, both counts are computed from items rather than taken from the server totals.
     */
    public boolean itemsLoaded = false;
    Lesson parentLesson;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    private int id;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("live_items_count")
    private int liveItemsCount;
    @Expose
    @SerializedName("completed_items_count")
    private int completedItemsCount;
    @Expose
    private List<Item> items = new ArrayList<>();
    @Expose
    private int position;
    /**
     * Runtime links to player rows and list views; transient keeps the player fields out of Gson
     * processing.
     */
    private transient List<LessonPlayerItem> childPlayerItems;
    boolean isExpandedInDrawer = false;
    boolean isExpandedInIndex = false;
    int visitItemIndex = 0;

    public int getCompletionStat() {
        // Returns the value cached by the last refreshCompletionState call without recomputing it,
        // so call refreshCompletionState or setItemsLoaded(true) after item completion changes.
        return completionState;
    }

    int completionState = COMPLETION_NONE;

    private transient LessonPlayerItem representedTitlePlayerItem;
    private IWRecyclerItem representedDrawerItem;
    private IWRecyclerItem representedIndexItem;

    public Section() {
    }

    /**
     * The player list has two rows per section, a title row then a content row: position 2 maps to
     * title row 4, while position 0 yields -1.
     */
    public static int getPlayerTitleIndexForSectionPosition(int pos) {
        return pos > 0 ? pos * 2 : -1;
    }

    /**
     * The content row follows the title row: position 0 gives 1 and position 2 gives 5; negative
     * positions yield -1.
     */
    public static int getPlayerSectionItemIndexForSectionPosition(int pos) {
        return pos >= 0 ? pos * 2 + 1 : -1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public int getLiveItemsCount() {
        return liveItemsCount;
    }

    public void setLiveItemsCount(int liveItemsCount) {
        this.liveItemsCount = liveItemsCount;
    }

    private int getCompletedItemsCount() {
        return completedItemsCount;
    }

    public void setCompletedItemsCount(int completedItemsCount) {
        this.completedItemsCount = completedItemsCount;
    }

    public boolean isItemsLoaded() {
        return itemsLoaded;
    }

    public void setItemsLoaded(boolean itemsLoaded) {
        this.itemsLoaded = itemsLoaded;
        // Loading items changes what both counts return, so the cached state is recomputed
        // immediately.
        if (itemsLoaded) {
            refreshCompletionState();
        }
    }

    public boolean isExpandedInDrawer() {
        return isExpandedInDrawer;
    }

    public void setIsExpandedInDrawer(boolean isExpanded) {
        this.isExpandedInDrawer = isExpanded;
    }

    public LessonPlayerItem getRepresentedTitlePlayerItem() {
        return representedTitlePlayerItem;
    }

    public void setRepresentedTitlePlayerItem(LessonPlayerItem representedTitlePlayerItem) {
        this.representedTitlePlayerItem = representedTitlePlayerItem;
    }

    public Lesson getParentLesson() {
        return parentLesson;
    }

    public void setParentLesson(Lesson parentLesson) {
        this.parentLesson = parentLesson;
    }

    public IWRecyclerItem getRepresentedDrawerItem() {
        return representedDrawerItem;
    }

    public void setRepresentedDrawerItem(IWRecyclerItem representedDrawerItem) {
        this.representedDrawerItem = representedDrawerItem;
    }

    public IWRecyclerItem getRepresentedIndexItem() {
        return representedIndexItem;
    }

    public void setRepresentedIndexItem(IWRecyclerItem representedIndexItem) {
        this.representedIndexItem = representedIndexItem;
    }

    public boolean isExpandedInIndex() {
        return isExpandedInIndex;
    }

    public void setIsExpandedInIndex(boolean isExpandedInIndex) {
        this.isExpandedInIndex = isExpandedInIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<LessonPlayerItem> getChildPlayerItems() {
        return childPlayerItems;
    }

    public void setChildPlayerItems(List<LessonPlayerItem> childPlayerItems) {
        this.childPlayerItems = childPlayerItems;
    }

    public void refreshCompletionState() {
        // The >= test runs first, so zero live items with zero completed gives ALL, not NONE.
        // Example: 2 of 5 gives PARTIAL, 0 of 5 gives NONE, 5 of 5 gives ALL.
        if (getCompletedLiveItemsCount() >= getLiveItemCount()) {
            completionState = COMPLETION_ALL;
        } else if (getCompletedLiveItemsCount() == 0) {
            completionState = COMPLETION_NONE;
        } else if (getCompletedLiveItemsCount() < getLiveItemCount()) {
            completionState = COMPLETION_PARTIAL;
        } else {
            completionState = COMPLETION_UNSPECIFIED;
        }

    }

    public int getCompletedLiveItemsCount() {
        // A loaded, non-empty list is counted from each item's completed flag; otherwise, even for
        // a loaded but empty list, the server's completed_items_count is returned.
        if (itemsLoaded && items != null && items.size() > 0) {
            int sum = 0;
            for (Item item : items) {
                if (item.isCompleted()) {
                    sum++;
                }
            }
            return sum;
        } else {
            return completedItemsCount;
        }
    }

    public int getVisitItemIndex() {
        return visitItemIndex;
    }

    public void setVisitItemIndex(int visitItemIndex) {
        this.visitItemIndex = visitItemIndex;
    }

    public int getIndexInParent() {
        // indexOf compares by identity because Section defines no equals; the result is -1 without
        // a parent lesson or when the section is absent from it.
        return (getParentLesson() == null) ? -1 : getParentLesson().getSections().indexOf(this);
    }

    public int getTitleLPItemIndex() {
        // Index of this section's title row in the parent lesson's player list, or -1 without a
        // parent or when the row is absent.
        return (getParentLesson() == null) ? -1 : getParentLesson().getLessonPlayerItems().indexOf(getRepresentedTitlePlayerItem());
    }

    public int getLiveItemCount() {
        // Once loaded, the list size replaces live_items_count, so a loaded empty list counts as
        // zero.
        return itemsLoaded ? items.size() : liveItemsCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemPosition(int itemID) {
        // Linear scan for the first item with a matching id; returns -1 for a null or empty list
        // or when nothing matches.
        if (null == items || items.size() <= 0) return -1;

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getId() == itemID) return i;
        }
        return -1;
    }

    public boolean isLastSectionInParentLesson() {
        // The parent lesson is dereferenced directly here, so it must be set first.
        return getIndexInParent() == getParentLesson().getSections().size() - 1;
    }
    public boolean isFirstSectionInParentLesson() {
        // Also false without a parent lesson, because getIndexInParent then returns -1.
        return getIndexInParent() == 0 ;
    }
}
