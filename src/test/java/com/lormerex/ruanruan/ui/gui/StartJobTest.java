/*
 * Drives GuiActivity through Screens helpers against the local backend. The tests cover the
 * first-run privacy hint, the permission dialog that hands off to PermissionsActivity, the splash
 * ad on a later start, and the links inside the hint text. A later start is a Screens.freshProcess
 * after a first run, with the ad cached in shared preferences under gui_ad. Ads added to
 * CommonApi.ads are removed in finally, and tearDown closes every screen.
 */
package com.lormerex.ruanruan.ui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.base.commcon.permission.PermissionDialog;
import com.base.permission.PermissionsActivity;
import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.ui.user.login.LoginActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.CommonApi;
import backend.LocalBackend;
import start.Screens;

/** Job 1: the splash with the first-run privacy hint, the permission step and the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private LocalBackend backend;
    /**
     * The Robolectric application, used for preferences and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        Screens.freshProcess();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * On a first run, the splash shows the hint dialog under its class name as tag, and its
     * confirm button is clicked here.
     */
    private GuiActivity firstRunAgree() {
        GuiActivity gui = Screens.start(Robolectric.buildActivity(GuiActivity.class));
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        assertNotNull(hint);
        hint.getDialog().findViewById(R.id.btn_confirm).performClick();
        return gui;
    }

    /** The permission dialog's confirm leads to the system request, answered here with the given result. */
    private void answerPermission(GuiActivity gui, int result) {
        // Lets the permission dialog appear before it is looked up.
        Screens.settle();
        DialogFragment dialog = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(PermissionDialog.class.getName());
        assertNotNull("permission dialog", dialog);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming starts PermissionsActivity, which is opened here in place of the system
        // request screen.
        Intent request = Screens.nextStarted();
        assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
        Activity system = Screens.open(request);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The grant is made before the result is delivered, so a permission check at that
            // moment sees it granted.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // Request code 0 for the single permission. A denied result skips the grant above.
        system.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{result});
    }

    @Test
    public void newInstallAgreesGrantsAndReachesLogin() {
        GuiActivity gui = firstRunAgree();
        // Agreeing stores gui_hint as false. The default for this read is true, so a missing key
        // fails the check.
        assertFalse(SharedPreUtil.getBoolean(app, "gui_hint", true));
        answerPermission(gui, PackageManager.PERMISSION_GRANTED);
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the permission step, the splash starts login and finishes itself.
        assertTrue(gui.isFinishing());
    }

    @Test
    public void refusingTheHintClosesAndDenyingThePermissionStillGoesOn() {
        GuiActivity gui = Screens.start(Robolectric.buildActivity(GuiActivity.class));
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        // Refusing closes the splash and leaves gui_hint reading true, so the hint stays
        // unanswered.
        hint.getDialog().findViewById(R.id.btn_refuse).performClick();
        assertTrue(gui.isFinishing());
        assertTrue(SharedPreUtil.getBoolean(app, "gui_hint", true));

        Screens.freshProcess();
        // A denied permission does not block the start, and login still follows.
        answerPermission(firstRunAgree(), PackageManager.PERMISSION_DENIED);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterStartShowsTheSplashAdCountsDownOpensItAndSkips() {
        // A splash ad with a play time of 3 whose tap opens a backend page in the web view.
        AdInfo ad = new AdInfo(backend.baseUrl() + "file/ads/splash.png");
        ad.adPosition = 1;
        ad.playTime = 3;
        ad.clickEvent = 2;
        ad.title = "新人福利";
        // The wait below finds this ad in the cached gui_ad by the word welcome from its click
        // data.
        ad.clickEventData = backend.page("welcome", "<html><body>welcome</body></html>");
        CommonApi.ads.add(ad);
        try {
            // The permission is granted up front, and this test never answers a permission dialog.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            firstRunAgree();
            assertTrue(Screens.waitFor(() -> SharedPreUtil.getString(app, "gui_ad").contains("welcome")));
            // Takes the first run's next screen off the queue, so later checks see only Intents
            // from the second start.
            Screens.nextStarted();

            Screens.freshProcess();
            GuiActivity gui = Screens.start(Robolectric.buildActivity(GuiActivity.class));
            TextView countdown = gui.findViewById(R.id.tv_gui_time_down);
            // The countdown begins at the play time and the wait shows it ticking down to 2.
            assertEquals("3", countdown.getText().toString());
            Screens.waitFor(() -> countdown.getText().toString().equals("2"));
            // A tap on the ad during the countdown opens the web view, and skip then goes straight
            // to login.
            gui.findViewById(R.id.iv_gui_ad).performClick();
            Intent web = Screens.nextStarted();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            gui.findViewById(R.id.btn_gui_skip).performClick();
            assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        } finally {
            CommonApi.ads.remove(ad);
        }
    }

    @Test
    public void laterStartWithASplashAdOfNoPlayTimeStillMovesOnToLogin() {
        AdInfo ad = new AdInfo(backend.baseUrl() + "file/ads/splash.png");
        ad.adPosition = 1;
        // With a play time of 0 there is no countdown to run out, yet the splash must still start
        // login.
        ad.playTime = 0;
        CommonApi.ads.add(ad);
        try {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            firstRunAgree();
            // The cached ad is found by its image URL.
            assertTrue(Screens.waitFor(() -> SharedPreUtil.getString(app, "gui_ad").contains("splash.png")));
            Screens.nextStarted();

            Screens.freshProcess();
            Screens.start(Robolectric.buildActivity(GuiActivity.class));
            Intent next = Screens.nextStarted();
            // A null Intent here means the splash stayed where it was.
            assertNotNull("the splash never moves on", next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            CommonApi.ads.remove(ad);
        }
    }

    @Test
    public void theHintsAgreementLinksOpenTheirOwnPages() throws InterruptedException {
        GuiActivity gui = Screens.start(Robolectric.buildActivity(GuiActivity.class));
        DialogFragment hint = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(GuiHintDialog.class.getName());
        TextView text = hint.getDialog().findViewById(R.id.tv_hint);
        link(text, "《用户注册协议》").onClick(text);
        // Each link puts its own agreement URL into the bundle extra of the web view Intent.
        assertEquals("http://privacy.example/privacyRegisterM.html", Screens.nextStarted().getBundleExtra("bundle").getString("url"));
        Thread.sleep(1100); // the links share a 1 s debounce on the wall clock
        link(text, "《用户隐私协议》").onClick(text);
        assertEquals("http://privacy.example/privacyM.html", Screens.nextStarted().getBundleExtra("bundle").getString("url"));
    }

    private static ClickableSpan link(TextView view, String words) {
        // The cast needs the hint text to be a Spanned, which it is once links are set on it.
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(words);
        ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
        // Exactly one span must lie under the words. The words also serve as the failure message,
        // naming the link that failed.
        assertEquals(words, 1, spans.length);
        return spans[0];
    }
}
