package in.mineto.learnaptandroid.models.streams;

import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.models.items.Item;

/**
 * Stream entry for a user who commented on an item. The lesson is the item's parent lesson.
 */
public class ItemCommented extends StreamItem {
    private Comment comment;
    private User user;
    private Item item;

    public ItemCommented(int id, String typeName, Comment comment, User user, Item item) {
        super(id, typeName);
        this.comment = comment;
        this.user = user;
        this.item = item;
    }

    public Comment getComment() {
        return comment;
    }

    public User getUser() {
        return user;
    }

    public Item getItem() {
        return item;
    }

    public Lesson getLesson() {
        return item.getParentLesson();
    }
}
