/*
 * Declares the contract between a screen listing one user's dynamic items and its presenter. The
 * presenter is given a user id and pages through that user's items, and the View replaces,
 * appends, empties or removes entries.
 */
package com.lormerex.ruanruan.ui.user.detalis.contract;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface UserDetailsDynamicContract {

    interface View extends IBaseView {
        void showEmptyView();
        void showList(List<DynamicItemInfo> list);
        void showFinishRefresh(boolean hasMore);
        void showFinishLoadMore(boolean hasMore);
        void showLoadError();

        void addItems(List<DynamicItemInfo> list);
        void showData(List<DynamicItemInfo> list);
        /**
         * Removes a single item by its dynamic id; the presenter calls it when a deletion event
         * arrives.
         */
        void delDtItem(long dtId);
    }

    abstract class Presenter extends BasePresenter<UserDetailsDynamicContract.View> {
        public abstract void initData(long uid);
        public abstract void itemClick(int index);
        public abstract void refresh();
        public abstract void loadNext();
    }
}
