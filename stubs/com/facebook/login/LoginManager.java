// Stands in for com.facebook.login.LoginManager (Facebook SDK): logs in through the stand-in sign-in screen,
// which signs in the Facebook account the stand-in server knows, and turns its result into the callback's
// onSuccess / onCancel / onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

import standin.client.SignInActivity;

public class LoginManager {
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** The result comes back to the fragment's onActivityResult. */
    public void logIn(Fragment fragment) {
        fragment.startActivityForResult(SignInActivity.intent(fragment.getContext(), "/standin/facebook/account"),
                REQUEST_CODE);
    }

    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else {
            try {
                JSONObject account = new JSONObject(data.getStringExtra(SignInActivity.EXTRA_ACCOUNT));
                Profile.setCurrentProfile(new Profile(account.getString("id"), account.getString("name")));
                callback.onSuccess(new LoginResult(new AccessToken(account.getString("token"),
                        FacebookSdk.getApplicationId(), account.getString("id"))));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        }
    }

    /** The stand-in keeps no session beyond the current profile. */
    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
