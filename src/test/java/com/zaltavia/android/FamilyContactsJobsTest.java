/*
 * Robolectric tests drive the app's family-group and contact screens against a StubServer, logging
 * in one or two accounts through TestHost and then clicking through MainActivity's tabs, dialogs
 * and the screens they start. Robolectric does not launch started activities, so nextStarted polls
 * the shadow application for the intent and build then creates that screen from it. Every screen
 * built this way is recorded so closeScreens can destroy it after the test. Server replies are
 * awaited by polling with TestHost.waitFor, and the server's own records (profiles, contacts,
 * uploads, SMS codes) are read back to check what the app sent. A second account's uploads are
 * made by swapping the saved session in uploadAs and restoring it afterwards.
 */
package com.zaltavia.android;

import static com.zaltavia.android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.AddContactEntity;
import com.zaltavia.android.entity.BaseEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.AddContactActivity;
import com.zaltavia.android.ui.EditGroupContactActivity;
import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.ui.MeasureHistoryActivity;
import com.zaltavia.android.ui.MyContactActivity;
import com.zaltavia.android.ui.StakeholderEcgActivity;
import com.zaltavia.android.ui.fragment.ChatFragment;
import com.zaltavia.android.ui.fragment.HomeFragment;
import com.zaltavia.android.ui.SplashActivity;
import com.zaltavia.android.ui.fragment.MineFragment;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.views.ChangeUserDialog;
import com.zaltavia.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The family group and contacts (J10, J17-J20), run against the stand-in server with two accounts. */
@RunWith(RobolectricTestRunner.class)
public class FamilyContactsJobsTest {
    /**
     * Static and never reset, so it keeps counting across test instances and every newMobile call
     * in the JVM gets a new suffix.
     */
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger();
    private Application app;
    private StubServer server;
    /**
     * Controllers of every screen built through build, in creation order; closeScreens walks it
     * backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.freshRouter();
        // Kept so tests can read back what the app sent: profiles, contacts, uploads and issued
        // SMS codes.
        server = TestHost.pointAppAtServer();
    }

    /** Screens left open would still answer the app-wide bus (LiveDataBus) in the next test. */
    @After
    public void closeScreens() {
        // Newest screen first; pause, stop and destroy walk each one down from the resumed state
        // that setup left it in.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the screen visible, so its views exist and
        // can be clicked right away.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A mobile no other test in this JVM uses. */
    private static String newMobile() {
        // The counter is zero-padded to four digits: the first call gives "13910100001", the 27th
        // "13910100027".
        return String.format("1391010%04d", NEXT_MOBILE.incrementAndGet());
    }

    /** Splash (with a logged-in user) starts MainActivity; that activity is built from the started intent. */
    private MainActivity startMain() {
        // Saved before the splash is built, so the splash sees the first launch as done.
        AppSettings.getInstance().saveFirstLaunchDone();
        build(SplashActivity.class, new Intent(app, SplashActivity.class));
        // The splash's start is only recorded, not carried out, so MainActivity is built here from
        // the intent it started.
        Intent main = nextStarted(MainActivity.class);
        return build(MainActivity.class, main);
    }

    /**
     * Polls for up to 10 seconds and fails the test if no match arrives.
     */
    private Intent nextStarted(Class<?> type) {
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue("no " + (type == null ? "activity" : type.getSimpleName()) + " started", waitFor(() -> {
            // Each poll pops one intent off the queue; an intent for another class is dropped, not
            // kept for a later call.
            Intent i = shadowOf(app).getNextStartedActivity();
            // && binds tighter than ||, so a null type accepts any intent, even one without a
            // component such as the dial intent; otherwise the component's class name must equal
            // the type's.
            if (i != null && (type == null || i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))) started.set(i);
            return started.get() != null;
        }, 10000));
        return started.get();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Only the fragments the activity's own fragment manager holds are searched, and the first
        // instance of the type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }


    /** An account: its mobile, uid and the token its login issued. */
    private static final class Account {
        /**
         * token is read right after this account's login, so it is the token that session issued.
         */
        final String mobile, uid, token;

        Account(String mobile, String uid, String token) {
            this.mobile = mobile;
            this.uid = uid;
            this.token = token;
        }
    }

    /** B logs in first; then A (the watcher) logs in and, through the app's calls, adds B as a contact named so. */
    private Account watchedContact(String name) {
        // The watched account logs in first so its uid and token can be kept before the next login
        // replaces the saved session.
        String mobile = newMobile();
        String uid = TestHost.loginAs(mobile, true);
        Account watched = new Account(mobile, uid, AppSettings.getInstance().getToken());
        // From here the saved session is the watcher's, so the two ApiClient calls below run as
        // the watcher.
        TestHost.loginAs(newMobile(), true);
        ApiClient api = ApiClient.getInstance();
        // Asks the server to issue a code for the watched mobile; server.smsCode reads that code
        // back so addContact passes the check.
        FamilyContactsJobsTest.<BaseEntity>call(cb -> api.getSmsCode(mobile, "3", cb));
        // call fails the test unless each reply is a BaseEntity, so a refused add stops the test
        // here.
        FamilyContactsJobsTest.<BaseEntity>call(cb -> api.addContact(mobile, server.smsCode(mobile), name, "配偶", "0", cb));
        return watched;
    }

    /** One Data/UP upload made through the app's ApiClient as the other account; the watcher's session is kept. */
    private void uploadAs(Account who, String heartRate, String isFinish) {
        AppSettings s = AppSettings.getInstance();
        // All six session fields are kept so the watcher's profile comes back intact after the
        // upload.
        String[] me = {s.getUid(), s.getToken(), s.getUsername(), s.getGender(), s.getAge(), s.getAvatar()};
        // An empty checkId is sent when the account has no check yet, or when its latest check
        // already holds an upload with is_finish "1"; otherwise that latest check's id is sent.
        // Example: in the live-view test the first upload finds no check and sends "", and the
        // upload at 121000 finds the latest check finished and sends "" too. The upload at 122000
        // then finds a check with no finished upload and sends its id.
        String checkId = server.latestCheckId(who.uid) == null || server.uploads(server.latestCheckId(who.uid)).stream()
                .anyMatch(u -> "1".equals(u.get("is_finish"))) ? "" : server.latestCheckId(who.uid);
        // Only uid and token matter for the request; the profile fields are blanked until the
        // restore below.
        s.saveLoginInfo(who.uid, who.token, "", "", "", "");
        AtomicReference<Object> reply = new AtomicReference<>();
        // Heart rate strings in these tests are offset:value pairs joined by commas; the live view
        // test expects the value after the colon to be shown.
        ApiClient.getInstance().uploadCheckData("0", heartRate, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                isFinish, checkId, "", "", "", "", "", "", "", reply(reply));
        // the main looper runs without its clock moving, so no screen's timed request goes out under the other token
        long end = System.currentTimeMillis() + 10000;
        // The loop idles the main looper so the reply posted to it can run, parks 5 ms between
        // rounds, and stops on a reply or after 10 seconds. On timeout the check below fails with
        // "upload: null".
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(5_000_000);
        }
        // The session is restored before the assertion, so the watcher's session is back in place
        // even when the upload failed.
        s.saveLoginInfo(me[0], me[1], me[2], me[3], me[4], me[5]);
        assertTrue("upload: " + reply.get(), reply.get() instanceof BaseEntity);
    }

