/*
 * Holds one quiz as read from JSON through Gson (name, type, counts, last attempt) together with
 * its list of ItemQuestion objects, and derives score statistics from those questions.
 * refreshQuizStats resets and recounts one of two counter groups, practice or assessment, chosen
 * by quizType. getCorrectQuestionCount, getIncorrectQuestionCount and getCorrectQuestionPercent
 * read that same group, so they reflect the questions only after a refresh. Practice quizzes also
 * mark questions as assessed through recalculateAssessedState, which reports each one to the quiz
 * player fragment. isEligibleToShowPreviousAttempts decides from the completed-attempt count and
 * the last attempt whether earlier attempts can be listed.
 */
package in.mineto.learnaptandroid.models.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.models.QuizAttempt;

import java.util.ArrayList;
import java.util.List;

public class ItemQuiz {
    /**
     * These values are matched against quizType with equals; any quizType other than TYPE_PRACTICE
     * takes the assessment branch in the counter getters and in refreshQuizStats, while
     * isAssessmentQuiz needs an exact match.
     */
    public static String TYPE_PRACTICE = "Practice";
    public static String TYPE_ASSESSMENT = "Assessment";
    public static String AssessmentQuizName = "Assessment quiz";
    public static String PracticeQuizName = "Practice quiz";
    public List<ItemQuestion> questions;
    /**
     * Assessment counters, rewritten by refreshAssessmentQuizStats; correct and incorrect stay 0
     * while the attempt is incomplete.
     */
    int assess_correctQuestionCount = 0;
    int assess_incorrectQuestionCount = 0;
    int assess_attemptedQuestionCount = 0;
    int assess_notAttemptedQuestionCount = 0;
    /**
     * Practice counters, rewritten by refreshPracticeQuizStats; each question is counted
     * separately for correct/incorrect (or neither), solved/unsolved and attempted/not attempted.
     */
    int practice_correctQuestionCount = 0;
    int practice_incorrectQuestionCount = 0;
    int practice_solvedQuestionCount = 0;
    int practice_unsolvedQuestionCount = 0;
    int practice_attemptedQuestionCount = 0;
    int practice_notAttemptedQuestionCount = 0;
    @SerializedName("last_quiz_attempt")
    @Expose
    private QuizAttempt lastQuizAttempt;
    @SerializedName("sub_items")
    @Expose
    private List<Item> subItems;
    @SerializedName("tot_questions")
    @Expose
    private int totalQuestions;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("questions_count")
    @Expose
    private int questionsCount;
    @SerializedName("quiz_type")
    @Expose
    private String quizType;
    @SerializedName("completed_quiz_attempts_count")
    @Expose
    private int completedQuizAttemptsCount;
    int lessonID;

    /**
     * Starting subItems as an empty list means a quiz built here, or by Gson through this
     * no-argument constructor when sub_items is absent, still has a non-null list.
     */
    public ItemQuiz() {
        subItems = new ArrayList<>();
    }

