package com.ralbedor.healthserviceresident;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import localbackend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once and points the app at it; waits on the main looper for callbacks. */
public final class TestBackend {

    private static BackendServer server;

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("api.base.url", server.getBaseUrl());
        }
        return server;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
