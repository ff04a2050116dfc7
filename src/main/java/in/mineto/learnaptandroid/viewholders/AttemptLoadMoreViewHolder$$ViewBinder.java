/*
 * Binds AttemptLoadMoreViewHolder's status text, spinner and row container by id; findRequiredView
 * throws when a view is absent.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class AttemptLoadMoreViewHolder$$ViewBinder<T extends AttemptLoadMoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_status, "field 'textView_status'");
    target.textView_status = finder.castView(view, R.id.textView_status, "field 'textView_status'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_core_holder, "field 'relative_coreHodler'");
    target.relative_coreHodler = finder.castView(view, R.id.relative_core_holder, "field 'relative_coreHodler'");
  }

  /**
   * Nulls all three bound fields so the holder no longer keeps its views once unbound.
   */
  @Override public void unbind(T target) {
    target.textView_status = null;
    target.progressBar = null;
    target.relative_coreHodler = null;
  }
}
