package in.mineto.learnaptandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okhttp.OkHttpClient;
import com.android.okhttp.OkUrlFactory;
import com.google.gson.Gson;

import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, started on serverURL's port from the tests' own data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        network = connectivity().getActiveNetworkInfo();
        server = Server.start(3000, new File("src/test/resources/testdata.json"));
        // http:// through Android's own HttpURLConnection (its OkHttp, in android-all), as on a device: the JDK's
        // drops the body of a 401 answer to a POST, which the login screen shows
        try {
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol)
                    ? new OkUrlFactory(new OkHttpClient()).createURLStreamHandler(protocol) : null);
        } catch (Error alreadySetInThisJvm) {
        }
    }

    @After
    public void stopServer() {
        server.stop();
        // screens of this test stay registered for user changes (static); they must not act in the next test
        User.userDetailChangeListeners = null;
        // a Snackbar of this test stays current in the static SnackbarManager and would hold back the next test's
        try {
            java.lang.reflect.Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a session for the data's user the way LoginActivity does after a sign-in. */
    protected User signIn(int userId, String login) {
        User user = new Gson().fromJson(server.store.userView(server.store.get("users", userId), userId), User.class);
        user.setUserAsLiveUser(app);
        User.RecordLogin(login, app);
        User.setSessionStatus(1, app);
        User.setLoginAPI(app);
        User.updateUserCache(app);
        return user;
    }

    /** Starts the launcher activity, as the device does. */
    protected Activity startApp() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Opens the activity that the app asked to start last, as the device does. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private NetworkInfo network;

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Drops the device's connection, or gives it back. */
    protected void setOnline(boolean on) {
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    /** Lets the main looper run until the condition holds (server calls answer on other threads). */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Holds the stand-in server's answers until the socket is closed: a request that never ends keeps its one thread. */
    protected static Socket holdServer() throws Exception {
        Socket request = new Socket("localhost", 3000);
        request.getOutputStream().write("GET /".getBytes());
        request.getOutputStream().flush();
        Thread.sleep(200);
        return request;
    }

    /** Lets the main looper run for two seconds of real time, for answers that nothing on screen waits for. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the first shown text view with this text, or its nearest clickable parent, as a user would. */
    public static void clickText(View root, String text) {
        assertTrue("nothing to tap for " + text, tapText(root, text));
    }

    private static boolean tapText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p.hasOnClickListeners() || p.isClickable()) return p.performClick();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** clickText, then lets the main looper run a second of its clock, so that animations and timers end. */
    public static void press(View root, String text) {
        clickText(root, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the user sees of the activity: through each view pager, the view of the fragment it shows. */
    public static View shownPage(Activity a) {
        View v = a.getWindow().getDecorView();
        for (ViewPager p = pagerIn(v); p != null; p = pagerIn(v)) {
            v = p;
            for (Fragment f : fragmentsIn(((FragmentActivity) a).getSupportFragmentManager())) {
                if (f.getView() != null && f.getView().getParent() == p && f.getUserVisibleHint()) v = f.getView();
            }
            if (v == p) break;
        }
        return v;
    }

    private static ViewPager pagerIn(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pagerIn(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    protected static List<Fragment> fragmentsIn(FragmentManager fm) {
        List<Fragment> l = new ArrayList<>();
        if (fm.getFragments() != null) for (Fragment f : fm.getFragments()) if (f != null) {
            l.add(f);
            l.addAll(fragmentsIn(f.getChildFragmentManager()));
        }
        return l;
    }

    /** Signs in user 1 (asha), starts the app and opens a lesson of her home screen by tapping its tile. */
    protected Activity openHomeLesson(String name) throws Exception {
        signIn(1, "asha");
        final Activity home = startApp();
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains(name));
        clickText(home.getWindow().getDecorView(), name);
        return next();
    }
}
