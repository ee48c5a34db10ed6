package com.lormerex.ruanruan.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.start.LiveRoomStartDialog;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorActivity;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.netease.nimlib.sdk.NimLocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.LiveApi;
import backend.LocalBackend;
import start.Screens;
import backend.Store;

/** Test helper: accounts made through the backend stand-in, and the app signed in through its own login. */
public final class LiveKit {
    private static final AtomicInteger TEL = new AtomicInteger(10000);
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts an activity as the app would, to be destroyed by closeAll. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Destroys the activities open() started, newest first, so their presenters let go of the
     * app's singletons; then signs the app out and drops the app's singletons and the IM server's
     * state, so that the next test starts as a fresh process would.
     */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
        OPENED.clear();
        settle();
        NimLocalServer.reset();
        if (UserManagerImp.getInstance().getUid() != 0) {
            UserManagerImp.getInstance().loginout();
            waitFor(() -> UserManagerImp.getInstance().getUserInfo() == null);
        }
        Screens.freshProcess();
    }

    /** Leaves one activity open() started: it is destroyed, as when the user closes it. */
    public static void destroy(Activity activity) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                OPENED.remove(controller);
                settle();
                return;
            }
        }
    }

    public static LocalBackend backend() {
        return LocalBackend.start();
    }

    /** Starts the app's managers as the splash does, and signs in a new account by SMS code. */
    public static Store.User signIn() {
        return signIn(tel());
    }

    /** signIn() with the account of this number, made beforehand or at login. */
    public static Store.User signIn(String tel) {
        LocalBackend b = backend();
        LocalApplication.getInstance().initAfterPer();
        UserManagerImp.getInstance().smsCode(tel, SmsCodeType.LOGIN);
        waitFor(() -> b.store.smsCodes.containsKey(tel));
        UserManagerImp.getInstance().loginPhoneCode(tel, b.store.smsCodes.get(tel));
        waitFor(() -> b.store.byTel(tel) != null && UserManagerImp.getInstance().getUid() == b.store.byTel(tel).info.uid);
        Store.User me = b.store.byTel(tel);
        waitFor(() -> me.info.yxUid.equals(NimLocalServer.getLoggedInAccount()));
        return me;
    }

    /** Another account, signed in on the backend only (a user of another device). */
    public static Store.User other() {
        LocalBackend b = backend();
        synchronized (b.store) {
            Store.User user = b.store.newUser(tel());
            b.store.signIn(user);
            return user;
        }
    }

    public static String tel() {
        return "139" + String.format("%08d", TEL.incrementAndGet());
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a round, until the condition holds
     * (background calls post back to it; animations and delayed posts need the clock).
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets queued main-looper work and short background calls finish. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** MainActivity's centre button, then "start live": returns the screen the app opens next. */
    public static Intent goLive() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.btn_star_live).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(LiveRoomStartDialog.class.getName());
        dialog.getDialog().findViewById(R.id.btn_home_live_room_start).performClick();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** The fragment shown under its class name as tag (dialogs), once it is there. */
    public static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** A real-name verified account's go-live: the anchor screen, before the broadcast opens. */
    public static LiveRoomAnchorActivity anchor(Store.User me) {
        LiveApi.realNameVerified.add(me.info.uid);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent next = goLive();
        assertEquals(LiveRoomAnchorActivity.class.getName(), next.getComponent().getClassName());
        LiveRoomAnchorActivity a = open(LiveRoomAnchorActivity.class, next);
        settle();
        return a;
    }

    /** anchor(me), then "start": the broadcast runs once the countdown is over. */
    public static LiveRoomAnchorActivity live(Store.User me, String title) {
        LiveRoomAnchorActivity a = anchor(me);
        ((EditText) a.findViewById(R.id.et_live_room_start_title)).setText(title);
        a.findViewById(R.id.btn_live_room_start).performClick();
        Store.Room room = backend().store.room(me);
        waitFor(() -> room.open);
        waitFor(() -> a.findViewById(R.id.btn_close) != null);
        return a;
    }

    /** Another account, real-name verified, broadcasting (opened as its own device would). */
    public static Store.User onAir(String title) throws LocalBackend.ApiError {
        LocalBackend b = backend();
        Store.User anchor = other();
        synchronized (b.store) {
            LiveApi.realNameVerified.add(anchor.info.uid);
            LiveApi.open(b.store, anchor, title);
        }
        return anchor;
    }

    /** The anchor's room as a home-list item carries it (pull URL DES-encoded by the backend). */
    public static LiveListItemInfo item(Store.User anchor) {
        LocalBackend b = backend();
        LiveInfo live;
        synchronized (b.store) {
            live = LiveApi.liveInfo(b.store, b.store.room(anchor), null);
        }
        LiveListItemInfo item = new LiveListItemInfo();
        item.luid = live.luid;
        item.lid = live.lid;
        item.name = live.name;
        item.title = live.title;
        item.lPic = live.pic;
        item.liang = anchor.info.liang;
        item.pullUrl = live.pullUrl;
        return item;
    }

    /**
     * The home list shows the rooms of these anchors (the list the home screen loads; the room pager
     * pages through it), and the first is opened from its item, as LiveItemView does.
     */
    public static LiveRoomUserViewPagerActivity watch(Store.User... anchors) {
        LiveRoomUserViewPagerActivity a = openRoom(anchors);
        waitFor(() -> a.findViewById(R.id.btn_foot_chat) != null);
        return a;
    }

    /** As watch, without waiting for the room to be entered. */
    public static LiveRoomUserViewPagerActivity openRoom(Store.User... anchors) {
        List<LiveListItemInfo> home = new ArrayList<>();
        for (Store.User anchor : anchors) {
            home.add(item(anchor));
        }
        DataManager.getInstance().getHomeDataModel(0L).mDataList = home;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomUserViewPagerActivity.class);
        intent.putExtra(LiveListItemInfo.class.getName(), home.get(0));
        return open(LiveRoomUserViewPagerActivity.class, intent);
    }

    /** Whether a log line of this tag says exactly msg (what a stand-in was asked to do). */
    public static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /** The first view under root (depth first) that is a TextView showing text within its text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Moves the main looper's clock on by ms in steps, letting background calls answer between. */
    public static void advance(long ms) {
        for (long t = 0; t < ms; t += 250) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private LiveKit() {
    }
}
