/*
 * MVP contract for the web screen; its view and presenter add nothing to their bases.
 */
package com.lormerex.ruanruan.ui.webview;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface WebViewContract {
    interface View extends IBaseView {

    }

    abstract class Presenter extends BasePresenter<WebViewContract.View> {
    }
}
