/*
 * Drives the home tab's pages end to end under Robolectric: each test seeds the backend's store
 * and the static HomeApi or CommonApi tables, signs a user in through HomeStart, starts
 * MainActivity and reads what the pages' grids show. Network answers arrive on background threads
 * and land on the main looper, so every check waits through HomeStart.await rather than reading at
 * once. The static tables outlive a test, so each entry a test adds is removed in its finally
 * block, and tearDown ends every activity the test started.
 */
package com.lormerex.ruanruan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.permission.PermissionDialog;
import com.base.permission.PermissionsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.ui.home.home.follow.FollowAllActivity;
import com.lormerex.ruanruan.ui.home.home.follow.FollowFragment;
import com.lormerex.ruanruan.ui.home.home.head.AdHeadView;
import com.lormerex.ruanruan.ui.home.home.item.ItemFragment;
import com.lormerex.ruanruan.ui.home.home.nearby.NearbyFragment;
import com.lormerex.ruanruan.ui.home.home.head.RecommendHeadView;
import com.lormerex.ruanruan.ui.home.home.reommend.RecommendFragment;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.CommonApi;
import backend.HomeApi;
import backend.LocalBackend;
import backend.Store;

/** Jobs 11-14: the home tab's recommended, nearby, followed and category pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobTest {

    /**
     * Runs after every test, failed ones too, so the presenters of this test's activities stop
     * listening before the next test's activities start.
     */
    @After
    public void tearDown() {
        HomeStart.close();
    }

    /** Job 11: the recommended page lists every open room, a page of 200 at a time, with the banner and the recommended heads. */
    @Test
    public void recommendedShowsOpenRoomsAndLoadsTheNextPage() {
        // Rooms are seeded before sign-in, so the recommended page's first load already sees all
        // of them.
        LocalBackend b = HomeStart.backend();
        // 203 rooms plus the star's make at least 204 open rooms, more than one page of 200, so
        // the page must load a second page. String.format("137%08d", i) gives a distinct
        // eleven-digit number per i, for example 13700000007 for i = 7.
        for (int i = 0; i < 203; i++) {
            HomeStart.openRoom(String.format("137%08d", i), "主播" + i);
        }
        Store.User star = HomeStart.openRoom("13799999999", "今日之星");
        // The ad the banner head is expected to show; the assertion on banner_indicator_ll below
        // looks for exactly one indicator for it.
        AdInfo banner = new AdInfo();
        banner.adPosition = 2;
        banner.title = "大厅活动";
        banner.imageUrl = b.baseUrl() + "file/banner.png";
        CommonApi.ads.add(banner);
        // Putting the star's uid in the recommended set is what makes the recommended head show
        // "今日之星".
        HomeApi.recommended.add(star.info.uid);
        try {
            HomeStart.signIn("13910000011");
            MainActivity main = HomeStart.main();
            RecommendFragment page = HomeStart.page(main, RecommendFragment.class);
            // Exactly 200 rows means only the first page is in, before any scrolling asks for
            // more.
            HomeStart.await(() -> HomeStart.rows(page).size() == 200);
            // The count is read from the store, not assumed to be 204, so the test holds whatever
            // other open rooms the store has.
            int open = openRooms(b);
            assertTrue(open > 200);
            RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            LinearLayout heads = adapter.getHeaderLayout();
            // Three heads in order: the ad banner, the recommended anchors, then the "官方热门" title.
            assertEquals(3, heads.getChildCount());
            AdHeadView ad = (AdHeadView) heads.getChildAt(0);
            assertEquals(1, ((ViewGroup) ad.findViewById(R.id.banner_indicator_ll)).getChildCount());
            RecommendHeadView recommend = (RecommendHeadView) heads.getChildAt(1);
            assertEquals(View.VISIBLE, recommend.getVisibility());
            assertNotNull(HomeStart.withText(recommend, "今日之星"));
            assertNotNull(HomeStart.withText(heads.getChildAt(2), "官方热门"));

            // Scrolling to the last item is what makes the adapter ask for the next page.
            grid.scrollToPosition(adapter.getItemCount() - 1);
            HomeStart.await(() -> HomeStart.rows(page).size() >= open);
            HomeStart.idle();
            List<Object> rows = HomeStart.rows(page);
            Set<Long> anchors = new HashSet<>();
            for (Object row : rows) {
                anchors.add(((LiveListItemInfo) row).luid);
            }
            // The row count and the set of distinct anchor uids must both equal the open-room
            // count: every open room is listed, and no anchor shows up twice across the two pages.
            assertEquals(open, rows.size());
            assertEquals(open, anchors.size());

            LiveListItemInfo last = (LiveListItemInfo) rows.get(rows.size() - 1);
            // Header items take the adapter positions before the data, so the last row sits at the
            // header count plus the row count minus one. It is scrolled into view because cell
            // searches only visible views.
            grid.scrollToPosition(adapter.getHeaderLayoutCount() + rows.size() - 1);
            HomeStart.idle();
            HomeStart.cell(grid, last.name).performClick();
            // Robolectric records the started intent instead of launching the activity, so the
            // test reads it from the shadow.
            Intent room = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(LiveRoomUserViewPagerActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(last.luid, ((LiveListItemInfo) room.getParcelableExtra(LiveListItemInfo.class.getName())).luid);

            // The top bar's VIP button opens the served VIP page.
            main.findViewById(R.id.btn_home_vip).performClick();
            Intent vip = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), vip.getComponent().getClassName());
            // The VIP page's URL travels inside a bundle extra named "bundle", not as a top-level
            // extra.
            assertEquals(b.baseUrl() + "page/rIndex", vip.getBundleExtra("bundle").getString("url"));
        } finally {
            CommonApi.ads.remove(banner);
            HomeApi.recommended.remove(star.info.uid);
        }
    }

    /** Job 12: the nearby page lists open rooms by distance from where the device is. */
    @Test
    @Config(shadows = HomeStart.PlaceGeocoder.class)
    public void nearbyListsRoomsByDistanceFromTheDevice() {
        LocalBackend b = HomeStart.backend();
        Store.User far = HomeStart.openRoom("13720000001", "远方主播");
        Store.User near = HomeStart.openRoom("13720000002", "隔壁主播");
        HomeStart.openRoom("13720000003", "无定位主播");
        synchronized (b.store) {
            // Where the anchors' apps last reported themselves (every call carries lat/lng/c).
            HomeApi.located(far.info.uid, 31.5004, 121.4737, "上海");
            // 31.2349 − 31.2304 = 0.0045 degrees of latitude, about 500 m, so this anchor must
            // come first.
            HomeApi.located(near.info.uid, 31.2349, 121.4737, "上海");
        }
        // The third anchor reported no place, so only two rows are awaited and checked.
        HomeStart.placeDevice(31.2304, 121.4737, "上海市");
        HomeStart.signIn("13910000012");
        MainActivity main = HomeStart.main();
        HomeStart.tap(main.getWindow().getDecorView(), "附近");
        NearbyFragment page = HomeStart.page(main, NearbyFragment.class);
        HomeStart.await(() -> HomeStart.rows(page).size() >= 2);
        List<Object> rows = HomeStart.rows(page);
        assertEquals(near.info.uid, ((LiveListItemInfo) rows.get(0)).luid);
        assertEquals(far.info.uid, ((LiveListItemInfo) rows.get(1)).luid);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // The two distance texts match the worked distances of the near and far anchors.
        assertNotNull(HomeStart.withText(grid, "500m"));
        assertNotNull(HomeStart.withText(grid, "30.0km"));
    }

    /** Job 12 after "denied for ever": location allowed in the system settings fills the nearby page. */
    @Test
    @Config(shadows = HomeStart.PlaceGeocoder.class)
    public void locationAllowedInSettingsFillsTheNearbyPage() {
        // placeDevice is not called yet, so location is not granted and tapping "附近" brings up the
        // app's permission dialog.
        LocalBackend b = HomeStart.backend();
        Store.User anchor = HomeStart.openRoom("13720000005", "设置后主播");
        synchronized (b.store) {
            HomeApi.located(anchor.info.uid, 23.1291, 113.2644, "广州");
        }
        HomeStart.signIn("13910000031");
        MainActivity main = HomeStart.main();
        HomeStart.tap(main.getWindow().getDecorView(), "附近");
        // The permission dialog is found by the tag it is shown under, its class name.
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PermissionDialog.class.getName());
        ask.getDialog().findViewById(R.id.btn_confirm).performClick();
        // The intent that main recorded is started by hand, because Robolectric does not launch
        // it.
        PermissionsActivity request = HomeStart.start(PermissionsActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        // a garbage collection while the system asks loses no answer
        System.gc();
        // A denial of fine location leads to the dialog whose "确认" button sends the user to this
        // app's details page in the system settings.
        request.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        HomeStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        // there the user allows location, and comes back
        HomeStart.placeDevice(23.1291, 113.2644, "广州市");
        // The return from settings comes back as RESULT_CANCELED, so the nearby page has to
        // re-check the permission itself; it fills only because placeDevice has granted it by
        // then.
        Shadows.shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        NearbyFragment page = HomeStart.page(main, NearbyFragment.class);
        HomeStart.await(() -> HomeStart.rows(page).size() >= 1);
        assertEquals(anchor.info.uid, ((LiveListItemInfo) HomeStart.rows(page).get(0)).luid);
    }

    /** Job 13: following an anchor puts their open room into the follow tab and the follow tip. */
    @Test
    public void followingAnchorPutsTheirRoomInTheFollowTab() {
        Store.User anchor = HomeStart.openRoom("13730000001", "关注的主播");
        HomeStart.signIn("13910000013");
        // blockingFirst waits for the follow to reach the backend before MainActivity starts, so
        // the follow tip's first load already counts it.
        HttpManager.getInstance().relationUpdate(1, anchor.info.uid, 0, 0).blockingFirst();
        MainActivity main = HomeStart.main();
        View tip = main.findViewById(R.id.main_focus_view);
        // The tip's text counts the followed anchors; one follow gives "已关注的1人".
        HomeStart.await(() -> HomeStart.withText(tip, "已关注的1人") != null);
        tip.findViewById(R.id.main_focus_root).performClick();
        FollowFragment page = HomeStart.page(main, FollowFragment.class);
        HomeStart.await(() -> page.getView() != null && HomeStart.withText(page.getView(), "关注的主播") != null);

        HomeStart.tap(page.getView(), "全部");
        Intent all = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FollowAllActivity.class.getName(), all.getComponent().getClassName());
        FollowAllActivity list = HomeStart.start(FollowAllActivity.class, all);
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        HomeStart.await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1);
        HomeStart.cell(grid, "关注的主播").performClick();
        Intent room = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(anchor.info.uid, ((LiveListItemInfo) room.getParcelableExtra(LiveListItemInfo.class.getName())).luid);
    }

    /** Job 13 with more than a page of followed rooms: the "all" list's refresh header stops once the first page is in. */
    @Test
    public void followAllWithMoreThanAPageStopsRefreshing() {
        HomeStart.signIn("13910000021");
        // Eleven followed open rooms: one more than the ten that the first page of the "all" list
        // holds, per the await below.
        for (int i = 0; i < 11; i++) {
            Store.User anchor = HomeStart.openRoom(String.format("137300011%02d", i), "关注的主播" + i);
            HttpManager.getInstance().relationUpdate(1, anchor.info.uid, 0, 0).blockingFirst();
        }
        FollowAllActivity list = HomeStart.start(FollowAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), FollowAllActivity.class));
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        HomeStart.await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        // The refresh header must go back to None even though a further page exists.
        HomeStart.await(() -> refresh.getState() == RefreshState.None);
    }

    /** Job 14: a tab of a server menu lists the open rooms the operator put under that menu. */
    @Test
    public void menuTabListsItsRooms() {
        Store.User anchor = HomeStart.openRoom("13740000001", "新人主播");
        // Menu 2 is assumed to be the menu behind the "新人" tab; the entry is removed in finally
        // because the table is static.
        HomeApi.menuAnchors.put(2L, Collections.singleton(anchor.info.uid));
        try {
            HomeStart.signIn("13910000014");
            MainActivity main = HomeStart.main();
            HomeStart.tap(main.getWindow().getDecorView(), "新人");
            // Picked by pager tag "f4" rather than by type, since the first ItemFragment found by
            // type need not be the tapped tab.
            ItemFragment page = HomeStart.page(main, ItemFragment.class, 4);
            HomeStart.await(() -> HomeStart.rows(page).size() == 1);
            assertEquals(anchor.info.uid, ((LiveListItemInfo) HomeStart.rows(page).get(0)).luid);
        } finally {
            HomeApi.menuAnchors.remove(2L);
        }
    }

    /** Tapping the home tab again refreshes the follow tab: an unfollowed anchor's room is gone. */
    @Test
    public void unfollowedRoomLeavesTheFollowTabOnRefresh() {
        Store.User anchor = HomeStart.openRoom("13730000002", "取关的主播");
        HomeStart.signIn("13910000016");
        HttpManager.getInstance().relationUpdate(1, anchor.info.uid, 0, 0).blockingFirst();
        MainActivity main = HomeStart.main();
        HomeStart.tap(main.getWindow().getDecorView(), "关注");
        FollowFragment page = HomeStart.page(main, FollowFragment.class);
        HomeStart.await(() -> page.getView() != null && HomeStart.withText(page.getView(), "取关的主播") != null);

        // The same call with 0 as its first argument is what this test uses to drop the follow;
        // the page is not told, so the room stays until a refresh.
        HttpManager.getInstance().relationUpdate(0, anchor.info.uid, 0, 0).blockingFirst();
        // Waiting for the follow page's own refresh to finish means the home-tab tap below starts
        // a new refresh rather than landing inside one.
        HomeStart.await(() -> page.mRefreshLayout.getState() == RefreshState.None);
        main.findViewById(R.id.btn_main_tab_home).performClick();
        // The empty text appears only once the refresh has come back with no followed open rooms.
        HomeStart.await(() -> HomeStart.withText(page.getView(), "关注的主播还没有开播") != null);
        assertNull(HomeStart.withText(page.getView(), "取关的主播"));
    }

    /** A device with no location yet gets no nearby rooms: the page shows its empty view. */
    @Test
    public void nearbyWithoutLocationShowsTheEmptyView() {
        LocalBackend b = HomeStart.backend();
        Store.User anchor = HomeStart.openRoom("13720000004", "附近主播");
        synchronized (b.store) {
            HomeApi.located(anchor.info.uid, 39.9042, 116.4074, "北京");
        }
        // Location is granted, but neither placeDevice nor the geocoder shadow is used, so the
        // device has no last fix and no named place.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeStart.signIn("13910000017");
        MainActivity main = HomeStart.main();
        HomeStart.tap(main.getWindow().getDecorView(), "附近");
        NearbyFragment page = HomeStart.page(main, NearbyFragment.class);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The empty view counts only once it is the app's CommonAdapterEmptyView, not just any
        // empty layout.
        HomeStart.await(() -> adapter.hasEmptyView() && adapter.getEmptyLayout().getChildAt(0) instanceof CommonAdapterEmptyView);
        assertEquals(0, adapter.getData().size());
    }

    /**
     * Counts the rooms whose open flag is set. The lock is the store's own, the one this file's
     * other store access takes, so rooms are not changed mid-count.
     */
    private static int openRooms(LocalBackend b) {
        synchronized (b.store) {
            int n = 0;
            for (Store.Room room : b.store.rooms.values()) {
                n += room.open ? 1 : 0;
            }
            return n;
        }
    }
}
