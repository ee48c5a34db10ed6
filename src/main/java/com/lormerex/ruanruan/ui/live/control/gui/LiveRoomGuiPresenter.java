/*
 * Empty presenter that satisfies the GUI contract and adds no behaviour.
 */
package com.lormerex.ruanruan.ui.live.control.gui;

public class LiveRoomGuiPresenter extends LiveRoomGuiContract.Presenter {

}
