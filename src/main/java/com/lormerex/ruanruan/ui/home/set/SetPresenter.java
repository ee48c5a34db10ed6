/*
 * Drives the settings screen: initData reads the current user, resource download progress, the
 * live-join privilege, version info and image cache size, and pushes each to the view. Click
 * handlers open URLs or screens, clear the image cache, toggle the privilege on the server, or
 * check for updates. Logout and download progress finish through bus events, so subscribe must
 * have run for the view to hear them. mUserInfo is set only by initData and read later by
 * updatePwdClick.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.text.TextUtils;

import com.base.image.glide.option.GlideCatchUtil;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.user.LoginType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.source.SourcePositionType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPresenter extends SetContract.Presenter{

    /**
     * Snapshot of the user taken in initData; it stays null until then, and updatePwdClick passes
     * on whatever it holds.
     */
    private UserInfo mUserInfo;

    @Override
    public void initData() {
        // A failure in the level and privilege lookups is caught on its own, so the version and
        // cache size are still shown.
        try {
            mUserInfo = UserManagerImp.getInstance().getUserInfo();
            // The modify-phone item appears only when the user has a non-empty tel.
            if(!StringUtil.isEmpty(mUserInfo.tel)) {
                mView.showModifyTelItem();
            }

            // Progress is surplus() of the ALL position scaled by 100; downloadProcess recomputes
            // it the same way so both paths agree.
            mView.showSourcePro(SourceManager.getInstance().getPostionDownloads(SourcePositionType.ALL).surplus() * 100);

            try {
                // The live-join switch is shown only when the user's lv reaches the jctsgb
                // threshold; for example, lv 3 against a threshold of 5 leaves it hidden. Its
                // checked state is jfys.isOn == 1.
                if (UserManagerImp.getInstance().getUserInfo().lv >= DataManager.getInstance().getInitDataModel().getDjpzInfo().jctsgb) {
                    mView.showLiveJoin(UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo().jfys.isOn == 1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            AppInfo info = DataManager.getInstance().getVersionModel().getInfo();
            // The real versionName is shown only when an update is pending; with no info or no
            // update, the fixed string is shown with a false flag.
            if(info != null && DataManager.getInstance().getVersionModel().isUp()){
                mView.showVersion(info.versionName, DataManager.getInstance().getVersionModel().isUp());
            }else{
                mView.showVersion("1.0.0.0", false);
            }
            // The cache size comes last, so an exception anywhere earlier in the outer try skips
            // it.
            mView.showCacheSize(new GlideCatchUtil().getCacheSize(LocalApplication.context()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updatePwdClick() {
        // Hands on the snapshot from initData, which is null if initData has not set it.
        mView.showModifyTel(mUserInfo);
    }

    @Override
    public void loginoutClick() {
        mView.showWait();
        // Completion arrives as a LoginResult event, and loginResultEvent dismisses the wait
        // indicator.
        UserManagerImp.getInstance().loginout();
    }

    @Override
    public void joinMsg(final boolean isChecked) {
        mView.showWait();
        // The pType is read from the cached rights info and tells the server which privilege to
        // change.
        int pType = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo().jfys.pType;
        // Sends on or off as 1 or 0, with the third argument fixed at 1. The cached isOn changes
        // only after the server succeeds, so it keeps the last confirmed state.
        mHttpTask.startTask(HttpManager.getInstance().updateStatusByType(pType, isChecked ? 1 : 0, 1), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo().jfys.isOn = isChecked ? 1 : 0;
                mView.dismissWait();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                // On failure the switch is redrawn from the unchanged cached isOn, which undoes
                // the user's toggle on screen.
                mView.showLiveJoin(UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo().jfys.isOn == 1);
            }
        });
    }

    @Override
    public void myControlClick() {
        mView.showMyControl(DataManager.getInstance().getInitDataModel().getMyControlUrl());
    }

    @Override
    public void blackListClick() {
        mView.showBlackList(DataManager.getInstance().getInitDataModel().getBlackUrl());
    }

    @Override
    public void sourceDownClick() {
        // Progress and completion come back as DownloadProcess events, handled by downloadProcess.
        SourceManager.getInstance().loadAllSource();
    }

    @Override
    public void sourceClearClick() {
        new GlideCatchUtil().clearImageDiskCache(LocalApplication.context());
        // The view is told the cache was cleared without measuring the size again.
        mView.showCacheSizeDe();
    }

    @Override
    public void updateVersionClick() {
        // No wait indicator is shown; request failures are reported with a toast.
        mHttpTask.startTask(HttpManager.getInstance().appInfo(), new Consumer<AppInfo>() {
            @Override
            public void accept(AppInfo appInfo) throws Exception {
                // The model is updated before isUp is asked, so the check sees the new data, and
                // later reads from initData see it too.
                DataManager.getInstance().getVersionModel().setInfo(appInfo);
                if(DataManager.getInstance().getVersionModel().isUp()){
                    mView.showVersionDialog(appInfo);
                }else{
                    mView.showToast("已是最新版本");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String msg = HttpErrorHandler.errorHandlerMsg(throwable);
                // Falls back to a fixed message when the error handler returns an empty one.
                mView.showToast(StringUtil.isEmpty(msg) ? "检查更新失败" : msg);
            }
        });
    }

    @Override
    public void notification(boolean isChecked) {

    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration is what lets the two @Subscribe methods below receive events; unsubscribe
        // removes it so they stop.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResultEvent(Event.LoginResult result) {
        mView.dismissWait();
        // Only a successful logout navigates to login; other successful types just dismiss the
        // wait. Failures show msg only when it is non-empty.
        if(result.isSuccess){
            if(result.type.equals(LoginType.LOGINOUT))
                mView.showLogin();
        }else{
            if(!TextUtils.isEmpty(result.msg))
                mView.showToast(result.msg);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadProcess(Event.DownloadProcess process) {
        // Events for other position types are ignored.
        if(process.type == SourcePositionType.ALL) {
            mView.showSourcePro(SourceManager.getInstance().getPostionDownloads(SourcePositionType.ALL).surplus()* 100);
            if (process.isComplete)
                mView.showToast("资源下载完成");
        }
    }
}
