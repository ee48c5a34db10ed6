/*
 * Drives the home search screen end to end under Robolectric. Each test seeds users in the
 * LocalBackend store, signs in through HomeStart, types a query, fires the search and waits for
 * the result fragment to show the expected text. The first test follows a result to the user
 * details screen, then checks that the person shows up in the recently viewed head view and that
 * it empties after clearing. The second test checks that a live user's result opens the room with
 * an encoded pull URL, and that an empty query shows the no-results message.
 */
package com.lormerex.ruanruan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.util.DesUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.head.SearchNearbyHeadView;
import com.lormerex.ruanruan.ui.home.home.search.SearchActivity;
import com.lormerex.ruanruan.ui.home.home.search.SearchResultFragment;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.LocalBackend;
import backend.Store;

/** Job 15: searching people from the home tab, and the recently viewed list. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Runs after each test, passed or failed, so the next test starts without this one's HomeStart
     * session.
     */
    @After
    public void tearDown() {
        HomeStart.close();
    }

    @Test
    public void searchFindsUserByNicknameAndKeepsThemInHistory() {
        LocalBackend b = HomeStart.backend();
        Store.User found;
        // The user is created and renamed while holding the store's lock, so the change can't
        // interleave with other code that locks the same store.
        synchronized (b.store) {
            found = b.store.newUser("13750000001");
            found.info.name = "星河漫步";
        }
        HomeStart.signIn("13910000015");
        MainActivity main = HomeStart.main();
        main.findViewById(R.id.btn_home_search).performClick();
        SearchActivity search = HomeStart.start(SearchActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        EditText key = search.findViewById(R.id.et_search_input_key);
        key.setText("星河");
        // Fires the keyboard's search action instead of a button, which is the path a user takes
        // after typing.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.fragment_search);
        // Results arrive later than the click, so this polls until the nickname shows before
        // anything is read from the list.
        HomeStart.await(() -> HomeStart.withText(results, "星河漫步") != null);
        // The same row also shows the user's liang, prefixed with "ID:".
        assertNotNull(HomeStart.withText(results, "ID:" + found.info.liang));

        // Not live: the result opens the user's page.
        SearchResultFragment page = (SearchResultFragment) search.getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Only one user matches the query, so the first laid-out row is that user.
        list.getChildAt(0).performClick();
        Intent details = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra's default is 0, so a missing "tuid" fails the check instead of passing by
        // accident.
        assertEquals(found.info.uid, details.getLongExtra("tuid", 0));

        // The next search screen lists them as recently viewed; clearing empties the list.
        SearchActivity again = HomeStart.start(SearchActivity.class, new Intent(main, SearchActivity.class));
        SearchNearbyHeadView history = again.findViewById(R.id.search_nearby_head_view);
        HomeStart.await(() -> history.getVisibility() == View.VISIBLE && HomeStart.withText(history, "星河漫步") != null);
        HomeStart.tap(history, "清除");
        // Clearing asks for confirmation first, so the latest dialog's "确定" button has to be
        // tapped as well.
        HomeStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The history head view hides itself once it has no entries.
        HomeStart.await(() -> history.getVisibility() == View.GONE);
    }

    /** A live user's result opens their room; an empty query finds nobody and says so. */
    @Test
    public void liveResultOpensTheRoomAndEmptyQueryFindsNobody() {
        // The anchor's room is opened through HomeStart.openRoom, so the search result is a live
        // user.
        Store.User anchor = HomeStart.openRoom("13750000002", "月光主播");
        HomeStart.signIn("13910000018");
        SearchActivity search = HomeStart.start(SearchActivity.class, null);
        EditText key = search.findViewById(R.id.et_search_input_key);
        key.setText("月光");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeStart.await(() -> HomeStart.withText(search.findViewById(R.id.fragment_search), "月光主播") != null);
        SearchResultFragment page = (SearchResultFragment) search.getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        Intent room = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(LiveRoomUserViewPagerActivity.class.getName(), room.getComponent().getClassName());
        LiveListItemInfo info = room.getParcelableExtra(LiveListItemInfo.class.getName());
        assertEquals(anchor.info.uid, info.luid);
        assertEquals("rtmp://127.0.0.1/live/" + anchor.info.uid, decode(info.pullUrl));

        key.setText("");
        // The empty query goes through the on-screen "搜索" button, not the keyboard action.
        HomeStart.tap(search.getWindow().getDecorView(), "搜索");
        HomeStart.await(() -> HomeStart.withText(page.getView(), "暂无搜索结果") != null);
        // The earlier result must be gone from the list, not just pushed down by the empty
        // message.
        assertNull(HomeStart.withText(page.getView(), "月光主播"));
    }

    /**
     * Wraps the checked exception from DesUtil.decode in an IllegalStateException, so the call can
     * sit inside an assertion without a throws clause.
     */
    private static String decode(String url) {
        try {
            return DesUtil.decode(url);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
