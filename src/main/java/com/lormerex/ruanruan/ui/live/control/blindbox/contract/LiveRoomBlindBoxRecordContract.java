/*
 * Adds nothing to the shared paging-refresh View and Presenter; it only gives the record list its
 * own contract types to bind to.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.contract;

import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface LiveRoomBlindBoxRecordContract {

    public interface View extends BasePageRefreshContract.View {
    }

    public static abstract class Presenter extends BasePageRefreshPresenter<View> {
    }
}
