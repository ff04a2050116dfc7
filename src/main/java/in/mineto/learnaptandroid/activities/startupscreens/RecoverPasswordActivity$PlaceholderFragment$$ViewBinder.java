/*
 * Binds five view fields of the recovery fragment from a root view and later clears them. bind
 * looks up each id with findRequiredView, which carries the field's description for reporting a
 * missing view, then castView converts the view to the field's type. unbind nulls the same five
 * fields so the fragment stops holding the views.
 */
package in.mineto.learnaptandroid.activities.startupscreens;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

// Generated code from Butter Knife. Do not modify!
public class RecoverPasswordActivity$PlaceholderFragment$$ViewBinder<T extends RecoverPasswordActivity.PlaceholderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for each lookup; every pair of lines finds one id and assigns
   * it to the matching field of target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tl_email, "field 'tl_email'");
    target.tl_email = (TextInputLayout) finder.castView(view, R.id.tl_email, "field 'tl_email'");
    view = (View) finder.findRequiredView(source, R.id.editText_email, "field 'editText_email'");
    target.editText_email = (AppCompatEditText) finder.castView(view, R.id.editText_email, "field 'editText_email'");
    view = (View) finder.findRequiredView(source, R.id.textView_recoverPassword, "field 'textView_recoverPassword'");
    target.textView_recoverPassword = (TextView) finder.castView(view, R.id.textView_recoverPassword, "field 'textView_recoverPassword'");
    view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.imageView_button_up, "field 'imageview_buttonUp'");
    target.imageview_buttonUp = (ImageView) finder.castView(view, R.id.imageView_button_up, "field 'imageview_buttonUp'");
  }

  /**
   * Must clear exactly the fields bind assigns, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tl_email = null;
    target.editText_email = null;
    target.textView_recoverPassword = null;
    target.progressBar = null;
    target.imageview_buttonUp = null;
  }
}
