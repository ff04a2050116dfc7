/*
 * Binds each widget field of QuizReviewSummaryViewHolder to the view with the matching id under a
 * source, and clears those same fields again. bind finds every id with findRequiredView and casts
 * the result to the field's type with castView, so the holder's methods can use the fields once
 * bind has run. unbind nulls the same twenty-one fields so the holder no longer refers to the
 * views. The holder's fields have no access modifier, so only code in this package, such as this
 * class, can assign them directly.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * The type bound T lets one binder serve QuizReviewSummaryViewHolder or any subclass of it, since
 * every assignment goes through fields that the holder declares.
 */
public class QuizReviewSummaryViewHolder$$ViewBinder<T extends QuizReviewSummaryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for each id, the item view passed in by the holder's constructor;
   * a missing id or a view of the wrong type throws with a message naming the field, so a broken
   * layout fails during binding instead of leaving a null field to fail later.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The single view local is reused for every lookup; each value is consumed by the castView
    // call on the next line before it is overwritten.
    View view;
    // The third argument only describes the target in the error text; it names the holder's field
    // rather than the id, which is why it reads textView_cardTitle while the id is
    // textView_card_title.
    view = finder.findRequiredView(source, R.id.textView_card_title, "field 'textView_cardTitle'");
    target.textView_cardTitle = (TextView) finder.castView(view, R.id.textView_card_title, "field 'textView_cardTitle'");
    view = finder.findRequiredView(source, R.id.textView_totalQuestionCount, "field 'textView_totalQuestions'");
    target.textView_totalQuestions = (TextView) finder.castView(view, R.id.textView_totalQuestionCount, "field 'textView_totalQuestions'");
    view = finder.findRequiredView(source, R.id.linear_practiceQuiz, "field 'linear_practiceQuiz'");
    target.linear_practiceQuiz = (LinearLayout) finder.castView(view, R.id.linear_practiceQuiz, "field 'linear_practiceQuiz'");
    view = finder.findRequiredView(source, R.id.textView_part_correctCount, "field 'textView_correctCount'");
    target.textView_correctCount = (TextView) finder.castView(view, R.id.textView_part_correctCount, "field 'textView_correctCount'");
    view = finder.findRequiredView(source, R.id.textView_part_correctTag, "field 'textView_correctTag'");
    target.textView_correctTag = (TextView) finder.castView(view, R.id.textView_part_correctTag, "field 'textView_correctTag'");
    view = finder.findRequiredView(source, R.id.textView_part_unsolvedCount, "field 'textView_unsolvedCount'");
    target.textView_unsolvedCount = (TextView) finder.castView(view, R.id.textView_part_unsolvedCount, "field 'textView_unsolvedCount'");
    view = finder.findRequiredView(source, R.id.textView_part_unsolvedTag, "field 'textView_unsolvedTag'");
    target.textView_unsolvedTag = (TextView) finder.castView(view, R.id.textView_part_unsolvedTag, "field 'textView_unsolvedTag'");
    view = finder.findRequiredView(source, R.id.textView_part_incorrectCount, "field 'textView_incorrectCount'");
    target.textView_incorrectCount = (TextView) finder.castView(view, R.id.textView_part_incorrectCount, "field 'textView_incorrectCount'");
    view = finder.findRequiredView(source, R.id.textView_part_incorrectTag, "field 'textView_incorrectTag'");
    target.textView_incorrectTag = (TextView) finder.castView(view, R.id.textView_part_incorrectTag, "field 'textView_incorrectTag'");
    // These four LinearLayouts make up the practice progress bar; the holder later replaces the
    // layout params of the three segment views to size each by its count.
    view = finder.findRequiredView(source, R.id.linear_practice_bar, "field 'linear_practiceProgressBar'");
    target.linear_practiceProgressBar = (LinearLayout) finder.castView(view, R.id.linear_practice_bar, "field 'linear_practiceProgressBar'");
    view = finder.findRequiredView(source, R.id.linear_part_correct, "field 'linear_practiceCorrectBar'");
    target.linear_practiceCorrectBar = (LinearLayout) finder.castView(view, R.id.linear_part_correct, "field 'linear_practiceCorrectBar'");
    view = finder.findRequiredView(source, R.id.linear_part_unsolved, "field 'linear_practiceUnsolvedBar'");
    target.linear_practiceUnsolvedBar = (LinearLayout) finder.castView(view, R.id.linear_part_unsolved, "field 'linear_practiceUnsolvedBar'");
    view = finder.findRequiredView(source, R.id.linear_part_incorrect, "field 'linear_practiceIncorrectBar'");
    target.linear_practiceIncorrectBar = (LinearLayout) finder.castView(view, R.id.linear_part_incorrect, "field 'linear_practiceIncorrectBar'");
    // From here the fields belong to the assessment block, which the holder shows instead of the
    // practice block for unsubmitted assessment quizzes.
    view = finder.findRequiredView(source, R.id.linear_assessmentQuiz, "field 'linear_assessmentQuiz'");
    target.linear_assessmentQuiz = (LinearLayout) finder.castView(view, R.id.linear_assessmentQuiz, "field 'linear_assessmentQuiz'");
    view = finder.findRequiredView(source, R.id.textView_part_attemptedCount, "field 'textView_attemptCount'");
    target.textView_attemptCount = (TextView) finder.castView(view, R.id.textView_part_attemptedCount, "field 'textView_attemptCount'");
    // Both the description and the assignment use textView_attempttag with a lowercase t, matching
    // the holder's declaration exactly.
    view = finder.findRequiredView(source, R.id.textView_part_attemptedTag, "field 'textView_attempttag'");
    target.textView_attempttag = (TextView) finder.castView(view, R.id.textView_part_attemptedTag, "field 'textView_attempttag'");
    view = finder.findRequiredView(source, R.id.textView_part_not_attemptedCount, "field 'textView_notAttemptedCount'");
    target.textView_notAttemptedCount = (TextView) finder.castView(view, R.id.textView_part_not_attemptedCount, "field 'textView_notAttemptedCount'");
    view = finder.findRequiredView(source, R.id.textView_part_not_attemptedTag, "field 'textView_notAttemptedTag'");
    target.textView_notAttemptedTag = (TextView) finder.castView(view, R.id.textView_part_not_attemptedTag, "field 'textView_notAttemptedTag'");
    view = finder.findRequiredView(source, R.id.linear_assessment_bar, "field 'linear_assessmentProgressBar'");
    target.linear_assessmentProgressBar = (LinearLayout) finder.castView(view, R.id.linear_assessment_bar, "field 'linear_assessmentProgressBar'");
    view = finder.findRequiredView(source, R.id.linear_part_attempted, "field 'linear_assessmentAttemptedBar'");
    target.linear_assessmentAttemptedBar = (LinearLayout) finder.castView(view, R.id.linear_part_attempted, "field 'linear_assessmentAttemptedBar'");
    view = finder.findRequiredView(source, R.id.linear_part_not_attempted, "field 'linear_assessmentNotAttemptedBar'");
    target.linear_assessmentNotAttemptedBar = (LinearLayout) finder.castView(view, R.id.linear_part_not_attempted, "field 'linear_assessmentNotAttemptedBar'");
  }

  /**
   * Fields are cleared in the same order bind set them; once this runs, a later bindQuizAndAttempt
   * call on the holder would hit null fields, so it belongs after the holder's views are no longer
   * used.
   */
  @Override public void unbind(T target) {
    target.textView_cardTitle = null;
    target.textView_totalQuestions = null;
    target.linear_practiceQuiz = null;
    target.textView_correctCount = null;
    target.textView_correctTag = null;
    target.textView_unsolvedCount = null;
    target.textView_unsolvedTag = null;
    target.textView_incorrectCount = null;
    target.textView_incorrectTag = null;
    target.linear_practiceProgressBar = null;
    target.linear_practiceCorrectBar = null;
    target.linear_practiceUnsolvedBar = null;
    target.linear_practiceIncorrectBar = null;
    target.linear_assessmentQuiz = null;
    target.textView_attemptCount = null;
    target.textView_attempttag = null;
    target.textView_notAttemptedCount = null;
    target.textView_notAttemptedTag = null;
    target.linear_assessmentProgressBar = null;
    target.linear_assessmentAttemptedBar = null;
    target.linear_assessmentNotAttemptedBar = null;
  }
}
