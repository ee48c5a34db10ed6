package com.lormerex.ruanruan.ui.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.IMMsgAssemble;
import com.lormerex.ruanruan.ui.live.anchor.close.LiveRoomCloseHintDialog;
import com.lormerex.ruanruan.data.bean.audio.LiveRoomAudioCfgInfo;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.live.control.beauty.BeautyDialog;
import com.lormerex.ruanruan.ui.live.control.beauty.item.BeautyItemFragment;
import com.lormerex.ruanruan.ui.live.control.set.LiveRoomSetDialog;
import com.lormerex.ruanruan.ui.live.control.set.audio.LiveRoomSetAudioDialog;
import com.lormerex.ruanruan.ui.live.control.set.list.LiveRoomUserListDialog;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;

import com.netease.nimlib.sdk.NimLocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import backend.LiveApi;
import backend.LocalBackend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AnchorRoomJobTest {

    @After
    public void tearDown() {
        LiveKit.closeAll();
    }


    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    private static <T extends Fragment> T shown(LiveRoomAnchorActivity a, Class<T> type) {
        LiveKit.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static LiveRoomAnchorActivity anchor(Store.User me) {
        LiveApi.realNameVerified.add(me.info.uid);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent next = LiveKit.goLive();
        LiveRoomAnchorActivity a = LiveKit.open(LiveRoomAnchorActivity.class, next);
        LiveKit.settle();
        return a;
    }

    private static LiveRoomAnchorActivity live(Store.User me) {
        LiveRoomAnchorActivity a = anchor(me);
        a.findViewById(R.id.btn_live_room_start).performClick();
        Store.Room room = LiveKit.backend().store.room(me);
        LiveKit.waitFor(() -> room.open);
        LiveKit.waitFor(() -> a.findViewById(R.id.btn_close) != null);
        return a;
    }

    @Test
    public void beautyValueReachesTheEffectEngine() {
        LiveRoomAnchorActivity a = anchor(LiveKit.signIn());
        a.findViewById(R.id.btn_live_room_start_beauty).performClick();
        BeautyDialog dialog = shown(a, BeautyDialog.class);
        LiveKit.settle();
        BeautyItemFragment face = (BeautyItemFragment) dialog.getChildFragmentManager().findFragmentByTag("f0");
        face.setValue(0.8f);
        LiveKit.waitFor(() -> logged("EffectHelper", "updateComposeNode beauty_Android_live smooth 0.8"));
    }

    @Test
    public void voiceEffectIsPushedAndKept() {
        LiveRoomAnchorActivity a = live(LiveKit.signIn());
        a.findViewById(R.id.btn_foot_more).performClick();
        LiveRoomSetDialog set = shown(a, LiveRoomSetDialog.class);
        set.getDialog().findViewById(R.id.tv_live_room_set_audio).performClick();
        LiveRoomSetAudioDialog audio = shown(a, LiveRoomSetAudioDialog.class);
        LiveKit.settle();
        RecyclerView list = audio.getDialog().findViewById(R.id.rv_live_room_set_auido_list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        LiveKit.waitFor(() -> logged("TXLivePusher", "setReverb 2"));
        LiveRoomAudioCfgInfo saved = SharedPreUtil.jsonToClass(a, "audio_cfg", LiveRoomAudioCfgInfo.class);
        assertEquals(2, saved.selectIndex);
    }

    @Test
    public void mutedViewerIsInTheMuteList() throws Exception {
        Store.User me = LiveKit.signIn();
        LiveRoomAnchorActivity a = live(me);
        LocalBackend b = LiveKit.backend();
        Store.User viewer = LiveKit.other();
        UserInfo seen;
        synchronized (b.store) {
            seen = LiveApi.enter(b.store, viewer, me.info.uid).uInfo;
        }
        // the viewer's app announces its entry in the room's IM chat room
        NimLocalServer.pushRoomMessage(b.store.room(me).imRoomId, viewer.info.yxUid, IMMsgAssemble.userJoin(seen, "进入直播间"));
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.live_room_chat_list), viewer.info.name) != null);
        View line = LiveKit.findText(a.findViewById(R.id.live_room_chat_list), viewer.info.name);
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        line.performClick();
        LiveRoomUserDetailsDialog card = shown(a, LiveRoomUserDetailsDialog.class);
        LiveKit.settle();
        card.getDialog().findViewById(R.id.btn_live_room_user_details_ban_speak).performClick();
        LiveKit.waitFor(() -> LiveApi.isMuted(me.info.uid, viewer.info.uid));
        LiveKit.settle();
        card.dismiss();

        a.findViewById(R.id.btn_foot_more).performClick();
        shown(a, LiveRoomSetDialog.class).getDialog().findViewById(R.id.tv_live_room_set_forbidden_list).performClick();
        LiveRoomUserListDialog list = shown(a, LiveRoomUserListDialog.class);
        LiveKit.waitFor(() -> LiveKit.findText(list.getDialog().getWindow().getDecorView(), viewer.info.name) != null);
    }

    @Test
    public void endingTheBroadcastShowsTheSummary() {
        Store.User me = LiveKit.signIn();
        LiveRoomAnchorActivity a = live(me);
        Store.Room room = LiveKit.backend().store.room(me);
        a.findViewById(R.id.btn_close).performClick();
        shown(a, LiveRoomCloseHintDialog.class).getDialog().findViewById(R.id.btn_confirm).performClick();
        LiveKit.waitFor(() -> !room.open);
        LiveKit.waitFor(() -> a.findViewById(R.id.tv_live_room_close_time) != null);
        String time = ((TextView) a.findViewById(R.id.tv_live_room_close_time)).getText().toString();
        assertTrue(time, time.matches("直播时长:00:00:0\\d"));
    }
}
