// Stands in for the network layer of the outside SDKs (Facebook, Google sign-in, AWS S3): their stand-ins
// reach the stand-in server, whose base URL is the manifest meta-data standin.services.url.
package standin.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class StandinClient {

    private StandinClient() {
    }

    /** Opens a connection to the stand-in server's base URL + path (path starts with "/"). */
    public static HttpURLConnection open(Context context, String path) throws IOException {
        try {
            String base = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("standin.services.url");
            return (HttpURLConnection) new URL(base + path).openConnection();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** GETs path; a non-2xx answer throws an IOException carrying the status and body. */
    public static JSONObject getJson(Context context, String path) throws IOException, JSONException {
        HttpURLConnection connection = open(context, path);
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            if (status / 100 != 2)
                throw new IOException("HTTP " + status + " " + body.toString("UTF-8"));
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** Callbacks of the real SDKs arrive on the main thread. */
    public static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
