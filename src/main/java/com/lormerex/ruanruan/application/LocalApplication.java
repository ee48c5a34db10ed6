/*
 * Application subclass that records itself as a static instance in init and starts the messaging
 * client in onCreate, leaving most setup to initAfterPer. initAfterPer first runs file config,
 * cache, user, data, local, share and IM setup on the caller's thread. It then starts a background
 * thread for source loading, effect resources, crash reporting, the SVGA parser, phone
 * verification, the short video environment and the push licence.
 */
package com.lormerex.ruanruan.application;

import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.base.commcon.application.LiveApplication;
import com.base.share.ShareModel;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.local.LocalManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.effect.EffectValue;
import com.lib.liblive.push.PushModel;
import com.netease.nimlib.sdk.NIMClient;
import com.opensource.svgaplayer.SVGAParser;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.tencent.bugly.crashreport.CrashReport;

public class LocalApplication extends LiveApplication {

    /**
     * Set only in init(), so getInstance returns null until init has run.
     */
    private static LocalApplication mLocalApplication;
    /**
     * Guards initAfterPer so its setup body runs once per instance.
     */
    private boolean initFirst = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the messaging client is set up here, with null options; the other SDKs wait for
        // initAfterPer.
        NIMClient.init(this, null, null);
    }

    @Override
    protected void init() {
        super.init();
        mLocalApplication = this;
    }

    public static LocalApplication getInstance() {
        return mLocalApplication;
    }

    public void initAfterPer() {
        if (initFirst) {
            // Cleared before any setup call, so if one throws, later calls still skip the whole
            // block rather than retrying.
            initFirst = false;
            // These run before the thread is started, so the background work below sees their
            // results.
            FileCfg.init();
            DataCache.init(this);
            UserManagerImp.getInstance().init(this);
            DataManager.getInstance().init();
            LocalManager.getInstance().start(context());
            ShareModel.init(context());
            IMManager.getInstance().init(context());
            // The thread is started and never joined, so initAfterPer returns before this work
            // finishes.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    SourceManager.getInstance().loadAllSource();
                    EffectValue.initResource(context());
                    // 初始化crash上报
                    CrashReport.initCrashReport(context(), "YOUR_BUGLY_APP_ID", false);
                    //SVGA
                    SVGAParser.Companion.shareParser().init(context());
                    // 极光认证
                    JVerificationInterface.setDebugMode(false);
                    // The callback only logs the returned code and message at error level; nothing
                    // else reacts to a failed result.
                    JVerificationInterface.init(context(), 5000, new RequestCallback<String>() {
                        @Override
                        public void onResult(int code, String content) {
                            Log.e("极光认证", "code = " + code + " msg = " + content);
                        }
                    });
                    //七牛
                    PLShortVideoEnv.init(context());
                    //推流sdk
                    PushModel.setLicence(context());
                }
            }).start();
        }
    }

    /**
     * Ends the whole process with status 0; none of the managers set up above are shut down here.
     */
    public void kill() {
        System.exit(0);
    }
}
