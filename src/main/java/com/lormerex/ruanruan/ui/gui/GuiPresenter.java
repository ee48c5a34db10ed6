/*
 * Decides when and where the splash screen goes next. It takes the first entry the ad model
 * returns, or a one-second default, and counts it down. It tracks two flags: permission handled,
 * and countdown over or skipped. toFinsh navigates only when both are true, so whichever event
 * comes second triggers it.
 */
package com.lormerex.ruanruan.ui.gui;

import com.base.commcon.application.LiveApplication;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.user.LoginType;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.manager.AdModel;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuiPresenter extends GuiContract.Presenter {
    private int mDownTime = 5;
    private boolean isPermissionOver;
    private boolean isTimeDownOverOrSkip;
    private AdInfo mInfo;

    @Override
    public void skip() {
        isTimeDownOverOrSkip = true;
        toFinsh();
    }

    @Override
    public void initData() {
        // The flag stays true until the hint is agreed to; after that, permission counts as done
        // and post-permission init runs immediately.
        if (SharedPreUtil.getBoolean(LiveApplication.context(), "gui_hint", true)) {
            mView.showGuiHint();
        } else {
            isPermissionOver = true;
            LocalApplication.getInstance().initAfterPer();
        }
        runAd();
    }

    @Override
    public void permissionSuccess() {
        isPermissionOver = true;
        LocalApplication.getInstance().initAfterPer();
        toFinsh();
    }

    @Override
    public void guiHint() {
        SharedPreUtil.put(LiveApplication.context(), "gui_hint", false);
    }

    @Override
    public boolean downTime() {
        // With playTime 5 the screen shows 5, then 4, 3, 2 and 1 on successive ticks. The fifth
        // tick reaches 0, shows it, marks the countdown over and returns false.
        mDownTime = mDownTime - 1;
        if (mDownTime <= 0) {
            isTimeDownOverOrSkip = true;
            mView.showTimeDown(mDownTime);
            toFinsh();
            return false;
        } else if (mDownTime > 0) {
            mView.showTimeDown(mDownTime);
        }
        return true;
    }

    @Override
    public void adClick() {
        if (mInfo != null) {
            mView.showAdEvent(mInfo);
        }
    }

    @Override
    public void permissionFaild() {
        // Post-permission init runs even after a denial; for a channel starting with "wb.",
        // isPermissionOver stays false, so this path never navigates.
        LocalApplication.getInstance().initAfterPer();
        // 拒绝授权后，只有非 wb. 渠道继续往下走
        if (!DataCache.mReqCacheInfo.channel.startsWith("wb.")) {
            isPermissionOver = true;
            toFinsh();
        }
    }

    private void runAd() {
        mInfo = createAdInfo();
        // Replaces the initial value of 5 with the ad's play time.
        mDownTime = mInfo.playTime;
        mView.showAd(mInfo.imageUrl);
        mView.showTimeDown(mDownTime);
    }

    private AdInfo createAdInfo() {
        AdModel adModel = DataManager.getInstance().getAdModel();
        if (adModel != null) {
            List<AdInfo> infos = adModel.getAdInfos(1);
            if (!Util.isCollectionEmpty(infos)) {
                AdInfo info = infos.get(0);
                if (info != null) {
                    return info;
                }
            }
        }
        // Without a usable ad, the blank URL makes the screen show its bundled image for a
        // one-second countdown.
        AdInfo info = new AdInfo();
        info.imageUrl = "";
        info.playTime = 1;
        return info;
    }

    private void toFinsh() {
        if (isPermissionOver && isTimeDownOverOrSkip) {
            if (UserManagerImp.getInstance().isLogin()) {
                // A logged-in user with uNew equal to 1 goes to profile editing, other logged-in
                // users go to main, and anyone not logged in goes to login.
                if (UserManagerImp.getInstance().getUserInfo().uNew == 1) {
                    mView.showProfile();
                } else {
                    mView.showMain();
                }
            } else {
                //走到登录页面
                mView.showLogin();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResultEvent(Event.LoginResult result) {
        // Only failed results of a type other than AUTO reach the user manager's error handling.
        if (!LoginType.AUTO.equals(result.type)) {
            if (!result.isSuccess) {
                UserManagerImp.getInstance().loginError();
            }
        }
    }
}
