package com.lormerex.ruanruan.ui.live.control.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.ui.live.control.footbar.FootBarAnchorFragment;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaDialog;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaInquiryDialog;
import com.lormerex.ruanruan.ui.live.control.pk.run.LivePkRunFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.PkApi;

@RunWith(RobolectricTestRunner.class)
public class PkJobTest {

    private PkRoom pk;

    @Before
    public void setUp() throws Exception {
        pk = new PkRoom();
        pk.a = pk.anchor("主播甲");
        pk.b = pk.anchor("主播乙");
        pk.openRoomOfA();
    }

    @After
    public void tearDown() {
        pk.close();
    }

    /** Job 37: A asks for a random match from the footer's PK panel, B asks too, both get the PK. */
    @Test
    public void randomMatchStartsThePkForBoth() throws Exception {
        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        PkRoom.await(() -> pk.find(LivePkWaitIngFragment.class) != null);
        assertEquals(0, PkApi.matchResult(pk.a).status);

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

    private static LiveRoomPkDataModel model() {
        return LiveRoomDataManager.getInstance().getPkDataModel();
    }
}
