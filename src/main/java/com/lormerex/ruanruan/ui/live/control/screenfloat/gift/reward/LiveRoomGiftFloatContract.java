/*
 * Pairs the prize-float view contract with an abstract presenter, and neither adds anything to the
 * base float types it extends.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.reward;

import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatContract;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatPresenter;

public interface LiveRoomGiftFloatContract {
    interface View extends BaseFloatContract.View {

    }

    abstract class Presenter extends BaseFloatPresenter<View> {

    }
}
