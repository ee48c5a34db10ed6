/*
 * Supplies the request for each page of followed rooms, passing page and page size straight to the
 * gzList call. Item taps do nothing.
 */
package com.lormerex.ruanruan.ui.home.home.follow;

import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.Observable;

public class FollowAllPresenter extends FollowAllContract.Presenter {
    @Override
    protected Observable createHttpObservable(int page, int pageSize) {
        return HttpManager.getInstance().gzList(page, pageSize);
    }

    @Override
    public void itemClick(int position) {

    }

}
