/*
 * Connects the five tappable sections of a SearchInPartViewHolder row to its fields: lessons,
 * courses, categories, users and organizations. Each required view is found by id and cast to
 * LinearLayout, and each quoted field name labels its binding in the error for a missing or
 * mistyped view. unbind sets all five fields back to null, so the holder must be bound again
 * before they are used.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class SearchInPartViewHolder$$ViewBinder<T extends SearchInPartViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_lessons, "field 'linearLessons'");
    target.linearLessons = finder.castView(view, R.id.linear_lessons, "field 'linearLessons'");
    view = finder.findRequiredView(source, R.id.linear_courses, "field 'linearCourses'");
    target.linearCourses = finder.castView(view, R.id.linear_courses, "field 'linearCourses'");
    view = finder.findRequiredView(source, R.id.linear_categories, "field 'linearCategories'");
    target.linearCategories = finder.castView(view, R.id.linear_categories, "field 'linearCategories'");
    view = finder.findRequiredView(source, R.id.linear_users, "field 'linearUsers'");
    target.linearUsers = finder.castView(view, R.id.linear_users, "field 'linearUsers'");
    view = finder.findRequiredView(source, R.id.linear_organizations, "field 'linearOrganizations'");
    target.linearOrganizations = finder.castView(view, R.id.linear_organizations, "field 'linearOrganizations'");
  }

  @Override public void unbind(T target) {
    target.linearLessons = null;
    target.linearCourses = null;
    target.linearCategories = null;
    target.linearUsers = null;
    target.linearOrganizations = null;
  }
}
