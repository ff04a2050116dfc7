/*
 * Copies three views from the item layout into LessonsCoursesScrollerViewHolder's fields and
 * clears them again. In bind, findRequiredView fails when an id is missing from the layout, and
 * castView converts each view to its field's type. The quoted field name is used only in the error
 * message.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LessonsCoursesScrollerViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.LessonsCoursesScrollerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_course_holder, "field 'linearHolder'");
    target.linearHolder = finder.castView(view, R.id.linear_course_holder, "field 'linearHolder'");
    view = finder.findRequiredView(source, R.id.cardTitleHolder, "field 'cardTitleHolder'");
    target.cardTitleHolder = finder.castView(view, R.id.cardTitleHolder, "field 'cardTitleHolder'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the holder no longer refers to the views once it is unbound.
    target.linearHolder = null;
    target.cardTitleHolder = null;
    target.recyclerView = null;
  }
}
