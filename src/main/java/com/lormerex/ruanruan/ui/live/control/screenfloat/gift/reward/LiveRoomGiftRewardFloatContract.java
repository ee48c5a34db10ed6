/*
 * Declares the gift-reward float contract, whose presenter must add a click action to the base
 * float presenter.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.reward;

import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatContract;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatPresenter;

public interface LiveRoomGiftRewardFloatContract {
    interface View extends BaseFloatContract.View {

    }

    abstract class Presenter extends BaseFloatPresenter<View>{
        public abstract void click();
    }
}
