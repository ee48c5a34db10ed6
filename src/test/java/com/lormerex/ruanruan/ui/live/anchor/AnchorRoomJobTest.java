/*
 * These Robolectric tests drive the anchor's live-room screen against a local backend, from
 * setting up a room to the end of a broadcast. Each test signs in through LiveKit, opens or starts
 * a room, and clicks real views and dialogs. It then polls with LiveKit.waitFor until the backend
 * store, a log tag (TXLivePusher, EffectHelper) or the UI shows the outcome. Direct writes to the
 * backend store are made inside synchronized(b.store). Shared static lists and switches changed by
 * a test are restored in finally blocks, and LiveKit.closeAll runs after every test.
 */
package com.lormerex.ruanruan.ui.live.anchor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.permission.PermissionsActivity;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.FamilyInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.manager.im.IMMsgAssemble;
import com.lormerex.ruanruan.ui.live.anchor.close.LiveRoomCloseHintDialog;
import com.lormerex.ruanruan.data.bean.audio.LiveRoomAudioCfgInfo;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.base.commcon.widget.dlg.WaitDialog;
import com.base.download.kernel.DownloadWorkerSupervisor;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.manager.source.SourceJobTest;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.source.SourcePositionType;
import com.lormerex.ruanruan.data.manager.source.SourceType;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.widget.down.DownloadDialog;
import com.lormerex.ruanruan.ui.live.control.beauty.BeautyDialog;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;
import com.lormerex.ruanruan.ui.live.control.beauty.item.BeautyItemFragment;
import com.lormerex.ruanruan.ui.live.control.set.LiveRoomSetDialog;
import com.lormerex.ruanruan.ui.live.control.set.audio.LiveRoomSetAudioDialog;
import com.lormerex.ruanruan.ui.live.control.set.list.LiveRoomUserListDialog;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.user.authentication.AuthMainActivity;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;

