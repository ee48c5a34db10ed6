/*
 * Presenter for the web screen; it adds nothing to the contract's base presenter.
 */
package com.lormerex.ruanruan.ui.webview;

public class WebViewPresenter extends WebViewContract.Presenter {

}