    public List<ItemQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ItemQuestion> questions) {
        this.questions = questions;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    /**
     * A null or empty name yields "Quiz", so the title is never empty; setTitle writes the same
     * name field as setName.
     */
    public String getTitle() {
        return name == null || name.length() == 0 ? "Quiz" : name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public QuizAttempt getLastQuizAttempt() {
        return lastQuizAttempt;
    }

    public void setLastQuizAttempt(QuizAttempt lastQuizAttempt) {
        this.lastQuizAttempt = lastQuizAttempt;
    }

    public int getCompletedQuizAttemptsCount() {
        return completedQuizAttemptsCount;
    }

    public void setCompletedQuizAttemptsCount(int completedQuizAttemptsCount) {
        this.completedQuizAttemptsCount = completedQuizAttemptsCount;
    }

    public int getLessonID() {
        return lessonID;
    }

    public void setLessonID(int lessonID) {
        this.lessonID = lessonID;
    }

    public boolean hasLastQuizAttempt() {
        return lastQuizAttempt != null;
    }

    /**
     * quizType must be non-null, since it is dereferenced; the value returned is whatever the last
     * refresh left, which is 0 before any refresh.
     */
    public int getCorrectQuestionCount() {
        return getQuizType().equals(TYPE_PRACTICE) ? practice_correctQuestionCount : assess_correctQuestionCount;
    }

    public int getIncorrectQuestionCount() {
        return getQuizType().equals(TYPE_PRACTICE) ? practice_incorrectQuestionCount : assess_incorrectQuestionCount;
    }

    /**
     * Divides the correct count of the active group by questionsCount, not by the size of
     * questions, and truncates. Example: 7 correct of 9 gives 77.77 and returns "77". With
     * questionsCount 0 and 0 correct, the float division gives NaN, which intValue turns into "0".
     */
    public String getCorrectQuestionPercent() {
        int correctQuestions;
        if (getQuizType().equals(TYPE_PRACTICE)) {
            correctQuestions = practice_correctQuestionCount;
        } else {
            correctQuestions = assess_correctQuestionCount;
        }
        Double percent = (double) ((float) correctQuestions / getQuestionsCount() * 100.0f);
        return "" + percent.intValue();
    }

    public boolean isPracticeQuiz() {
        return getQuizType().equals(TYPE_PRACTICE);
    }

    public boolean isAssessmentQuiz() {
        return getQuizType().equals(TYPE_ASSESSMENT);
    }

    /**
     * Only the type and the passed attempt matter here; lastQuizAttempt is not consulted, and
     * quizAttempt must be non-null.
     */
    public boolean isCompletedAssessmentQuiz(QuizAttempt quizAttempt) {
        return getQuizType().equals(TYPE_ASSESSMENT) && quizAttempt.isCompleted();
    }

    public int getAssess_attemptedQuestionCount() {
        return assess_attemptedQuestionCount;
    }

    public void setAssess_attemptedQuestionCount(int assess_attemptedQuestionCount) {
        this.assess_attemptedQuestionCount = assess_attemptedQuestionCount;
    }

    public int getAssess_correctQuestionCount() {
        return assess_correctQuestionCount;
    }

    public void setAssess_correctQuestionCount(int assess_correctQuestionCount) {
        this.assess_correctQuestionCount = assess_correctQuestionCount;
    }

    public int getAssess_incorrectQuestionCount() {
        return assess_incorrectQuestionCount;
    }

    public void setAssess_incorrectQuestionCount(int assess_incorrectQuestionCount) {
        this.assess_incorrectQuestionCount = assess_incorrectQuestionCount;
    }

    public int getAssess_notAttemptedQuestionCount() {
        return assess_notAttemptedQuestionCount;
    }

    public void setAssess_notAttemptedQuestionCount(int assess_notAttemptedQuestionCount) {
        this.assess_notAttemptedQuestionCount = assess_notAttemptedQuestionCount;
    }

    public int getPractice_correctQuestionCount() {
        return practice_correctQuestionCount;
    }

    public void setPractice_correctQuestionCount(int practice_correctQuestionCount) {
        this.practice_correctQuestionCount = practice_correctQuestionCount;
    }

    public int getPractice_unsolvedQuestionCount() {
        return practice_unsolvedQuestionCount;
    }

    public void setPractice_unsolvedQuestionCount(int practice_unsolvedQuestionCount) {
        this.practice_unsolvedQuestionCount = practice_unsolvedQuestionCount;
    }

    public int getPractice_solvedQuestionCount() {
        return practice_solvedQuestionCount;
    }

    public void setPractice_solvedQuestionCount(int practice_solvedQuestionCount) {
        this.practice_solvedQuestionCount = practice_solvedQuestionCount;
    }

    public int getPractice_incorrectQuestionCount() {
        return practice_incorrectQuestionCount;
    }

    public void setPractice_incorrectQuestionCount(int practice_incorrectQuestionCount) {
        this.practice_incorrectQuestionCount = practice_incorrectQuestionCount;
    }

    /**
     * Refreshes and recalculates the quiz statistics
     */
    public void refreshQuizStats(QuizAttempt attempt) {
        // Practice stats ignore the attempt, so it may be null for a practice quiz; the assessment
        // path calls attempt.isCompleted and needs a non-null attempt.
        if (isPracticeQuiz()) {
            refreshPracticeQuizStats();
        } else {
            refreshAssessmentQuizStats(attempt);
        }
    }

    /**
     * All four counters are zeroed first so that repeated refreshes do not accumulate. Example
     * with 5 questions, 3 attempted, 2 right and 1 wrong: an incomplete attempt gives attempted 3,
     * not attempted 2, correct 0 and incorrect 0; a completed attempt gives the same plus correct
     * 2 and incorrect 1.
     */
    private void refreshAssessmentQuizStats(QuizAttempt attempt) {
        assess_correctQuestionCount = 0;
        assess_attemptedQuestionCount = 0;
        assess_incorrectQuestionCount = 0;
        assess_notAttemptedQuestionCount = 0;
        if (!attempt.isCompleted()) {
            for (ItemQuestion question : questions) {
                if (question.isAttempted()) {
                    assess_attemptedQuestionCount++;
                } else {
                    assess_notAttemptedQuestionCount++;
                }
            }
        } else {
            for (ItemQuestion question : questions) {
                if (question.isAttempted()) {
                    assess_attemptedQuestionCount++;
                    if (question.gotRight(this)) {
                        assess_correctQuestionCount++;
                    } else if (question.gotWrong(this)) {
                        assess_incorrectQuestionCount++;
                    }
                } else {
                    assess_notAttemptedQuestionCount++;
                }
            }
        }
    }

    /**
     * Unlike the assessment path, correctness is counted whether or not a question was attempted
     * or assessed, using gotRight and gotWrong with this quiz.
     */
    private void refreshPracticeQuizStats() {
        practice_correctQuestionCount = 0;
        practice_incorrectQuestionCount = 0;
        practice_unsolvedQuestionCount = 0;
        practice_solvedQuestionCount = 0;
        practice_attemptedQuestionCount = 0;
        practice_notAttemptedQuestionCount = 0;
        for (ItemQuestion question : questions) {
            if (question.gotRight(this)) {
                practice_correctQuestionCount++;
            } else if (question.gotWrong(this)) {
                practice_incorrectQuestionCount++;
            }
            // Solved means assessed, the state that recalculateAssessedState sets through
            // setAndReportQuestionAssessed for practice questions.
            if (question.isAssessed()) {
                practice_solvedQuestionCount++;
            } else if (!question.isAssessed()) {
                practice_unsolvedQuestionCount++;
            }
            if (question.isAttempted()) {
                practice_attemptedQuestionCount++;
            } else {
                practice_notAttemptedQuestionCount++;
            }
        }
    }

    /**
     * In a Practice quiz, marks and reports as assessed every question that is not yet assessed
     * but has two wrong options or all correct options selected
     */
    public void recalculateAssessedState(QuizPlayerFragment quizPlayerFragment) {
        if (isPracticeQuiz()) {
            for (ItemQuestion question : questions) {
                if (!question.isAssessed() && (question.areTwoWrongSelected() || question.areAllCorrectOptionSelected())) {
                    question.setAndReportQuestionAssessed(quizPlayerFragment);
                }
            }
        }
    }

    /**
     * Counts over the loaded questions list, so questions must be set first; an empty list gives
     * 0.
     */
    public int getMarkedQuestionCount() {
        int count = 0;
        for (ItemQuestion question : questions) {
            if (question.isMarked()) count++;
        }
        return count;
    }

    /**
     * Two or more completed attempts give true. Exactly one completed attempt gives true only when
     * a last attempt exists and is not completed, such as count 1 with an in-progress last
     * attempt. Every other case, including count 0 or a missing last attempt, gives false.
     */
    public boolean isEligibleToShowPreviousAttempts() {
        boolean eligible = true;
        if (completedQuizAttemptsCount >= 2) {
            return true;
        } else {
            if (lastQuizAttempt != null) {
                if (lastQuizAttempt.isCompleted() && completedQuizAttemptsCount == 1) {
                    return false;
                } else if (!lastQuizAttempt.isCompleted() && completedQuizAttemptsCount == 1) {
                    return true;
                }
            }
            eligible = false;
        }
        return eligible;
    }
}
