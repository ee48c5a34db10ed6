/*
 * Drives the anchor room's PK features end to end under Robolectric. User A is signed in and taken
 * live through LiveKit, while B (and in some tests C or D) are put on air directly against the
 * local backend through PkKit. Each test acts on A's side by clicking the room's fragments and
 * dialogs, acts on the other side through PkApi calls, then polls with waitFor until A's screens
 * or the PK state from model() show the change. Most steps check A's UI or model() together with
 * the backend's match status, so a test fails if either side lags.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.click;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.find;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.model;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.row;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.view;
import static com.lormerex.ruanruan.ui.live.LiveKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorActivity;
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

/** The PK jobs in the real anchor room: A is the app, live through LiveKit; B is on air elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class PkJobTest {

    /**
     * A and B are rebuilt in setUp for every test, so no state carries over between tests through
     * these fields.
     */
    private Store.User a;
    private Store.User b;
    /**
     * Stays null until a test calls LiveKit.live, so startPkByRandomMatch and the text and bar
     * helpers may only run after that call.
     */
    private LiveRoomAnchorActivity room;

    @Before
    public void setUp() throws Exception {
        // Runs before sign-in so A and B are created after this setup step.
        PkKit.settings();
        a = PkKit.named(LiveKit.signIn(), "主播甲");
        b = PkKit.onAir("主播乙");
    }

    @After
    public void tearDown() {
        // Closes A's screens before the anchors go off air.
        LiveKit.closeAll();
        PkKit.offAir(a, b);
    }

    /** Job 37: A asks for a random match from the footer's PK panel, B asks too, both get the PK. */
    @Test
    public void randomMatchStartsThePkForBoth() throws Exception {
        // Goes live with "PK" as the room argument, as every test here does before opening the PK
        // panel.
        room = LiveKit.live(a, "PK");
        click(room, FootBarAnchorFragment.class, R.id.btn_foot_pk);
        click(room, LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        waitFor(() -> find(room, LivePkWaitIngFragment.class) != null);
        // A's own match result reads status 0 while it sits on the waiting screen, and model()
        // must already report a random match.
        assertEquals(0, PkApi.matchResult(a).status);
        assertTrue(model().isPkRandom());

        // B's match call finds A waiting and must come back with status 1; nothing on A's side is
        // clicked after this.
        assertEquals(1, PkApi.match(b).status);

        // The right-hand name on the run screen is the opponent's, so B's name appearing there
        // means A's room has picked up the pairing.
        waitFor(() -> "主播乙".equals(PkKit.text(room, LivePkRunFragment.class, R.id.tv_user_name_start_r)));
        assertEquals("主播甲", PkApi.matchResult(b).pkInfo.df.uInfo.name);
        // The PK dialog opened from the footer must close by itself once the PK runs.
        waitFor(() -> find(room, LivePKDialog.class) == null);
    }

    /** Job 38: B refuses A's invitation and A is told; A accepts B's invitation and the PK starts. */
    @Test
    public void invitationRefusedReachesTheInviterAcceptedStartsThePk() throws Exception {
        room = LiveKit.live(a, "PK");
        click(room, FootBarAnchorFragment.class, R.id.btn_foot_pk);
        click(room, LivePkTypeChoiceFragment.class, R.id.btn_pk_invitation);
        waitFor(() -> row(room, LivePkInvitaDialog.class, "主播乙") != null);
        row(room, LivePkInvitaDialog.class, "主播乙").findViewById(R.id.btn_invita).performClick();
        // Waits for both sides of the invitation: A's PK state turns to invite and the backend
        // shows A's match at status 0.
        waitFor(() -> model().isPkInvite() && PkApi.matchResult(a).status == 0);

        // B answers A's invitation with 0, which the following toast wait and assertions treat as
        // a refusal.
        PkApi.answer(b, a.info.uid, 0);
        waitFor(() -> "【主播乙】拒绝了你的PK邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(model().isPkNone());
        // After the refusal A's state is back to none and A's backend status is 2.
        assertEquals(2, PkApi.matchResult(a).status);

        // The roles now swap: B invites A, and A confirms in the inquiry dialog that the
        // invitation brings up.
        PkApi.invite(b, a.info.uid);
        click(room, LivePkInvitaInquiryDialog.class, R.id.btn_confirm);
        waitFor(() -> "主播乙".equals(PkKit.text(room, LivePkRunFragment.class, R.id.tv_user_name_start_r)));
        assertEquals(1, PkApi.matchResult(b).status);
        assertTrue(model().isPkRun());
    }

    /** Job 39: the opponent's video over RTC, gifts on both sides move the score bar, and the PK
     * ends when the opponent leaves the RTC channel. */
    @Test
    public void battleShowsTheOpponentsVideoAndGiftsMoveTheScoreBar() throws Exception {
        room = LiveKit.live(a, "PK");
        long pkid = startPkByRandomMatch();
        NERtcEx rtcOfB = new NERtcEx();
        // B needs its own RTC engine so that a second user actually joins the channel A's room
        // uses; its callbacks go to an adapter that ignores them.
        rtcOfB.init(RuntimeEnvironment.getApplication(), "", new NERtcCallbackAdapter(), new NERtcOption());
        rtcOfB.enableLocalVideo(true);
        // The channel name comes from A's PK info, so B lands in the same RTC channel under its
        // own uid.
        rtcOfB.joinChannel("", model().getPkInfo().yxCname, b.info.uid);
        // The mask over the remote view hides once B's video arrives, and the remote video view
        // must then be visible.
        waitFor(() -> view(room, LiveRoomStreamFragment.class, R.id.vg_remote_user_mask).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(room, LiveRoomStreamFragment.class, R.id.vv_remote_user1).getVisibility());

        // a gift in B's room reaches A as 30007, which A's app passes on into its room as 20017
        PkApi.addScore(b.info.uid, PkKit.viewer("观众甲"), 300);
        waitFor(() -> "对方 300".equals(text(R.id.tv_pk_value_r)));
        // With only the opponent's 300 scored, the bar is expected to read 20 even though A's side
        // has nothing.
        assertEquals(20, bar().getProgress());
        // The score call for A returns A's running total, 900, straight from the backend.
        assertEquals(900, PkApi.addScore(a.info.uid, PkKit.viewer("观众乙"), 900).pkVal);
        waitFor(() -> "我方 900".equals(text(R.id.tv_pk_value)));
        // 75 matches A's share of the total: 900 out of 900 + 300 = 1200.
        assertEquals(75, bar().getProgress());
        assertTrue(text(R.id.tv_pk_time_down).endsWith("秒"));

        // A's list of contributors fills once the gift from the second viewer arrives; its first
        // row opens the contribution ranking dialog.
        RecyclerView mine = view(room, LivePkRunFragment.class, R.id.rv_pk_run_audience_mine);
        waitFor(() -> mine.getChildCount() > 0);
        mine.getChildAt(0).performClick();
        waitFor(() -> view(room, LivePkRankGxDialog.class, R.id.fragment) != null);
        WebView web = PkKit.first(view(room, LivePkRankGxDialog.class, R.id.fragment), WebView.class);
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        // The ranking page must load exactly the URL held in the app's init data.
        assertEquals(DataManager.getInstance().getInitDataModel().getRlPk(), Shadows.shadowOf(web).getLastLoadedUrl());

        // B leaving the RTC channel is the only trigger for this ending; no PkApi call ends the PK
        // here.
        rtcOfB.leaveChannel();
        waitFor(() -> find(room, LivePkRunFragment.class) == null);
        assertTrue(model().isPkNone());
        // The backend marks B's match with status 2 once the connection break has been handled.
        waitFor(() -> PkApi.matchResult(b).status == 2);
        try {
            PkApi.result(pkid, a.info.uid);
            fail("a PK broken off by the connection has no result");
        } catch (LocalBackend.ApiError expected) {
            // Asking for the result of a PK broken off this way fails with code 37.
            assertEquals(37, expected.code);
        }
    }

    /** Job 39: an opponent on a winning streak (two PKs won against C) has it shown on its own side. */
    @Test
    public void theOpponentsWinningStreakShowsOnItsSide() throws Exception {
        Store.User c = PkKit.onAir("主播丙");
        try {
            // Each round pairs B with C and then has C give up, so B collects two wins before A is
            // matched with it.
            for (int i = 0; i < 2; i++) {
                PkApi.match(b);
                PkApi.match(c);
                PkApi.abort(c, PkApi.matchResult(c).pkInfo.pkid, 3);
            }
            room = LiveKit.live(a, "PK");
            startPkByRandomMatch();
            waitFor(() -> "2连胜".equals(text(R.id.tv_user_winning_streak_r)));
            // Only B's side may show the streak; A's own streak label must not read two wins in a
            // row.
            assertTrue(!"2连胜".equals(text(R.id.tv_user_winning_streak)));
        } finally {
            PkKit.offAir(c);
        }
    }

    /** Job 39: at its time the PK ends with the result from PkResult, then the punishment ends it. */
    @Test
    public void pkEndsWithTheResultThenThePunishmentEnds() throws Exception {
        // Both settings are changed before A goes live and before the PK starts.
        PkApi.settings.pksc = 3;
        PkApi.settings.cfsc = 4; // room for a loaded machine to show the result before the end
        room = LiveKit.live(a, "PK");
        startPkByRandomMatch();
        // Only A's side scores, from a single viewer, so A wins and that viewer becomes the MVP.
        PkApi.addScore(a.info.uid, PkKit.viewer("观众丙"), 520);

        // The MVP group may not exist yet right after the PK starts, so it is null-checked before
        // its visibility is read.
        waitFor(() -> view(room, LivePkRunFragment.class, R.id.vg_pk_mvp) != null
                && view(room, LivePkRunFragment.class, R.id.vg_pk_mvp).getVisibility() == View.VISIBLE);
        assertEquals("观众丙", text(R.id.tv_user_name_mvp));
        assertEquals(View.VISIBLE, view(room, LivePkRunFragment.class, R.id.iv_pk_result_left).getVisibility());
        // Left is A's side: it must show the win image and the right side the loss image.
        assertEquals(R.mipmap.bg_live_pk_run_shengli, Shadows.shadowOf(PkKit.<ImageView>view(room, LivePkRunFragment.class,
                R.id.iv_pk_result_left).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.bg_live_pk_run_shibai, Shadows.shadowOf(PkKit.<ImageView>view(room, LivePkRunFragment.class,
                R.id.iv_pk_result_right).getDrawable()).getCreatedFromResId());
        // After the result the PK goes into punishment, and the run screen stays until that ends
        // too.
        assertTrue(model().isPunishment());

        waitFor(() -> find(room, LivePkRunFragment.class) == null);
        assertTrue(model().isPkNone());
    }

    /** Job 40: after B gives up, A's record shows the won PK; the rules and the ranking page open. */
    @Test
    public void recordListsTheFinishedPkRulesAndRankingsOpen() throws Exception {
        Store.User c = PkKit.onAir("主播丙");
        Store.User d = PkKit.onAir("主播丁");
        // D wins two PKs against C so that D has the most wins when the ranking opens.
        for (int i = 0; i < 2; i++) {
            PkApi.match(c);
            PkApi.match(d);
            PkApi.abort(c, PkApi.matchResult(c).pkInfo.pkid, 3);
        }
        room = LiveKit.live(a, "PK");
        PkApi.invite(b, a.info.uid);
        click(room, LivePkInvitaInquiryDialog.class, R.id.btn_confirm);
        waitFor(() -> find(room, LivePkRunFragment.class) != null);
        // B gives up with the same code 3 used above, ending the PK as A's win.
        PkApi.abort(b, model().getPkInfo().pkid, 3);
        waitFor(() -> find(room, LivePkRunFragment.class) == null);

        click(room, FootBarAnchorFragment.class, R.id.btn_foot_pk);
        click(room, LivePKFragment.class, R.id.btn_pk_record);
        // The record shows one PK with one win, so the win rate reads 100.
        waitFor(() -> "1".equals(PkKit.text(room, LivePkRecordFragment.class, R.id.tv_pk_record_num)));
        assertEquals("1", PkKit.text(room, LivePkRecordFragment.class, R.id.tv_pk_record_win_num));
        assertEquals("100", PkKit.text(room, LivePkRecordFragment.class, R.id.tv_pk_record_win_pro_1));
        view(room, LivePkRecordFragment.class, R.id.btn_pk_record_last_week).performClick();
        // Switching to last week shows no PKs, read without waiting.
        assertEquals("0", PkKit.text(room, LivePkRecordFragment.class, R.id.tv_pk_record_num));
        click(room, LivePkRecordFragment.class, R.id.btn_back);

        click(room, LivePKFragment.class, R.id.btn_pk_rule);
        // The rule screen shows the description text straight from the backend's settings.
        waitFor(() -> PkApi.settings.desc.equals(PkKit.text(room, LivePkRuleFragment.class, R.id.tv_content)));
        click(room, LivePkRuleFragment.class, R.id.btn_back);

        click(room, LivePKFragment.class, R.id.btn_pk_rank);
        waitFor(() -> view(room, LivePkRankDialog.class, R.id.fragment) != null);
        // D, with two wins, is the name expected in the ranking dialog's user name field.
        assertEquals("主播丁", PkKit.text(room, LivePkRankDialog.class, R.id.tv_user_name));
        WebView web = PkKit.first(view(room, LivePkRankDialog.class, R.id.fragment), WebView.class);
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(DataManager.getInstance().getInitDataModel().getRlCompetition(), Shadows.shadowOf(web).getLastLoadedUrl());
        PkKit.offAir(c, d);
    }

    /** Starts a PK from A's PK panel by random match, B matching too; returns its id. */
    private long startPkByRandomMatch() throws Exception {
        // Opens the footer's PK panel and asks for a random match, then waits for A's waiting
        // screen before B matches.
        click(room, FootBarAnchorFragment.class, R.id.btn_foot_pk);
        click(room, LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        waitFor(() -> find(room, LivePkWaitIngFragment.class) != null);
        PkApi.match(b);
        // The PK is up once the run screen's own score label exists; the PK id is then read from
        // model().
        waitFor(() -> view(room, LivePkRunFragment.class, R.id.tv_pk_value) != null);
        return model().getPkInfo().pkid;
    }

    /**
     * Reads a text view of A's PK run screen by id.
     */
    private String text(int id) {
        return PkKit.text(room, LivePkRunFragment.class, id);
    }

    /**
     * The run screen's seek bar that serves as the score bar read in the gift checks.
     */
    private SeekBar bar() {
        return view(room, LivePkRunFragment.class, R.id.pb_gift_select_level);
    }
}
