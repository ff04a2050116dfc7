/*
 * Fills the thumbnail image, its clickable holder and the number label of one minimap entry, and
 * clears them on unbind. Each lookup uses findRequiredView, which fails if the id is absent, then
 * castView to the field's type. The quoted name appears only in error messages. unbind nulls the
 * same three fields.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class MinimapThumbViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.MinimapThumbViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_thumb, "field 'imageView_thumb'");
    target.imageView_thumb = finder.castView(view, R.id.imageView_thumb, "field 'imageView_thumb'");
    view = finder.findRequiredView(source, R.id.relative_thumbHolder, "field 'relative_thumbHolder'");
    target.relative_thumbHolder = finder.castView(view, R.id.relative_thumbHolder, "field 'relative_thumbHolder'");
    view = finder.findRequiredView(source, R.id.textView_number, "field 'textViewNumber'");
    target.textViewNumber = finder.castView(view, R.id.textView_number, "field 'textViewNumber'");
  }

  @Override
  public void unbind(T target) {
    target.imageView_thumb = null;
    target.relative_thumbHolder = null;
    target.textViewNumber = null;
  }
}
