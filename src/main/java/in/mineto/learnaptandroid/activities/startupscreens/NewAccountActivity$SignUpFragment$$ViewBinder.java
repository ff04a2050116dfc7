/*
 * Connects each view field of the sign-up fragment to its view in an inflated layout, and later
 * releases those references. bind looks up each layout id in the source through the finder and
 * casts the view to the field's declared type. unbind sets the same seventeen fields back to null.
 * bind has to run after the layout is inflated and before any field is read, because until then
 * every field is null.
 */
package in.mineto.learnaptandroid.activities.startupscreens;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;

import in.mineto.learnaptandroid.R;

public class NewAccountActivity$SignUpFragment$$ViewBinder<T extends NewAccountActivity.SignUpFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field uses the same two steps: findRequiredView locates the id inside source, and
   * castView converts the view to the field's type. The quoted string names the field in the
   * exception ButterKnife throws when a required view is missing, so a layout without one of these
   * ids fails here instead of later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_firstName, "field 'tl_firstName'");
    target.tl_firstName = finder.castView(view, R.id.tl_firstName, "field 'tl_firstName'");
    view = finder.findRequiredView(source, R.id.tl_lastName, "field 'tl_lastName'");
    target.tl_lastName = finder.castView(view, R.id.tl_lastName, "field 'tl_lastName'");
    view = finder.findRequiredView(source, R.id.tl_userName, "field 'tl_userName'");
    target.tl_userName = finder.castView(view, R.id.tl_userName, "field 'tl_userName'");
    view = finder.findRequiredView(source, R.id.tl_email, "field 'tl_email'");
    target.tl_email = finder.castView(view, R.id.tl_email, "field 'tl_email'");
    view = finder.findRequiredView(source, R.id.tl_phone, "field 'tl_phone'");
    target.tl_phone = finder.castView(view, R.id.tl_phone, "field 'tl_phone'");
    view = finder.findRequiredView(source, R.id.tl_password, "field 'tl_password'");
    target.tl_password = finder.castView(view, R.id.tl_password, "field 'tl_password'");
    view = finder.findRequiredView(source, R.id.editText_firstName, "field 'editText_firstName'");
    target.editText_firstName = finder.castView(view, R.id.editText_firstName, "field 'editText_firstName'");
    view = finder.findRequiredView(source, R.id.editText_lastName, "field 'editText_lastName'");
    target.editText_lastName = finder.castView(view, R.id.editText_lastName, "field 'editText_lastName'");
    view = finder.findRequiredView(source, R.id.editText_userName, "field 'editText_userName'");
    target.editText_userName = finder.castView(view, R.id.editText_userName, "field 'editText_userName'");
    view = finder.findRequiredView(source, R.id.editText_email, "field 'editText_email'");
    target.editText_email = finder.castView(view, R.id.editText_email, "field 'editText_email'");
    view = finder.findRequiredView(source, R.id.editText_phone, "field 'editText_phone'");
    target.editText_phone = finder.castView(view, R.id.editText_phone, "field 'editText_phone'");
    view = finder.findRequiredView(source, R.id.editText_password, "field 'editText_password'");
    target.editText_password = finder.castView(view, R.id.editText_password, "field 'editText_password'");
    // The layout id is relative_countryCodeHolder but the field is relative_countryHolder, so the
    // error label names the field rather than the id.
    view = finder.findRequiredView(source, R.id.relative_countryCodeHolder, "field 'relative_countryHolder'");
    target.relative_countryHolder = finder.castView(view, R.id.relative_countryCodeHolder, "field 'relative_countryHolder'");
    view = finder.findRequiredView(source, R.id.textView_signup, "field 'textView_signUp'");
    target.textView_signUp = finder.castView(view, R.id.textView_signup, "field 'textView_signUp'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.imageView_button_up, "field 'imageView_buttonUp'");
    target.imageView_buttonUp = finder.castView(view, R.id.imageView_button_up, "field 'imageView_buttonUp'");
    // The phone field bound above is later registered with this picker, so both must exist in the
    // same layout.
    view = finder.findRequiredView(source, R.id.ccp, "field 'ccp'");
    target.ccp = finder.castView(view, R.id.ccp, "field 'ccp'");
  }

  /**
   * Clears exactly the fields that bind assigns. Any field added to bind needs a matching line
   * here, or the fragment keeps a reference to a view from a layout that has been discarded.
   */
  @Override public void unbind(T target) {
    target.tl_firstName = null;
    target.tl_lastName = null;
    target.tl_userName = null;
    target.tl_email = null;
    target.tl_phone = null;
    target.tl_password = null;
    target.editText_firstName = null;
    target.editText_lastName = null;
    target.editText_userName = null;
    target.editText_email = null;
    target.editText_phone = null;
    target.editText_password = null;
    target.relative_countryHolder = null;
    target.textView_signUp = null;
    target.progressBar = null;
    target.imageView_buttonUp = null;
    target.ccp = null;
  }
}
