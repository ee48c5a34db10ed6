package com.lormerex.ruanruan.ui.live.control.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.ui.live.control.footbar.FootBarAnchorFragment;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaDialog;
import com.lormerex.ruanruan.ui.live.control.pk.run.LivePkRunFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;
import backend.PkApi;

/** The rules the PK jobs rest on: the no-invitation switch, expiry, cancelling and giving up. */
@RunWith(RobolectricTestRunner.class)
public class PkRulesTest {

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

    @Test
    public void invitationsCanBeSwitchedOffAndExpireUnanswered() throws Exception {
        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePkTypeChoiceFragment.class, R.id.btn_pk_invitation);
        pk.click(LivePkInvitaDialog.class, R.id.switch_no_invita);
        PkRoom.await(() -> pk.a.info.pkyqgb == 1);
        assertRefused(() -> PkApi.invite(pk.b, pk.a.info.uid), 32);
        pk.click(LivePkInvitaDialog.class, R.id.switch_no_invita);
        PkRoom.await(() -> pk.a.info.pkyqgb == 0);

        PkApi.settings.ddsc = 2;
        PkRoom.await(() -> pk.row(LivePkInvitaDialog.class, "主播乙") != null);
        pk.row(LivePkInvitaDialog.class, "主播乙").findViewById(R.id.btn_invita).performClick();
        PkRoom.await(() -> "对方未响应PK邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(model().isPkNone());
        PkRoom.await(() -> PkApi.matchResult(pk.a).status == 2);
        assertRefused(() -> PkApi.answer(pk.b, pk.a.info.uid, 1), 33);
    }

    @Test
    public void aCancelledMatchIsNotPairedAndGivingUpLosesThePk() throws Exception {
        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        pk.click(LivePkWaitIngFragment.class, R.id.btn_confirm);
        PkRoom.await(() -> PkApi.matchResult(pk.a).status == 2);
        assertEquals(0, PkApi.match(pk.b).status);
        PkApi.cancel(pk.b, 1);

        pk.click(LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        PkRoom.await(() -> PkApi.matchResult(pk.a).status == 0);
        PkApi.match(pk.b);
        PkRoom.await(() -> pk.find(LivePkRunFragment.class) != null);
        long pkid = model().getPkInfo().pkid;
        pk.click(FootBarAnchorFragment.class, R.id.btn_foot_pk);
        pk.click(LivePkWaitIngFragment.class, R.id.btn_confirm);
        PkRoom.await(() -> ShadowDialog.getLatestDialog() != null && button(ShadowDialog.getLatestDialog(), "结束PK") != null);
        button(ShadowDialog.getLatestDialog(), "结束PK").performClick();
        PkRoom.await(() -> pk.find(LivePkRunFragment.class) == null);
        PkRoom.await(() -> PkApi.matchResult(pk.b).status == 2);
        assertEquals(3, PkApi.result(pkid, pk.a.info.uid).wf.status);
        assertEquals(1, PkApi.result(pkid, pk.a.info.uid).df.status);
    }

    private static TextView button(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        return PkRoom.withText(root, text);
    }

    private interface Call {
        void run() throws Exception;
    }

    private static void assertRefused(Call call, int code) throws Exception {
        try {
            call.run();
            fail("the backend accepted it");
        } catch (LocalBackend.ApiError e) {
            assertEquals(code, e.code);
        }
    }

    private static LiveRoomPkDataModel model() {
        return LiveRoomDataManager.getInstance().getPkDataModel();
    }
}
