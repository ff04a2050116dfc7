/*
 * Connects each field of IndexNormalItemViewHolder to the view with the matching resource id in
 * the row layout, and clears those fields again on unbind. bind looks up every id through the
 * finder as a required view, then casts it to the field's declared type. The quoted string only
 * names the field, so the finder can report which field failed when a view is missing. unbind
 * nulls the same nine fields, so the holder no longer refers to the views.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class IndexNormalItemViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.IndexNormalItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter. The target's fields are package-private, so this class,
   * which sits in the same package, can assign them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ here: relative_drawerItemHolder fills relative_itemHolder.
    // The description string always uses the field name.
    view = finder.findRequiredView(source, R.id.relative_drawerItemHolder, "field 'relative_itemHolder'");
    target.relative_itemHolder = finder.castView(view, R.id.relative_drawerItemHolder, "field 'relative_itemHolder'");
    view = finder.findRequiredView(source, R.id.imageView_thumb, "field 'imageView_thumb'");
    target.imageView_thumb = finder.castView(view, R.id.imageView_thumb, "field 'imageView_thumb'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
    // divider and the two connectors are declared as plain View, so they are assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.imageView_completion, "field 'imageView_completion'");
    target.imageView_completion = finder.castView(view, R.id.imageView_completion, "field 'imageView_completion'");
    view = finder.findRequiredView(source, R.id.imageView_completion_bg, "field 'imageView_completionBG'");
    target.imageView_completionBG = finder.castView(view, R.id.imageView_completion_bg, "field 'imageView_completionBG'");
    view = finder.findRequiredView(source, R.id.view_connectorTop, "field 'view_connectorTop'");
    target.view_connectorTop = view;
    view = finder.findRequiredView(source, R.id.view_connectorBottom, "field 'view_connectorBottom'");
    target.view_connectorBottom = view;
    view = finder.findRequiredView(source, R.id.imageFavourite, "field 'imageViewFav'");
    target.imageViewFav = finder.castView(view, R.id.imageFavourite, "field 'imageViewFav'");
  }

  /**
   * Clears every field set in bind. Calling attachIWItem after this would fail on the null fields.
   */
  @Override public void unbind(T target) {
    target.relative_itemHolder = null;
    target.imageView_thumb = null;
    target.textView_title = null;
    target.divider = null;
    target.imageView_completion = null;
    target.imageView_completionBG = null;
    target.view_connectorTop = null;
    target.view_connectorBottom = null;
    target.imageViewFav = null;
  }
}
