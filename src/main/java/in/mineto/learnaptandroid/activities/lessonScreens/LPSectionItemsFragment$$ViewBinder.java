/*
 * Binds the four views that the section-items fragment declares with @Bind from its inflated
 * layout into that fragment's fields, and clears them again. The fragment calls bind through
 * ButterKnife in onCreateView and unbind in onDestroyView.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LPSectionItemsFragment$$ViewBinder<T extends LPSectionItemsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent from the
    // layout, so every id here must exist in fragment_lpsection_items.
    view = finder.findRequiredView(source, R.id.viewPager_items, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager_items, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.linear_progressHolder, "field 'linear_progressHolder'");
    target.linear_progressHolder = finder.castView(view, R.id.linear_progressHolder, "field 'linear_progressHolder'");
    view = finder.findRequiredView(source, R.id.linear_progressBack, "field 'linear_progressBack'");
    target.linear_progressBack = finder.castView(view, R.id.linear_progressBack, "field 'linear_progressBack'");
    view = finder.findRequiredView(source, R.id.linear_progressCurrent, "field 'linear_progressCurrent'");
    target.linear_progressCurrent = finder.castView(view, R.id.linear_progressCurrent, "field 'linear_progressCurrent'");
  }

  /**
   * Nulling the fields lets the fragment drop its references to the views of a layout that has
   * been torn down.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.linear_progressHolder = null;
    target.linear_progressBack = null;
    target.linear_progressCurrent = null;
  }
}
