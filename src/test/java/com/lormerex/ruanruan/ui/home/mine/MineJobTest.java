/*
 * Tests the "mine" tab. The test signs a user in and has another account follow them on the
 * backend, then opens the main screen on its fourth tab. It checks the name, the ID line and the
 * fan and follow counts. It then checks that the level and wallet rows start WebViewActivity with
 * page URLs under the local backend. The @After sign-out keeps one test's session out of the next.
 */
package com.lormerex.ruanruan.ui.home.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.user.SignedIn;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.LocalBackend;
import backend.ProfileApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the started intent, so each call sees the start caused by
     * its own click.
     */
    private static Bundle opened(MainActivity main, View row) {
        row.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("bundle");
    }

    @Test
    public void mineTabShowsTheUserWithCountsAndOpensAccountPages() {
        Store.User me = SignedIn.signIn("13800000001");
        // Another account following this user gives one fan and leaves the follow count at 0,
        // which the assertions below expect.
        ProfileApi.follow(SignedIn.other("13800000002", "粉丝"), me, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_tab_mine).performClick();
        SignedIn.idle();
        // Index 3 of MainActivity's fragment list is the mine tab's fragment.
        View mine = main.mFragments.get(3).getView();
        // The counts arrive from a background call, so the test waits for the fan count instead of
        // asserting at once.
        SignedIn.waitFor(() -> "1".equals(text(mine, R.id.tv_mine_fans)));
        assertEquals(me.info.name, text(mine, R.id.tv_user_name));
        assertEquals("ID:" + me.info.liang, text(mine, R.id.tv_user_id));
        assertEquals("0", text(mine, R.id.tv_mine_follow));

        String pages = LocalBackend.start().baseUrl() + "page/";
        assertEquals(pages + "uGrade", opened(main, mine.findViewById(R.id.vg_mine_level)).getString("url"));
        Bundle wallet = opened(main, mine.findViewById(R.id.vg_mine_money));
        assertEquals(pages + "uARecharge", wallet.getString("url"));
        assertEquals(1, wallet.getInt("type"));
    }
}
