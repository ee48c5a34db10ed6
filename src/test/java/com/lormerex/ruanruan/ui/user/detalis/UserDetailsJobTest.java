/*
 * Tests another user's home page and its report button. The first test makes a second account in
 * the backend, gives it two posts and a level, opens the details page by uid and checks the name,
 * the post order, how the level badge is drawn, the header expanded and collapsed, following and
 * reporting. The second opens the page for a uid the store has no user for and checks that the
 * report button then opens nothing. collapse is shared with the edit tests, which check one's own
 * page the same way.
 */
package com.lormerex.ruanruan.ui.user.detalis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicItemAdapter;
import com.lormerex.ruanruan.ui.user.SignedIn;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.user.widget.ReportDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ProfileApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsJobTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    @Test
    public void anotherUsersPageShowsPostsFollowsAndReports() {
        Store.User me = SignedIn.signIn("13800000011");
        Store.User anchor = SignedIn.other("13800000012", "主播小红");
        // Set on the store's user after it was made, so the page loads level 35 from the backend.
        anchor.info.lv = 35;
        ProfileApi.post(anchor, "第一条动态");
        ProfileApi.post(anchor, "第二条动态");

        // As UserDetailsActivity.getInstance starts it from an avatar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("tuid", anchor.info.uid);
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        View bar = page.findViewById(R.id.vg_tool_bar);
        TextView follow = bar.findViewById(R.id.btn_follow);
        // The follow label in its not-followed state marks the user as loaded; the name is checked
        // only after it.
        SignedIn.waitFor(() -> "关注Ta".equals(follow.getText().toString()));
        assertEquals("主播小红", SignedIn.text(page, R.id.tv_user_name));
        RecyclerView posts = page.findViewById(R.id.recycler_view);
        // The adapter holds the newest post first: index 1 is the first post, and the first child
        // shown is the second post.
        SignedIn.waitFor(() -> ((DynamicItemAdapter) posts.getAdapter()).getData().size() == 2);
        assertEquals("第一条动态", ((DynamicItemAdapter) posts.getAdapter()).getData().get(1).cont);
        SignedIn.waitFor(() -> posts.getChildCount() > 0);
        assertEquals("第二条动态", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_dynamic_content)).getText().toString());

        // The level badge holds both digits in white, inset as the view draws them, on its image.
        ViewGroup badge = page.findViewById(R.id.user_attribute).findViewById(R.id.view_user_level);
        TextView level = (TextView) badge.getChildAt(1);
        assertEquals("35", level.getText().toString());
        Drawable image = ((ImageView) badge.getChildAt(0)).getDrawable();
        // The image must be at least as wide as the text's measured width plus the dp12 and dp2
        // insets added here.
        float insets = page.getResources().getDimension(R.dimen.dp12) + page.getResources().getDimension(R.dimen.dp2);
        assertTrue(image.getIntrinsicWidth() >= level.getPaint().measureText("35") + insets);
        Bitmap art = ((BitmapDrawable) image).getBitmap();
        // White on the image's centre pixel must reach a contrast ratio of at least 4.5, the WCAG
        // level for normal text.
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, art.getPixel(art.getWidth() / 2, art.getHeight() / 2)) >= 4.5);

        // Expanded, the HD photo spans the top. Scrolled up, the header collapses and lifts; the tool
        // bar, opaque by then, stays above it, drawn and touched first.
        AppBarLayout header = page.findViewById(R.id.app_bar_layout);
        assertEquals(header.getWidth(), page.findViewById(R.id.iv_user_avater_hd).getWidth());
        collapse(page);
        // The tool bar's parent must sit above the header on the z axis, so it is drawn over it
        // and gets touches first.
        assertTrue(((View) bar.getParent()).getZ() > header.getZ());

        follow.performClick();
        SignedIn.waitFor(() -> "已关注".equals(follow.getText().toString()));
        // Following goes through the backend: the anchor's fan count in the store goes from 0 to
        // 1.
        assertEquals(1, anchor.info.fans);

        bar.findViewById(R.id.btn_report_edit).performClick();
        SignedIn.idle();
        // The dialog is found by its class-name tag after the idle has let its fragment
        // transaction run.
        ReportDialog report = (ReportDialog) page.getSupportFragmentManager().findFragmentByTag(ReportDialog.class.getName());
        report.getDialog().findViewById(R.id.tv_report_gg).performClick();
        SignedIn.waitFor(() -> !ProfileApi.complaints.isEmpty());
        // Taken from the end of the list, since complaints made earlier in the same JVM may come
        // before it.
        ProfileApi.Complaint complaint = ProfileApi.complaints.get(ProfileApi.complaints.size() - 1);
        assertEquals(me.info.uid, complaint.from);
        assertEquals(anchor.info.uid, complaint.about);
        assertEquals("广告", complaint.label);
    }

    @Test
    public void reportOnAPageWhoseUserDidNotLoadDoesNothing() {
        SignedIn.signIn("13800000013");
        // A uid no store user has, so the page's load ends in the missing-user toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("tuid", 99999999L);
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        SignedIn.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.vg_tool_bar).findViewById(R.id.btn_report_edit).performClick();
        SignedIn.idle();
        // With no user loaded, the report button shows no dialog and starts no other screen.
        assertNull(page.getSupportFragmentManager().findFragmentByTag(ReportDialog.class.getName()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Collapses the header as scrolling up does. It scrolls far enough for the tool bar to fade in
     * whole: opaque, with the avatar and name shown.
     */
    public static void collapse(UserDetailsActivity page) {
        ((AppBarLayout) page.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        // Idles so the page reacts to the new header offset before the checks.
        SignedIn.idle();
        // 255 is a fully opaque background; the user info block must be at full alpha as well.
        assertEquals(255, page.findViewById(R.id.vg_tool_bar).getBackground().getAlpha());
        assertTrue(page.findViewById(R.id.vg_user_info).getAlpha() >= 1);
    }
}
