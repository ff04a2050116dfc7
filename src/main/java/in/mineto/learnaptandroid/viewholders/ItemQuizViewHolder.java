/*
 * Shows a quiz item card with one of three panels (start, resume, or review with the score),
 * chosen from the quiz's last attempt. The constructor binds the views and builds the action and
 * header helpers on the whole item view. bindItem stores the fragment and item, binds the helpers,
 * writes the question count, calls refreshView, and then sets the quiz type label. refreshView
 * hides all three panels, shows the one that fits, wires its buttons to the ItemQuizFragment and
 * sets the fragment's navigation bar mode, so bindItem must have set item and itemQuizFragment
 * first.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.views.ItemActionView;
import in.mineto.learnaptandroid.views.ItemHeader;
import in.mineto.learnaptandroid.views.LPNavigationBar;

public class ItemQuizViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.cardView_quiz)
    CardView cardViewQuiz;

    @Bind(R.id.linear_details)
    LinearLayout linearDetails;

    @Bind(R.id.textView_itemTitle)
    TextView textViewItemTitle;

    @Bind(R.id.textView_totalQuestionCount)
    TextView textViewTotalQuestionCount;

    @Bind(R.id.textView_quizType)
    TextView textViewQuizType;

    @Bind(R.id.linear_start)
    LinearLayout linearStart;

    @Bind(R.id.button_startQuiz)
    RelativeLayout buttonStartQuiz;

    @Bind(R.id.linear_resume)
    LinearLayout linearResume;

    @Bind(R.id.button_resumeQuiz)
    RelativeLayout buttonResumeQuiz;

    @Bind(R.id.linear_review)
    LinearLayout linearReview;

    @Bind(R.id.textViewScoreTitle)
    TextView textViewScoreTitle;

    @Bind(R.id.textViewScoreCorrectAnswers)
    TextView textViewScoreCorrectAnswers;

    @Bind(R.id.textView_scoreTotalQuestions)
    TextView textViewScoreTotalQuestions;

    @Bind(R.id.button_reviewQuiz)
    RelativeLayout buttonReviewQuiz;

    @Bind(R.id.button_scoreStartNewSession)
    Button buttonScoreStartNewSession;

    /**
     * Stored by bindItem; refreshView and every click listener read item and itemQuizFragment, so
     * they always act on the most recently bound quiz.
     */
    ItemActionView itemActionView;
    ItemHeader itemHeader;
    Item item;
    ItemQuizFragment itemQuizFragment;

    public ItemQuizViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemActionView = new ItemActionView(itemView);
        // ItemHeader is built on the whole item view here, so the header views are looked up
        // anywhere in the card.
        itemHeader = new ItemHeader(itemView);
    }

    public void bindItem(Context context, ItemQuizFragment fragment, Item item) {
        itemQuizFragment = fragment;
        this.item = item;

        ItemQuiz quiz = item.getItemQuiz();
        itemActionView.bindItem(context, item);
        itemHeader.bindItem(context, item, fragment);

        int totalQuestions = quiz.getQuestionsCount();
        // The count is written as plain text, for example a quiz with 12 questions shows "12
        // questions".
        textViewTotalQuestionCount.setText(totalQuestions + " questions");


        refreshView();

        // The label is chosen in order: practice first, then assessment. A quiz of neither kind
        // has its label hidden.
        if (quiz.isPracticeQuiz()) {
            textViewQuizType.setText(ItemQuiz.PracticeQuizName);
        } else if (quiz.isAssessmentQuiz()) {
            textViewQuizType.setText(ItemQuiz.AssessmentQuizName);
        } else {
            textViewQuizType.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        final ItemQuiz quiz = item.getItemQuiz();
        // All three panels are hidden first, so a recycled holder does not keep the panel from a
        // previous item; exactly one is shown again below.
        linearResume.setVisibility(View.GONE);
        linearReview.setVisibility(View.GONE);
        linearStart.setVisibility(View.GONE);

        // No attempt shows start; an attempt that is not completed shows resume; a completed
        // attempt shows review and score.
        if (quiz.hasLastQuizAttempt()) {
            if (quiz.getLastQuizAttempt().isCompleted()) {
                linearReview.setVisibility(View.VISIBLE);
                buttonReviewQuiz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads getLastQuizAttempt when the tap happens, not when the
                        // listener is set.
                        itemQuizFragment.reviewQuiz(quiz.getLastQuizAttempt());
                    }
                });
                itemQuizFragment.getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.REVIEW_QUIZ, itemQuizFragment, true);

                if (quiz.isPracticeQuiz()) {
                    textViewScoreTitle.setText("Practice session completed");
                } else {
                    textViewScoreTitle.setText("Quiz Completed Successfully");
                }
                // Concatenating with an empty string makes the count a String; passing an int to
                // setText would be treated as a string resource id.
                textViewScoreCorrectAnswers.setText(""+quiz.getLastQuizAttempt().getCorrectQuestionsCount());
                textViewScoreTotalQuestions.setText(""+quiz.getQuestionsCount());
                // Starting a new session from the score panel calls the same startNewQuiz as the
                // start button.
                buttonScoreStartNewSession.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemQuizFragment.startNewQuiz();
                    }
                });

            } else {
                linearResume.setVisibility(View.VISIBLE);
                buttonResumeQuiz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemQuizFragment.resumeQuiz(quiz.getLastQuizAttempt());
                    }
                });
                itemQuizFragment.getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.RESUME_QUIZ, itemQuizFragment, true);
            }
        } else {
            // START_QUIZ is set only when there has been no attempt; the other branches set
            // REVIEW_QUIZ or RESUME_QUIZ.
            linearStart.setVisibility(View.VISIBLE);
            itemQuizFragment.getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.START_QUIZ, itemQuizFragment, true);
        }

        // The start button is wired in every case, even when linearStart is hidden, so its
        // listener is always ready when the panel is shown.
        buttonStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemQuizFragment.startNewQuiz();
            }
        });

    }

}
