/*
 * Fills the fifteen view fields of an ItemQuizViewHolder from a view tree and clears them again.
 * bind looks up each id through the ButterKnife Finder, which fails with the quoted field name
 * when a view is missing or has the wrong type. unbind sets the same fields back to null. The ids
 * and field types handled here must match the @Bind declarations in ItemQuizViewHolder.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemQuizViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.ItemQuizViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the three panel groups (start, resume, review) and the views inside them; all of them
   * must be present in the layout at the same time, even though the holder shows only one panel at
   * a time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView_quiz, "field 'cardViewQuiz'");
    target.cardViewQuiz = finder.castView(view, R.id.cardView_quiz, "field 'cardViewQuiz'");
    view = finder.findRequiredView(source, R.id.linear_details, "field 'linearDetails'");
    target.linearDetails = finder.castView(view, R.id.linear_details, "field 'linearDetails'");
    view = finder.findRequiredView(source, R.id.textView_itemTitle, "field 'textViewItemTitle'");
    target.textViewItemTitle = finder.castView(view, R.id.textView_itemTitle, "field 'textViewItemTitle'");
    view = finder.findRequiredView(source, R.id.textView_totalQuestionCount, "field 'textViewTotalQuestionCount'");
    target.textViewTotalQuestionCount = finder.castView(view, R.id.textView_totalQuestionCount, "field 'textViewTotalQuestionCount'");
    view = finder.findRequiredView(source, R.id.textView_quizType, "field 'textViewQuizType'");
    target.textViewQuizType = finder.castView(view, R.id.textView_quizType, "field 'textViewQuizType'");
    view = finder.findRequiredView(source, R.id.linear_start, "field 'linearStart'");
    target.linearStart = finder.castView(view, R.id.linear_start, "field 'linearStart'");
    // castView takes its target type from the field, so the ids named as buttons are bound as
    // RelativeLayout here, because that is how the holder declares them.
    view = finder.findRequiredView(source, R.id.button_startQuiz, "field 'buttonStartQuiz'");
    target.buttonStartQuiz = finder.castView(view, R.id.button_startQuiz, "field 'buttonStartQuiz'");
    view = finder.findRequiredView(source, R.id.linear_resume, "field 'linearResume'");
    target.linearResume = finder.castView(view, R.id.linear_resume, "field 'linearResume'");
    view = finder.findRequiredView(source, R.id.button_resumeQuiz, "field 'buttonResumeQuiz'");
    target.buttonResumeQuiz = finder.castView(view, R.id.button_resumeQuiz, "field 'buttonResumeQuiz'");
    view = finder.findRequiredView(source, R.id.linear_review, "field 'linearReview'");
    target.linearReview = finder.castView(view, R.id.linear_review, "field 'linearReview'");
    view = finder.findRequiredView(source, R.id.textViewScoreTitle, "field 'textViewScoreTitle'");
    target.textViewScoreTitle = finder.castView(view, R.id.textViewScoreTitle, "field 'textViewScoreTitle'");
    view = finder.findRequiredView(source, R.id.textViewScoreCorrectAnswers, "field 'textViewScoreCorrectAnswers'");
    target.textViewScoreCorrectAnswers = finder.castView(view, R.id.textViewScoreCorrectAnswers, "field 'textViewScoreCorrectAnswers'");
    view = finder.findRequiredView(source, R.id.textView_scoreTotalQuestions, "field 'textViewScoreTotalQuestions'");
    target.textViewScoreTotalQuestions = finder.castView(view, R.id.textView_scoreTotalQuestions, "field 'textViewScoreTotalQuestions'");
    view = finder.findRequiredView(source, R.id.button_reviewQuiz, "field 'buttonReviewQuiz'");
    target.buttonReviewQuiz = finder.castView(view, R.id.button_reviewQuiz, "field 'buttonReviewQuiz'");
    // buttonScoreStartNewSession is the only real Button; if its layout view is changed to another
    // type, the cast fails during bind.
    view = finder.findRequiredView(source, R.id.button_scoreStartNewSession, "field 'buttonScoreStartNewSession'");
    target.buttonScoreStartNewSession = finder.castView(view, R.id.button_scoreStartNewSession, "field 'buttonScoreStartNewSession'");
  }

  /**
   * Clears exactly the fields that bind sets; the holder's action and header helpers are not
   * affected.
   */
  @Override public void unbind(T target) {
    target.cardViewQuiz = null;
    target.linearDetails = null;
    target.textViewItemTitle = null;
    target.textViewTotalQuestionCount = null;
    target.textViewQuizType = null;
    target.linearStart = null;
    target.buttonStartQuiz = null;
    target.linearResume = null;
    target.buttonResumeQuiz = null;
    target.linearReview = null;
    target.textViewScoreTitle = null;
    target.textViewScoreCorrectAnswers = null;
    target.textViewScoreTotalQuestions = null;
    target.buttonReviewQuiz = null;
    target.buttonScoreStartNewSession = null;
  }
}
