/*
 * The view and presenter contract for a pull-to-refresh list page with no paging. The view takes
 * whole lists, changes to single items and the end state of a refresh. The presenter gets start-up
 * data and is asked to refresh or to handle a tapped row.
 */
package com.lormerex.ruanruan.ui.widget.page;

import android.content.Intent;
import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface BaseHeaderRefreshContract {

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

        /**
         * With noMore true, the view also ends further loading; with false it only stops the
         * refresh.
         */
        void showFinishRefresh(boolean noMore);

        void addItems(List datas);

        void showLoadEmpty();
    }

    public abstract class Presenter<V extends View> extends BasePresenter<V> {
        /**
         * Both initData overloads do nothing by default, so a presenter overrides whichever one
         * its host passes: an Intent or a Bundle.
         */
        public void initData(Intent intent){}

        public void initData(Bundle bundle){}
        public abstract void refresh();

        public abstract void itemClick(int index);

    }
}
