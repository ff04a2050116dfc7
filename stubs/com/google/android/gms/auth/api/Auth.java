// Stands in for com.google.android.gms.auth.api.Auth (play-services-auth, not served). GOOGLE_SIGN_IN_API plugs into
// the served GoogleApiClient of play-services-basement 8.4.0 through basement's client interfaces (obfuscated names:
// Api.zza builds the client, Api.zzb is the client); the client has no Google Play services to bind, so it
// connects at once. GoogleSignInApi signs in through the stand-in server.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>(
            "Auth.GOOGLE_SIGN_IN_API", new Api.zza<SignInClient, GoogleSignInOptions>() {
        @Override
        public SignInClient zza(Context context, Looper looper, zzf settings, GoogleSignInOptions options,
                                GoogleApiClient.ConnectionCallbacks callbacks,
                                GoogleApiClient.OnConnectionFailedListener listener) {
            return new SignInClient(looper, callbacks);
        }
    }, new Api.zzc<SignInClient>());

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private static class SignInClient implements Api.zzb {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private boolean connected;

        SignInClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        /** connect: reports the (absent) service binding as done, then the connection. */
        @Override
        public void zza(GoogleApiClient.zza bindingCallbacks) {
            bindingCallbacks.zza(new ConnectionResult(ConnectionResult.SUCCESS));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    callbacks.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        /** Signs in with an account accessor and scopes: nothing to do. */
        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        /** Requires sign-in. */
        @Override
        public boolean zzmE() {
            return false;
        }

        /** Provides sign-in. */
        @Override
        public boolean zznb() {
            return false;
        }

        /** Sign-in intent of the client. */
        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        /** Service binder. */
        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
