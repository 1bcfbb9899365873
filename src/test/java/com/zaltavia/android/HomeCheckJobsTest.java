package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.service.DeviceForegroundService;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.ui.fragment.HomeFragment;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.views.ScanResultPopupView;
import com.zaltavia.stub.devices.Wearable;
import com.zaltavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The home tab and the wearable: find, register and connect it, run a check, tiles, remote start, warnings. */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckJobsTest {
    private Application app;
    private StubServer server;
    private Wearable wearable;
    private ServiceController<DeviceForegroundService> service;
    private int startId;
    private MainActivity main;
    private String uid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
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

    // ---- the host's part ----

    /** Logs in fresh, then starts the app from its launcher as a phone would, up to MainActivity. */
    private void startMain(String mobile) {
        uid = TestHost.loginAs(mobile, true);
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
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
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
    private static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
