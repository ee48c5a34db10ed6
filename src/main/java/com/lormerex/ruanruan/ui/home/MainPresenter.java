/*
 * Runs the home screen's startup work and reacts to app-wide events. initData starts an update
 * check, shows the teenagers hint at most once per 24 hours, shows the first ad and any membership
 * gift, and then starts auto login. subscribe and unsubscribe register the presenter with the
 * event bus, so the login, forced-user and red dot handlers only run while it is subscribed, on
 * the main thread.
 */
package com.lormerex.ruanruan.ui.home;

import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.user.LoginType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorActivity;
import com.lib.base.application.ActivitysManager;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPresenter extends MainContract.Presenter {

    @Override
    public void initData() {
        //请求更新
        loadUpdateInfo();
        //青少年
        long time = SharedPreUtil.getLong(LocalApplication.context(), "teenagers");
        long now = System.currentTimeMillis();
        // 1000*60*60*24 = 86,400,000 ms. If the hint was last shown at time t, it shows again only
        // once now is later than t + 86,400,000.
        if ((now - time) > 1000 * 60 * 60 * 24) {
            mView.showTeenagers();
            // Saving now restarts the 24 hour window.
            SharedPreUtil.put(LocalApplication.context(), "teenagers", now);
        }
        //加载第一个广告
        final List<AdInfo> tmps = DataManager.getInstance().getAdModel().getAdInfos(3);
        // Only the first entry of the list returned by getAdInfos(3) is shown.
        if (!Util.isCollectionEmpty(tmps))
            mView.showAdInfos(tmps.get(0));
        //加载会员礼包
        UserInfo info = UserManagerImp.getInstance().getUserInfo();
        if (info != null) {
            if (info.hylb != null) {
                mView.showHylb(info.hylb);
            }
        }
        // Auto login runs last; loginResultEvent handles results whose type is LoginType.AUTO.
        UserManagerImp.getInstance().autoLogin();
    }

    private void loadUpdateInfo() {
        mHttpTask.startTask(HttpManager.getInstance().appInfo(), new Consumer<AppInfo>() {
            @Override
            public void accept(AppInfo appInfo) throws Exception {
                // The info is stored before isUp is asked, so isUp sees the new data; the dialog
                // shows only when it returns true.
                DataManager.getInstance().getVersionModel().setInfo(appInfo);
                if (DataManager.getInstance().getVersionModel().isUp())
                    mView.showVersionDialog(appInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResultEvent(Event.LoginResult loginResult) {
        // A failed auto login shows a toast and calls loginError, and a successful one shows any
        // membership gift. A failure of any other type except log out also calls loginError, and
        // other successes do nothing.
        if (LoginType.AUTO.equals(loginResult.type) && !loginResult.isSuccess) {
            mView.showToast("授权错误");
            UserManagerImp.getInstance().loginError();
        } else if (LoginType.AUTO.equals(loginResult.type) && loginResult.isSuccess) {
            UserInfo info = UserManagerImp.getInstance().getUserInfo();
            if (info != null) {
                if (info.hylb != null) {
                    mView.showHylb(info.hylb);
                    return;
                }
            }
        } else if (!LoginType.LOGINOUT.equals(loginResult.type) && !loginResult.isSuccess) {
            UserManagerImp.getInstance().loginError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foceUser(Event.FoceUser foceUser) {
        // Nothing happens while the anchor live room activity is the current one, so userBan is
        // not called there.
        if (ActivitysManager.getActivitysManager().currentActivity() instanceof LiveRoomAnchorActivity) {
            return;
        }
        UserManagerImp.getInstance().userBan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redDot(final Event.RedDot event) {
        // Only type 1 events reach the view; other types are ignored.
        if (event.type == 1) {//消息小红点
            mView.shoRedDot(event.isShow);
        }
    }
}
