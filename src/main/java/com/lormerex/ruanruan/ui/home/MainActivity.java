/*
 * Hosts the home screen: four bottom tabs, each paired by position with one fragment, plus a
 * live-start button. initView builds the matching mBottonTabs and mFragments lists, and
 * initListener sends their clicks to onClick. initData selects tab 0 and then asks the presenter
 * to load startup data. select swaps fragments by hiding the current one and then adding or
 * showing the target, while mSelectIndex records the visible tab. The presenter calls back through
 * the MainContract.View methods to show dialogs and the message red dot.
 */
package com.lormerex.ruanruan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.act.lb.LbHyDialog;
import com.lormerex.ruanruan.ui.home.dynamic.DynamicFragment;
import com.lormerex.ruanruan.ui.home.home.HomeFragment;
import com.lormerex.ruanruan.ui.home.home.dialog.AdDialog;
import com.lormerex.ruanruan.ui.home.mine.MineFragment;
import com.lormerex.ruanruan.ui.home.msg.MsgFragment;
import com.lormerex.ruanruan.ui.home.start.LiveRoomStartDialog;
import com.lormerex.ruanruan.ui.home.teenagers.MainDialogCallBack;
import com.lormerex.ruanruan.ui.home.teenagers.TeenagersHintDialog;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.ToastUtil;
import com.lib.base.widget.list.ClickImageView;
import com.ixmelia.versionupdate.VersionUpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends LocalMVPActivity<MainContract.Presenter, MainContract.View> implements MainContract.View, View.OnClickListener {

    /**
     * Tab views in the order home, dynamic, news, mine; position i must match position i in
     * mFragments, since select and onClick use the index as the link.
     */
    public List<View> mBottonTabs;
    public List<Fragment> mFragments;
    private View vRedDot;
    /**
     * -1 means no fragment has been attached yet, and select takes its first-add path in that
     * case.
     */
    public int mSelectIndex = -1;

    private ClickImageView btnStarLive;

    /**
     * Window in milliseconds for the double back press exit.
     */
    private long waitTime = 2000;
    private long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                long currentTime = System.currentTimeMillis();
                // A press 2000 ms or more after the last one only shows the hint and restarts the
                // window. For example, presses at 10000 and 11500 exit the app, because 1500 <
                // 2000.
                if ((currentTime - touchTime) >= waitTime) {
                    ToastUtil.showMidToast(this, "再按一次退出");
                    touchTime = currentTime;
                } else {
                    finish();
                    LocalApplication.getInstance().kill();
                }
                // Back is consumed here, so the activity only closes through the second press.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void toActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    private void select(int index) {
        if (index == mSelectIndex) {//重复点击当前页时刷新
            refreshClick(index);
            return;
        }
        // Leaving tab 1 posts a toPlayEvent with -1 and 0 before the switch.
        if (mSelectIndex == 1) {
            EventBus.getDefault().post(new Event.toPlayEvent(-1, 0));
        }
        for (int i = 0; i < mBottonTabs.size(); i++) {
            mBottonTabs.get(i).setSelected(i == index);
        }
        Fragment fragment = mFragments.get(index);
        // On the first call nothing is attached, so fragment 0 is added whatever the index is;
        // initData always calls select(0) first, so the two agree.
        if (mSelectIndex == -1) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_home, mFragments.get(0)).commitAllowingStateLoss();
        } else if (!fragment.isAdded()) {
            // Each fragment is added once and afterwards only hidden or shown, so it keeps its
            // state across tab switches. commitAllowingStateLoss lets the swap go ahead even after
            // state has been saved.
            getSupportFragmentManager().beginTransaction().hide(mFragments.get(mSelectIndex)).add(R.id.fragment_home, mFragments.get(index)).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(mFragments.get(mSelectIndex)).show(mFragments.get(index)).commitAllowingStateLoss();
        }
        mSelectIndex = index;
    }

    /**
     * Passes a repeat tap to the fragment at that position by its type. Home, dynamic and message
     * call refreshCilck, while MineFragment starts an auto refresh on its refresh layout.
     */
    private void refreshClick(int index) {
        Fragment fragment = mFragments.get(index);
        if (fragment != null) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).refreshCilck();
            } else if (fragment instanceof DynamicFragment) {
                ((DynamicFragment) fragment).refreshCilck();
            } else if (fragment instanceof MsgFragment) {
                ((MsgFragment) fragment).refreshCilck();
            } else if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The live button is checked before the tab loop, so its id is never handled as a tab.
        if (id == btnStarLive.getId()) {
            LiveRoomStartDialog.getInstance(this);
            return;
        }
        for (int i = 0; i < mBottonTabs.size(); i++) {
            if (id == mBottonTabs.get(i).getId()) {
                select(i);
                // Index 2 is the news tab; opening it also hides the red dot that shoRedDot may
                // have shown.
                if (i == 2) vRedDot.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 101 go to the fragment at index 0, which initView fills with a
        // HomeFragment.
        if (requestCode == 101) {
            ((HomeFragment) mFragments.get(0)).setLocationBackRefresh();
        }
    }

    @Override
    protected MainContract.Presenter getPresenter() {
        return new MainPresenter();
    }

    @Override
    protected MainContract.View getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();

        mBottonTabs = new ArrayList<>();
        mBottonTabs.add(findViewById(R.id.btn_main_tab_home));
        mBottonTabs.add(findViewById(R.id.btn_main_tab_dynamic));
        mBottonTabs.add(findViewById(R.id.btn_main_tab_news));
        mBottonTabs.add(findViewById(R.id.btn_main_tab_mine));

        mFragments = new ArrayList<>();
        mFragments.add(HomeFragment.getInstance());
        mFragments.add(DynamicFragment.getInstance());
        // The message tab is a web page fragment built from the init data model's msg value, which
        // is passed as both arguments of createBundle.
        MsgFragment msgFragment = MsgFragment.getInstance(WebViewFragment.createBundle(DataManager.getInstance().getInitDataModel().getMsg(), DataManager.getInstance().getInitDataModel().getMsg()));
        mFragments.add(msgFragment);
        mFragments.add(MineFragment.getInstance());

        vRedDot = findViewById(R.id.v_red_dot);
        btnStarLive = findViewById(R.id.btn_star_live);
    }

    @Override
    protected void initData() {
        // This must run after initView has filled both lists, because select reads them by index.
        select(0);
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        for (View v : mBottonTabs) {
            v.setOnClickListener(this);
        }
        btnStarLive.setOnClickListener(this);
    }

    @Override
    public void showTeenagers() {
        TeenagersHintDialog.getInstance(this, mCallBack);
    }

    @Override
    public void showVersionDialog(AppInfo info) {
        VersionUpdateUtils.getInstance().showUpdateDialog(this, info.appUrl, info.updateContent, info.updateType);

    }

    @Override
    public void showAdInfos(AdInfo info) {
        AdDialog.getInstance(this, info);
    }

    @Override
    public void showHylb(YyLbInfo info) {
        LbHyDialog.getInstance(this.getSupportFragmentManager(), info);
    }

    @Override
    public void shoRedDot(boolean isShow) {
        vRedDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private MainDialogCallBack mCallBack = new MainDialogCallBack() {
        @Override
        public void teenagersHintDiss() {
        }
    };
}
