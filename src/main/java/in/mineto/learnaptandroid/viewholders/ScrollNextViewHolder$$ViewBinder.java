/*
 * Looks up the action label and the clickable holder layout of a ScrollNextViewHolder row by id,
 * and stores them in its fields. unbind resets both fields to null. Each view is required and is
 * cast to its field's type, with the quoted field name used in failure messages.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ScrollNextViewHolder$$ViewBinder<T extends ScrollNextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_action, "field 'textViewAction'");
    target.textViewAction = finder.castView(view, R.id.textView_action, "field 'textViewAction'");
    view = finder.findRequiredView(source, R.id.relative_holder, "field 'relativeHolder'");
    target.relativeHolder = finder.castView(view, R.id.relative_holder, "field 'relativeHolder'");
  }

  @Override public void unbind(T target) {
    target.textViewAction = null;
    target.relativeHolder = null;
  }
}
