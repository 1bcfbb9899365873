/*
 * Checks three rules under Robolectric. A reply's code decides whether ResultCallback gets
 * onSuccess or onError, and a request that fails with no reply reaches onError through each
 * observer class. getUserInfo answers for whichever user is logged in, and with no session it
 * gives ERROR_LOGOUT. bus.LiveDataBus hands each post only to observers registered before it.
 * Replies are appended to a list by record() and taken off the front by assertReply or after
 * waitFor, so each call is checked in order.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.BaseEntity;
import com.zaltavia.android.entity.UserInfoEntity;
import com.zaltavia.android.network.AboutUsObserver;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.network.NetworkErrorKt;
import com.zaltavia.android.network.SimpleObserver;
import com.zaltavia.android.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bus.LiveDataBus;

/** The rules the jobs rest on: the reply code and ErrorHandler decide the callback, the headers name the user, the bus. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void replyCodeDecidesTheCallbackAndStreamErrorsReachItThroughErrorHandler() {
        // The requests below go to the test server that TestHost sets up.
        TestHost.pointAppAtServer();
        ApiClient api = ApiClient.getInstance();
        List<Object> reply = new ArrayList<>();
        api.getLoginSmsCode("13800000400", "2", record(reply));
        // A well-formed number ends in onSuccess, recorded as "success".
        assertReply(reply, "success");
        api.getLoginSmsCode("1380", "2", record(reply));
        // A four-digit number ends in onError, code -1 with that message, recorded as "code msg".
        assertReply(reply, "-1 请输入正确的手机号");

        // A request that fails without a usable reply: each of ErrorHandler's call shapes reaches the callback as -1
        String failed = NetworkErrorKt.ERROR_TOAST + " " + NetworkErrorKt.DEFAULT_ERROR_MESSAGE;
        // No waitFor precedes these removes, so each onError must call the callback before it
        // returns, or remove(0) throws on an empty list.
        new ApiClient.SendSmsObserver(record(reply), api).onError(new ConnectException("refused"));
        assertEquals(failed, reply.remove(0));
        new AboutUsObserver(record(reply), api).onError(new ConnectException("refused"));
        assertEquals(failed, reply.remove(0));
        new SimpleObserver(record(reply), api).onError(new ConnectException("refused"));
        assertEquals(failed, reply.remove(0));
    }

    @Test
    public void headersNameTheSessionUserAndNoSessionIsAskedToLogIn() {
        List<Object> reply = new ArrayList<>();
        // Two users in turn show that the reply follows the current session, not the first login.
        for (String mobile : Arrays.asList("13800000401", "13800000402")) {
            String uid = TestHost.loginAs(mobile, true);
            ApiClient.getInstance().getUserInfo(uid, record(reply));
            assertTrue(TestHost.waitFor(() -> !reply.isEmpty(), 10000));
            // The UserInfoEntity is recorded whole so its data can be read here.
            UserInfoEntity.UserInfoData data = ((UserInfoEntity) reply.remove(0)).getData();
            assertEquals(uid, data.getUid());
            assertEquals(mobile, data.getMobile());
        }
        // Clearing the stored user leaves no session for the request to name.
        AppSettings.getInstance().clearUserData();
        ApiClient.getInstance().getUserInfo("", record(reply));
        assertTrue(TestHost.waitFor(() -> !reply.isEmpty(), 10000));
        // The code is parsed from the front of the "code msg" string.
        assertEquals(NetworkErrorKt.ERROR_LOGOUT, Integer.parseInt(((String) reply.get(0)).split(" ")[0]));
    }

    @Test
    public void busDeliversEachPostToObserversRegisteredBeforeItOnly() {
        List<String> early = new ArrayList<>(), earlyOwned = new ArrayList<>(), late = new ArrayList<>(), lateOwned = new ArrayList<>();
        // Added with addObserver, with no life cycle, so it stays active until removeObserver.
        Observer<String> earlyObserver = early::add;
        LiveDataBus.INSTANCE.addObserver(earlyObserver);
        LifecycleOwner owner = resumedOwner();
        // Bound to a resumed owner, so the observer is active when the post arrives.
        LiveDataBus.channel().observe(owner, earlyOwned::add);
        LiveDataBus.INSTANCE.post("新昵称");
        // Delivery is asserted only after idling the main looper, so posts are not assumed to be
        // delivered synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("新昵称"), early);
        assertEquals(Arrays.asList("新昵称"), earlyOwned);

        // registered after the post: no replay
        Observer<String> lateObserver = late::add;
        LiveDataBus.INSTANCE.addObserver(lateObserver);
        LiveDataBus.channel().observe(owner, lateOwned::add);
        shadowOf(Looper.getMainLooper()).idle();
        // A plain LiveData hands its current value to a new active observer, but this bus does
        // not: late observers get nothing until the next post.
        assertEquals(0, late.size() + lateOwned.size());

        // a removed observer hears nothing more
        LiveDataBus.INSTANCE.removeObserver(earlyObserver);
        LiveDataBus.INSTANCE.post("");
        shadowOf(Looper.getMainLooper()).idle();
        // The removed early observer still holds only the first post.
        assertEquals(Arrays.asList("新昵称"), early);
        assertEquals(Arrays.asList(""), late);
        // The owned observers stay registered, so the owned early list holds both posts in order.
        assertEquals(Arrays.asList("新昵称", ""), earlyOwned);
        assertEquals(Arrays.asList(""), lateOwned);
        LiveDataBus.INSTANCE.removeObserver(lateObserver);
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
    }

    /** A resumed life cycle, as HomeFragment's and MineFragment's when they observe the channel. */
    private static LifecycleOwner resumedOwner() {
        // Minimal owner whose life cycle the test drives by hand.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    private static void assertReply(List<Object> reply, String expected) {
        // Waits up to 10 s for the asynchronous reply, then consumes it, so the next assertReply
        // sees only its own call's reply.
        assertTrue(TestHost.waitFor(() -> !reply.isEmpty(), 10000));
        assertEquals(expected, reply.remove(0));
    }

    /** Records onSuccess as "success" (or the entity itself when it is user info) and onError as "code msg". */
    private static <T extends BaseEntity> ResultCallback<T> record(List<Object> reply) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // Every entity except user info is reduced to "success".
                reply.add(result instanceof UserInfoEntity ? result : "success");
            }

            @Override
            public void onError(int code, String msg) {
                reply.add(code + " " + msg);
            }
        };
    }
}
