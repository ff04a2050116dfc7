/*
 * Shows a form that asks the server to send a password-recovery email for a typed address. The
 * activity only hosts the fragment and passes the Enter key to it. The fragment binds its views,
 * prefills the address from the launching intent, checks it against a pattern and network
 * availability, then calls the reset endpoint. While the request runs, setScreenMode freezes the
 * form, and each callback returns it to editing, showing either the server's message in a dialog
 * or an error on the email field. The field's error text survives recreation through the saved
 * bundle, and the fragment instance is retained.
 */
package in.mineto.learnaptandroid.activities.startupscreens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecoverPasswordActivity extends ActionBarActivity {
        /**
         * Intent extra key read in onViewCreated; when present, its value prefills the email field
         * and is fully selected.
         */
        public static final String EXTRA_PREVIOUS_ATTEMPT_EMAIL = "lastEmail";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Window.setStatusBarColor exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

                setContentView(R.layout.activity_recover_password);
                // Only the first creation adds the fragment; after recreation the fragment manager
                // restores the existing one, and adding again would put a second copy in the
                // container.
                if (savedInstanceState == null)
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.container, new PlaceholderFragment())
                                .commit();
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                // Nothing is inflated here, so the options menu has no items.
                return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                int id = item.getItemId();
                // The settings item is consumed without any action.
                if (id == R.id.action_settings)
                        return true;
                return super.onOptionsItemSelected(item);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
                // Releasing Enter submits the form like tapping the send text; true is returned
                // even when the container holds no PlaceholderFragment, so the key never reaches
                // the superclass.
                switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                                if (fragment instanceof PlaceholderFragment) ((PlaceholderFragment) fragment).recover_password_button_clicked();
                                return true;
                }
                return super.onKeyUp(keyCode, event);
        }

        public static class PlaceholderFragment extends Fragment {
                public static String KEY_EXTRA_EMAILSENT = "recovery email_sent";
                /**
                 * Bundle key under which onSaveInstanceState stores the email field's error text.
                 */
                private static String EMAIL_ERROR = "emailError", STATE_IS_FREEZE = "is_freeze";

                /**
                 * Filled by ButterKnife.bind in onCreateView and null before it; rebinding happens
                 * each time the view is recreated.
                 */
                @Bind(R.id.imageView_button_up) ImageView imageview_buttonUp;
                @Bind(R.id.editText_email) AppCompatEditText editText_email;
                @Bind(R.id.tl_email) TextInputLayout tl_email;
                @Bind(R.id.textView_recoverPassword) TextView textView_recoverPassword;
                @Bind(R.id.progressbar) ProgressBar progressBar;

                public PlaceholderFragment() {}

                @Override
                public void onSaveInstanceState(Bundle savedInstanceState) {
                        // With no error shown an empty string is saved, so restoreState later sets
                        // the field's error to that empty string rather than null.
                        String email_error = "";
                        if (tl_email.getError() != null) email_error = tl_email.getError().toString();
                        savedInstanceState.putString(EMAIL_ERROR, email_error);
                        super.onSaveInstanceState(savedInstanceState);
                }

                @Override
                public void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        // The fragment object outlives activity recreation, so a pending request's
                        // callback still reaches this instance, while onCreateView still runs
                        // again and rebinds fresh views.
                        setRetainInstance(true);
                }

                public void restoreState(Bundle savedInstanceState) {
                        if (savedInstanceState != null) {
                                // getString yields null when the key is absent.
                                tl_email.setError(savedInstanceState.getString(EMAIL_ERROR));
                        }
                }

                @Override
                public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                        View rootView = inflater.inflate(R.layout.fragment_recover_password, container, false);
                        ButterKnife.bind(this, rootView);
                        // Has to follow bind, because tl_email is unset until then.
                        restoreState(savedInstanceState);
                        return rootView;
                }

                @Override
                public void onViewCreated(View view, Bundle savedInstanceState) {
                        super.onViewCreated(view, savedInstanceState);

                        // Reads the hosting activity's intent each time the view is created;
                        // selecting the whole text lets typing replace the earlier address.
                        String lastAttemptedEmail = getActivity().getIntent().getStringExtra(EXTRA_PREVIOUS_ATTEMPT_EMAIL);
                        if (lastAttemptedEmail!=null) {
                                editText_email.setText(lastAttemptedEmail);
                                editText_email.setSelection(0, lastAttemptedEmail.length());
                        }
                        // The send text and the Enter key both end in
                        // recover_password_button_clicked.
                        textView_recoverPassword.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        recover_password_button_clicked();
                                }
                        });
                        imageview_buttonUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        getActivity().onBackPressed();
                                }
                        });
                }

                private void recover_password_button_clicked() {
                        // Both checks run before the if, so a bad address is flagged even when
                        // offline; if either fails, nothing is sent and the form stays editable.
                        boolean isValidForm = isLocallyValidForm();
                        boolean isDataAdapterOn = LearnaptUtil.isDataAdapterOn(getActivity(), null);
                        if (isValidForm && isDataAdapterOn) {
                                // Freezing first makes the send text unclickable, so a second tap
                                // cannot start another request; both callbacks switch back to
                                // EDITING.
                                setScreenMode(ScreenMode.FREEZE);
                                String email = String.valueOf(editText_email.getText());
                                new RetrofitHelper();
                                LearnaptRetrofitService learnaptService = RetrofitHelper.getRetrofitService(getActivity());
                                learnaptService.resetPassword(email, new retrofit.Callback<JsonObject>() {
                                        @Override
                                        public void success(JsonObject jsonObject, Response response) {
                                                // The screen may have been left while the request
                                                // was pending.
                                                if (getActivity() == null) return;
                                                try {
                                                        // The body must hold a string under "message"; if it
                                                        // is missing or not a string, the exception is
                                                        // printed, no dialog appears, and the form is still
                                                        // re-enabled below.
                                                        String message = jsonObject.get("message").getAsString();
                                                        promptAcknowledgement(message);
                                                }
                                                catch (Exception e) { e.printStackTrace();}
                                                setScreenMode(ScreenMode.EDITING);
                                        }

                                        @Override
                                        public void failure (RetrofitError error) {
                                                if (getActivity() == null) return;
                                                // An HTTP 400 is read as an unregistered address:
                                                // the error goes on the field and the text is
                                                // selected for retyping. Any other failure goes to
                                                // the shared handler, skipped when the view is
                                                // already gone.
                                                if (error.getKind()== RetrofitError.Kind.HTTP && error.getResponse().getStatus()==400 ){
                                                        tl_email.setError(getString(R.string.error_forgotPassword_email_notRegistered));
                                                        editText_email.setSelection(0, editText_email.getText().length());
                                                }
                                                else if (getView()!=null) LearnaptUtil.handleDefaultRetrofitError(getActivity(), getView(), error);

                                                // Reached on every failure path after the activity
                                                // check, so the form never stays frozen.
                                                setScreenMode(ScreenMode.EDITING);
                                        }
                                });
                        }
                }

                private boolean isLocallyValidForm () {
                        String emailAddress = String.valueOf(editText_email.getText());
                        String emailRegEx = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$";
                        // Clears any earlier message first, so a valid entry leaves no stale error
                        // behind.
                        tl_email.setError("");

                        if (emailAddress.matches(emailRegEx)) return true;
                        else {
                                // Blank input gets its own message; any other non-matching text
                                // gets the format message.
                                if (emailAddress.length()==0) tl_email.setError(getString(R.string.error_forgotPassword_email_blank));
                                else tl_email.setError(getString(R.string.error_forgotPassword_email_format));
                                return false;
                        }
                }

                public void promptAcknowledgement(String message) {
                        // Positive opens the mail app; negative leaves this screen through the
                        // back action.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                        openEmailApp();
                                                        break;

                                                case DialogInterface.BUTTON_NEGATIVE:
                                                        getActivity().onBackPressed();
                                                        break;
                                        }
                                }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(message)
                                .setPositiveButton("Open mailbox", dialogClickListener)
                                .setNegativeButton("Dismiss", dialogClickListener)
                                .setTitle(getString(R.string.forgotPassword_email_ack_title));
                        builder.show();
                }

                private void openEmailApp() {
                        try {
                                // ACTION_MAIN with CATEGORY_APP_EMAIL opens the email app's main
                                // screen in its own task; when no app handles it, startActivity
                                // throws and the toast appears, and both paths then leave this
                                // screen.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_APP_EMAIL);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().onBackPressed();
                        } catch (Exception e) {
                                Toast.makeText(getActivity(), "Could not reach to the mail app.", Toast.LENGTH_LONG).show();
                                getActivity().onBackPressed();
                        }
                }

                enum ScreenMode {EDITING, FREEZE}

                /**
                 * FREEZE hides nothing and disables input while showing progress; EDITING hides
                 * progress, restores the send label and makes it clickable. The email layout's
                 * enabled state is set after the switch so both modes update it.
                 */
                private void setScreenMode(ScreenMode mode) {
                        boolean doEnable = false;
                        switch (mode) {
                                case EDITING:
                                        doEnable = true;
                                        progressBar.setVisibility(View.GONE);
                                        textView_recoverPassword.setText(getString(R.string.forgotPassword_sendRecoveryEmail_text));
                                        textView_recoverPassword.setClickable(true);
                                        break;

                                case FREEZE:
                                        doEnable = false;
                                        textView_recoverPassword.setClickable(false);
                                        textView_recoverPassword.setText("Sending mail...");
                                        progressBar.setVisibility(View.VISIBLE);
                                        break;
                        }
                        tl_email.setEnabled(doEnable);
                }
        }
}
