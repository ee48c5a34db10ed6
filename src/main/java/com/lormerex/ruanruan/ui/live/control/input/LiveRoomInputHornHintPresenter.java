/*
 * Answers the open click by giving the view the URL from getMineNobleUrl on DataManager's init
 * data model. initData ignores its bundle.
 */
package com.lormerex.ruanruan.ui.live.control.input;

import android.os.Bundle;

import com.lormerex.ruanruan.data.manager.DataManager;

public class LiveRoomInputHornHintPresenter extends LiveRoomInputHornHintContract.Presenter {

    @Override
    public void openClick() {
        mView.toOpenNob(DataManager.getInstance().getInitDataModel().getMineNobleUrl());
    }

    @Override
    void initData(Bundle bundle) {

    }
}
