/*
 * Shows a dialog where the user enters the current password and a new one twice, checks the
 * entries on the device, and sends the change to the server. onCreateView inflates and binds the
 * views, and onViewCreated then attaches the dismiss and change handlers, in that order because
 * the handlers need the bound buttons. A tap on change runs isDataLocallyValid; only if it passes
 * is a progress dialog shown and updatePassword called, and the reply either closes the dialog
 * with a toast or puts a server message under the current-password field.
 */
package in.mineto.learnaptandroid.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DialogChangePassword extends DialogFragment {
    View rootView;

    @Bind(R.id.tl_currentPassword)
    TextInputLayout tl_currentPassword;
    @Bind(R.id.tl_newPassword)
    TextInputLayout tl_newPassword;
    @Bind(R.id.tl_confirmNewPassword)
    TextInputLayout tl_confirmNewPassword;

    @Bind(R.id.editText_currentPassword)
    AppCompatEditText editText_currentPassword;
    @Bind(R.id.editText_newPassword)
    AppCompatEditText editText_newPassword;
    @Bind(R.id.editText_confirmNewPassword)
    AppCompatEditText editText_confirmNewPassword;

    @Bind(R.id.button_dismiss)
    Button button_dismiss;
    @Bind(R.id.button_changePassword)
    Button button_changepassword;


    /**
     * Arguments are an empty Bundle, so getArguments() is non-null but carries nothing.
     */
    public static DialogChangePassword newInstance() {
        Bundle args = new Bundle();
        DialogChangePassword fragment = new DialogChangePassword();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // A retained fragment is kept across configuration changes such as rotation, so the
        // instance and its fields survive while the view is rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_changepassword, container, false);
        ButterKnife.bind(DialogChangePassword.this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDismissCLickListener();
        setChangePasswordClickListener();
    }

    private void setChangePasswordClickListener() {
        button_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDataLocallyValid()) {
                    // Both callbacks dismiss this progress dialog first, so it closes on any
                    // outcome.
                    final ProgressDialog dialog = ProgressDialog.show(getContext(), "Update password", "Please wait...", true);
                    RetrofitHelper.getRetrofitService(getContext())
                            .updatePassword(editText_currentPassword.getText().toString(), editText_newPassword.getText().toString(), new Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject jsonObject, Response response) {
                                    dialog.dismiss();
                                    Toast.makeText(getContext(), "Password updated successfully", Toast.LENGTH_LONG).show();
                                    DialogChangePassword.this.dismiss();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    dialog.dismiss();
                                    // A 422 reply is read as a JSON body; if it carries "message",
                                    // that text becomes the error on the current-password field
                                    // and the dialog stays open, while a 422 without "message"
                                    // shows nothing further. Errors without a response, such as a
                                    // network failure, and other status codes go to the shared
                                    // default handler.
                                    if (error.getResponse() != null && error.getResponse().getStatus() == 422) {
                                        JsonObject jObject = (JsonObject) error.getBodyAs(JsonObject.class);
                                        if (jObject.has("message")) {
                                            String errorMessage = jObject.get("message").getAsString();
                                            tl_currentPassword.setError(errorMessage);
                                        }
                                    } else {
                                        LearnaptUtil.handleDefaultRetrofitError(getContext(), null, error);
                                    }
                                }
                            });
                }
            }
        });
    }

    private boolean isDataLocallyValid() {
        // All three errors are cleared first so a field fixed since the last attempt loses its old
        // message; each field is then checked on its own, so every problem shows at once.
        boolean isAllOK = true;
        tl_currentPassword.setError(null);
        tl_confirmNewPassword.setError(null);
        tl_newPassword.setError(null);
        // Length rules per field: 0 gives "Can't be blank", 1 to 5 gives the short-password
        // string, 6 or more passes.
        if (editText_currentPassword.getText().length() == 0) {
            isAllOK = false;
            tl_currentPassword.setError("Can't be blank");
        } else if (editText_currentPassword.getText().length() < 6) {
            isAllOK = false;
            tl_currentPassword.setError(getString(R.string.error_signUp_password_short));
        }
        if (editText_newPassword.getText().length() == 0) {
            isAllOK = false;
            tl_newPassword.setError("Can't be blank");
        } else if (editText_newPassword.getText().length() < 6) {
            isAllOK = false;
            tl_newPassword.setError(getString(R.string.error_signUp_password_short));
        }
        if (editText_confirmNewPassword.getText().length() == 0) {
            isAllOK = false;
            tl_confirmNewPassword.setError("Can't be blank");
        } else if (editText_confirmNewPassword.getText().length() < 6) {
            isAllOK = false;
            tl_confirmNewPassword.setError(getString(R.string.error_signUp_password_short));
        } else if (!editText_confirmNewPassword.getText().toString().equals(editText_newPassword.getText().toString())) {
            isAllOK = false;
            tl_confirmNewPassword.setError("Must match with new password");
        }
        return isAllOK;
    }

    private void setDismissCLickListener() {
        button_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without any server call.
                DialogChangePassword.this.dismiss();
            }
        });
    }
}
