/*
 * Looks up the score count and percentage text views by id, assigns them to the score holder's
 * fields, and clears both on unbind.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class QuizReviewScoreViewHolder$$ViewBinder<T extends QuizReviewScoreViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or wrongly typed view raises an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_scoreNumber, "field 'textView_scoreNumber'");
    target.textView_scoreNumber = finder.castView(view, R.id.textView_scoreNumber, "field 'textView_scoreNumber'");
    view = finder.findRequiredView(source, R.id.textView_scorePercent, "field 'textView_scorePercent'");
    target.textView_scorePercent = finder.castView(view, R.id.textView_scorePercent, "field 'textView_scorePercent'");
  }

  @Override public void unbind(T target) {
    target.textView_scoreNumber = null;
    target.textView_scorePercent = null;
  }
}
