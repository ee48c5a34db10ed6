package com.lormerex.ruanruan.ui.user.detalis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
        ProfileApi.post(anchor, "第一条动态");
        ProfileApi.post(anchor, "第二条动态");

        // As UserDetailsActivity.getInstance starts it from an avatar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("tuid", anchor.info.uid);
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        View bar = page.findViewById(R.id.vg_tool_bar);
        TextView follow = bar.findViewById(R.id.btn_follow);
        SignedIn.waitFor(() -> "关注Ta".equals(follow.getText().toString()));
        assertEquals("主播小红", SignedIn.text(page, R.id.tv_user_name));
        RecyclerView posts = page.findViewById(R.id.recycler_view);
        SignedIn.waitFor(() -> ((DynamicItemAdapter) posts.getAdapter()).getData().size() == 2);
        assertEquals("第一条动态", ((DynamicItemAdapter) posts.getAdapter()).getData().get(1).cont);
        SignedIn.waitFor(() -> posts.getChildCount() > 0);
        assertEquals("第二条动态", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_dynamic_content)).getText().toString());

        // Scrolled up, the header collapses and lifts; the tool bar stays above it, drawn and touched first.
        AppBarLayout header = page.findViewById(R.id.app_bar_layout);
        header.setExpanded(false, false);
        SignedIn.idle();
        assertTrue(((View) bar.getParent()).getZ() > header.getZ());

        follow.performClick();
        SignedIn.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, anchor.info.fans);

        bar.findViewById(R.id.btn_report_edit).performClick();
        SignedIn.idle();
        ReportDialog report = (ReportDialog) page.getSupportFragmentManager().findFragmentByTag(ReportDialog.class.getName());
        report.getDialog().findViewById(R.id.tv_report_gg).performClick();
        SignedIn.waitFor(() -> !ProfileApi.complaints.isEmpty());
        ProfileApi.Complaint complaint = ProfileApi.complaints.get(ProfileApi.complaints.size() - 1);
        assertEquals(me.info.uid, complaint.from);
        assertEquals(anchor.info.uid, complaint.about);
        assertEquals("广告", complaint.label);
    }
}
