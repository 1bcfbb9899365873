/*
 * Robolectric tests that drive the app's home tab against the StubServer object and a Wearable
 * device installed into the test application, checking what the screen shows and what the server
 * receives. setUp prepares Bluetooth, permissions, the wearable and the server, and tearDown
 * undoes config overrides, the saved tile edit, the activity and the wearable. Each test logs in
 * through TestHost, then startMain runs SplashActivity up to MainActivity, and connect adds the
 * tap on the scan popup's bind-connect button. The tests then act through views found by view,
 * find, row and await, and poll app and server state with until. The fields uid, main and
 * mainController are shared between these helpers, so startMain (or a login) must come before any
 * view lookup or server query by uid.
 */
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.BaseEntity;
import com.zaltavia.android.entity.ConfigEntity;
import com.zaltavia.android.entity.UploadCheckDataEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.ui.fragment.HomeFragment;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.PreferenceHelper;
import com.zaltavia.android.views.CheckResultPopupView;
import com.zaltavia.android.views.CheckTypeSelectorPopupView;
import com.zaltavia.android.views.ContinueCheckPopupView;
import com.zaltavia.android.views.EditDetectionItemPopupView;
import com.zaltavia.android.views.ScanResultPopupView;
import com.zaltavia.android.views.popup.BPSPOConnectPopupView;
import com.zaltavia.android.views.popup.DeviceDisconnectedPopupView;
import com.zaltavia.stub.devices.BpCuff;
import com.zaltavia.stub.devices.Oximeter;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/** The home tab and the wearable: find, register and connect it, run a check, tiles, remote start, warnings. */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckJobsTest {
    /**
     * The Robolectric application, used to send broadcasts, grant permissions, read strings and
     * read the intents of the activities the app starts.
     */
    private Application app;
    /**
     * Returned by TestHost.pointAppAtServer; the config keys that tests set on it are all reset to
     * null in tearDown.
     */
    private StubServer server;
    /**
     * Installed in setUp and stopped in tearDown; the tests call stop and start on it to drop and
     * restore the link.
     */
    private Wearable wearable;
    /**
     * Null until startMain builds it; tests that relaunch destroy it first, and tearDown destroys
     * only the one that is current.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Set by TestHost.loginAs through startMain, openCheckAs or a direct login; server.profile,
     * latestCheckId and remoteCommand key on it.
     */
    private String uid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        // The shadow adapter reports Bluetooth as on, the package manager reports BLE support, and
        // the scan, connect, location and notification permissions are granted up front.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        TestHost.freshProcessState();
        wearable = Wearable.install(app);
        // The wearable is installed before the server is pointed at; the returned server is what
        // all the server assertions read.
        server = TestHost.pointAppAtServer();
        // the phone's battery, as the system's sticky broadcast holds it
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Nulling every config key a test may set keeps one test's overrides (check length, alarm,
     * upload interval, lock row) out of the next test.
     */
    @After
    public void tearDown() {
        server.setConfig("max_check_time", null);
        server.setConfig("is_top_alarm", null);
        server.setConfig("upload_data_time", null);
        server.setConfig("is_lock_vertical", null);
        // the tiles' edit is the phone's (kept across logins): the next test's phone starts without it
        PreferenceHelper.Companion.requireInstance().remove("detection");
        // the app closed: its screen and service go as Android ends them
        if (mainController != null) mainController.pause().stop().destroy();
        // Stopped only after the activity is destroyed, so the app's link ends while no screen is
        // showing.
        wearable.stop();
    }

    /**
     * The full first connection: the scan popup names the wearable, a tap binds and connects, and
     * then the home status, device line, battery, firmware version and the server's
     * binding_mac_code all reflect it.
     */
    @Test
    public void wearableIsFoundRegisteredBoundAndConnected() {
        startMain("13800000601");
        ScanResultPopupView popup = await(ScanResultPopupView.class, 30000);
        TextView name = find(popup, R.id.tv_name);
        assertEquals("Zaltavia-4D01", name.getText().toString());
        popup.findViewById(R.id.tv_bind_connect).performClick();
        assertTrue("connected", until(() -> MyBluetoothManager.getInstance().isConnected(), 30000));
        assertEquals("设备已连接", this.<TextView>view(R.id.tv_status).getText().toString());
        // contentEquals is used because getText returns a CharSequence, not a String.
        assertTrue(until(() -> "Zaltavia-4D01已连接成功".contentEquals(this.<TextView>view(R.id.tv_device_name).getText()), 10000));
        assertEquals(View.VISIBLE, view(R.id.tv_battery).getVisibility());
        assertTrue("fw_version", until(() -> "1.0.9".equals(MyBluetoothManager.getInstance().firmwareVersionLiveData.getValue()), 10000));
        // The server holds the device address against the account, which shows that the bind
        // reached the server and not just the phone.
        assertEquals(Wearable.ADDRESS, server.profile(uid).get("binding_mac_code"));
    }

    @Test
    public void shortCheckUploadsTheReadingsShowsThemAndEndsInHistory() {
        // Cleared in tearDown; with this value the test later expects the check to end by itself
        // and report as complete within the 120 s wait.
        server.setConfig("max_check_time", "65");
        connect("13800000602");
        startShortCheck();
        // is_lock_vertical is unset here, so the lock row stays GONE; the warning test sets it to
        // 1 and expects VISIBLE.
        assertEquals("is_lock_vertical 0: no lock row", View.GONE, view(R.id.ll_lock).getVisibility());
        // latestCheckId is null until the app opens a check, so it is tested before uploads is
        // called on it.
        assertTrue("uploads", until(() -> server.latestCheckId(uid) != null && server.uploads(server.latestCheckId(uid)).size() >= 3, 60000));
        String checkId = server.latestCheckId(uid);
        // The third upload (index 2) is a mid-check record, so is_finish must still be "0".
        Map<String, String> up = server.uploads(checkId).get(2);
        assertEquals("0", up.get("is_finish"));
        assertEquals("0", up.get("report_type"));
        assertEquals(Wearable.ADDRESS, up.get("mac_code"));
        assertEquals("1.0.9", up.get("fw_version"));
        // Each pair is an upload field and the one value the wearable sends for it during this
        // check.
        String[][] fields = {{"heartRate", "72"}, {"respiratoryRate", "16"}, {"rtoR", "833"}, {"hrv", "45"},
                {"verticalAngle", "85"}, {"movement", "0"}, {"emg", "12"}, {"skinConductivity", "350"},
                {"temperature", "36.6"}, {"volume", "40"}};
        for (String[] f : fields) {
            // A field must be one or more comma-joined entries of a 13-digit timestamp, a colon
            // and the value, such as "1234567890123:36.6"; Pattern.quote keeps the dot in 36.6
            // literal.
            assertTrue(f[0] + ": " + up.get(f[0]), up.get(f[0]).matches("\\d{13}:" + Pattern.quote(f[1]) + "(,\\d{13}:" + Pattern.quote(f[1]) + ")*"));
        }
        // Battery and signal carry bare values with no timestamp, one per sample.
        assertTrue("battery: " + up.get("battery"), up.get("battery").matches("90(,90)*"));
        assertTrue("signal: " + up.get("signal_strength"), up.get("signal_strength").matches("95(,95)*"));
        // An ECG chunk is a timestamp followed by at least 201 pipe-joined signed samples (the
        // first plus {200,} more), and may be followed by further comma-joined chunks.
        assertTrue("ecg: " + up.get("ecg"), up.get("ecg").matches("\\d{13}:-?\\d+(\\|-?\\d+){200,}(,.*)?"));
        // The home tiles show the same readings that the uploads carry, keyed by tile title.
        Map<String, String> tiles = tiles();
        assertEquals(tiles.toString(), "72", tiles.get("心率"));
        assertEquals(tiles.toString(), "16", tiles.get("呼吸率"));
        assertEquals(tiles.toString(), "36.6", tiles.get("体温"));

        // Waits up to 120 s, which covers the whole check after the uploads seen above.
        CheckResultPopupView result = await(CheckResultPopupView.class, 120000);
        assertTrue("a check over a minute is complete", result.getComplete());
        assertEquals("本次监测已完成，点击确定查看监测记录", this.<TextView>find(result, R.id.tv_content).getText().toString());
        // the final upload goes out on the network thread while the popup shows
        assertTrue("final upload", until(() -> {
            List<Map<String, String>> ups = server.uploads(checkId);
            // Only the newest upload is tested, since the finishing upload is the last one sent.
            return "1".equals(ups.get(ups.size() - 1).get("is_finish"));
        }, 10000));
        result.findViewById(R.id.tv_confirm).performClick();
        TestHost.run(500);
        // Confirming the result moves the pager to index 2, which holds the history list.
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.vp_container)).getCurrentItem());
        RecyclerView history = main.findViewById(R.id.rv_measure_list);
        // Exactly one item: this test's account has no other finished check.
        assertTrue("the History tab lists the finished check", until(() -> history.getAdapter().getItemCount() == 1, 10000));
    }

    /** J6: the wearable drops with no check running: the disconnect popup shows until the app reconnects (its rescan). */
    @Test
    public void wearableDroppedOutsideACheckShowsThePopupUntilItReconnects() {
        connect("13800000621");
        // The wearable goes away while no check runs, so the disconnect popup is expected instead
        // of a check result.
        wearable.stop();
        DeviceDisconnectedPopupView popup = await(DeviceDisconnectedPopupView.class, 10000);
        wearable.start();
        assertTrue("popup closed", until(() -> !popup.isShow(), 20000));
        // After the popup closes, the rescan offers the wearable again and it must be tapped to
        // connect.
        find(await(ScanResultPopupView.class, 30000), R.id.tv_bind_connect).performClick();
        assertTrue("reconnected", until(() -> MyBluetoothManager.getInstance().isConnected(), 30000));
    }

    @Test
    public void unfinishedCheckIsResumedUnderItsId() throws InterruptedException {
        // Opens a check on the server with one upload under a fresh login; uid is now that
        // account.
        String open = openCheckAs("13800000603");
        // The 2 s sleep gives the check an age on the server, which the countdown check below
        // depends on.
        Thread.sleep(2000);
        // A second upload under the same id, so the check exists with two records before the app
        // starts.
        upload(open);
        // A null mobile keeps the session, so the app finds this account's open check and offers
        // to continue it.
        connect(null);
        ContinueCheckPopupView resume = await(ContinueCheckPopupView.class, 20000);
        assertNotNull(TestHost.findText(resume, "上次监测尚未结束，是否继续监测？"));
        find(resume, R.id.tv_continue).performClick();
        // the short check's countdown (300 s) goes on from the 2 s or more that the check has already run
        TextView time = view(R.id.tv_checking);
        assertTrue(until(() -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"), 20000));
        // A fixed-width hh:mm:ss string compares as text in time order: 300 s less at least 2 s
        // gives at most "00:04:58", and "00:04:57" also passes.
        assertTrue(time.getText().toString(), time.getText().toString().compareTo("00:04:58") <= 0);
        // Two uploads came from the test, so a third comes from the resumed app under the same id.
        assertTrue("resumed", until(() -> server.uploads(open).size() >= 3, 60000));
        assertEquals(open, server.latestCheckId(uid));
        // The third upload's heart rate ends in 72, the wearable's value, showing that the app's
        // readings went to the old id.
        assertTrue(server.uploads(open).get(2).get("heartRate").endsWith(":72"));
        // stopped before a minute: "still end" reports the check as failed
        view(R.id.tv_start_measure).performClick();
        CheckResultPopupView tooShort = await(CheckResultPopupView.class, 10000);
        // The too-short result offers to continue, and its confirm button ends the check anyway.
        assertEquals("继续监测", this.<TextView>find(tooShort, R.id.tv_still_finish).getText().toString());
        find(tooShort, R.id.tv_confirm).performClick();
        assertTrue(until(() -> !MyBluetoothManager.getInstance().isChecking(), 5000));
    }

    @Test
    public void aDeviceInUseByAnotherAccountOrNotSyncedForThisOneIsRefused() {
        // Another account opens a check with the same device address, so the wearable counts as in
        // use.
        String other = openCheckAs("13800000611");
        server.setConfig("upload_data_time", "600"); // its uploads stay current for two intervals
        connect("13800000612");
        // The expected toast on each of the three attempts, in order: in use, then not bound for
        // the family login, then in use again after the sync.
        String[] refusals = {"该设备正在被其他用户使用", "该设备未绑定，请先绑定设备", "该设备正在被其他用户使用"};
        for (int i = 0; i < refusals.length; i++) {
            // then a family member's session on this phone, for which the connected wearable is not synced
            if (i == 1) uid = TestHost.loginAs("13800000613", true);
            // Cleared before each tap so that an earlier attempt's toast cannot satisfy the wait.
            ShadowToast.reset();
            view(R.id.tv_start_measure).performClick();
            find(await(CheckTypeSelectorPopupView.class, 10000), R.id.ll_check_short).performClick();
            String refusal = refusals[i];
            // shown; on a refusal the app syncs the device for this account, so the last is the other account's check
            assertTrue(refusal, until(() -> refusal.equals(TestHost.toastText()), 10000));
            assertFalse(MyBluetoothManager.getInstance().isChecking());
            // A refused start opens no check for the current account on the server.
            assertEquals(null, server.latestCheckId(uid));
            // The looper runs between attempts so that the toast and popup from one attempt settle
            // before the next.
            TestHost.run(600);
        }
        // the other account's app ends its check
        TestHost.loginAs("13800000611", true);
        // Ends, under the other account's login, the check opened at the start of this test,
        // through the app's own end call.
        TestHost.<UploadCheckDataEntity>call(cb -> ApiClient.getInstance().uploadEndData(other, cb));
    }

    @Test
    public void unfinishedCheckIsDiscarded() {
        String open = openCheckAs("13800000604");
        connect(null);
        // Choosing finish instead of continue should close the open check on the server without a
        // resume.
        find(await(ContinueCheckPopupView.class, 20000), R.id.tv_finish).performClick();
        AtomicReference<ConfigEntity> config = new AtomicReference<>();
        // Each poll without a config whose is_unfinished is "0" clears the reference and fires a
        // new asynchronous getConfig; the reply lands and is tested on a later poll.
        assertTrue("finished on the server", until(() -> {
            if (config.get() == null || !"0".equals(config.get().getData().is_unfinished())) {
                config.set(null);
                ApiClient.getInstance().getConfig("", reply(config));
                return false;
            }
            return true;
        }, 20000));
        assertEquals("", MyBluetoothManager.getInstance().getPendingUploadId());
        // Only the upload made by openCheckAs exists, so the app sent nothing under the discarded
        // id.
        assertEquals(1, server.uploads(open).size());
        assertFalse(MyBluetoothManager.getInstance().isChecking());
    }

    @Test
    public void editedTileOrderIsSavedAndTheTilesFollowIt() {
        startMain("13800000605");
        // Eight tiles before any edit; the last one, index 7, has an empty title and opens the
        // edit popup.
        assertTrue("tiles", until(() -> tiles().size() == 8, 20000));
        row(view(R.id.rv_detection_items), 7).performClick();
        EditDetectionItemPopupView edit = await(EditDetectionItemPopupView.class, 5000);
        RecyclerView rows = find(edit, R.id.rv_detection);
        row(rows, 0).findViewById(R.id.iv_down).performClick(); // 心率 below R-R
        // The popup row at index 3 is unticked, which drops that tile from the home list.
        row(rows, 3).findViewById(R.id.iv_selector).performClick(); // 体温 off
        edit.findViewById(R.id.tv_add_detection).performClick();
        TestHost.run(500);
        // Seven tiles after the edit: the first two swapped, the unticked one gone and the
        // empty-titled tile still last.
        List<String> edited = List.of("R-R间期", "心率", "呼吸率", "心率变异性", "血氧", "血压", "");
        assertEquals(edited, List.copyOf(tiles().keySet()));
        // The saved "detection" preference lists entries of three '#'-separated fields joined by
        // commas, and must begin with the first four in the new order.
        assertTrue(PreferenceHelper.Companion.requireInstance().getString("detection").startsWith("101#1#0,100#1#0,102#1#0,107#0#0,"));
        // another tab and back reloads the items (and the landscape list); the edit holds there and after a relaunch
        ViewGroup tabs = main.findViewById(R.id.tab_bottom);
        // Tab 3 and back to tab 0 make the home tab reload its items, so the order must come from
        // the saved edit.
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(0).performClick();
        TestHost.run(1500);
        assertEquals(edited, List.copyOf(tiles().keySet()));
        // an edit after the reload: the popup lists every tile, 体温 unticked, and it can be ticked back
        row(view(R.id.rv_detection_items), 6).performClick();
        edit = await(EditDetectionItemPopupView.class, 5000);
        rows = find(edit, R.id.rv_detection);
        row(rows, 3).findViewById(R.id.iv_selector).performClick(); // 体温 on
        // The re-ticked tile moves up one place, to sit between the heart rate and respiratory
        // rate tiles.
        row(rows, 3).findViewById(R.id.iv_up).performClick(); // 体温 above 呼吸率
        edit.findViewById(R.id.tv_add_detection).performClick();
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(0).performClick();
        TestHost.run(1500);
        List<String> reEdited = List.of("R-R间期", "心率", "体温", "呼吸率", "心率变异性", "血氧", "血压", "");
        assertEquals(reEdited, List.copyOf(tiles().keySet()));
        // A relaunch with the session kept; the edit lives in the phone's preferences, so the new
        // screen must show the same eight tiles.
        mainController.pause().stop().destroy();
        startMain(null);
        assertTrue("tiles after a relaunch", until(() -> reEdited.equals(List.copyOf(tiles().keySet())), 20000));
    }

    /** J9 on a main screen opened again while the wearable stays linked: it shows the link, a remote start runs a check on it. */
    @Test
    public void anotherAccountStartsAndStopsACheckRemotely() throws IOException {
        // Logging in as the other account first only serves to capture its token; connect then
        // logs in again and sets uid.
        TestHost.loginAs("13800000619", true);
        String otherToken = AppSettings.getInstance().getToken();
        connect("13800000609");
        // the task removed and the app opened again from its icon: the service keeps the link, the new screen shows it
        mainController.pause().stop().destroy();
        startMain(null);
        TestHost.run(3000);
        assertEquals("设备已连接", this.<TextView>view(R.id.tv_status).getText().toString());
        assertTrue("start enabled", view(R.id.tv_start_measure).isEnabled());
        // Type "1" asks for a start, which shows the check type selector; type "2" below asks for
        // a stop.
        remoteCommand(otherToken, uid, "1");
        find(await(CheckTypeSelectorPopupView.class, 20000), R.id.ll_check_short).performClick();
        assertTrue("started", until(() -> MyBluetoothManager.getInstance().isChecking(), 20000));
        assertTrue(until(() -> server.latestCheckId(uid) != null && server.uploads(server.latestCheckId(uid)).size() >= 2, 30000));
        remoteCommand(otherToken, uid, "2");
        assertTrue("stopped", until(() -> !MyBluetoothManager.getInstance().isChecking(), 20000));
        List<Map<String, String>> ups = server.uploads(server.latestCheckId(uid));
        // A remote stop still sends a finishing upload, so the newest record has is_finish "1".
        assertEquals("1", ups.get(ups.size() - 1).get("is_finish"));
        assertEquals(getString(R.string.str_start_check), this.<TextView>view(R.id.tv_start_measure).getText().toString());
        // logout from the Mine tab and login again: the link is gone, the new screen searches and connects afresh
        main.selectMyTab();
        TestHost.run(600);
        main.findViewById(R.id.tv_log_out).performClick();
        // The confirm button is looked up on the latest dialog, the logout confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        // The old screen is destroyed before the new login, so the remote start must work on a
        // freshly connected screen.
        mainController.pause().stop().destroy();
        connect("13800000609");
        assertEquals("设备已连接", this.<TextView>view(R.id.tv_status).getText().toString());
        remoteCommand(otherToken, uid, "1");
        find(await(CheckTypeSelectorPopupView.class, 20000), R.id.ll_check_short).performClick();
        assertTrue("started after login", until(() -> MyBluetoothManager.getInstance().isChecking(), 20000));
        remoteCommand(otherToken, uid, "2");
        assertTrue("stopped after login", until(() -> !MyBluetoothManager.getInstance().isChecking(), 20000));
    }

    @Test
    public void warningInAnUploadReplyShowsTheTopBanner() {
        server.setConfig("is_top_alarm", "1");
        server.setConfig("is_lock_vertical", "1");
        // The raised SDNN keeps every home tile in range, so the fall warning from the upload
        // reply is the only thing that can produce the banner.
        wearable.set(Wearable.SDNN, 60); // every home tile in range: only the upload's fall-down warning (angle 85°)
        connect("13800000607");
        startShortCheck();
        assertEquals("is_lock_vertical 1: the lock row", View.VISIBLE, view(R.id.ll_lock).getVisibility());
        // Polls the window manager's views for up to 60 s, because the banner follows an upload
        // reply and not the start.
        assertTrue("banner", until(() -> "体位角度接近水平，疑似摔倒，请及时确认佩戴者状况。".equals(banner()), 60000));
        view(R.id.tv_start_measure).performClick();
        find(await(CheckResultPopupView.class, 10000), R.id.tv_confirm).performClick();
    }

    @Test
    public void cuffAndOximeterReadingsReachTheUploads() {
        // Both devices are installed before connect, so the app finds them alongside the wearable.
        BpCuff cuff = BpCuff.install(app).setResult(128, 84, 70);
        Oximeter oximeter = Oximeter.install(app).setSpo2(96);
        try {
            connect("13800000610");
            BPSPOConnectPopupView spo = await(BPSPOConnectPopupView.class, 30000);
            // The oximeter's popup shows first, with type 1; the cuff's popup later has type 0.
            assertEquals(1, spo.getType());
            assertEquals(R.drawable.icon_spo_connect, shadowOf(this.<ImageView>view(R.id.iv_spo).getDrawable()).getCreatedFromResId());
            assertTrue("cuff", until(() -> cuff.isConnected(), 60000));
            assertTrue(until(() -> shadowOf(this.<ImageView>view(R.id.iv_bp).getDrawable()).getCreatedFromResId()
                    == R.drawable.icon_bp_connect_status_on, 10000));
            // A second await picks up the cuff's popup, which opens after the cuff connects.
            BPSPOConnectPopupView bp = await(BPSPOConnectPopupView.class, 5000);
            assertEquals(0, bp.getType());
            assertEquals("血压设备连接成功", this.<TextView>find(bp, R.id.tv_content).getText().toString());
            startShortCheck();
            assertTrue("readings", until(() -> {
                String id = server.latestCheckId(uid);
                // The upload must carry the cuff's reading as a timestamp and four pipe-joined
                // values, and the oximeter's 96 as timestamped entries.
                return id != null && server.uploads(id).stream().anyMatch(u -> u.get("bloodPressure").matches("\\d{13}:84\\|128\\|98\\|70"))
                        && server.uploads(id).stream().anyMatch(u -> u.get("bloodOxygen").matches("\\d{13}:96(,\\d{13}:96)*"));
            }, 90000));
            assertEquals("128/84", tiles().get("血压"));
            assertEquals("96", tiles().get("血氧"));
            view(R.id.tv_start_measure).performClick();
            find(await(CheckResultPopupView.class, 10000), R.id.tv_confirm).performClick();
        } finally {
            // Both devices are stopped even when an assertion fails, so they do not outlive this
            // test.
            cuff.stop();
            oximeter.stop();
        }
    }

    // ---- the host's part ----

    /** The user starts a short check from the home tab. */
    private void startShortCheck() {
        view(R.id.tv_start_measure).performClick();
        find(await(CheckTypeSelectorPopupView.class, 10000), R.id.ll_check_short).performClick();
        // A start that is refused or never begins fails here after 20 s.
        assertTrue("checking", until(() -> MyBluetoothManager.getInstance().isChecking(), 20000));
    }

    /** Another account's app saves a remote command for uid (Contact/SaveRemoteControl under that account's token). */
    private void remoteCommand(String token, String forUid, String type) throws IOException {
        // A plain GET with the other account's token in the "token" header; only the 200 status is
        // checked, not the body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/Contact/SaveRemoteControl?uid=" + forUid
                + "&type=" + type).openConnection();
        c.setRequestProperty("token", token);
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The text of the top warning banner shown over the main screen, null when none is. */
    private String banner() {
        // Window-manager views include the banner, which is not part of the activity's own view
        // tree.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            TextView text = v.findViewById(R.id.tv_des);
            // The first window view holding tv_des supplies the text.
            if (text != null) return text.getText().toString();
        }
        return null;
    }

    private String getString(int id) {
        return app.getString(id);
    }

    /** Logs in fresh and opens a check on the server through the app's own upload call, as a check cut short leaves it. */
    private String openCheckAs(String mobile) {
        // The second loginAs argument is the same in every call in this class.
        uid = TestHost.loginAs(mobile, true);
        return upload("");
    }

    /** One Data/UP of the session's check through the app's own upload call ("": a new check); returns its id. */
    private String upload(String checkId) {
        AtomicReference<UploadCheckDataEntity> reply = new AtomicReference<>();
        ApiClient.getInstance().uploadCheckData("0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "0", checkId, Wearable.ADDRESS, "", "", "", "", "", "", reply(reply));
        assertTrue(TestHost.waitFor(() -> reply.get() != null, 10000));
        // The id comes from the reply's nested data, so a new check ("" in) returns the id the
        // server gave it.
        return reply.get().getData().getData().getCheckId();
    }

    /**
     * Success stores the reply for the polling caller; an error reply throws an AssertionError
     * carrying the code and message.
     */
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
        // Waiting for the firmware version as well as the link shows that the device has sent data
        // after connecting.
        assertTrue("connected", until(() -> MyBluetoothManager.getInstance().isConnected()
                && "1.0.9".equals(MyBluetoothManager.getInstance().firmwareVersionLiveData.getValue()), 30000));
    }

    /** The home tiles as shown (scrolled into view one by one): title -> value. */
    private Map<String, String> tiles() {
        RecyclerView list = view(R.id.rv_detection_items);
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View tile = row(list, i);
            out.put(this.<TextView>find(tile, R.id.tv_title).getText().toString(),
                    this.<TextView>find(tile, R.id.tv_value).getText().toString());
        }
        return out;
    }

    /** The row at position i of a list, scrolled into view. */
    private static View row(RecyclerView list, int i) {
        // Scrolling and then running the looper for 100 ms lets the RecyclerView bind the holder;
        // an unbound position would return null and fail on itemView.
        list.scrollToPosition(i);
        TestHost.run(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Logs in fresh (unless mobile is null: the session stays), then starts the app from its launcher as a phone would, up to MainActivity. */
    private void startMain(String mobile) {
        // A null mobile keeps the current session and uid, which is what the relaunch and resume
        // tests rely on.
        if (mobile != null) uid = TestHost.loginAs(mobile, true);
        // With the first launch marked done, the wait below requires the splash's next started
        // activity to be MainActivity.
        AppSettings.getInstance().saveFirstLaunchDone();
        TestHost.hostServices();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes each intent, so intents started before the main one are
        // passed over while polling.
        assertTrue("splash goes to main", TestHost.waitFor(() -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName());
        }, 20000));
        // MainActivity is built from the splash's own intent, so any extras it set reach the
        // screen.
        mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        main = mainController.get();
    }

    private static boolean until(BooleanSupplier cond, long millis) {
        return TestHost.waitFor(cond, millis);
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
        // On a timeout the assertion names the missing popup type.
        assertNotNull(type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    /** A view of the home tab. */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Goes through HomeFragment's own view, so ids on other tabs are not matched; requireView
        // throws if the fragment has no view.
        return (T) home().requireView().findViewById(id);
    }

    private HomeFragment home() {
        // Returns the first HomeFragment among the activity's fragments, and fails the test when
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    /**
     * The unchecked cast means that a wrong view type fails with a ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
