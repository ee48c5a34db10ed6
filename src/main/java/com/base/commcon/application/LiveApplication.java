package com.base.commcon.application;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the app. onCreate runs init(), which publishes the application as the
 * static context(); subclasses extend init() and call super.init() first.
 */
public abstract class LiveApplication extends Application {

    private static Context sContext;

    /**
     * The running application; null until init() has run.
     */
    public static Context context() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    protected void init() {
        sContext = this;
    }
}
