/*
 * Hosts a single retained fragment that carries all the login work: a password login through a
 * Retrofit service, and Facebook or Google sign-in whose identity data is forwarded to the
 * backend's omniauth calls. Each path freezes the form while a request runs. On success, the
 * returned User is stored as the live user and HomeActivity replaces this screen; on failure, the
 * form is unfrozen and a message is shown. The fragment's onActivityResult feeds both the Facebook
 * callback manager and the Google result handler, so sign-in results only arrive through it. The
 * error text, its visibility and the frozen state are saved and restored when the fragment is
 * recreated.
 */
package in.mineto.learnaptandroid.activities.startupscreens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LALoginPostRequest;
import in.mineto.learnaptandroid.utilities.LearnaptApplication;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Login screen: takes a login ID or email address and a password, or a Facebook or Google sign-in.
 * On successful login, HomeActivity is launched;
 * if login fails, an error message is shown.
 */

public class LoginActivity extends AppCompatActivity {

    /**
     * The fragment is added only on first creation. On a restore, the fragment manager re-attaches
     * the existing fragment, and adding another here would place a second copy in the container.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }

        // Keeps the soft keyboard closed when the screen first appears, even though the login
        // field may hold focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * On API 21 and later, back sends the user to the home launcher and finishes this activity
     * instead of returning to any earlier screen; on older versions the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 21) {
            final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Enter anywhere in the activity starts a login attempt on the fragment in the container. The
     * key is consumed even when no fragment is found, and every other key falls through to the
     * default handling.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof PlaceholderFragment) {
                    ((PlaceholderFragment) fragment).onLoginButtonClicked();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Holds the login form and all three login flows. It is the click listener for the login,
     * forgot-password and sign-up buttons and the connection-failure listener for the auto-managed
     * Google client.
     */
    public static class PlaceholderFragment extends Fragment implements View.OnClickListener,
            GoogleApiClient.OnConnectionFailedListener {
        /**
         * These view fields are filled by ButterKnife.bind in onCreateView and are null until
         * then, so nothing may touch them before the view is created.
         */
        @Bind(R.id.login_edittext_login)
        EditText editText_login;
        @Bind(R.id.login_edittext_password)
        EditText editText_password;
        @Bind(R.id.login_button_login)
        Button button_login;
        @Bind(R.id.login_button_forgotPassword)
        Button button_forgotpassword;
        @Bind(R.id.login_textView_errorMsg)
        TextView textView_errorMessage;
        @Bind(R.id.login_button_signup)
        Button button_signup;
        @Bind(R.id.imageview_logo)
        ImageView imageView_logo;
        @Bind(R.id.progressbar)
        ProgressBar progressBar;

        //Facebook variable
        @Bind(R.id.fb_login_button)
        LoginButton fb_loginButton;

        //Google variable
        @Bind(R.id.google_login_button)
        Button google_signInButton;
        /**
         * Built in setupGoogleLogin to ask for the email, an ID token issued for the server client
         * ID from resources, and the basic profile.
         */
        GoogleSignInOptions gso;
        /**
         * Auto-managed by the host activity, so connecting and disconnecting follow its lifecycle;
         * it is null until onViewCreated has run.
         */
        GoogleApiClient mGoogleApiClient;
        /**
         * Sent with the Google sign-in intent and compared in onActivityResult to pick Google
         * results out from others.
         */
        private static final int RC_SIGN_IN = 9001;

        @Bind(R.id.relative_progress)
        RelativeLayout relative_progress;
        /**
         * Bundle keys shared by onSaveInstanceState and restoreState; both must use the same keys.
         */
        private static final String STATE_ERROR_VISIBLE = "error_visible_state";
        private static final String STATE_ERROR_TEXT = "error_text";
        private static final String STATE_IS_FREEZE = "freeze_state";

        /**
         * The last email-shaped login ID, or the social email the user chose to reuse; it is sent
         * as the "lastEmail" extra to password recovery and may be null.
         */
        String lastAttemptedEmail;
        /**
         * The email from the most recent Facebook or Google attempt, kept so the existing-account
         * dialog can prefill the login field.
         */
        String triedSocialEmail;

        public PlaceholderFragment() {
        }

        /**
         * Saves the error view's visibility constant and text, and treats a visible progress
         * overlay as a frozen form. The bound views must still exist when this runs.
         */
        @Override
        public void onSaveInstanceState(final Bundle savedInstanceState) {
            savedInstanceState.putInt(STATE_ERROR_VISIBLE,
                    textView_errorMessage.getVisibility());
            savedInstanceState.putString(STATE_ERROR_TEXT,
                    textView_errorMessage.getText().toString());
            savedInstanceState.putBoolean(STATE_IS_FREEZE, relative_progress.getVisibility() == View.VISIBLE);
            super.onSaveInstanceState(savedInstanceState);
        }


        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment instance survives configuration changes, so lastAttemptedEmail,
            // triedSocialEmail and the Retrofit callback persist, while the views are inflated and
            // bound again in onCreateView.
            setRetainInstance(true);
        }

