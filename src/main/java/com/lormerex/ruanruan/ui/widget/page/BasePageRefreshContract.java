/*
 * The view and presenter contract for a paged pull-to-refresh list. It extends the non-paged
 * contract shape with a loadNext request on the presenter and a showFinishLoadMore report on the
 * view. A refresh reloads from the start, and each loadNext fetches the following page, whose
 * items the view appends with addItems.
 */
package com.lormerex.ruanruan.ui.widget.page;

import android.content.Intent;
import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface BasePageRefreshContract {

    public interface View extends IBaseView {
        //显示item
        void showItems(List datas);

        //更新Item
        void updateItem(int index);

        //删除Item
        void deleteItem(int index);

        //新增Item
        void addItem(Object obj);

        //加载出错
        void showLoadError();

        void showFinishRefresh(boolean noMore);

        //加载更多
        void showFinishLoadMore(boolean noMore);

        void addItems(List datas);

        void showLoadEmpty();
    }

    public abstract class Presenter<V extends View> extends BasePresenter<V> {
        public void initData(Intent intent){}

        public void initData(Bundle bundle){}
        public abstract void refresh();

        /**
         * Called by the view's load-more listener when the list nears its end; the presenter
         * answers with addItems and showFinishLoadMore.
         */
        public abstract void loadNext();

        public abstract void itemClick(int index);

    }
}
