/*
 * Tests the history list, the report, the detail and web screens and the live measuring screen
 * against the TestHost server stub. setUp logs in a new, unused account, so each test sees only
 * the checks it creates itself. call turns one of the app's asynchronous ApiClient requests into a
 * blocking one, and upload and check use it to post heart-rate and temperature series as check
 * data, which creates checks on the server. Screens are reached through the splash screen and the
 * History tab or by ARouter paths with an "id" extra, and startNext builds each one from the
 * intent the app started. stacked, pick and drag check layout and drive the date popup and paging.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.BaseEntity;
import com.zaltavia.android.entity.DateEntity;
import com.zaltavia.android.entity.DetectionEntity;
import com.zaltavia.android.entity.TouchRectEntity;
import com.zaltavia.android.entity.UploadCheckDataEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.MeasureResultActivity;
import com.zaltavia.android.ui.MeasureResultDetailActivity;
import com.zaltavia.android.ui.MeasureResultNewActivity;
import com.zaltavia.android.ui.MeasureingActivity;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.ui.WebViewActivity;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.views.CustomChartView;
import com.zaltavia.android.views.MeasureResultItemPopup;
import com.zaltavia.stub.devices.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** J14 own history, J15 the report, J16 the check detail screens, J31 the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryReportJobsTest {
    /**
     * Cast to MyApp; startNext and the tests read the started activities from its shadow.
     */
    private MyApp app;

    @Before
    public void setUp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        // a new account for each test: its history holds only that test's checks
        int n = 1000;
        while (TestHost.server().uid("1381101" + n) != null) n++;
        // n starts at 1000 and rises past every mobile the server already knows, e.g. if
        // 13811011000 is taken the test logs in as 13811011001.
        TestHost.loginAs("1381101" + n, true);
        // Saved before any screen starts, because historyTab enters through the splash screen.
        AppSettings.getInstance().saveFirstLaunchDone();
    }

    /** One of the app's calls, waited for; an error reply fails the test. */
    @SuppressWarnings("unchecked")
    private static <T extends BaseEntity> T call(Consumer<ResultCallback<T>> request) {
        // Holds the result or an AssertionError; one field serves as both the done signal and the
        // outcome, and it is atomic because the callback may run on another thread.
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                reply.set(result);
            }

            @Override
            public void onError(int code, String msg) {
                // The failure is stored rather than thrown, so that it is raised on the test's
                // thread below.
                reply.set(new AssertionError("request failed: " + code + " " + msg));
            }
        });
        // Fails with "no reply" if neither callback ran within 10 s.
        assertTrue("no reply", TestHost.waitFor(() -> reply.get() != null, 10000));
        if (reply.get() instanceof AssertionError) throw (AssertionError) reply.get();
        return (T) reply.get();
    }

    /** One Data/UP of a check as BleManager sends it: heart rate and temperature series "t:value"; returns the check id. */
    private static String upload(String checkId, String heartRates, String temperatures, String isFinish) {
        // Arguments are positional: heart rates second, temperatures eleventh, then is_finish, the
        // check id and the wearable's address, every other field empty. An empty check id starts a
        // new check.
        UploadCheckDataEntity reply = call(cb -> ApiClient.getInstance().uploadCheckData("0", heartRates, "", "", "", "", "",
                "", "", "", temperatures, "", "", "", "", "", "", isFinish, checkId, Wearable.ADDRESS, "", "", "", "", "", "", cb));
        // The check id sits two data levels deep in the reply.
        return reply.getData().getData().getCheckId();
    }

    /** A whole check: heart rate 72, 80, 76 and temperature 36.5, the last upload with is_finish "1". */
    private static String check(boolean finish) {
        // Timestamps are in milliseconds, e.g. "t:72,t+1000:80" for the first two heart rates.
        long t = System.currentTimeMillis();
        // The first upload starts the check with is_finish "0"; without the second one the check
        // stays open.
        String id = upload("", t + ":72," + (t + 1000) + ":80", t + ":36.5", "0");
        // Adds the third heart rate, 76, to the same check and closes it with is_finish "1".
        if (finish) upload(id, (t + 2000) + ":76", "", "1");
        return id;
    }

    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checked before the class, so a missing start fails with "nothing started" and not a null
        // pointer.
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T route(String path, String id, Class<T> type) {
        // ARouter only records the start; startNext then builds the screen from that intent.
        ARouter.getInstance().build(path).withString("id", id).navigation();
        return startNext(type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The History tab of the main screen, reached from the splash screen as the app starts. */
    private MainActivity historyTab() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen starts the next screen on its own; the test waits up to 10 s for that
        // start.
        assertTrue(TestHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        // The History tab is the child at index 2 of tab_bottom.
        MainActivity main = startNext(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(2).performClick();
        return main;
    }

    @Test
    public void historyListsTheAppsCheckAndOpensItsReport() {
        String id = check(true);
        MainActivity main = historyTab();
        RecyclerView list = main.findViewById(R.id.rv_measure_list);
        // The new account has just this one check, so exactly one row is expected.
        assertTrue(TestHost.waitFor(() -> list.getChildCount() == 1, 10000));
        View row = list.getChildAt(0);
        // The row's time must match the add_time the server stored for the check's first upload.
        assertEquals(TestHost.server().uploads(id).get(0).get("add_time"), text(row, R.id.tv_time));
        assertEquals("优秀", text(row, R.id.tv_score));

        row.performClick();
        // Tapping the row opens the report for that check, passed as the "id" extra.
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(MeasureResultNewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getStringExtra("id"));
    }

    @Test
    public void historyPagesAndKeepsToTheChosenDays() throws InterruptedException {
        // Eleven checks: one more than the first page holds, as the wait below for 10 items shows.
        for (int i = 0; i < 11; i++) check(true);
        MainActivity main = historyTab();
        RecyclerView list = main.findViewById(R.id.rv_measure_list);
        // Waits for the first page of 10 and for rows to be laid out, since the drag needs them.
        assertTrue(TestHost.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0, 10000));
        // a drag up to the end of the list loads the second page
        drag(list, 20, -100);
        // The second page adds the eleventh check.
        assertTrue(TestHost.waitFor(() -> list.getAdapter().getItemCount() == 11, 10000));

        // the date popup: the first of this month to today, then a day range in the month before
        main.findViewById(R.id.tv_current_time).performClick();
        // The day grid of the date popup; the first pick sets the start day and the second the end
        // day.
        GridView days = ShadowDialog.getLatestDialog().findViewById(R.id.gv_date);
        pick(days, d -> d.isSelfMonthDate && d.day == 1);
        pick(days, d -> d.isNowDate);
        // All eleven checks are from today, so the range keeps them, and the list reloads from its
        // first page of 10.
        assertTrue(TestHost.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        Thread.sleep(600);
        main.findViewById(R.id.tv_current_time).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_last_month).performClick();
        pick(days, d -> d.isSelfMonthDate && d.day == 1);
        // The 1st to the 28th of the previous month holds none of this account's checks, so the
        // list empties.
        pick(days, d -> d.isSelfMonthDate && d.day == 28);
        assertTrue(TestHost.waitFor(() -> list.getAdapter().getItemCount() == 0, 10000));
    }

    /** A slow finger drag (no fling) of steps x dy pixels. */
    private static void drag(View view, int steps, int dy) {
        // Moves are 500 ms apart, so the finger is too slow to fling; the drag starts 10 px above
        // the bottom. With 20 steps of -100 it ends 2000 px higher.
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 500L, android.view.MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + steps * 500L + 500, android.view.MotionEvent.ACTION_UP, x, y + steps * dy, 0));
    }

    private static void pick(GridView days, java.util.function.Predicate<DateEntity> which) {
        // Clicks the first day in adapter order that matches and stops; AssertionError if no day
        // matches.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (which.test((DateEntity) days.getAdapter().getItem(i))) {
                days.performItemClick(days.getAdapter().getView(i, null, days), i, i);
                return;
            }
        }
        throw new AssertionError("no such day");
    }

    @Test
    public void reportShowsWhatTheServerComputed() {
        String id = check(true);
        MeasureResultNewActivity report = route("/app/measureresultnew", id, MeasureResultNewActivity.class);
        ViewGroup items = report.findViewById(R.id.ll_item_container);
        // Heart rate and temperature, the two series the check uploaded.
        assertTrue(TestHost.waitFor(() -> items.getChildCount() == 2, 10000));
        assertEquals("1.心率", text(items.getChildAt(0), R.id.tv_title));
        // The mean of 72, 80 and 76 is 76.
        assertEquals("参考值: 60-100, 平均值: 76", text(items.getChildAt(0), R.id.tv_data));
        assertEquals("正常", text(items.getChildAt(0), R.id.tv_status));
        assertEquals("2.体温", text(items.getChildAt(1), R.id.tv_title));
        assertFalse("no play mark without audio", items.getChildAt(0).findViewById(R.id.iv_play).isShown());
        // The report's serial label shows the check id.
        assertEquals(id, text(report.getWindow().getDecorView(), R.id.tv_sn));
        // the full report is offered, refused while unpaid, and rendered from the check's uploads once paid
        TextView full = report.findViewById(R.id.tv_get_vip);
        assertTrue(full.isShown());
        assertEquals("查看完整报告", full.getText().toString());
        full.performClick();
        assertTrue(TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals("完整报告需付费后查看，请先完成支付", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        ShadowDialog.getLatestDialog().dismiss();
        // Once the server marks the report paid, the same button loads the full report.
        TestHost.server().setReportPaid(id);
        full.performClick();
        ViewGroup vip = report.findViewById(R.id.ll_item_container_vip);
        assertTrue(TestHost.waitFor(() -> vip.getChildCount() > 0, 10000));
        assertFalse(full.isShown());
        assertEquals("100", text(report.getWindow().getDecorView(), R.id.tv_score));
        for (String title : new String[] {"1.心电评分", "2.节律事件", "4.心电参数"}) assertNotNull(title, TestHost.findText(vip, title));
        assertNotNull(TestHost.findText(vip, "未见节律异常"));
        assertEquals("76", text((View) TestHost.findText(vip, "平均心率").getParent(), R.id.tv_value));
        // each item shows only the texts that the code set, its rows one under another; every top item shows
        TestHost.run(100);
        assertEquals(List.of("1.心电评分", "优秀", "综合健康评分", "正常", "心率评分", "优秀"), TestHost.texts(vip.getChildAt(0)));
        assertEquals(List.of("2.节律事件", "早搏", "R-R间期短于平均值80%的心搏次数。", "节律事件统计本次监测中心搏节律的异常，早搏为提前出现的心搏。",
                "未见节律异常"), TestHost.texts(vip.getChildAt(1)));
        // The declaration is the last child of the paid section.
        View declaration = vip.getChildAt(vip.getChildCount() - 1);
        assertEquals(List.of("    注意", "    健康分 100 分，优秀。"), TestHost.texts(declaration));
        assertTrue(stacked(vip.getChildAt(0).findViewById(R.id.ll_result)));
        assertTrue(stacked(declaration.findViewById(R.id.ll_declaration)));
        assertTrue(stacked(report.findViewById(R.id.ll_top_item_container)));
        assertTrue("every 心电参数 row", stacked(((View) TestHost.findText(vip, "4.心电参数").getParent()).findViewById(R.id.ll_item_container_sheet)));
        // a tap on the help mark of the heart rate score explains that score
        CustomChartView scores = vip.getChildAt(0).findViewById(R.id.chart);
        // Drawing into a bitmap is what makes the chart compute its tap areas; getClickList is
        // read after it.
        scores.draw(new Canvas(Bitmap.createBitmap(scores.getWidth(), scores.getHeight(), Bitmap.Config.ARGB_8888)));
        TouchRectEntity mark = scores.getClickList().get(1);
        // A single ACTION_DOWN at the centre of the second tap area, the help mark of the heart
        // rate score.
        scores.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (mark.getLeft() + mark.getRight()) / 2f,
                (mark.getTop() + mark.getBottom()) / 2f, 0));
        MeasureResultItemPopup explained = TestHost.awaitPopup(MeasureResultItemPopup.class, 5000);
        assertEquals(List.of("正常", "心率评分依据平均心率偏离参考范围 60-100 次/分的程度得出，在范围内为 100 分。"), TestHost.texts(explained));
        explained.dismiss();

        // a check with a finding (a mean heart rate of 120) shows its Minnesota code, the code explained behind the attention mark
        long now = System.currentTimeMillis();
        // A one-upload check that ends at once, with a heart rate of 120 and a temperature of 38.
        String fast = upload("", now + ":120", now + ":38", "1");
        MeasureResultNewActivity second = route("/app/measureresultnew", fast, MeasureResultNewActivity.class);
        TextView full2 = second.findViewById(R.id.tv_get_vip);
        assertTrue(TestHost.waitFor(full2::isShown, 10000));
        TestHost.server().setReportPaid(fast);
        full2.performClick();
        ViewGroup vip2 = second.findViewById(R.id.ll_item_container_vip);
        assertTrue(TestHost.waitFor(() -> vip2.getChildCount() > 0, 10000));
        // The third child of the paid section, the Minnesota code item.
        View minnesota = vip2.getChildAt(2);
        assertEquals(List.of("3.明尼苏达编码", "8-7 窦性心动过速", "平均心率 120 次/分，高于参考范围 60-100 次/分。", "检出 1 项"), TestHost.texts(minnesota));
        // The attention mark must come from the icon_attention1 drawable.
        assertEquals(R.drawable.icon_attention1, shadowOf(((ImageView) minnesota.findViewById(R.id.iv_attention)).getDrawable()).getCreatedFromResId());
        minnesota.findViewById(R.id.iv_attention).performClick();
        MeasureResultItemPopup codes = TestHost.awaitPopup(MeasureResultItemPopup.class, 5000);
        assertEquals(List.of("明尼苏达编码", "    明尼苏达编码是心电图结果分类的通用编码。", "    本报告依据早搏与平均心率给出编码，仅供参考。"),
                TestHost.texts(codes));
        assertTrue("every description row", stacked(codes.findViewById(R.id.ll_container)));
        // the tables of 心电参数 and of the diseases (a temperature of 38): each row one line, its fields under the header's columns
        int[] columns = {R.id.tv_title, R.id.tv_value, R.id.tv_scope, R.id.tv_ex};
        for (View table : new View[] {vip2.getChildAt(3), vip2.getChildAt(4)}) {
            ViewGroup sheet = table.findViewById(R.id.ll_item_container_sheet), header = (ViewGroup) sheet.getChildAt(0);
            assertTrue(stacked(sheet));
            for (int i = 0; i < header.getChildCount(); i++) {
                View field = sheet.getChildAt(1).findViewById(columns[i]);
                // A failure names the table title and header column whose field is out of line.
                assertEquals(text(table, R.id.tv_title) + " " + TestHost.texts(header).get(i), header.getChildAt(i).getLeft(), field.getLeft());
                // Each field sits at the top of its row, so the row takes one line.
                assertEquals(0, field.getTop());
            }
        }
    }

    /** Whether the group's children (two or more) each show, each below the one before. */
    private static boolean stacked(ViewGroup group) {
        // False on any child with zero width or height or any child whose top is above the
        // previous child's bottom; e.g. tops 0 and 40 after a first child ending at 40 pass, a top
        // of 39 fails.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getWidth() == 0 || child.getHeight() == 0 || i > 0 && child.getTop() < group.getChildAt(i - 1).getBottom()) return false;
        }
        // A single child or an empty group is not counted as stacked.
        return group.getChildCount() > 1;
    }

    @Test
    public void reportOfARunningCheckCountsDownUntilTheCheckEnds() {
        long t = System.currentTimeMillis();
        // A check left open with is_finish "0", so the report must wait for it.
        String id = upload("", t + ":72", "", "0");
        MeasureResultNewActivity report = route("/app/measureresultnew", id, MeasureResultNewActivity.class);
        assertTrue(TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("报告生成中，请稍候", text(popup.getWindow().getDecorView(), R.id.tv_content));
        // The countdown text must read 倒计时： followed by a number from 200 to 299.
        assertTrue(TestHost.waitFor(() -> text(popup.getWindow().getDecorView(), R.id.tv_countdown_time).matches("倒计时：2\\d\\d"), 5000));

        // Closing the check lets the report finish; the popup must close once the item appears.
        upload(id, (t + 1000) + ":74", "", "1");
        ViewGroup items = report.findViewById(R.id.ll_item_container);
        // One item, since this check uploaded no temperatures; up to 30 s allowed.
        assertTrue(TestHost.waitFor(() -> items.getChildCount() == 1, 30000));
        assertFalse(popup.isShowing());
    }

    @Test
    public void resultScreenSendsTheReportToAContactAndOpensTheWebReport() {
        String[] mobiles = {"13800001198", "13800001199"};
        for (String mobile : mobiles) {
            // An SMS code is requested for each mobile, read back from the server and used to add
            // the contact, named from its last digit (家人8, 家人9).
            call(cb -> ApiClient.getInstance().getSmsCode(mobile, "3", cb));
            call(cb -> ApiClient.getInstance().addContact(mobile, TestHost.server().smsCode(mobile), "家人" + mobile.substring(10), "子女", "0", cb));
        }
        String id = check(true);
        MeasureResultActivity result = route("/app/measureresult", id, MeasureResultActivity.class);
        assertTrue(TestHost.waitFor(() -> "100".equals(text(result.getWindow().getDecorView(), R.id.tv_score)), 10000));
        assertEquals("优秀", text(result.getWindow().getDecorView(), R.id.tv_status));
        TestHost.run(100);
        assertTrue("every top item shows", stacked(result.findViewById(R.id.ll_top_item_container)));

        result.findViewById(R.id.tv_send_contact).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView contacts = popup.findViewById(R.id.rv_detection);
        TestHost.run(100);
        // The contact added first is listed first.
        assertEquals("家人8", text(contacts.getChildAt(0), R.id.tv_name));
        // both contacts chosen: the app sends their uids joined by ","
        contacts.getChildAt(0).performClick();
        contacts.getChildAt(1).performClick();
        popup.findViewById(R.id.tv_add_detection).performClick();
        for (String mobile : mobiles) {
            // Each chosen contact must receive a report message for this check.
            assertTrue(TestHost.waitFor(() -> !TestHost.server().messages(TestHost.server().uid(mobile)).isEmpty(), 10000));
            Map<String, Object> sent = TestHost.server().messages(TestHost.server().uid(mobile)).get(0);
            assertEquals("report", sent.get("type"));
            assertEquals(id, sent.get("check_id"));
        }
        assertTrue(TestHost.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        // The toast uses a custom view whose text is in tv_msg.
        assertEquals("发送成功！", text(ShadowToast.getLatestToast().getView(), R.id.tv_msg));

        result.findViewById(R.id.tv_check_detail).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web report URL is the server's base URL with "/Reports?id=" and the check id.
        assertEquals(TestHost.server().baseUrl() + "/Reports?id=" + id, web.getStringExtra("url"));
        Activity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The WebView must have loaded exactly the URL passed in the intent.
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void detailScreenShowsOneItemOfTheCheck() {
        String id = check(true);
        // The detail route takes the check id joined by "_" to 100, the same number given as type
        // to the measuring screen, and shows heart rate.
        MeasureResultDetailActivity detail = route("/app/measureresultdetail", id + "_100", MeasureResultDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertTrue(TestHost.waitFor(() -> root.findViewById(R.id.tv_top_detection_value) != null, 10000));
        assertEquals("心率", text(root, R.id.tv_top_detection_type));
        // 76 is the mean heart rate of the check.
        assertEquals("76", text(root, R.id.tv_top_detection_value));
        assertEquals("正常", text(root, R.id.tv_status));
    }

    @Test
    public void measuringScreenChartsTheWearablesLiveReadings() {
        // Bluetooth is enabled, BLE is declared and the scan, connect and location permissions are
        // granted before the wearable is installed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The simulated wearable reports a heart rate of 66.
        Wearable.install(app).set(Wearable.HEART_RATE, 66);
        TestHost.hostServices();
        // what the home tab does: the check items from Check/List, then the chosen device connected
        List<DetectionEntity.DetectionInfo> items = call((ResultCallback<DetectionEntity> cb) -> ApiClient.getInstance().getDetection(cb)).getData().getList();
        // The check items are stored and the device set as connected before it is connected.
        MyBluetoothManager.getInstance().setDetectionInfos(items);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Wearable.ADDRESS);
        MyBluetoothManager.getInstance().setConnectedDevice(device);
        MyBluetoothManager.getInstance().connectDevice(device);

        ARouter.getInstance().build("/app/measureing").withInt("type", 100).navigation();
        MeasureingActivity measuring = startNext(MeasureingActivity.class);
        // The first page of the pager is the heart rate item.
        View page = ((ViewGroup) measuring.findViewById(R.id.vp_detection)).getChildAt(0);
        assertEquals("心率", text(page, R.id.tv_title));
        assertTrue(TestHost.waitFor(() -> "66".equals(text(page, R.id.tv_value)), 10000));
        LineChart chart = page.findViewById(R.id.lc_table);
        // Waits for at least two chart entries; the first must be 66.
        assertTrue(TestHost.waitFor(() -> chart.getData() != null && chart.getData().getDataSets().get(0).getEntryCount() >= 2, 10000));
        assertEquals(66f, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0f);
    }
}
