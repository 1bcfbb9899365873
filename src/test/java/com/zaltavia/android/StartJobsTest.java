/*
 * Drives the launch path and the login screen under Robolectric: SplashActivity leads to the
 * guide, Login or Main depending on the saved state, the guide goes through the privacy consent to
 * Login, and the SMS login saves a session. Started activities are caught by polling the
 * application's started intents and then built by hand from those intents, since Robolectric
 * records them without creating them. Layout and colour helpers check where the login controls sit
 * and whether their text stands out against its background. The error test calls NetworkErrorKt's
 * handlers directly and counts the stub server's webhook reports. setUp calls TestHost's fresh
 * router, fresh install and host services before each test.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.MeasureHistoryListEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.network.NetworkErrorKt;
import com.zaltavia.android.ui.AboutUsActivity;
import com.zaltavia.android.ui.LoginActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.ui.UseIntroActivity;
import com.zaltavia.android.ui.WelcomeActivity;
import com.zaltavia.android.utils.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** J1 launch, J2 first-launch guide, J3 SMS login, J33 errors, J34 about us and instructions. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        TestHost.freshInstall();
        TestHost.hostServices();
    }

    /**
     * Polls for up to 10 seconds and consumes one started intent per call; the one-element array
     * lets the lambda keep the intent it took, which a plain local variable could not.
     */
    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        TestHost.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    /**
     * Depth-first search returning the first view with the id that is also shown; a hidden view
     * with the same id is passed over and the search goes on.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the views show in one row, each to the right of the one before. */
    static boolean inOneRow(View... views) {
        int[] a = new int[2], b = new int[2];
        for (int i = 1; i < views.length; i++) {
            views[i - 1].getLocationOnScreen(a);
            views[i].getLocationOnScreen(b);
            // A later view that is hidden or has no width fails at once.
            if (!views[i].isShown() || views[i].getWidth() == 0 || b[0] < a[0] + views[i - 1].getWidth()
                    || b[1] >= a[1] + views[i - 1].getHeight() || a[1] >= b[1] + views[i].getHeight()) return false;
        }
        // The loop checks views from index 1, so the first view's visibility is checked only here;
        // a single view passes if it is shown.
        return views[0].isShown();
    }

    /**
     * True when the view's top lies at or below the bottom of above, by screen position.
     */
    static boolean below(View view, View above) {
        int[] a = new int[2], b = new int[2];
        above.getLocationOnScreen(a);
        view.getLocationOnScreen(b);
        return b[1] >= a[1] + above.getHeight();
    }

    /** Whether the label's text stands out from the colour behind it (its own background's or the nearest below it), pale blue included. */
    private static boolean readable(TextView label) {
        // Walks up through the parents to the first background that gives a plain colour; a
        // GradientDrawable without a single fill colour gives null and the walk goes on.
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable bg = v.getBackground();
            ColorStateList fill = bg instanceof GradientDrawable ? ((GradientDrawable) bg).getColor() : null;
            Integer color = bg instanceof ColorDrawable ? (Integer) ((ColorDrawable) bg).getColor() : fill == null ? null : (Integer) fill.getDefaultColor();
            // Contrast ratio runs from 1 for the same colour to 21 for black on white; only a
            // ratio above 1.5 counts as readable.
            if (color != null) return ColorUtils.calculateContrast(label.getCurrentTextColor(), color) > 1.5;
        }
        // With no coloured background up to the root, the label counts as unreadable.
        return false;
    }

    /**
     * Fails unless a latest dialog exists and is showing, then looks the id up inside it.
     */
    private static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void firstLaunchShowsTheGuideThenConsentThenLogin() throws Exception {
        // the seeded pages with a video page among them (no file behind it: the player's frames are not checked)
        String files = TestHost.server().baseUrl() + "/files/";
        // Four pages, the video second and the animated WebP third, are set on the server before
        // the splash reads the config.
        TestHost.server().setConfig("guide_page", List.of(files + "guide-1.png", files + "guide-video.mp4", files + "guide-anim.webp", files + "guide-3.png"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent welcome = nextStarted();
        // Cleared as soon as the guide has started, so these pages are not in the config for
        // anything read afterwards.
        TestHost.server().setConfig("guide_page", null);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        ArrayList<String> pages = welcome.getStringArrayListExtra("pages");
        // At least two pages must reach the intent, and the pager must show as many pages as the
        // intent holds.
        assertTrue("guide pages from the config: " + pages, pages.size() >= 2);

        Activity guide = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.vp_container);
        assertEquals(pages.size(), pager.getAdapter().getItemCount());
        int webp = pages.indexOf(pages.stream().filter(p -> p.endsWith(".webp")).findFirst().get());
        // Each page is made current and given 500 ms, so the pager creates every page's fragment
        // before they are looked up by tag.
        for (int i = 0; i < pages.size(); i++) {
            pager.setCurrentItem(i, false);
            TestHost.run(500);
        }
        // the animated page's load ends without a crash (its frames are not checked: the WebP library's decoder is
        // an Android-only native library, which a JVM host cannot load)
        Request animated = new DrawableImageViewTarget(((FragmentActivity) guide).getSupportFragmentManager()
                .findFragmentByTag("f" + webp).getView().findViewById(R.id.iv_guide)).getRequest();
        // ViewPager2 tags each page's fragment "f" plus its item id, here the position; the Glide
        // request is read back from that page's image view.
        assertTrue(TestHost.waitFor(() -> !animated.isRunning(), 10000));
        // the video page shows its player alone, no image above it
        View video = ((FragmentActivity) guide).getSupportFragmentManager().findFragmentByTag("f" + pages.indexOf(files + "guide-video.mp4")).getView();
        assertNull(((ImageView) video.findViewById(R.id.iv_guide)).getDrawable());
        // shown picks the jump button that is on screen.
        shown(guide.getWindow().getDecorView(), R.id.tv_jumpto_main).performClick();
        TestHost.run(300);
        // 《隐私政策》 opens the web page screen on this server's page of its privacy text
        TextView consent = (TextView) inDialog(R.id.tv_content);
        ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class)[0].onClick(consent);
        // The first clickable span of the consent text must start a screen with a url extra, whose
        // page is fetched and read as UTF-8.
        URL page = new URL(nextStarted().getStringExtra("url"));
        assertTrue(new String(page.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("我们重视您的个人信息保护。"));
        // Agreeing leads to Login and saves both the consent and the end of the first launch.
        inDialog(R.id.tv_agree).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppSettings.getInstance().isPrivacyAgreed());
        assertFalse(AppSettings.getInstance().isFirstLaunch());
    }

    @Test
    public void laterLaunchWithASavedSessionOpensMain() {
        // A stored session plus first launch done sends the splash to MainActivity.
        TestHost.loginAs("13800000011", true);
        AppSettings.getInstance().saveFirstLaunchDone();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenLogsInWithTheIssuedOne() {
        String mobile = "13800000012";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.run(100);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // The agreement tick and its four links must sit in one row, left to right.
        assertTrue("the tick beside its words", inOneRow(login.findViewById(R.id.iv_selector), login.findViewById(R.id.tv_agreement),
                login.findViewById(R.id.tv_privacy_agreement), login.findViewById(R.id.tv_ji), login.findViewById(R.id.tv_use_intro)));
        assertTrue("the phone before the code", below(login.findViewById(R.id.et_code), login.findViewById(R.id.et_phone)));
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        // The code button's text must stand out once a mobile is typed, and again once the
        // countdown starts.
        assertTrue("获取验证码 with a number", readable(getCode));
        login.findViewById(R.id.tv_get_code).performClick();
        TestHost.waitFor(() -> TestHost.server().smsCode(mobile) != null, 5000);
        String code = TestHost.server().smsCode(mobile);
        // The button shows the resend countdown within 3 seconds of the request.
        assertTrue(TestHost.waitFor(() -> ((TextView) login.findViewById(R.id.tv_get_code)).getText().toString().contains("重新发送"), 3000));
        assertTrue("the countdown", readable(getCode));

        login.findViewById(R.id.iv_selector).performClick();
        ((EditText) login.findViewById(R.id.et_code)).setText("0000"); // never issued: codes have 6 digits
        login.findViewById(R.id.tv_login).performClick();
        // The server refuses the code with a toast, and no screen starts.
        assertTrue(TestHost.waitFor(() -> "验证码错误".equals(TestHost.toastText()), 5000));
        assertNull(shadowOf(app).getNextStartedActivity());

        TestHost.run(600);
        login.findViewById(R.id.tv_get_code).performClick(); // during the countdown: no new code
        // assertFalse on waitFor watches all 2 seconds, so the server's code must stay the one
        // issued first.
        assertFalse(TestHost.waitFor(() -> !code.equals(TestHost.server().smsCode(mobile)), 2000));
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        // With the issued code typed, the login button's background is created from bg_login.
        assertEquals("登录 bright with the issued code", R.drawable.bg_login, shadowOf(login.findViewById(R.id.tv_login).getBackground()).getCreatedFromResId());
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The session saved on login holds the server's uid for this mobile, a non-empty token and
        // the mobile.
        assertEquals(TestHost.server().uid(mobile), AppSettings.getInstance().getUid());
        assertFalse(AppSettings.getInstance().getToken().isEmpty());
        assertEquals(mobile, AppSettings.getInstance().getMobile());
    }

    @Test
    public void loginShowsThePrivacyTextAsText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.run(1000);
        login.findViewById(R.id.tv_privacy_agreement).performClick();
        TestHost.run(300);
        String privacy = ((TextView) inDialog(R.id.tv_content)).getText().toString();
        // The dialog shows the whole privacy text, checked by its first and last sentences.
        assertTrue(privacy, privacy.startsWith("我们重视您的个人信息保护。") && privacy.endsWith("注销账号。"));
    }

    @Test
    public void errorCodesToastPopUpOrEndTheSession() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Code -1 shows the message as a toast; -2 shows it in a dialog instead.
        NetworkErrorKt.showActivityErrorJ(screen, -1, "网络不给力");
        assertEquals("网络不给力", TestHost.toastText());
        NetworkErrorKt.showActivityErrorJ(screen, -2, "服务维护中");
        TestHost.run(300);
        assertEquals("服务维护中", ((TextView) inDialog(R.id.tv_content)).getText().toString());

        // a saved session that the server no longer knows: its -3 ends the session and the app goes to Login
        String uid = TestHost.loginAs("13800000013", true);
        // Keeps the uid but stores "expired" as the token, one the server never issued.
        AppSettings.getInstance().saveLoginInfo(uid, "expired", "n", "1", "40", "");
        AppSettings.getInstance().saveFirstLaunchDone();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The token empties once the server's reply ends the session; the dialog's confirm then
        // opens Login.
        assertTrue(TestHost.waitFor(() -> AppSettings.getInstance().getToken().isEmpty(), 5000));
        TestHost.run(300);
        inDialog(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a request that fails without a usable reply is reported to the error webhook (this machine's, by the
        // setting) only while the config's is_weChat_alarm is "1"
        TestHost.loginAs("13800000014", true);
        try {
            // Runs first with the alarm off, then on; each round's splash loads the config value
            // into AppSettings before the request.
            for (String alarm : new String[] {"0", "1"}) {
                TestHost.server().setConfig("is_weChat_alarm", alarm);
                Robolectric.buildActivity(SplashActivity.class).setup();
                assertTrue(TestHost.waitFor(() -> alarm.equals(AppSettings.getInstance().getWeChatAlarm()), 5000));
                // Reports are counted from here, so only those caused by this round's request are
                // compared.
                int before = TestHost.server().webhookReports().size();
                List<Object> reply = new ArrayList<>();
                // The history request with "no date" must end in onError with
                // NetworkErrorKt.ERROR_TOAST.
                ApiClient.getInstance().getSingleMeasureList("", "1", "no date", "", new ResultCallback<MeasureHistoryListEntity>() {
                    @Override
                    public void onSuccess(MeasureHistoryListEntity result) {
                        reply.add(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        reply.add(code);
                    }
                });
                assertTrue(TestHost.waitFor(() -> reply.contains(NetworkErrorKt.ERROR_TOAST), 10000));
                // Its result is not asserted: with the alarm off it runs out its 3 seconds, and
                // the count below decides.
                TestHost.waitFor(() -> TestHost.server().webhookReports().size() > before, 3000);
                List<String> reports = TestHost.server().webhookReports().subList(before, TestHost.server().webhookReports().size());
                // Expects no report for "0" and one for "1", which names the Check/HistoryList
                // path.
                assertEquals(alarm, "1".equals(alarm) ? 1 : 0, reports.size());
                if (!reports.isEmpty()) assertTrue(reports.get(0), reports.get(0).contains("请求路径：Check/HistoryList"));
            }
        } finally {
            // Runs even when an assertion fails, so the config and the setting do not carry over
            // into later tests.
            TestHost.server().setConfig("is_weChat_alarm", null);
            AppSettings.getInstance().setWeChatAlarm("0");
        }
    }

    @Test
    public void aboutUsAndInstructionsShowTheServersDocuments() {
        // Navigating by route path must start AboutUsActivity, whose content text fills from the
        // server within 5 seconds.
        ARouter.getInstance().build("/app/about_us").navigation();
        Intent about = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(TestHost.waitFor(() -> ((TextView) aboutUs.findViewById(R.id.tv_content)).getText().length() > 0, 5000));

        // Login's 使用须知 opens the instructions screen
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_use_intro).performClick();
        // The instructions screen, started from Login's link, fills its message text the same way.
        Intent intro = nextStarted();
        assertEquals(UseIntroActivity.class.getName(), intro.getComponent().getClassName());
        Activity useIntro = Robolectric.buildActivity(UseIntroActivity.class, intro).setup().get();
        assertTrue(TestHost.waitFor(() -> ((TextView) useIntro.findViewById(R.id.tv_msg_content)).getText().length() > 0, 5000));
    }
}
