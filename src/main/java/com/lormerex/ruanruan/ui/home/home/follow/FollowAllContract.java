/*
 * Ties the followed-rooms screen to the generic paged-refresh contract without adding any methods
 * of its own.
 */
package com.lormerex.ruanruan.ui.home.home.follow;

import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface FollowAllContract {
    interface View extends BasePageRefreshContract.View {
    }

    abstract class Presenter extends BasePageRefreshPresenter<View> {

    }
}
