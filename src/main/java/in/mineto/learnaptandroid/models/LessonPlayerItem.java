package in.mineto.learnaptandroid.models;

/**
 * A page of the lesson or quiz player: its type ("sectionTitles", "sectionItems", "lessonEnd" or
 * an item type) and the object it shows (a Section, Lesson, Item or ItemQuestion).
 */
public class LessonPlayerItem {
    private String itemType;
    private Object item;

    public LessonPlayerItem(String itemType, Object item) {
        this.itemType = itemType;
        this.item = item;
    }

    public String getItemType() {
        return itemType;
    }

    public Object getItem() {
        return item;
    }
}
