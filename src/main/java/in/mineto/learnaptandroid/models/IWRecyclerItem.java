/*
 * Describes one row of a recycler list: a type for the adapter to choose a layout by, the object
 * the row shows, and an optional list of extra values. The shown screens build their lists from
 * these, for example a card row followed by a NEW_COMMENT_ITEM row, or drawer section and item
 * rows.
 */
package in.mineto.learnaptandroid.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a recycler list: its type, the object it shows and optional extra values.
 */
public class IWRecyclerItem {
    /**
     * Each constant is a kind of row. The object held must fit the kind, for example a Section for
     * DRAWER_SECTION or an Item for DRAWER_ITEM.
     */
    public enum ItemType {
        ACK, CARD_ACK, CARD_END, CATEGORY_LESSON_TILE, CATEGORY_LIST_ITEM, CATEGORY_PRIMARYCHOOSER_TILE,
        CATEGORY_PRIMARY_CARD, CATEGORY_SECTION, CHILDREN_HOME, COMMENT, COMMENT_NEW_REPLY, COMMENT_REPLY,
        CONTACT_DETAILS, COURSE_LESSON_LIST_ITEM, COURSE_STATUS_CARD, COURSE_TILE, DRAWER_ITEM, DRAWER_SECTION,
        EDUCATOR, EDUCATOR_CATEGORY, EDUCATOR_SCROLLER, EXPLORE_SECTION_TITLE, FULL_DATA_VIEW, FULL_SPAN_HEADER,
        HSCROLLING_USERS, IMAGE_GALLERY_THUMB, INDEX_NORMAL_ITEM, INDEX_SECTION, ITEM_IMAGE, ITEM_IMAGEGALLERY_CARD,
        ITEM_PDF, ITEM_QUIZ, ITEM_VIDEO, LEARNER_LIST, LESSONS_COURSES_SCROLLER, LESSON_COUNTS, LESSON_FINISH_LINK,
        LESSON_REPORT_HEADER, LESSON_REPORT_NORMAL_ITEM, LESSON_REPORT_SUMMARY, LESSON_STATS, LESSON_TAGS,
        LESSON_TILE, LINK_DESC, MORE_LOADING, NEW_COMMENT_ITEM, NOTIFICATION_GENERIC, NO_SEARCH_RESULT_ACK,
        ORGANIZATION_TILE, OVERVIEW_CATEGORY, OVERVIEW_CONTRIBUTOR, OVERVIEW_COURSE, OVERVIEW_EDUCATOR,
        PREVIOUS_ATTEMPT_ENTRY, PREVIOUS_ATTEMPT_FOOTER, PREVIOUS_ATTEMPT_HEADER, PREVIOUS_ATTEMPT_LOADMORE,
        PROMOTED_LESSON, QUESTION_HEADER, QUESTION_OPTION, QUIZ_REVIEW_FILTER_OPTION, QUIZ_REVIEW_QUSTION,
        QUIZ_REVIEW_SCORE, QUIZ_REVIEW_SUMMARY, RATING_STATS, RECENT_QUERY, REGULAR_RATING, RELATED_LESSON,
        RICH_TEXT, SCROLLING_VIEW_ALL, SCROLL_LESSONS_CONTENT, SEARCH_IN_PART, SELF_RATING, SPACE,
        STANDALONE_CARD_HEADER, STREAM_COMMENTED, TOP_LEARNERS, USER_TILE, VIEW_ALL_REPLIES
    }

    private ItemType itemType;
    /**
     * This is typed as Object, so whoever reads it casts it by itemType.
     */
    private Object item;
    /**
     * This is null unless the three-argument constructor or setOptions fills it. Drawer item rows
     * put a Boolean first, telling whether the row is its section's last.
     */
    private List<Object> options;

    public IWRecyclerItem(ItemType itemType, Object item) {
        this.itemType = itemType;
        this.item = item;
    }

    /**
     * Starts a new list holding the single given value.
     */
    public IWRecyclerItem(ItemType itemType, Object item, Object option) {
        this(itemType, item);
        options = new ArrayList<>();
        options.add(option);
    }

    public ItemType getItemType() {
        return itemType;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    /**
     * This can return null when no options were set.
     */
    public List<Object> getOptions() {
        return options;
    }

    /**
     * The given list itself is kept, so later changes to it show up in this row.
     */
    public void setOptions(List<Object> options) {
        this.options = options;
    }
}
