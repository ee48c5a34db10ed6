package com.lormerex.ruanruan.ui.live.control.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.base.im.channel.EIMChannelType;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.act.lb.LbYyDialog;
import com.lormerex.ruanruan.ui.live.control.LiveRoomControlFragment;
import com.netease.nimlib.sdk.NimLocalServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.CommonApi;
import backend.LocalBackend;
import backend.Store;

/**
 * A viewer in an anchor's open live room, reached the way the app gets there: the app is started
 * past the consent step (LocalApplication.initAfterPer), the viewer signs in through the app's own
 * password login against the backend stand-in, and the room is entered as
 * LiveRoomUserPresenter does after api/Live/Enter: the room data is put into LiveRoomDataManager
 * and the room's IM chat room is joined through IMManager. The anchor's side is the backend's:
 * the anchor's room is put into Store.rooms as api/Live/Open would (room.open = true). The live
 * room screen's overlay (LiveRoomControlFragment) and the gift panel (LiveRoomGiftFragment) are
 * hosted in a plain activity, as LiveRoomUserFragment and LiveRoomUserViewPagerActivity host them.
 */
public final class GiftRoom {

    private static int sNextTel = 1000;

    public final LocalBackend backend = LocalBackend.start();
    public Store.User anchor;
    public Store.User viewer;
    public Store.Room room;
    public ActivityController<AppCompatActivity> controller;
    public AppCompatActivity activity;

    /** Starts the app and signs in a new viewer with the given password. */
    public GiftRoom signIn() {
        freshProcess();
        LocalApplication.getInstance().initAfterPer();
        String tel = "1390000" + (sNextTel++);
        synchronized (backend.store) {
            viewer = backend.store.newUser(tel);
            viewer.pwd = "pw123456";
            anchor = backend.store.newUser("1380000" + (sNextTel++));
            backend.store.signIn(anchor);
            anchor.info.name = "主播" + anchor.info.uid;
            room = backend.store.room(anchor);
            room.open = true;
            room.openedAt = System.currentTimeMillis();
        }
        UserManagerImp.getInstance().loginPhonePwd(tel, "pw123456");
        waitFor(() -> UserManagerImp.getInstance().isLogin()
                && viewer.info.yxUid.equals(NimLocalServer.getLoggedInAccount())
                && UserManagerImp.getInstance().getPrivilegeModel().getGiftLabelInfos() != null
                && DataManager.getInstance().getInitDataModel().getPageSettingInfo() != null
                && DataManager.getInstance().getInitDataModel().getLevels() != null
                && !DataManager.getInstance().getInitDataModel().getLevels().isEmpty()
                && resourcesLoaded());
        return this;
    }

    /**
     * Robolectric keeps static fields from one test to the next; a new app process starts with the
     * one-yuan pack not yet offered.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field shown = LbYyDialog.class.getDeclaredField("isShow");
            shown.setAccessible(true);
            shown.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start-up downloads of the resource list (gift effects among them) are done. */
    private static boolean resourcesLoaded() {
        for (ResoureResInfo res : CommonApi.resources) {
            if (SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(res.rType, res.rCode) == null) {
                return false;
            }
        }
        return true;
    }

    /** Enters the anchor's room as the app does after api/Live/Enter and shows the room overlay. */
    public GiftRoom enter() {
        LiveInInfo in = new LiveInInfo();
        in.uInfo = UserManagerImp.getInstance().getUserInfo();
        in.luInfo = new UserInfo();
        in.luInfo.uid = anchor.info.uid;
        in.luInfo.name = anchor.info.name;
        in.luInfo.yxUid = anchor.info.yxUid;
        in.luInfo.yxRid = room.imRoomId;
        in.luInfo.isGz = 1;
        in.lInfo = new LiveInfo();
        in.lInfo.lid = room.rid;
        in.lInfo.luid = anchor.info.uid;
        LiveRoomDataManager.getInstance().init(in, false);
        IMManager.getInstance().joinChannel(EIMChannelType.YX, in.luInfo.yxRid);
        waitFor(() -> NimLocalServer.getRoomMembers(room.imRoomId).contains(viewer.info.yxUid)
                && LiveRoomDataManager.getInstance().getDataModel().getMoney() > 0);

        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(container(R.id.live_room_control));
        root.addView(container(R.id.fragment_gift_select));
        activity.setContentView(root);
        add(R.id.live_room_control, LiveRoomControlFragment.getInstance());
        idle(500);
        return this;
    }

    public void add(int containerId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitNowAllowingStateLoss();
    }

    private FrameLayout container(int id) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(id);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LiveRoomDataManager.getInstance().destory();
        idle(100);
    }

    /** Runs the main looper in short steps until the condition holds (background calls land meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(50);
        }
        throw new AssertionError("timed out");
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Every view of the given type under root, in tree order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    /** The first fragment of the given type in the activity or nested in its fragments. */
    public <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /** The first fragment of the given type inside a fragment (a dialog's page, say). */
    public static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        return parent == null || !parent.isAdded() ? null : find(parent.getChildFragmentManager(), type);
    }

    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Records every view added to the group from now on (they keep their text once removed). */
    public static List<View> added(ViewGroup group) {
        List<View> added = new ArrayList<>();
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** The first view under root that holds a TextView showing text. */
    public static <T extends View> T withText(View root, Class<T> type, String text) {
        return withText(java.util.Collections.singletonList(root), type, text);
    }

    /** The first view under the roots that holds a TextView showing text. */
    public static <T extends View> T withText(List<View> roots, Class<T> type, String text) {
        List<T> all = new ArrayList<>();
        for (View root : roots) {
            all.addAll(views(root, type));
        }
        for (T v : all) {
            for (TextView t : views(v, TextView.class)) {
                if (text.contentEquals(t.getText())) {
                    return v;
                }
            }
        }
        return null;
    }
}
