/*
 * Works through the long-check tab against the test server. It uploads a finished check whose
 * temperature series holds 38.6. It then opens the tab's disease grid, checks the heat-stroke
 * item's Lottie icon and explanation dialog, and opens DiseaseWarnActivity to find the check
 * listed with its one temperature event. Moving back a day hides the check, and a range picked to
 * end today shows it again. Rows are found by laying each RecyclerView out at a fixed size and
 * matching the combined text of the TextViews inside a row.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.DateEntity;
import com.zaltavia.android.entity.UploadCheckDataEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.DiseaseWarnActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.fragment.DetectionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** J13: the long-check tab's disease list and the warnings of stored checks. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseWarnJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
    }

    @Test
    public void aStoredCheckWithAFeverShowsUnderItsDiseaseWithItsEvents() {
        TestHost.loginAs("13800001301", true);
        // a finished check whose temperature series raises the heat-stroke warning, uploaded as BleManager does
        AtomicReference<UploadCheckDataEntity> up = new AtomicReference<>();
        // The timestamp is now, so the check falls on today. The day-before and ending-today range
        // steps below rely on that.
        String t = String.valueOf(System.currentTimeMillis());
        // Arguments are positional, and each reading series is a "t:value" string. The warning
        // checked below comes from the temperature 38.6.
        ApiClient.getInstance().uploadCheckData("1", t + ":80", t + ":16", t + ":750", t + ":45", t + ":10", "", t + ":12",
                t + ":350", "", t + ":38.6", "", t + ":40", "3900", "90", "", "", "1", "", "E8:1A:2B:3C:4D:01",
                "", "", "", "", "", "", new ResultCallback<UploadCheckDataEntity>() {
                    @Override
                    public void onSuccess(UploadCheckDataEntity result) {
                        up.set(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Any error reply becomes an AssertionError carrying its code and message.
                        throw new AssertionError(code + " " + msg);
                    }
                });
        assertTrue(TestHost.waitFor(() -> up.get() != null, 10000));
        // The check id sits two data levels down in the reply, and it is what identifies the
        // check's row in the list.
        String checkId = up.get().getData().getData().getCheckId();

        MainActivity main = TestHost.startMain();
        clickText(main.getWindow().getDecorView(), "长时监测");
        // get() throws if no DetectionFragment is attached after switching tabs.
        RecyclerView grid = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DetectionFragment).findFirst().get().requireView().findViewById(R.id.rv_detection_items);
        // The grid's adapter is filled asynchronously, so the test waits for all four disease
        // items.
        assertTrue(TestHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4, 10000));
        View heat = rowWithText(grid, "中暑");
        // the item's Lottie icon is fetched from the server and played
        LottieAnimationView icon = heat.findViewById(R.id.iv_right_bottom_image);
        // The composition is set only once the animation has been fetched and parsed.
        assertTrue(TestHost.waitFor(() -> icon.getComposition() != null, 10000));
        // its explanation
        heat.findViewById(R.id.tv_detail).performClick();
        // The explanation dialog is the most recently shown dialog.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertTrue(((TextView) intro.findViewById(R.id.tv_content)).getText().length() > 0);
        intro.findViewById(R.id.tv_still_finish).performClick();

        heat.performClick();
        // The row click must start DiseaseWarnActivity, and its intent is then used to build the
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DiseaseWarnActivity.class.getName(), intent.getComponent().getClassName());
        DiseaseWarnActivity warn = Robolectric.buildActivity(DiseaseWarnActivity.class, intent).setup().get();
        RecyclerView list = warn.findViewById(R.id.rv_measure_list);
        // The list loads asynchronously, so the test polls until a row shows the check id.
        assertTrue(TestHost.waitFor(() -> rowWithText(list, checkId) != null, 10000));
        rowWithText(list, checkId).performClick();
        Dialog events = ShadowDialog.getLatestDialog();
        RecyclerView eventList = events.findViewById(R.id.rv_detection);
        // The stored check yields exactly one event.
        assertEquals(1, eventList.getAdapter().getItemCount());
        assertNotNull(rowWithText(eventList, "体温 38.6"));
        // Closing it leaves the date popup, opened next, as the latest dialog.
        events.dismiss();

        // the day before lists nothing; a range picked in the date popup from a day written with one digit
        // (the app sends "2026-12-5 00:00:00") to today lists the check again
        warn.findViewById(R.id.tv_last_day).performClick();
        // The previous day holds no check, so the row must vanish.
        assertTrue(TestHost.waitFor(() -> rowWithText(list, checkId) == null, 10000));
        warn.findViewById(R.id.tv_current_time).performClick();
        GridView days = ShadowDialog.getLatestDialog().findViewById(R.id.gv_date);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // min(9, today) is always a one-digit day not after today. On the 23rd it picks 9 and then
        // 23, and on the 5th it picks 5 twice.
        for (int day : new int[] {Math.min(9, today), today}) {
            for (int i = 0; i < days.getAdapter().getCount(); i++) {
                DateEntity d = (DateEntity) days.getAdapter().getItem(i);
                // Skips days of neighbouring months shown in the grid, which can carry the same
                // day number.
                if (d.isSelfMonthDate && d.day == day) {
                    // Only the first matching cell is clicked, then the inner loop stops.
                    days.performItemClick(days, i, i);
                    break;
                }
            }
        }
        assertTrue(TestHost.waitFor(() -> rowWithText(list, checkId) != null, 10000));
    }

    private static View rowWithText(RecyclerView list, String text) {
        // The list is measured and laid out at 1080 by 1920, so its rows exist as children before
        // they are searched. Rows beyond that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first row whose combined text contains the wanted text, and null if none
            // does.
            if (textIn(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static String textIn(View v) {
        // Each TextView's text ends in a newline, so texts from separate views are not run
        // together.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(textIn(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * The click goes to the text view's parent, not to the text itself.
     */
    private static void clickText(View root, String text) {
        View v = TestHost.findText(root, text);
        assertNotNull("no view shows " + text, v);
        ((View) v.getParent()).performClick();
    }
}
