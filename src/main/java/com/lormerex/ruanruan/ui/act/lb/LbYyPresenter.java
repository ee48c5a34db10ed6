/*
 * Holds the purchase state for LbYyDialog. It fills the view from the arguments, receives pay
 * results from the event bus, and routes submit to either payment or closing.
 */
package com.lormerex.ruanruan.ui.act.lb;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LbYyPresenter extends LbYyContract.Presenter {
    private boolean isPaySuccess;

    @Override
    public void subscribe() {
        super.subscribe();
        // Registered only between subscribe and unsubscribe, so pay results posted outside that
        // window do not reach payResult.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Override
    public void initData(Bundle arguments) {
        try {
            YyLbInfo info = arguments.getParcelable(YyLbInfo.class.getName());
            mView.showName(info.name);
            mView.showDesc(info.desc);
            mView.showPrize(info.prizeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void subimt() {
        if (isPaySuccess) {
            mView.close();
        } else {
            mView.showLbPay(DataManager.getInstance().getInitDataModel().getYyRechargeUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(Event.PayResult paySuccess) {
        // Each result overwrites the flag: payCode 1 sets it and shows success, and any other code
        // clears it, so the next subimt opens payment again.
        isPaySuccess = paySuccess.payCode == 1;
        if (isPaySuccess) {
            mView.showSuccess();
        }
    }
}
