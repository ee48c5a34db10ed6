/*
 * Declares the contract for the purchasable pack dialog: the presenter fills name, description and
 * prizes, and on submit asks the view either to open payment or, after success, to close.
 */
package com.lormerex.ruanruan.ui.act.lb;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.act.CLbPrizeInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LbYyContract {
    interface View extends IBaseView {
        void showPrize(List<CLbPrizeInfo> prizeBeans) throws Exception;

        void showName(String name);

        void showDesc(String desc);

        void showSuccess();

        void showLbPay(String url);

        void close();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle arguments);

        public abstract void subimt();
    }
}
