package com.zaltavia.android;

import static com.zaltavia.android.TestHost.nextStarted;
import static com.zaltavia.android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.ui.DeviceInfoActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.views.ScanResultPopupView;
import com.zaltavia.stub.devices.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Device info (J27) of the wearable the app connected, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        TestHost.pointAppAtServer();
    }

    private static String text(DeviceInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * J27: with the wearable found, bound and connected from the home tab, the Mine tab's device link shows the bound
     * and the connected MAC, the firmware version the wearable reported and its battery reading, its rows under the title.
     */
    @Test
    public void deviceInfoOfTheConnectedWearable() {
        TestHost.phoneWithBluetooth();
        Wearable wearable = Wearable.install(app).setFirmwareVersion("1.2.3");
        wearable.set(Wearable.BATTERY_MV, 3870);
        TestHost.loginAs("13927270001", true);
        MainActivity main = TestHost.startMain();
        AtomicReference<View> popup = new AtomicReference<>();
        assertTrue("scan result", waitFor(() -> shownPopup(popup), 30000));
        popup.get().findViewById(R.id.tv_bind_connect).performClick();
        assertTrue("connected", waitFor(() -> MyBluetoothManager.getInstance().isConnected()
                && "1.2.3".equals(MyBluetoothManager.getInstance().firmwareVersionLiveData.getValue()), 30000));

        main.selectMyTab();
        main.findViewById(R.id.cl_bind_device).performClick();
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, nextStarted(DeviceInfoActivity.class)).setup().get();
        assertEquals(Wearable.ADDRESS, text(info, R.id.tv_device_id));
        assertEquals(Wearable.ADDRESS, text(info, R.id.tv_connect_device_mac));
        assertEquals("1.2.3", text(info, R.id.tv_fm_version).trim());
        assertTrue("battery", waitFor(() -> "3870".equals(text(info, R.id.tv_device_battery)), 10000));
        // the rows stand under the title, within the window
        assertTrue("firmware row on screen", info.findViewById(R.id.tv_fm_version).getGlobalVisibleRect(new Rect()));
        wearable.stop();
    }

    /** Finds a shown dialog whose content is the scan-result popup. */
    private static boolean shownPopup(AtomicReference<View> found) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                View content = d.getWindow().getDecorView().findViewById(android.R.id.content);
                View v = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                        ? ((ViewGroup) content).getChildAt(0) : null;
                if (v instanceof ScanResultPopupView) found.set(v);
            }
        }
        return found.get() != null;
    }
}
