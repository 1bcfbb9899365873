package com.zaltavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.base.WarningManager;

import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.LoginEntity;
import com.zaltavia.android.entity.UserInfoEntity;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.service.DeviceForegroundService;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.views.ScanResultPopupView;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.PreferenceHelper;
import com.zaltavia.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The host's part for tests: one stand-in server for the test JVM, the base-URL setting pointed at it, and a wait
 * that lets the main looper run while the app's background calls finish.
 */
public final class TestHost {
    private static StubServer server;
    private static ServiceController<DeviceForegroundService> service;
    private static Application serviceApp;
    private static final java.util.Map<String, ServiceController<? extends android.app.Service>> others = new java.util.HashMap<>();

    private TestHost() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /** A fresh install: the app's stored data is gone (the base-URL setting is written again). */
    public static void freshInstall() {
        PreferenceHelper.Companion.requireInstance().getPreferences().edit().clear().commit();
        AppSettings.getInstance().clearUserData();
        AppSettings.getInstance().loadPrivacyAgreement();
        pointAppAtServer();
    }

    /** Points the app's base URL (read when the app's API client is first built) and its error webhook at the stand-in server. */
    public static StubServer pointAppAtServer() {
        PreferenceHelper.Companion.requireInstance().putString("base_url", server().baseUrl());
        PreferenceHelper.Companion.requireInstance().putString("webhook_url", server.webhookUrl());
        return server;
    }

    /**
     * What Android does for the app's foreground service: it exists for binding (the activity gets its binder) and
     * each startService intent reaches its onStartCommand (see waitFor); the app's device manager is fresh.
     */
    public static void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (service != null && serviceApp == app) return;
        serviceApp = app;
        others.clear();
        // a new app process: host Bluetooth and permissions first
        freshProcessState();
        service = Robolectric.buildService(DeviceForegroundService.class).create();
        Intent bind = new Intent(app, DeviceForegroundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DeviceForegroundService.class), service.get().onBind(bind));
    }

    /**
     * The app's process-wide state that a new process starts with, for the current test's app. A test JVM outlives
     * the app's processes: MyBluetoothManager keeps the first Application and Bluetooth adapter it is given
     * (MyApp.onCreate), and WarningManager a banner flag whose reset an earlier test's looper never ran. This drops
     * both and does what MyApp.onCreate does. Call it after the phone's Bluetooth and permissions are set, before the
     * app's screens start.
     */
    public static void freshProcessState() {
        try {
            Field instance = MyBluetoothManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field showing = WarningManager.class.getDeclaredField("isDialogShowing");
            showing.setAccessible(true);
            showing.set(null, false);
            Field pending = WarningManager.class.getDeclaredField("pendingWarnings");
            pending.setAccessible(true);
            ((java.util.Collection<?>) pending.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MyBluetoothManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static void deliverStartedServices() {
        if (service == null || serviceApp != RuntimeEnvironment.getApplication()) return;
        Intent started;
        while ((started = shadowOf(serviceApp).getNextStartedService()) != null) {
            if (started.getComponent() == null) continue;
            if (DeviceForegroundService.class.getName().equals(started.getComponent().getClassName())) {
                service.withIntent(started).startCommand(0, 1);
                continue;
            }
            // another service (Nordic's DFU service, an IntentService): one instance while it runs, each start
            // reaches its onStartCommand, an IntentService works on its own thread
            String type = started.getComponent().getClassName();
            if (!others.containsKey(type)) others.put(type, Robolectric.buildService(serviceClass(type), started).create());
            others.get(type).withIntent(started).startCommand(0, 1);
        }
        // a service that stopped itself is destroyed
        others.values().removeIf(c -> shadowOf(c.get()).isStoppedBySelf() && c.destroy() != null);
    }

    private static Class<? extends android.app.Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(android.app.Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            deliverStartedServices();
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

    /** Splash with a logged-in user starts MainActivity (the first launch done); builds it from that intent. */
    public static MainActivity startMain() {
        AppSettings.getInstance().saveFirstLaunchDone();
        // the user agent that the Android runtime sets and the app's downloads send
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
    }

    /** One of the app's API calls, for what another user or device does; returns the reply, fails on an error. */
    public static <T extends com.zaltavia.android.entity.BaseEntity> T call(Consumer<ResultCallback<T>> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(callback(reply));
        @SuppressWarnings("unchecked")
        T result = (T) await(reply);
        return result;
    }

    /** Waits for the app to start an activity of this type (others started meanwhile are passed over). */
    public static Intent nextStarted(Class<?> type) {
        AtomicReference<Intent> started = new AtomicReference<>();
        boolean found = waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) started.set(i);
            return started.get() != null;
        }, 10000);
        if (!found) throw new AssertionError("no " + type.getSimpleName() + " started");
        return started.get();
    }

    /** The text of the latest toast (the app's toasts show their text in a view of layout_toast). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        android.widget.TextView text = toast.getView().findViewById(R.id.tv_msg);
        return text == null ? null : text.getText().toString();
    }

    /** ARouter bound to this test's Application (it keeps the first one it is given). */
    public static void freshRouter() {
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** MainActivity started from the launcher, on its Mine tab. */
    public static MainActivity startMainOnMineTab() {
        MainActivity main = startMain();
        main.selectMyTab();
        return main;
    }

    /** Clicks a link on the Mine tab and builds the activity it starts. */
    public static <T extends android.app.Activity> T openFromMine(MainActivity main, int link, Class<T> type) {
        main.findViewById(link).performClick();
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /** Types into the input popup now on top and confirms it. */
    public static void confirmInput(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.et_input)).setText(text);
        input.findViewById(R.id.tv_confirm).performClick();
    }

    /** Clicks the view with this text in the dialog now on top. */
    public static void clickText(String text) {
        View item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (item == null) throw new AssertionError("no " + text);
        item.performClick();
    }

    public static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under a view that show one, in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Lets the main looper run for the given time while background work goes on. */
    public static void run(long millis) {
        waitFor(() -> false, millis);
    }

    /**
     * The phone for the device jobs: Bluetooth LE on, the app's Bluetooth, location and notification permissions
     * granted, its battery at 80 % (the sticky broadcast), its service hosted (hostServices). Then
     * install the stand-in devices, then startMain.
     */
    public static void phoneWithBluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        hostServices();
    }

    /** After startMain: the user binds and connects the wearable from the scan popup; waits for its firmware version. */
    public static void connectWearable() {
        awaitPopup(ScanResultPopupView.class, 30000).findViewById(R.id.tv_bind_connect).performClick();
        if (!waitFor(() -> MyBluetoothManager.getInstance().isConnected()
                && !"".equals(MyBluetoothManager.getInstance().firmwareVersionLiveData.getValue()), 30000)) {
            throw new AssertionError("the wearable did not connect");
        }
    }

    /** Waits for a shown popup (XPopup content of a dialog) of the given type. */
    public static <T extends View> T awaitPopup(Class<T> type, long millis) {
        AtomicReference<View> found = new AtomicReference<>();
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View content = d.isShowing() ? d.findViewById(android.R.id.content) : null;
                if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                        && type.isInstance(((ViewGroup) content).getChildAt(0))) found.set(((ViewGroup) content).getChildAt(0));
            }
            return found.get() != null;
        }, millis);
        if (found.get() == null) throw new AssertionError(type.getSimpleName() + " not shown");
        return type.cast(found.get());
    }
}
