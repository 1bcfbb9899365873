package com.zaltavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.LoginEntity;
import com.zaltavia.android.entity.UserInfoEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.PreferenceHelper;
import com.zaltavia.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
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

    /**
     * A fresh session for the given mobile through the app's own calls (what LoginActivity does: SMS code, login,
     * user info), the privacy terms agreed; with a complete profile the required-info prompt does not come up.
     */
    public static String loginAs(String mobile, boolean completeProfile) {
        pointAppAtServer();
        AppSettings settings = AppSettings.getInstance();
        settings.clearUserData();
        settings.savePrivacyAgreed();
        ApiClient api = ApiClient.getInstance();
        AtomicReference<Object> reply = new AtomicReference<>();
        api.getLoginSmsCode(mobile, "2", callback(reply));
        await(reply);
        reply.set(null);
        api.login(mobile, server.smsCode(mobile), callback(reply));
        LoginEntity login = (LoginEntity) await(reply);
        settings.saveLogin(login);
        String uid = login.getData().getUid();
        if (completeProfile) {
            reply.set(null);
            api.editBasePersonalInformation(uid, "测试用户" + mobile.substring(7), "1", "40", callback(reply));
            await(reply);
        }
        reply.set(null);
        api.getUserInfo(uid, callback(reply));
        settings.saveUserInfoEntity((UserInfoEntity) await(reply));
        return uid;
    }

    private static <T extends com.zaltavia.android.entity.BaseEntity> ResultCallback<T> callback(AtomicReference<Object> reply) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                reply.set(result);
            }

            @Override
            public void onError(int code, String msg) {
                reply.set(new AssertionError("request failed: " + code + " " + msg));
            }
        };
    }

    private static Object await(AtomicReference<Object> reply) {
        if (!waitFor(() -> reply.get() != null, 10000)) throw new AssertionError("no reply from the server");
        if (reply.get() instanceof AssertionError) throw (AssertionError) reply.get();
        return reply.get();
    }

    /** Lets the main looper run for the given time while background work goes on. */
    public static void run(long millis) {
        waitFor(() -> false, millis);
    }

    /**
     * The main screen as the app reaches it with a session (past the first launch): the splash screen loads the config
     * and, when its time is up, starts MainActivity; that intent builds it here.
     */
    public static MainActivity startMain() {
        AppSettings.getInstance().saveFirstLaunchDone();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) next.set(i);
            return next.get() != null;
        }, 15000);
        if (next.get() == null) throw new AssertionError("the splash screen did not start MainActivity");
        return Robolectric.buildActivity(MainActivity.class, next.get()).setup().get();
    }
}
