/*
 * Binds the holder layout and action label of a ScrollingViewAllViewHolder by finding the required
 * views by id and casting them to the field types; unbind nulls both fields. The ids used here,
 * relativeHolder and textViewAction, are separate resources from the relative_holder and
 * textView_action used by ScrollNextViewHolder.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ScrollingViewAllViewHolder$$ViewBinder<T extends ScrollingViewAllViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeHolder, "field 'relativeHolder'");
    target.relativeHolder = finder.castView(view, R.id.relativeHolder, "field 'relativeHolder'");
    view = finder.findRequiredView(source, R.id.textViewAction, "field 'textViewAction'");
    target.textViewAction = finder.castView(view, R.id.textViewAction, "field 'textViewAction'");
  }

  @Override public void unbind(T target) {
    target.relativeHolder = null;
    target.textViewAction = null;
  }
}
