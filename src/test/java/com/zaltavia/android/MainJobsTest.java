/*
 * Exercises the main screen after login against a stub server: the tab contents, the permission
 * pre-prompt with location and the device service, and exiting with two back presses. It also
 * covers completing a required profile, the Mine page's links and logout, and downloading an
 * offered update. setUp gives each test a fresh router, a stub server the app is pointed at, and
 * fresh process state. The tests then log in, start MainActivity and act on views. They check
 * outcomes through the server's records, AppSettings, the intents and services started, and the
 * dialogs shown. The helpers find popups by their content class, fetch ViewPager2 pages by
 * fragment tag, and test whether a label lies inside a link's bounds.
 */
package com.zaltavia.android;

import static com.zaltavia.android.TestHost.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zaltavia.android.callback.LiveDataHolder;
import com.zaltavia.android.entity.ConfigEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.service.DeviceForegroundService;
import com.zaltavia.android.ui.AboutUsActivity;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.ui.BindAccountActivity;
import com.zaltavia.android.ui.ConsultActivity;
import com.zaltavia.android.ui.DeviceInfoActivity;
import com.zaltavia.android.ui.EditPersonalInformationActivity;
import com.zaltavia.android.ui.LoginActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.MessagesActivity;
import com.zaltavia.android.ui.MyContactActivity;
import com.zaltavia.android.ui.NewsActivity;
import com.zaltavia.android.ui.SettingActivity;
import com.zaltavia.android.ui.UseIntroActivity;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.PreferenceHelper;
import com.zaltavia.android.views.ApplyPrePermissionPopupView;
import com.zaltavia.android.views.ImproveInformationPopup;
import com.zaltavia.android.views.UpgradePopup;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.zaltavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The main shell after login (J4), the required-profile prompt (J5). */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private Application app;
    /**
     * The stub server the app is pointed at; tests read profiles and SMS codes from it and set the
     * offered upgrade on it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        server = TestHost.pointAppAtServer();
        TestHost.freshProcessState();
    }

    @Test
    public void mainShowsTheConfigTabsEachWithWhatTheServerHolds() {
        // another user names this one as emergency contact (a message for it); this one adds that user back
        TestHost.loginAs("13900040002", true);
        // Logged in as ...0002, this adds ...0001 as its contact.
        addContact("13900040001", "王测试");
        // Logging in as ...0001 afterwards makes it the user whose main screen is shown below.
        TestHost.loginAs("13900040001", true);
        addContact("13900040002", "李测试");
        TestHost.call(cb -> ApiClient.getInstance().setWaveform("2000", cb));

        MainActivity main = TestHost.startMain();
        ViewGroup tabs = main.findViewById(R.id.tab_bottom);
        assertEquals(List.of("首页", "长时监测", "历史", "关系人", "消息", "我的"), texts(tabs));
        // firstContent[i] lists the texts that page i must show.
        String[][] firstContent = {{"测试用户0001", "心率"}, {"中暑风险", "跌倒风险"}, {"检测记录"}, {"李测试", "电话：13900040002"},
                {"紧急联系人通知"}, {"测试用户0001", "电话:13900040001", "400-800-1234", "1"}};
        for (int i = 0; i < 6; i++) {
            tabs.getChildAt(i).performClick();
            // The condition never holds, so this simply waits the full 600 ms after the tab click.
            TestHost.waitFor(() -> false, 600);
            assertEquals(i, ((ViewPager2) main.findViewById(R.id.vp_container)).getCurrentItem());
            for (String text : firstContent[i]) {
                // Copied into an effectively final local so the lambda can use it.
                int tab = i;
                assertTrue("tab " + i + " shows " + text + ": " + texts(page(main, i)),
                        TestHost.waitFor(() -> texts(page(main, tab)).contains(text), 5000));
            }
        }
        assertEquals(2000, AppSettings.getInstance().getEcgWaveform());
    }

    @Test
    public void permissionPrePromptThenLocationAndTheDeviceService() {
        TestHost.loginAs("13900040003", true);
        // the app's first start: the pre-prompt comes up once an install
        PreferenceHelper.Companion.requireInstance().remove("has_auto_showed_permission");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent service = new Intent(app, DeviceForegroundService.class);
        // Routes a bind of DeviceForegroundService to a real instance's binder, so the app's bind
        // succeeds and leaves a connection checked at 514.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                Robolectric.buildService(DeviceForegroundService.class).create().get().onBind(service));

        MainActivity main = TestHost.startMain();
        Dialog prompt = shownPopup(ApplyPrePermissionPopupView.class);
        prompt.findViewById(R.id.tv_agree).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull("the permissions are asked for", request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // An int array of zeros means PERMISSION_GRANTED for every requested permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        TestHost.run(500);

        assertFalse(prompt.isShowing());
        assertEquals("31.23", AppSettings.getInstance().getLat());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeviceForegroundService.class.getName(), started.getComponent().getClassName());
        // The service must be started with the extra "command" set to 1.
        assertEquals(1, started.getIntExtra("command", -1));
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void backTwiceExitsOnceTold() {
        TestHost.loginAs("13900040004", true);
        MainActivity main = TestHost.startMain();
        // The first back press only shows the toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出应用！", TestHost.toastText());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anIncompleteProfileIsCompletedOnMain() {
        // With false, the profile prompt is expected to show on main.
        String uid = TestHost.loginAs("13900040005", false);
        MainActivity main = TestHost.startMain();
        Dialog prompt = shownPopup(ImproveInformationPopup.class);
        assertEquals("用户0005", ((TextView) prompt.findViewById(R.id.et_user_name)).getText().toString());
        prompt.findViewById(R.id.tv_save_user_info).performClick();
        // Saving without an age is refused with a toast.
        assertEquals("请输入年龄", TestHost.toastText());

        prompt.findViewById(R.id.tv_age_value).performClick();
        Dialog age = shownPopup(InputConfirmPopupView.class);
        ((TextView) age.findViewById(R.id.et_input)).setText("35");
        age.findViewById(R.id.tv_confirm).performClick();
        prompt.findViewById(R.id.tv_gender_value).performClick();
        Dialog gender = shownPopup(CenterListPopupView.class);
        clickText(gender.getWindow().getDecorView(), "女");
        TestHost.run(600); // the button takes one tap in 500 ms
        prompt.findViewById(R.id.tv_save_user_info).performClick();

        assertTrue(TestHost.waitFor(() -> !prompt.isShowing(), 5000));
        assertEquals("2", server.profile(uid).get("gender"));
        assertEquals("35", server.profile(uid).get("age"));
        assertEquals(0, server.profile(uid).get("is_complete_info"));
        // The home page (0) and the Mine page (5) must both reflect the saved name, gender and
        // age.
        assertTrue(texts(page(main, 0)).containsAll(List.of("用户0005", "女", "35岁")));
        assertTrue(texts(page(main, 5)).containsAll(List.of("用户0005", "性别:女", "年龄:35")));
    }

    @Test
    public void mineShowsTheProfileOpensEachLinkAndLogsOut() {
        TestHost.loginAs("13900040006", true);
        MainActivity main = TestHost.startMain();
        ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(5).performClick();
        View mine = page(main, 5);
        assertTrue(texts(mine).containsAll(List.of("测试用户0006", "性别:男", "年龄:40", "电话:13900040006")));
        // The label must appear exactly once inside cl_set_wave.
        assertEquals("波形设置 once", 1, java.util.Collections.frequency(texts(mine.findViewById(R.id.cl_set_wave)), "波形设置"));
        // each link shows the word for what it opens (the unread count's badge shows the count)
        Object[][] links = {{R.id.cl_my_contact, MyContactActivity.class, "紧急联系人"}, {R.id.cl_message, NewsActivity.class, "健康知识"},
                {R.id.cl_bind_device, DeviceInfoActivity.class, "绑定设备"}, {R.id.view_personal_info, EditPersonalInformationActivity.class, "个人信息"},
                {R.id.view_about_us, AboutUsActivity.class, "关于我们"}, {R.id.view_setting, SettingActivity.class, "设置"},
                {R.id.cl_bind_account, BindAccountActivity.class, "账号绑定"}, {R.id.cl_set_wave, SettingActivity.class, "波形设置"},
                {R.id.cl_undetermined_area, UseIntroActivity.class, "使用说明"}, {R.id.iv_consult, ConsultActivity.class, "咨询"},
                {R.id.iv_msg, MessagesActivity.class, "我的消息"}, {R.id.tv_number, MessagesActivity.class, null}};
        // The service phone text must not sit inside cl_undetermined_area.
        assertNull(TestHost.findText(mine.findViewById(R.id.cl_undetermined_area), "客服电话"));
        mine.findViewById(R.id.tv_server_phone).performClick();
        assertEquals("tel:400-800-1234", shadowOf(app).getNextStartedActivity().getDataString());
        for (Object[] link : links) {
            assertTrue(link[2] + " is not on its link", link[2] == null || shows(mine, mine.findViewById((Integer) link[0]), (String) link[2]));
            mine.findViewById((Integer) link[0]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity takes the intent off the queue, so each click's intent is
            // read on its own.
            assertNotNull(app.getResources().getResourceEntryName((Integer) link[0]) + " opens nothing", started);
            assertEquals(((Class<?>) link[1]).getName(), started.getComponent().getClassName());
        }

        // while a check runs (what the service's start command does) logout is refused with a tip
        MyBluetoothManager.getInstance().startCheck();
        try {
            mine.findViewById(R.id.tv_log_out).performClick();
            assertEquals("正在监测中，请关闭监测后再退出",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message)).getText().toString());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving a check running for later
            // tests.
            MyBluetoothManager.getInstance().stopChecking(false);
        }
        TestHost.run(600); // the button takes one tap in 500 ms
        mine.findViewById(R.id.tv_log_out).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the question stands above 取消 and 确定", TestHost.waitFor(() -> ask.findViewById(R.id.tv_ui_cancel).isLaidOut(), 2000)
                && StartJobsTest.below(ask.findViewById(R.id.tv_ui_cancel), TestHost.findText(ask.getWindow().getDecorView(), "确定要退出吗？")));
        // The width is 300 times the density, rounded; for example, a density of 2 gives 600 px.
        assertEquals("the question's card is 300dp wide", Math.round(300 * app.getResources().getDisplayMetrics().density),
                ((View) ask.findViewById(R.id.tv_ui_title).getParent().getParent()).getWidth());
        ask.findViewById(R.id.tv_ui_cancel).performClick();
        // Cancel must close the dialog without logging out.
        assertFalse("取消 closes the dialog", ask.isShowing());
        TestHost.run(600);
        mine.findViewById(R.id.tv_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Confirming leads to LoginActivity and clears the stored token to "".
        assertEquals("", AppSettings.getInstance().getToken());
    }

    @Test
    public void anOfferedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        TestHost.loginAs("13900040007", true);
        server.setAppUpgrade("9.9.9");
        try {
            MainActivity main = TestHost.startMain();
            Dialog popup = shownPopup(UpgradePopup.class);
            assertTrue(texts(popup.getWindow().getDecorView()).contains("新版本 9.9.9：优化使用体验，修复已知问题。"));
            popup.findViewById(R.id.tv_confirm).performClick();

            // Waits for the install intent, which comes only after the download.
            assertTrue(TestHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(main.getExternalCacheDir(), "app-9.9.9.apk");
            // The package is handed over as a content URI under the file provider, not as a file
            // path.
            assertEquals("content://com.zaltavia.android.fileprovider/external_cache/app-9.9.9.apk", install.getDataString());
            assertTrue(TestHost.waitFor(apk::isFile, 2000)); // (the app hears "done" just before the rename)
            byte[] served;
            // The same file is fetched straight from the server so the saved copy can be compared
            // byte for byte.
            try (InputStream in = new URL(server.baseUrl() + "/files/app-9.9.9.apk").openStream()) {
                served = in.readAllBytes();
            }
            assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        } finally {
            // the offer and the app's kept copy of it end with this test
            server.setAppUpgrade(null);
            LiveDataHolder.INSTANCE.getUpgradeLiveData().setValue(new ConfigEntity.Upgrade("0", "", "", ""));
        }
    }

    private static void clickText(View view, String text) {
        // A matching view is clicked without searching inside it; its siblings are still searched.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private void addContact(String mobile, String name) {
        ApiClient api = ApiClient.getInstance();
        // The contact is added with the SMS code that the stub server issued for this mobile
        // number.
        TestHost.call(cb -> api.getSmsCode(mobile, "3", cb));
        TestHost.call(cb -> api.addContact(mobile, server.smsCode(mobile), name, "朋友", "1", cb));
    }

    /** The showing dialog whose content is a popup of the given class. */
    private static Dialog shownPopup(Class<? extends View> popup) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = dialog.findViewById(android.R.id.content);
            // The popup is identified as the first child of the dialog's content view; if no
            // showing dialog matches, the method throws.
            if (dialog.isShowing() && popup.isInstance(((ViewGroup) content).getChildAt(0))) return dialog;
        }
        throw new AssertionError(popup.getSimpleName() + " is not showing");
    }

    /** Whether a shown text view under root with this word lies within the link, so that a tap on the word lands on it. */
    private static boolean shows(View root, View link, String word) {
        View label = TestHost.findText(root, word);
        // The check fails when the word is missing or not shown.
        if (label == null || !label.isShown()) return false;
        int[] l = new int[2], w = new int[2];
        link.getLocationOnScreen(l);
        label.getLocationOnScreen(w);
        // True only when the label's on-screen rectangle lies wholly inside the link's.
        return w[0] >= l[0] && w[1] >= l[1] && w[0] + label.getWidth() <= l[0] + link.getWidth()
                && w[1] + label.getHeight() <= l[1] + link.getHeight();
    }

    private static View page(MainActivity main, int position) {
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, and
        // requireView throws if the page has no view yet.
        return main.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }
}
