/*
 * Shows a sign-up form, checks its input on the device, and asks the server to create the account.
 * The activity hosts a SignUpFragment and passes Enter key releases to it. The fragment's
 * signUpClicked validates the fields, checks connectivity, locks the form with setScreenMode, and
 * calls createAccount with a callback. On success the user is parsed and recorded as the session
 * user, HomeActivity opens, and this activity finishes. On a 422 response the server's field
 * errors appear on the matching input layouts, and field error texts survive recreation through
 * the saved-state Bundle.
 */
package in.mineto.learnaptandroid.activities.startupscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API level 21, so the call is guarded by the SDK
        // version.
        if (Build.VERSION.SDK_INT>=21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_signup);
        // A fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment into the container, and adding another would stack a
        // second form there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SignUpFragment())
                    .commit();
        }
        // Keeps the soft keyboard hidden when the screen first appears, until the user taps a
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * No menu is inflated here, so the options menu has no items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Releasing Enter submits the form, the same as tapping the sign-up text. The method reports
     * Enter as handled even when the container holds no SignUpFragment. Every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled=false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // signUpClicked is private to the nested class, but the enclosing class can still
                // call it because Java allows access between nested and outer classes.
                Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof SignUpFragment) {
                    ((SignUpFragment)fragment).signUpClicked();
                }
                handled=true;
                break;
            default:
                handled=super.onKeyUp(keyCode,event);
        }
        return handled;
    }

    /**
     * Holds the form views and runs validation, the network request and error display. It is
     * public, static and has a no-argument constructor so the framework can create it again on its
     * own.
     */
    public static class SignUpFragment extends Fragment {

        @Bind(R.id.tl_firstName)
        TextInputLayout tl_firstName;
        @Bind(R.id.tl_lastName)
        TextInputLayout tl_lastName;
        @Bind(R.id.tl_userName)
        TextInputLayout tl_userName;
        @Bind(R.id.tl_email)
        TextInputLayout tl_email;
        @Bind(R.id.tl_phone)
        TextInputLayout tl_phone;
        @Bind(R.id.tl_password)
        TextInputLayout tl_password;
        @Bind(R.id.editText_firstName)
        AppCompatEditText editText_firstName;
        @Bind(R.id.editText_lastName)
        AppCompatEditText editText_lastName;
        @Bind(R.id.editText_userName)
        AppCompatEditText editText_userName;
        @Bind(R.id.editText_email)
        AppCompatEditText editText_email;
        @Bind(R.id.editText_phone)
        AppCompatEditText editText_phone;
        @Bind(R.id.editText_password)
        AppCompatEditText editText_password;
        @Bind(R.id.relative_countryCodeHolder)
        RelativeLayout relative_countryHolder;
        @Bind(R.id.textView_signup)
        TextView textView_signUp;
        @Bind(R.id.progressbar)
        ProgressBar progressBar;
        @Bind(R.id.imageView_button_up)
        ImageView imageView_buttonUp;
        @Bind(R.id.ccp)
        CountryCodePicker ccp;

        /**
         * Set in onAttach and used as the Context for the connectivity check, the progress dialog
         * and the Retrofit service. It is null before the fragment is attached.
         */
        Activity mActivity;

        /**
         * Bundle keys for saved error texts. Each key must be the same in onSaveInstanceState and
         * restoreState, or a restored field comes back without its error.
         */
        private static String NAME_ERROR="firstnameError";
        private static String USERNAME_ERROR="usernameError";
        private static String EMAIL_ERROR="emailError";
        private static String PASSWORD_ERROR="passwordError";
        private static String PHONE_ERROR="phoneError";
        private static String NAME_ERROR_VISIBLE="firstnameErrorVisible";
        private static String USERNAME_ERROR_VISIBLE="usernameErrorVisible";
        private static String EMAIL_ERROR_VISIBLE="emailErrorVisible";
        private static String PASSWORD_ERROR_VISIBLE="passwordErrorVisible";
        private static String IS_FREEZED="isFreezed";

        /**
         * Saves the current error text of five layouts, storing an empty string when a layout has
         * no error so every key is present. Last name has no entry because validation never gives
         * it an error.
         */
        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
            String email_error="",firstName_error="",userName_error="",phone_error="",password_error="";
            if(tl_email.getError()!=null) {
                email_error=tl_email.getError().toString();
            }
            if (tl_firstName.getError()!=null) {
                firstName_error=tl_firstName.getError().toString();
            }
            if (tl_userName.getError()!=null) {
                userName_error=tl_userName.getError().toString();
            }
            if (tl_phone.getError()!=null) {
                phone_error=tl_phone.getError().toString();
            }
            if (tl_password.getError()!=null) {
                password_error=tl_password.getError().toString();
            }


            savedInstanceState.putString(EMAIL_ERROR,email_error);
            savedInstanceState.putString(NAME_ERROR,firstName_error);
            savedInstanceState.putString(USERNAME_ERROR,userName_error);
            savedInstanceState.putString(PHONE_ERROR, phone_error);
            savedInstanceState.putString(PASSWORD_ERROR, password_error);

            super.onSaveInstanceState(savedInstanceState);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment instance survives configuration changes, so listeners and fields
            // persist. onCreateView still runs again for the new view hierarchy, and onAttach
            // supplies the new activity.
            setRetainInstance(true);
        }

        /**
         * Created when the fragment is constructed and attached to the sign-up text in
         * onViewCreated.
         */
        View.OnClickListener signupClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpClicked();
            }
        };



        View.OnClickListener upButtonClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow acts the same as the system Back button.
                getActivity().onBackPressed();
                            }
        };

        public SignUpFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_signup, container, false);
            // This must come before any use of a bound field, since ButterKnife assigns all the
            // view fields here.
            ButterKnife.bind(this, rootView);
            // Registers the phone field with the picker, so getFullNumberWithPlus joins the
            // selected country code with the number typed in that field.
            ccp.registerCarrierNumberEditText(editText_phone);
            // Runs after binding because it writes errors into the bound layouts.
            restoreState(savedInstanceState);
            return rootView;
        }

        /**
         * The Bundle is null on first creation, and then nothing is restored.
         */
        public void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                tl_email.setError(savedInstanceState.getString(EMAIL_ERROR));
                tl_password.setError(savedInstanceState.getString(PASSWORD_ERROR));
                tl_userName.setError(savedInstanceState.getString(USERNAME_ERROR));
                tl_firstName.setError(savedInstanceState.getString(NAME_ERROR));
                tl_phone.setError(savedInstanceState.getString(PHONE_ERROR));
                tl_password.setError(savedInstanceState.getString(PASSWORD_ERROR));
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            textView_signUp.setOnClickListener(signupClickListener);
            imageView_buttonUp.setOnClickListener(upButtonClickListener);
        }

        /**
         * Sends a request only when every check passes. When validation fails, the errors it set
         * on the layouts are the only feedback.
         */
        private void signUpClicked() {
            if (isAllRequiredDetailsAvailable()) {
                // With no connection, the form stays editable and a Snackbar explains the problem.
                if (LearnaptUtil.isDataAdapterOn(mActivity, null)) {
                    // Marks the sign-up text not clickable and disables the input layouts while
                    // the request runs.
                    setScreenMode(ScreenMode.FREEZE);
                    String firstName = editText_firstName.getText().toString();
                    String lastName = editText_lastName.getText().toString();
                    String userName = editText_userName.getText().toString();
                    String email = editText_email.getText().toString();
                    String phoneWithOutCode = editText_phone.getText().toString();
                    // The phone number is optional. If nothing is typed, an empty string is sent
                    // instead of a bare country code, so an empty field sends "" even when a
                    // country is selected.
                    String fullPhone = "";
                    if(phoneWithOutCode.length() > 0){
                        fullPhone = ccp.getFullNumberWithPlus();
                    }
                    String password = editText_password.getText().toString();
                    // Indeterminate progress dialog, dismissed by both callback paths.
                    final ProgressDialog dialog= ProgressDialog.show(mActivity, "Account", "Creating new account", true);
                    RetrofitHelper retrofitHelper=new RetrofitHelper();
                    LearnaptRetrofitService retrofitService= retrofitHelper.getRetrofitService(mActivity);
                    // Retrofit 1 delivers these callbacks on the Android main thread, so they can
                    // update views directly.
                    retrofitService.createAccount(userName, password, firstName, lastName, email, fullPhone, new retrofit.Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            dialog.dismiss();
                            // The form is unlocked before switching screens, so the fragment is
                            // not left frozen.
                            setScreenMode(ScreenMode.EDITING);
                            JsonObject userObject=jsonObject.getAsJsonObject("user");
                            Gson gson=new Gson();
                            // Gson maps the response body into a User. The static User helpers
                            // that follow store the account, login and session state through the
                            // activity context before the home screen opens.
                            User newUser=gson.fromJson(jsonObject, User.class);
                            newUser.printUserDetails();
                            newUser.setUserAsLiveUser(getActivity());
                            User.updateUserCache(getActivity());
                            User.RecordLogin(newUser.getUsername(), getActivity());
                            User.setSessionStatus(1, getActivity());
                            User.RecordLogin(String.valueOf(newUser.getUsername()),getActivity());
                            User.setSessionStatus(1,getActivity());
                            User.setLoginAPI(getActivity());
                            User.updateUserCache(getActivity());
                            Intent mainScreenIntent = new Intent(getActivity(), HomeActivity.class);
                            startActivity(mainScreenIntent);
                            getActivity().overridePendingTransition(R.anim.steady, R.anim.slide_out_right_to_left);
                            // Finishing removes the sign-up screen, so Back from the home screen
                            // does not return to the form.
                            getActivity().finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            setScreenMode(ScreenMode.EDITING);
                            dialog.dismiss();
                            // A 422 response carries per-field validation errors in its body. Any
                            // other status, or no response at all, as on a timeout, goes to the
                            // default handler.
                            if(error.getResponse()!=null && error.getResponse().getStatus() == 422){
                                JsonObject jObject = (JsonObject)error.getBodyAs(JsonObject.class);
                                handleErrorResponse(jObject);
                            }else {
                                LearnaptUtil.handleDefaultRetrofitError(mActivity, getView(), error);
                            }
                        }
                    });
                }else {
                    Snackbar.make(getView(),getString(R.string.error_learnapt_connection_undefined),Snackbar.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Expects a body shaped like {"errors":{field:[messages]}} and shows only the first
         * message for each field, with a label in front. For example, {"errors":{"email":["has
         * already been taken"]}} shows "Email has already been taken" on the email layout. Both
         * "mobile" and "phone" go to the phone layout, and "phone" wins when both appear because
         * it is set later.
         */
        private void handleErrorResponse(JsonObject jObject) {
            JsonObject jErrorsObject = jObject.getAsJsonObject("errors");
            Log.d("message object", jErrorsObject.toString());

            if(jErrorsObject.has("email")){
                tl_email.setError("Email " + jErrorsObject.getAsJsonArray("email").get(0).getAsString());
            }
            if(jErrorsObject.has("username")){
                tl_userName.setError("Username " + jErrorsObject.getAsJsonArray("username").get(0).getAsString());
            }
            if(jErrorsObject.has("mobile")){
                tl_phone.setError("Phone " + jErrorsObject.getAsJsonArray("mobile").get(0).getAsString());
            }
            if(jErrorsObject.has("phone")){
                tl_phone.setError("Phone " + jErrorsObject.getAsJsonArray("phone").get(0).getAsString());
            }
            if(jErrorsObject.has("please")){
                tl_email.setError("Please " + jErrorsObject.getAsJsonArray("please").get(0).getAsString());
            }
            if (jErrorsObject.has("password")) {
                tl_password.setError("Password " + jErrorsObject.getAsJsonArray("password").get(0).getAsString());
            }
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            mActivity=activity;
        }

        /**
         * EDITING unlocks the form and FREEZE locks it. The default branch only satisfies Java's
         * rule that doEnable is assigned on every path, since the enum has just these two
         * constants.
         */
        private void setScreenMode(ScreenMode mode) {
            boolean doEnable;
            switch (mode) {
                case EDITING:
                    doEnable=true;
                    progressBar.setVisibility(View.GONE);
                    textView_signUp.setText("Create account");
                    textView_signUp.setClickable(true);
                    break;
                case FREEZE:
                    doEnable=false;
                    textView_signUp.setClickable(false);
                    textView_signUp.setText("Creating account...");
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    doEnable=false;
            }
            tl_firstName.setEnabled(doEnable);
            tl_lastName.setEnabled(doEnable);
            tl_email.setEnabled(doEnable);
            tl_phone.setEnabled(doEnable);
            tl_userName.setEnabled(doEnable);
            tl_password.setEnabled(doEnable);
        }

        /**
         * Checks every field before returning instead of stopping at the first failure, so all
         * problems show at once. It also clears the error on fields that now pass. Last name and
         * phone are not checked. It returns true only if first name, username, email and password
         * all pass.
         */
        private boolean isAllRequiredDetailsAvailable() {
            String firstName=editText_firstName.getText().toString();
            String lastName=editText_lastName.getText().toString();
            String userName=editText_userName.getText().toString();
            String email=editText_email.getText().toString();
            String password=editText_password.getText().toString();
            boolean isAllOK=true;
            if (firstName.length()==0) {
                isAllOK=false;
                tl_firstName.setError("First Name, Please.");
            }
            else {
                tl_firstName.setError("");
            }

            // Allows one or more letters, digits, underscores or carets, and the length test
            // requires at least two. For example, "ab" passes, "a" gets the short message, "" gets
            // the blank message, and "a b" gets the format message.
            String userNameRegEx="[a-zA-Z0-9_^]{1,}";
            if (userName.matches(userNameRegEx) && userName.length() >= 2) {
                tl_userName.setError("");
            }else {
                if(userName.length() == 0){
                    tl_userName.setError(getString(R.string.error_signUp_userName_blank));
                    isAllOK = false;
                }else if(userName.length() <2){
                    tl_userName.setError(getString(R.string.error_signUp_userName_short));
                    isAllOK = false;
                }else{
                    tl_userName.setError(getString(R.string.error_signUp_userName_format));
                    isAllOK = false;
                }
            }

            if (email.length()>0) {
                String emailRegEx="^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$";
                if (email.matches(emailRegEx)) {
                    tl_email.setError("");
                }
                else {
                    tl_email.setError(getString(R.string.error_signUp_email_format));
                    isAllOK=false;
                }
            }
            else {
                tl_email.setError(getString(R.string.error_signUp_email_blank));
                isAllOK=false;
            }

            // Minimum length is six, so "abc12" (five characters) gets the short message and
            // "abc123" passes.
            if (password.length()==0) {
                isAllOK=false;
                tl_password.setError(getString(R.string.error_signUp_password_blank));
            }
            else if(password.length()<6){
                isAllOK=false;
                tl_password.setError(getString(R.string.error_signUp_password_short));
            }
            else {
                tl_password.setError("");
            }

            return isAllOK;
        }

        /**
         * Form states applied by setScreenMode around the account request.
         */
        enum ScreenMode {
            EDITING,
            FREEZE
        }
    }
}
