/*
 * Holds activity data fetched over HTTP: init stores the HttpTask, initData starts two independent
 * requests whose results land in fields, and the getters read those fields. Until a request
 * succeeds the getters return null and isYyLb is false; failures are ignored, so any earlier
 * values stay.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.act.ActInfo;
import com.lormerex.ruanruan.data.bean.act.HyfxActInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.functions.Consumer;

public class ActModel {

    
    /**
     * Must run before initData, which calls startTaskThred on mHttpTask.
     */
    public void init(HttpTask task){
        mHttpTask = task;
    }

    public void initData(){
        mHttpTask.startTaskThred(HttpManager.getInstance().userAct(), new Consumer<ActInfo>() {
                    @Override
                    public void accept(ActInfo actInfo) throws Exception {
                       mActInfo = actInfo;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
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

    public HyfxActInfo getHyfxActInfo(){
        // Null when either the activity info or its hyfxAct part has not arrived.
        return  mActInfo != null && mActInfo.hyfxAct != null?mActInfo.hyfxAct:null;
    }

    public YyLbInfo getYyLbInfo(){
        return  mYyLbInfo;
    }

    public boolean isYyLb(){
        return  mYyLbInfo != null?true:false;
    }

    private HttpTask mHttpTask;

    private ActInfo mActInfo;

    private YyLbInfo mYyLbInfo;
}
