/*
 * Looks up the five views of an index row in the given source and stores them in the fields of an
 * IndexNormalItem; unbind clears them. The IndexNormalItem constructor triggers bind through
 * ButterKnife.bind. Every lookup is required, so a layout that lacks any of these ids fails right
 * there, with the field name in the message.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class IndexNormalItem$$ViewBinder<T extends in.mineto.learnaptandroid.views.IndexNormalItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relative_drawerItemHolder, "field 'relative_itemHolder'");
    target.relative_itemHolder = (RelativeLayout) finder.castView(view, R.id.relative_drawerItemHolder, "field 'relative_itemHolder'");
    view = (View) finder.findRequiredView(source, R.id.imageView_thumb, "field 'imageView_thumb'");
    target.imageView_thumb = (ImageView) finder.castView(view, R.id.imageView_thumb, "field 'imageView_thumb'");
    view = (View) finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = (TextView) finder.castView(view, R.id.textView_title, "field 'textView_title'");
    // divider is stored as a plain View, so it needs no castView step, unlike the typed fields
    // around it.
    view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = (View) finder.findRequiredView(source, R.id.imageFavourite, "field 'imageViewFav'");
    target.imageViewFav = (ImageView) finder.castView(view, R.id.imageFavourite, "field 'imageViewFav'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every getter on the item returns null until the item is bound again.
    target.relative_itemHolder = null;
    target.imageView_thumb = null;
    target.textView_title = null;
    target.divider = null;
    target.imageViewFav = null;
  }
}
