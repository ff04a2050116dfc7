/*
 * Binds a category header row: finds the container, header text and action text in the source,
 * assigns them to a CategoryHeaderViewHolder, and nulls them on unbind.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CategoryHeaderViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.CategoryHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three views are required, so a layout lacking one of these IDs, or holding the wrong view
   * type, makes the finder fail with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'relative_container'");
    target.relative_container = finder.castView(view, R.id.container, "field 'relative_container'");
    view = finder.findRequiredView(source, R.id.textView_header, "field 'textView_header'");
    target.textView_header = finder.castView(view, R.id.textView_header, "field 'textView_header'");
    view = finder.findRequiredView(source, R.id.textView_action, "field 'textView_action'");
    target.textView_action = finder.castView(view, R.id.textView_action, "field 'textView_action'");
  }

  @Override public void unbind(T target) {
    target.relative_container = null;
    target.textView_header = null;
    target.textView_action = null;
  }
}
