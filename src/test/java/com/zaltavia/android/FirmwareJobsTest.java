package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.service.DfuService;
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

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import no.nordicsemi.android.dfu.DfuBaseService;

/** J29: the wearable's firmware upgrade, from the upgrade offer and the settings entry to the DFU service. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
    }

    @After
    public void tearDown() {
        TestHost.server().setFirmwareUpgrade(null);
    }

    @Test
    public void anOfferedFirmwareIsDownloadedAndFlashedToTheBootloaderFromTheSettings() throws Exception {
        TestHost.phoneWithBluetooth();
        Wearable wearable = Wearable.install(app);
        TestHost.loginAs("13800002901", true);
        TestHost.server().setFirmwareUpgrade("1.1.0");
        MainActivity main = TestHost.startMain();
        TestHost.connectWearable();

        // starting a check asks the server about the firmware the wearable reported: an optional upgrade is offered
        main.findViewById(R.id.tv_start_measure).performClick();
        UpgradeConfirmPopupView offer = TestHost.awaitPopup(UpgradeConfirmPopupView.class, 10000);
        assertEquals(View.GONE, offer.findViewById(R.id.tv_force_upgrade).getVisibility());
        assertNotNull(TestHost.findText(offer, "设备有新的固件版本，是否升级？"));
        assertEquals("立即升级", ((TextView) offer.findViewById(R.id.tv_finish)).getText().toString());
        offer.findViewById(R.id.tv_continue).performClick();

        // later, from the settings
        click(find(main.getWindow().getDecorView(), "我的"));
        main.findViewById(R.id.view_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
        settings.findViewById(R.id.cl_dfu_upgrade).performClick();
        DfuUpgradeActivity dfu = Robolectric.buildActivity(DfuUpgradeActivity.class, next(DfuUpgradeActivity.class)).setup().get();
        assertTrue(text(dfu, R.id.tv_version).contains("1.1.0"));
        assertTrue(find(dfu.findViewById(R.id.ll_tips), "修复已知问题") != null);

        // worn and streaming: put it on the charger first
        dfu.findViewById(R.id.ll_dfu_upgrade).performClick();
        DFUChargeTipPopupView tip = TestHost.awaitPopup(DFUChargeTipPopupView.class, 5000);
        tip.findViewById(R.id.tv_still_finish).performClick();
        wearable.setCharging(true);
        TestHost.run(2000);
        dfu.findViewById(R.id.ll_dfu_upgrade).performClick();
        // downloaded, the app writes "dfu": the wearable resets into its bootloader
        assertTrue(TestHost.waitFor(wearable::inBootloader, 20000));
        assertEquals("设备重启中...", text(dfu, R.id.tv_upgrade_status));

        // the app finds the bootloader and hands the downloaded package to Nordic's DFU service
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue(TestHost.waitFor(() -> {
            started.set(shadowOf(app).getNextStartedService());
            return started.get() != null && DfuService.class.getName().equals(started.get().getComponent().getClassName());
        }, 30000));
        assertEquals(Wearable.BOOT_ADDRESS, started.get().getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File zip = new File(started.get().getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertEquals("firmware-1.1.0.zip", zip.getName());
        assertTrue(new ZipFile(zip).getEntry("manifest.json") != null);
    }

    private Intent next(Class<?> activity) {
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
