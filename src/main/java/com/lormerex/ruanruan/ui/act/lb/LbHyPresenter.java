/*
 * Reads the YyLbInfo from the dialog's arguments and passes its prize list to the view; any
 * exception, such as a missing entry, is only printed and no images load.
 */
package com.lormerex.ruanruan.ui.act.lb;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.act.YyLbInfo;

public class LbHyPresenter extends LbHyContract.Presenter {

    @Override
    public void initData(Bundle arguments) {
        try {
            YyLbInfo info = arguments.getParcelable(YyLbInfo.class.getName());
            mView.showPrize(info.prizeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
