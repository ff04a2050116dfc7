/*
 * Fills the fragment's relativeCRS field from the inflated view tree when ButterKnife.bind runs,
 * and clears it on unbind. The view is looked up as a required view and cast to RelativeLayout.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LessonOverviewFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonOverviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relativeCRS'");
    target.relativeCRS = (RelativeLayout) finder.castView(view, R.id.relative_common_recycler_holder, "field 'relativeCRS'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view reference so this target no longer holds the released layout.
    target.relativeCRS = null;
  }
}
