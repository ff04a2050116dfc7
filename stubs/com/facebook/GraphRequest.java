// Stands in for com.facebook.GraphRequest (Facebook SDK): asks the stand-in Graph
// (GET /standin/facebook/graph/<path>?access_token=..&<parameters>) off the main thread and answers on it.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import standin.client.StandinClient;

/**
 * Turns the graph path, the token and each parameter's String.valueOf into a GET URL, fetches its
 * JSON on a new thread, and calls back on the main thread.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** Only GET exists in the stand-in. */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        // The httpMethod argument is ignored, so every request is a GET, whereas the SDK also
        // sends POST and DELETE.
        this.accessToken = accessToken;
        this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final Uri.Builder uri = Uri.parse("/standin/facebook/graph/" + graphPath).buildUpon()
                .appendQueryParameter("access_token", accessToken.getToken());
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                uri.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                GraphResponse response;
                try {
                    response = new GraphResponse(StandinClient.getJson(FacebookSdk.applicationContext,
                            uri.build().toString()), null);
                } catch (Exception e) {
                    response = new GraphResponse(null, e.getMessage());
                }
                final GraphResponse answer = response;
                StandinClient.onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(answer);
                    }
                });
            }
        }).start();
    }
}
