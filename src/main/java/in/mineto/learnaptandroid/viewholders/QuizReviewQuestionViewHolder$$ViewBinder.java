/*
 * Looks up the seven views of a question review card in the given source by resource id and stores
 * each in the matching field of the holder. The unbind method clears the same seven fields, so
 * bind must run before the holder's views are used, and unbind releases them when they are no
 * longer wanted.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class QuizReviewQuestionViewHolder$$ViewBinder<T extends QuizReviewQuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast to the field's declared type. The quoted string names the
   * field in the error ButterKnife raises when the view is missing or has the wrong type, so a
   * layout without one of these ids fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.relative_holder, "field 'relativeLayout_holder'");
    target.relativeLayout_holder = finder.castView(view, R.id.relative_holder, "field 'relativeLayout_holder'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.imageView_indicator, "field 'imageView_indicator'");
    target.imageView_indicator = finder.castView(view, R.id.imageView_indicator, "field 'imageView_indicator'");
    view = finder.findRequiredView(source, R.id.textView_question_content, "field 'textView_questionContent'");
    target.textView_questionContent = finder.castView(view, R.id.textView_question_content, "field 'textView_questionContent'");
    view = finder.findRequiredView(source, R.id.imageView_star, "field 'imageView_star'");
    target.imageView_star = finder.castView(view, R.id.imageView_star, "field 'imageView_star'");
    view = finder.findRequiredView(source, R.id.textView_instruction, "field 'textView_instruction'");
    target.textView_instruction = finder.castView(view, R.id.textView_instruction, "field 'textView_instruction'");
  }

  /**
   * Sets every field that bind assigned back to null. After this the holder must not be drawn
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.relativeLayout_holder = null;
    target.textView_title = null;
    target.imageView_indicator = null;
    target.textView_questionContent = null;
    target.imageView_star = null;
    target.textView_instruction = null;
  }
}
