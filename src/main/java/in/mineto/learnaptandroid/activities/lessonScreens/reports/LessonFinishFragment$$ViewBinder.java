/*
 * Connects each widget field of a LessonFinishFragment to its view in the layout, and clears those
 * fields again when unbound. bind looks up each resource id in the given source. findRequiredView
 * fails if the id is absent, and castView fails if the view is not of the field's declared type.
 * In both cases the quoted field description appears in the error. unbind sets the same fields
 * back to null, so every field filled in bind has a matching line there.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * The bound on T lets this binder serve LessonFinishFragment and any subclass of it, since it only
 * touches fields declared on LessonFinishFragment.
 */
public class LessonFinishFragment$$ViewBinder<T extends LessonFinishFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source. For the fragment, source is the root view that
   * onCreateView passes to ButterKnife.bind. Each pair of lines is independent, so their order
   * does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The one local view variable is reused for every lookup. The quoted text names the target
    // field only for the error message and plays no part in the lookup.
    view = finder.findRequiredView(source, R.id.upButton, "field 'upButton'");
    target.upButton = finder.castView(view, R.id.upButton, "field 'upButton'");
    view = finder.findRequiredView(source, R.id.textViewTitleLessonName, "field 'textViewTitleLessonName'");
    target.textViewTitleLessonName = finder.castView(view, R.id.textViewTitleLessonName, "field 'textViewTitleLessonName'");
    view = finder.findRequiredView(source, R.id.linearTakeQuizHolder, "field 'linearTakeQuizHolder'");
    target.linearTakeQuizHolder = finder.castView(view, R.id.linearTakeQuizHolder, "field 'linearTakeQuizHolder'");
    view = finder.findRequiredView(source, R.id.relativeTakeQuizButton, "field 'relativeTakeQuizButton'");
    target.relativeTakeQuizButton = finder.castView(view, R.id.relativeTakeQuizButton, "field 'relativeTakeQuizButton'");
    view = finder.findRequiredView(source, R.id.textViewTakeQuiz, "field 'textViewTakeQuiz'");
    target.textViewTakeQuiz = finder.castView(view, R.id.textViewTakeQuiz, "field 'textViewTakeQuiz'");
    view = finder.findRequiredView(source, R.id.linearMarkCompleteHolder, "field 'linearMarkCompleteHolder'");
    target.linearMarkCompleteHolder = finder.castView(view, R.id.linearMarkCompleteHolder, "field 'linearMarkCompleteHolder'");
    // The id here is relative_markedCompleteButton while the field is
    // relativeMarkedCompleteButton. The message quotes the field name, so an error names the field
    // and not the id.
    view = finder.findRequiredView(source, R.id.relative_markedCompleteButton, "field 'relativeMarkedCompleteButton'");
    target.relativeMarkedCompleteButton = finder.castView(view, R.id.relative_markedCompleteButton, "field 'relativeMarkedCompleteButton'");
    view = finder.findRequiredView(source, R.id.textViewMarkComplete, "field 'textViewMarkComplete'");
    target.textViewMarkComplete = finder.castView(view, R.id.textViewMarkComplete, "field 'textViewMarkComplete'");
    view = finder.findRequiredView(source, R.id.textViewMarkCompleteSub, "field 'textViewMarkCompleteSub'");
    target.textViewMarkCompleteSub = finder.castView(view, R.id.textViewMarkCompleteSub, "field 'textViewMarkCompleteSub'");
    view = finder.findRequiredView(source, R.id.linearCompletedHolder, "field 'linearCompletedHolder'");
    target.linearCompletedHolder = finder.castView(view, R.id.linearCompletedHolder, "field 'linearCompletedHolder'");
    view = finder.findRequiredView(source, R.id.linearReviewFinalQuiz, "field 'linearReviewFinalQuiz'");
    target.linearReviewFinalQuiz = finder.castView(view, R.id.linearReviewFinalQuiz, "field 'linearReviewFinalQuiz'");
    view = finder.findRequiredView(source, R.id.relative_reviewQuizButton, "field 'relativeReviewQuizButton'");
    target.relativeReviewQuizButton = finder.castView(view, R.id.relative_reviewQuizButton, "field 'relativeReviewQuizButton'");
    view = finder.findRequiredView(source, R.id.textReviewQuiz, "field 'textReviewQuiz'");
    target.textReviewQuiz = finder.castView(view, R.id.textReviewQuiz, "field 'textReviewQuiz'");
    view = finder.findRequiredView(source, R.id.linearNextHolder, "field 'linearNextHolder'");
    target.linearNextHolder = finder.castView(view, R.id.linearNextHolder, "field 'linearNextHolder'");
    // As with the other underscore ids, the resource name textView_courseName must match the
    // layout exactly, even though the field name drops the underscore.
    view = finder.findRequiredView(source, R.id.textView_courseName, "field 'textViewCourseName'");
    target.textViewCourseName = finder.castView(view, R.id.textView_courseName, "field 'textViewCourseName'");
    view = finder.findRequiredView(source, R.id.relativeNextLessonHolder, "field 'relativeNextLessonHolder'");
    target.relativeNextLessonHolder = finder.castView(view, R.id.relativeNextLessonHolder, "field 'relativeNextLessonHolder'");
    view = finder.findRequiredView(source, R.id.nextLessonName, "field 'nextLessonName'");
    target.nextLessonName = finder.castView(view, R.id.nextLessonName, "field 'nextLessonName'");
    view = finder.findRequiredView(source, R.id.imageViewNext, "field 'imageViewNext'");
    target.imageViewNext = finder.castView(view, R.id.imageViewNext, "field 'imageViewNext'");
    view = finder.findRequiredView(source, R.id.relativeLoading, "field 'relativeLoading'");
    target.relativeLoading = finder.castView(view, R.id.relativeLoading, "field 'relativeLoading'");
    view = finder.findRequiredView(source, R.id.imageViewRetry, "field 'imageViewRetry'");
    target.imageViewRetry = finder.castView(view, R.id.imageViewRetry, "field 'imageViewRetry'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // Any widget field added to the fragment needs a lookup here and a matching null assignment in
    // unbind, or it stays null or keeps a stale view.
    view = finder.findRequiredView(source, R.id.textViewMarkIncomplete, "field 'textViewMarkIncomplete'");
    target.textViewMarkIncomplete = finder.castView(view, R.id.textViewMarkIncomplete, "field 'textViewMarkIncomplete'");
  }

  /**
   * After this runs, each widget field is null, so any fragment code that touches a view after
   * unbinding would hit a NullPointerException. One example is a network callback that calls
   * hideAll.
   */
  @Override public void unbind(T target) {
    target.upButton = null;
    target.textViewTitleLessonName = null;
    target.linearTakeQuizHolder = null;
    target.relativeTakeQuizButton = null;
    target.textViewTakeQuiz = null;
    target.linearMarkCompleteHolder = null;
    target.relativeMarkedCompleteButton = null;
    target.textViewMarkComplete = null;
    target.textViewMarkCompleteSub = null;
    target.linearCompletedHolder = null;
    target.linearReviewFinalQuiz = null;
    target.relativeReviewQuizButton = null;
    target.textReviewQuiz = null;
    target.linearNextHolder = null;
    target.textViewCourseName = null;
    target.relativeNextLessonHolder = null;
    target.nextLessonName = null;
    target.imageViewNext = null;
    target.relativeLoading = null;
    target.imageViewRetry = null;
    target.progressBar = null;
    target.textViewMarkIncomplete = null;
  }
}
