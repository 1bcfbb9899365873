/*
 * Drives a whole short check in Robolectric. Stub wearable, cuff and oximeter are installed, a
 * user logs in, and a short check is started from the main screen. Once the landscape button
 * shows, EcgActivity is opened in landscape from the recorded intent. The test then reads the
 * detection rows and the heart-rate and respiration panels, saves a screenshot of the window,
 * picks a waveform range, and answers the COPD dialog. It confirms each step through the views or
 * the stub server. The helpers find dialogs, rows and buttons by their text.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.CenterListPopupView;
import com.zaltavia.android.ui.EcgActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.views.CheckTypeSelectorPopupView;
import com.zaltavia.stub.devices.BpCuff;
import com.zaltavia.stub.devices.Oximeter;
import com.zaltavia.stub.devices.Wearable;

import org.junit.Before;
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

/** J12: the own wearable's live ECG in landscape during a check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveEcgJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // The application whose recorded started activities are read through its shadow.
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
    }

    @Test
    public void duringACheckTheLandscapeScreenDrawsTheWearablesEcgAndAsksAboutCopd() throws Exception {
        TestHost.phoneWithBluetooth();
        Wearable.install(app);
        BpCuff.install(app);
        Oximeter.install(app);
        // The returned uid is used later to query the stub server's stored waveform and profile.
        String uid = TestHost.loginAs("13800001201", true);
        MainActivity main = TestHost.startMain();
        TestHost.connectWearable();
        main.findViewById(R.id.tv_start_measure).performClick();
        TestHost.awaitPopup(CheckTypeSelectorPopupView.class, 10000).findViewById(R.id.ll_check_short).performClick();
        View land = main.findViewById(R.id.iv_check_land);
        // The landscape button becoming visible is taken as the sign that the check is running;
        // the wait is capped at 20000 ms.
        assertTrue("checking", TestHost.waitFor(() -> land.getVisibility() == View.VISIBLE, 20000));

        land.performClick();
        // The click only records the intent; the activity is built from it by hand below, after
        // "+land" is added to the qualifiers so the landscape resources are used.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EcgActivity.class.getName(), intent.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("+land");
        EcgActivity ecg = Robolectric.buildActivity(EcgActivity.class, intent).setup().get();
        RecyclerView items = ecg.findViewById(R.id.rv_detection);
        // each row holds the reading of its own type from the opening: the SDNN (45 ms) and the R-R interval (833 ms)
        assertEquals("45", valueOfRow(items, "心率变异性"));
        assertEquals("833", valueOfRow(items, "R-R间期"));
        // the wearable's readings: heart rate and respiration panels, temperature among the landscape items
        assertTrue(TestHost.waitFor(() -> "72".equals(text(ecg, R.id.tv_ecg_value)) && "16".equals(text(ecg, R.id.tv_respiratory_value))
                && "36.6".equals(valueOfRow(items, "体温")), 20000));
        // the ECG trace (a PNG to look at)
        TestHost.run(3000);
        File png = new File("target/screens/ecg-realtime.png");
        // Creates target/screens if it is absent; otherwise opening the output stream would fail.
        png.getParentFile().mkdirs();
        View root = ecg.getWindow().getDecorView();
        // The bitmap matches the decor view's size; the class's NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the waveform range, chosen here, is stored on the server
        ecg.findViewById(R.id.iv_set_wave).performClick();
        clickText(TestHost.awaitPopup(CenterListPopupView.class, 5000), "2000");
        // The choice counts only once the server holds 2000 for this user.
        assertTrue(TestHost.waitFor(() -> TestHost.server().waveform(uid) == 2000, 10000));

        // the oximeter and the cuff connected too: the COPD question, answered yes, goes to the server
        assertTrue("copd question", TestHost.waitFor(() -> dialogWith("请问您是否有慢阻肺症状？") != null, 40000));
        dialogWith("请问您是否有慢阻肺症状？").findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(TestHost.waitFor(() -> "1".equals(TestHost.server().profile(uid).get("copd")), 10000));
    }

    /**
     * Returns the first showing dialog whose window contains the message, or null. It is called
     * again after the wait because the lambda only tests for presence.
     */
    private static Dialog dialogWith(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && TestHost.findText(d.getWindow().getDecorView(), message) != null) return d;
        }
        return null;
    }

    /** The value a row of the horizontal item list shows under the given title (scrolled into view). */
    private static String valueOfRow(RecyclerView list, String title) {
        // The adapter is rechecked on every pass; each position is scrolled to, then measured and
        // laid out at the list's current size, so its view holder is bound at once.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // A position with no bound holder, or whose title differs, is skipped; null is
            // returned when no title matches.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            TextView t = row == null ? null : row.itemView.findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) return ((TextView) row.itemView.findViewById(R.id.tv_value)).getText().toString();
        }
        return null;
    }

    private static void clickText(View v, String text) {
        // Clicks every TextView in the subtree whose text equals the given text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickText(((android.view.ViewGroup) v).getChildAt(i), text);
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
