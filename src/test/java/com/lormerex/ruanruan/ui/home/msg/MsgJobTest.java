/*
 * Tests that the messages tab loads the message page. After sign-in it waits for the start-up data
 * to carry the message page address. It then opens the main screen and taps the news tab. It
 * checks that the red dot is hidden and that the WebView inside the shown fragment last loaded the
 * backend's "page/msg" URL. findWeb searches the fragment's view tree for that WebView.
 */
package com.lormerex.ruanruan.ui.home.msg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.user.SignedIn;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class MsgJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    @Test
    public void messagesTabOpensTheMessagesPage() {
        SignedIn.signIn("13800000041");
        // The splash shows at least a second, time for the start-up data with the page addresses.
        SignedIn.waitFor(() -> DataManager.getInstance().getInitDataModel().getMsg() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_tab_news).performClick();
        SignedIn.idle();
        assertEquals(View.GONE, main.findViewById(R.id.v_red_dot).getVisibility());
        // R.id.fragment is the container holding the tab's page; the cast throws if another
        // fragment type is there.
        WebViewFragment page = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        WebView web = findWeb(page.getView());
        assertEquals(LocalBackend.start().baseUrl() + "page/msg", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search that checks the root itself first and returns the first WebView found, or
     * null when the tree has none.
     */
    private static WebView findWeb(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                WebView found = findWeb(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
