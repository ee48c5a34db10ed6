/*
 * Concrete presenter for the video header contract that adds nothing to
 * DynamicVideoContract.Presenter.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

public class DynamicVideoPresenter extends DynamicVideoContract.Presenter {

}
