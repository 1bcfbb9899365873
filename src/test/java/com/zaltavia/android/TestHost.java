package com.zaltavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltavia.android.utils.PreferenceHelper;
import com.zaltavia.stub.server.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests: one stand-in server for the test JVM, the base-URL setting pointed at it, and a wait
 * that lets the main looper run while the app's background calls finish.
 */
public final class TestHost {
    private static StubServer server;

    private TestHost() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /** Points the app's base URL at the stand-in server (read when the app's API client is first built). */
    public static StubServer pointAppAtServer() {
        PreferenceHelper.Companion.requireInstance().putString("base_url", server().baseUrl());
        return server;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper run for the given time while background work goes on. */
    public static void run(long millis) {
        waitFor(() -> false, millis);
    }
}
