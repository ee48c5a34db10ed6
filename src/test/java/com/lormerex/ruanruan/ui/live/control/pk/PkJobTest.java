package com.lormerex.ruanruan.ui.live.control.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.ui.live.anchor.stream.LiveRoomStreamFragment;
import com.lormerex.ruanruan.ui.live.control.footbar.FootBarAnchorFragment;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaDialog;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaInquiryDialog;
import com.lormerex.ruanruan.ui.live.control.pk.run.LivePkRunFragment;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;
import backend.PkApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PkJobTest {

    private PkRoom pk;

    @Before
    public void setUp() throws Exception {
        pk = new PkRoom();
        pk.a = pk.anchor("主播甲");
        pk.b = pk.anchor("主播乙");
    }

    @After
    public void tearDown() {
        pk.close();
    }

    /** Job 37: A asks for a random match from the footer's PK panel, B asks too, both get the PK. */
    @Test
    public void randomMatchStartsThePkForBoth() throws Exception {
        pk.openRoomOfA();
        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        PkRoom.await(() -> pk.find(LivePkWaitIngFragment.class) != null);
        assertEquals(0, PkApi.matchResult(pk.a).status);
        assertTrue(model().isPkRandom());

        assertEquals(1, PkApi.match(pk.b).status);

        PkRoom.await(() -> pk.view(LivePkRunFragment.class, R.id.tv_user_name_start_r) != null);
        TextView opponent = pk.view(LivePkRunFragment.class, R.id.tv_user_name_start_r);
        assertEquals("主播乙", opponent.getText().toString());
        assertEquals("主播甲", PkApi.matchResult(pk.b).pkInfo.df.uInfo.name);
        PkRoom.await(() -> pk.find(LivePKDialog.class) == null);
    }

    /** Job 38: B refuses A's invitation and A is told; A accepts B's invitation and the PK starts. */
    @Test
    public void invitationRefusedReachesTheInviterAcceptedStartsThePk() throws Exception {
        pk.openRoomOfA();
        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePkTypeChoiceFragment.class, R.id.btn_pk_invitation);
        PkRoom.await(() -> pk.row(LivePkInvitaDialog.class, "主播乙") != null);
        pk.row(LivePkInvitaDialog.class, "主播乙").findViewById(R.id.btn_invita).performClick();
        PkRoom.await(() -> model().isPkInvite());

        PkApi.answer(pk.b, pk.a.info.uid, 0);
        PkRoom.await(() -> "【主播乙】拒绝了你的PK邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(model().isPkNone());
        assertEquals(2, PkApi.matchResult(pk.a).status);

        PkApi.invite(pk.b, pk.a.info.uid);
        pk.click(LivePkInvitaInquiryDialog.class, R.id.btn_confirm);
        PkRoom.await(() -> pk.view(LivePkRunFragment.class, R.id.tv_user_name_start_r) != null);
        assertEquals("主播乙", pk.<TextView>view(LivePkRunFragment.class, R.id.tv_user_name_start_r).getText().toString());
        assertEquals(1, PkApi.matchResult(pk.b).status);
        assertTrue(model().isPkRun());
    }

    /** Job 39: the opponent's video over RTC, gifts on both sides move the score bar, and the PK
     * ends when the opponent leaves the RTC channel. */
    @Test
    public void battleShowsTheOpponentsVideoAndGiftsMoveTheScoreBar() throws Exception {
        pk.openRoomOfA();
        long pkid = startPkByRandomMatch();
        NERtcEx rtcOfB = new NERtcEx();
        rtcOfB.init(RuntimeEnvironment.getApplication(), "", new NERtcCallbackAdapter(), new NERtcOption());
        rtcOfB.enableLocalVideo(true);
        rtcOfB.joinChannel("", model().getPkInfo().yxCname, pk.b.info.uid);
        PkRoom.await(() -> pk.view(LiveRoomStreamFragment.class, R.id.vg_remote_user_mask).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pk.view(LiveRoomStreamFragment.class, R.id.vv_remote_user1).getVisibility());

        PkApi.addScore(pk.b.info.uid, pk.viewer("观众甲"), 300);
        PkRoom.await(() -> "对方 300".equals(text(R.id.tv_pk_value_r)));
        assertEquals(20, bar().getProgress());
        assertEquals(900, PkApi.addScore(pk.a.info.uid, pk.viewer("观众乙"), 900).pkVal);
        PkRoom.await(() -> "我方 900".equals(text(R.id.tv_pk_value)));
        assertEquals(75, bar().getProgress());
        assertTrue(text(R.id.tv_pk_time_down).endsWith("秒"));

        RecyclerView mine = pk.view(LivePkRunFragment.class, R.id.rv_pk_run_audience_mine);
        PkRoom.await(() -> mine.getChildCount() > 0);
        mine.getChildAt(0).performClick();
        PkRoom.await(() -> pk.view(LivePkRankGxDialog.class, R.id.fragment) != null);
        WebView web = PkRoom.first(pk.view(LivePkRankGxDialog.class, R.id.fragment), WebView.class);
        PkRoom.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(DataManager.getInstance().getInitDataModel().getRlPk(), Shadows.shadowOf(web).getLastLoadedUrl());

        rtcOfB.leaveChannel();
        PkRoom.await(() -> pk.find(LivePkRunFragment.class) == null);
        assertTrue(model().isPkNone());
        PkRoom.await(() -> PkApi.matchResult(pk.b).status == 2);
        try {
            PkApi.result(pkid, pk.a.info.uid);
            fail("a PK broken off by the connection has no result");
        } catch (LocalBackend.ApiError expected) {
            assertEquals(37, expected.code);
        }
    }

    /** Job 39: at its time the PK ends with the result from PkResult, then the punishment ends it. */
    @Test
    public void pkEndsWithTheResultThenThePunishmentEnds() throws Exception {
        pk.openRoomOfA();
        PkApi.settings.pksc = 3;
        PkApi.settings.cfsc = 2;
        startPkByRandomMatch();
        PkApi.addScore(pk.a.info.uid, pk.viewer("观众丙"), 520);

        PkRoom.await(() -> pk.view(LivePkRunFragment.class, R.id.vg_pk_mvp) != null
                && pk.view(LivePkRunFragment.class, R.id.vg_pk_mvp).getVisibility() == View.VISIBLE);
        assertEquals("观众丙", text(R.id.tv_user_name_mvp));
        assertEquals(View.VISIBLE, pk.view(LivePkRunFragment.class, R.id.iv_pk_result_left).getVisibility());
        assertEquals(R.mipmap.bg_live_pk_run_shengli, Shadows.shadowOf(pk.<ImageView>view(LivePkRunFragment.class,
                R.id.iv_pk_result_left).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.bg_live_pk_run_shibai, Shadows.shadowOf(pk.<ImageView>view(LivePkRunFragment.class,
                R.id.iv_pk_result_right).getDrawable()).getCreatedFromResId());
        assertTrue(model().isPunishment());

        PkRoom.await(() -> pk.find(LivePkRunFragment.class) == null);
        assertTrue(model().isPkNone());
    }

    /** Job 40: after B gives up, A's record shows the won PK; the rules and the ranking page open. */
    @Test
    public void recordListsTheFinishedPkRulesAndRankingsOpen() throws Exception {
        Store.User c = pk.anchor("主播丙");
        Store.User d = pk.anchor("主播丁");
        for (int i = 0; i < 2; i++) {
            PkApi.match(c);
            PkApi.match(d);
            PkApi.abort(c, PkApi.matchResult(c).pkInfo.pkid, 3);
        }
        pk.openRoomOfA();
        PkApi.invite(pk.b, pk.a.info.uid);
        pk.click(LivePkInvitaInquiryDialog.class, R.id.btn_confirm);
        PkRoom.await(() -> pk.find(LivePkRunFragment.class) != null);
        PkApi.abort(pk.b, model().getPkInfo().pkid, 3);
        PkRoom.await(() -> pk.find(LivePkRunFragment.class) == null);

        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePKFragment.class, R.id.btn_pk_record);
        PkRoom.await(() -> "1".equals(text(LivePkRecordFragment.class, R.id.tv_pk_record_num)));
        assertEquals("1", text(LivePkRecordFragment.class, R.id.tv_pk_record_win_num));
        assertEquals("100", text(LivePkRecordFragment.class, R.id.tv_pk_record_win_pro_1));
        pk.view(LivePkRecordFragment.class, R.id.btn_pk_record_last_week).performClick();
        assertEquals("0", text(LivePkRecordFragment.class, R.id.tv_pk_record_num));
        pk.click(LivePkRecordFragment.class, R.id.btn_back);

        pk.click(LivePKFragment.class, R.id.btn_pk_rule);
        PkRoom.await(() -> PkApi.settings.desc.equals(text(LivePkRuleFragment.class, R.id.tv_content)));
        pk.click(LivePkRuleFragment.class, R.id.btn_back);

        pk.click(LivePKFragment.class, R.id.btn_pk_rank);
        PkRoom.await(() -> pk.view(LivePkRankDialog.class, R.id.fragment) != null);
        assertEquals("主播丁", text(LivePkRankDialog.class, R.id.tv_user_name));
        WebView web = PkRoom.first(pk.view(LivePkRankDialog.class, R.id.fragment), WebView.class);
        PkRoom.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(DataManager.getInstance().getInitDataModel().getRlCompetition(), Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** Starts a PK from A's PK panel by random match, B matching too; returns its id. */
    private long startPkByRandomMatch() throws Exception {
        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        PkRoom.await(() -> pk.find(LivePkWaitIngFragment.class) != null);
        PkApi.match(pk.b);
        PkRoom.await(() -> pk.view(LivePkRunFragment.class, R.id.tv_pk_value) != null);
        return model().getPkInfo().pkid;
    }


    private String text(int id) {
        return text(LivePkRunFragment.class, id);
    }

    private String text(Class<? extends Fragment> type, int id) {
        TextView view = pk.view(type, id);
        return view == null ? null : view.getText().toString();
    }

    private SeekBar bar() {
        return pk.view(LivePkRunFragment.class, R.id.pb_gift_select_level);
    }

    private static LiveRoomPkDataModel model() {
        return LiveRoomDataManager.getInstance().getPkDataModel();
    }
}
