package com.lormerex.ruanruan.ui.live.control.user.dlg;

public class LiveRoomUserReportPresenter extends LiveRoomUserReportContract.Presenter {
    @Override
    public void initData() {

    }


    /**
     * Closes the view once a reason is picked.
     */
    @Override
    public void conform(String report) {
        mView.close();
    }
}
