package in.mineto.learnaptandroid.models.streams;

/**
 * An entry of the activity stream: its id and its type name (e.g. "commented_on_item").
 */
public class StreamItem {
    private int id;
    private String typeName;

    public StreamItem(int id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
