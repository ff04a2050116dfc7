/*
 * Connects the five annotated views of an ItemVideoViewHolder: the header container, card,
 * thumbnail image, progress bar and thumbnail overlay. Each required id is found in the source and
 * cast to its field's type, and unbind nulls the same five fields.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemVideoViewHolder$$ViewBinder<T extends ItemVideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    target.relativeItemHeaderHolder = finder.castView(view, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    // Layout ids and field names differ here. cardView_item feeds cardView, and
    // imageView_image_thumb feeds imageView_thumb.
    view = finder.findRequiredView(source, R.id.cardView_item, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView_item, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.imageView_image_thumb, "field 'imageView_thumb'");
    target.imageView_thumb = finder.castView(view, R.id.imageView_image_thumb, "field 'imageView_thumb'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // relative_video_thumb_overlay feeds relative_thumbOverlay, the view the holder later makes
    // clickable to start the video.
    view = finder.findRequiredView(source, R.id.relative_video_thumb_overlay, "field 'relative_thumbOverlay'");
    target.relative_thumbOverlay = finder.castView(view, R.id.relative_video_thumb_overlay, "field 'relative_thumbOverlay'");
  }

  /**
   * Clears exactly the five fields that bind set, so no view of the row stays referenced.
   */
  @Override public void unbind(T target) {
    target.relativeItemHeaderHolder = null;
    target.cardView = null;
    target.imageView_thumb = null;
    target.progressBar = null;
    target.relative_thumbOverlay = null;
  }
}
