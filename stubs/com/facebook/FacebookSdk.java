// Stands in for com.facebook.FacebookSdk (Facebook SDK): keeps the application context for the Graph requests.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The stand-in's tokens are issued to this app, named by its package. */
    public static String getApplicationId() {
        return applicationContext.getPackageName();
    }
}
