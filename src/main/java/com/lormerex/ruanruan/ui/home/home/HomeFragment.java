/*
 * Home screen with a ViewPager2 of tabs. Recommend, nearby and follow always sit at pages 0, 1 and
 * 2, and one tab per server menu entry follows. The presenter calls showMenu to build the pages
 * and follow to fill the follow tip. The page-change callback checks location permission before
 * opening the nearby tab and shows or hides the follow tip for each page. Other code relies on
 * those fixed indexes: click jumps to page 2, and setLocationBackRefresh casts page 1 to
 * NearbyFragment.
 */
package com.lormerex.ruanruan.ui.home.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.application.LiveApplication;
import com.base.commcon.permission.PermissionDialog;
import com.base.commcon.widget.ViewPager2Help;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.permission.PermissionCallback;
import com.base.permission.PermissionCfg;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.MenuInfo;
import com.lormerex.ruanruan.data.bean.home.GzTipInfo;
import com.lormerex.ruanruan.ui.home.home.follow.FollowFragment;
import com.lormerex.ruanruan.ui.home.home.item.ItemFragment;
import com.lormerex.ruanruan.ui.home.home.nearby.NearbyFragment;
import com.lormerex.ruanruan.ui.home.home.reommend.RecommendFragment;
import com.lormerex.ruanruan.ui.home.home.search.SearchActivity;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.widget.MagicIndicatorViewPager2ViewHelp;
import com.lormerex.ruanruan.ui.widget.MainFocusView;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment extends LocalMVPFragment<HomeContract.Presenter, HomeContract.View> implements HomeContract.View, View.OnClickListener, MainFocusView.MainFocusViewListener {

    private ImageView btnHomeSearch;

    private ImageView btnHomeVip;
    private RelativeLayout vgUserFollow;
    private ImageView btnUserFollowClose;
    private ViewPager2 viewPager;

    private MainFocusView mainFocusView;
    private HintDialog mHintDialog;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> mTabs;
    private MagicIndicatorViewPager2ViewHelp mMagicIndicatorViewPager2ViewHelp;

    /**
     * Handles page changes; the nearby tab (page 1) is gated on the two location permissions.
     */
    private ViewPager2.OnPageChangeCallback mCallBack = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (position == 1) {//附近定位需要权限
                // When the returned list holds two entries, the nearby switch goes into the
                // request branch; any other count lets the page change go through normally.
                List<String> list = PermissionCfg.hasPermission(LiveApplication.context(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                if (list.size() != 2) {
                    super.onPageSelected(position);
                    // The follow tip is hidden on the follow tab itself and once the user has
                    // closed it; every other page shows it.
                    mainFocusView.setVisibility(position == 2 || mainFocusView.isClose() ? View.GONE : View.VISIBLE);
                } else {
                    // The permission dialog is offered only once per install. The flag is stored
                    // before showing it, so later visits to page 1 do nothing in this branch, and
                    // the follow tip visibility is not updated here.
                    if (!SharedPreUtil.getBoolean(getContext(), "local_position", false)) {
                        SharedPreUtil.put(getContext(), "local_position", true);
                        // A null return from PermissionDialog.getInstance leads straight to the
                        // nearby tab, the same as the success callback.
                        if (PermissionDialog.getInstance((AppCompatActivity) getContext(), new PermissionCallback() {
                            @Override
                            public void success() {//去同意权限后
                                // Once permission is granted, the nearby tab is selected again.
                                viewPager.setCurrentItem(1);
                            }

                            @Override
                            public void denyPermission(String[] permission) { //拒绝权限
                                Toast.makeText(getContext(), "申请权限失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void denyNotRemindPermission(String[] permission) { //永远不提示
                                // Prevents stacking a second settings prompt while one is already
                                // visible.
                                if (mHintDialog != null && mHintDialog.isShowing()) {
                                    return;
                                }
                                mHintDialog = HintDialog.showDialog(getActivity());
                                mHintDialog.binData("进入设置页面开启权限", "取消", "确认", new HintDialog.HintCallBack() {
                                    @Override
                                    public void sure() {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // From API 9 up, it opens the system app-details settings
                                        // for this package; the else-branch covers 8 and below
                                        // with the legacy settings component.
                                        if (Build.VERSION.SDK_INT >= 9) {
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                                        } else if (Build.VERSION.SDK_INT <= 8) {
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                            intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                                        }
                                        // Started from the activity, so MainActivity gets request
                                        // 101 back from settings and refreshes the nearby tab.
                                        getActivity().startActivityForResult(intent, 101);
                                    }

                                    @Override
                                    public void cancle() {
                                    }
                                });
                            }
                        }, Manifest.permission.ACCESS_FINE_LOCATION) == null) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                }
            } else {
                super.onPageSelected(position);
                mainFocusView.setVisibility(position == 2 || mainFocusView.isClose() ? View.GONE : View.VISIBLE);
            }
        }
    };

    /**
     * Returns a new instance each call; no arguments are passed.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomeContract.Presenter getPresenter() {
        return new HomePresenter();
    }

    @Override
    protected HomeContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_home_search) {
            SearchActivity.toActivity(getActivity());
        } else if (id == R.id.btn_home_vip) {
            mPresenter.homeVipClick();
        } else if (id == R.id.btn_user_follow_close) {
            // Hides only the follow bar in this layout; the presenter is not told.
            vgUserFollow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        btnHomeSearch = mContentView.findViewById(R.id.btn_home_search);
        btnHomeVip = (ImageView) mContentView.findViewById(R.id.btn_home_vip);
        vgUserFollow = mContentView.findViewById(R.id.vg_user_follow);
        btnUserFollowClose = mContentView.findViewById(R.id.btn_user_follow_close);
        viewPager = (ViewPager2) mContentView.findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mainFocusView = mContentView.findViewById(R.id.main_focus_view);

        ViewPager2Help.setTouchSlop(viewPager, 4);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        btnHomeSearch.setOnClickListener(this);
        btnHomeVip.setOnClickListener(this);
        btnUserFollowClose.setOnClickListener(this);
        // Registered here and removed in onDestroyView, so the callback does not outlive the view.
        viewPager.registerOnPageChangeCallback(mCallBack);
    }

    /**
     * Casts page 1 to NearbyFragment, so it must only run after showMenu has built the pages;
     * earlier calls fail on the empty list.
     */
    public void setLocationBackRefresh() {//获取到定位后刷新
        ((NearbyFragment) fragments.get(1)).setLocationBackRefresh();
    }

    @Override
    public void showMenu(List<MenuInfo> menuInfos) {
        // The fixed order of these three pages is what the callback, click and
        // setLocationBackRefresh index into.
        fragments.add(RecommendFragment.getInstance());
        fragments.add(NearbyFragment.getInstance());
        fragments.add(FollowFragment.getInstance());
        mTabs = new ArrayList<>();
        mTabs.add(getString(R.string.home_tab_recommend));
        mTabs.add(getString(R.string.home_tab_nearby));
        mTabs.add(getString(R.string.home_tab_follow));

        // Menu tabs come after the fixed three; a null or empty menu leaves just those three.
        if (!Util.isCollectionEmpty(menuInfos)) {
            for (MenuInfo menuInfo : menuInfos) {
                fragments.add(ItemFragment.getInstance(menuInfo.code));
                mTabs.add(menuInfo.name);
            }
        }

        // With two menu entries there are 5 pages, and the offscreen limit below becomes 5 - 1 =
        // 4.
        mMagicIndicatorViewPager2ViewHelp = new MagicIndicatorViewPager2ViewHelp(getContext());
        mMagicIndicatorViewPager2ViewHelp.viewPagerWithMagicIndicator(this, viewPager, (MagicIndicator) mContentView.findViewById(R.id.home_magicIndicator), mTabs, fragments);
        // 保留所有页面，防止fragment懒加载无法加载
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    @Override
    public void showHomeVip(String url) {
        // The URL is passed as both arguments to createBundle.
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url, url));
    }

    @Override
    public void follow(GzTipInfo gzTip) {
        mainFocusView.bindData(this, gzTip);
    }

    public void refreshCilck() {
        // Refreshes only the visible page; each known fragment type starts its own auto refresh,
        // and any other type is ignored.
        int pos = viewPager.getCurrentItem();
        if (fragments != null) {
            Fragment fragment = fragments.get(pos);
            if (fragment != null) {
                if (fragment instanceof RecommendFragment) {
                    ((RecommendFragment)fragment).mRefreshLayout.autoRefresh();
                } else if (fragment instanceof NearbyFragment) {
                    ((NearbyFragment)fragment).mRefreshLayout.autoRefresh();
                } else if (fragment instanceof FollowFragment) {
                    ((FollowFragment)fragment).mRefreshLayout.autoRefresh();
                } else if (fragment instanceof ItemFragment) {
                    ((ItemFragment)fragment).mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a view that was never bound.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(mCallBack);
        }
    }

    /**
     * 点击关注提示跳转到关注页
     */
    @Override
    public void click() {
        // Page 2 is the follow tab.
        viewPager.setCurrentItem(2);
    }

    /**
     * 关闭关注提示
     */
    @Override
    public void close() {
        // Only the presenter's flag changes here.
        mPresenter.closeFollow();
    }
}
