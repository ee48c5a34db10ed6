/*
 * Keeps one UpdateUserReqInfo that starts as a copy of the stored user and collects the screen's
 * edits before they are sent. initData must run first, because every other method reads or writes
 * reqInfo. Birth-date edits update the request and its xz value at once. An avatar pick uploads
 * two images and stores their URLs on success. confirm checks the name, sets name and gender,
 * sends the update and saves the returned user.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.util.Util;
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
import com.lormerex.ruanruan.tools.util.ZodiacUtil;
import com.lib.base.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;

public class UserProfilePresenter extends UserProfileContract.Presenter {
    /**
     * The pending update request, null until initData runs.
     */
    private UpdateUserReqInfo reqInfo;

    @Override
    public void bridayClick() {
        // For example, "1995-06-20" becomes "1995/06/20" for Util.compDate. When that returns -1,
        // the picker starts from DateUtil.getStringDateShort() instead. On a ParseException the
        // stored parts are kept.
        String[] birday=reqInfo.uBirth.split("-");
        try {
            int comp=Util.compDate(birday[0]+"/"+birday[1]+"/"+birday[2]);
            if(comp==-1){
                birday=DateUtil.getStringDateShort().split("-");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mView.showBridayChange(Integer.valueOf(birday[0]), Integer.valueOf(birday[1]), Integer.valueOf(birday[2]));
    }

    /**
     * The last picked media, plus the object keys of the small and full-size avatar uploads.
     */
    private MediaBean mMediaBean;
    private String mAvater;
    private String mAvaterHd;
    @Override
    public void mediaSelected(MediaBean mediaBean) {
        if(mediaBean==null){return;}
        mMediaBean=mediaBean;
        // Shows the local thumbnail at once, before any upload finishes.
        mView.showAvater(mMediaBean.thumbPath);
        mHttpTask.startTaskThred(new Single<String[]>() {
            @Override
            protected void subscribeActual(SingleObserver<? super String[]> observer) {
                mView.showWait();
                try {
                    UserInfo userInfo= UserManagerImp.getInstance().getUserInfo();
                    String timeNow=String.valueOf(System.currentTimeMillis());
                    // The key is Users/<uid>/Avatar/, then Util.getStringToday(), then the last
                    // four digits of the current millis; millis ending in 2345 give …2345.jpg. The
                    // full-size image is uploaded unscaled under this key first.
                    mAvaterHd="Users/"+userInfo.uid+"/Avatar/"+Util.getStringToday()+timeNow.substring(timeNow.length()-4,timeNow.length())+".jpg";
                    DataManager.getInstance().getAliOssStsModel().uploadFile(mAvaterHd, mMediaBean.thumbPath);

                    // A second timestamp gives the small copy its own name. It is resized to
                    // 82x82, saved under FileCfg.TEMP and uploaded to the same folder.
                    String timeNow2=String.valueOf(System.currentTimeMillis());
                    String filrName=Util.getStringToday()+timeNow2.substring(timeNow2.length()-4,timeNow2.length())+".jpg";
                    String filePath= FileCfg.TEMP+filrName;
                    mAvater="Users/"+userInfo.uid+"/Avatar/"+filrName;
                    Bitmap bitmap= com.lib.base.util.Util.resizeImage(BitmapFactory.decodeFile(mMediaBean.thumbPath)
                            ,82,82);
                    com.lib.base.util.Util.saveBitmap2file(bitmap,filePath);
                    DataManager.getInstance().getAliOssStsModel().
                            uploadFile(mAvater,filePath);
                    // Emits [small URL, full URL], each prefixed with
                    // DataCache.mInfo.bucketDomain. An exception from either upload or from saving
                    // the file goes to onError instead.
                    observer.onSuccess(new String[]{DataCache.mInfo.bucketDomain+mAvater,DataCache.mInfo.bucketDomain+mAvaterHd});
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        }, new Consumer<String[]>() {
            @Override
            public void accept(String[] strings) throws Exception {
                mView.dismissWait();
                // reqInfo changes only on success. On error the previous avatar URLs are kept,
                // and the previous avatar is shown again.
                reqInfo.avatar =strings[0];
                reqInfo.avatarHd =strings[1];
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                mView.showAvater(reqInfo.avatar);
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    @Override
    public void confirm(final String name, final int sex) {
        // The wait indicator is shown before the task starts, and both consumers dismiss it.
        mView.showWait();
        mHttpTask.startTaskNoRetry(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A rejected name becomes an HttpError carrying a message, so the error consumer
                // shows that text as a toast and no request is sent.
                if(WordVerificationModel.verification(name)) {
                    e.onNext(name);
                }else {
                    e.onError(new HttpError(new BaseWrapperResInfo<>(
                            "您输入的昵称含有违规词汇，请重新修改")));
                }
            }
        }).flatMap(new Function<String, ObservableSource<UserInfo>>() {
            @Override
            public ObservableSource<UserInfo> apply(String s) throws Exception {
                // reqInfo receives the new name and gender only after the check passes. Its
                // avatar, birth and xz fields already hold the earlier edits.
                reqInfo.name =name;
                reqInfo.gender=sex;
                return HttpManager.getInstance().updateUser(reqInfo);
            }
        }), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo o) throws Exception {
                // Stores the user returned by the server before leaving, so later reads from
                // UserManagerImp see the update.
                UserManagerImp.getInstance().setUserInfo(o);
                mView.dismissWait();
                mView.success();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mView.dismissWait();
                mView.showToast(HttpErrorHandler.errorHandlerMsg(e));
            }
        });
    }

    @Override
    public void initData() {
        UserInfo userInfo= UserManagerImp.getInstance().getUserInfo();
        // Each call builds a fresh request, copying the avatar URLs, name, birth date and gender
        // from the stored user.
        reqInfo =new UpdateUserReqInfo();
        reqInfo.avatar =userInfo.avatar;
        reqInfo.avatarHd =userInfo.avatarHd;
        reqInfo.name =userInfo.name;
        reqInfo.uBirth =userInfo.uBirth;
        reqInfo.gender=userInfo.gender;
        if(TextUtils.isEmpty(reqInfo.uBirth)){
            // An empty birth date defaults to 1990-01-01, so bridayClick and date2Constellation
            // have a date to parse.
            reqInfo.uBirth="1990-01-01";
        }
        reqInfo.xz= ZodiacUtil.date2Constellation(reqInfo.uBirth);


        mView.showAvater(reqInfo.avatar);
        mView.showUserName(reqInfo.name);
        mView.showBriday(reqInfo.uBirth+" ("+reqInfo.xz+")");
        // Gender 0 or 1 selects the first option and any other value selects the second. confirm
        // sends back 1 or 2.
        if(reqInfo.gender==0||reqInfo.gender==1){mView.showNan();
        }else {
            mView.showNv();
        }
    }

    @Override
    public void briday(int year, int month, int day) {
        String strYear=String.valueOf(year);
        String strMonth;
        String strDay;
        // Pads to two digits, so 1995, 3, 7 becomes "1995-03-07", the yyyy-MM-dd form that
        // bridayClick splits.
        if(month<10){ strMonth="0"+month;}
        else {strMonth=String.valueOf(month);}
        if(day<10){ strDay="0"+day;}
        else {strDay=String.valueOf(day);}

        reqInfo.uBirth =strYear+"-"+strMonth+"-"+strDay;
        // xz is recomputed from the new date and shown in parentheses after it.
        reqInfo.xz= ZodiacUtil.date2Constellation(reqInfo.uBirth);
        mView.showBriday(reqInfo.uBirth+" ("+reqInfo.xz+")");
    }
}
