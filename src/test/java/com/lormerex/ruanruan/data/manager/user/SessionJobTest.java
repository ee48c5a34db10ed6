/*
 * Each test starts the local backend and a fresh process, then signs an account in through the
 * login screen. One test restarts with the session still held and switches tabs. The other tests
 * end the session in one of three ways: a kick from the local NIM server, a ban from the backend,
 * or a new server-side sign-in of the same account. assertBackAtLogin checks what those endings
 * have in common, and tearDown closes every screen.
 */
package com.lormerex.ruanruan.data.manager.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;
import com.netease.nimlib.sdk.NimLocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;
import backend.Store;
import backend.UserApi;
import start.Screens;

/** Job 9 (session upkeep: auto-login, kick-out, ban, re-login) and the main shell of job 10. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {

    /**
     * Set anew in setUp before each test.
     */
    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        Screens.freshProcess();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** An account whose profile is complete, signed in through the login screen: the main screen opens. */
    private MainActivity signIn(Store.User user) {
        // Launches the app, signs in with an SMS code for the user's phone, and returns the screen
        // that opens next.
        Activity next = Screens.signInByCode(Screens.launch(), backend, user.info.tel);
        assertTrue(next instanceof MainActivity);
        // Sign-in also logs into the NIM account. The wait lasts until the local server reports
        // the user's yxUid as logged in.
        assertTrue(Screens.waitFor(() -> user.info.yxUid.equals(NimLocalServer.getLoggedInAccount())));
        return (MainActivity) next;
    }

    private Store.User account(String tel) {
        synchronized (backend.store) {
            Store.User user = backend.store.newUser(tel);
            // uNew 0 marks the profile as complete, which lets sign-in end at the main screen, as
            // signIn asserts.
            user.info.uNew = 0;
            return user;
        }
    }

    private void assertBackAtLogin(String toast) {
        Intent login = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flag is tested with a bit mask because other flags may be set on the Intent too.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowToast.showedToast(toast));
        // The saved user info is gone from preferences.
        assertNull(SharedPreUtil.jsonToClass(RuntimeEnvironment.getApplication(), "user_info", com.lormerex.ruanruan.data.bean.user.UserInfo.class));
    }

    @Test
    public void signedInUserStartsStraightIntoMainRenewsTheSessionAndSwitchesTabs() {
        Store.User user = account("13833330001");
        signIn(user);
        assertTrue(NimLocalServer.getRoomMembers("global").contains(user.info.yxUid));
        synchronized (backend.store) {
            // The name changes only on the server, so the cached user shows it only after the
            // restart below renews the session.
            user.info.name = "改了名";
        }

        // A start with a stored session goes straight to the main screen.
        Screens.freshProcess();
        Activity next = Screens.launch();
        assertTrue(next instanceof MainActivity);
        assertTrue(Screens.waitFor(() -> "改了名".equals(UserManagerImp.getInstance().getUserInfo().name)));
        MainActivity main = (MainActivity) next;
        // The tab buttons are in the same order as main.mFragments, so tab i must show fragment i.
        int[] tabs = {R.id.btn_main_tab_home, R.id.btn_main_tab_dynamic, R.id.btn_main_tab_news, R.id.btn_main_tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Screens.settle();
            // A click selects its tab and makes the matching fragment visible.
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertTrue(main.mFragments.get(i).isVisible());
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void kickedOutThenBannedAccountReturnsToLogin() {
        Store.User user = account("13833330002");
        signIn(user);
        // A kick from the NIM server ends the app session: the login screen opens, the toast
        // shows, and the token is emptied.
        NimLocalServer.kick(user.info.yxUid);
        assertBackAtLogin("您的账号在其他设备登录");
        assertFalse(UserManagerImp.getInstance().isLogin());
        assertEquals("", UserManagerImp.getInstance().getToken());

        Screens.freshProcess();
        signIn(user);
        // A ban from the backend while signed in has the same effect, with its own toast.
        UserApi.ban(backend, user);
        assertBackAtLogin("您的账号被封禁了");

        Screens.freshProcess();
        // Signing in again while banned stays in the login flow and shows the server's ban
        // message.
        Screens.signInByCode(Screens.launch(), backend, user.info.tel);
        assertEquals("账号被封禁", Screens.lastToast());
    }

    @Test
    public void sessionEndedElsewhereFailsAutoLoginAndReturnsToLogin() {
        Store.User user = account("13833330003");
        signIn(user);
        synchronized (backend.store) {
            // A new server-side sign-in of the same account ends the session the app holds.
            backend.store.signIn(user);
        }

        Screens.freshProcess();
        // The start still opens the main screen first. Only the renewal of the session fails, and
        // that failure leads back to login.
        assertTrue(Screens.launch() instanceof MainActivity);
        assertBackAtLogin("授权错误");
    }
}
