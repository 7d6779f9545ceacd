package com.ralbedor.healthserviceresident;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.demo.DemoCache;
import com.ralbedor.healthserviceresident.activity.SplashActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import localbackend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once and points the app at it; drives the main looper for callbacks. */
public final class TestBackend {

    private static BackendServer server;

    /**
     * Shared by every test in the JVM. The first number handed out is 13900000001.
     */
    private static final java.util.concurrent.atomic.AtomicLong mobiles = new java.util.concurrent.atomic.AtomicLong(13900000000L);

    /** A mobile number no earlier test has used. */
    public static String newMobile() {
        return String.valueOf(mobiles.incrementAndGet());
    }

    /**
     * Synchronized so that concurrent callers start only one server.
     */
    public static synchronized BackendServer start() throws Exception {
        // ButterKnife re-enables clicks from a posted runnable, which the end of an earlier test may have dropped
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = BackendServer.start(0);
            // Set only when the server starts. A test that points the app elsewhere must put this
            // property back itself.
            System.setProperty("api.base.url", server.getBaseUrl());
        }
        return server;
    }

    /** Process-wide state starts anew, as in a new process. */
    public static void freshProcess() throws Exception {
        Field firstEnter = SplashActivity.class.getDeclaredField("firstEnter");
        firstEnter.setAccessible(true);
        firstEnter.set(null, true);
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        DemoCache.setAccount(null);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-looper callbacks on every round, and the sleep gives background threads
            // time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the activity starts another screen, and returns its intent. */
    public static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call returns a later
        // start.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Prints the screen's name and its visible texts. */
    public static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
    }

    public static void collectTexts(View view, StringBuilder texts) {
        // Hidden and gone views are skipped along with their children. Empty texts are skipped
        // too, and each text is appended as " [text]".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
