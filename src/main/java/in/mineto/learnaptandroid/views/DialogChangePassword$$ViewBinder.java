/*
 * Assigns the change-password dialog's three input layouts, three edit texts and two buttons by
 * looking each id up in the inflated root view, and nulls them all on unbind. DialogChangePassword
 * calls ButterKnife.bind in onCreateView, so these fields are set before onViewCreated attaches
 * listeners.
 */
package in.mineto.learnaptandroid.views;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DialogChangePassword$$ViewBinder<T extends DialogChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The TextInputLayout fields are where the dialog shows error messages; the AppCompatEditText
    // fields below hold the typed text. Each lookup fails at bind time if the layout lacks the id
    // or the view has another type.
    view = finder.findRequiredView(source, R.id.tl_currentPassword, "field 'tl_currentPassword'");
    target.tl_currentPassword = finder.castView(view, R.id.tl_currentPassword, "field 'tl_currentPassword'");
    view = finder.findRequiredView(source, R.id.tl_newPassword, "field 'tl_newPassword'");
    target.tl_newPassword = finder.castView(view, R.id.tl_newPassword, "field 'tl_newPassword'");
    view = finder.findRequiredView(source, R.id.tl_confirmNewPassword, "field 'tl_confirmNewPassword'");
    target.tl_confirmNewPassword = finder.castView(view, R.id.tl_confirmNewPassword, "field 'tl_confirmNewPassword'");
    view = finder.findRequiredView(source, R.id.editText_currentPassword, "field 'editText_currentPassword'");
    target.editText_currentPassword = finder.castView(view, R.id.editText_currentPassword, "field 'editText_currentPassword'");
    view = finder.findRequiredView(source, R.id.editText_newPassword, "field 'editText_newPassword'");
    target.editText_newPassword = finder.castView(view, R.id.editText_newPassword, "field 'editText_newPassword'");
    view = finder.findRequiredView(source, R.id.editText_confirmNewPassword, "field 'editText_confirmNewPassword'");
    target.editText_confirmNewPassword = finder.castView(view, R.id.editText_confirmNewPassword, "field 'editText_confirmNewPassword'");
    view = finder.findRequiredView(source, R.id.button_dismiss, "field 'button_dismiss'");
    target.button_dismiss = finder.castView(view, R.id.button_dismiss, "field 'button_dismiss'");
    // The label quotes the field name button_changepassword while the id is spelled
    // button_changePassword; only the id affects the lookup.
    view = finder.findRequiredView(source, R.id.button_changePassword, "field 'button_changepassword'");
    target.button_changepassword = finder.castView(view, R.id.button_changePassword, "field 'button_changepassword'");
  }

  /**
   * Clears all eight references so the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tl_currentPassword = null;
    target.tl_newPassword = null;
    target.tl_confirmNewPassword = null;
    target.editText_currentPassword = null;
    target.editText_newPassword = null;
    target.editText_confirmNewPassword = null;
    target.button_dismiss = null;
    target.button_changepassword = null;
  }
}
