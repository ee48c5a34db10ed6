/*
 * Fetches a single YyLbInfo from the server when init is called and caches it. The request is
 * asynchronous, and failures are ignored, so the value stays null until a successful response
 * arrives. Callers should check isYyLb before using getYyLbInfo.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.functions.Consumer;

public class LbModel {

    private HttpTask mHttpTask;
    private YyLbInfo mYyLbInfo;

    public LbModel() {

    }

    public void init(HttpTask httpTask) {
        mHttpTask = httpTask;
        load();
    }

    private void load() {
        mHttpTask.startTaskThred(HttpManager.getInstance().yyLbInfo(), new Consumer<YyLbInfo>() {
            @Override
            public void accept(YyLbInfo yyLbInfo) throws Exception {
                mYyLbInfo = yyLbInfo;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public YyLbInfo getYyLbInfo() {
        return mYyLbInfo;
    }

    /**
     * True only after a successful response.
     */
    public boolean isYyLb() {
        return mYyLbInfo != null;
    }
}
