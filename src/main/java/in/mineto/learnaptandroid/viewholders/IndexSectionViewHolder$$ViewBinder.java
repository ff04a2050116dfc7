/*
 * Connects each field of IndexSectionViewHolder to the view with the matching id in the section
 * header layout, and clears the fields on unbind. bind fetches every id as a required view and
 * casts it to the field's type. The quoted description lets the finder name the failing field when
 * a view is absent. unbind nulls the ten fields that bind assigned.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class IndexSectionViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.IndexSectionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Several ids differ from their field names, for example imageView_expand_more feeds
   * imageView_expandMore. Changing either side means updating both the id and the string here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view_typeIndicator and divider are declared as plain View, so the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_typeIndicator, "field 'view_typeIndicator'");
    target.view_typeIndicator = view;
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.textView_subTitle, "field 'textView_subTitle'");
    target.textView_subTitle = finder.castView(view, R.id.textView_subTitle, "field 'textView_subTitle'");
    view = finder.findRequiredView(source, R.id.imageView_expand_more, "field 'imageView_expandMore'");
    target.imageView_expandMore = finder.castView(view, R.id.imageView_expand_more, "field 'imageView_expandMore'");
    view = finder.findRequiredView(source, R.id.imageView_expand_less, "field 'imageView_expandLess'");
    target.imageView_expandLess = finder.castView(view, R.id.imageView_expand_less, "field 'imageView_expandLess'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The holder's click target for the whole row is the relative_drawerSectionHolder layout.
    view = finder.findRequiredView(source, R.id.relative_drawerSectionHolder, "field 'relative_holder'");
    target.relative_holder = finder.castView(view, R.id.relative_drawerSectionHolder, "field 'relative_holder'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.imageView_completion, "field 'imageView_completion'");
    target.imageView_completion = finder.castView(view, R.id.imageView_completion, "field 'imageView_completion'");
    // relative_actionSpace is the separate area that the section holder uses for expand and
    // collapse clicks.
    view = finder.findRequiredView(source, R.id.relative_actionSpace, "field 'relativeActionSpace'");
    target.relativeActionSpace = finder.castView(view, R.id.relative_actionSpace, "field 'relativeActionSpace'");
  }

  /**
   * After this the holder cannot run attachSection, because every bound field is null.
   */
  @Override public void unbind(T target) {
    target.view_typeIndicator = null;
    target.textView_title = null;
    target.textView_subTitle = null;
    target.imageView_expandMore = null;
    target.imageView_expandLess = null;
    target.progressBar = null;
    target.relative_holder = null;
    target.divider = null;
    target.imageView_completion = null;
    target.relativeActionSpace = null;
  }
}
