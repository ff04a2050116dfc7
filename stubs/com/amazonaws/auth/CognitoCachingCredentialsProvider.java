// Stands in for com.amazonaws.auth.CognitoCachingCredentialsProvider (AWS SDK; the served one reaches only Amazon):
// the stand-in storage needs no credentials, so it only carries the context that TransferManager finds the
// stand-in server through.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    private final Context context;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
