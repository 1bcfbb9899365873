/*
 * Drives the wearable's firmware upgrade end to end under Robolectric, against the TestHost server
 * stub and a simulated Wearable. Each test logs in a new account whose phone has the wearable
 * installed and a server offer of firmware 1.1.0, starts the main screen and connects the
 * wearable. The app's started activities are then built by hand from their intents through build,
 * which keeps every controller in screens so tearDown can close them. upgradeProgress records each
 * percentage the upgrade screen shows and can act on the first one, which lets a test interrupt
 * the transfer part way through.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.ui.DeviceInfoActivity;
import com.zaltavia.android.ui.DfuUpgradeActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SettingActivity;
import com.zaltavia.android.views.popup.DFUChargeTipPopupView;
import com.zaltavia.android.views.popup.UpgradeConfirmPopupView;
import com.zaltavia.stub.devices.Wearable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J29: the wearable's firmware upgrade, from the settings entry and the home tab's offer through Nordic's DFU to the restarted wearable. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {
    /**
     * The Robolectric application; next reads the activities the app started from its shadow.
     */
    private Application app;
    /**
     * Controllers of every activity built through build, in creation order, so tearDown can
     * destroy the last one opened first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
    }

    @After
    public void tearDown() {
        // Both tests register an offer on the server, so it is cleared here and the next test
        // starts without one.
        TestHost.server().setFirmwareUpgrade(null);
        // the screens close (the upgrade screen's observers of process-wide state go with them)
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    @Test
    public void anOfferedFirmwareIsFlashedFromTheSettingsAndTheWearableRestartsWithIt() throws Exception {
        // A different mobile per test gives each test its own account.
        Wearable wearable = phoneWithWearableOffered("13800002901");
        MainActivity main = TestHost.startMain();
        TestHost.connectWearable();

        // from the settings, no check started: the screen asks the server what is offered
        DfuUpgradeActivity dfu = openFromSettings(main, R.id.cl_dfu_upgrade, DfuUpgradeActivity.class);
        // Waits up to 10 s for the server's offer to reach the version label.
        assertTrue(TestHost.waitFor(() -> text(dfu, R.id.tv_version).contains("1.1.0"), 10000));
        assertTrue(find(dfu.findViewById(R.id.ll_tips), "修复已知问题") != null);
        TestHost.run(1000);

        // worn and streaming: put it on the charger first
        dfu.findViewById(R.id.ll_dfu_upgrade).performClick();
        // The first tap comes while the wearable is off the charger, so the charge tip is expected
        // instead of a transfer.
        DFUChargeTipPopupView tip = TestHost.awaitPopup(DFUChargeTipPopupView.class, 5000);
        // The tip is closed; the upgrade is tapped again only after the wearable reports charging.
        tip.findViewById(R.id.tv_still_finish).performClick();
        // The watcher is attached before the tap that starts the transfer so that no percentage is
        // missed; nothing extra runs on the first one.
        List<Integer> progress = upgradeProgress(dfu, () -> { });
        wearable.setCharging(true);
        // Gives the charging state time to reach the app before the second tap.
        TestHost.run(2000);
        dfu.findViewById(R.id.ll_dfu_upgrade).performClick();
        // downloaded, "dfu" written, the bootloader found: Nordic's DFU service sends it the package
        TestHost.waitFor(() -> "升级完成，请等待设备重启...".equals(text(dfu, R.id.tv_upgrade_status)), 40000);
        assertEquals("升级完成，请等待设备重启...", text(dfu, R.id.tv_upgrade_status));
        // At least three percentages and a final 100, for example [3, 47, 100]; fewer would mean
        // the progress was not reported step by step.
        assertTrue(progress.toString(), progress.size() > 2 && progress.get(progress.size() - 1) == 100);
        // Strictly rising: a repeated or falling percentage such as [3, 47, 47, 100] fails.
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        // The completion dialog is recognised by a TextView in its window containing 升级完成.
        assertTrue(TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级完成") != null, 5000));
        // Confirming the dialog must also close the upgrade screen.
        TestHost.clickText("确定");
        assertTrue(dfu.isFinishing());

        // the user unplugs the charger as the dialog asks; back on the home screen the app scans again and connects the restarted wearable, which reports the new firmware
        wearable.setCharging(false);
        // openFromSettings paused the main screen by hand, so it is resumed by hand here.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        TestHost.connectWearable();
        // firmwareVersionLiveData carries the version the reconnected wearable reports; the test
        // waits up to 10 s for 1.1.0.
        assertTrue(TestHost.waitFor(() -> "1.1.0".equals(MyBluetoothManager.getInstance().firmwareVersionLiveData.getValue()), 10000));
        // A second trip through the settings, which pauses the main screen again.
        DeviceInfoActivity info = openFromSettings(main, R.id.ll_device_info, DeviceInfoActivity.class);
        // Surrounding whitespace is trimmed before the version is compared.
        assertEquals("1.1.0", text(info, R.id.tv_fm_version).trim());
    }

    /**
     * Runs with the wearable on the charger from the start, so no charge tip comes between the
     * offer and the transfer.
     */
    @Test
    public void theHomeTabsForcedOfferStartsNoCheckAndItsOptionalUpgradeFailsWhenTheWearableIsLost() throws Exception {
        Wearable wearable = phoneWithWearableOffered("13800002902");
        MainActivity main = TestHost.startMain();
        TestHost.connectWearable();
        wearable.setCharging(true);
        TestHost.run(2000);

        // a forced offer shows its notice, and 暂不升级 (cancel) starts no check
        TestHost.server().setFirmwareUpgrade("1.1.0", true);
        // Each tap on the start-check button makes the app ask the server about firmware before a
        // check begins.
        main.findViewById(R.id.tv_start_measure).performClick();
        UpgradeConfirmPopupView forced = TestHost.awaitPopup(UpgradeConfirmPopupView.class, 10000);
        // A forced offer shows the tv_force_upgrade notice.
        assertEquals(View.VISIBLE, forced.findViewById(R.id.tv_force_upgrade).getVisibility());
        forced.findViewById(R.id.tv_continue).performClick();
        TestHost.run(1000);
        // After the decline, the latest dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The offer becomes optional for the next tap.
        TestHost.server().setFirmwareUpgrade("1.1.0");

        // starting a check asks the server about the firmware the wearable reported: an optional upgrade is offered
        main.findViewById(R.id.tv_start_measure).performClick();
        UpgradeConfirmPopupView offer = TestHost.awaitPopup(UpgradeConfirmPopupView.class, 10000);
        // An optional offer hides the forced notice.
        assertEquals(View.GONE, offer.findViewById(R.id.tv_force_upgrade).getVisibility());
        assertNotNull(TestHost.findText(offer, "设备有新的固件版本，是否升级？"));
        assertEquals("立即升级", ((TextView) offer.findViewById(R.id.tv_finish)).getText().toString());
        offer.findViewById(R.id.tv_finish).performClick();
        // The upgrade screen is built from the intent the offer started and kept in screens for
        // tearDown.
        DfuUpgradeActivity dfu = build(DfuUpgradeActivity.class, TestHost.nextStarted(DfuUpgradeActivity.class));
        assertTrue(text(dfu, R.id.tv_version).contains("1.1.0"));
        // the wearable is lost as the transfer starts
        List<Integer> progress = upgradeProgress(dfu, wearable::stop);
        dfu.findViewById(R.id.ll_dfu_upgrade).performClick();
        assertTrue(TestHost.waitFor(() -> "升级失败，请稍后重试...".equals(text(dfu, R.id.tv_upgrade_status)), 40000));
        // Exactly one percentage was shown: once the wearable stopped, progress went no further.
        assertEquals(1, progress.size());
        assertEquals("升级失败", TestHost.toastText());
    }

    private Wearable phoneWithWearableOffered(String mobile) {
        // The phone's Bluetooth is set up before the wearable is installed and before login, and
        // the offer is registered last.
        TestHost.phoneWithBluetooth();
        Wearable wearable = Wearable.install(app);
        TestHost.loginAs(mobile, true);
        TestHost.server().setFirmwareUpgrade("1.1.0");
        return wearable;
    }

    /** Mine, Settings, then one of its entries (the home screen is left meanwhile). */
    private <T extends android.app.Activity> T openFromSettings(MainActivity main, int entry, Class<T> type) {
        // find returns the TextView holding 我的; click taps its parent, which is the clickable tab.
        click(find(main.getWindow().getDecorView(), "我的"));
        main.findViewById(R.id.view_setting).performClick();
        // Robolectric only records a started activity without moving the current one through its
        // lifecycle, so the main screen is paused here as if the settings screen covered it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // The settings screen is built from the recorded intent; tapping the entry records the
        // intent for the target screen.
        build(SettingActivity.class, next(SettingActivity.class)).findViewById(entry).performClick();
        return build(type, next(type));
    }

    private <T extends android.app.Activity> T build(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the screen visible; the controller is kept so
        // tearDown can destroy the screen.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The upgrade percentages the screen shows (升级进度); the first one shown also runs onFirst. */
    private static List<Integer> upgradeProgress(DfuUpgradeActivity dfu, Runnable onFirst) {
        // Filled as the progress text changes and returned at once, so callers read it while the
        // upgrade runs.
        List<Integer> shown = new ArrayList<>();
        ((TextView) dfu.findViewById(R.id.tv_progress)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Only counts while the status label reads 升级进度 and the text is not empty, so
                // other statuses and a cleared label add nothing.
                if (!"升级进度".equals(text(dfu, R.id.tv_upgrade_status)) || s.length() == 0) return;
                // The percent sign is stripped before parsing, e.g. "47%" gives 47.
                shown.add(Integer.parseInt(s.toString().replace("%", "")));
                // onFirst runs once, when the list grows to its first entry.
                if (shown.size() == 1) onFirst.run();
            }
        });
        return shown;
    }

    private Intent next(Class<?> activity) {
        // The intent is consumed; a null here would throw before the class check.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        ((View) v.getParent()).performClick();
    }

    /**
     * Depth-first search in child order for the first TextView whose text contains the given
     * substring; returns null when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
