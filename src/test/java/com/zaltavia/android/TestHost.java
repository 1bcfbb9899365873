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

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        settings.saveFirstLaunchDone();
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

    /**
     * The app from its launcher after login: SplashActivity fetches the config and starts the next screen, which is
     * built with the intent the splash started (it must be MainActivity).
     */
    public static MainActivity startMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> next.updateAndGet(i -> i != null ? i
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        if (next.get() == null || !MainActivity.class.getName().equals(next.get().getComponent().getClassName())) {
            throw new AssertionError("the splash did not start MainActivity: " + next.get());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next.get()).setup().get();
        run(1000);
        return main;
    }

    /** One of the app's API calls, for what another user or device does; returns the reply, fails on an error. */
    public static <T extends com.zaltavia.android.entity.BaseEntity> T call(Consumer<ResultCallback<T>> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(callback(reply));
        @SuppressWarnings("unchecked")
        T result = (T) await(reply);
        return result;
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
}
