/*
 * Walks the Mine tab's wallet entry under Robolectric into WebViewActivity and checks that it
 * loads the backend's wallet URL. ShadowWebView runs no script, so the test fires the client's
 * page-finished step itself and replays the page's bridge calls through WebTests. It then checks
 * that the page's title reaches the title bar and that back walks the page history before leaving.
 */
package com.lormerex.ruanruan.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormerex.ruanruan.AppStart;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

    /** Job 55: the Mine tab's wallet page comes from the backend, and its script puts its title in the title bar. */
    @Test
    public void walletPageLoadsAndShowsItsTitle() throws Exception {
        MainActivity main = AppStart.signedIn("13800005501");
        main.findViewById(R.id.btn_main_tab_mine).performClick();
        AppStart.idle();
        main.findViewById(R.id.vg_mine_money).performClick();
        // The shadow only records the intent the wallet click started, so the test builds
        // WebViewActivity from it itself.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView web = WebTests.webView(page);
        ShadowWebView shadow = Shadows.shadowOf(web);
        // The expected address is the wallet page URL from the init data the app loaded at
        // start-up.
        String url = DataManager.getInstance().getInitDataModel().getMineMoneyUrl();
        assertEquals(url, shadow.getLastLoadedUrl());
        assertSame(web.getParent(), page.findViewById(R.id.web_parent_layout_id));

        // No page loads here, so the test calls the WebViewClient's page-finished hook itself; the
        // app answers by evaluating script that announces WebViewJavascriptBridgeReady, checked
        // next.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("WebViewJavascriptBridgeReady"));
        // Each JSON argument the page's source passes to callHandler('JSInvoker', …) is sent
        // through the bridge's JavascriptInterface with an empty callback id, and the looper is
        // idled after each call.
        for (String call : WebTests.pageCalls(url)) {
            WebTests.call(web, call, "");
        }
        assertEquals("uARecharge", ((TextView) page.findViewById(R.id.btn_back)).getText().toString());

        // Back goes back in the page's history first, and leaves the page when there is none.
        shadow.setCanGoBack(true);
        // While the shadow reports history, the back key should call goBack once and keep the
        // activity open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        // With no history left, the title bar's back button should finish the activity.
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }
}
