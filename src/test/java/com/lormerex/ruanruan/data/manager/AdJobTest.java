/*
 * Drives the ad model against the local backend in two tests. One test signs in, taps ads of each
 * click type from the main screen, and inspects the Intent each tap starts. The other test adds a
 * splash ad and a home pop-up to the backend's ad list and reopens the splash and main screens to
 * see when each one shows. The pop-up's show record sits in shared preferences, and the test ages
 * it by rewriting its time instead of moving a clock. The ads added to the static CommonApi list
 * are removed in finally.
 */
package com.lormerex.ruanruan.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.lormerex.ruanruan.AppStart;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdCfgInfo;
import com.lormerex.ruanruan.data.bean.ad.AdClickType;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.ad.AdShowType;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.gui.GuiActivity;
import com.lormerex.ruanruan.ui.home.home.dialog.AdDialog;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.SharedPreUtil;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import backend.CommonApi;
import backend.LocalBackend;
import backend.Store;

/** Job 62, ads: a tap on an ad opens what its click event names; each position's show rule holds. */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest {

    /**
     * Every ad built here is at position 3, the pop-up position whose record is ad_cfg_3. The
     * splash test moves one ad to position 1.
     */
    private static AdInfo ad(AdClickType click, String data) {
        AdInfo ad = new AdInfo();
        ad.title = "活动";
        ad.adPosition = 3;
        ad.clickEvent = click.getIntValue();
        ad.clickEventData = data;
        return ad;
    }

    /**
     * Reading the next started Intent also takes it off the queue, so each tap sees only its own
     * Intent, or null when nothing was started.
     */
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
        // The backend store is shared with its serving threads, so this test and the others make
        // their changes to it under its lock.
        synchronized (b.store) {
            anchor = b.store.newUser("13800006203");
        }
        // A page served by the local backend, used as the click data for both the in-app web ad
        // and the browser ad.
        String page = b.baseUrl() + "page/lAct";

        Intent web = tap(main, ad(AdClickType.INSIDE, page));
        // The in-app web ad passes the URL inside a Bundle extra named bundle. Opening the web
        // screen with that Intent shows the ad's title on its back button.
        assertEquals(page, web.getBundleExtra("bundle").getString("url"));
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("活动", ((TextView) shown.findViewById(R.id.btn_back)).getText().toString());

        // The room ad's data is the anchor's uid as text, and it arrives as the luid of a
        // LiveListItemInfo extra.
        Intent room = tap(main, ad(AdClickType.IN_LIVE, String.valueOf(anchor.info.uid)));
        assertEquals(LiveRoomUserViewPagerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(anchor.info.uid, ((LiveListItemInfo) room.getParcelableExtra(LiveListItemInfo.class.getName())).luid);

        Intent home = tap(main, ad(AdClickType.IN_ZOME, String.valueOf(anchor.info.uid)));
        assertEquals(UserDetailsActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(anchor.info.uid, home.getLongExtra("tuid", 0));

        // A fake browser is registered as the handler for this exact VIEW Intent. The outside
        // click is then expected to start an Intent that wraps the VIEW Intent under EXTRA_INTENT.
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

    /** The home pop-up shows when a start opens the main screen; false when its rule holds it back. */
    private static boolean popupShown() {
        // Each call opens a new main screen, lets pending work settle, looks for the dialog by its
        // tag, and then destroys the screen, so the checks below can repeat it.
        MainActivity main = LiveKit.open(MainActivity.class, null);
        LiveKit.settle();
        boolean shown = main.getSupportFragmentManager().findFragmentByTag(AdDialog.class.getName()) != null;
        LiveKit.destroy(main);
        return shown;
    }

    /** The splash's countdown as a later start shows it: the ad's play time, or 1 for the plain splash. */
    private static String splashCountdown() {
        GuiActivity gui = LiveKit.open(GuiActivity.class, null);
        String shown = ((TextView) gui.findViewById(R.id.tv_gui_time_down)).getText().toString();
        LiveKit.destroy(gui);
        return shown;
    }

    /** Hours pass for the home pop-up's show record (the app reads the wall clock). */
    private static void age(int hours) {
        // The record is read, its time is moved back, and it is written back as JSON under the
        // same key, so the app sees an older show time when it compares with the wall clock.
        AdCfgInfo record = SharedPreUtil.jsonToClass(RuntimeEnvironment.getApplication(), "ad_cfg_3", AdCfgInfo.class);
        // The product is computed as a long. For example, 23 hours moves the time back by
        // 82,800,000 ms.
        record.time -= hours * 3600_000L;
        SharedPreUtil.put(RuntimeEnvironment.getApplication(), "ad_cfg_3", JsonUtil.objectToString(record));
    }

    @Test
    public void splashAdShowsOncePerDeviceAndHomePopupOnceADay() {
        // Position 1 is the splash. Its play time of 5 is what the first countdown below shows.
        AdInfo splash = ad(AdClickType.NONE, null);
        splash.adPosition = 1;
        splash.playTime = 5;
        // The splash may show once on this device, and the pop-up below may show once a day.
        splash.showType = AdShowType.DEVICE_ONE.getIntValue();
        AdInfo popup = ad(AdClickType.NONE, null);
        popup.title = "每日签到";
        popup.showType = AdShowType.DEVICE_DAY_ONE.getIntValue();
        // The backend reads CommonApi.ads while it serves requests, so the list is changed under
        // the store's lock.
        synchronized (LiveKit.backend().store) {
            CommonApi.ads.add(splash);
            CommonApi.ads.add(popup);
        }
        try {
            LiveKit.signIn();
            // Marking the privacy hint as answered lets later starts skip the first-run dialog.
            SharedPreUtil.put(RuntimeEnvironment.getApplication(), "gui_hint", false);
            // The app caches start-up ads under gui_ad, so no screen is opened until the pop-up's
            // title appears there.
            LiveKit.waitFor(() -> String.valueOf(SharedPreUtil.getString(RuntimeEnvironment.getApplication(), "gui_ad")).contains("每日签到"));

            // The first open shows the pop-up and records it, and a second open on the same day is
            // held back.
            assertTrue(popupShown());
            assertFalse(popupShown());
            // the pop-up's record holds back only its own position
            assertEquals("5", splashCountdown());
            // Only the first later start shows the splash ad. After that, the plain splash counts
            // down from 1.
            assertEquals("1", splashCountdown());

            // 23 hours after the pop-up showed, it is still held back. One more hour makes 24 and
            // it shows again, while the splash ad stays used up for this device.
            age(23);
            assertFalse(popupShown());
            age(1);
            assertTrue(popupShown());
            assertEquals("1", splashCountdown());
        } finally {
            synchronized (LiveKit.backend().store) {
                CommonApi.ads.remove(splash);
                CommonApi.ads.remove(popup);
            }
            // Runs even when an assertion fails, so no screen opened here stays open for other
            // tests.
            LiveKit.closeAll();
        }
    }
}
