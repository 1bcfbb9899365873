/*
 * Drives the app's message, question and health-news screens under Robolectric against a stub
 * server, checking both what the screens show and what the server stores. Each test builds its own
 * data: messagesFrom logs in as a second user and uses the app's own ApiClient, through call, to
 * leave two unread messages for a fresh mobile, and the test then logs in as that mobile. Lists
 * are read through row, which lays a RecyclerView out at a fixed size so that its view holders
 * exist before a row is looked up. Each waitFor in this class has a time limit and its result is
 * asserted, so a screen that never reaches the expected state fails instead of hanging.
 */
package com.zaltavia.android;

import static com.zaltavia.android.TestHost.nextStarted;
import static com.zaltavia.android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.BaseEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.ConsultActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.MeasureResultNewActivity;
import com.zaltavia.android.ui.MessagesActivity;
import com.zaltavia.android.ui.MessagesDetailActivity;
import com.zaltavia.android.ui.NewsActivity;
import com.zaltavia.android.ui.NewsDetailActivity;
import com.zaltavia.android.ui.fragment.MessagesFragment;
import com.zaltavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Messages, asking a question and health news (J21, J22, J23), reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesNewsJobsTest {
    /**
     * Shared by every test in the class, so each newMobile call in a run yields a number not used
     * before in it.
     */
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger();
    /**
     * Stands for a successful reply whose result is null, because a null in reply means that no
     * reply has come yet.
     */
    private static final Object NONE = new Object();
    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        server = TestHost.pointAppAtServer();
    }

    /**
     * Appends a four-digit counter to a fixed prefix: the first call gives "13921210001", the
     * second "13921210002".
     */
    private static String newMobile() {
        return String.format("1392121%04d", NEXT_MOBILE.incrementAndGet());
    }

    /** One call of the app's API client, waited for. */
    private static <T extends BaseEntity> T call(Consumer<ResultCallback<T>> request) {
        // Null while waiting, then the result, NONE, or the AssertionError built by onError.
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                reply.set(result == null ? NONE : result);
            }

            @Override
            public void onError(int code, String msg) {
                // The failure is stored rather than thrown here, so it is raised below on the
                // test's thread, whatever thread runs the callback.
                reply.set(new AssertionError("request failed: " + code + " " + msg));
            }
        });
        // Fails after 10 seconds if neither callback has run.
        assertTrue("no reply", waitFor(() -> reply.get() != null, 10000));
        if (reply.get() instanceof AssertionError) throw (AssertionError) reply.get();
        // Maps NONE back to null, so a successful null result is returned as null.
        @SuppressWarnings("unchecked") T result = reply.get() == NONE ? null : (T) reply.get();
        return result;
    }

    /**
     * Another user adds this mobile as an emergency contact (a "mes" message) and sends it the report of a check
     * (a "report" message), both unread. Returns the check's id.
     */
    private String messagesFrom(String sender, String mobile) {
        // From here on the requests run in the sender's session, so a test must log in as the
        // receiving mobile afterwards.
        String senderUid = TestHost.loginAs(sender, true);
        ApiClient api = ApiClient.getInstance();
        call(cb -> api.getSmsCode(mobile, "3", cb));
        // Reads the code the server issued to the contact's mobile in the request before, so
        // getSmsCode has to come first.
        call(cb -> api.addContact(mobile, server.smsCode(mobile), "妈妈", "母亲", "1", cb));
        call(cb -> api.uploadCheckData("0", "72", "16", "800", "40", "10", "1", "1", "1", "1", "36.5", "", "1",
                "90", "80", "98", "120/80", "1", "", "", "", "", "", "", "", "", cb));
        // Read from the server right after the upload, so it is the check this upload created,
        // which sendToRemote then sends to the contact's uid.
        String checkId = server.latestCheckId(senderUid);
        call(cb -> api.sendToRemote(server.uid(mobile), checkId, "report", cb));
        return checkId;
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        // Exact 1000 by 4000 pixel specs lay the list out without a window; without a layout no
        // view holder is bound and findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 4000);
        return rows;
    }

    /**
     * Lays the list out again on each call, so the row reflects the adapter's latest data; a
     * position with no bound holder ends in a NullPointerException here.
     */
    private static View row(RecyclerView rows, int position) {
        return laidOut(rows).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * J21: the Mine tab's badge counts the unread messages; its message link lists them with unread dots; opening
     * the report message marks it read and shows it, and its button opens the report; a search lists the matching one,
     * whose dot "read all" takes.
     */
    @Test
    public void readMessagesAndOpenAReportFromOne() {
        String mobile = newMobile();
        // The sender gets a second fresh mobile, so sender and receiver are different users.
        String checkId = messagesFrom(newMobile(), mobile);
        String uid = TestHost.loginAs(mobile, true);
        MainActivity main = TestHost.startMainOnMineTab();
        TextView badge = main.findViewById(R.id.tv_number);
        assertTrue("unread badge", waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()), 10000));
        // Looks up a view with the text "2" inside the 我的消息 row and requires it to be the badge
        // itself, so the count shows in that row.
        assertSame("the count in the 我的消息 row", badge, TestHost.findText((View) main.findViewById(R.id.iv_msg).getParent(), "2"));

        MessagesActivity messages = TestHost.openFromMine(main, R.id.iv_msg, MessagesActivity.class);
        RecyclerView rows = messages.findViewById(R.id.rv_messages);
        assertTrue("messages listed", waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000));
        // Row 0 holds the report message; both rows start with their unread dots.
        View report = row(rows, 0);
        assertTrue(text(report, R.id.tv_name).endsWith("的监测报告"));
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_dot).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.tv_dot).getVisibility());

        report.performClick();
        // Robolectric records a started activity's intent without creating the activity, so the
        // detail screen is built here from that intent.
        MessagesDetailActivity detail = Robolectric.buildActivity(MessagesDetailActivity.class,
                nextStarted(MessagesDetailActivity.class)).setup().get();
        assertEquals("报告查看", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_msg_content).contains("监测报告"));
        // On the server message 0 turns to "1" while message 1 keeps "2", so opening one message
        // marks only that one read.
        assertTrue("marked read", waitFor(() -> "1".equals(server.messages(uid).get(0).get("is_read")), 10000));
        assertTrue("dot gone", waitFor(() -> row(rows, 0).findViewById(R.id.tv_dot).getVisibility() == View.GONE, 5000));
        assertEquals("2", server.messages(uid).get(1).get("is_read"));

        detail.findViewById(R.id.tv_check_detail).performClick();
        // The button passes the check's id returned by messagesFrom as the "id" extra.
        assertEquals(checkId, nextStarted(MeasureResultNewActivity.class).getStringExtra("id"));

        ((EditText) messages.findViewById(R.id.et_search)).setText("紧急联系人");
        messages.findViewById(R.id.tv_search).performClick();
        // Searching the contact message's words leaves one row, the contact notice.
        assertTrue("search", waitFor(() -> rows.getAdapter().getItemCount() == 1, 10000));
        assertEquals("紧急联系人通知", text(row(rows, 0), R.id.tv_name));
        // Read all is checked here through the dot of the only row the search left.
        messages.findViewById(R.id.tv_read_all).performClick();
        assertTrue("read all takes the dot", waitFor(() -> row(rows, 0).findViewById(R.id.tv_dot).getVisibility() == View.GONE, 10000));
    }

    /** J21: the message tab lists the messages with their unread dots, once each when shown; "read all" marks every one read and takes the dots. */
    @Test
    public void messageTabReadsAll() {
        String mobile = newMobile();
        messagesFrom(newMobile(), mobile);
        String uid = TestHost.loginAs(mobile, true);
        MainActivity main = TestHost.startMain();
        MessagesFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MessagesFragment) tab = (MessagesFragment) f;
        // If MainActivity holds no MessagesFragment, tab stays null and this line throws a
        // NullPointerException.
        RecyclerView rows = tab.requireView().findViewById(R.id.rv_messages);
        assertTrue("messages listed", waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000));
        // shown, the tab loads its first page again, in place of the rows it holds
        ViewGroup tabs = main.findViewById(R.id.tab_bottom);
        // The fifth child of the bottom bar shows the message tab; 1500 ms later the count is
        // still 2, so the reload replaced the rows instead of adding to them.
        tabs.getChildAt(4).performClick();
        TestHost.run(1500);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The reload marks nothing read: the second row keeps its dot.
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.tv_dot).getVisibility());

        tab.requireView().findViewById(R.id.tv_read_all).performClick();
        // Polls the server until every stored message of this user reads "1".
        assertTrue("all read", waitFor(() -> server.messages(uid).stream().allMatch(m -> "1".equals(m.get("is_read"))), 10000));
        assertTrue("every dot gone", waitFor(() -> row(rows, 0).findViewById(R.id.tv_dot).getVisibility() == View.GONE
                && row(rows, 1).findViewById(R.id.tv_dot).getVisibility() == View.GONE, 5000));
    }

    /**
     * J22: the consult screen refuses an empty title; a filled question goes out as message/add type qa, the tip
     * closes the screen and the question shows among the messages.
     */
    @Test
    public void askAQuestionAndFindItAmongTheMessages() {
        String uid = TestHost.loginAs(newMobile(), true);
        MainActivity main = TestHost.startMainOnMineTab();
        ConsultActivity consult = TestHost.openFromMine(main, R.id.iv_consult, ConsultActivity.class);
        assertEquals("咨询标题", text(consult.getWindow().getDecorView(), R.id.tv_key_address));
        ((EditText) consult.findViewById(R.id.et_content)).setText("最近夜里心慌，需要做什么检查？");
        // Only the content is filled, so the empty title is what the toast names.
        consult.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入咨询标题", TestHost.toastText());

        ((EditText) consult.findViewById(R.id.et_title)).setText("夜间心慌");
        TestHost.run(600);
        consult.findViewById(R.id.tv_submit).performClick();
        // The latest dialog must be showing and contain tv_tips_message, which marks it as the
        // success tip.
        assertTrue("success tip", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message) != null, 10000));
        assertEquals("提交成功，我们会尽快回复", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tips_message));
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message);
        // The tip's grandparent width is the layout's 300 dp in pixels: at density 1.0 that is
        // 300, at 2.0 it is 600.
        assertEquals("the tip is its layout's 300dp wide", Math.round(300 * app.getResources().getDisplayMetrics().density),
                ((View) tip.getParent().getParent()).getWidth());
        // The submit button stays disabled after the success.
        assertFalse(consult.findViewById(R.id.tv_submit).isEnabled());
        // The question is the user's only message, at index 0; its detail holds the typed content,
        // not the title.
        Map<String, Object> filed = server.messages(uid).get(0);
        assertEquals("qa", filed.get("type"));
        assertEquals("最近夜里心慌，需要做什么检查？", filed.get("detail"));
        assertTrue("closed after the tip", waitFor(consult::isFinishing, 5000));

        MessagesActivity messages = TestHost.openFromMine(main, R.id.iv_msg, MessagesActivity.class);
        RecyclerView rows = messages.findViewById(R.id.rv_messages);
        // Among the messages the question is listed under its title.
        assertTrue("question listed", waitFor(() -> rows.getAdapter().getItemCount() == 1, 10000));
        assertEquals("夜间心慌", text(row(rows, 0), R.id.tv_name));
    }

    /**
     * J23: the Mine tab's news link lists the first page of health news, loads the next page at the end of the list,
     * a search lists only the matching items, and a chosen item's HTML detail shows.
     */
    @Test
    public void readHealthNewsPageSearchAndDetail() {
        TestHost.loginAs(newMobile(), true);
        MainActivity main = TestHost.startMainOnMineTab();
        NewsActivity news = TestHost.openFromMine(main, R.id.cl_message, NewsActivity.class);
        RecyclerView rows = news.findViewById(R.id.rv_health_tips);
        // The first page holds 10 items; scrolling to its last, position 9, loads the next page,
        // and a count of 12 means that page added 2.
        assertTrue("first page", waitFor(() -> rows.getAdapter().getItemCount() == 10, 10000));
        rows.smoothScrollToPosition(9);
        assertTrue("second page", waitFor(() -> rows.getAdapter().getItemCount() == 12, 10000));

        ((EditText) news.findViewById(R.id.et_search)).setText("心率");
        news.findViewById(R.id.tv_search).performClick();
        // Searching 心率 leaves two items, in this order.
        assertTrue("search results", waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000));
        assertEquals("心率多少算正常", text(row(rows, 0), R.id.tv_title));
        assertEquals("运动后心率恢复", text(row(rows, 1), R.id.tv_title));

        row(rows, 1).performClick();
        // Built from the intent the row's click started, as for the message detail.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                nextStarted(NewsDetailActivity.class)).setup().get();
        TextView content = detail.findViewById(R.id.tv_news_content);
        // The shown body starts with the title followed by the article text, so waiting on its
        // start waits for the loaded HTML.
        assertTrue("detail", waitFor(() -> content.getText().toString().startsWith("运动后心率恢复：保持规律作息"), 10000));
        assertEquals("运动后心率恢复", text(detail.getWindow().getDecorView(), R.id.tv_news_title));
    }
}
