/*
 * Looks up each view of a quiz-attempt row by its resource ID within the given source and stores
 * it in the matching field of an AttemptViewHolder. unbind clears those same fields again. The
 * bind step must run before bindAttempt touches any field. unbind drops the holder's references so
 * the views can be released.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class AttemptViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.AttemptViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an ID is absent from the layout, the finder fails with the quoted
   * field description, and castView fails the same way when the found view is not of the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_attemptEntryHolder, "field 'relative_attemptHolder'");
    target.relative_attemptHolder = finder.castView(view, R.id.relative_attemptEntryHolder, "field 'relative_attemptHolder'");
    view = finder.findRequiredView(source, R.id.relative_core_holder, "field 'relative_coreHolder'");
    target.relative_coreHolder = finder.castView(view, R.id.relative_core_holder, "field 'relative_coreHolder'");
    view = finder.findRequiredView(source, R.id.textView_position, "field 'textView_position'");
    target.textView_position = finder.castView(view, R.id.textView_position, "field 'textView_position'");
    view = finder.findRequiredView(source, R.id.textView_completedOn_date, "field 'textView_date'");
    target.textView_date = finder.castView(view, R.id.textView_completedOn_date, "field 'textView_date'");
    view = finder.findRequiredView(source, R.id.textView_completedOn_time, "field 'textView_time'");
    target.textView_time = finder.castView(view, R.id.textView_completedOn_time, "field 'textView_time'");
    view = finder.findRequiredView(source, R.id.textView_score, "field 'textView_score'");
    target.textView_score = finder.castView(view, R.id.textView_score, "field 'textView_score'");
    view = finder.findRequiredView(source, R.id.textView_totalQuestions, "field 'textView_totQuestions'");
    target.textView_totQuestions = finder.castView(view, R.id.textView_totalQuestions, "field 'textView_totQuestions'");
    view = finder.findRequiredView(source, R.id.view_divider_below, "field 'divider'");
    // No cast is needed because the divider field is a plain View.
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.relative_attemptHolder = null;
    target.relative_coreHolder = null;
    target.textView_position = null;
    target.textView_date = null;
    target.textView_time = null;
    target.textView_score = null;
    target.textView_totQuestions = null;
    target.divider = null;
  }
}
