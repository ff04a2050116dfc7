// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInApi (play-services-auth, not served): the sign-in
// Intent opens the stand-in sign-in screen, which signs in the Google account the stand-in server knows; its result
// gives that account (with its id token). GoogleSignInOptions, GoogleSignInAccount and GoogleSignInResult are the
// served ones of play-services-basement 8.4.0.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import standin.client.SignInActivity;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return SignInActivity.intent(client.getContext(), "/standin/google/account");
    }

    /** The stand-in keeps no signed-in account, so signing out always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ACCOUNT);
        if (account == null) {
            String error = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ERROR);
            return new GoogleSignInResult(null, error == null
                    ? new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled")
                    : new Status(CommonStatusCodes.NETWORK_ERROR, error));
        }
        try {
            JSONObject a = new JSONObject(account);
            String photoUrl = a.optString("photo_url");
            // zza(id, idToken, email, displayName, photoUrl, expirationTimeSecs, obfuscatedIdentifier, scopes)
            return new GoogleSignInResult(GoogleSignInAccount.zza(a.getString("id"), a.getString("id_token"),
                    a.optString("email", null), a.optString("display_name", null),
                    TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl), null, a.getString("id"),
                    Collections.<Scope>emptySet()), new Status(CommonStatusCodes.SUCCESS));
        } catch (JSONException e) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage()));
        }
    }
}
