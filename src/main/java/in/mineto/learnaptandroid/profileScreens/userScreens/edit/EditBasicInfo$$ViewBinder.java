/*
 * Connects the view fields of EditBasicInfo to its inflated layout. bind looks up each of nineteen
 * views by resource id inside the given source and stores it, cast to the field's declared type,
 * on the target. unbind sets those same nineteen fields back to null. EditBasicInfo.onCreateView
 * reaches bind through ButterKnife.bind(this, rootView), so the fields are filled before
 * onViewCreated uses them. bind and unbind must list the same fields, or a field keeps pointing at
 * a view from a layout that is gone.
 */
package in.mineto.learnaptandroid.profileScreens.userScreens.edit;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;

import in.mineto.learnaptandroid.R;

/**
 * The type parameter lets the same binder serve EditBasicInfo or any subclass, since only the
 * annotated fields inherited from EditBasicInfo are written.
 */
public class EditBasicInfo$$ViewBinder<T extends EditBasicInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id in source, and castView
   * converts it to the field's type. The quoted text names the field in the error ButterKnife
   * raises when the id is missing or the cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not accept a missing view, so a layout without this id makes binding
    // fail here instead of leaving a null field behind.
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
    // The layout id tl_short_desc and the field tl_shortDescription have different names, so the
    // id and the field must be renamed separately.
    view = finder.findRequiredView(source, R.id.tl_short_desc, "field 'tl_shortDescription'");
    target.tl_shortDescription = finder.castView(view, R.id.tl_short_desc, "field 'tl_shortDescription'");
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
    view = finder.findRequiredView(source, R.id.editText_short_desc, "field 'editText_shortDescription'");
    target.editText_shortDescription = finder.castView(view, R.id.editText_short_desc, "field 'editText_shortDescription'");
    view = finder.findRequiredView(source, R.id.textView_update, "field 'textView_update'");
    target.textView_update = finder.castView(view, R.id.textView_update, "field 'textView_update'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.imageView_profilePic, "field 'imageView_profilePic'");
    target.imageView_profilePic = finder.castView(view, R.id.imageView_profilePic, "field 'imageView_profilePic'");
    view = finder.findRequiredView(source, R.id.imageView_profilePic_temp, "field 'imageView_profilePic_temp'");
    target.imageView_profilePic_temp = finder.castView(view, R.id.imageView_profilePic_temp, "field 'imageView_profilePic_temp'");
    view = finder.findRequiredView(source, R.id.progressbar_image, "field 'progressBar_image'");
    target.progressBar_image = finder.castView(view, R.id.progressbar_image, "field 'progressBar_image'");
    view = finder.findRequiredView(source, R.id.textView_changePassword, "field 'textView_changePassword'");
    target.textView_changePassword = finder.castView(view, R.id.textView_changePassword, "field 'textView_changePassword'");
    // The picker is bound last but is already set when onViewCreated links it to editText_phone,
    // because bind finishes before onCreateView returns.
    view = finder.findRequiredView(source, R.id.ccp, "field 'ccp'");
    target.ccp = finder.castView(view, R.id.ccp, "field 'ccp'");
  }

  /**
   * Clears every reference that bind set, so the target holds no views once its layout is
   * released.
   */
  @Override public void unbind(T target) {
    target.tl_firstName = null;
    target.tl_lastName = null;
    target.tl_userName = null;
    target.tl_email = null;
    target.tl_phone = null;
    target.tl_shortDescription = null;
    target.editText_firstName = null;
    target.editText_lastName = null;
    target.editText_userName = null;
    target.editText_email = null;
    target.editText_phone = null;
    target.editText_shortDescription = null;
    target.textView_update = null;
    target.progressBar = null;
    target.imageView_profilePic = null;
    target.imageView_profilePic_temp = null;
    target.progressBar_image = null;
    target.textView_changePassword = null;
    target.ccp = null;
  }
}
