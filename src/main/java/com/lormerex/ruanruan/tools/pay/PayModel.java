package com.lormerex.ruanruan.tools.pay;

import android.content.Context;
import android.util.Log;

import com.lormerex.ruanruan.data.bean.webview.WebWxPayInfo;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts a recharge payment and reports the outcome as {@link Event.PayResult} (payCode 1 = paid).
 * WeChat Pay cannot be reached in this build, so the WeChat step is a stand-in that logs the order
 * and always answers unpaid.
 */
public class PayModel {
    private static final String TAG = "PayModel";
    /** payCode of a payment that did not go through; only 1 counts as paid. */
    private static final int PAY_FAIL = 0;

    public static void payWx(Context context, WebWxPayInfo info) {
        Log.i(TAG, "payWx prepayid=" + (info == null ? null : info.prepayid)
                + ": WeChat Pay is not available, answering unpaid");
        EventBus.getDefault().post(new Event.PayResult(PAY_FAIL));
    }
}
