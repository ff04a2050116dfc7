/*
 * Fills a login fragment's view fields from its layout and clears them again. bind looks up each
 * view by resource ID in the source, casts it to the widget type its field declares, and stores it
 * on the target. unbind sets the same eleven fields back to null, so the target no longer holds
 * views after its layout is gone.
 */
package in.mineto.learnaptandroid.activities.startupscreens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.login.widget.LoginButton;

import in.mineto.learnaptandroid.R;

/**
 * T is any LoginActivity.PlaceholderFragment, so this binder writes that class's package-private
 * view fields directly.
 */
public class LoginActivity$PlaceholderFragment$$ViewBinder<T extends LoginActivity.PlaceholderFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source)
    {
        View view;
        // findRequiredView fails at once if the ID is absent from the layout, so a renamed or
        // removed view is reported during binding rather than as a later null field.
        view = (View) finder.findRequiredView(source, R.id.login_edittext_login, "field 'editText_login'");
        // castView checks the found view against the field's type, so an ID that points at a
        // widget of another class fails here.
        target.editText_login = (EditText) finder.castView(view, R.id.login_edittext_login, "field 'editText_login'");

        view = (View) finder.findRequiredView(source, R.id.login_edittext_password, "field 'editText_password'");
        target.editText_password = (EditText) finder.castView(view, R.id.login_edittext_password, "field 'editText_password'");

        view = (View) finder.findRequiredView(source, R.id.login_button_login, "field 'button_login'");
        target.button_login = (Button) finder.castView(view, R.id.login_button_login, "field 'button_login'");

        view = (View) finder.findRequiredView(source, R.id.login_button_forgotPassword, "field 'button_forgotpassword'");
        target.button_forgotpassword = (Button) finder.castView(view, R.id.login_button_forgotPassword, "field 'button_forgotpassword'");

        view = (View) finder.findRequiredView(source, R.id.login_textView_errorMsg, "field 'textView_errorMessage'");
        target.textView_errorMessage = (TextView) finder.castView(view, R.id.login_textView_errorMsg, "field 'textView_errorMessage'");

        view = (View) finder.findRequiredView(source, R.id.login_button_signup, "field 'button_signup'");
        target.button_signup = (Button) finder.castView(view, R.id.login_button_signup, "field 'button_signup'");

        view = (View) finder.findRequiredView(source, R.id.imageview_logo, "field 'imageView_logo'");
        target.imageView_logo = (ImageView) finder.castView(view, R.id.imageview_logo, "field 'imageView_logo'");

        view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'progressBar'");

        view = (View) finder.findRequiredView(source, R.id.fb_login_button, "field 'fb_loginButton'");
        // The Facebook field is bound as the SDK's LoginButton type, so the layout must use that
        // widget class for this ID.
        target.fb_loginButton = (LoginButton) finder.castView(view, R.id.fb_login_button, "field 'fb_loginButton'");

        view = (View) finder.findRequiredView(source, R.id.google_login_button, "field 'google_signInButton'");
        target.google_signInButton = (Button) finder.castView(view, R.id.google_login_button, "field 'google_signInButton'");

        view = (View) finder.findRequiredView(source, R.id.relative_progress, "field 'relative_progress'");
        target.relative_progress = (RelativeLayout) finder.castView(view, R.id.relative_progress, "field 'relative_progress'");
    }

    @Override
    public void unbind(final T target)
    {
        target.editText_login = null;
        target.editText_password = null;
        target.button_login = null;
        target.button_forgotpassword = null;
        target.textView_errorMessage = null;
        target.button_signup = null;
        target.imageView_logo = null;
        target.progressBar = null;

        target.fb_loginButton = null;
        target.google_signInButton = null;
        target.relative_progress = null;
    }
}
