/*
 * Robolectric tests of a signed-in viewer's room screen, run against LiveKit's local backend and
 * NimLocalServer. Each test puts one or more anchors on air, signs the viewer in and opens the
 * room with LiveKit.watch. It then acts through the UI, or changes the Store and pushes IM room
 * messages as other users would. LiveKit.waitFor then polls until the screen, a toast or the Store
 * shows the result. Writes to the shared Store are made while holding its lock. The helpers
 * cardOfAnotherViewer, sayTo and input chain the common steps: entering another viewer, opening
 * its card and opening the chat input.
 */
package com.lormerex.ruanruan.ui.live.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lib.base.util.JsonUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.NobilityInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.IMMsgAssemble;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgType;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.live.control.input.LiveRoomInputDialog;
import com.lormerex.ruanruan.ui.live.control.input.LiveRoomInputHornHintDialog;
import com.lormerex.ruanruan.ui.live.control.set.LiveRoomSetDialog;
import com.lormerex.ruanruan.ui.live.control.set.share.LiveRoomShareDialog;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.live.control.user.dlg.LiveRoomUserReportDialog;
import com.lormerex.ruanruan.ui.live.control.user.more.LiveRoomUserListMoreDialog;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;
import com.netease.nimlib.sdk.NimLocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.LiveApi;
import backend.LocalBackend;
import backend.ProfileApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ViewerRoomJobTest {

    @After
    public void tearDown() {
        // Closes every activity the test opened so none carries into the next test.
        LiveKit.closeAll();
    }

    @Test
    public void enteringShowsTheAnchorAndPlaysTheDecodedUrl() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        Store.User me = LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        Store.Room room = LiveKit.backend().store.room(anchor);
        // The anchor's name in the user-info area marks the room as loaded before the player log
        // and the viewer list are checked.
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.fragment_user_info), anchor.info.name) != null);
        // Expects a TXLivePlayer log line of startPlay with the room's pull URL and type 1.
        assertTrue(LiveKit.logged("TXLivePlayer", "startPlay " + room.pullUrl + " type 1"));
        // Watching also puts the viewer in the room's viewer set on the backend.
        assertTrue(room.viewers.contains(me.info.uid));
    }

    @Test
    public void chatReachesTheRoomAndAnEmptyOneIsRefused() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        a.findViewById(R.id.btn_foot_chat).performClick();
        LiveRoomInputDialog input = LiveKit.shown(a, LiveRoomInputDialog.class);
        // Confirm with the field still empty; the settle lets the refusal toast be posted before
        // it is read.
        input.getDialog().findViewById(R.id.btn_confirm).performClick();
        LiveKit.settle();
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        EditText field = input.getDialog().findViewById(R.id.et_live_room_input_content);
        // Set before the watcher is added, so the watcher records only the later clearing and not
        // this entry.
        field.setText("主播好");
        // A thread-safe list, since the test records which thread each text change arrives on.
        List<Thread> clearedOn = new CopyOnWriteArrayList<>();
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                clearedOn.add(Thread.currentThread());
            }
        });
        input.getDialog().findViewById(R.id.btn_confirm).performClick();
        // The sent line reaching the room's chat list is the first sign the send went through.
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.live_room_chat_list), "主播好") != null);
        // the sent line closes and clears the input (the send runs off the main thread)
        LiveKit.waitFor(() -> input.getDialog() == null);
        assertEquals("", field.getText().toString());
        // Exactly one text change after sending, and it ran on the main thread.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), clearedOn);
        // whoever enters later finds it in the room's chat history
        LiveKit.destroy(a);
        LiveRoomUserViewPagerActivity later = LiveKit.watch(anchor);
        LiveKit.waitFor(() -> LiveKit.findText(later.findViewById(R.id.live_room_chat_list), "主播好") != null);
    }

    /** Another viewer enters (its app announces it in the room); tapping its chat line opens its card. */
    private static LiveRoomUserDetailsDialog cardOfAnotherViewer(LiveRoomUserViewPagerActivity a, Store.User anchor, Store.User viewer) throws Exception {
        LocalBackend b = LiveKit.backend();
        UserInfo seen;
        synchronized (b.store) {
            // Registers the viewer in the anchor's room on the backend; the returned uInfo is what
            // goes into the join message.
            seen = LiveApi.enter(b.store, viewer, anchor.info.uid).uInfo;
        }
        // Pushes the join message into the room's IM room as sent by the viewer's yxUid, which the
        // app shows as a chat line with the viewer's name.
        NimLocalServer.pushRoomMessage(b.store.room(anchor).imRoomId, viewer.info.yxUid, IMMsgAssemble.userJoin(seen, "进入直播间"));
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.live_room_chat_list), viewer.info.name) != null);
        View line = LiveKit.findText(a.findViewById(R.id.live_room_chat_list), viewer.info.name);
        // Climbs from the name's text view to the list item, the ancestor whose parent is the
        // RecyclerView, since the tap is made on the whole item.
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        line.performClick();
        // Returns the user card dialog that the tap opened.
        return LiveKit.shown(a, LiveRoomUserDetailsDialog.class);
    }

    @Test
    public void cardOfAnotherViewerShowsWhatTheServerHolds() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        LiveKit.signIn();
        Store.User viewer = LiveKit.other();
        LocalBackend b = LiveKit.backend();
        synchronized (b.store) {
            // Two follow calls on the viewer, each by a LiveKit.other() account, so the card's
            // fans count should read 2.
            LiveApi.follow(b.store, LiveKit.other(), viewer.info.uid, 1, 0);
            LiveApi.follow(b.store, LiveKit.other(), viewer.info.uid, 1, 0);
        }
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        LiveRoomUserDetailsDialog card = cardOfAnotherViewer(a, anchor, viewer);
        View content = card.getDialog().getWindow().getDecorView();
        // The card fills in after it opens, so the count is polled.
        LiveKit.waitFor(() -> "2".equals(((TextView) content.findViewById(R.id.tv_live_room_user_fans)).getText().toString()));
        assertEquals(viewer.info.name, ((TextView) content.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void whisperBelowLevelTenIsRefused() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        LiveRoomUserDetailsDialog card = cardOfAnotherViewer(a, anchor, LiveKit.other());
        // Nothing raises this account's level, unlike the test that sets lv to 10, so the whisper
        // must be refused with the level toast.
        card.getDialog().findViewById(R.id.btn_live_room_user_details_quietly).performClick();
        LiveRoomInputDialog input = LiveKit.shown(a, LiveRoomInputDialog.class);
        ((EditText) input.getDialog().findViewById(R.id.et_live_room_input_content)).setText("悄悄说");
        input.getDialog().findViewById(R.id.btn_confirm).performClick();
        LiveKit.waitFor(() -> "用户等级需≥10级可发送悄悄话".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the viewer's card: the @ or whisper button, then the text sent from the input. */
    private static void sayTo(LiveRoomUserViewPagerActivity a, Store.User anchor, Store.User viewer, int button, String text) throws Exception {
        // button picks the mode, the card's @ or whisper button, before the text is sent from the
        // input that opens.
        cardOfAnotherViewer(a, anchor, viewer).getDialog().findViewById(button).performClick();
        LiveRoomInputDialog input = LiveKit.shown(a, LiveRoomInputDialog.class);
        ((EditText) input.getDialog().findViewById(R.id.et_live_room_input_content)).setText(text);
        input.getDialog().findViewById(R.id.btn_confirm).performClick();
        // Lets the send finish before the caller opens the next card.
        LiveKit.settle();
    }

    @Test
    public void atAndWhisperLinesShowBothNamesAndTheMessageLiveAndFromHistory() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        String tel = LiveKit.tel();
        synchronized (LiveKit.backend().store) {
            // The account is created with level 10 before signing in with the same number, so the
            // app starts with that level.
            LiveKit.backend().store.newUser(tel).info.lv = 10; // whispers need level 10
        }
        Store.User me = LiveKit.signIn(tel);
        Store.User viewer = LiveKit.other();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        sayTo(a, anchor, viewer, R.id.btn_live_room_user_details_ta, "一起看");
        sayTo(a, anchor, viewer, R.id.btn_live_room_user_details_quietly, "悄悄说");
        String at = me.info.name + "@" + viewer.info.name + "：一起看";
        String whisper = "你悄悄地对" + viewer.info.name + "说：悄悄说";
        // Waits on the whisper, the second line sent, then checks the @ line directly.
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.live_room_chat_list), whisper) != null);
        assertTrue(LiveKit.findText(a.findViewById(R.id.live_room_chat_list), at) != null);
        // the sender, "你", in white; the receiver's name in its own colour from its first character
        Spanned line = (Spanned) ((TextView) LiveKit.findText(a.findViewById(R.id.live_room_chat_list), whisper)).getText();
        // The line's text may hold more than the message, so spans are read from where the whisper
        // text starts.
        int start = line.toString().indexOf(whisper);
        ForegroundColorSpan[] spans = line.getSpans(start, line.length(), ForegroundColorSpan.class);
        assertEquals(Color.WHITE, spans[0].getForegroundColor());
        assertEquals(start, line.getSpanStart(spans[0]));
        // The second span starts after the five characters of 你悄悄地对, at the receiver's name: with
        // start 0 it begins at 5.
        assertEquals(start + "你悄悄地对".length(), line.getSpanStart(spans[1]));

        // Leaving and watching again checks that both lines come back from the room's history.
        LiveKit.destroy(a);
        LiveRoomUserViewPagerActivity later = LiveKit.watch(anchor);
        LiveKit.waitFor(() -> LiveKit.findText(later.findViewById(R.id.live_room_chat_list), whisper) != null);
        assertTrue(LiveKit.findText(later.findViewById(R.id.live_room_chat_list), at) != null);
    }

    @Test
    public void reportFromTheCardReachesTheServerWithTheUserAndTheReason() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        Store.User me = LiveKit.signIn();
        Store.User viewer = LiveKit.other();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        cardOfAnotherViewer(a, anchor, viewer).getDialog().findViewById(R.id.btn_live_room_user_report).performClick();
        LiveRoomUserReportDialog report = LiveKit.shown(a, LiveRoomUserReportDialog.class);
        // Lets the report dialog lay out its reasons before one is tapped.
        LiveKit.settle();
        TextView reason = report.getDialog().findViewById(R.id.tv_live_room_user_report_gg);
        // The size before the tap is the index the new complaint gets, read back below.
        int before = ProfileApi.complaints.size();
        reason.performClick();
        LiveKit.waitFor(() -> ProfileApi.complaints.size() > before);
        ProfileApi.Complaint complaint = ProfileApi.complaints.get(before);
        assertEquals(me.info.uid, complaint.from);
        assertEquals(viewer.info.uid, complaint.about);
        assertEquals(reason.getText().toString(), complaint.label);
        // Sending the report also closes the dialog.
        LiveKit.waitFor(() -> report.getDialog() == null);
    }

    @Test
    public void followingTheAnchorUpdatesTheFollowState() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        Store.User me = LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        View follow = a.findViewById(R.id.iv_live_room_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The follow button hides once the follow succeeds; the anchor's fans count is then
        // exactly 1, as nobody else follows it in this test.
        LiveKit.waitFor(() -> follow.getVisibility() == View.GONE);
        assertTrue(LiveApi.isFollowing(me.info.uid, anchor.info.uid));
        assertEquals(1, anchor.info.fans);
        // the follow message reaches the room
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.live_room_chat_list), "关注了主播") != null);
    }

    @Test
    public void blacklistedByTheAnchorTheViewerIsPutOut() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        Store.User me = LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        LocalBackend b = LiveKit.backend();
        synchronized (b.store) {
            // The anchor blacklists the viewer through the backend, not through the app.
            LiveApi.moderate(b.store, anchor, anchor.info.uid, me.info.uid, MsgType.LIVE_ROOM_BLACK, 1);
        }
        LiveKit.waitFor(a::isFinishing);
        // The toast names the anchor who blacklisted the viewer.
        assertEquals("您被" + anchor.info.name + "拉黑了", ShadowToast.getTextOfLatestToast());
        // and it cannot come back
        LiveRoomUserViewPagerActivity again = LiveKit.openRoom(anchor);
        LiveKit.waitFor(again::isFinishing);
        assertEquals("您已被主播拉黑，无法进入直播间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingMovesToTheNextRoomAndLeavesTheFirst() throws Exception {
        Store.User first = LiveKit.onAir("一号房");
        Store.User second = LiveKit.onAir("二号房");
        Store.User me = LiveKit.signIn();
        // Two rooms in the pager, the first shown first.
        LiveRoomUserViewPagerActivity a = LiveKit.watch(first, second);
        LocalBackend b = LiveKit.backend();
        // Watching registered the viewer in the first room before the swipe.
        assertTrue(b.store.room(first).viewers.contains(me.info.uid));
        ViewPager2 pager = a.findViewById(R.id.view_pager);
        // Swiping one page on must both enter the second room and leave the first on the backend.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        LiveKit.waitFor(() -> b.store.room(second).viewers.contains(me.info.uid));
        LiveKit.waitFor(() -> !b.store.room(first).viewers.contains(me.info.uid));
        // The user-info area then shows the second anchor's name.
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.fragment_user_info), second.info.name) != null);
    }

    private static LiveRoomInputDialog input(LiveRoomUserViewPagerActivity a) {
        a.findViewById(R.id.btn_foot_chat).performClick();
        // Callers settle after this before tapping inside the dialog.
        return LiveKit.shown(a, LiveRoomInputDialog.class);
    }

    @Test
    public void aNobleSendsARoomHorn() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        Store.User me = LiveKit.signIn();
        me.info.nobility = new NobilityInfo(); // a noble: the purchase is a paid web flow not rebuilt here
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        LiveRoomInputDialog input = input(a);
        LiveKit.settle();
        // Taps the horn button before typing, so the text goes out as a horn that shows in the
        // screen float rather than as a chat line.
        input.getDialog().findViewById(R.id.btn_live_room_input_horn).performClick();
        ((EditText) input.getDialog().findViewById(R.id.et_live_room_input_content)).setText("大家好");
        input.getDialog().findViewById(R.id.btn_confirm).performClick();
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.fragment_screen_float), "大家好") != null);
        LocalBackend b = LiveKit.backend();
        // One room horn used: what is left of the room quota drops by exactly one.
        assertEquals(LiveApi.hornRoomQuota - 1, LiveApi.hornsLeft(me)[0]);
    }

    @Test
    public void theHornIsForNoblesOnly() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        LiveRoomInputDialog input = input(a);
        LiveKit.settle();
        input.getDialog().findViewById(R.id.btn_live_room_input_horn).performClick();
        // Without nobility, the horn button shows the hint dialog instead.
        LiveKit.shown(a, LiveRoomInputHornHintDialog.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHornHintShowsWhenTheHornDataFailedToLoad() throws Exception {
        LocalBackend b = LiveKit.backend();
        // Reads the backend's private endpoint map by reflection to keep the normal GetHorn
        // handler for restoring.
        Field field = LocalBackend.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        LocalBackend.Endpoint getHorn = ((Map<String, LocalBackend.Endpoint>) field.get(b)).get("api/Privilege/GetHorn");
        AtomicBoolean asked = new AtomicBoolean();
        // Replaces GetHorn with a handler that records the call and fails with code 500.
        b.on("api/Privilege/GetHorn", r -> {
            asked.set(true);
            throw new LocalBackend.ApiError(500, "服务器繁忙");
        });
        try {
            Store.User anchor = LiveKit.onAir("一起聊天");
            LiveKit.signIn();
            LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
            // Waits until the app has asked for the horn data and got the failure, before opening
            // the input.
            LiveKit.waitFor(asked::get);
            LiveRoomInputDialog input = input(a);
            LiveKit.settle();
            input.getDialog().findViewById(R.id.btn_live_room_input_horn).performClick();
            LiveKit.shown(a, LiveRoomInputHornHintDialog.class);
        } finally {
            // Puts the saved handler back even if the test fails.
            b.on("api/Privilege/GetHorn", getHorn);
        }
    }

    @Test
    public void aSiteHornFloatLeadsToItsRoom() throws Exception {
        Store.User here = LiveKit.onAir("这里");
        Store.User there = LiveKit.onAir("那里");
        Store.User me = LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(here);
        LocalBackend b = LiveKit.backend();
        Store.User noble = LiveKit.other();
        noble.info.nobility = new NobilityInfo();
        synchronized (b.store) {
            LiveApi.enter(b.store, noble, there.info.uid);
            // A noble in the other room sends a horn there; it must still float across this room's
            // screen.
            LiveApi.horn(b.store, noble, there.info.uid, 1, "快来那里");
        }
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.fragment_screen_float), "快来那里") != null);
        View floatView = LiveKit.findText(a.findViewById(R.id.fragment_screen_float), "快来那里");
        // Climbs to the float's root view, which is the part that takes the tap.
        while (floatView.getId() != R.id.root_view) {
            floatView = (View) floatView.getParent();
        }
        floatView.performClick();
        LiveKit.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认") != null);
        LiveKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // Confirming moves the viewer: it joins the other room and leaves this one.
        LiveKit.waitFor(() -> b.store.room(there).viewers.contains(me.info.uid));
        LiveKit.waitFor(() -> !b.store.room(here).viewers.contains(me.info.uid));
    }

    @Test
    public void theSiteGiftBannerLeadsToTheRoomItShows() throws Exception {
        Store.User here = LiveKit.onAir("这里");
        Store.User there = LiveKit.onAir("那里");
        Store.User elsewhere = LiveKit.onAir("别处");
        Store.User me = LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(here);
        LocalBackend b = LiveKit.backend();
        Store.User sender = LiveKit.other();
        View screenFloat = a.findViewById(R.id.fragment_screen_float);
        GiftFloatsTaken taken = new GiftFloatsTaken();
        // Registered so the test knows when each site gift message has been taken by the screen.
        EventBus.getDefault().register(taken);
        // With the frames held, the first banner stays on screen and the second waits behind it.
        ShadowChoreographer.setPaused(true);
        try {
            Store.User[] rooms = {there, elsewhere};
            // Two site gift messages, first for there and then for elsewhere; the banner should
            // still lead to there.
            for (int i = 0; i < rooms.length; i++) {
                MsgInfo gift = new MsgInfo();
                gift.sUser = LiveApi.publicInfo(sender);
                synchronized (b.store) {
                    gift.lInfo = LiveApi.liveInfo(b.store, b.store.room(rooms[i]), null);
                }
                // the stand-in's site-wide room (globalRid of its init data)
                NimLocalServer.pushRoomMessage("global", sender.info.yxUid,
                        JsonUtil.objectToString(new MsgWrapperInfo(0, MsgType.ALL_GIFT_FLOAT_MSG, gift)));
                // Waits up to 400 tries of 25 ms, about 10 seconds, until i + 1 messages are
                // counted: the first pass waits for 1, the second for 2.
                for (int tries = 0; tries < 400 && taken.count.get() <= i; tries++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(25);
                }
            }
            // One more idle of the main looper so the taken messages are handled before the tap.
            ShadowLooper.idleMainLooper();
            // The play button of the banner on screen, which with frames paused is still the first
            // one, for there.
            screenFloat.findViewById(R.id.btn_to_play).performClick();
            Dialog leave = ShadowDialog.getLatestDialog();
            // Confirms leaving this room in the dialog that the tap opened.
            LiveKit.findText(leave.getWindow().getDecorView(), "确认").performClick();
        } finally {
            // Unregistered and frames resumed even on failure, so later tests get normal frames.
            EventBus.getDefault().unregister(taken);
            ShadowChoreographer.setPaused(false);
        }
        // Entering there, not elsewhere, shows the banner led to the room it displayed.
        LiveKit.waitFor(() -> b.store.room(there).viewers.contains(me.info.uid));
    }

    @Test
    public void sharingTellsTheRoom() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        a.findViewById(R.id.btn_foot_share).performClick();
        LiveRoomShareDialog share = LiveKit.shown(a, LiveRoomShareDialog.class);
        LiveKit.settle();
        // Sharing through this entry posts a line in the room's chat.
        share.getDialog().findViewById(R.id.vg_share_wx).performClick();
        LiveKit.waitFor(() -> LiveKit.findText(a.findViewById(R.id.live_room_chat_list), "分享了直播间") != null);
    }

    @Test
    public void giftSoundAndAnimationSwitchesAreKeptApart() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        a.findViewById(R.id.btn_foot_more).performClick();
        LiveRoomSetDialog set = LiveKit.shown(a, LiveRoomSetDialog.class);
        View sound = set.getDialog().findViewById(R.id.tv_live_room_set_gift_anim_audio);
        // The gift sound switch starts selected.
        assertTrue(sound.isSelected());
        sound.performClick();
        // Closing the room and opening it again shows whether the choice is kept.
        LiveKit.destroy(a);

        LiveRoomUserViewPagerActivity again = LiveKit.watch(anchor);
        again.findViewById(R.id.btn_foot_more).performClick();
        Dialog panel = LiveKit.shown(again, LiveRoomSetDialog.class).getDialog();
        assertFalse(panel.findViewById(R.id.tv_live_room_set_gift_anim_audio).isSelected());
        // Sound is off while the full animation switch stays on, so the two settings do not share
        // a value.
        assertTrue(panel.findViewById(R.id.tv_live_room_set_gift_anim_full).isSelected());
    }

    @Test
    public void whenTheAnchorEndsTheRoomShowsItsCloseScreen() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        LocalBackend b = LiveKit.backend();
        Store.Room room = b.store.room(anchor);
        LiveInfo live;
        synchronized (b.store) {
            // The room's live info is taken before close, under the same lock, to build the close
            // message.
            live = LiveApi.liveInfo(b.store, room, anchor);
            LiveApi.close(room, anchor);
        }
        // the anchor's app tells the room that the broadcast has ended
        NimLocalServer.pushRoomMessage(room.imRoomId, anchor.info.yxUid, IMMsgAssemble.liveClose(live, LiveApi.publicInfo(anchor)));
        // The close screen's anchor name appears once the close message is handled.
        LiveKit.waitFor(() -> a.findViewById(R.id.tv_anchor_name) != null);
        assertEquals(anchor.info.name, ((TextView) a.findViewById(R.id.tv_anchor_name)).getText().toString());
    }

    @Test
    public void theAudienceListShowsWhoWatchesAndFollowsFromIt() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        Store.User me = LiveKit.signIn();
        Store.User viewer = LiveKit.other();
        LocalBackend b = LiveKit.backend();
        synchronized (b.store) {
            // The other viewer enters before this screen opens, so it is in the audience list from
            // the start.
            LiveApi.enter(b.store, viewer, anchor.info.uid);
        }
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        a.findViewById(R.id.btn_live_room_user_more).performClick();
        LiveRoomUserListMoreDialog more = LiveKit.shown(a, LiveRoomUserListMoreDialog.class);
        ViewPager2 tabs = more.getDialog().findViewById(R.id.view_pager);
        // Jumps straight to the third tab without animation.
        tabs.setCurrentItem(2, false);
        View decor = more.getDialog().getWindow().getDecorView();
        LiveKit.settle();
        // The list loads after the tab is shown, so the name is polled.
        LiveKit.waitFor(() -> LiveKit.findText(decor, viewer.info.name) != null);
        View row = LiveKit.findText(decor, viewer.info.name);
        // Climbs to the row's root view, which holds that row's follow button.
        while (row.getId() != R.id.root_view) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_live_room_user_follow).performClick();
        LiveKit.waitFor(() -> LiveApi.isFollowing(me.info.uid, viewer.info.uid));
    }

    @Test
    public void signedInElsewhereTheViewerIsSentToLogin() throws Exception {
        Store.User anchor = LiveKit.onAir("一起聊天");
        Store.User me = LiveKit.signIn();
        LiveRoomUserViewPagerActivity a = LiveKit.watch(anchor);
        // Kicks the viewer's IM session, as a sign-in on another device would.
        assertTrue(NimLocalServer.kick(me.info.yxUid));
        LiveKit.waitFor(() -> "您的账号在其他设备登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = Shadows.shadowOf(a.getApplication()).getNextStartedActivity();
        // The app then starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Counts the site gift messages after the room's banner has taken each (it has the higher priority). */
    public static class GiftFloatsTaken {
        /**
         * Atomic because events arrive on EventBus's background thread while the test thread reads
         * the count.
         */
        final AtomicInteger count = new AtomicInteger();

        /**
         * ThreadMode.BACKGROUND runs this off the main thread; priority -1 is below EventBus's
         * default 0, which orders it among subscribers of the same thread mode.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = -1)
        public void taken(Event.GiftFloatMsg event) {
            count.incrementAndGet();
        }
    }
}
