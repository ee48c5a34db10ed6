package com.lormerex.ruanruan.ui.live.control.pk;

import static com.lormerex.ruanruan.ui.live.LiveKit.waitFor;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.click;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.text;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.view;
import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.live.control.pk.run.LivePkRunFragment;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.GiftApi;
import backend.LiveApi;
import backend.PkApi;
import backend.Store;

/** A viewer (the app) in the room of A, who is in a PK with B; both anchors are on air elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class PkViewerTest {

    private Store.User me;
    private Store.User a;
    private Store.User b;

    @Before
    public void setUp() throws Exception {
        PkKit.settings();
        me = LiveKit.signIn();
        a = PkKit.onAir("主播甲");
        b = PkKit.onAir("主播乙");
        PkApi.match(a);
        PkApi.match(b);
    }

    @After
    public void tearDown() {
        LiveKit.closeAll();
        PkKit.offAir(a, b);
    }

    /** Job 39, viewer: the battle from Enter, the opponent's stream, follow the opponent, jump to its room. */
    @Test
    public void aViewerSeesTheBattleFollowsAndJumpsToTheOpponent() {
        LiveRoomUserViewPagerActivity room = LiveKit.watch(a);
        waitFor(() -> "主播乙".equals(text(room, LivePkRunFragment.class, R.id.tv_user_name_r)));
        String pull = LiveKit.backend().store.room(b).pullUrl;
        waitFor(() -> ShadowLog.getLogsForTag("TXLivePlayer").stream().anyMatch(l -> l.msg.startsWith("startPlay " + pull + " ")));

        click(room, LivePkRunFragment.class, R.id.iv_user_follow);
        waitFor(() -> LiveApi.isFollowing(me.info.uid, b.info.uid));
        click(room, LivePkRunFragment.class, R.id.btn_user_follow);
        waitFor(() -> LiveKit.backend().store.room(b).viewers.contains(me.info.uid));
    }

    /** Job 39: a viewer's gift in A's room counts for A: A's side of the score bar moves, and B's room is told. */
    @Test
    public void aViewersGiftMovesTheScoreBar() {
        // no PkInfo poll during the test: only the gift message can move the bar
        PkApi.pkInfoPollSeconds = 600;
        LiveRoomUserViewPagerActivity room = LiveKit.watch(a);
        waitFor(() -> view(room, LivePkRunFragment.class, R.id.tv_pk_value) != null);
        long gid = 2;
        LiveInfo live = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        LiveRoomDataManager.getInstance().getGiftDataModel().sendGift(live.lid, live.luid, gid, 1, 1);

        long value = GiftApi.gifts.get(gid).pkValue;
        waitFor(() -> ("我方 " + value).equals(text(room, LivePkRunFragment.class, R.id.tv_pk_value)));
        assertEquals(80, PkKit.<SeekBar>view(room, LivePkRunFragment.class, R.id.pb_gift_select_level).getProgress());
        assertEquals(value, PkApi.matchResult(b).pkInfo.df.pkVal);
    }
}
