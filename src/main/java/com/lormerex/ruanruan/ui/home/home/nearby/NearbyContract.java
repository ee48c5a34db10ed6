/*
 * Gives the nearby live list the shared paged-refresh view and presenter types, adding no methods
 * of its own.
 */
package com.lormerex.ruanruan.ui.home.home.nearby;

import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface NearbyContract {

    interface View extends BasePageRefreshContract.View {

    }

    abstract class Presenter extends BasePageRefreshPresenter<View> {

    }
}
