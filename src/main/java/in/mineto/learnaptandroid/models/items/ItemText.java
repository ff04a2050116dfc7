package in.mineto.learnaptandroid.models.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Rich text item read from JSON by Gson.
 */
public class ItemText {
    @SerializedName("html")
    @Expose
    private String html;

    public String getHtml() {
        return html;
    }
}
