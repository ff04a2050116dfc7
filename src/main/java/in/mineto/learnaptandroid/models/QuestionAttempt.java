package in.mineto.learnaptandroid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an attempt at a standalone question.
 */
public class QuestionAttempt {
    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
