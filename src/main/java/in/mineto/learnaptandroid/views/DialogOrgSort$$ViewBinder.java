/*
 * Binds the three sort radio buttons and their group from the sort dialog's layout into the
 * dialog's fields, and clears them on unbind. bind must run after inflation. Each view is
 * required, so a missing id fails at bind time.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DialogOrgSort$$ViewBinder<T extends DialogOrgSort> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_name, "field 'radio_name'");
    target.radio_name = finder.castView(view, R.id.radio_name, "field 'radio_name'");
    view = finder.findRequiredView(source, R.id.radio_student, "field 'radio_most_student'");
    target.radio_most_student = finder.castView(view, R.id.radio_student, "field 'radio_most_student'");
    view = finder.findRequiredView(source, R.id.radio_point, "field 'radio_points'");
    target.radio_points = finder.castView(view, R.id.radio_point, "field 'radio_points'");
    // The group is bound as well as its buttons, because the dialog listens for changes on the
    // group.
    view = finder.findRequiredView(source, R.id.radio_group_sort, "field 'radioGroup_sort'");
    target.radioGroup_sort = finder.castView(view, R.id.radio_group_sort, "field 'radioGroup_sort'");
  }

  /**
   * Drops the view references once the dialog's view is gone.
   */
  @Override public void unbind(T target) {
    target.radio_name = null;
    target.radio_most_student = null;
    target.radio_points = null;
    target.radioGroup_sort = null;
  }
}
