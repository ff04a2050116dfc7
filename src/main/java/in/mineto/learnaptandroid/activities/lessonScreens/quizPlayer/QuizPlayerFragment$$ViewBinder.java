/*
 * Looks up each view the quiz player fragment uses by its resource id in the given source, casts
 * it to the type of the matching field and stores it on the target; unbind later clears the same
 * seventeen fields. bind has to run against an inflated layout, because every lookup is required
 * and a missing id makes the finder fail with the quoted field description.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class QuizPlayerFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView locates the view under source, then
   * castView converts it to the field's declared type. The string is used only to name the field
   * if either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // Here the id and the field name differ; the description string follows the field name, so a
    // failure message names the field and not the id.
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageview_retryButton'");
    target.imageview_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageview_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textView_quizTitle, "field 'textView_quizTitle'");
    target.textView_quizTitle = finder.castView(view, R.id.textView_quizTitle, "field 'textView_quizTitle'");
    view = finder.findRequiredView(source, R.id.linear_review, "field 'linear_review'");
    target.linear_review = finder.castView(view, R.id.linear_review, "field 'linear_review'");
    view = finder.findRequiredView(source, R.id.imageView_buttonUp, "field 'imageViewBackButton'");
    target.imageViewBackButton = finder.castView(view, R.id.imageView_buttonUp, "field 'imageViewBackButton'");
    view = finder.findRequiredView(source, R.id.relative_ack, "field 'relative_ack'");
    target.relative_ack = finder.castView(view, R.id.relative_ack, "field 'relative_ack'");
    view = finder.findRequiredView(source, R.id.textView_filter, "field 'textView_filter'");
    target.textView_filter = finder.castView(view, R.id.textView_filter, "field 'textView_filter'");
    view = finder.findRequiredView(source, R.id.linear_clearFilter, "field 'linear_clearFilter'");
    target.linear_clearFilter = finder.castView(view, R.id.linear_clearFilter, "field 'linear_clearFilter'");
    view = finder.findRequiredView(source, R.id.textView_quizType, "field 'textView_quizType'");
    target.textView_quizType = finder.castView(view, R.id.textView_quizType, "field 'textView_quizType'");
    view = finder.findRequiredView(source, R.id.relative_submit, "field 'relative_submit'");
    target.relative_submit = finder.castView(view, R.id.relative_submit, "field 'relative_submit'");
    view = finder.findRequiredView(source, R.id.relativeOverlay, "field 'relativeOverlay'");
    target.relativeOverlay = finder.castView(view, R.id.relativeOverlay, "field 'relativeOverlay'");
    view = finder.findRequiredView(source, R.id.textViewOverlayQuizType, "field 'textViewOverlayQuizType'");
    target.textViewOverlayQuizType = finder.castView(view, R.id.textViewOverlayQuizType, "field 'textViewOverlayQuizType'");
    view = finder.findRequiredView(source, R.id.textViewOverlayQuizName, "field 'textViewOverlayQuizName'");
    target.textViewOverlayQuizName = finder.castView(view, R.id.textViewOverlayQuizName, "field 'textViewOverlayQuizName'");
    // The id is linearOverlayLoading but the field is linearLayoutOverlayLoading, and the message
    // uses the field name.
    view = finder.findRequiredView(source, R.id.linearOverlayLoading, "field 'linearLayoutOverlayLoading'");
    target.linearLayoutOverlayLoading = finder.castView(view, R.id.linearOverlayLoading, "field 'linearLayoutOverlayLoading'");
    view = finder.findRequiredView(source, R.id.linearOverlayRetry, "field 'linearOverlayRetry'");
    target.linearOverlayRetry = finder.castView(view, R.id.linearOverlayRetry, "field 'linearOverlayRetry'");
    view = finder.findRequiredView(source, R.id.imageOverlayRetry, "field 'imageViewOverlayRetry'");
    target.imageViewOverlayRetry = finder.castView(view, R.id.imageOverlayRetry, "field 'imageViewOverlayRetry'");
  }

  /**
   * Sets every field that bind filled back to null, so the target stops holding views from a
   * torn-down layout. Listeners and all other target state are left as they are.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.imageview_retryButton = null;
    target.progressBar = null;
    target.textView_quizTitle = null;
    target.linear_review = null;
    target.imageViewBackButton = null;
    target.relative_ack = null;
    target.textView_filter = null;
    target.linear_clearFilter = null;
    target.textView_quizType = null;
    target.relative_submit = null;
    target.relativeOverlay = null;
    target.textViewOverlayQuizType = null;
    target.textViewOverlayQuizName = null;
    target.linearLayoutOverlayLoading = null;
    target.linearOverlayRetry = null;
    target.imageViewOverlayRetry = null;
  }
}
