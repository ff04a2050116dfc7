/*
 * Copies the four sort radio views from the given source into the package-visible fields of a
 * DialogUserSort, and clears those fields again on unbind. The ButterKnife.bind call in
 * DialogUserSort.onCreateView reaches bind. Each lookup carries a description that names the
 * field, so a missing view or a view of the wrong type can be reported by name.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DialogUserSort$$ViewBinder<T extends in.mineto.learnaptandroid.views.DialogUserSort> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The Finder resolves the id against source, which is the inflated root view here.
    // findRequiredView fails instead of returning null, so the layout must contain every one of
    // these ids.
    view = (View) finder.findRequiredView(source, R.id.radio_first_name, "field 'radio_firstName'");
    target.radio_firstName = (RadioButton) finder.castView(view, R.id.radio_first_name, "field 'radio_firstName'");
    view = (View) finder.findRequiredView(source, R.id.radio_last_name, "field 'radio_lastName'");
    target.radio_lastName = (RadioButton) finder.castView(view, R.id.radio_last_name, "field 'radio_lastName'");
    view = (View) finder.findRequiredView(source, R.id.radio_point, "field 'radio_points'");
    target.radio_points = (RadioButton) finder.castView(view, R.id.radio_point, "field 'radio_points'");
    view = (View) finder.findRequiredView(source, R.id.radio_group_sort, "field 'radioGroup_sort'");
    target.radioGroup_sort = (RadioGroup) finder.castView(view, R.id.radio_group_sort, "field 'radioGroup_sort'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the references to the inflated views, so the fragment stops
    // holding them after unbind.
    target.radio_firstName = null;
    target.radio_lastName = null;
    target.radio_points = null;
    target.radioGroup_sort = null;
  }
}
