/*
 * Fetches app information when init is given an HttpTask and keeps the result in a private field;
 * a failed request leaves the field unchanged.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.functions.Consumer;

public class AppUpdateModel {
    
    
    public void init(HttpTask task) {
        mHttpTask = task;
        load();
    }

    private void load(){
       mHttpTask.startTaskThred(HttpManager.getInstance().appInfo(), new Consumer<AppInfo>() {
                   @Override
                   public void accept(AppInfo appInfo) throws Exception {
                       mInfo = appInfo;
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) throws Exception {
                       // errorHandler returns null for anything but an HttpError, such as a
                       // network exception, so only server-reported errors pass the check.
                       HttpError httpError = HttpErrorHandler.errorHandler(throwable);
                      if(httpError != null){
                          
                      }
                   }
               });
    }

    private HttpTask mHttpTask;

    private AppInfo mInfo;
}
