package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.BaseEntity;
import com.zaltavia.android.entity.ConfigEntity;
import com.zaltavia.android.entity.UploadCheckDataEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.service.DeviceForegroundService;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.ui.fragment.HomeFragment;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.views.CheckResultPopupView;
import com.zaltavia.android.views.CheckTypeSelectorPopupView;
import com.zaltavia.android.views.ContinueCheckPopupView;
import com.zaltavia.android.views.ScanResultPopupView;
import com.zaltavia.stub.devices.Wearable;
import com.zaltavia.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/** The home tab and the wearable: find, register and connect it, run a check, tiles, remote start, warnings. */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckJobsTest {
    private Application app;
    private StubServer server;
    private Wearable wearable;
    private ServiceController<DeviceForegroundService> service;
    private int startId;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private String uid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("i8.log")) { com.zaltavia.android.utils.AppLog.setLevel(5); org.robolectric.shadows.ShadowLog.stream = System.out; }
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        wearable = Wearable.install(app);
        server = TestHost.pointAppAtServer();
        // the phone's battery, as the system's sticky broadcast holds it
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void tearDown() {
        server.setConfig("max_check_time", null);
        // the app closed: its screen and service go as Android ends them
        if (mainController != null) mainController.pause().stop().destroy();
        if (service != null) service.destroy();
        wearable.stop();
    }

    @Test
    public void wearableIsFoundRegisteredBoundAndConnected() {
        startMain("13800000601");
        ScanResultPopupView popup = await(ScanResultPopupView.class, 30000);
        TextView name = find(popup, R.id.tv_name);
        assertEquals("Zaltavia-4D01", name.getText().toString());
        popup.findViewById(R.id.tv_bind_connect).performClick();
        assertTrue("connected", until(() -> MyBluetoothManager.getInstance().isConnected(), 30000));
        assertEquals("设备已连接", this.<TextView>view(R.id.tv_status).getText().toString());
        assertTrue(until(() -> "Zaltavia-4D01已连接成功".contentEquals(this.<TextView>view(R.id.tv_device_name).getText()), 10000));
        assertEquals(View.VISIBLE, view(R.id.tv_battery).getVisibility());
        assertTrue("fw_version", until(() -> "1.0.9".equals(MyBluetoothManager.getInstance().firmwareVersionLiveData.getValue()), 10000));
        assertEquals(Wearable.ADDRESS, server.profile(uid).get("binding_mac_code"));
    }

    @Test
    public void shortCheckUploadsTheReadingsShowsThemAndEndsInHistory() {
        server.setConfig("max_check_time", "65");
        connect("13800000602");
        view(R.id.tv_start_measure).performClick();
        find(await(CheckTypeSelectorPopupView.class, 10000), R.id.ll_check_short).performClick();
        assertTrue("checking", until(() -> MyBluetoothManager.getInstance().isChecking(), 20000));
        assertTrue("uploads", until(() -> server.latestCheckId(uid) != null && server.uploads(server.latestCheckId(uid)).size() >= 3, 60000));
        String checkId = server.latestCheckId(uid);
        Map<String, String> up = server.uploads(checkId).get(2);
        assertEquals("0", up.get("is_finish"));
        assertEquals("0", up.get("report_type"));
        assertEquals(Wearable.ADDRESS, up.get("mac_code"));
        assertEquals("1.0.9", up.get("fw_version"));
        String[][] fields = {{"heartRate", "72"}, {"respiratoryRate", "16"}, {"rtoR", "833"}, {"hrv", "45"},
                {"verticalAngle", "85"}, {"movement", "0"}, {"emg", "12"}, {"skinConductivity", "350"},
                {"temperature", "36.6"}, {"volume", "40"}};
        for (String[] f : fields) {
            assertTrue(f[0] + ": " + up.get(f[0]), up.get(f[0]).matches("\\d{13}:" + Pattern.quote(f[1]) + "(,\\d{13}:" + Pattern.quote(f[1]) + ")*"));
        }
        assertTrue("battery: " + up.get("battery"), up.get("battery").matches("90(,90)*"));
        assertTrue("signal: " + up.get("signal_strength"), up.get("signal_strength").matches("95(,95)*"));
        assertTrue("ecg: " + up.get("ecg"), up.get("ecg").matches("\\d{13}:-?\\d+(\\|-?\\d+){200,}(,.*)?"));
        Map<String, String> tiles = tiles();
        assertEquals(tiles.toString(), "72", tiles.get("心率"));
        assertEquals(tiles.toString(), "16", tiles.get("呼吸率"));
        assertEquals(tiles.toString(), "36.6", tiles.get("体温"));

        CheckResultPopupView result = await(CheckResultPopupView.class, 120000);
        assertTrue("a check over a minute is complete", result.getComplete());
        List<Map<String, String>> ups = server.uploads(checkId);
        assertEquals("1", ups.get(ups.size() - 1).get("is_finish"));
        result.findViewById(R.id.tv_confirm).performClick();
        TestHost.run(500);
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.vp_container)).getCurrentItem());
    }

    @Test
    public void unfinishedCheckIsResumedUnderItsId() {
        String open = openCheckAs("13800000603");
        connect(null);
        find(await(ContinueCheckPopupView.class, 20000), R.id.tv_continue).performClick();
        assertTrue("resumed", until(() -> server.uploads(open).size() >= 3, 60000));
        assertEquals(open, server.latestCheckId(uid));
        assertTrue(server.uploads(open).get(2).get("heartRate").endsWith(":72"));
        // stopped before a minute: "still end" reports the check as failed
        view(R.id.tv_start_measure).performClick();
        find(await(CheckResultPopupView.class, 10000), R.id.tv_confirm).performClick();
        assertTrue(until(() -> !MyBluetoothManager.getInstance().isChecking(), 5000));
    }

    @Test
    public void unfinishedCheckIsDiscarded() {
        String open = openCheckAs("13800000604");
        connect(null);
        find(await(ContinueCheckPopupView.class, 20000), R.id.tv_finish).performClick();
        AtomicReference<ConfigEntity> config = new AtomicReference<>();
        assertTrue("finished on the server", until(() -> {
            if (config.get() == null || !"0".equals(config.get().getData().is_unfinished())) {
                config.set(null);
                ApiClient.getInstance().getConfig("", reply(config));
                return false;
            }
            return true;
        }, 20000));
        assertEquals("", MyBluetoothManager.getInstance().getPendingUploadId());
        assertEquals(1, server.uploads(open).size());
        assertFalse(MyBluetoothManager.getInstance().isChecking());
    }

    // ---- the host's part ----

    /** Logs in fresh and opens a check on the server through the app's own upload call, as a check cut short leaves it. */
    private String openCheckAs(String mobile) {
        uid = TestHost.loginAs(mobile, true);
        AtomicReference<UploadCheckDataEntity> reply = new AtomicReference<>();
        ApiClient.getInstance().uploadCheckData("0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "0", "", Wearable.ADDRESS, "", "", "", "", "", "", reply(reply));
        assertTrue(TestHost.waitFor(() -> reply.get() != null, 10000));
        return reply.get().getData().getData().getCheckId();
    }

    private static <T extends BaseEntity> ResultCallback<T> reply(AtomicReference<T> into) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                into.set(result);
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        };
    }

    /** Starts the app for a fresh user, connects the wearable from the scan popup and waits for its first readings. */
    private void connect(String mobile) {
        startMain(mobile);
        find(await(ScanResultPopupView.class, 30000), R.id.tv_bind_connect).performClick();
        assertTrue("connected", until(() -> MyBluetoothManager.getInstance().isConnected()
                && "1.0.9".equals(MyBluetoothManager.getInstance().firmwareVersionLiveData.getValue()), 30000));
    }

    /** The home tiles as shown (scrolled into view one by one): title -> value. */
    private Map<String, String> tiles() {
        RecyclerView list = view(R.id.rv_detection_items);
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestHost.run(100);
            View tile = list.findViewHolderForAdapterPosition(i).itemView;
            out.put(this.<TextView>find(tile, R.id.tv_title).getText().toString(),
                    this.<TextView>find(tile, R.id.tv_value).getText().toString());
        }
        return out;
    }

    /** Logs in fresh (unless mobile is null: the session stays), then starts the app from its launcher as a phone would, up to MainActivity. */
    private void startMain(String mobile) {
        if (mobile != null) uid = TestHost.loginAs(mobile, true);
        AppSettings.getInstance().saveFirstLaunchDone();
        // The service, as Android creates it for the app's start and bind calls.
        service = Robolectric.buildService(DeviceForegroundService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceForegroundService.class),
                service.get().onBind(new Intent(app, DeviceForegroundService.class)));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        assertTrue("splash goes to main", TestHost.waitFor(() -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName());
        }, 20000));
        mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        main = mainController.get();
    }

    /** Runs the app until cond holds, handing each started service intent to the service. */
    private boolean until(BooleanSupplier cond, long millis) {
        return TestHost.waitFor(() -> {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service.get().onStartCommand(started, 0, ++startId);
            }
            return cond.getAsBoolean();
        }, millis);
    }

    /** Waits for a shown dialog whose popup is of the given type. */
    private <T extends View> T await(Class<T> type, long millis) {
        Object[] found = new Object[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null) {
                    View content = d.getWindow().getDecorView().findViewById(android.R.id.content);
                    View v = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                            ? ((ViewGroup) content).getChildAt(0) : null;
                    if (type.isInstance(v)) found[0] = v;
                }
            }
            return found[0] != null;
        }, millis);
        assertNotNull(type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    /** A view of the home tab. */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) home().requireView().findViewById(id);
    }

    private HomeFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
