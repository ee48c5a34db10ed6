/*
 * Builds the home tabs from cached init data and fetches the follow tip over HTTP. While
 * subscribed, it listens for RefreshFollow events and fetches the tip again until the user closes
 * it.
 */
package com.lormerex.ruanruan.ui.home.home;

import com.lormerex.ruanruan.data.bean.MenuInfo;
import com.lormerex.ruanruan.data.bean.home.GzTipInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenter extends HomeContract.Presenter {

    /**
     * Set once by closeFollow and never cleared here; it only blocks event-driven reloads and does
     * not hide a tip already shown.
     */
    private boolean isCloseFollow;

    @Override
    public void initData() {
        List<MenuInfo> menuInfos = DataManager.getInstance().getInitDataModel().getMenuInfo();
        mView.showMenu(menuInfos);
        // The menu is shown first and the follow tip is fetched after it.
        loadFollow();
    }

    private void loadFollow() {
        // A null tip or a failed request leaves the view untouched.
        mHttpTask.startTask(HttpManager.getInstance().gzTip(), new Consumer<GzTipInfo>() {

            @Override
            public void accept(GzTipInfo gzTipInfo) throws Exception {
                if (gzTipInfo != null) {
                    mView.follow(gzTipInfo);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void homeVipClick() {
        mView.showHomeVip(DataManager.getInstance().getInitDataModel().getHomeVip());
    }

    @Override
    public void closeFollow() {
        isCloseFollow = true;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Event bus registration spans subscribe to unsubscribe, so refreshFollow fires only
        // during that time.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    /**
     * Delivered on the main thread, so mView can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollow(Event.RefreshFollow refreshFollow) {
        if (!isCloseFollow) {
            loadFollow();
        }
    }
}
