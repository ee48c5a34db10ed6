/*
 * Declares the horn float contract: a view and an abstract presenter, neither adding anything to
 * the base float types.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.horn;

import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatContract;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatPresenter;

public interface HornFloatContract {
    interface View extends BaseFloatContract.View {

    }

    abstract class Presenter extends BaseFloatPresenter<View> {

    }
}
