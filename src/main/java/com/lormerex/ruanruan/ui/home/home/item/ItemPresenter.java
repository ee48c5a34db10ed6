/*
 * Supplies the menu-specific live list to the shared paging presenter by sending the stored menu
 * id with each page request.
 */
package com.lormerex.ruanruan.ui.home.home.item;

import android.os.Bundle;

import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.Observable;

public class ItemPresenter extends ItemContract.Presenter {

    private int menu;

    @Override
    public void initData(Bundle bundle) {
        // bundle must not be null, and a missing key leaves menu at 0.
        menu = bundle.getInt("menu");
    }

    @Override
    protected Observable createHttpObservable(int page, int pageSize) {
        return HttpManager.getInstance().liveList(page, pageSize, menu);
    }

    @Override
    public void itemClick(int position) {

    }
}
