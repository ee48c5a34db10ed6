/*
 * Loads the pages of users who liked one dynamic, keyed by the id read from the dialog arguments;
 * initData must run first, or requests use the long default 0. After each successful page it
 * reports the page's dc total, and a tapped row opens that user's details.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.Observable;

public class LikePresenter extends LikeContract.Presenter {
    private long did;

    @Override
    public void initData(Bundle arg) {
        did = arg.getLong("id");
    }

    @Override
    protected Observable createHttpObservable(int page, int pageSize) {
        return HttpManager.getInstance().likeList(page, pageSize, did);
    }

    @Override
    public void itemClick(int position) {
        mView.showUserDetails((UserInfo) mDatas.get(position));
    }

    @Override
    protected void loadSuccess(ListPageResInfo response) {
        super.loadSuccess(response);
        if (mPage != null){
            mView.showCount(mPage.dc);
        }
    }
}
