/*
 * Connects a QuestionHeaderViewHolder to the views inside its row layout. bind looks up each
 * required view in source by resource id and casts it to the type of the matching holder field,
 * and unbind sets the same eleven fields back to null. The holder's constructor calls
 * ButterKnife.bind, which uses this class, so the fields are filled before any bind method of the
 * holder reads them.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * The type bound T lets one binder serve the holder and its subclasses; it writes the fields
 * directly, so they must stay non-private in the holder.
 */
public class QuestionHeaderViewHolder$$ViewBinder<T extends QuestionHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup followed by a cast. The quoted string only names the field in the error
   * raised when a view with that id is missing or has the wrong type, so a layout lacking any of
   * these ids fails here at bind time rather than later with a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView_question, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView_question, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.textView_question_header_quiz, "field 'textView_header_quiz'");
    target.textView_header_quiz = finder.castView(view, R.id.textView_question_header_quiz, "field 'textView_header_quiz'");
    view = finder.findRequiredView(source, R.id.textView_question_header_standalone, "field 'textView_header_standalone'");
    target.textView_header_standalone = finder.castView(view, R.id.textView_question_header_standalone, "field 'textView_header_standalone'");
    view = finder.findRequiredView(source, R.id.textView_question_content, "field 'textView_question_content'");
    target.textView_question_content = finder.castView(view, R.id.textView_question_content, "field 'textView_question_content'");
    view = finder.findRequiredView(source, R.id.textView_correctOptionCount, "field 'textView_correctOptionCount'");
    target.textView_correctOptionCount = finder.castView(view, R.id.textView_correctOptionCount, "field 'textView_correctOptionCount'");
    view = finder.findRequiredView(source, R.id.textView_instruction, "field 'textView_instruction'");
    target.textView_instruction = finder.castView(view, R.id.textView_instruction, "field 'textView_instruction'");
    view = finder.findRequiredView(source, R.id.imageView_star, "field 'imageView_star'");
    target.imageView_star = finder.castView(view, R.id.imageView_star, "field 'imageView_star'");
    view = finder.findRequiredView(source, R.id.imageView_question, "field 'imageViewQuestion'");
    target.imageViewQuestion = finder.castView(view, R.id.imageView_question, "field 'imageViewQuestion'");
    view = finder.findRequiredView(source, R.id.relative_questionImage, "field 'relativeQuestionImage'");
    target.relativeQuestionImage = finder.castView(view, R.id.relative_questionImage, "field 'relativeQuestionImage'");
    view = finder.findRequiredView(source, R.id.imageView_menu, "field 'imageViewMenu'");
    target.imageViewMenu = finder.castView(view, R.id.imageView_menu, "field 'imageViewMenu'");
    view = finder.findRequiredView(source, R.id.linear_item_action_holder, "field 'linearActionHolder'");
    target.linearActionHolder = finder.castView(view, R.id.linear_item_action_holder, "field 'linearActionHolder'");
  }

  /**
   * Clears every reference set in bind so the holder stops holding the row's views; any later use
   * of these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.textView_header_quiz = null;
    target.textView_header_standalone = null;
    target.textView_question_content = null;
    target.textView_correctOptionCount = null;
    target.textView_instruction = null;
    target.imageView_star = null;
    target.imageViewQuestion = null;
    target.relativeQuestionImage = null;
    target.imageViewMenu = null;
    target.linearActionHolder = null;
  }
}
