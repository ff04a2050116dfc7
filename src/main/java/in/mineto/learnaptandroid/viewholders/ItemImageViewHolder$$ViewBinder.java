/*
 * Connects the fields of ItemImageViewHolder to the header holder, card, thumbnail, progress bar
 * and thumbnail overlay of the item layout, and clears them on unbind. Each view is fetched as a
 * required view and cast to its field's type. The quoted string names the field when one is
 * missing.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemImageViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.ItemImageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * relativeItemHeaderHolder must be filled here before the holder's constructor passes it to
   * ItemHeader.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    target.relativeItemHeaderHolder = finder.castView(view, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    // The id cardView_item fills the field cardView, and imageView_image_thumb fills
    // imageView_thumb.
    view = finder.findRequiredView(source, R.id.cardView_item, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView_item, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.imageView_image_thumb, "field 'imageView_thumb'");
    target.imageView_thumb = finder.castView(view, R.id.imageView_image_thumb, "field 'imageView_thumb'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_thumb_overlay, "field 'relative_thumbOverlay'");
    target.relative_thumbOverlay = finder.castView(view, R.id.relative_thumb_overlay, "field 'relative_thumbOverlay'");
  }

  /**
   * This nulls only these five fields. The helper objects the holder creates are left as they are.
   */
  @Override public void unbind(T target) {
    target.relativeItemHeaderHolder = null;
    target.cardView = null;
    target.imageView_thumb = null;
    target.progressBar = null;
    target.relative_thumbOverlay = null;
  }
}
