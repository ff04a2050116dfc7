/*
 * Shows a quiz's score in a review list as a count of correct answers over the total, plus the
 * percentage supplied by the quiz.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.items.ItemQuiz;

public class QuizReviewScoreViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.textView_scoreNumber)
    TextView textView_scoreNumber;

    @Bind(R.id.textView_scorePercent)
    TextView textView_scorePercent;

    public QuizReviewScoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * With 7 correct of 10 questions the count reads "7/10". The percentage is taken from the quiz
     * itself, not computed here, and has "%" appended.
     */
    public void bindQuiz(ItemQuiz quiz) {
        int correctQuestionCount = quiz.getCorrectQuestionCount();
        int totalQuestionCount = quiz.getQuestionsCount();

        textView_scoreNumber.setText(correctQuestionCount + "/" + totalQuestionCount);
        textView_scorePercent.setText(quiz.getCorrectQuestionPercent() + "%");


    }
}
