/*
 * Holds one quiz attempt: its ids, completion state, current question index and correct and
 * incorrect counts from JSON. sequencePosition and totalQuestions are set only on the client.
 * getEmptyQuizAttempt builds a placeholder with id -1, and needToGenerateNewAttempt treats that id
 * or 0 as meaning no stored attempt exists. completedAt is split at its first comma into a date
 * part and a time part.
 */
package in.mineto.learnaptandroid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAttempt {
    @SerializedName("quiz_id")
    @Expose
    private int quizId;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("completed_at")
    @Expose
    private String completedAt;
    @SerializedName("completed")
    @Expose
    private boolean completed;
    @SerializedName("current_question_index")
    @Expose
    private int currentQuestionIndex;
    /**
     * Not mapped from JSON; set only through setSequencePosition.
     */
    private int sequencePosition;
    @SerializedName("correct_questions_count")
    @Expose
    private int correctQuestionsCount;
    @SerializedName("incorrect_questions_count")
    @Expose
    private int incorrectQuestionsCount;
    private int totalQuestions;

    /**
     * Builds a placeholder attempt marked by id -1; all other fields keep Java defaults.
     */
    public static QuizAttempt getEmptyQuizAttempt() {
        QuizAttempt quizAttempt = new QuizAttempt();
        quizAttempt.setId(-1);
        return quizAttempt;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The quizId
     */
    public int getQuizId() {
        return quizId;
    }

    /**
     * @param quizId The quiz_id
     */
    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    /**
     * @return The userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @return The completedAt
     */
    public String getCompletedAt() {
        return completedAt;
    }

    /**
     * @param completedAt The completed_at
     */
    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getCurrentQuestionIndex() {
        return currentQuestionIndex;
    }

    public void setCurrentQuestionIndex(int currentQuestionIndex) {
        this.currentQuestionIndex = currentQuestionIndex;
    }

    public int getCorrectQuestionsCount() {
        return correctQuestionsCount;
    }

    public void setCorrectQuestionsCount(int correctQuestionsCount) {
        this.correctQuestionsCount = correctQuestionsCount;
    }

    public int getIncorrectQuestionsCount() {
        return incorrectQuestionsCount;
    }

    public void setIncorrectQuestionsCount(int incorrectQuestionsCount) {
        this.incorrectQuestionsCount = incorrectQuestionsCount;
    }

    public boolean needToGenerateNewAttempt() {
        // -1 marks the placeholder from getEmptyQuizAttempt, and 0 is the int default when id is
        // missing from the JSON or never set, so both mean a new attempt is needed.
        return id == -1 || id == 0;
    }

    public int getSequencePosition() {
        return sequencePosition;
    }

    public void setSequencePosition(int sequencePosition) {
        this.sequencePosition = sequencePosition;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getCompletedDate() {
        // Returns the text before the first comma, so A,B gives A. completedAt must be non-null
        // and contain a comma; with no comma, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return completedAt.substring(0, completedAt.indexOf(","));
    }

    public String getCompletedTime() {
        // Returns the text after the first comma, keeping any leading space, so "A, B" gives " B".
        // With no comma, indexOf + 1 is 0 and the whole string is returned.
        return completedAt.substring(completedAt.indexOf(",") + 1);
    }
}
