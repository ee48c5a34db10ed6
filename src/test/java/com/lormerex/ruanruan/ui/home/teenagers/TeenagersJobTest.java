/*
 * Tests teenager mode. member signs a user in, sets a profile name through the API and renews the
 * session so the user is no longer new, after which the main screen shows the teenager hint
 * dialog. One test turns the mode on by entering a four-digit PIN twice; a mismatch is refused and
 * nothing is stored, and the next start then opens the teenager screen. The other test starts with
 * a stored PIN, plays a video and turns the mode off with that PIN. The PIN is kept in shared
 * preferences under "share_teenagers_pwd", and an empty value goes with the mode being off.
 */
package com.lormerex.ruanruan.ui.home.teenagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.live.play.PlayFragmentDialog;
import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.req.UpdateUserReqInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.teenagers.details.TeenagersDetailsActivity;
import com.lormerex.ruanruan.ui.home.teenagers.open.TeenagersActivity;
import com.lormerex.ruanruan.ui.user.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class TeenagersJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    /**
     * A signed-in user who has been through the new-user profile page, and whose session the main
     * screen has renewed since (it does on every start).
     */
    private static Store.User member(String tel) {
        Store.User me = SignedIn.signIn(tel);
        UpdateUserReqInfo profile = new UpdateUserReqInfo();
        profile.name = "小青";
        // Setting a name through the profile request stands for finishing the new-user page;
        // blockingFirst waits for the answer.
        HttpManager.getInstance().updateUser(profile).blockingFirst();
        // The renewed session carries uNew 0, which the wait below checks.
        UserManagerImp.getInstance().autoLogin();
        SignedIn.waitFor(() -> UserManagerImp.getInstance().getUserInfo().uNew == 0);
        return me;
    }

    /**
     * The fragment in R.id.fragment changes after each step, so callers fetch the page view again
     * after idling rather than keeping an old one.
     */
    private static View page(FragmentActivity activity) {
        SignedIn.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
    }

    private static void enterPin(View page, String pin) {
        // One digit goes into each of the four boxes, so pin must be exactly four characters or
        // substring throws.
        int[] ids = {R.id.et_teenagers_pwd_0, R.id.et_teenagers_pwd_1, R.id.et_teenagers_pwd_2, R.id.et_teenagers_pwd_3};
        for (int i = 0; i < 4; i++) {
            ((EditText) page.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
        // The confirm button must already be enabled once all four boxes are filled.
        assertTrue(page.findViewById(R.id.btn_confirm).isEnabled());
        page.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void turningTeenagerModeOnNeedsTheSamePinTwiceAndTheNextStartOpensIt() {
        member("13800000071");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hint dialog is found by its class name as tag; its button starts TeenagersActivity.
        DialogFragment hint = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(TeenagersHintDialog.class.getName());
        hint.getDialog().findViewById(R.id.btn_teenagers).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TeenagersActivity.class.getName(), open.getComponent().getClassName());
        TeenagersActivity teen = Robolectric.buildActivity(TeenagersActivity.class, open).setup().get();

        // A first confirm is tapped before any PIN is entered; only after it does the page hold
        // the PIN fields.
        page(teen).findViewById(R.id.btn_confirm).performClick();
        enterPin(page(teen), "2580");
        // The second entry differs from the first, so it is refused with a toast and nothing is
        // stored.
        enterPin(page(teen), "2581");
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreUtil.getString(teen, "share_teenagers_pwd"));
        // The retry matches the first PIN, 2580, so the mode turns on, the details screen starts
        // and this screen finishes.
        enterPin(page(teen), "2580");
        assertEquals(TeenagersDetailsActivity.class.getName(), Shadows.shadowOf(teen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(teen.isFinishing());

        // With a PIN now stored, a new start goes straight to the teenager details screen.
        assertEquals(TeenagersDetailsActivity.class.getName(), SignedIn.restart().getComponent().getClassName());
    }

    @Test
    public void inTeenagerModeVideosPlayAndTheRightPinTurnsItOff() {
        member("13800000072");
        // A PIN stored by an earlier run.
        SharedPreUtil.put(RuntimeEnvironment.getApplication(), "share_teenagers_pwd", "1379");
        // The PIN written just before makes this start behave as if the mode were already on.
        Intent start = SignedIn.restart();
        assertEquals(TeenagersDetailsActivity.class.getName(), start.getComponent().getClassName());
        TeenagersDetailsActivity teen = Robolectric.buildActivity(TeenagersDetailsActivity.class, start).setup().get();

        RecyclerView videos = page(teen).findViewById(R.id.rv_teenagers);
        // The backend's list gives four videos; tapping the second one, index 1, must play
        // 1002.mp4.
        SignedIn.waitFor(() -> videos.getChildCount() == 4);
        videos.getChildAt(1).performClick();
        SignedIn.idle();
        // The player dialog lives in the page fragment's child fragment manager, not in the
        // activity's.
        DialogFragment player = (DialogFragment) teen.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().findFragmentByTag(PlayFragmentDialog.class.getName());
        assertTrue(player.getDialog().isShowing());
        // The last TXVodPlayer log line records which URL the player was asked to start.
        assertEquals("startPlay http://static.media.example/video/1002.mp4",
                ShadowLog.getLogsForTag("TXVodPlayer").get(ShadowLog.getLogsForTag("TXVodPlayer").size() - 1).msg);
        player.getDialog().findViewById(R.id.close_iv).performClick();

        page(teen).findViewById(R.id.btn_confirm).performClick();
        // "1370" differs from the stored "1379" only in its last digit and is refused.
        enterPin(page(teen), "1370");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        enterPin(page(teen), "1379");
        // The right PIN returns to the main screen and clears the stored value, so the next start
        // opens the main screen too.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(teen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreUtil.getString(teen, "share_teenagers_pwd"));
        assertEquals(MainActivity.class.getName(), SignedIn.restart().getComponent().getClassName());
    }
}
