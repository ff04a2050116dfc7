/*
 * Binds and releases the three views of a UserHScrollingThumbViewHolder. bind finds each required
 * id in source, casts it to LinearLayout, GThumb or TextView, and stores it on the target. It
 * fails with the quoted field name when an id is missing or mistyped. unbind nulls the same three
 * fields.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class UserHScrollingThumbViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.UserHScrollingThumbViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.linearHolder, "field 'linearHolder'");
    target.linearHolder = (LinearLayout) finder.castView(view, R.id.linearHolder, "field 'linearHolder'");
    // The layout id gthumb fills the field gThumb; they differ only in case.
    view = (View) finder.findRequiredView(source, R.id.gthumb, "field 'gThumb'");
    target.gThumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gThumb'");
    view = (View) finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = (TextView) finder.castView(view, R.id.textViewName, "field 'textViewName'");
  }

  @Override public void unbind(T target) {
    target.linearHolder = null;
    target.gThumb = null;
    target.textViewName = null;
  }
}
