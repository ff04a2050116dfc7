// Stands in for com.facebook.CallbackManager (Facebook SDK): routes the result of the stand-in sign-in screen,
// which reaches the host's onActivityResult, to the login callback registered through the LoginButton.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /** Results of other request codes are not its own and are left alone. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null)
            return false;
        LoginManager.getInstance().onActivityResult(resultCode, data, loginCallback);
        return true;
    }
}
