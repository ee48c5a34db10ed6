/*
 * Loads the follow tab in a single request and splits the response into a followed list and a
 * recommended list.
 */
package com.lormerex.ruanruan.ui.home.home.follow;

import com.lormerex.ruanruan.data.bean.home.GzResInfo;
import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.Observable;

public class FollowPresenter extends FollowContract.Presenter {
    @Override
    protected Observable createHttpObservable() {
        return HttpManager.getInstance().gz();
    }

    @Override
    protected void loadSuccess(Object data) {
        // A null response passes null to both show methods, so both views must accept a null list.
        if (data != null) {
            GzResInfo resInfo = (GzResInfo) data;
            mView.showFollow(resInfo.gzList);
            mView.showRecommend(resInfo.tjList);
        } else {
            mView.showFollow(null);
            mView.showRecommend(null);
        }
    }
}
