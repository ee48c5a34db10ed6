/*
 * This is the same empty specialisation of the paging-refresh contract as the record list, kept as
 * separate types; its Presenter names its View by full qualification.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.contract;

import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface LiveRoomBlindBoxRecordMineContract {

    public interface View extends BasePageRefreshContract.View {
    }

    public static abstract class Presenter extends BasePageRefreshPresenter<LiveRoomBlindBoxRecordMineContract.View> {
    }
}
