package com.lormerex.ruanruan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.head.AdHeadView;
import com.lormerex.ruanruan.ui.home.home.head.RecommendHeadView;
import com.lormerex.ruanruan.ui.home.home.reommend.RecommendFragment;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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

    /** Job 11: the recommended page lists every open room, a page of 200 at a time, with the banner and the recommended heads. */
    @Test
    public void recommendedShowsOpenRoomsAndLoadsTheNextPage() {
        LocalBackend b = HomeStart.backend();
        for (int i = 0; i < 203; i++) {
            HomeStart.openRoom(String.format("137%08d", i), "主播" + i);
        }
        Store.User star = HomeStart.openRoom("13799999999", "今日之星");
        AdInfo banner = new AdInfo();
        banner.adPosition = 2;
        banner.title = "大厅活动";
        banner.imageUrl = b.baseUrl() + "file/banner.png";
        CommonApi.ads.add(banner);
        HomeApi.recommended.add(star.info.uid);
        try {
            HomeStart.signIn("13910000011");
            MainActivity main = HomeStart.main();
            RecommendFragment page = HomeStart.page(main, RecommendFragment.class);
            HomeStart.await(() -> HomeStart.rows(page).size() == 200);
            int open = openRooms(b);
            assertTrue(open > 200);
            RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            LinearLayout heads = adapter.getHeaderLayout();
            assertEquals(3, heads.getChildCount());
            AdHeadView ad = (AdHeadView) heads.getChildAt(0);
            assertEquals(1, ((ViewGroup) ad.findViewById(R.id.banner_indicator_ll)).getChildCount());
            RecommendHeadView recommend = (RecommendHeadView) heads.getChildAt(1);
            assertEquals(View.VISIBLE, recommend.getVisibility());
            assertNotNull(HomeStart.withText(recommend, "今日之星"));
            assertNotNull(HomeStart.withText(heads.getChildAt(2), "官方热门"));

            grid.scrollToPosition(adapter.getItemCount() - 1);
            HomeStart.await(() -> HomeStart.rows(page).size() >= open);
            HomeStart.idle();
            List<Object> rows = HomeStart.rows(page);
            Set<Long> anchors = new HashSet<>();
            for (Object row : rows) {
                anchors.add(((LiveListItemInfo) row).luid);
            }
            assertEquals(open, rows.size());
            assertEquals(open, anchors.size());

            LiveListItemInfo last = (LiveListItemInfo) rows.get(rows.size() - 1);
            grid.scrollToPosition(adapter.getHeaderLayoutCount() + rows.size() - 1);
            HomeStart.idle();
            HomeStart.cell(grid, last.name).performClick();
            Intent room = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(LiveRoomUserViewPagerActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(last.luid, ((LiveListItemInfo) room.getParcelableExtra(LiveListItemInfo.class.getName())).luid);
        } finally {
            CommonApi.ads.remove(banner);
            HomeApi.recommended.remove(star.info.uid);
        }
    }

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
