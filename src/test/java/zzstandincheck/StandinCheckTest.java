package zzstandincheck;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transfermanager.Download;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.hbb20.CountryCodePicker;
import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.Server;
import standin.client.SignInActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StandinCheckTest {
    Server server;
    Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Server.start(3000, new File("stubs/standin/data.json"));
    }

    @After
    public void stop() {
        server.stop();
    }

    void waitUntil(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void analytics() {
        assertTrue(app instanceof LearnaptApplication);
        assertNotNull(LearnaptApplication.analytics);
        assertNotNull(LearnaptApplication.tracker);
        LearnaptApplication.tracker.send(new HitBuilders.EventBuilder().setCategory("Lesson").setAction("started").setValue(3).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    LoginActivity login() throws Exception {
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent i = shadowOf(app).getNextStartedActivity();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Runs the sign-in screen the app started and hands its result back. */
    void signInScreen(LoginActivity a) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(r);
        final SignInActivity s = Robolectric.buildActivity(SignInActivity.class, r.intent).setup().get();
        waitUntil(s::isFinishing);
        shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void facebook() throws Exception {
        LoginActivity a = login();
        System.out.println("TOAST after setup: " + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.fb_login_button).performClick();
        signInScreen(a);
        waitUntil(a::isFinishing);
        System.out.println("FB user: " + User.getLiveUser(app).getEmail() + " next " + shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void facebookCancel() throws Exception {
        LoginActivity a = login();
        a.findViewById(R.id.fb_login_button).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }

    @Test
    public void google() throws Exception {
        LoginActivity a = login();
        a.findViewById(R.id.google_login_button).performClick();
        signInScreen(a);
        waitUntil(a::isFinishing);
        System.out.println("G user: " + User.getLiveUser(app).getEmail());
    }

    @Test
    public void googleCancel() throws Exception {
        LoginActivity a = login();
        a.findViewById(R.id.google_login_button).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TOAST cancel: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aws() throws Exception {
        File f = new File(app.getCacheDir(), "up.bin");
        byte[] bytes = new byte[100000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(bytes); }
        TransferManager tm = new TransferManager(new CognitoCachingCredentialsProvider(app, "x", Regions.US_EAST_1));
        Upload u = tm.upload(new PutObjectRequest("learnapt", "profile_images/7/p 1.png", f));
        u.waitForCompletion();
        assertTrue(u.isDone());
        assertEquals(100.0, u.getProgress().getPercentTransferred(), 0.001);
        System.out.println("stored keys " + server.store.files.keySet());
        File d = new File(app.getExternalFilesDir(null), "PDFs/5/x.png");
        Download dl = tm.download("learnapt", "profile_images/7/p 1.png", d);
        while (!dl.isDone()) Thread.sleep(5);
        assertArrayEquals(bytes, Files.readAllBytes(d.toPath()));
        assertEquals(100.0, dl.getProgress().getPercentTransferred(), 0.001);
        File d2 = new File(app.getExternalFilesDir(null), "PDFs/6/missing.pdf");
        Download dl2 = tm.download("learnapt", "nope.pdf", d2);
        while (!dl2.isDone()) Thread.sleep(5);
        assertFalse(d2.exists());
    }

    @Test
    public void views() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CountryCodePicker ccp = new CountryCodePicker(a, null);
        EditText e = new EditText(a);
        ccp.registerCarrierNumberEditText(e);
        assertEquals("+91", ccp.getText().toString());
        e.setText("098765 43210");
        assertEquals("+919876543210", ccp.getFullNumberWithPlus());
        ccp.setFullNumber("+14155552671");
        assertEquals("+1", ccp.getText().toString());
        assertEquals("4155552671", e.getText().toString());
        assertEquals("+14155552671", ccp.getFullNumberWithPlus());
        ccp.performClick();
        GThumb g = new GThumb(a, null);
        g.loadThumbForName(null, "rohan", "das");
        assertEquals("RD", ((android.widget.TextView) g.getChildAt(0)).getText().toString());
        g.loadThumbForName("http://localhost:3000/storage/x.png", "Acme");
    }
}
