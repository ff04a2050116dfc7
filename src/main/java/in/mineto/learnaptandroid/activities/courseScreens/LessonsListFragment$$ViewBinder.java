/*
 * ButterKnife view binder for LessonsListFragment. bind finds the update holder layout and the
 * nested scroll view by id in the given source, casts them and assigns them to the fragment's
 * fields. unbind clears those two fields.
 */
package in.mineto.learnaptandroid.activities.courseScreens;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LessonsListFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.courseScreens.LessonsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain both ids.
    view = (View) finder.findRequiredView(source, R.id.linearUpdateHolder, "field 'linearLayoutUpdate'");
    target.linearLayoutUpdate = (LinearLayout) finder.castView(view, R.id.linearUpdateHolder, "field 'linearLayoutUpdate'");
    view = (View) finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = (NestedScrollView) finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
  }

  /**
   * Dropping both references lets the views be released while the fragment lives on.
   */
  @Override public void unbind(T target) {
    target.linearLayoutUpdate = null;
    target.nestedScrollView = null;
  }
}
