package com.lib.base.mvp.view;

/**
 * What every MVP view offers its presenter: a toast and a wait dialog.
 */
public interface IBaseView {

    void showToast(String msg);

    void showWait();

    void dismissWait();
}
