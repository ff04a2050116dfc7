/*
 * Connects the review fragment's annotated view fields to views inside an inflated layout. bind
 * looks up each id in the given source, casts the found view to the field's declared type and
 * assigns it, so each field matches one @Bind annotation in the fragment. unbind sets the same
 * fields back to null so the fragment holds no view references after its views are torn down. The
 * quoted field descriptions are only used to build error messages when a lookup or cast fails.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * ButterKnife reaches this class through the fragment's ButterKnife.bind call in onCreateView,
 * matched by the fragment class name with the $$ViewBinder suffix; the type bound lets one binder
 * serve the fragment and its subclasses.
 */
public class QuizReviewActivityFragment$$ViewBinder <T extends QuizReviewActivityFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair of lines finds the view by id and then casts it to the field's type, so a view
		// whose class differs from the field also fails here with the field name in the message.
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
		target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
		view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
		target.relative_recyclerHolder = finder.castView(view, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
		view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
		target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
		view = finder.findRequiredView(source, R.id.textView_quizType, "field 'textView_quizType'");
		target.textView_quizType = finder.castView(view, R.id.textView_quizType, "field 'textView_quizType'");
		view = finder.findRequiredView(source, R.id.textView_screenMode, "field 'textView_screenMode'");
		target.textView_screenMode = finder.castView(view, R.id.textView_screenMode, "field 'textView_screenMode'");
		view = finder.findRequiredView(source, R.id.linear_questionsPlayerButton, "field 'linearQuestionPlayer'");
		target.linearQuestionPlayer = finder.castView(view, R.id.linear_questionsPlayerButton, "field 'linearQuestionPlayer'");
		view = finder.findRequiredView(source, R.id.linear_saveNexit, "field 'linearSaveNExit'");
		target.linearSaveNExit = finder.castView(view, R.id.linear_saveNexit, "field 'linearSaveNExit'");
		view = finder.findRequiredView(source, R.id.textView_saveNexit, "field 'textViewSaveNExit'");
		target.textViewSaveNExit = finder.castView(view, R.id.textView_saveNexit, "field 'textViewSaveNExit'");
		view = finder.findRequiredView(source, R.id.relative_footer, "field 'relativeFooter'");
		target.relativeFooter = finder.castView(view, R.id.relative_footer, "field 'relativeFooter'");
		view = finder.findRequiredView(source, R.id.linear_footerSubmitButton, "field 'linearFooterSubmitButton'");
		target.linearFooterSubmitButton = finder.castView(view, R.id.linear_footerSubmitButton, "field 'linearFooterSubmitButton'");
		view = finder.findRequiredView(source, R.id.textSubmitText, "field 'textSubmitText'");
		target.textSubmitText = finder.castView(view, R.id.textSubmitText, "field 'textSubmitText'");
		view = finder.findRequiredView(source, R.id.submit_progressbar, "field 'submitProgressbar'");
		target.submitProgressbar = finder.castView(view, R.id.submit_progressbar, "field 'submitProgressbar'");
		view = finder.findRequiredView(source, R.id.linear_footerCompleted, "field 'linearFooterCompleted'");
		target.linearFooterCompleted = finder.castView(view, R.id.linear_footerCompleted, "field 'linearFooterCompleted'");
		view = finder.findRequiredView(source, R.id.imageView_footerCompleted, "field 'imageViewFooterCompleted'");
		target.imageViewFooterCompleted = finder.castView(view, R.id.imageView_footerCompleted, "field 'imageViewFooterCompleted'");
		view = finder.findRequiredView(source, R.id.textFooterCompleted, "field 'textFooterCompleted'");
		target.textFooterCompleted = finder.castView(view, R.id.textFooterCompleted, "field 'textFooterCompleted'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
		target.imageView_retryButton = null;
		target.progressBar = null;
		target.relative_recyclerHolder = null;
		target.textView_title = null;
		target.textView_quizType = null;
		target.textView_screenMode = null;
		target.linearQuestionPlayer = null;
		target.linearSaveNExit = null;
		target.textViewSaveNExit = null;
		target.relativeFooter = null;
		target.linearFooterSubmitButton = null;
		target.textSubmitText = null;
		target.submitProgressbar = null;
		target.linearFooterCompleted = null;
		target.imageViewFooterCompleted = null;
		target.textFooterCompleted = null;
	}
}
