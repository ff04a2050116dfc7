/*
 * Connects the four views of one gallery thumbnail to its holder's fields. bind finds and casts
 * each view by id, failing on a missing one, and unbind clears them again.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ImageGalleryThumbViewHolder$$ViewBinder<T extends ImageGalleryThumbViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_thumb, "field 'imageView_thumb'");
    target.imageView_thumb = finder.castView(view, R.id.imageView_thumb, "field 'imageView_thumb'");
    view = finder.findRequiredView(source, R.id.relative_thumbHolder, "field 'relative_thumbHolder'");
    target.relative_thumbHolder = finder.castView(view, R.id.relative_thumbHolder, "field 'relative_thumbHolder'");
    view = finder.findRequiredView(source, R.id.textView_viewMore, "field 'textViewMore'");
    target.textViewMore = finder.castView(view, R.id.textView_viewMore, "field 'textViewMore'");
    // relative_viewMore is the overlay container that showMoreOverlay makes visible;
    // textView_viewMore inside it carries the count.
    view = finder.findRequiredView(source, R.id.relative_viewMore, "field 'relativeViewMore'");
    target.relativeViewMore = finder.castView(view, R.id.relative_viewMore, "field 'relativeViewMore'");
  }

  @Override
  public void unbind(T target) {
    // Must null every field bind set, so the thumbnail views are not kept after unbinding.
    target.imageView_thumb = null;
    target.relative_thumbHolder = null;
    target.textViewMore = null;
    target.relativeViewMore = null;
  }
}
