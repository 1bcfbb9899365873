/*
 * Drives the profile editor, the bound-account screen, the settings screen and the
 * required-profile screen under Robolectric, each test logging in a fresh mobile against the stub
 * server. The tests act on screens reached from the Mine tab, answer their pickers through
 * TestHost's input helpers, then compare what the server stored for the uid with what was entered.
 * State outside the screens is read as well: the server's profile map, AppSettings and
 * WaveformManager's live data. setUp gives each test a fresh router and points the app at the
 * server before any screen starts.
 */
package com.zaltavia.android;

import static com.zaltavia.android.TestHost.nextStarted;
import static com.zaltavia.android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltavia.android.bluetooth.WaveformManager;
import com.zaltavia.android.ui.BindAccountActivity;
import com.zaltavia.android.ui.DeviceInfoActivity;
import com.zaltavia.android.ui.DfuUpgradeActivity;
import com.zaltavia.android.ui.EditPersonalInformationActivity;
import com.zaltavia.android.ui.EditPersonalLoginActivity;
import com.zaltavia.android.ui.LoginActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SettingActivity;
import com.zaltavia.android.ui.fragment.HomeFragment;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.views.ChangeUserDialog;
import com.zaltavia.android.views.SwitchButton;
import com.zaltavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Edit the profile, the bound account and settings (J25, J26, J28), reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {
    /**
     * Counter behind newMobile; its prefix differs from the one in MessagesNewsJobsTest, so the
     * two classes' mobiles do not collide.
     */
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger();
    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        server = TestHost.pointAppAtServer();
    }

    /**
     * The first call gives "13925250001".
     */
    private static String newMobile() {
        return String.format("1392525%04d", NEXT_MOBILE.incrementAndGet());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * J25: the edit screen loads the profile; without an area it refuses to save; the fields edited, the area picked
     * from city.txt and an avatar from the gallery uploaded, Account/EditUserInfo stores them and the new name
     * reaches the Mine tab and the Home header, and nothing else: the switch-member popup stays shut.
     */
    @Test
    public void editTheProfileWithAnAvatarAndArea() throws Exception {
        String uid = TestHost.loginAs(newMobile(), true);
        MainActivity main = TestHost.startMainOnMineTab();
        EditPersonalInformationActivity edit = TestHost.openFromMine(main, R.id.view_personal_info, EditPersonalInformationActivity.class);
        String loaded = (String) server.profile(uid).get("nickname");
        // The screen fills the name from the server's stored nickname, and the age shows 40 before
        // any edit.
        assertTrue("profile loaded", waitFor(() -> loaded.equals(text(edit, R.id.et_user_name)), 10000));
        assertEquals("40", text(edit, R.id.tv_age_value));

        // No area is picked yet, so the save stops at the area check with a toast.
        edit.findViewById(R.id.tv_save_user_info).performClick();
        assertEquals("请选择所在地区", TestHost.toastText());

        // Each field is edited by clicking it and answering the input or list it opens; the values
        // are compared with the server's after the save below.
        edit.findViewById(R.id.et_user_name).performClick();
        TestHost.confirmInput("王小林");
        edit.findViewById(R.id.tv_age_value).performClick();
        TestHost.confirmInput("52");
        edit.findViewById(R.id.tv_body_height).performClick();
        TestHost.confirmInput("168");
        edit.findViewById(R.id.tv_body_weight).performClick();
        TestHost.confirmInput("130");
        edit.findViewById(R.id.tv_gender_value).performClick();
        TestHost.clickText("女");
        edit.findViewById(R.id.ll_copd).performClick();
        TestHost.clickText("是");
        // Confirming the picker as it opens sets an area shown as province, city and district
        // joined with no separator; the server later stores province 北京市 and district 东城区.
        edit.findViewById(R.id.tv_area).performClick();
        TestHost.clickText("确定");
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_area));

        byte[] photo;
        // The avatar's bytes come from a file on the stub server, so the upload below sends a real
        // image.
        try (java.io.InputStream in = new URL(server.baseUrl() + "/files/avatar.png").openStream()) {
            photo = in.readAllBytes();
        }
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the stream under this content URI lets the app read the picked image through
        // its ContentResolver, as it would a gallery item.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        edit.findViewById(R.id.iv_head).performClick();
        // Clicking the avatar starts a get-content request for a result; receiveResult answers it
        // with the URI registered above.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue("avatar uploaded", waitFor(() -> "图片上传成功".equals(TestHost.toastText()), 10000));

        TestHost.run(600);
        edit.findViewById(R.id.tv_save_user_info).performClick();
        // Polls until the server holds the new nickname, then checks the other fields from one
        // map: gender 女 is stored as "2" and copd 是 as "1".
        assertTrue("saved", waitFor(() -> "王小林".equals(server.profile(uid).get("nickname")), 10000));
        Map<String, Object> profile = server.profile(uid);
        assertEquals("52", profile.get("age"));
        assertEquals("168", profile.get("height"));
        assertEquals("130", profile.get("weight"));
        assertEquals("2", profile.get("gender"));
        assertEquals("1", profile.get("copd"));
        assertEquals("北京市", profile.get("province"));
        assertEquals("东城区", profile.get("district"));
        String avatar = (String) profile.get("avatar");
        // The uploaded avatar is a new file on the server, and its bytes can be fetched back.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/files/upload-"));
        try (java.io.InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        assertTrue("name on the Mine tab", waitFor(() -> "王小林".equals(text(main, R.id.tv_username)), 10000));
        assertTrue("closed", waitFor(edit::isFinishing, 5000));
        // The Home fragment's header shows the new name too; get() throws if MainActivity holds no
        // HomeFragment.
        View home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get().getView();
        assertEquals("王小林", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        // assertFalse on waitFor watches the whole 2 seconds, so a ChangeUserDialog appearing at
        // any point in them fails the test.
        assertFalse("no switch-member popup", waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeUserDialog, 2000));
    }

    /** J26: the bound-account screen shows the stored mobile, under its title. */
    @Test
    public void boundAccountShowsTheMobile() {
        String mobile = newMobile();
        TestHost.loginAs(mobile, true);
        MainActivity main = TestHost.startMainOnMineTab();
        BindAccountActivity bound = TestHost.openFromMine(main, R.id.cl_bind_account, BindAccountActivity.class);
        assertEquals(mobile, text(bound, R.id.tv_bind_phone));
        // getGlobalVisibleRect returns true only if some part of the view is visible on screen.
        assertTrue("mobile on screen", bound.findViewById(R.id.tv_bind_phone).getGlobalVisibleRect(new Rect()));
    }

    /**
     * J28: settings show the version and a checked switch; a waveform from the config's list is set on the server and
     * followed by WaveformManager; device info and firmware upgrade open; logout clears the session and opens Login.
     */
    @Test
    public void settingsWaveformLinksAndLogout() {
        TestHost.loginAs(newMobile(), true);
        MainActivity main = TestHost.startMainOnMineTab();
        SettingActivity settings = TestHost.openFromMine(main, R.id.view_setting, SettingActivity.class);
        assertEquals("版本号：1.0.0", text(settings, R.id.tv_version));
        // The switch starts checked after a fresh login.
        assertTrue(((SwitchButton) settings.findViewById(R.id.switch_button)).isChecked());

        settings.findViewById(R.id.cl_set_wave).performClick();
        // Picking 500 updates three places, each checked below: WaveformManager's live data,
        // AppSettings' ECG waveform and the tip text.
        TestHost.clickText("500");
        assertTrue("waveform set", waitFor(() -> Integer.valueOf(500).equals(WaveformManager.INSTANCE.getWaveformLiveData().getValue()), 10000));
        assertEquals(500, AppSettings.getInstance().getEcgWaveform());
        assertEquals("设置成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message)).getText().toString());

        // Each click must start its screen; only the started intent is checked.
        settings.findViewById(R.id.ll_device_info).performClick();
        nextStarted(DeviceInfoActivity.class);
        settings.findViewById(R.id.cl_dfu_upgrade).performClick();
        nextStarted(DfuUpgradeActivity.class);

        // Logout finishes both the settings screen and MainActivity and leaves an empty token.
        settings.findViewById(R.id.tv_log_out).performClick();
        nextStarted(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", AppSettings.getInstance().getToken());
    }

    /**
     * EditPersonalLoginActivity (nothing in the app starts it; started here as Android would): the save refuses a
     * missing age, then stores name, gender and age as the required profile and goes on to Main.
     */
    @Test
    public void completeTheRequiredProfileAfterLogin() {
        String uid = TestHost.loginAs(newMobile(), false);
        // Built straight from an explicit intent, since no screen in the app starts this one.
        EditPersonalLoginActivity complete = Robolectric.buildActivity(EditPersonalLoginActivity.class,
                new Intent(app, EditPersonalLoginActivity.class)).setup().get();
        complete.findViewById(R.id.et_user_name).performClick();
        TestHost.confirmInput("李梅");
        // The name is set but the age is not, so the save stops with the age toast.
        complete.findViewById(R.id.tv_save_user_info).performClick();
        assertEquals("请输入年龄", TestHost.toastText());

        complete.findViewById(R.id.tv_age_value).performClick();
        TestHost.confirmInput("61");
        complete.findViewById(R.id.tv_gender_value).performClick();
        TestHost.clickText("女");
        TestHost.run(600);
        // This save goes on to MainActivity and finishes the screen; the server then holds the
        // three fields, gender 女 again as "2", and AppSettings' completeInfo reads 0.
        complete.findViewById(R.id.tv_save_user_info).performClick();
        nextStarted(MainActivity.class);
        assertTrue(complete.isFinishing());
        Map<String, Object> profile = server.profile(uid);
        assertEquals("李梅", profile.get("nickname"));
        assertEquals("2", profile.get("gender"));
        assertEquals("61", profile.get("age"));
        assertEquals(0, AppSettings.getInstance().getCompleteInfo());
    }
}
