/*
 * Binds the course-name text and its holder layout into an OverviewCourseViewHolder, and nulls
 * both in unbind. Each id must exist in source, and each view is cast to the field's widget type,
 * with the field name used in any failure message.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class OverviewCourseViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.OverviewCourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_courseName, "field 'textViewCourseName'");
    target.textViewCourseName = (TextView) finder.castView(view, R.id.textView_courseName, "field 'textViewCourseName'");
    view = finder.findRequiredView(source, R.id.linear_holder, "field 'linearHolder'");
    target.linearHolder = (LinearLayout) finder.castView(view, R.id.linear_holder, "field 'linearHolder'");
  }

  @Override public void unbind(T target) {
    target.textViewCourseName = null;
    target.linearHolder = null;
  }
}
