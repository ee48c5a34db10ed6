/*
 * Drives anchor A's room through PkKit's UI helpers and checks each outcome against PkApi. B is on
 * air elsewhere and acts only through direct PkApi calls. The first test toggles the no-invitation
 * switch and expects B's invite to be refused with code 32. It then lets an invitation to B go
 * unanswered and expects B's late answer to be refused with code 33. The second test cancels a
 * random match so B is not paired, then starts a real one, gives it up and checks both sides'
 * statuses.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import static com.lormerex.ruanruan.ui.live.LiveKit.waitFor;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.click;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.find;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.model;
import static com.lormerex.ruanruan.ui.live.control.pk.PkKit.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorActivity;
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
import backend.Store;

/** The rules the PK jobs rest on: the no-invitation switch, expiry, cancelling and giving up. */
@RunWith(RobolectricTestRunner.class)
public class PkRulesTest {

    private Store.User a;
    private Store.User b;
    private LiveRoomAnchorActivity room;

    @Before
    public void setUp() throws Exception {
        // Comes first so the short PK timings and the paused frames are in place before any room
        // opens.
        PkKit.settings();
        a = PkKit.named(LiveKit.signIn(), "主播甲");
        b = PkKit.onAir("主播乙");
        room = LiveKit.live(a, "PK");
    }

    @After
    public void tearDown() {
        LiveKit.closeAll();
        // Also takes A and B out of the random queue, so a match left waiting by the second test
        // cannot carry over.
        PkKit.offAir(a, b);
    }

    @Test
    public void invitationsCanBeSwitchedOffAndExpireUnanswered() throws Exception {
        click(room, FootBarAnchorFragment.class, R.id.btn_foot_pk);
        click(room, LivePkTypeChoiceFragment.class, R.id.btn_pk_invitation);
        click(room, LivePkInvitaDialog.class, R.id.switch_no_invita);
        // The switch reaches the backend asynchronously, so the test polls until pkyqgb reads 1
        // before B invites.
        waitFor(() -> a.info.pkyqgb == 1);
        assertRefused(() -> PkApi.invite(b, a.info.uid), 32);
        click(room, LivePkInvitaDialog.class, R.id.switch_no_invita);
        waitFor(() -> a.info.pkyqgb == 0);

        // Lowered from the 30 set by PkKit.settings before the invitation below is sent; the test
        // then waits for the no-response toast.
        PkApi.settings.ddsc = 2;
        waitFor(() -> row(room, LivePkInvitaDialog.class, "主播乙") != null);
        row(room, LivePkInvitaDialog.class, "主播乙").findViewById(R.id.btn_invita).performClick();
        waitFor(() -> "对方未响应PK邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(model().isPkNone());
        waitFor(() -> PkApi.matchResult(a).status == 2);
        // Once A's status reads 2, B answering the stale invitation is refused with code 33.
        assertRefused(() -> PkApi.answer(b, a.info.uid, 1), 33);
    }

    @Test
    public void aCancelledMatchIsNotPairedAndGivingUpLosesThePk() throws Exception {
        click(room, FootBarAnchorFragment.class, R.id.btn_foot_pk);
        click(room, LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        // Confirm on the waiting screen ends A's search; after A's status reads 2, B's own match
        // call must return status 0 instead of pairing with A.
        click(room, LivePkWaitIngFragment.class, R.id.btn_confirm);
        waitFor(() -> PkApi.matchResult(a).status == 2);
        assertEquals(0, PkApi.match(b).status);
        PkApi.cancel(b, 1);

        click(room, LivePkTypeChoiceFragment.class, R.id.btn_pk_random);
        waitFor(() -> PkApi.matchResult(a).status == 0);
        PkApi.match(b);
        waitFor(() -> find(room, LivePkRunFragment.class) != null);
        // Read while the PK runs, so its result can still be looked up after the run screen is
        // gone.
        long pkid = model().getPkInfo().pkid;
        click(room, FootBarAnchorFragment.class, R.id.btn_foot_pk);
        click(room, LivePkWaitIngFragment.class, R.id.btn_confirm);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && button(ShadowDialog.getLatestDialog(), "结束PK") != null);
        button(ShadowDialog.getLatestDialog(), "结束PK").performClick();
        waitFor(() -> find(room, LivePkRunFragment.class) == null);
        waitFor(() -> PkApi.matchResult(b).status == 2);
        // In the result as seen by A, after A gave up, wf.status must be 3 and df.status 1.
        assertEquals(3, PkApi.result(pkid, a.info.uid).wf.status);
        assertEquals(1, PkApi.result(pkid, a.info.uid).df.status);
    }

    /** The dialog's text view showing exactly that text. */
    private static View button(Dialog dialog, String text) {
        return withText(dialog.getWindow().getDecorView(), text);
    }

    private static View withText(View root, String text) {
        // Button extends TextView, so buttons are found too; the search is depth-first and returns
        // the first exact match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only if the call throws LocalBackend.ApiError with that code; if the call returns,
     * fail's AssertionError is not caught here, and any other exception propagates.
     */
    private static void assertRefused(Call call, int code) throws Exception {
        try {
            call.run();
            fail("the backend accepted it");
        } catch (LocalBackend.ApiError e) {
            assertEquals(code, e.code);
        }
    }
}
