/*
 * Binds EducatorFragment's views: bind looks up the required R.id.fab view in the source, casts it
 * to FloatingActionButton and stores it in target.fab, and unbind sets that field back to null.
 */
package in.mineto.learnaptandroid.profileScreens;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class EducatorFragment$$ViewBinder<T extends EducatorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
  }

  @Override
  public void unbind(T target) {
    target.fab = null;
  }
}
