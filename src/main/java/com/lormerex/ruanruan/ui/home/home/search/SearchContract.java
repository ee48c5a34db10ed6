/*
 * Pairs the search screen's view, which only shows results for a key, with a presenter offering
 * search, init and cancel entry points.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface SearchContract {
    interface View extends IBaseView{
        void showSearchResult(String key);
    }
    abstract class Presenter extends BasePresenter<View>{

        public abstract void search(String key);

        public abstract void initData();

        public abstract void searchCancel();
    }
}
