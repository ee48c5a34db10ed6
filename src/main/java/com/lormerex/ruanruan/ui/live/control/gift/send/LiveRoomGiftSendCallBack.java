/*
 * Lets a quick-send child fragment tell its host that it has finished.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import androidx.fragment.app.Fragment;

public interface LiveRoomGiftSendCallBack {
    public void back(Fragment fragment);
}
