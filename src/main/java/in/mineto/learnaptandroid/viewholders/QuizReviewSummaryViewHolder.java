/*
 * Shows a summary card for one quiz inside a RecyclerView item: the constructor binds the widget
 * fields through ButterKnife, and bindQuizAndAttempt then fills them from an ItemQuiz. The quiz
 * type and the attempt's completion flag pick one of three private setters. Each sets the title,
 * shows one of two blocks and hides the other, writes counts as text, and sizes bar segments by
 * giving each a layout weight equal to its count. RecyclerView reuses holders across items, so
 * every setter sets both blocks' visibility itself instead of relying on what the holder showed
 * before.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuiz;

public class QuizReviewSummaryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Gets the heading chosen per branch, either Progress or Attempt summery.
     */
    @Bind(R.id.textView_card_title)
            TextView textView_cardTitle;

    /**
     * Set on every call whatever the quiz type, for example Total 20 questions when
     * getQuestionsCount returns 20.
     */
    @Bind(R.id.textView_totalQuestionCount)
            TextView textView_totalQuestions;

    /**
     * Container of the three-column correct, unsolved and incorrect layout, used for practice
     * quizzes and for submitted assessments.
     */
    @Bind(R.id.linear_practiceQuiz)
            LinearLayout linear_practiceQuiz;

    /*Used to show the result */
    @Bind(R.id.textView_part_correctCount)
            TextView textView_correctCount;
    /**
     * Of the tag labels, only textView_unsolvedTag has its text changed here, to Not-Attempted for
     * submitted assessments; the others keep the text the layout gives them.
     */
    @Bind(R.id.textView_part_correctTag)
            TextView textView_correctTag;

    @Bind(R.id.textView_part_unsolvedCount)
            TextView textView_unsolvedCount;
    @Bind(R.id.textView_part_unsolvedTag)
            TextView textView_unsolvedTag;

    @Bind(R.id.textView_part_incorrectCount)
            TextView textView_incorrectCount;
    @Bind(R.id.textView_part_incorrectTag)
            TextView textView_incorrectTag;

    /*Used to show the progress bar */
    @Bind(R.id.linear_practice_bar)
            LinearLayout linear_practiceProgressBar;
    /**
     * Each segment gets width 0 and a weight equal to its count, so segments share the bar's width
     * in proportion to the counts when the parent is a horizontal LinearLayout.
     */
    @Bind(R.id.linear_part_correct)
            LinearLayout linear_practiceCorrectBar;
    @Bind(R.id.linear_part_unsolved)
            LinearLayout linear_practiceUnsolvedBar;
    @Bind(R.id.linear_part_incorrect)
            LinearLayout linear_practiceIncorrectBar;

    //Block related to asses card view
    @Bind(R.id.linear_assessmentQuiz)
            LinearLayout linear_assessmentQuiz;
    /**
     * The two-way attempted versus not attempted split, shown only for assessments whose attempt
     * is not completed.
     */
    @Bind(R.id.textView_part_attemptedCount)
            TextView textView_attemptCount;
    @Bind(R.id.textView_part_attemptedTag)
            TextView textView_attempttag;

    @Bind(R.id.textView_part_not_attemptedCount)
            TextView textView_notAttemptedCount;
    @Bind(R.id.textView_part_not_attemptedTag)
            TextView textView_notAttemptedTag;

    @Bind(R.id.linear_assessment_bar)
            LinearLayout linear_assessmentProgressBar;
    @Bind(R.id.linear_part_attempted)
            LinearLayout linear_assessmentAttemptedBar;
    @Bind(R.id.linear_part_not_attempted)
            LinearLayout linear_assessmentNotAttemptedBar;


    public QuizReviewSummaryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * quizAttempt is only read for its completion flag, and only for non-practice quizzes. A quiz
     * that is neither practice nor assessment updates just the total line and leaves the rest of
     * the card as it was.
     */
    public void bindQuizAndAttempt(ItemQuiz quiz, QuizAttempt quizAttempt) {
        textView_totalQuestions.setText("Total "+quiz.getQuestionsCount()+" questions");
        // Practice is tested first, so a quiz that reports both types gets the practice view.
        if(quiz.isPracticeQuiz()){
            setViewForPracticeQuiz(quiz,quizAttempt);
        }else if(quiz.isAssessmentQuiz() && quizAttempt.isCompleted()){
            setViewForSubmittedAssessmentQuiz(quiz,quizAttempt);
        }
        else if(quiz.isAssessmentQuiz() && !quizAttempt.isCompleted()){
            setViewForUnsubmittedAssessmentQuiz(quiz,quizAttempt);
        }
    }

    /**
     * Example: 6 attempted and 4 not attempted give weights 6 and 4, so the segments take 60% and
     * 40% of the bar.
     */
    private void setViewForUnsubmittedAssessmentQuiz(ItemQuiz quiz, QuizAttempt quizAttempt) {
        textView_cardTitle.setText("Progress");
        linear_assessmentQuiz.setVisibility(View.VISIBLE);
        linear_practiceQuiz.setVisibility(View.GONE);

        // The empty-string prefix turns the count into text; a bare int passed to setText would
        // instead be looked up as a string resource id.
        textView_attemptCount.setText(""+quiz.getAssess_attemptedQuestionCount());
        textView_notAttemptedCount.setText(""+quiz.getAssess_notAttemptedQuestionCount());
        LinearLayout.LayoutParams attemptedLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quiz.getAssess_attemptedQuestionCount());
        LinearLayout.LayoutParams notAttemptedLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,quiz.getAssess_notAttemptedQuestionCount());
        linear_assessmentAttemptedBar.setLayoutParams(attemptedLinearParam);
        linear_assessmentNotAttemptedBar.setLayoutParams(notAttemptedLinearParam);

    }

    /**
     * The practice block is reused here. The unsolved column is relabelled and filled with the
     * not-attempted count, and correct and incorrect come from the general getters. For example, 5
     * correct, 3 not attempted and 2 incorrect split the bar 50%, 30% and 20%.
     */
    private void setViewForSubmittedAssessmentQuiz(ItemQuiz quiz, QuizAttempt quizAttempt) {
        textView_cardTitle.setText("Attempt summery");
        linear_assessmentQuiz.setVisibility(View.GONE);
        linear_practiceQuiz.setVisibility(View.VISIBLE);

        textView_unsolvedTag.setText("Not-Attempted");
        textView_correctCount.setText(""+quiz.getCorrectQuestionCount());
        textView_unsolvedCount.setText(""+quiz.getAssess_notAttemptedQuestionCount());
        textView_incorrectCount.setText(""+quiz.getIncorrectQuestionCount());

        LinearLayout.LayoutParams correctLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quiz.getCorrectQuestionCount());
        LinearLayout.LayoutParams unsolvedLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quiz.getAssess_notAttemptedQuestionCount());
        LinearLayout.LayoutParams incorrectLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quiz.getIncorrectQuestionCount());
        linear_practiceCorrectBar.setLayoutParams(correctLinearParam);
        linear_practiceUnsolvedBar.setLayoutParams(unsolvedLinearParam);
        linear_practiceIncorrectBar.setLayoutParams(incorrectLinearParam);
    }

    /**
     * Correct uses the same getter as the submitted-assessment path, while unsolved and incorrect
     * come from the practice-specific getters; the unsolved tag's text is left unchanged here.
     */
    private void setViewForPracticeQuiz(ItemQuiz quiz, QuizAttempt quizAttempt) {
        textView_cardTitle.setText("Attempt summery");
        linear_assessmentQuiz.setVisibility(View.GONE);
        linear_practiceQuiz.setVisibility(View.VISIBLE);

        textView_correctCount.setText(""+quiz.getCorrectQuestionCount());
        textView_unsolvedCount.setText(""+quiz.getPractice_unsolvedQuestionCount());
        textView_incorrectCount.setText(""+quiz.getPractice_incorrectQuestionCount());

        LinearLayout.LayoutParams correctLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quiz.getCorrectQuestionCount());
        LinearLayout.LayoutParams unsolvedLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quiz.getPractice_unsolvedQuestionCount());
        LinearLayout.LayoutParams incorrectLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quiz.getPractice_incorrectQuestionCount());
        linear_practiceCorrectBar.setLayoutParams(correctLinearParam);
        linear_practiceUnsolvedBar.setLayoutParams(unsolvedLinearParam);
        linear_practiceIncorrectBar.setLayoutParams(incorrectLinearParam);

    }
}
