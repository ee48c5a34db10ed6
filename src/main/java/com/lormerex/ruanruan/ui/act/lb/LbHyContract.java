/*
 * Declares the view and presenter pair for a dialog that only displays prize images from bundled
 * pack data, with no purchase step.
 */
package com.lormerex.ruanruan.ui.act.lb;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.act.CLbPrizeInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LbHyContract {
    interface View extends IBaseView {
        void showPrize(List<CLbPrizeInfo> prizeBeans) throws Exception;
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle arguments);
    }
}
