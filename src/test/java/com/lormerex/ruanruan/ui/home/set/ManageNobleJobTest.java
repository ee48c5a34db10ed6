/*
 * Tests the noble settings screen. Each test creates or signs in an account on the local backend
 * and may grant it nobility level 3. It opens ManageNobleActivity only after the app's privilege
 * model has loaded, then taps a switch. It then checks that three places agree: the backend user's
 * field, the rights reloaded through PrivilegeModel.load, and the switch state when the screen
 * opens again. Without nobility the tap must be refused with a toast and the switch left off.
 */
package com.lormerex.ruanruan.ui.home.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lib.base.widget.SwitchButton;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserRightsInfo;
import com.lormerex.ruanruan.data.manager.user.PrivilegeModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.user.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ProfileApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManageNobleJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    /** As the noble centre page opens it through the JS bridge (openNobleSettings). */
    private static ManageNobleActivity open() {
        // The screen reads its switch states from this model, so the test waits until the rights
        // are loaded before building the screen.
        PrivilegeModel rights = UserManagerImp.getInstance().getPrivilegeModel();
        SignedIn.waitFor(() -> rights.getUserRightsInfo() != null);
        // A bare intent with no extras, as the noble centre page's bridge call would start it.
        ManageNobleActivity page = Robolectric.buildActivity(ManageNobleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageNobleActivity.class)).setup().get();
        SignedIn.idle();
        return page;
    }

    /** The rights as the app loads them again (as on the next sign-in). */
    private static UserRightsInfo reloaded() {
        PrivilegeModel rights = UserManagerImp.getInstance().getPrivilegeModel();
        UserRightsInfo before = rights.getUserRightsInfo();
        // The wait compares references, so it ends only once load has stored a new UserRightsInfo
        // object; an update made in place would time out.
        rights.load();
        SignedIn.waitFor(() -> rights.getUserRightsInfo() != before);
        return rights.getUserRightsInfo();
    }

    @Test
    public void aNobleSwitchChangesTheRights() {
        // The account exists on the backend before sign-in, so the nobility is granted before the
        // app first loads its rights.
        Store.User me = SignedIn.other("13800000061", "贵族");
        ProfileApi.grantNobility(me, 3, "伯爵");
        SignedIn.signIn("13800000061");
        ManageNobleActivity page = open();
        SwitchButton rankStealth = page.findViewById(R.id.sb_rank_list_stealth);
        assertFalse(rankStealth.isChecked());
        rankStealth.performClick();
        // Tapping rank-list stealth must set bdys to 1 on the backend user.
        SignedIn.waitFor(() -> me.info.bdys == 1);

        UserRightsInfo rights = reloaded();
        assertEquals(1, rights.bdys.isOwn);
        assertEquals(1, rights.bdys.isOn);
        // jfys staying off shows that the switch changed only its own right.
        assertEquals(0, rights.jfys.isOn);
        ManageNobleActivity again = open();
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_rank_list_stealth)).isChecked());
    }

    @Test
    public void turningTheMysteryManSwitchOnStoresItOn() {
        Store.User me = SignedIn.other("13800000063", "神秘贵族");
        ProfileApi.grantNobility(me, 3, "伯爵");
        SignedIn.signIn("13800000063");
        ManageNobleActivity page = open();
        SwitchButton mystery = page.findViewById(R.id.sb_mystery_man);
        assertFalse(mystery.isChecked());
        mystery.performClick();
        SignedIn.waitFor(() -> me.info.smr == 1);
        assertEquals(1, reloaded().smr.isOn);
        assertTrue(((SwitchButton) open().findViewById(R.id.sb_mystery_man)).isChecked());
    }

    @Test
    public void withoutNobilityTheSwitchIsRefusedAndSnapsBack() {
        Store.User me = SignedIn.signIn("13800000062");
        ManageNobleActivity page = open();
        SwitchButton roomStealth = page.findViewById(R.id.sb_go_room_stealth);
        roomStealth.performClick();
        // The refusal comes back asynchronously, so the test waits for its toast text.
        SignedIn.waitFor(() -> "暂无该特权".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(roomStealth.isChecked());
        // The backend record is unchanged, and the reload below confirms the app's model is
        // unchanged too.
        assertEquals(0, me.info.jfys);
        assertEquals(0, reloaded().jfys.isOn);
    }
}
