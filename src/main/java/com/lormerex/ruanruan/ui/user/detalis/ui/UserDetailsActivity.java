/*
 * Shows a user's profile page: a collapsing header holds an info fragment, and below it a
 * ViewPager2 has two tabs, the user's posts first and a profile-data list second. The target id
 * arrives as the "tuid" extra. It is handed to the posts fragment in initView, and the whole
 * intent goes to UserDetailsPresenter in initData. The presenter answers through the show* view
 * methods, which fill the header, the fragments and the follow and edit/report buttons. Scrolling
 * the app bar fades a compact name bar and status strip in as the header collapses.
 */
package com.lormerex.ruanruan.ui.user.detalis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.home.dynamic.pulish.DynamicPulishActivity;
import com.lormerex.ruanruan.ui.user.detalis.contract.UserDetailsContract;
import com.lormerex.ruanruan.ui.user.detalis.presenter.UserDetailsPresenter;
import com.lormerex.ruanruan.ui.user.edit.UserEditActivity;
import com.lormerex.ruanruan.ui.user.widget.ReportDialog;
import com.lormerex.ruanruan.ui.user.widget.UserAvater;
import com.lormerex.ruanruan.ui.widget.MagicIndicatorViewPager2ViewHelp;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserDetailsActivity extends LocalMVPActivity<UserDetailsContract.Presenter
        , UserDetailsContract.View>
        implements UserDetailsContract.View, View.OnClickListener {

    /**
     * Opens this screen for the given user id, stored as the long extra "tuid"; the activity and
     * its posts tab read it back with a default of 0 when it is missing.
     */
    public static void getInstance(Context context, long tuid){
        Intent intent = new Intent(context,UserDetailsActivity.class);
        intent.putExtra("tuid", tuid);
        context.startActivity(intent);
    }

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View statusView;
    private FrameLayout mVgToolBar;
    private LinearLayout mVgUserInfo;
    private UserAvater mIvUserAvater;
    private TextView mTvUserName;
    private ImageView mBtnReportEdit;
    private TextView mBtnFollow;
    private TextView mBtnBack;
    private ViewPager2 mViewPager;
    private MagicIndicator mTablayout;
    private AppBarLayout mAppBarLayout;

    private UserDetailsInfoFragment mUserDetailsInfoFragment;
    private UserDetailsDataFragment mUserDetailsDataFragment;
    private UserDetailsDynamicFragment mUserDetailsDynamicFragment;
    private MagicIndicatorViewPager2ViewHelp mMagicIndicatorViewPager2ViewHelp;

    private List<String> mTabs;
    private ImageView btnUserDetailsPulish;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();

        mBtnFollow = findViewById(R.id.btn_follow);

        statusView = findViewById(R.id.status_view);
        collapsingToolbarLayout = findViewById(R.id.fragment_zone_user_info_ctoolbar);
        mVgToolBar = findViewById(R.id.vg_tool_bar);
        // The placeholder is sized to the real status bar height at runtime; the cast requires the
        // view's parent to be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        statusView.setLayoutParams(layoutParams);

        // Setting a colour gives statusView its own colour drawable, whose alpha the offset
        // listener below changes on every scroll.
        statusView.setBackgroundColor(Color.parseColor("#0C0C16"));

        //状态栏高度占位
        collapsingToolbarLayout.setMinimumHeight(ScreenUtil.dip2px(this, 48) + ImmersionBar.getStatusBarHeight(this));

        btnUserDetailsPulish = findViewById(R.id.btn_user_details_pulish);

        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mVgUserInfo = findViewById(R.id.vg_user_info);
        mIvUserAvater = findViewById(R.id.iv_user_avater);
        mTvUserName = findViewById(R.id.tv_user_name);
        mBtnReportEdit = findViewById(R.id.btn_report_edit);
        mBtnBack = findViewById(R.id.btn_back);

        mViewPager = findViewById(R.id.view_pager);
        mTablayout = findViewById(R.id.tablayout_user_detail);

        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mUserDetailsInfoFragment = UserDetailsInfoFragment.getInstance();
        // The info fragment goes straight into the header container rather than the pager, so it
        // stays above the tabs while the pages swipe.
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment_zone_user_info, mUserDetailsInfoFragment);

        mUserDetailsDataFragment = UserDetailsDataFragment.getInstance();

        mUserDetailsDynamicFragment = UserDetailsDynamicFragment.getInstance();
        // The posts fragment gets the target id here, right after creation and before it can load,
        // and its refresh and error callbacks are routed to this activity's matching view methods.
        mUserDetailsDynamicFragment.setLoadMoreEventListener(getIntent().getLongExtra("tuid", 0), new UserDetailsDynamicFragment.LoadMoreEventListener() {
            @Override
            public void showFinishRefreshf(boolean isFinish) {
                showFinishRefresh(isFinish);
            }

            @Override
            public void showLoadErrorf() {
                showLoadError();
            }
        });

        // Page order must match the titles in mTabs: index 0 is posts, index 1 is profile data.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mUserDetailsDynamicFragment);
        fragmentList.add(mUserDetailsDataFragment);

        mTabs = new ArrayList<>();
        mTabs.add(getString(R.string.zone_dynamic));
        mTabs.add(getString(R.string.zone_data));

        mMagicIndicatorViewPager2ViewHelp = new MagicIndicatorViewPager2ViewHelp(this);
        mMagicIndicatorViewPager2ViewHelp.setmagicIndicatorBgColor("#181822");
        mMagicIndicatorViewPager2ViewHelp.viewPagerWithMagicIndicator(this, mViewPager, mTablayout, mTabs, fragmentList);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int absVerticalOffset = Math.abs(verticalOffset);
                // The value stays negative until the header has scrolled past dp400, then grows by
                // 1 for every (dp240 - dp48) of further scroll; for example, if those dimensions
                // resolved to 400, 240 and 48 px, an offset of -496 gives (496 - 400) / 192 = 0.5.
                float alpha = (absVerticalOffset - getResources().getDimension(R.dimen.dp400))
                        / (getResources().getDimension(R.dimen.dp240) - getResources().getDimension(R.dimen.dp48));

                mVgUserInfo.setAlpha(alpha);
                statusView.setAlpha(alpha);

                // 透明的情况我们期望是0.最大值255
                if (alpha < 0) {
                    // Drawable alpha runs from 0 to 255, so a negative fraction is clamped to
                    // fully transparent.
                    mVgToolBar.getBackground().setAlpha(0);
                    statusView.getBackground().setAlpha(0);
                } else {
                    // Between 0 and 0.8 both backgrounds follow the fraction; 0.5 gives 127
                    // because the int cast drops the .5.
                    mVgToolBar.getBackground().setAlpha((int) (alpha * 255));
                    statusView.getBackground().setAlpha((int) (alpha * 255));

                    // 更好的体验  toolbar差不多显示80%的时候，就完全不透明
                    if (alpha > 0.8) {
                        // This also caps fractions above 1, which would otherwise give values past
                        // 255.
                        mVgToolBar.getBackground().setAlpha(255);
                        statusView.getBackground().setAlpha(255);
                    }
                }
            }
        });

        // Start hidden so the compact bar is invisible before the first offset callback arrives.
        mVgUserInfo.setAlpha(0);
        statusView.setAlpha(0);

        // With two pages this keeps the other page alive, so switching tabs does not rebuild it;
        // ViewPager2 rejects a limit of 0, so the list needs at least two pages.
        mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
    }

    @Override
    protected void initData() {
        mBtnBack.setText("");
        // The presenter reads the target user from the same intent extras that getInstance wrote.
        mPresenter.initData(getIntent());
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        mBtnReportEdit.setOnClickListener(this);
        btnUserDetailsPulish.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen and publish opens the post editor directly; report/edit and
        // follow taps are handed to the presenter to decide.
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_report_edit) {
            mPresenter.reportEditClick();
        } else if (id == R.id.btn_user_details_pulish) {
            DynamicPulishActivity.toActivity(this);
        } else if (id == R.id.btn_follow) {
            mPresenter.followClick();
        }
    }

    @Override
    protected UserDetailsContract.Presenter getPresenter() {
        return new UserDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected UserDetailsContract.View getMvpView() {
        return this;
    }

    @Override
    public void showFinishLoadMore(boolean isFinish) {

    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showFinishRefresh(boolean isFinish) {

    }

    @Override
    public void showUserAvater(UserInfo userInfo) {
        mIvUserAvater.setUserInfo(userInfo);
    }

    @Override
    public void showUserDetailsEdit() {
        // Only the icon changes; taps on this button still go through reportEditClick.
        mBtnReportEdit.setImageResource(R.mipmap.icon_user_details_edit);
    }

    @Override
    public void showUserEdit() {
        UserEditActivity.getInstance(this);
    }

    @Override
    public void showReport(UserInfo userInfo) {
        ReportDialog.getInstance(this, userInfo.uid,0);
    }

    @Override
    public void showUserDetails(UserInfo userInfo) {
        // Both the header fragment and the data tab get the same UserInfo; the data tab applies it
        // after a short delay.
        mUserDetailsInfoFragment.setData(userInfo);
        mUserDetailsDataFragment.setData(userInfo);
    }

    @Override
    public void showUserName(String userName) {
        mTvUserName.setText(userName);
    }

    @Override
    public void showUserDetailsPulish() {
        // The publish button is only ever made visible; nothing in this class hides it again.
        btnUserDetailsPulish.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFollow(boolean isShowFollow) {
        // The button is revealed on the first call; true shows the follow prompt, false the
        // already-followed label.
        mBtnFollow.setVisibility(View.VISIBLE);
        mBtnFollow.setText(isShowFollow?"关注Ta":"已关注");
    }

    @Override
    public void showData(List<DynamicItemInfo> listDta) {
        // A fresh result replaces the posts tab's list, while addItems below appends a further
        // page to it.
        mUserDetailsDynamicFragment.setData(listDta);
    }

    @Override
    public void addItems(List<DynamicItemInfo> listDta) {
        mUserDetailsDynamicFragment.addItems(listDta);
    }
}