        /**
         * With a bundle, the saved error state is applied; View.VISIBLE is 0, so any other saved
         * visibility becomes INVISIBLE. Without a bundle, the last recorded login ID is prefilled,
         * and focus moves to the password field when that ID is not empty.
         */
        public void restoreState(final Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                if (savedInstanceState.getInt(STATE_ERROR_VISIBLE) == 0) {
                    textView_errorMessage.setVisibility(View.VISIBLE);
                } else {
                    textView_errorMessage.setVisibility(View.INVISIBLE);
                }
                textView_errorMessage.setText(savedInstanceState
                        .getString(STATE_ERROR_TEXT));

                // Re-applies the frozen look only if a request was running when the state was
                // saved; otherwise the controls stay as inflated.
                if (savedInstanceState.getBoolean(STATE_IS_FREEZE)) {
                    freezeScreen(true);
                }
            } else {
                editText_login.setText(User.getLastRecordLogin(getActivity()));
                if (editText_login.getText().length() != 0)
                    editText_password.requestFocus();
            }
        }

        /**
         * Binding must come first, because the listener setup and restoreState both read the bound
         * fields. Only three buttons are routed to onClick here: the Google button gets its own
         * listener in setupGoogleLogin, and the Facebook button handles its own clicks.
         */
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

            final View rootView = inflater.inflate(R.layout.fragment_login, container, false);
            ButterKnife.bind(this, rootView);
            button_login.setOnClickListener(this);
            button_forgotpassword.setOnClickListener(this);
            button_signup.setOnClickListener(this);
            restoreState(savedInstanceState);
            return rootView;
        }

        /**
         * Social sign-in setup runs after the view exists because both setups configure bound
         * buttons.
         */
        @Override
        public void onViewCreated(final View view, final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            setupFaceBookLogin();

            setupGoogleLogin();
        }

        /**
         * The Google client reports connection failures to this fragment's onConnectionFailed.
         * Setup ends by signing out any earlier Google session.
         */
        private void setupGoogleLogin() {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(getContext().getResources().getString(R.string.server_client_id))
                    .requestProfile()
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            // The array's toString prints only an identity string, so the element count and the
            // loop below are what show the requested scopes.
            Log.d("GSO scopes", gso.getScopeArray().toString() + " arrayElements:" + gso.getScopeArray().length);
            for (final Scope scope : gso.getScopeArray()) {
                Log.d("Scope:", scope.toString());
            }

            google_signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    googleSignIn();
                }
            });
            // Signs out of Google each time the view is set up and reports the outcome in a toast.
            googleLogout();
        }

        private void googleLogout() {
            // Any exception thrown while the sign-out is issued is printed and swallowed, so setup
            // of the fragment carries on.
            try {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallbacks<Status>() {
                            @Override
                            public void onSuccess(@NonNull final Status status) {
                                Toast.makeText(getContext(), "Google Logged out successful.", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(@NonNull final Status status) {
                                Toast.makeText(getContext(), "Google Logged out failed.", Toast.LENGTH_LONG).show();
                            }
                        });
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Called from onActivityResult. On success it freezes the form and forwards the account's
         * ID token and profile to the backend. On failure, including a closed chooser, it
         * unfreezes the form that googleSignIn froze and shows the status message.
         */
        private void handleSignInResult(final GoogleSignInResult result) {
            Log.d("GOOGLE sign in", "handleSignInResult:" + result.isSuccess());
            if (result.isSuccess()) {
                freezeScreen(true);

                final GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
                Log.d("GOOGLE LOGIN:"
                        , "ID:" + googleSignInAccount.getId()
                        + " DisplayName:" + googleSignInAccount.getDisplayName()
                        + " email:" + googleSignInAccount.getEmail()
                        + " photoUrl:" + googleSignInAccount.getPhotoUrl()
                );

                final String token = googleSignInAccount.getIdToken();
                final String name = googleSignInAccount.getDisplayName();
                final String email = googleSignInAccount.getEmail();
                // Accounts without a profile photo have no photo URL
                final String imageURL = googleSignInAccount.getPhotoUrl() != null
                        ? googleSignInAccount.getPhotoUrl().toString() : null;
                final String userID = googleSignInAccount.getId();
                triedSocialEmail = email;

                // For Google, the ID token fills the token slot and the access token is null. The
                // slot that the Facebook path fills with its is_verified flag is null here, and
                // only the full display name is sent.
                final LALoginPostRequest lpr = new LALoginPostRequest(LALoginPostRequest.PROVIDER_GOOGLE
                        , token, /* accessToken */ null
                        , userID, email, null
                        , name, null /* first name */, null /* last name */,
                        imageURL);

                learnaptOmniAuthGoogleLogin(lpr);
            } else {
                freezeScreen(false);
                Log.d("google login failed:", result.toString());
                Toast.makeText(getContext(), "Google Login failed" + result.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The fragment is set as the button's host, so Facebook's result comes to this fragment's
         * onActivityResult, which passes it to the shared callbackManager and so to this callback.
         * A cancel only logs; an error shows a toast. Neither path freezes the form.
         */
        private void setupFaceBookLogin() {
            fb_loginButton.setReadPermissions("public_profile", "email");
            fb_loginButton.setFragment(this);

            // Callback registration
            fb_loginButton.registerCallback(LearnaptApplication.callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    Log.d("FB accessTkn toString:", loginResult.getAccessToken().toString());
                    Log.d("FB login:", "    loginResult.getAccessToken().getApplicationId()" + loginResult.getAccessToken().getApplicationId()
                            + "            loginResult.getAccessToken().getUserId()=>" + loginResult.getAccessToken().getUserId()
                            + "          loginResult.getAccessToken().toString()=>" + loginResult.getAccessToken().toString()
                    );

                    readBasicFBProfile(loginResult);

                }

                @Override
                public void onCancel() {
                    Log.d("LOGIN", "FB call canceled");
                }

                @Override
                public void onError(final FacebookException exception) {
                    Toast.makeText(getActivity(), "Facebook login failed", Toast.LENGTH_SHORT).show();
                    exception.printStackTrace();
                }
            });
        }


        /**
         * First of two chained Graph requests. The /me callback builds the login request from the
         * profile fields and then calls readFBProfilePic instead of contacting the backend itself.
         */
        private void readBasicFBProfile(final LoginResult loginResult) {

            Log.d("FB", "Access Token" + loginResult.getAccessToken());

            Profile.getCurrentProfile();

            final GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(final JSONObject object, final GraphResponse response) {
                            Log.v("LoginActivity", response.toString());
                            Log.d("JSONObject", object.toString());
                            // optString and optBoolean return "" or false for absent fields, so a
                            // profile without an email still produces a request, with an empty
                            // email.
                            final String FBid = object.optString("id", "");
                            final String profilePic = object.optString("picture");
                            final String full_name = object.optString("name");
                            final boolean isVerified = object.optBoolean("is_verified");
                            final String firstName = object.optString("first_name");
                            final String lastName = object.optString("last_name");
                            final String emailAddress = object.optString("email");

                            triedSocialEmail = emailAddress;

                            Log.d("FB data:", "  ID:" + FBid + " pic:" + profilePic + "  fullName:" + full_name + " isVerified:" + isVerified + " firstName:" + firstName + "  lastName:" + lastName + "  email:" + emailAddress);
                            Log.d("FB object", object.toString());
                            String provider = LALoginPostRequest.PROVIDER_FACEBOOK;
                            // The Facebook access token fills the token slot and the Google ID
                            // token slot is null. is_verified is sent as the text "true" or
                            // "false".
                            final LALoginPostRequest loginPostRequest = new LALoginPostRequest(provider, null /* google idToken */, loginResult.getAccessToken().getToken(), FBid, emailAddress, isVerified + ""
                                    , full_name, firstName, lastName, profilePic);
                            readFBProfilePic(loginResult, loginPostRequest);
                        }
                    });

            final Bundle parameters = new Bundle();
            // Only the fields listed here are returned, so any field read in the callback above
            // must also be named in this list.
            parameters.putString("fields", "id,first_name,last_name,email,picture,name,is_verified");
            request.setParameters(parameters);
            request.executeAsync();
        }

        /**
         * Second Graph request, for /{userId}/picture at 250 by 250. redirect=false makes the
         * response JSON with data.url instead of the image itself. If that URL cannot be read, the
         * JSONException is printed and the picture value from the first request is kept. The
         * backend login is called in either case.
         */
        private void readFBProfilePic(final LoginResult loginResult, final LALoginPostRequest loginPostRequest) {
            final Bundle paramBundle = new Bundle();
            paramBundle.putInt("height", 250);
            paramBundle.putInt("width", 250);
            paramBundle.putBoolean("redirect", false);
            final GraphRequest request = new GraphRequest(loginResult.getAccessToken(), "/" + loginResult.getAccessToken().getUserId() + "/picture", paramBundle, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(final GraphResponse response) {
                    Log.d("Response received", "Success");
                    String imageURL = null;
                    try {
                        imageURL = response.getJSONObject().getJSONObject("data").getString("url");
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                    if (imageURL != null) {
                        loginPostRequest.getData().setImage(imageURL);
                    }

                    learnaptOmniAuthFacebookLogin(loginPostRequest);
                }
            });
            // Initiate the GraphRequest
            request.executeAsync();
        }

        /**
         * Sends the Facebook identity to the backend only when a data connection is available, and
         * the result goes to laOmniAuthCallback. Without a connection, the Facebook session is
         * logged out and nothing is sent.
         */
        private void learnaptOmniAuthFacebookLogin(final LALoginPostRequest lpr) {
            if (LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                freezeScreen(true);
                lpr.log();
                RetrofitHelper.getRetrofitServiceForAuthLogin(getContext()).laOnmiauthFacebookLogin(
                        lpr.getProvider()
                        , lpr.getFaceBookAccessToken()
                        , lpr.getData().getName()
                        , lpr.getData().getFirstName()
                        , lpr.getData().getLastName()
                        , lpr.getData().getEmail()
                        , lpr.data.getEmailVerified()
                        , lpr.getData().getImage()
                        , lpr.getData().getUid()
                        , laOmniAuthCallback);
            } else {
                LoginManager.getInstance().logOut();
            }
        }

        /**
         * Same as the Facebook call, but it sends the Google ID token. When there is no
         * connection, it also unfreezes the form, which handleSignInResult froze, and logs out of
         * Facebook through LoginManager.
         */
        private void learnaptOmniAuthGoogleLogin(final LALoginPostRequest lpr) {
            if (LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                freezeScreen(true);
                lpr.log();
                RetrofitHelper.getRetrofitServiceForAuthLogin(getContext()).laOnmiauthGoogleLogin(
                        lpr.getProvider()
                        , lpr.getGoogleIdToken()
                        , lpr.getData().getName()
                        , lpr.getData().getFirstName()
                        , lpr.getData().getLastName()
                        , lpr.getData().getEmail()
                        , lpr.data.getEmailVerified()
                        , lpr.getData().getImage()
                        , lpr.getData().getUid()
                        , laOmniAuthCallback);
            } else {
                freezeScreen(false);
                LoginManager.getInstance().logOut();
            }
        }

        /**
         * Order used for every successful login: print the user, store it as the live user, record
         * the login field's text (for social logins this is whatever the field holds at that
         * moment), set the session status to 1, record the login API, refresh the user cache, and
         * then open home.
         */
        private void launchNextScreenForLoggedInUser(final User user) {
            user.printUserDetails();
            user.setUserAsLiveUser(getActivity());
            User.RecordLogin(String.valueOf(editText_login.getText()), getActivity());
            User.setSessionStatus(1, getActivity());
            User.setLoginAPI(getActivity());
            User.updateUserCache(getActivity());

            launchHome();
        }

        /**
         * Shared by both social logins. The JSON body must hold string fields "status" and
         * "status_message". "login_successful" or "signup_successful" parses "user" into a User
         * and marks the login as social. Any other status logs out of Facebook, unfreezes the form
         * and reports the message. A transport or HTTP failure only unfreezes the form and logs
         * out, with no message shown.
         */
        retrofit.Callback<JsonObject> laOmniAuthCallback = new retrofit.Callback<JsonObject>() {
            final String STATUS_LOGIN_SUCCESSFUL = "login_successful";
            final String STATUS_SIGNUP_SUCCESSFUL = "signup_successful";
            final String STATUS_SIGNUP_FAILED = "signup_failed";
            String STATUS_FAILED = "failed";
            String STATUS_EXISTING_MISMATCH = "existing_account_oauth_mismatch";

            @Override
            public void success(final JsonObject jsonObject, final Response response) {
                Log.d("Google FB LA login", jsonObject.toString());
                final String status = jsonObject.get("status").getAsString();
                final String statusMessage = jsonObject.get("status_message").getAsString();
                if (status.equals(STATUS_LOGIN_SUCCESSFUL) || status.equals(STATUS_SIGNUP_SUCCESSFUL)) {
                    final User user = new Gson().fromJson(jsonObject.get("user").getAsJsonObject(), User.class);
                    User.setSocialLoginFlag(getContext(), true);
                    launchNextScreenForLoggedInUser(user);
                } else {//login or signup failed: logout properly
                    LoginManager.getInstance().logOut();
                    freezeScreen(false);
                    // The choice between the dialog and a toast depends on the server's exact
                    // wording; a message without this phrase only gets a toast.
                    if (statusMessage.contains("Try to login using your email")) {
                        onNonVerifiedExistingAccountFound(statusMessage);
                    } else {
                        Toast.makeText(getContext(), statusMessage, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                freezeScreen(false);
                LoginManager.getInstance().logOut();
            }
        };

        /**
         * Offers two ways to continue with the social email on an existing account. "Login using
         * email" prefills the login field and focuses the password. "Forgot password?" prefills
         * the field and opens recovery. lastAttemptedEmail is set before
         * forgotpassword_button_clicked runs, so the recovery screen receives this email.
         */
        private void onNonVerifiedExistingAccountFound(final String statusMessage) {
            final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            lastAttemptedEmail = triedSocialEmail;
                            editText_login.setText(triedSocialEmail);
                            editText_password.requestFocus();
                            dialog.dismiss();
                            break;

                        case DialogInterface.BUTTON_NEUTRAL:
                            editText_login.setText(triedSocialEmail);
                            lastAttemptedEmail = triedSocialEmail;
                            forgotpassword_button_clicked();
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            };
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(statusMessage).setPositiveButton("Login using email", dialogClickListener)
                    .setNeutralButton("Forgot password?", dialogClickListener)
                    .setTitle("Existing account found");
            builder.show();
        }

        /**
         * Dispatches on the clicked view's ID; IDs not listed are ignored.
         */
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.login_button_login:
                    onLoginButtonClicked();
                    break;
                case R.id.login_button_forgotPassword:
                    forgotpassword_button_clicked();
                    break;
                case R.id.login_button_signup:
                    signup_button_clicked();
                    break;
            }
        }


        /**
         * Below Lollipop a custom slide-in animation is applied; from API 21 the default
         * transition is used.
         */
        private void signup_button_clicked() {
            final Intent intent_newAccount = new Intent(getActivity(), NewAccountActivity.class);
            startActivity(intent_newAccount);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.steady);
            }
        }

        /**
         * Passes lastAttemptedEmail as the "lastEmail" extra; it is null if no email-shaped ID or
         * social email has been recorded yet.
         */
        private void forgotpassword_button_clicked() {
            final Intent intent_recoverPassword = new Intent(getActivity(), RecoverPasswordActivity.class);
            intent_recoverPassword.putExtra("lastEmail", lastAttemptedEmail);
            startActivity(intent_recoverPassword);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.steady);
            }
        }

        /**
         * Local validation runs first. With no data connection, a snackbar is shown and the form
         * stays enabled. Otherwise the form is frozen and the raw login ID and password are sent.
         * On success the form is left frozen while the activity finishes.
         */
        private void onLoginButtonClicked() {
            if (isLocallyValidForm()) {
                if (!LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
                    if (getView() != null)
                        Snackbar.make(getView(), getString(R.string.error_learnapt_connection_unavailable), Snackbar.LENGTH_LONG).show();
                } else {
                    freezeScreen(true);

                    new RetrofitHelper();
                    final LearnaptRetrofitService learnaptService = RetrofitHelper.getRetrofitService(getActivity());

                    learnaptService.login(editText_login.getText().toString(), editText_password.getText().toString(), new retrofit.Callback<User>() {
                        @Override
                        public void success(final User loggedInUser, final Response response) {
                            User.setSocialLoginFlag(getContext(), false);
                            launchNextScreenForLoggedInUser(loggedInUser);
                        }

                        @Override
                        public void failure(final RetrofitError error) {
                            // A 401 response's body is read as JSON and its "message" is shown in
                            // the error view. If the body cannot be converted, a generic snackbar
                            // is shown; other exceptions are only printed. Every other failure
                            // goes to the shared Retrofit error handler, and all failure paths
                            // reach the unfreeze below.
                            if (error.getKind() == RetrofitError.Kind.HTTP
                                    && error.getResponse().getStatus() == 401) {
                                try {
                                    final JsonObject jObject = (JsonObject) error.getBodyAs(JsonObject.class);
                                    showError(jObject.get("message").getAsString());
                                } catch (final RetrofitError e) {
                                    if (getView() != null)
                                        Snackbar.make(getView(), R.string.error_learnapt_application_unexpected, Snackbar.LENGTH_LONG).show();
                                } catch (final Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                if (getView() != null)
                                    LearnaptUtil.handleDefaultRetrofitError(getActivity(), getView(), error);
                            }
                            freezeScreen(false);
                        }
                    });//Retrofit.login ends here
                }
            }
        }

        /**
         * Finishing the activity after starting home takes the login screen off the back stack.
         */
        private void launchHome() {
            final Intent mainScreenIntent = new Intent(getActivity(), HomeActivity.class);
            startActivity(mainScreenIntent);
            getActivity().overridePendingTransition(R.anim.steady, R.anim.slide_out_right_to_left);
            getActivity().finish();
        }

        private boolean isLocallyValidForm() {
            textView_errorMessage.setVisibility(View.INVISIBLE);
            final String attemptedUserId = String.valueOf(editText_login.getText());
            final String attemptedPassword = String.valueOf(editText_password.getText());

            if ((attemptedPassword.length() <= 0) || (attemptedUserId.length() <= 0)) {
                showError(getString(R.string.error_login_loginDetail_blank));
            } else {
                final String emailRegEx = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$";
                if (attemptedUserId.matches(emailRegEx)) {
                    lastAttemptedEmail = attemptedUserId;
                }
                return true;
            }
            return false;
        }

        /**
         * Makes the error view visible with the text; restoreState and onSaveInstanceState rely on
         * this view's state.
         */
        private void showError(final String errorMessage) {
            textView_errorMessage.setText(errorMessage);
            textView_errorMessage.setVisibility(View.VISIBLE);
        }

        /**
         * Freezing disables the controls, greys their text and shows the progress overlay;
         * unfreezing restores each control's own color and hides the overlay. onSaveInstanceState
         * reads the overlay's visibility as the frozen state, so the overlay must change together
         * with the enabled state.
         */
        public void freezeScreen(final Boolean doFreeze) {
            if (doFreeze) {
                setEnableAllControls(false);
                button_forgotpassword.setTextColor(getResources().getColor(R.color.disabled_text));
                editText_login.setTextColor(getResources().getColor(R.color.disabled_text));
                editText_password.setTextColor(getResources().getColor(R.color.disabled_text));
                button_login.setTextColor(getResources().getColor(R.color.disabled_text));
                button_signup.setTextColor(getResources().getColor(R.color.disabled_text));
                relative_progress.setVisibility(View.VISIBLE);
                google_signInButton.setTextColor(getResources().getColor(R.color.disabled_text));
            } else {
                setEnableAllControls(true);
                button_forgotpassword.setTextColor(getResources().getColor(R.color.google_gray_800));
                editText_login.setTextColor(getResources().getColor(R.color.black_text));
                editText_password.setTextColor(getResources().getColor(R.color.black_text));
                button_login.setTextColor(getResources().getColor(R.color.white_text));
                google_signInButton.setTextColor(getResources().getColor(R.color.white_text));
                button_signup.setTextColor(getResources().getColor(R.color.google_gray_800));
                relative_progress.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Covers the Facebook button as well, so no new login of any kind can start while a
         * request runs.
         */
        public void setEnableAllControls(final boolean doEnable) {
            editText_login.setEnabled(doEnable);
            editText_password.setEnabled(doEnable);
            button_forgotpassword.setEnabled(doEnable);
            textView_errorMessage.setEnabled(doEnable);
            button_login.setEnabled(doEnable);
            button_signup.setEnabled(doEnable);
            google_signInButton.setEnabled(doEnable);
            fb_loginButton.setEnabled(doEnable);
        }

        /**
         * Every result is handed to the Facebook callback manager, because the Facebook button
         * delivers its result through this fragment. Only RC_SIGN_IN results are read as a Google
         * sign-in.
         */
        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            LearnaptApplication.callbackManager.onActivityResult(requestCode, resultCode, data);
            if (requestCode == RC_SIGN_IN) {
                final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }
        }

        /**
         * Freezes the form before the chooser opens; handleSignInResult unfreezes it if the
         * sign-in fails or is cancelled.
         */
        private void googleSignIn() {
            freezeScreen(true);
            final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }

        /**
         * Invoked by the auto-managed Google client; it only shows a toast and logs, and leaves
         * the form's state unchanged.
         */
        @Override
        public void onConnectionFailed(final ConnectionResult connectionResult) {
            Toast.makeText(getContext(), "Connection failed", Toast.LENGTH_SHORT).show();
            Log.d("Google login conResult", connectionResult.toString());
        }
    }
}
