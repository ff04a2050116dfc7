/*
 * Looks up the eight views of an index section header in the given source and stores them in the
 * fields of an IndexSectionItem; unbind nulls them. The IndexSectionItem constructor reaches bind
 * through ButterKnife.bind. Every lookup is required, and each one passes the field name, so a
 * missing id or a wrong view type is reported against that field.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class IndexSectionItem$$ViewBinder<T extends in.mineto.learnaptandroid.views.IndexSectionItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view_typeIndicator and divider are stored as plain Views. Every other field is cast to its
    // widget type, and castView reports the field name if the layout holds a different type.
    view = (View) finder.findRequiredView(source, R.id.view_typeIndicator, "field 'view_typeIndicator'");
    target.view_typeIndicator = view;
    view = (View) finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = (TextView) finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = (View) finder.findRequiredView(source, R.id.textView_subTitle, "field 'textView_subTitle'");
    target.textView_subTitle = (TextView) finder.castView(view, R.id.textView_subTitle, "field 'textView_subTitle'");
    view = (View) finder.findRequiredView(source, R.id.imageView_expand_more, "field 'imageView_expandMore'");
    target.imageView_expandMore = (ImageView) finder.castView(view, R.id.imageView_expand_more, "field 'imageView_expandMore'");
    view = (View) finder.findRequiredView(source, R.id.imageView_expand_less, "field 'imageView_expandLess'");
    target.imageView_expandLess = (ImageView) finder.castView(view, R.id.imageView_expand_less, "field 'imageView_expandLess'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The layout id relative_drawerSectionHolder fills the field relative_holder. Because the two
    // names differ, renaming the id means updating both this line and the matching @Bind.
    view = (View) finder.findRequiredView(source, R.id.relative_drawerSectionHolder, "field 'relative_holder'");
    target.relative_holder = (RelativeLayout) finder.castView(view, R.id.relative_drawerSectionHolder, "field 'relative_holder'");
    view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override
  public void unbind(T target) {
    // After unbind, attachSection and setIndicator would dereference these null fields, so the
    // item must be bound again before reuse.
    target.view_typeIndicator = null;
    target.textView_title = null;
    target.textView_subTitle = null;
    target.imageView_expandMore = null;
    target.imageView_expandLess = null;
    target.progressBar = null;
    target.relative_holder = null;
    target.divider = null;
  }
}
