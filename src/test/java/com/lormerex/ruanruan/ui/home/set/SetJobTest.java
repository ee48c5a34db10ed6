/*
 * Tests the settings screen reached from the mine tab. openSettings builds MainActivity, opens the
 * fourth tab, taps the settings row and builds SetActivity from the intent that tap started. The
 * tests cover logout followed by a restart, and a password change with an SMS code that is then
 * used to sign in. They also retry a resource download after its file appears on the backend, and
 * walk through the join-notice switch, version check, permission list and about page. After each
 * test the session ends and start.Screens.freshProcess runs, so the next test starts as a new
 * process would.
 */
package com.lormerex.ruanruan.ui.home.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.base.download.kernel.DownloadWorkerSupervisor;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.PermissionBean;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.source.SourceJobTest;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.source.SourcePositionType;
import com.lormerex.ruanruan.data.manager.source.SourceType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.user.SignedIn;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;
import com.lormerex.ruanruan.ui.user.login.ModifyPwdActivity;
import com.lormerex.ruanruan.ui.user.widget.LoginPwdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.CommonApi;
import backend.LocalBackend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SetJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
        start.Screens.freshProcess();
    }

    /** Mine tab, settings row: the settings screen. */
    static SetActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_tab_mine).performClick();
        SignedIn.idle();
        // Index 3 is the mine tab's fragment; its settings row starts SetActivity.
        main.mFragments.get(3).getView().findViewById(R.id.vg_mine_set).performClick();
        // Consumes the started intent so later checks of this shadow see only newer starts.
        Intent set = Shadows.shadowOf(main).getNextStartedActivity();
        SetActivity activity = Robolectric.buildActivity(SetActivity.class, set).setup().get();
        SignedIn.idle();
        return activity;
    }

    @Test
    public void logoutReturnsToLoginAndARestartStartsThere() {
        Store.User me = SignedIn.signIn("13800000051");
        SetActivity set = openSettings();
        set.findViewById(R.id.btn_set_login_out).performClick();
        // Logout finishes asynchronously; peek leaves the intent in place for the
        // getNextStartedActivity below.
        SignedIn.waitFor(() -> Shadows.shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // A cleared backend token shows the logout reached the server and not only local state.
        assertNull(me.info.uToken);
        assertEquals(false, UserManagerImp.getInstance().isLogin());

        // restart returns the intent of the first screen a new start opens; with no session it
        // must be login.
        assertEquals(LoginActivity.class.getName(), SignedIn.restart().getComponent().getClassName());
    }

    @Test
    public void aPasswordChangedWithTheRightCodeSignsIn() {
        Store.User me = SignedIn.signIn("13800000052");
        SetActivity set = openSettings();
        View row = set.findViewById(R.id.vg_set_pwd_update);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class,
                Shadows.shadowOf(set).getNextStartedActivity()).setup().get();
        Store store = LocalBackend.start().store;
        modify.findViewById(R.id.btn_login_phone_code_send).performClick();
        // The send request stores the code in the backend's SMS map keyed by phone number, which
        // the test reads back to fill the form.
        SignedIn.waitFor(() -> store.smsCodes.containsKey(me.info.tel));
        ((LoginPwdView) modify.findViewById(R.id.logig_pwd_view)).mEtLoginPhonePwd.setText("secret88");
        ((EditText) modify.findViewById(R.id.et_login_phone_code)).setText(store.smsCodes.get(me.info.tel));
        modify.findViewById(R.id.btn_login_submit).performClick();
        // A successful submit finishes the activity, so finishing marks the end of the request.
        SignedIn.waitFor(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Signing out and logging in with the new password proves the change was stored on the
        // backend; the uid must be the same account's.
        SignedIn.signOut();
        UserManagerImp.getInstance().loginPhonePwd(me.info.tel, "secret88");
        SignedIn.waitFor(() -> UserManagerImp.getInstance().isLogin());
        assertEquals(me.info.uid, UserManagerImp.getInstance().getUid());
    }

    /** 资源下载: a resource whose file was not on the server at start is downloaded by a tap on the row. */
    @Test
    public void aTapOnTheResourceRowDownloadsWhatIsLeft() {
        LocalBackend b = LocalBackend.start();
        ResoureResInfo frame = SourceJobTest.resource(b, SourceType.HEAD_FRAME.getIntValue(), 953, "res/frame953.png");
        SourceJobTest.forget(frame);
        // The shared backend resource list is changed only while holding the store's lock, and is
        // undone in finally so later tests start without this resource.
        synchronized (b.store) {
            CommonApi.resources.add(frame);
        }
        try {
            SignedIn.signIn("13800000054");
            // the start's download of it has failed
            SignedIn.waitFor(() -> SourceManager.getInstance().getPostionDownloads(SourcePositionType.ALL).surplus() < 1
                    && !DownloadWorkerSupervisor.isDownloading("source_" + frame.rType + "_" + frame.rCode));
            SignedIn.idle();
            SetActivity set = openSettings();
            // The row still reports work left, since the failed resource counts as not downloaded.
            assertTrue(SignedIn.text(set, R.id.tv_set_source_downing).startsWith("资源更新中..."));
            synchronized (b.store) {
                // The file now exists on the backend, so the retry started by the row can succeed.
                b.store.files.put("res/frame953.png", "png".getBytes(StandardCharsets.UTF_8));
            }
            set.findViewById(R.id.vg_set_source_down).performClick();
            // The empty label showing means nothing is left to download.
            SignedIn.waitFor(() -> set.findViewById(R.id.tv_set_source_down_empty).getVisibility() == View.VISIBLE);
            assertEquals("资源下载完成", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (b.store) {
                CommonApi.resources.remove(frame);
            }
            SourceJobTest.forget(frame);
        }
    }

    @Test
    public void settingsRowsSwitchCheckAndList() {
        Store.User me = SignedIn.signIn("13800000053");
        SetActivity set = openSettings();
        View joinRow = set.findViewById(R.id.vg_set_join_msg);
        // The level rule: shown from level djpz.jctsgb of the start-up data on.
        assertEquals(View.VISIBLE, joinRow.getVisibility());
        set.findViewById(R.id.sm_set_join_msg).performClick();
        // The switch is checked in three places: the backend user, the app's privilege model, and
        // a fresh rights request to the server.
        SignedIn.waitFor(() -> me.info.jfys == 1);
        SignedIn.waitFor(() -> UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo().jfys.isOn == 1);
        assertEquals(1, HttpManager.getInstance().userRights().blockingFirst().jfys.isOn);

        set.findViewById(R.id.vg_set_updapte_version).performClick();
        SignedIn.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Only the camera permission is granted, so the camera row reads true while the last row
        // is asserted false.
        Shadows.shadowOf(set.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        set.findViewById(R.id.vg_set_permission).performClick();
        SignedIn.idle();
        Fragment page = set.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(page instanceof PermissionAppFragment);
        RecyclerView rows = page.getView().findViewById(R.id.recycler_view);
        SignedIn.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("存储权限", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_app_power_name)).getText().toString());
        // The adapter's data has five entries; index 3 is the camera row.
        List<PermissionBean> listed = ((PremissionSetAdapter) rows.getAdapter()).getData();
        assertEquals(5, listed.size());
        assertEquals("相机权限", listed.get(3).name);
        assertTrue(listed.get(3).hasPermission);
        assertEquals(false, listed.get(4).hasPermission);

        // Pops the permission page so the about page takes its place in the same container.
        set.getSupportFragmentManager().popBackStackImmediate();
        set.findViewById(R.id.vg_set_about).performClick();
        SignedIn.idle();
        View about = set.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        about.findViewById(R.id.vg_community_conventions).performClick();
        Intent convention = Shadows.shadowOf(set).getNextStartedActivity();
        // The community conventions row opens a web page whose URL lies under the backend's page/
        // path.
        assertEquals(LocalBackend.start().baseUrl() + "page/tShqgy", convention.getBundleExtra("bundle").getString("url"));
    }
}
