/*
 * Connects a QuizCompleteButtonViewHolder to its row views: bind finds each required view in
 * source by id and casts it into the holder's submit text, progress bar and clickable container
 * fields, failing with the quoted field name if one is missing, and unbind sets all three back to
 * null.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class QuizCompleteButtonViewHolder$$ViewBinder<T extends QuizCompleteButtonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewSubmit, "field 'textViewSubmit'");
    target.textViewSubmit = finder.castView(view, R.id.textViewSubmit, "field 'textViewSubmit'");
    view = finder.findRequiredView(source, R.id.progressBarSubmit, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBarSubmit, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_holder, "field 'relativeHolder'");
    target.relativeHolder = finder.castView(view, R.id.relative_holder, "field 'relativeHolder'");
  }

  @Override public void unbind(T target) {
    target.textViewSubmit = null;
    target.progressBar = null;
    target.relativeHolder = null;
  }
}
