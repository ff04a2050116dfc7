/*
 * Binds AddCommentViewHolder's thumbnail and row fields to views by id; findRequiredView throws
 * when an id is absent, and unbind nulls both fields so the views are released.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class AddCommentViewHolder$$ViewBinder<T extends AddCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
    target.gthumb = finder.castView(view, R.id.gthumb, "field 'gthumb'");
    view = finder.findRequiredView(source, R.id.linear_holder, "field 'linearHolder'");
    target.linearHolder = finder.castView(view, R.id.linear_holder, "field 'linearHolder'");
  }

  @Override public void unbind(T target) {
    target.gthumb = null;
    target.linearHolder = null;
  }
}
