package in.mineto.learnaptandroid.models.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a question, read from JSON by Gson. selected also changes as the user
 * picks options.
 */
public class Option {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("correct")
    @Expose
    private boolean correct;
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The same listener as ItemQuestion.OnOptionClickedListener, so an implementer serves both.
     */
    public interface OnOptionClickedListener extends ItemQuestion.OnOptionClickedListener {
    }
}
