/*
 * Passes each search key straight back to the view, which decides how to show results; no request
 * is made here.
 */
package com.lormerex.ruanruan.ui.home.home.search;

public class SearchPresenter extends SearchContract.Presenter{
    @Override
    public void search(String text) {
        mView.showSearchResult(text);
    }

    @Override
    public void initData() {

    }

    @Override
    public void searchCancel() {

    }
}
