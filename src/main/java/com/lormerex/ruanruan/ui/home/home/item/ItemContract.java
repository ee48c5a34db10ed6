/*
 * Binds the menu-filtered live list to the shared paged-refresh contract, adding no view or
 * presenter methods of its own.
 */
package com.lormerex.ruanruan.ui.home.home.item;

import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface ItemContract {

    interface View extends BasePageRefreshContract.View {

    }

    abstract class Presenter extends BasePageRefreshPresenter<View> {

    }
}