import com.netease.nimlib.sdk.NimLocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import com.lormerex.ruanruan.data.bean.home.LiveListResInfo;
import com.lormerex.ruanruan.data.http.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import backend.CommonApi;
import backend.LiveApi;
import backend.LocalBackend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AnchorRoomJobTest {

    /**
     * Runs after every test, passed or failed, so the next test starts from what LiveKit.closeAll
     * leaves.
     */
    @After
    public void tearDown() {
        LiveKit.closeAll();
    }


    @Test
    public void goLiveWithoutRealNameSendsToVerification() {
        // A freshly signed-in user is sent to AuthMainActivity instead of the room. The test reads
        // the target class from the component of the Intent that goLive returns.
        LiveKit.signIn();
        assertEquals(AuthMainActivity.class.getName(), LiveKit.goLive().getComponent().getClassName());
    }

    @Test
    public void setUpWithCoverAndFamilyThenOpen() throws Exception {
        Store.User me = LiveKit.signIn();
        LocalBackend b = LiveKit.backend();
        FamilyInfo family;
        // The family is created by another user, so the anchor can join it only by typing its
        // code, not by owning it.
        synchronized (b.store) {
            family = LiveApi.newFamily(b.store, "星光家族", LiveKit.other());
        }
        LiveRoomAnchorActivity a = LiveKit.anchor(me);
        // Before joining, the family block is visible. The test later expects it to be GONE once
        // the join is confirmed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.vg_live_room_start_family).getVisibility());

        // cover: the media picker hands back a picture, which goes to object storage, then CoverUpdate
        Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both storage permissions are granted before this click, so the click leads to the media
        // picker. The picker's Intent is then taken from the shadow activity.
        a.findViewById(R.id.btn_live_room_start_cover_add).performClick();
        Intent picker = Shadows.shadowOf(a).getNextStartedActivity();
        File picture = new File(a.getCacheDir(), "cover.jpg");
        // Three known bytes let the assertion below match the uploaded object byte for byte.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The 3 passed here matches the three bytes written to the file.
        MediaBean bean = new MediaBean(MediaConfig.Type.Image, picture.getPath(), picture.getPath(), 0, 3, "cover.jpg");
        // Delivers the picker's result to the activity as if the user had chosen the picture, with
        // the bean under MediaConfig.MEDIA_SELECTED.
        Shadows.shadowOf(a).receiveResult(picker, MediaConfig.RESULT_CODE, new Intent().putExtra(MediaConfig.MEDIA_SELECTED, bean));
        LiveKit.waitFor(() -> me.info.cover != null);
        // The storage key is the cover URL minus the prefix baseUrl + "file/". If cover is baseUrl
        // + "file/" + K, then key is K.
        String key = me.info.cover.substring((b.baseUrl() + "file/").length());
        // The key must lie under the user's own LiveCover folder, for example "Users/" + uid +
        // "/LiveCover/..." for that uid.
        assertTrue(key, key.startsWith("Users/" + me.info.uid + "/LiveCover/"));
        assertArrayEquals(new byte[]{1, 2, 3}, b.store.files.get(key));
        // This hint view becoming visible marks the end of the cover update on screen, not just in
        // the store.
        LiveKit.waitFor(() -> a.findViewById(R.id.tv_live_room_cover_sh).getVisibility() == View.VISIBLE);

        // family: its code, then the confirmation
        ((TextView) a.findViewById(R.id.et_live_room_start_family_code)).setText(String.valueOf(family.fCode));
        a.findViewById(R.id.btn_live_room_start_add_family).performClick();
        // Waits until the latest dialog both exists and shows the family's name, so the click
        // below hits the confirmation of this family.
        LiveKit.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "星光家族") != null);
        LiveKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        LiveKit.waitFor(() -> a.findViewById(R.id.vg_live_room_start_family).getVisibility() == View.GONE);

        // Goes live. The room is read from the store and polled, because opening completes
        // asynchronously.
        a.findViewById(R.id.btn_live_room_start).performClick();
        Store.Room room = b.store.room(me);
        LiveKit.waitFor(() -> room.open);
        assertEquals(me.info.cover, room.cover);
        // the open room is in the home list a viewer loads (api/Live/LiveList, menu 0)
        LiveListResInfo home = HttpManager.getInstance().liveList(1, 20, 0).blockingFirst();
        assertTrue(home.list.stream().anyMatch(item -> item.luid == me.info.uid));
    }

    /**
     * A live resource still missing at "start": the download dialog fetches it, then the room
     * opens once. Of the progress events queued while it ran, only the first that sees it
     * complete goes on, so no second open leaves a wait spinner over the room.
     */
    @Test
    public void goingLiveAfterTheResourceDownloadOpensTheRoomOnce() throws Exception {
        // The resource is registered before sign-in. The app's start-up download then tries to
        // fetch it and fails because the store has no file for it yet.
        LocalBackend b = LiveKit.backend();
        ResoureResInfo gift = SourceJobTest.resource(b, SourceType.GIFT.getIntValue(), 911, "res/gift911.zip");
        SourceJobTest.forget(gift);
        synchronized (b.store) {
            CommonApi.resources.add(gift); // its file isn't there yet: the start-up download fails
        }
        try {
            Store.User me = LiveKit.signIn();
            LiveRoomAnchorActivity a = LiveKit.anchor(me);
            SourceManager.PositionDownload live = SourceManager.getInstance().getLivePostionDownload();
            // Waits until the start-up attempt has ended: nothing is left to download for the live
            // position and no worker with id "source_" + rType + "_911" remains.
            LiveKit.waitFor(() -> live.surplus() < 1 && DownloadWorkerSupervisor.getDownloadWorkerById("source_" + gift.rType + "_911") == null);
            synchronized (b.store) {
                // The package holds an empty config.json and a gift.svga of 12000 UUID strings, 36
                // characters each, about 432,000 characters. This makes the download take
                // measurable time.
                b.store.files.put("res/gift911.zip", SourceJobTest.pack("config.json", "{}", "gift.svga", IntStream.range(0, 12000).mapToObj(i -> UUID.randomUUID().toString()).collect(Collectors.joining())));
            }
            DownloadWorkerSupervisor.setNeedLimitSeed(true); // the download takes a while
            // With the file now present, start finds the resource still missing locally and opens
            // the DownloadDialog, which the next line waits for by its tag.
            a.findViewById(R.id.btn_live_room_start).performClick();
            LiveKit.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(DownloadDialog.class.getName()) != null);
            // Sleeps the test thread for at most 1000 × 20 ms, 20 seconds. The main looper is not
            // idled meanwhile, so progress events pile up unhandled.
            for (int i = 0; i < 1000 && live.surplus() < 1; i++) {
                Thread.sleep(20); // the main looper waits: the download's events queue up
            }
            // the main thread takes two of them in a row, both after the download is done
            EventBus.getDefault().post(new Event.DownloadProcess(SourcePositionType.LIVE, 1, 1, true));
            EventBus.getDefault().post(new Event.DownloadProcess(SourcePositionType.LIVE, 1, 1, true));
            // The room counts as open only when the store says so and the in-room close button
            // exists.
            LiveKit.waitFor(() -> b.store.room(me).open && a.findViewById(R.id.btn_close) != null);
            LiveKit.settle();
            // If both events had opened the room, a WaitDialog would still be showing. After
            // settling, none may be.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof WaitDialog && d.isShowing()));
        } finally {
            // Removes the gift from the shared resource list and lifts the download speed limit
            // even when an assertion failed, so other tests see the usual state.
            synchronized (b.store) {
                CommonApi.resources.remove(gift);
            }
            DownloadWorkerSupervisor.setNeedLimitSeed(false);
        }
    }

    @Test
    public void openedBroadcastPushesToTheDecodedUrl() {
        Store.User me = LiveKit.signIn();
        // LiveKit.live goes live with this title. The backend room must keep it as its title.
        LiveKit.live(me, "周末闲聊");
        Store.Room room = LiveKit.backend().store.room(me);
        assertEquals("周末闲聊", room.title);
        // The pusher must start with exactly the room's pushUrl, matched as the whole log message
        // "startPusher " + pushUrl.
        LiveKit.waitFor(() -> ShadowLog.getLogsForTag("TXLivePusher").stream().anyMatch(l -> l.msg.equals("startPusher " + room.pushUrl)));
    }

    @Test
    public void beautyValueReachesTheEffectEngine() {
        LiveRoomAnchorActivity a = LiveKit.anchor(LiveKit.signIn());
        a.findViewById(R.id.btn_live_room_start_beauty).performClick();
        BeautyDialog dialog = LiveKit.shown(a, BeautyDialog.class);
        LiveKit.settle();
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the page with item id 0, here
        // the face-beauty page.
        BeautyItemFragment face = (BeautyItemFragment) dialog.getChildFragmentManager().findFragmentByTag("f0");
        face.setValue(0.8f);
        // A value of 0.8 must reach the effect engine as the smooth intensity of the
        // beauty_Android_live node, seen in the EffectHelper log.
        LiveKit.waitFor(() -> LiveKit.logged("EffectHelper", "updateComposeNode beauty_Android_live smooth 0.8"));
    }

    @Test
    public void voiceEffectIsPushedAndKept() {
        LiveRoomAnchorActivity a = LiveKit.live(LiveKit.signIn(), "test");
        a.findViewById(R.id.btn_foot_more).performClick();
        LiveRoomSetDialog set = LiveKit.shown(a, LiveRoomSetDialog.class);
        set.getDialog().findViewById(R.id.tv_live_room_set_audio).performClick();
        LiveRoomSetAudioDialog audio = LiveKit.shown(a, LiveRoomSetAudioDialog.class);
        LiveKit.settle();
        RecyclerView list = audio.getDialog().findViewById(R.id.rv_live_room_set_auido_list);
        // The third row, at adapter position 2, is chosen. The same index must appear both as the
        // pusher's reverb and as selectIndex in the saved "audio_cfg" preference.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        LiveKit.waitFor(() -> LiveKit.logged("TXLivePusher", "setReverb 2"));
        LiveRoomAudioCfgInfo saved = SharedPreUtil.jsonToClass(a, "audio_cfg", LiveRoomAudioCfgInfo.class);
        assertEquals(2, saved.selectIndex);
    }

    @Test
    public void mirrorFlipsThePushedPictureEachTap() {
        LiveRoomAnchorActivity a = LiveKit.live(LiveKit.signIn(), "test");
        a.findViewById(R.id.btn_foot_more).performClick();
        View mirror = LiveKit.shown(a, LiveRoomSetDialog.class).getDialog().findViewById(R.id.tv_live_room_set_mirror);
        // The first tap must log setMirror true and the second setMirror false, so each tap
        // toggles rather than sets.
        mirror.performClick();
        LiveKit.waitFor(() -> LiveKit.logged("TXLivePusher", "setMirror true"));
        mirror.performClick();
        LiveKit.waitFor(() -> LiveKit.logged("TXLivePusher", "setMirror false"));
    }

    @Test
    public void locationCanBeTurnedOffAndOnAgainBeforeGoingLive() {
        Store.User me = LiveKit.signIn();
        // Both location permissions are granted up front, so turning location back on needs no
        // real prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        DataCache.mReqCacheInfo.c = "深圳"; // the city that the device's location resolved to
        LiveRoomAnchorActivity a = LiveKit.anchor(me);
        TextView location = a.findViewById(R.id.btn_live_room_start_location);
        // The button shows the resolved city once the activity has read it.
        LiveKit.waitFor(() -> "深圳".contentEquals(location.getText()));
        location.performClick();
        LiveKit.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否关闭定位？") != null);
        // Confirming the "close location" prompt replaces the city with the off label.
        LiveKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        LiveKit.waitFor(() -> "关闭定位".contentEquals(location.getText()));
        location.performClick();
        // the permission is held: the request screen answers at once
        LiveKit.open(PermissionsActivity.class, Shadows.shadowOf(a).getNextStartedActivity());
        LiveKit.waitFor(() -> "深圳".contentEquals(location.getText()));
    }

    @Test
    public void mutedViewerIsInTheMuteList() throws Exception {
        Store.User me = LiveKit.signIn();
        LiveRoomAnchorActivity a = LiveKit.live(me, "test");
        LocalBackend b = LiveKit.backend();
        Store.User viewer = LiveKit.other();
        UserInfo seen;
        synchronized (b.store) {
            // Enters the viewer into the anchor's room on the backend. The returned user info is
            // what the join message carries.
            seen = LiveApi.enter(b.store, viewer, me.info.uid).uInfo;
        }
        // the viewer's app announces its entry in the room's IM chat room
        NimLocalServer.pushRoomMessage(b.store.room(me).imRoomId, viewer.info.yxUid, IMMsgAssemble.userJoin(seen, "进入直播间"));
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.live_room_chat_list), viewer.info.name) != null);
        View line = LiveKit.findText(a.findViewById(R.id.live_room_chat_list), viewer.info.name);
        // Climbs from the name's TextView to the view whose parent is the RecyclerView, the row
        // itself, which is the view clicked.
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        line.performClick();
        LiveRoomUserDetailsDialog card = LiveKit.shown(a, LiveRoomUserDetailsDialog.class);
        LiveKit.settle();
        card.getDialog().findViewById(R.id.btn_live_room_user_details_ban_speak).performClick();
        // The mute is checked on the backend, not only in the UI.
        LiveKit.waitFor(() -> LiveApi.isMuted(me.info.uid, viewer.info.uid));
        // the ban line shows in the room's chat
        RecyclerView chat = a.findViewById(R.id.live_room_chat_list);
        // Some chat item must have the BAND view type, that is the ban line, before the card is
        // dismissed.
        LiveKit.waitFor(() -> IntStream.range(0, chat.getAdapter().getItemCount())
                .anyMatch(i -> chat.getAdapter().getItemViewType(i) == ChatType.BAND.getIntValue()));
        LiveKit.settle();
        // The card is closed so the footer's more button can be reached.
        card.dismiss();

        a.findViewById(R.id.btn_foot_more).performClick();
        // Opens the mute list from the more panel. The viewer's name must appear in it.
        LiveKit.shown(a, LiveRoomSetDialog.class).getDialog().findViewById(R.id.tv_live_room_set_forbidden_list).performClick();
        LiveRoomUserListDialog list = LiveKit.shown(a, LiveRoomUserListDialog.class);
        LiveKit.waitFor(() -> LiveKit.findText(list.getDialog().getWindow().getDecorView(), viewer.info.name) != null);
    }

    @Test
    public void endingTheBroadcastShowsTheSummary() {
        Store.User me = LiveKit.signIn();
        LiveRoomAnchorActivity a = LiveKit.live(me, "test");
        Store.Room room = LiveKit.backend().store.room(me);
        // Closing needs two steps: the close button, then the confirm button of
        // LiveRoomCloseHintDialog.
        a.findViewById(R.id.btn_close).performClick();
        LiveKit.shown(a, LiveRoomCloseHintDialog.class).getDialog().findViewById(R.id.btn_confirm).performClick();
        LiveKit.waitFor(() -> !room.open);
        LiveKit.waitFor(() -> a.findViewById(R.id.tv_live_room_close_time) != null);
        String time = ((TextView) a.findViewById(R.id.tv_live_room_close_time)).getText().toString();
        // The summary must read a duration under ten seconds, 00:00:00 to 00:00:09, since the
        // broadcast ends right after it starts.
        assertTrue(time, time.matches("直播时长:00:00:0\\d"));
    }

    @Test
    public void operatorForcedCloseEndsTheBroadcast() {
        Store.User me = LiveKit.signIn();
        LiveRoomAnchorActivity a = LiveKit.live(me, "test");
        LocalBackend b = LiveKit.backend();
        Store.Room room = b.store.room(me);
        synchronized (b.store) {
            // forceClose must report success. The app then has to notice on its own, ending the
            // room, showing the summary and toasting the forced-close text.
            assertTrue(LiveApi.forceClose(b.store, me.info.uid));
        }
        LiveKit.waitFor(() -> !room.open);
        LiveKit.waitFor(() -> a.findViewById(R.id.tv_live_room_close_time) != null);
        assertEquals("您已被强制关播", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBannedAnchorIsClosedAndSignedOut() {
        Store.User me = LiveKit.signIn();
        LiveRoomAnchorActivity a = LiveKit.live(me, "test");
        LocalBackend b = LiveKit.backend();
        synchronized (b.store) {
            // ban must report success. The room is asserted closed at once, without waiting, right
            // after the call.
            assertTrue(LiveApi.ban(b.store, me.info.uid));
        }
        assertFalse(b.store.room(me).open);
        LiveKit.waitFor(() -> ShadowToast.showedToast("您的账号被封禁了"));
        // After the ban toast, the next activity started on the application must be the login
        // screen.
        Intent next = Shadows.shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