    private static <T extends BaseEntity> ResultCallback<T> reply(AtomicReference<Object> reply) {
        // A success stores the entity and an error stores an "error code msg" string. Callers tell
        // the two apart with instanceof BaseEntity, and the string becomes the failure message.
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                reply.set(result);
            }

            @Override
            public void onError(int code, String msg) {
                reply.set("error " + code + " " + msg);
            }
        };
    }

    /**
     * Sends the request with a fresh callback and waits up to 10 seconds, then fails with "no
     * reply" or with the server's error text. The unchecked cast relies on the caller's type
     * argument.
     */
    private static <T extends BaseEntity> T call(Consumer<ResultCallback<T>> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(reply(reply));
        assertTrue("no reply", waitFor(() -> reply.get() != null, 10000));
        assertTrue(String.valueOf(reply.get()), reply.get() instanceof BaseEntity);
        @SuppressWarnings("unchecked") T result = (T) reply.get();
        return result;
    }

    /** What the server tells this account's own session at a path (a GET with its token). */
    private String getAs(Account who, String path) throws Exception {
        // Goes straight to the server over HttpURLConnection, outside the app, with the account's
        // token in the "token" header. getInputStream throws on an HTTP error status, and getAs
        // passes that exception up.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        c.setRequestProperty("token", who.token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void openTab(MainActivity main, String title) {
        // The tab is found by its visible title inside the bottom tab bar and clicked.
        TestHost.findText(main.findViewById(R.id.tab_bottom), title).performClick();
    }

    /** The row view at a position, the list laid out first. */
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080x1920 first, because a view holder
        // exists only for laid-out rows. A row that has not arrived yet, or falls outside that
        // area, gives null, so callers can poll with waitFor until it appears.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // A missing row gives null rather than throwing, so conditions such as
        // "x".equals(rowText(...)) just stay false while polling.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with its own view shows its text in tv_msg; otherwise the plain toast text is
        // read.
        if (toast.getView() != null) return ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** J10: the group dialog lists the family, a member added there appears, choosing it switches the session and Home and Mine show it. */
    @Test
    public void addAFamilyMemberAndSwitchToIt() {
        // loginAs returns the uid, which should be the first and only member of the group.
        String owner = TestHost.loginAs(newMobile(), true);
        MainActivity main = startMain();
        // view_change_user opens the group dialog; the wait below checks that it is showing.
        main.findViewById(R.id.view_change_user).performClick();
        assertTrue("group dialog", waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeUserDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ChangeUserDialog groups = (ChangeUserDialog) ShadowDialog.getLatestDialog();
        assertEquals(owner, groups.getContacts().get(0).getId());
        assertEquals(1, groups.getContacts().size());

        groups.findViewById(R.id.tv_add_detection).performClick();
        // Waits for the add dialog to become the latest dialog in place of the group dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != groups, 2000);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.et_user_name).performClick();
        TestHost.confirmInput("小明");
        add.findViewById(R.id.tv_gender_value).performClick();
        TestHost.clickText("男");
        add.findViewById(R.id.tv_age_value).performClick();
        TestHost.confirmInput("9");
        add.findViewById(R.id.tv_save_user_info).performClick();

        // The match must be a different ChangeUserDialog instance holding two contacts, so the old
        // dialog cannot satisfy it.
        assertTrue("group dialog again with the new member", waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeUserDialog
                && ShadowDialog.getLatestDialog() != groups && ((ChangeUserDialog) ShadowDialog.getLatestDialog()).getContacts().size() == 2, 10000));
        ChangeUserDialog again = (ChangeUserDialog) ShadowDialog.getLatestDialog();
        // The owner stays at index 0 and the new member follows at index 1.
        String member = again.getContacts().get(1).getId();
        Map<String, Object> profile = server.profile(member);
        assertEquals("小明", profile.get("nickname"));
        assertEquals("9", profile.get("age"));

        // Kept to prove that the switch below brings a new token, not just a new uid.
        String ownerToken = AppSettings.getInstance().getToken();
        // The member's row is laid out inside the dialog's own list.
        View memberRow = row(again.findViewById(R.id.rv_detection), 1);
        assertTrue("avatar, name, gender, age and 登录 in one row", StartJobsTest.inOneRow(memberRow.findViewById(R.id.iv_head),
                memberRow.findViewById(R.id.tv_name), memberRow.findViewById(R.id.tv_gender), memberRow.findViewById(R.id.tv_age), memberRow.findViewById(R.id.tv_login)));
        memberRow.findViewById(R.id.tv_login).performClick();
        // The switch counts as done once the saved uid becomes the member's.
        assertTrue("switched", waitFor(() -> member.equals(AppSettings.getInstance().getUid()), 10000));
        assertEquals("操作成功", toastText());
        assertNotEquals(ownerToken, AppSettings.getInstance().getToken());
        // Mine and Home must both show the switched profile; Home adds a suffix to the age, so "9"
        // shows as "9岁".
        TextView mineName = fragment(main, MineFragment.class).getView().findViewById(R.id.tv_username);
        assertEquals("小明", mineName.getText().toString());
        View home = fragment(main, HomeFragment.class).getView();
        assertEquals("小明", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("9岁", ((TextView) home.findViewById(R.id.tv_age)).getText().toString());
    }

    /** J17: the relations tab lists the contact (reloaded every 5 s), switches its remote check, dials it; a member opens for editing. */
    @Test
    public void relationsTabFollowsTheWatchedContact() throws Exception {
        // After this the watcher's session is active, and 小红 is the watcher's only contact, so its
        // row is at 0.
        Account watched = watchedContact("小红");
        MainActivity main = startMain();
        openTab(main, "关系人");
        ChatFragment chat = fragment(main, ChatFragment.class);
        RecyclerView contacts = chat.getView().findViewById(R.id.rv_contact);
        assertTrue("contact row", waitFor(() -> "小红".equals(rowText(contacts, 0, R.id.tv_name)), 10000));
        // No upload has been made yet, so the row shows 未监测.
        assertEquals("未监测", rowText(contacts, 0, R.id.tv_check_status));

        // An upload with is_finish "0" leaves a check running, which the list shows on a later
        // reload.
        uploadAs(watched, "1000:72", "0");
        assertTrue("the next reload shows the running check", waitFor(() -> "监测中".equals(rowText(contacts, 0, R.id.tv_check_status)), 10000));
        // The remote button only shows while a check is running; its label names the stop action.
        TextView remote = row(contacts, 0).findViewById(R.id.tv_check_remote);
        assertEquals(View.VISIBLE, remote.getVisibility());
        assertEquals("关闭远程检测", remote.getText().toString());
        remote.performClick();
        // Polls the watched account's own view of CheckRemoteControl until it holds type "2". A
        // checked exception is rethrown as an AssertionError because the lambda cannot throw it.
        assertTrue("remote stop sent", waitFor(() -> {
            try {
                return getAs(watched, "Contact/CheckRemoteControl").contains("\"type\":\"2\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));

        row(contacts, 0).findViewById(R.id.tv_phone).performClick();
        // A null type is passed because the dial intent has no component to match.
        Intent dial = nextStarted(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + watched.mobile, dial.getDataString());

        // tv_group_members switches the tab to the members list, whose first row is the watcher.
        chat.getView().findViewById(R.id.tv_group_members).performClick();
        RecyclerView members = chat.getView().findViewById(R.id.rv_members);
        assertTrue("member row", waitFor(() -> row(members, 0) != null, 10000));
        row(members, 0).performClick();
        Intent edit = nextStarted(EditGroupContactActivity.class);
        EditGroupContactActivity editor = build(EditGroupContactActivity.class, edit);
        // The editor opened from row 0 shows the current username, which shows that row is the
        // watcher's own entry.
        assertEquals(AppSettings.getInstance().getUsername(),
                ((TextView) editor.findViewById(R.id.et_contact_name)).getText().toString());
    }

    /** J18: a contact that is not checking opens its history, which lists that contact's finished check. */
    @Test
    public void contactHistoryListsTheContactsChecks() {
        Account watched = watchedContact("小刚");
        // By the time historyOf returns, the contact's check has been made and finished.
        MeasureHistoryActivity history = historyOf(watched);
        assertEquals("检测结果-小刚", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = history.findViewById(R.id.rv_measure_list);
        assertTrue("history row", waitFor(() -> row(list, 0) != null, 10000));
        // The two uploads belong to one finished check, so the list holds exactly one item.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent report = nextStarted(null);
        // The report intent carries the check id as the "id" extra, which must match the server's
        // latest check for that contact.
        assertEquals(server.latestCheckId(watched.uid), report.getStringExtra("id"));
    }

    /** The watched contact ends a check today; the watcher opens its history from the relations tab. */
    private MeasureHistoryActivity historyOf(Account watched) {
        // The first upload opens a check. The second carries is_finish "1", and because the latest
        // check is not finished yet, uploadAs sends its id, so that same check is closed.
        uploadAs(watched, "1000:70,2000:74", "0");
        uploadAs(watched, "3000:76", "1");
        MainActivity main = startMain();
        openTab(main, "关系人");
        RecyclerView contacts = fragment(main, ChatFragment.class).getView().findViewById(R.id.rv_contact);
        // Waits for 未监测, because the check is finished; only then does a row click open the
        // history and not the live view.
        assertTrue("contact row", waitFor(() -> "未监测".equals(rowText(contacts, 0, R.id.tv_check_status)), 10000));
        row(contacts, 0).performClick();
        return build(MeasureHistoryActivity.class, nextStarted(MeasureHistoryActivity.class));
    }

    /** The history goes back a day and forward again, but never past today. */
    @Test
    public void contactHistoryStepsByDayButNotPastToday() {
        MeasureHistoryActivity history = historyOf(watchedContact("小刚"));
        RecyclerView list = history.findViewById(R.id.rv_measure_list);
        TextView day = history.findViewById(R.id.tv_current_time);
        assertTrue("today's check", waitFor(() -> list.getAdapter().getItemCount() == 1, 10000));
        String today = day.getText().toString();

        // Stepping forward from today is refused with a toast, and the list and date stay as they
        // are.
        history.findViewById(R.id.tv_next_day).performClick();
        assertEquals("选择的日期不能大于当前日期", toastText());
        history.findViewById(R.id.tv_last_day).performClick();
        // The day before holds no checks, so the list empties and the date label changes.
        assertTrue("yesterday has none", waitFor(() -> list.getAdapter().getItemCount() == 0, 10000));
        assertNotEquals(today, day.getText().toString());
        TestHost.run(600);
        history.findViewById(R.id.tv_next_day).performClick();
        assertTrue("today again", waitFor(() -> list.getAdapter().getItemCount() == 1, 10000));
        // Stepping forward again brings back the same date text and the same single check.
        assertEquals(today, day.getText().toString());
    }

    /**
     * J19: a contact whose check is running opens the live view, which draws each new upload and closes at the end; it
     * starts from the running check, not from the contact's finished one two minutes before.
     */
    @Test
    public void liveViewFollowsTheContactsUploadsUntilTheEnd() {
        Account watched = watchedContact("小丽");
        // 121000 − 1000 = 120000 ms, so the finished check ends two minutes before the running one
        // starts.
        uploadAs(watched, "1000:126", "1");
        uploadAs(watched, "121000:72", "0");
        MainActivity main = startMain();
        openTab(main, "关系人");
        RecyclerView contacts = fragment(main, ChatFragment.class).getView().findViewById(R.id.rv_contact);
        // The second upload left a check running, so the row shows 监测中 and a click opens the live
        // view.
        assertTrue("contact row", waitFor(() -> "监测中".equals(rowText(contacts, 0, R.id.tv_check_status)), 10000));
        MyBluetoothManager.getInstance().hrvValue = 45; // the viewing phone's own wearable: SDNN 45, R-R 820
        MyBluetoothManager.getInstance().rTorValue = 820;
        row(contacts, 0).performClick();

        StakeholderEcgActivity live = build(StakeholderEcgActivity.class, nextStarted(StakeholderEcgActivity.class));
        TextView heartRate = live.findViewById(R.id.tv_ecg_value);
        assertEquals("监测人:小丽", ((TextView) live.findViewById(R.id.tv_user_name)).getText().toString());
        // 72 comes from the running check; 126 from the finished check must not be shown.
        assertTrue("first upload drawn", waitFor(() -> "72".equals(heartRate.getText().toString()), 10000));
        RecyclerView items = live.findViewById(R.id.rv_detection);
        items.scrollToPosition(1); // the second item, after 体温
        TestHost.run(100);
        // The label's parent is the item row, which holds the value field.
        View hrv = (View) TestHost.findText(items, "心率变异性").getParent();
        assertEquals("心率变异性 from the SDNN", "45", ((TextView) hrv.findViewById(R.id.tv_value)).getText().toString());
        // The latest check is unfinished, so this upload joins it and the screen should draw 81.
        uploadAs(watched, "122000:81", "0");
        assertTrue("next upload drawn", waitFor(() -> "81".equals(heartRate.getText().toString()), 10000));
        // is_finish "1" ends the check; the live screen then finishes itself and shows a toast.
        uploadAs(watched, "123000:77", "1");
        assertTrue("closes at the end", waitFor(live::isFinishing, 10000));
        assertEquals("监测已结束！", toastText());
    }

    /** J20: a contact is added (with the SMS code the server issued), edited and deleted from the contacts screen. */
    @Test
    public void contactsAreAddedEditedAndDeleted() {
        String watcher = TestHost.loginAs(newMobile(), true);
        MainActivity main = startMain();
        openTab(main, "我的");
        // The contacts entry on the Mine tab opens MyContactActivity.
        fragment(main, MineFragment.class).getView().findViewById(R.id.cl_my_contact).performClick();
        MyContactActivity mine = build(MyContactActivity.class, nextStarted(MyContactActivity.class));
        RecyclerView list = mine.findViewById(R.id.rv_contact);

        mine.findViewById(R.id.tv_add_contact).performClick();
        AddContactActivity add = contactScreen();
        String other = newMobile();
        ((EditText) add.findViewById(R.id.et_phone)).setText(other);
        add.findViewById(R.id.tv_get_code).performClick();
        // The code button makes the server issue a code, which is read back here and typed into
        // the form.
        assertTrue("code issued", waitFor(() -> server.smsCode(other) != null, 10000));
        ((EditText) add.findViewById(R.id.et_code)).setText(server.smsCode(other));
        ((EditText) add.findViewById(R.id.et_contact_name)).setText("老王");
        add.findViewById(R.id.tv_contact_relationship).performClick();
        TestHost.clickText("朋友");
        // Layout checks only: the SMS row sits below the phone field, and each label shares a row
        // with its field.
        assertTrue("the phone above the code row, each label beside its field", StartJobsTest.below(add.findViewById(R.id.cl_sms), add.findViewById(R.id.et_phone))
                && StartJobsTest.inOneRow(add.findViewById(R.id.tv_contact_name), add.findViewById(R.id.et_contact_name))
                && StartJobsTest.inOneRow(add.findViewById(R.id.tv_key_contact_phone), add.findViewById(R.id.et_phone))
                && StartJobsTest.inOneRow(add.findViewById(R.id.tv_notify_contact), add.findViewById(R.id.switch_notify)));
        add.findViewById(R.id.tv_add_contact).performClick();
        // Passes the result back to the contacts screen so it reloads its list.
        closesWithResult(mine, add);
        // The server now lists exactly that mobile's uid as the watcher's first contact.
        assertEquals(server.uid(other), server.contacts(watcher).get(0).get("uid"));
        assertTrue("listed", waitFor(() -> "老王".equals(rowText(list, 0, R.id.tv_name)), 10000));
        assertEquals("朋友", rowText(list, 0, R.id.tv_status));

        row(list, 0).performClick();
        AddContactActivity edit = contactScreen();
        // When editing, the phone is fixed text and cannot be changed.
        assertEquals(other, ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue("手机号 beside the phone", StartJobsTest.inOneRow(edit.findViewById(R.id.tv_key_contact_phone), edit.findViewById(R.id.tv_phone)));
        // isShown is false when the switch or any of its parents is hidden.
        assertFalse("no 通知联系人 when editing", edit.findViewById(R.id.switch_notify).isShown());
        ((EditText) edit.findViewById(R.id.et_contact_name)).setText("王叔");
        edit.findViewById(R.id.tv_contact_relationship).performClick();
        TestHost.clickText("其他");
        edit.findViewById(R.id.tv_add_contact).performClick();
        closesWithResult(mine, edit);
        assertEquals("王叔", server.contacts(watcher).get(0).get("username"));
        assertTrue("relisted", waitFor(() -> "王叔".equals(rowText(list, 0, R.id.tv_name)), 10000));

        row(list, 0).performClick();
        AddContactActivity delete = contactScreen();
        delete.findViewById(R.id.tv_delete).performClick();
        // The delete needs confirming in a dialog before the request is sent.
        TestHost.clickText("确认删除");
        closesWithResult(mine, delete);
        assertTrue(server.contacts(watcher).isEmpty());
        assertTrue("list emptied", waitFor(() -> list.getAdapter().getItemCount() == 0, 10000));
    }

    /** The contact screen MyContactActivity started (by ARouter, for a result). */
    private AddContactActivity contactScreen() {
        return build(AddContactActivity.class, nextStarted(AddContactActivity.class));
    }

    /** The screen closes by itself with RESULT_OK, which goes back to the screen that started it. */
    private static void closesWithResult(Activity caller, Activity screen) {
        // Waits up to 10 seconds for the screen to finish on its own.
        assertTrue(screen.getClass().getSimpleName() + " closes", waitFor(screen::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not send results back by itself, so the screen's result is handed to
        // the caller here as the answer to the intent that started it.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Adding from the relations tab: a missing field is named; a wrong SMS code shows the server's refusal and adds nothing. */
    @Test
    public void addingAContactNeedsItsFieldsAndTheIssuedCode() {
        String watcher = TestHost.loginAs(newMobile(), true);
        MainActivity main = startMain();
        openTab(main, "关系人");
        fragment(main, ChatFragment.class).getView().findViewById(R.id.tv_add_contact).performClick();
        AddContactActivity add = contactScreen();
        // Submitting the empty form is refused with a toast naming the phone first.
        add.findViewById(R.id.tv_add_contact).performClick();
        assertEquals("请输入手机号", toastText());

        String other = newMobile();
        ((EditText) add.findViewById(R.id.et_phone)).setText(other);
        add.findViewById(R.id.tv_get_code).performClick();
        assertTrue("code issued", waitFor(() -> server.smsCode(other) != null, 10000));
        ((EditText) add.findViewById(R.id.et_code)).setText(server.smsCode(other).equals("1000") ? "1001" : "1000");
        ((EditText) add.findViewById(R.id.et_contact_name)).setText("老王");
        add.findViewById(R.id.tv_contact_relationship).performClick();
        TestHost.clickText("朋友");
        TestHost.run(600);
        add.findViewById(R.id.tv_add_contact).performClick();
        // The server's refusal appears in a dialog with tv_tips_message; the test waits for that
        // dialog to show.
        assertTrue("refused", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message) != null, 10000));
        assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message)).getText().toString());
        // Nothing was added, and the add screen stays open.
        assertTrue(server.contacts(watcher).isEmpty());
        assertTrue(!add.isFinishing());
    }

    /** J20: a family member opened from the members tab is edited, then deleted from the group. */
    @Test
    public void familyMemberIsEditedAndDeleted() {
        String owner = TestHost.loginAs(newMobile(), true);
        ApiClient api = ApiClient.getInstance();
        // register creates the member in the owner's group with gender "2", shown in the row below
        // as 女, and age "9".
        AddContactEntity added = call(cb -> api.register(owner, "小明", "2", "9", cb));
        String member = added.getData().getUid();
        MainActivity main = startMain();
        openTab(main, "关系人");
        ChatFragment chat = fragment(main, ChatFragment.class);
        chat.getView().findViewById(R.id.tv_group_members).performClick();
        RecyclerView members = chat.getView().findViewById(R.id.rv_members);
        // Two rows: the owner first, the new member at 1.
        assertTrue("member rows", waitFor(() -> members.getAdapter().getItemCount() == 2, 10000));
        // A member row joins name, age and gender with commas.
        assertEquals("the member's own gender, not the male owner's", "小明,9,女", rowText(members, 1, R.id.tv_name));

        row(members, 1).performClick();
        EditGroupContactActivity edit = build(EditGroupContactActivity.class, nextStarted(EditGroupContactActivity.class));
        assertEquals("小明", ((TextView) edit.findViewById(R.id.et_contact_name)).getText().toString());
        String phone = newMobile();
        ((EditText) edit.findViewById(R.id.et_contact_name)).setText("明明");
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        // cl_age opens an input, where "10" is entered.
        edit.findViewById(R.id.cl_age).performClick();
        TestHost.confirmInput("10");
        edit.findViewById(R.id.tv_add_contact).performClick();
        // The result goes to MainActivity, which hosts the members list in its relations tab.
        closesWithResult(main, edit);
        Map<String, Object> profile = server.profile(member);
        assertEquals("明明", profile.get("nickname"));
        assertEquals("10", profile.get("age"));
        assertEquals(phone, profile.get("mobile"));
        // String.valueOf turns a missing row into "null" instead of throwing while polling.
        assertTrue("reloaded", waitFor(() -> String.valueOf(rowText(members, 1, R.id.tv_name)).startsWith("明明,10"), 10000));

        row(members, 1).performClick();
        EditGroupContactActivity delete = build(EditGroupContactActivity.class, nextStarted(EditGroupContactActivity.class));
        delete.findViewById(R.id.tv_delete).performClick();
        TestHost.clickText("确认删除");
        closesWithResult(main, delete);
        // Once the member is deleted, only the owner's row is left.
        assertTrue("left the group", waitFor(() -> members.getAdapter().getItemCount() == 1, 10000));
    }
}
