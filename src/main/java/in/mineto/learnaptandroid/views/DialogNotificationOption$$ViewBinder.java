/*
 * Looks up the seven views of the notification options dialog inside an inflated layout and stores
 * each one in the matching field of the dialog, then clears those fields again on unbind. bind
 * must run after the layout exists. Each lookup is required, so an id missing from the layout
 * makes ButterKnife fail at bind time rather than leave a null field.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DialogNotificationOption$$ViewBinder<T extends DialogNotificationOption> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_optionRead, "field 'linear_optionRead'");
    target.linear_optionRead = finder.castView(view, R.id.linear_optionRead, "field 'linear_optionRead'");
    // The layout id and the field name differ here (linear_optionVisitItem goes into
    // linear_visitItem). The quoted text names the field and appears only in the error message.
    view = finder.findRequiredView(source, R.id.linear_optionVisitItem, "field 'linear_visitItem'");
    target.linear_visitItem = finder.castView(view, R.id.linear_optionVisitItem, "field 'linear_visitItem'");
    view = finder.findRequiredView(source, R.id.linear_optionOpenProfile, "field 'linear_openProfile'");
    target.linear_openProfile = finder.castView(view, R.id.linear_optionOpenProfile, "field 'linear_openProfile'");
    view = finder.findRequiredView(source, R.id.linear_optionDelete, "field 'linear_delete'");
    target.linear_delete = finder.castView(view, R.id.linear_optionDelete, "field 'linear_delete'");
    view = finder.findRequiredView(source, R.id.imageView_iconRead, "field 'imageView_iconRead'");
    target.imageView_iconRead = finder.castView(view, R.id.imageView_iconRead, "field 'imageView_iconRead'");
    view = finder.findRequiredView(source, R.id.textView_read, "field 'textViewRead'");
    target.textViewRead = finder.castView(view, R.id.textView_read, "field 'textViewRead'");
    view = finder.findRequiredView(source, R.id.textView_openProfile, "field 'textView_profile'");
    target.textView_profile = finder.castView(view, R.id.textView_openProfile, "field 'textView_profile'");
  }

  /**
   * Nulls every bound field so the dialog keeps no references to views it no longer owns. Any code
   * that runs after this must not touch these fields.
   */
  @Override public void unbind(T target) {
    target.linear_optionRead = null;
    target.linear_visitItem = null;
    target.linear_openProfile = null;
    target.linear_delete = null;
    target.imageView_iconRead = null;
    target.textViewRead = null;
    target.textView_profile = null;
  }
}
