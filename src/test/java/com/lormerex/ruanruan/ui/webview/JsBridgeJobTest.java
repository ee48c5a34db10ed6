/*
 * Checks how the page bridge handler answers named calls from a loaded page. Each test signs in
 * its own phone and opens a Mine-tab row in WebViewActivity via open. It then sends JSON calls of
 * the form {name, param} with a callback id through WebTests.call. Outcomes are read from started
 * intents, view state, the clipboard, toasts, the album folder and the last evaluated JavaScript
 * reply. mMain, set by open, lets a test inspect the main screen behind the page. otherUser seeds
 * extra users directly in the backend store.
 */
package com.lormerex.ruanruan.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.lormerex.ruanruan.AppStart;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.set.ManageNobleActivity;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.authentication.AuthMainActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import backend.LocalBackend;
import backend.Store;

/** Job 56: the page's calls of the bridge handler "JSInvoker" in WebViewFragment. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobTest {

    /**
     * Assigned by open; the red-dot test reads a view on it.
     */
    private MainActivity mMain;

    /** A page the Mine tab opens (row id) in WebViewActivity, loaded and with the bridge on it. */
    private WebViewActivity open(String tel, int row) throws Exception {
        mMain = AppStart.signedIn(tel);
        mMain.findViewById(R.id.btn_main_tab_mine).performClick();
        AppStart.idle();
        mMain.findViewById(row).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(mMain).getNextStartedActivity()).setup().get();
        WebView web = WebTests.webView(page);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        return page;
    }

    /**
     * Creates the user under the store's lock; the uid is read from the returned record.
     */
    private static Store.User otherUser(String tel) {
        LocalBackend b = LocalBackend.get();
        synchronized (b.store) {
            return b.store.newUser(tel);
        }
    }

    @Test
    public void fansPageOpensTheHomePageOfTheUserTapped() throws Exception {
        WebViewActivity page = open("13800005601", R.id.vg_mine_fans);
        Store.User fan = otherUser("13800005602");
        WebTests.call(WebTests.webView(page), "{\"name\":\"openUserHome\",\"param\":{\"uid\":" + fan.info.uid + "}}", "");
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped uid travels as the long extra "tuid".
        assertEquals(fan.info.uid, next.getLongExtra("tuid", 0));
    }

    @Test
    public void navigationCallsOpenTheirScreens() throws Exception {
        WebViewActivity page = open("13800005603", R.id.vg_mine_level);
        WebView web = WebTests.webView(page);
        ShadowActivity shadow = Shadows.shadowOf(page);
        Store.User anchor = otherUser("13800005604");

        WebTests.call(web, "{\"name\":\"openLiveRoom\",\"param\":{\"luid\":" + anchor.info.uid + ",\"pullUrl\":\"\"}}", "");
        Intent room = shadow.getNextStartedActivity();
        assertEquals(LiveRoomUserViewPagerActivity.class.getName(), room.getComponent().getClassName());
        // The room intent carries a LiveListItemInfo parcelable keyed by its class name, whose
        // luid is the anchor's uid.
        assertEquals(anchor.info.uid, ((LiveListItemInfo) room.getParcelableExtra(LiveListItemInfo.class.getName())).luid);

        WebTests.call(web, "{\"name\":\"startVerify\",\"param\":{}}", "");
        assertEquals(AuthMainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        WebTests.call(web, "{\"name\":\"openNobleSettings\",\"param\":{}}", "");
        assertEquals(ManageNobleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The rules address is built from the local backend's base URL.
        String rules = LocalBackend.get().baseUrl() + "page/glExplain";
        WebTests.call(web, "{\"name\":\"openURLInApp\",\"param\":{\"url\":\"" + rules + "\",\"title\":\"规则\"}}", "");
        Intent inApp = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("规则", inApp.getStringExtra("title"));
        // The title is a top-level extra, while the url sits inside the nested "bundle" extra.
        assertEquals(rules, inApp.getBundleExtra("bundle").getString("url"));

        WebTests.call(web, "{\"name\":\"shareTo\",\"param\":{\"platform\":1,\"data\":{\"shareUrl\":\"" + rules + "\",\"title\":\"规则\"}}}", "");
        assertNull(shadow.getNextStartedActivity()); // no share channel here: the share stand-in refuses

        // A resolver is registered for ACTION_VIEW on the rules address so some app can handle it.
        // openURLOutApp then starts a chooser wrapping that view intent.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(rules));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        Shadows.shadowOf(page.getPackageManager()).addResolveInfoForIntent(view, browser);
        WebTests.call(web, "{\"name\":\"openURLOutApp\",\"param\":{\"url\":\"" + rules + "\"}}", "");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(rules, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void pageAsksForDataAndDrivesItsHost() throws Exception {
        WebViewActivity page = open("13800005605", R.id.vg_mine_level);
        WebView web = WebTests.webView(page);

        WebTests.call(web, "{\"name\":\"getUserInfo\",\"param\":{}}", "js_1");
        String reply = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        // The reply is a JavaScript call whose payload is a JSON string. Quotes inside it are
        // therefore escaped, which is why the Java literals use \\\".
        assertTrue(reply, reply.startsWith("WebViewJavascriptBridge._reply(\"js_1\","));
        assertTrue(reply, reply.contains("\\\"uid\\\":" + LocalBackend.get().store.byTel("13800005605").info.uid));

        WebTests.call(web, "{\"name\":\"fillBaseParam\",\"param\":{\"page\":\"2\"}}", "js_2");
        reply = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        // The given page is echoed back with utoken and sign fields added.
        assertTrue(reply, reply.contains("\\\"page\\\":\\\"2\\\"") && reply.contains("\\\"utoken\\\"") && reply.contains("\\\"sign\\\""));

        WebTests.call(web, "{\"name\":\"setNavBackgroundColor\",\"param\":{\"r\":255,\"g\":0,\"b\":0,\"a\":0.5}}", "");
        // The alpha 0.5 lands on the title bar view; the colour itself is not checked.
        assertEquals(0.5f, page.findViewById(R.id.vg_title).getAlpha(), 0.001f);

        WebTests.call(web, "{\"name\":\"copyText\",\"param\":{\"text\":\"ID 10086\"}}", "");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ID 10086", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast is read only after idling the main looper.
        AppStart.idle();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        WebTests.call(web, "{\"name\":\"toast\",\"param\":{\"message\":\"已领取\"}}", "");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());

        File album = new File(FileCfg.IMAGE);
        // The count before saving is taken, or 0 if the album folder does not exist yet; the test
        // then waits for exactly one more file.
        int saved = album.exists() ? album.list().length : 0;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line so it can sit inside the JSON string unescaped.
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        WebTests.call(web, "{\"name\":\"saveImageToAlbum\",\"param\":{\"base64\":\"" + image + "\"}}", "");
        AppStart.await(() -> album.exists() && album.list().length == saved + 1);

        WebTests.call(web, "{\"name\":\"popBack\",\"param\":{}}", "");
        // popBack finishes the page activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void newMessageIdSetsTheMessagesTabRedDotOnce() throws Exception {
        WebViewActivity page = open("13800005606", R.id.vg_mine_level);
        WebView web = WebTests.webView(page);
        View dot = mMain.findViewById(R.id.v_red_dot);
        // The first call with lastMsgId 7 shows the dot; a second call with the same id hides it
        // again.
        WebTests.call(web, "{\"name\":\"updateRedDot\",\"param\":{\"lastMsgId\":7}}", "");
        assertEquals(View.VISIBLE, dot.getVisibility());
        WebTests.call(web, "{\"name\":\"updateRedDot\",\"param\":{\"lastMsgId\":7}}", "");
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void walletPaymentAnswersUnpaid() throws Exception {
        WebViewActivity page = open("13800005607", R.id.vg_mine_money);
        WebView web = WebTests.webView(page);
        // payData is itself a JSON string nested in param, hence the double escaping; the expected
        // reply is the string "0".
        String pay = "{\"name\":\"addPayment\",\"param\":{\"doid\":\"1\",\"payType\":1,\"payData\":\"{\\\"prepayid\\\":\\\"wx1\\\"}\"}}";
        WebTests.call(web, pay, "js_9");
        assertEquals("WebViewJavascriptBridge._reply(\"js_9\",\"0\")", Shadows.shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void malformedCallsAreDropped() throws Exception {
        WebViewActivity page = open("13800005608", R.id.vg_mine_money);
        WebView web = WebTests.webView(page);
        // The reply before the bad calls is kept as a baseline. The three calls are not JSON, lack
        // a name, and lack a param; none may change the reply, start an activity or finish the
        // page.
        String before = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        WebTests.call(web, "not json", "js_1");
        WebTests.call(web, "{\"param\":{\"uid\":1}}", "js_2");
        WebTests.call(web, "{\"name\":\"addPayment\"}", "js_3");
        assertEquals(before, Shadows.shadowOf(web).getLastEvaluatedJavascript());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
