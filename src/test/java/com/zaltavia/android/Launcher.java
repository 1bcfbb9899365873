package com.zaltavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.zaltavia.android.ui.LoginActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.ui.WelcomeActivity;
import com.zaltavia.stub.devices.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): does the host's part of a phone under Robolectric — the stand-in server and wearable,
 * the base-URL setting, the app from its manifest and its launcher activity, the main looper, each activity the app
 * starts — and saves a PNG of each screen under target/screens/. Between screens it acts as a user would: it pages
 * through the guide, agrees to the privacy terms, logs in with the SMS code the server issued, and opens each tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    private static final String MOBILE = "13900000009";
    private final File screens = new File("target/screens");
    private Activity current;
    private Dialog lastDialog;
    private int shot;

    @Test
    public void start() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        TestHost.phoneWithBluetooth();
        Wearable.install(app);
        TestHost.pointAppAtServer();
        // the user agent that the Android runtime sets and the app's downloads send
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        screens.mkdirs();

        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        snap("splash");
        follow(8000);
        if (current instanceof WelcomeActivity) {
            ViewPager2 pager = current.findViewById(R.id.vp_container);
            pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
            follow(1000);
            snap("guide-last");
            System.out.println("guide button clicked: " + clickVisible(R.id.tv_jumpto_main));
            follow(2000);
        }
        if (clickVisible(R.id.tv_agree)) {
            follow(2000);
        }
        if (current instanceof LoginActivity) {
            ((EditText) current.findViewById(R.id.et_phone)).setText(MOBILE);
            current.findViewById(R.id.tv_get_code).performClick();
            follow(2000);
            ((EditText) current.findViewById(R.id.et_code)).setText(TestHost.server().smsCode(MOBILE));
            current.findViewById(R.id.iv_selector).performClick();
            snap("login-filled");
            current.findViewById(R.id.tv_login).performClick();
            follow(8000);
        }
        if (current instanceof MainActivity) {
            follow(3000);
            // the scan found the wearable: bind it and connect
            if (clickVisible(R.id.tv_bind_connect)) follow(8000);
            MainActivity main = (MainActivity) current;
            int tabs = ((ViewPager2) main.findViewById(R.id.vp_container)).getAdapter().getItemCount();
            for (int i = 0; i < tabs; i++) {
                ((ViewPager2) main.findViewById(R.id.vp_container)).setCurrentItem(i, false);
                follow(3000);
                snap("tab-" + i);
            }
            // a short check on the home tab, then its live ECG screen
            ((ViewPager2) main.findViewById(R.id.vp_container)).setCurrentItem(0, false);
            follow(1000);
            if (clickVisible(R.id.tv_start_measure)) {
                follow(1500);
                if (clickVisible(R.id.ll_check_short)) {
                    lastDialog = null;
                    follow(15000);
                    snap("home-check");
                    clickVisible(R.id.iv_check_land);
                    follow(6000);
                    snap("live-ecg");
                }
            }
        }
        follow(1000);
    }

    /** Runs the main looper for the given time, starting each activity the app starts and saving each new screen. */
    private void follow(long millis) throws IOException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            TestHost.run(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type =
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(type, next).setup().get();
                    TestHost.run(1500);
                    snap(type.getSimpleName());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                TestHost.run(500);
                snap("dialog");
            }
        }
    }

    private boolean clickVisible(int id) {
        View view = null;
        if (lastDialog != null && lastDialog.isShowing()) view = findShown(lastDialog.getWindow().getDecorView(), id);
        if (view == null) view = findShown(current.getWindow().getDecorView(), id);
        if (view == null) return false;
        view.performClick();
        return true;
    }

    /** The shown view with this id (several pages of a pager may hold the same id). */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the activity's window, and a showing dialog over it, into target/screens/NN-name.png. */
    private void snap(String name) throws IOException {
        View root = current.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (lastDialog != null && lastDialog.isShowing()) {
            lastDialog.getWindow().getDecorView().draw(canvas);
        }
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
