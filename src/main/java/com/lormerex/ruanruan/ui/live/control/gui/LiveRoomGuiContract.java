/*
 * Pairs an empty view interface with an abstract presenter bound to it for the live-room GUI
 * screen.
 */
package com.lormerex.ruanruan.ui.live.control.gui;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomGuiContract {
    interface View extends IBaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
