/*
 * Binds fourteen views of the no-results layout into NoSearchResultViewHolder's fields and clears
 * them on unbind. The views come in groups: the acknowledgement row and its text, the container of
 * suggestions to search other types, and one row with a header text for each of lessons, users,
 * courses, organizations and categories. The last is the try-another-query row. Each view is found
 * with findRequiredView, which fails when the id is missing from the inflated layout, then cast
 * with castView to its field's type. The quoted field name only feeds the error message.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class NoSearchResultViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.NoSearchResultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_no_result_ack, "field 'linearNoResultAck'");
    target.linearNoResultAck = finder.castView(view, R.id.linear_no_result_ack, "field 'linearNoResultAck'");
    view = finder.findRequiredView(source, R.id.textView_ack, "field 'textViewAck'");
    target.textViewAck = finder.castView(view, R.id.textView_ack, "field 'textViewAck'");
    view = finder.findRequiredView(source, R.id.linear_optional_search_in, "field 'linearOptionalSearchIn'");
    target.linearOptionalSearchIn = finder.castView(view, R.id.linear_optional_search_in, "field 'linearOptionalSearchIn'");
    // Each result type has a row container and a header text; NoSearchResultViewHolder sets the
    // row's visibility and the header's text together for each type.
    view = finder.findRequiredView(source, R.id.linear_lessons, "field 'linearLessons'");
    target.linearLessons = finder.castView(view, R.id.linear_lessons, "field 'linearLessons'");
    view = finder.findRequiredView(source, R.id.textView_lessons_header, "field 'textViewLessonsHeader'");
    target.textViewLessonsHeader = finder.castView(view, R.id.textView_lessons_header, "field 'textViewLessonsHeader'");
    view = finder.findRequiredView(source, R.id.linear_users, "field 'linearUsers'");
    target.linearUsers = finder.castView(view, R.id.linear_users, "field 'linearUsers'");
    view = finder.findRequiredView(source, R.id.textView_users_header, "field 'textViewUsersHeader'");
    target.textViewUsersHeader = finder.castView(view, R.id.textView_users_header, "field 'textViewUsersHeader'");
    view = finder.findRequiredView(source, R.id.linear_courses, "field 'linearCourses'");
    target.linearCourses = finder.castView(view, R.id.linear_courses, "field 'linearCourses'");
    view = finder.findRequiredView(source, R.id.textView_courses_header, "field 'textViewCoursesHeader'");
    target.textViewCoursesHeader = finder.castView(view, R.id.textView_courses_header, "field 'textViewCoursesHeader'");
    view = finder.findRequiredView(source, R.id.linear_organizations, "field 'linearOrganizations'");
    target.linearOrganizations = finder.castView(view, R.id.linear_organizations, "field 'linearOrganizations'");
    view = finder.findRequiredView(source, R.id.textView_organizations_header, "field 'textViewOrganizationsHeader'");
    target.textViewOrganizationsHeader = finder.castView(view, R.id.textView_organizations_header, "field 'textViewOrganizationsHeader'");
    view = finder.findRequiredView(source, R.id.linear_categories, "field 'linearCategories'");
    target.linearCategories = finder.castView(view, R.id.linear_categories, "field 'linearCategories'");
    view = finder.findRequiredView(source, R.id.textView_categories_header, "field 'textViewCategoriesHeader'");
    target.textViewCategoriesHeader = finder.castView(view, R.id.textView_categories_header, "field 'textViewCategoriesHeader'");
    // Here the id differs from the field name; the message uses the field name.
    view = finder.findRequiredView(source, R.id.linearTryOtherQuery, "field 'linearLayoutTryOtherQuery'");
    target.linearLayoutTryOtherQuery = finder.castView(view, R.id.linearTryOtherQuery, "field 'linearLayoutTryOtherQuery'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here match the fields filled in bind one for one, so a field added to one
    // method must also be added to the other.
    target.linearNoResultAck = null;
    target.textViewAck = null;
    target.linearOptionalSearchIn = null;
    target.linearLessons = null;
    target.textViewLessonsHeader = null;
    target.linearUsers = null;
    target.textViewUsersHeader = null;
    target.linearCourses = null;
    target.textViewCoursesHeader = null;
    target.linearOrganizations = null;
    target.textViewOrganizationsHeader = null;
    target.linearCategories = null;
    target.textViewCategoriesHeader = null;
    target.linearLayoutTryOtherQuery = null;
  }
}
