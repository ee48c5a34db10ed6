package com.lormerex.ruanruan.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.lormerex.ruanruan.AppStart;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdClickType;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import backend.LocalBackend;
import backend.Store;

/** Job 62, ad routing: a tap on an ad opens what its click event names. */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest {

    private static AdInfo ad(AdClickType click, String data) {
        AdInfo ad = new AdInfo();
        ad.title = "活动";
        ad.adPosition = 3;
        ad.clickEvent = click.getIntValue();
        ad.clickEventData = data;
        return ad;
    }

    private static Intent tap(MainActivity main, AdInfo ad) {
        DataManager.getInstance().getAdModel().adClick(main, ad);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachClickEventOpensItsScreen() throws Exception {
        MainActivity main = AppStart.signedIn("13800006202");
        ShadowActivity shadow = Shadows.shadowOf(main);
        LocalBackend b = LocalBackend.get();
        Store.User anchor;
        synchronized (b.store) {
            anchor = b.store.newUser("13800006203");
        }
        String page = b.baseUrl() + "page/lAct";

        Intent web = tap(main, ad(AdClickType.INSIDE, page));
        assertEquals(page, web.getBundleExtra("bundle").getString("url"));
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("活动", ((TextView) shown.findViewById(R.id.btn_back)).getText().toString());

        Intent room = tap(main, ad(AdClickType.IN_LIVE, String.valueOf(anchor.info.uid)));
        assertEquals(LiveRoomUserViewPagerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(anchor.info.uid, ((LiveListItemInfo) room.getParcelableExtra(LiveListItemInfo.class.getName())).luid);

        Intent home = tap(main, ad(AdClickType.IN_ZOME, String.valueOf(anchor.info.uid)));
        assertEquals(UserDetailsActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(anchor.info.uid, home.getLongExtra("tuid", 0));

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        Intent out = tap(main, ad(AdClickType.OUTSIDE, page));
        assertEquals(page, ((Intent) out.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // no screen: a room id that is no number, the empty download branch, an ad with no click event
        assertNull(tap(main, ad(AdClickType.IN_LIVE, "room")));
        assertNull(tap(main, ad(AdClickType.DOWN_APK, page)));
        assertNull(tap(main, ad(AdClickType.NONE, page)));
    }
}
