/*
 * Presenter for the hint dialog with no behavior of its own.
 */
package com.lormerex.ruanruan.ui.home.teenagers;

public class TeenagersHintPresenter extends TeenagersHintContract.Presenter {
}
