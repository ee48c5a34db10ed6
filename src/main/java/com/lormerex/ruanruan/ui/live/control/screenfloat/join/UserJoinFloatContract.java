/*
 * Pairs a view type and a presenter type for the user-join float; both only specialize the shared
 * float base types and add no members.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.join;

import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatContract;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatPresenter;

public interface UserJoinFloatContract {

    interface View extends BaseFloatContract.View {
    }

    abstract class Presenter extends BaseFloatPresenter<UserJoinFloatContract.View> {
    }
}
