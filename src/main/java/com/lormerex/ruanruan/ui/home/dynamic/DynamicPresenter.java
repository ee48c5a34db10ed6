package com.lormerex.ruanruan.ui.home.dynamic;

/**
 * This presenter is empty because the dynamic tab has no logic beyond the base presenter.
 */
public class DynamicPresenter  extends DynamicContract.Presenter {
}
