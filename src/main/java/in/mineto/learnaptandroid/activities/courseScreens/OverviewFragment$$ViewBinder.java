/*
 * Binds the fragment's relativeCRS field to the RelativeLayout with id
 * relative_common_recycler_holder inside the given source view, failing when that view is absent
 * or of another type, and clears the field again on unbind.
 */
package in.mineto.learnaptandroid.activities.courseScreens;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class OverviewFragment$$ViewBinder<T extends OverviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relativeCRS'");
    target.relativeCRS = (RelativeLayout) finder.castView(view, R.id.relative_common_recycler_holder, "field 'relativeCRS'");
  }

  @Override public void unbind(T target) {
    target.relativeCRS = null;
  }
}
