/*
 * Presenter for the screen where an anchor prepares and opens a live room: it fills in the cover,
 * location hint, family prompt and title, then verifies the title and asks the server to open the
 * room. subscribe builds and starts a shared TimeCountDownModel and registers for events, and
 * initData must run after it, because initCover and locationClose register countdown callbacks on
 * that model. Cover changes flow upload, then URL, then coverUpdate, then the view; starting flows
 * source check, then comp, then word check, then open, then a saved title. unsubscribe removes
 * both callbacks, destroys the model and unregisters events.
 */
package com.lormerex.ruanruan.ui.live.anchor.start;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commcon.application.LiveApplication;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;
import com.base.permission.PermissionCfg;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.bean.live.FamilyInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveParmInfo;
import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;
import com.lormerex.ruanruan.data.bean.share.ShareInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.WordVerificationModel;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;
import com.netease.lava.base.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomStartPresenter extends LiveRoomStartContract.Presenter {

    /**
     * Room parameters read from the launch Bundle; may be null when the bundle lacks them, so
     * title code checks it before use.
     */
    private LiveParmInfo mLiveParmInfo;

    /**
     * Countdown shared by the cover-tip and location-hint callbacks; exists only between subscribe
     * and unsubscribe.
     */
    private TimeCountDownModel mTimeModel;

    /**
     * Hides the cover tip when the countdown reaches 3; it stays registered until unsubscribe.
     */
    private TimeCountDownCallBack mCoverTipTimeCountDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int count, int total) {
            if (count == 3) {
                mView.hideCoverTips();
            }
        }
    };
    /**
     * Hides the location hint at count 3 and then unregisters itself, so each locationClose call
     * yields one hide.
     */
    private TimeCountDownCallBack mLocationTimeCountDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int count, int total) {
            if (count == 3) {
                mView.hideLocationHint();
                mTimeModel.unregistered(mLocationTimeCountDownCallBack);
            }
        }
    };

    @Override
    public void subscribe() {
        super.subscribe();
        // Created here rather than in the constructor so that each subscribe gets a fresh model
        // after unsubscribe has nulled the old one.
        mTimeModel = new TimeCountDownModel();
        mTimeModel.init();
        mTimeModel.startTimeTask();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (mTimeModel != null) {
            mTimeModel.unregistered(mCoverTipTimeCountDownCallBack);
            mTimeModel.unregistered(mLocationTimeCountDownCallBack);
            mTimeModel.onDestory();
            mTimeModel = null;
        }
        Event.unregister(this);
    }

    @Override
    void initData(Bundle bundle) {
        // The parcelable key is the class name, so the caller must put it under
        // LiveParmInfo.class.getName().
        mLiveParmInfo = bundle.getParcelable(LiveParmInfo.class.getName());
        // Order matters little for the view, but initCover and initLocation both need mTimeModel,
        // which subscribe sets.
        initCover(mLiveParmInfo);
        initLocation();
        initFamily();
        initTitle();
    }

    @Override
    public void coverSelected(MediaBean bean) {
        // A null bean does nothing, with no wait dialog and no request.
        if (bean != null) {

            mView.showWait();
            mHttpTask.startTaskNoRetry(
                    Observable.just(bean)
                            .map(new Function<MediaBean, String>() {
                                @Override
                                public String apply(MediaBean bean) throws Exception {
                                    // The upload runs inside map, so it finishes before
                                    // coverUpdate is sent the URL. If it throws, coverUpdate is
                                    // skipped and the error consumer dismisses the wait dialog
                                    // and shows the error.
                                    String ossPath = FileCfg.getLiveCoverOssPath(UserManagerImp.getInstance().getUserInfo().uid, bean.thumbPath);
                                    DataManager.getInstance().getAliOssStsModel().uploadFile(ossPath, bean.thumbPath);
                                    // The public URL is the bucket domain joined directly to the
                                    // OSS object path.
                                    return DataCache.mInfo.bucketDomain + ossPath;
                                }
                            })
                            .flatMap(new Function<String, ObservableSource<UserPhotoInfo>>() {
                                @Override
                                public ObservableSource<UserPhotoInfo> apply(String url) throws Exception {
                                    return HttpManager.getInstance().coverUpdate(url);
                                }
                            })

                    , new Consumer<UserPhotoInfo>() {
                        @Override
                        public void accept(UserPhotoInfo coverInfo) throws Exception {
                            mView.dismissWait();
                            mView.showCover(coverInfo.url);
                            // The view receives true only when the returned status is 0.
                            mView.showCoverStatue(coverInfo.status == 0);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.dismissWait();
                            mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                        }
                    }
            );
        }

    }

    /**
     * Prefers the title saved by a previous successful start; only when none is saved does it pick
     * a random entry from titleList. Example: nothing saved and titleList ["a","b"] gives "a" or
     * "b"; nothing saved and an empty list passes the saved value (empty or null) to the view.
     */
    private void initTitle() {
        try {
            String title = "";
            String record = SharedPreUtil.getString(LiveApplication.context(), "live_room_start_title");
            if (TextUtils.isEmpty(record) && mLiveParmInfo != null && !Util.isCollectionEmpty(mLiveParmInfo.titleList))
                title = mLiveParmInfo.titleList
                        .get((new Random()).nextInt(mLiveParmInfo.titleList.size()));
            else {
                title = record;
            }
            mView.setTitle(title);
        } catch (Exception e) {
            // Any failure, such as the view rejecting the title, is only logged, and the title is
            // left unset.
            e.printStackTrace();
        }
    }

    @Override
    public void titleRefresh() {
        // Picks a new random title from titleList, ignoring the saved one.
        String title = "";
        try {
            if (mLiveParmInfo != null && !Util.isCollectionEmpty(mLiveParmInfo.titleList)) {
                title = mLiveParmInfo.titleList.get((new Random()).nextInt(mLiveParmInfo.titleList.size()));
                mView.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When no title was picked (no params, empty list, or an exception before assignment),
            // the still-empty title is passed to the view.
            if (TextUtils.isEmpty(title))
                mView.setTitle(title);
        }
    }

    @Override
    public void addFamily(String number) {
        // A null FamilyInfo result is ignored; errors are shown as a toast.
        mHttpTask.startTaskNoRetry(HttpManager.getInstance().getFamily(number),
                new Consumer<FamilyInfo>() {
                    @Override
                    public void accept(FamilyInfo data) throws Exception {
                        if (data != null)
                            mView.showFamilyHint(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable data) throws Exception {
                        String errorMsg = HttpErrorHandler.errorHandlerMsg(data);
                        mView.showToast(errorMsg);
                    }
                }
        );
    }

    @Override
    public void start(final String title) {
        // The surplus count is cast to int before widening to long. Only a value of exactly 1
        // proceeds to comp; any other value, including 0, shows the source-download view.
        long mLivePositionSize = (int) SourceManager.getInstance().getLivePostionDownload().surplus();
        if (mLivePositionSize != 1)
            mView.showSourDown();
        else this.comp(title);
    }


    @Override
    public void comp(final String title) {
        mView.showWait();
        mHttpTask.startTaskNoRetry(
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        if (WordVerificationModel.verification(title))
                            e.onNext(title);
                        else
                            e.onError(new HttpError(new BaseWrapperResInfo("您的直播标题含有违规词汇，请重新修改")));
                    }
                }).flatMap(new Function<String, ObservableSource<LiveInInfo>>() {
                    @Override
                    public ObservableSource<LiveInInfo> apply(String title) throws Exception {
                        return HttpManager.getInstance().open(title, true);
                    }
                })
                , new Consumer<LiveInInfo>() {
                    @Override
                    public void accept(LiveInInfo data) throws Exception {

                        // Saves the title unless it equals every entry in titleList. The loop
                        // stops at the first entry that differs. Example: list ["a","b"] with
                        // title "a" saves at i=1, while list ["a"] with title "a" saves nothing,
                        // so initTitle later picks randomly again.
                        if (mLiveParmInfo != null && !Util.isCollectionEmpty(mLiveParmInfo.titleList)) {
                            for (int i = 0; i < mLiveParmInfo.titleList.size(); i++) {
                                String source = mLiveParmInfo.titleList.get(i);
                                if (!title.equals(source)) {
                                    SharedPreUtil.put(LiveApplication.context(), "live_room_start_title", title);
                                    break;
                                }
                            }
                        } else {
                            // With no suggestion list, any title that opened the room is saved.
                            SharedPreUtil.put(LiveApplication.context(), "live_room_start_title", title);
                        }

                        mView.dismissWait();
                        // The view is told to navigate only after the saved title is written and
                        // the wait dialog is gone.
                        mView.toLiveRoomAnchor(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable data) throws Exception {
                        mView.dismissWait();
                        mView.showToast(HttpErrorHandler.errorHandlerMsg(data));
                    }
                }
        );
    }

    private void initFamily() {
        // Offers the family prompt either when the server returns no family or when it fails with
        // an HttpError whose wrapper code is 9; every other error is silently ignored.
        mHttpTask.startTaskNoRetry(HttpManager.getInstance().familyInfo(),
                new Consumer<FamilyInfo>() {
                    @Override
                    public void accept(FamilyInfo familyInfo) throws Exception {
                        if (familyInfo == null) {
                            mView.showFamily();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpError) {
                            HttpError error = (HttpError) throwable;
                            if (error.wrapper != null && error.wrapper.code == 9)
                                mView.showFamily();
                        }
                    }
                }
        );
    }

    /**
     * Shows the user's existing cover and its status when present, then one of three tips at
     * random, which the cover countdown hides at count 3.
     */
    private void initCover(LiveParmInfo info) {
        if (info != null)
            if (info.uCover != null) {
                mView.showCover(info.uCover.url);
                mView.showCoverStatue(info.uCover.status == 0);
            }

        // nextInt(3) yields 0 to 2, matching the three tip strings, so adding a tip means changing
        // both.
        int index = (new Random().nextInt(3));
        String cover[] = {
                "每次更新封面才有新鲜感哦",
                "清晰好看的封面更吸粉哦",
                "高清美照做封面更容易上热门哦"
        };
        mView.showCoverTips(cover[index]);
        mTimeModel.registered(new TimeCfgInfo(1000, 3, 0), mCoverTipTimeCountDownCallBack);
    }

    /**
     * Runs only if the user allowed location in the view. A returned list smaller than 2 means at
     * least one of the two location permissions is granted, and then the cached city value is
     * shown if it is not blank.
     */
    public void initLocation() {
        if (mView.getUserAllowLocation()) {
            // hasPermission returns the permissions not yet granted
            if (PermissionCfg.hasPermission(LiveApplication.context(),
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
                    .size() != 2) {
                if (StringUtils.isNotBlank(DataCache.mReqCacheInfo.c)) {
                    mView.showLocation(DataCache.mReqCacheInfo.c);
                    mView.hideLocationHint();
                } else {
                    mView.showLocationHint();
                    mView.hideLocationHint();
                }
            } else {
                // Neither permission granted: falls back to the closed state, which also starts
                // the timed hint hide.
                locationClose();
            }
        } else {
            locationClose();
        }
    }

    @Override
    public void locationOpen() {
        // Unlike initLocation, both permissions must be granted, meaning the missing list is
        // empty, before the cached city is shown.
        if (Util.isCollectionEmpty(PermissionCfg.hasPermission(LiveApplication.context(),
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}))) {
            mView.hideLocationHint();
            mView.showLocation(DataCache.mReqCacheInfo.c);
        } else {
            mView.showLocationHint();
            // Calls the view's locationClose directly, so no countdown is registered here, unlike
            // the presenter's locationClose.
            mView.locationClose();
        }
    }


    @Override
    public void locationClose() {
        mView.showLocationHint();
        // Registers the self-removing location callback; repeated calls register it again for
        // another timed hide.
        mTimeModel.registered(new TimeCfgInfo(1000, 3, 0), mLocationTimeCountDownCallBack);
        mView.locationClose();
    }

    @Override
    public void joinFamily(long fid) {
        // Uses startTask rather than startTaskNoRetry; on success only the family prompt is
        // hidden.
        mHttpTask.startTask(
                HttpManager.getInstance().joinFamily(fid),
                new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.hideFamily();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable data) throws Exception {
                        String errorMsg = HttpErrorHandler.errorHandlerMsg(data);
                        mView.showToast(errorMsg);
                    }
                });
    }

    @Override
    public void share(final ShareChannelType type) {

        mView.showWait();
        // The share payload is requested with these fixed arguments plus the current uid; the
        // channel type only decides how the view shares the result.
        mHttpTask.startTaskThred(
                HttpManager.getInstance().share(0L, UserManagerImp.getInstance().getUid(), 1),
                new Consumer<ShareDataInfo>() {
                    @Override
                    public void accept(ShareDataInfo data) throws Exception {
                        mView.dismissWait();
                        ShareInfo info = data.sInfo;
                        mView.share(type, info.title, info.content, info.pic, info.shareUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        // Failures only close the wait dialog and log, with no toast shown.
                        throwable.printStackTrace();
                    }
                }
        );
    }

    @Override
    public void beautyClick() {
        // Posted on the default EventBus with isShow true; the @Subscribe handlers below receive
        // such events on the main thread.
        EventBus.getDefault().post(new Event.BeautyDlgShow(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beautyDlgShow(Event.BeautyDlgShow dlgShow) {
        // false hides the beauty panel and true shows it, whoever posted the event.
        if (!dlgShow.isShow)
            mView.beautyHide();
        else
            mView.beautyShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keyBordShow(Event.KeyBordShow keyBordShow) {
        mView.showKeyBord(keyBordShow.isShow);
    }
}
