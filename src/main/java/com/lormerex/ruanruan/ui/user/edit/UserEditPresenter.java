/*
 * Presenter for the profile-edit screen. It keeps one UpdateUserReqInfo that mirrors the user's
 * editable fields and sends the whole object after each change; initData fills it from the cached
 * UserInfo and renders every row. Click handlers open pickers seeded with the current value. The
 * picker callbacks (genderCallBack, heightCallback, proviceCity, briday) each write one field,
 * update the view and call updateUser. Name and avatar changes run their own RxJava chains behind
 * a wait indicator, and every successful update goes through updateSuccess, which replaces the
 * cached user and posts a UserInfoUpdate event.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.base.commcon.media.photo.bean.MediaBean;
import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.req.UpdateUserReqInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.WordVerificationModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.ZodiacUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class UserEditPresenter extends UserEditContract.Presenter implements UserEditCallBack {
    /**
     * Working copy of the editable profile. Each change edits one field, but the whole object is
     * sent, so untouched fields are resent with their loaded values.
     */
    private UpdateUserReqInfo mReqInfo = new UpdateUserReqInfo();
    /**
     * OSS object names for the small and HD avatars, set during the avatar upload.
     */
    private String mAvater;
    private String mAvaterHd;

    @Override
    public void initData() {
        initUserData();
    }

    @Override
    public void inputName(String name) {
        // The wait shown here is dismissed in both consumers; the error path also shows the
        // message as a toast.
        mView.showWait();
        mHttpTask.startTaskNoRetry(
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The word check runs inside the Observable, so a rejected name reaches
                        // the error consumer as an HttpError whose message HttpErrorHandler turns
                        // into the toast text.
                        boolean result = WordVerificationModel.verification(name);
                        if( result ){
                            emitter.onNext(name);
                        }else {
                            emitter.onError(new HttpError( new BaseWrapperResInfo<>("您输入的昵称含有违规词汇，请重新修改") ));
                        }
                    }
                }).flatMap(new Function<String, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(String s) throws Exception {
                        // The name is stored and shown only after it passes the check, just before
                        // the update request is built from the whole mReqInfo.
                        mReqInfo.name = name;
                        mView.showName(mReqInfo.name);
                        return HttpManager.getInstance().updateUser(mReqInfo);
                    }
                }), new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        updateSuccess(userInfo);
                        mView.dismissWait();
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

    @Override
    public void selectAvater(MediaBean media) {
        if(media != null){
            // Shows the local thumbnail at once, before any upload starts.
            mView.showAvater(media.thumbPath);

            mView.showWait();
            mHttpTask.startTaskNoRetry(
                    Observable.just(media).map(new Function<MediaBean, String[]>() {
                        @Override
                        public String[] apply(MediaBean avaterPath) throws Exception {
                            UserInfo userInfo = UserManagerImp.getInstance().getUserInfo();
                            // First upload: the picked file itself, under an HD object name built
                            // from the user id and the file path.
                            mAvaterHd = FileCfg.getUserAvaterOssPath(userInfo.uid,avaterPath.thumbPath);
                            DataManager.getInstance().getAliOssStsModel().uploadFile(mAvaterHd,avaterPath.thumbPath);
                            String shortAddress = FileCfg.getShortAddress(avaterPath.thumbPath);
                            String localPath =  FileCfg.TEMP + shortAddress;
                            mAvater = FileCfg.getUserAvaterOssName(userInfo.uid,shortAddress);
                            // Second upload: the image is decoded, resized to 82 by 82, saved
                            // under FileCfg.TEMP with the file's short name, and then uploaded
                            // under the small avatar name.
                            Util.saveBitmap2file(Util.resizeImage(BitmapFactory.decodeFile(avaterPath.thumbPath), 82, 82), localPath);

                            DataManager.getInstance().getAliOssStsModel().uploadFile(mAvater, localPath);

                            // Index 0 holds the small avatar URL and index 1 the HD one, each
                            // prefixed with the bucket domain; the next step relies on that order.
                            return new String[]{DataCache.mInfo.bucketDomain + mAvater, DataCache.mInfo.bucketDomain + mAvaterHd};
                        }
                    }).flatMap(new Function<String[], ObservableSource<UserInfo>>() {
                        @Override
                        public ObservableSource<UserInfo> apply(String[] urls) throws Exception {
                            mReqInfo.avatar = urls[0];
                            mReqInfo.avatarHd = urls[1];
                            return HttpManager.getInstance().updateUser(mReqInfo);
                        }
                    }),
                    new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) throws Exception {
                            mView.dismissWait();
                            updateSuccess(userInfo);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Avatar failures restore the cached avatar and show the error as a toast.
                            mView.dismissWait();
                            // Also puts the cached URLs back into mReqInfo, so a later profile
                            // update does not resend the avatar that just failed.
                            UserInfo cached = UserManagerImp.getInstance().getUserInfo();
                            mReqInfo.avatar = cached.avatar;
                            mReqInfo.avatarHd = cached.avatarHd;
                            mView.showAvater(mReqInfo.avatar);
                            mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                        }
                    }
            );
        }
    }

    @Override
    public void proviceCity(String prvince, String city) {
        // Stored as province and city joined by one space, the shape hometownClick splits again.
        mReqInfo.home = prvince + " " + city;
        mView.showProviceCity(prvince, city);
        updateUser();
    }

    @Override
    public void bridayClick() {
        // Expects uBirth to hold year, month and day separated by "-". Today is used when it is empty.
        String birth = StringUtil.isEmpty(mReqInfo.uBirth) ? com.base.commcon.util.Util.getStringTodayYMD() : mReqInfo.uBirth;
        String[] ss = birth.split("-");
        mView.showBridayChange(Integer.valueOf(ss[0]),Integer.valueOf(ss[1]),Integer.valueOf(ss[2]));
    }

    @Override
    public void briday(int date, int month, int day) {
        // The parts come from plain ints, so a month of 3 is stored as 3, with no leading zero.
        String dateStr = String.valueOf(date);
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        // Today's string is split on '-' to compare year, then month, then day. For example, a
        // picked year equal to this year with a month one past this month is replaced by today.
        String today = com.base.commcon.util.Util.getStringTodayYMD();
        String[] todays = today.split("[-]");
        if(todays.length == 3){
            int todayYear = Integer.parseInt(todays[0]);
            int todayMonth = Integer.parseInt(todays[1]);
            int todayDay = Integer.parseInt(todays[2]);
            // a birthday after today falls back to today
            if(date > todayYear){
                mReqInfo.uBirth = today;
            }else if(date == todayYear && month > todayMonth){
                mReqInfo.uBirth = today;
            }else if(date == todayYear && month == todayMonth && day > todayDay){
                mReqInfo.uBirth = today;
            }else {
                mReqInfo.uBirth = dateStr + "-" +
                        monthStr + "-" + dayStr;
            }
        }else {
            // If today's string does not split into three parts, no comparison is made and today
            // is stored as is.
            mReqInfo.uBirth = today;
        }
        // The derived value is stored in the request and shown before the update is sent.
        mReqInfo.xz = ZodiacUtil.date2Constellation(mReqInfo.uBirth);
        mView.showXz(mReqInfo.xz);
        mView.showBirday(mReqInfo.uBirth);
        updateUser();
    }

    @Override
    public void genderClick() {
        // Passes this presenter as the callback; the dialog answers through genderCallBack.
        mView.showGender(mReqInfo.gender,this);
    }

    @Override
    public void genderCallBack(int gender) {
        mReqInfo.gender = gender;
        // 0 maps to an empty label, 1 to the first label and any other value to the second. The
        // fragment disables the sex row once the label is non-empty.
        mView.showSex( mReqInfo.gender == 0 ? "":mReqInfo.gender == 1 ? "男":"女");
        updateUser();
    }

    @Override
    public void heightClick() {
        // An unset height opens the picker at 170.
        mView.showHeightChange(StringUtil.isEmpty(mReqInfo.height) ? "170" : mReqInfo.height, this);
    }

    @Override
    public void hometownClick() {
        // This default pair is replaced only when home splits on spaces into exactly two parts; a
        // value with three parts, for example, keeps the default.
        String[] orig = new String[]{"北京","北京"};
        String[] list = TextUtils.isEmpty(mReqInfo.home) ? null : mReqInfo.home.split(" ");
        if(list != null && list.length == 2) {
            orig = list;
        }
        mView.showHometown( orig, new ProvinceCityDialog.CallBack() {
            @Override
            public void proviceCityCallBack(String prvince, String city) {
                proviceCity(prvince,city);
            }
        });
    }

    @Override
    public void heightCallback(String height) {
        mReqInfo.height = height;
        mView.showHeight( height + "cm");
        updateUser();
    }

    private void initUserData() {
        // Starts a fresh request object from the cached user, discarding any edits held in the
        // previous one.
        UserInfo info = UserManagerImp.getInstance().getUserInfo();
        mReqInfo = new UpdateUserReqInfo();
        mReqInfo.gender = info.gender;
        mReqInfo.avatarHd = info.avatarHd;
        mReqInfo.avatar = info.avatar;
        mReqInfo.uBirth = info.uBirth;
        mReqInfo.name = info.name;
        mReqInfo.height = info.height;
        mReqInfo.home = info.home;
        mView.showAvater(mReqInfo.avatar);
        mView.showName(mReqInfo.name);
        mView.showHome( StringUtil.isEmpty(mReqInfo.home) ? "" : mReqInfo.home );
        mView.showSex( mReqInfo.gender == 0 ? "":mReqInfo.gender == 1 ? "男":"女");
        mView.showBirday(mReqInfo.uBirth);
        // The value from ZodiacUtil is only shown here and not copied into mReqInfo.xz; briday is
        // what sets that field.
        if(!StringUtil.isEmpty(mReqInfo.uBirth)){
            mView.showXz(ZodiacUtil.date2Constellation(mReqInfo.uBirth));
        }
        // An empty height shows an empty row; otherwise the cm suffix is added.
        mView.showHeight(StringUtil.isEmpty(mReqInfo.height)?"":mReqInfo.height + "cm");
    }

    private void updateUser() {
        // Uses startTask rather than the no-retry variant used for name and avatar. A failure only
        // dismisses the wait and shows no message.
        mHttpTask.startTask(
                HttpManager.getInstance().updateUser(mReqInfo),
                new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo info) throws Exception {
                        mView.dismissWait();
                        updateSuccess(info);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                }
        );
    }

    private void updateSuccess(UserInfo info){
        // Keeps the cached picList on the new info, replacing whatever the response held. It then
        // stores the info as the cached user and notifies subscribers through EventBus.
        info.picList = UserManagerImp.getInstance().getUserInfo().picList;
        UserManagerImp.getInstance().setUserInfo(info);
        EventBus.getDefault().post(new Event.UserInfoUpdate());
        mView.dismissWait();
    }
}
