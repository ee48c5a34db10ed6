/*
 * Covers the login screen's phone flows and its third-party entry under Robolectric against a
 * local backend. Each test starts the backend and a fresh process, then launches the entry
 * activity, which is cast to LoginActivity. Helpers settle the UI after every click and seed users
 * straight into the backend store under its lock. SMS codes are read from the store instead of a
 * message. Password-screen ids are only reachable after toPasswordScreen. Assertions use stored
 * records, started intents, toasts and field text.
 */
package com.lormerex.ruanruan.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.user.edit.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;
import backend.Store;
import start.Screens;

/** Jobs 2-7: one-key (unavailable here), SMS code, password, register, reset password, third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private LocalBackend backend;
    /**
     * Reassigned when a test restarts the process mid-way.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        Screens.freshProcess();
        login = (LoginActivity) Screens.launch();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Settling after each click lets posted UI work finish before the next field is typed or
     * checked.
     */
    private void click(int id) {
        Screens.find(login, id).performClick();
        Screens.settle();
    }

    /**
     * Creates and sets the password while holding the store's lock, so the user and its password
     * become visible together to other code locking the store.
     */
    private Store.User user(String tel, String pwd) {
        synchronized (backend.store) {
            Store.User user = backend.store.newUser(tel);
            user.pwd = pwd;
            return user;
        }
    }

    /** From the entry screen (one-key sign-in is unavailable, so phone login is the code screen) to the password screen. */
    private void toPasswordScreen() {
        click(R.id.btn_login_pohne);
        click(R.id.btn_login_pohne_pwd);
    }

    /**
     * Waits until the backend has recorded a code for this phone, then types that exact code. The
     * assertion fails if no code arrives within waitFor's limit.
     */
    private void sendCode(String phone) {
        Screens.type(login, R.id.et_login_phone, phone);
        click(R.id.btn_login_phone_code_send);
        assertTrue(Screens.waitFor(() -> backend.store.smsCodes.containsKey(phone)));
        Screens.type(login, R.id.et_login_phone_code, backend.store.smsCodes.get(phone));
    }

    private void typePassword(String pwd) {
        Screens.type(login, R.id.et_login_phone_pwd, pwd);
    }

    @Test
    public void smsCodeSignsInANewPhoneAndOpensTheProfile() {
        Activity next = Screens.signInByCode(login, backend, "13811110001");
        assertTrue(next instanceof UserProfileActivity);
        // A number the backend had not seen is created with uNew 1, which is why the profile
        // screen follows.
        assertEquals(1, backend.store.byTel("13811110001").info.uNew);
    }

    @Test
    public void registerThenPasswordLoginAndRegisteringAgainOffersLogin() {
        toPasswordScreen();
        click(R.id.btn_register_phone_pwd);
        sendCode("13811110002");
        typePassword("secret88");
        click(R.id.btn_login_submit);
        assertEquals(UserProfileActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The test store keeps the password as typed, so it can be compared directly.
        assertEquals("secret88", backend.store.byTel("13811110002").pwd);
        // Logs out and waits for it, then restarts the process so the second registration starts
        // from the entry screen with no session.
        UserManagerImp.getInstance().loginout();
        assertTrue(Screens.waitFor(() -> !UserManagerImp.getInstance().isLogin()));

        Screens.freshProcess();
        login = (LoginActivity) Screens.launch();
        toPasswordScreen();
        click(R.id.btn_register_phone_pwd);
        sendCode("13811110002");
        typePassword("secret88");
        click(R.id.btn_login_submit);
        // Registering a phone that already exists shows this dialog instead of creating a user;
        // its login button moves to login with the phone already filled in.
        assertNotNull(Screens.findText("您已注册过梦直播 请使用该手机号直接登录吧"));
        Screens.findText("立即登录").performClick();
        Screens.settle();
        assertEquals("13811110002", ((EditText) Screens.find(login, R.id.et_login_phone)).getText().toString());
        typePassword("secret88");
        click(R.id.btn_login_submit);
        assertEquals(UserProfileActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyPhoneShortPasswordAndWrongPasswordShowTheCodesMessagesThenCodeLoginKeepsThePhone() {
        user("13811110003", "right-pwd");
        toPasswordScreen();
        typePassword("right-pwd");
        click(R.id.btn_login_submit);
        // With the phone field empty, the phone check fires first, even though the password is
        // valid.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        Screens.type(login, R.id.et_login_phone, "13811110003");
        typePassword("123");
        // A three-character password fails the local length check before any request is made.
        click(R.id.btn_login_submit);
        assertEquals("请正确的密码", ShadowToast.getTextOfLatestToast());

        typePassword("wrong-pwd");
        click(R.id.btn_login_submit);
        // Unlike the two local checks above, this message is read through Screens.lastToast.
        assertEquals("手机号或密码错误", Screens.lastToast());
        // A failed login starts nothing and leaves the login screen open.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());

        click(R.id.btn_login_pohne_code);
        assertNotNull(Screens.find(login, R.id.btn_login_phone_code_send));
        // Switching to code login keeps the phone typed on the password screen.
        assertEquals("13811110003", ((EditText) Screens.find(login, R.id.et_login_phone)).getText().toString());
    }

    @Test
    public void resetPasswordWithACodeThenLogInWithTheNewOne() {
        user("13811110004", "old-pwd-1");
        toPasswordScreen();
        click(R.id.btn_retrieve_phone_pwd);
        sendCode("13811110004");
        typePassword("new-pwd-22");
        click(R.id.btn_login_submit);
        // The success toast arrives only after the backend has changed the password, hence the
        // wait.
        assertTrue(Screens.waitFor(() -> ShadowToast.showedToast("修改密码成功,请尽快登录")));
        assertEquals("new-pwd-22", backend.store.byTel("13811110004").pwd);

        // The phone is typed again before logging in with the new password.
        Screens.type(login, R.id.et_login_phone, "13811110004");
        typePassword("new-pwd-22");
        click(R.id.btn_login_submit);
        assertEquals(UserProfileActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginNeedsTheAppAndItsSignInIsRefusedHere() {
        click(R.id.btn_login_wx);
        // With no package of that name installed, the tap only shows an install prompt.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // A bare PackageInfo with that package name makes the install check pass. The sign-in then
        // starts nothing, and the screen stays open.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        click(R.id.btn_login_wx);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
