package com.lormerex.ruanruan.ui.live.control.pk;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.util.DesUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkDataInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.gui.GuiActivity;
import com.lormerex.ruanruan.ui.gui.GuiHintDialog;
import com.netease.nimlib.sdk.NimLocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.LocalBackend;
import backend.PkApi;
import backend.Store;

/**
 * Test helper: two anchors, A signed in on the app from its start, B acting through the backend's own
 * methods. Their rooms are put into Store.rooms as the go-live endpoint (Open) does: open, with
 * DES-encoded push and pull URLs, and A's room (PkRoomActivity) is entered with the LiveInInfo Open
 * hands the app.
 */
final class PkRoom {

    final LocalBackend backend = LocalBackend.start();
    final Store store = backend.store;
    Store.User a;
    Store.User b;
    ActivityController<PkRoomActivity> room;

    PkRoom() {
        PkApi.settings.lxsc = 1;
        PkApi.settings.ddsc = 30;
        PkApi.settings.pksc = 300;
        PkApi.settings.cfsc = 60;
        PkApi.pkInfoPollSeconds = 1;
        // Frames come only as the clock moves, so the PK panel's long animations don't run the
        // clock (and the PK's countdown) ahead of the backend's.
        ShadowChoreographer.setPaused(true);
    }

    /** A signed-up user who only watches. */
    Store.User viewer(String name) {
        synchronized (store) {
            Store.User user = store.newUser("");
            user.info.name = name;
            return user;
        }
    }

    /** The first view of that type in the tree. */
    static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view in the tree showing exactly that text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A new anchor with an open room (as after its Open), named name. */
    Store.User anchor(String name) throws Exception {
        Store.User user;
        synchronized (store) {
            user = store.newUser("13" + (100000000 + store.users.size() * 7919L + System.nanoTime() % 1000));
            user.pwd = "pass" + user.info.uid;
            user.info.name = name;
            user.info.uNew = 0;
            Store.Room r = store.room(user);
            r.open = true;
            r.openedAt = System.currentTimeMillis();
            r.pushUrl = DesUtil.encode("rtmp://127.0.0.1/live/" + user.info.uid);
            r.pullUrl = DesUtil.encode("rtmp://127.0.0.1/live/" + user.info.uid);
            store.signIn(user);
        }
        return user;
    }

    /** Starts the app, agrees, signs A in with its password and opens A's room as an anchor. */
    void openRoomOfA() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        hint.getDialog().findViewById(R.id.btn_confirm).performClick();
        UserManagerImp.getInstance().loginPhonePwd(a.info.tel, a.pwd);
        await(() -> a.info.yxUid.equals(NimLocalServer.getLoggedInAccount()));
        room = Robolectric.buildActivity(PkRoomActivity.class, new Intent(app, PkRoomActivity.class)
                .putExtra(LiveInInfo.class.getName(), liveInInfo(a))).setup();
        String roomId = store.room(a).imRoomId;
        await(() -> NimLocalServer.getRoomMembers(roomId).contains(a.info.yxUid));
    }

    /** What Open answers for the anchor's room. */
    LiveInInfo liveInInfo(Store.User anchor) {
        Store.Room r = store.room(anchor);
        LiveInInfo info = new LiveInInfo();
        info.lInfo = new LiveInfo();
        info.lInfo.lid = r.rid;
        info.lInfo.luid = anchor.info.uid;
        info.lInfo.pushUrl = r.pushUrl;
        info.lInfo.pullUrl = r.pullUrl;
        info.lInfo.name = anchor.info.name;
        UserInfo me = new UserInfo();
        me.uid = anchor.info.uid;
        me.liang = anchor.info.liang;
        me.name = anchor.info.name;
        me.yxUid = anchor.info.yxUid;
        me.yxRid = r.imRoomId;
        me.pkyqgb = anchor.info.pkyqgb;
        info.luInfo = me;
        info.uInfo = me;
        info.pkData = new PkDataInfo();
        info.pkData.pkxtsc = PkApi.pkInfoPollSeconds;
        info.pkData.showAct = PkApi.settings.showAct;
        return info;
    }

    /** The first fragment of that type anywhere in the room, dialogs and nested pages included. */
    <T extends Fragment> T find(Class<T> type) {
        return find(room.get().getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A view of a shown fragment of that type (a dialog's view lives in its own window). */
    <V extends View> V view(Class<? extends Fragment> type, int id) {
        Fragment f = find(type);
        return f == null || f.getView() == null ? null : f.getView().<V>findViewById(id);
    }

    /** The row of a list in a fragment of that type whose user name is name. */
    View row(Class<? extends Fragment> type, String name) {
        RecyclerView list = view(type, R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the view once it is there. */
    void click(Class<? extends Fragment> type, int id) throws Exception {
        await(() -> view(type, id) != null);
        view(type, id).performClick();
    }

    /** Leaves A's room and ends both broadcasts (as Close does). */
    void close() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        idle();
        synchronized (store) {
            store.room(a).open = false;
            store.room(b).open = false;
        }
    }

    static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (the backend and IM work on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not reached", condition.call());
    }
}
