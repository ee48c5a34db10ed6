/*
 * Wraps the QuickLogin SDK for one-tap login. init creates the SDK instance. prefetchMobileNumber
 * and onePass then start asynchronous SDK calls and forward each listener result to the callback
 * registered with setCallback. Results are dropped silently when no callback was set or it has
 * been garbage-collected. init must run before the other methods, since each of them dereferences
 * mQuickLogin.
 */
package com.base.onekeylogin;

import android.content.Context;
import android.util.Log;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OneKeyLoginModel {

    private static final String TAG = OneKeyLoginModel.class.getSimpleName();
    private QuickLogin mQuickLogin;
    /**
     * Held weakly so this model does not keep the receiver alive; each delivery re-reads the
     * reference and skips the call when it is empty.
     */
    private WeakReference<OneKeyLoginCallBack> mCallback;


    public void init(Context context){
        // Uses the application context so the SDK instance does not keep the passed Activity or
        // other short-lived context.
        mQuickLogin = QuickLogin.getInstance(context.getApplicationContext(), "YOUR_BUSINESS_ID");
    }

    /**
     * 拉取运营商手机号
     */
    public void prefetchMobileNumber(){
        mQuickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            /**
             * 拉取号码成功回调
             * @param mobileNumber 运营商返回的手机号
             */
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                if (null != mCallback && null != mCallback.get()) {
                    // Only the number is forwarded; the YDToken the SDK returns with it is dropped
                    // here.
                    mCallback.get().mobileNumberSuccess(mobileNumber);
                }
            }

            /**
             * 拉取号码失败回调
             * @param YDToken 获取运营商号码失败后的返回结果
             * @param msg 失败信息
             */
            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                if (null != mCallback && null != mCallback.get()) {
                    mCallback.get().mobileNumberError(msg);
                }
            }
        });
    }

    /**
     * 外部开始一键登录流程 需要在初始化完以后才能使用
     */
    public void onePass(String timeOut){
        // timeOut is passed to the SDK unchanged as a string; the listener below reports either a
        // token or an error.
        mQuickLogin.getToken(timeOut,new QuickLoginTokenListener() {
            /**
             * 获取token成功回调
             * @param YDToken 本次一键登录校验的唯一标识
             * @param accessToken 用户信息返回对象
             */
            @Override
            public void onGetTokenSuccess(String YDToken, String accessToken) {
                //获取accessToken成功
                Log.d(TAG,"获取Token成功");

                if (null != mCallback && null != mCallback.get()) {
                    // The SDK's YDToken becomes the callback's code argument, and accessToken
                    // becomes its message argument.
                    mCallback.get().getTokenSuccess(YDToken, accessToken);
                }
            }

            /**
             * 获取token失败回调
             * @param YDToken 本次一键登录校验的唯一标识
             * @param msg 获取accessToken失败后的返回信息
             */
            @Override
            public void onGetTokenError(String YDToken, String msg) {
                Log.d(TAG,"获取Token失败" + YDToken + msg);

                if (null != mCallback && null != mCallback.get()) {
                    mCallback.get().getTokenError(YDToken, msg);
                }
            }

            /**
             * 扩展字段
             * @param jsonObject json对象 封装扩展字段
             */
            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {

                Log.d(TAG,"获取的扩展字段内容为:" +  jsonObject.toString());

                // The extension fields are only logged; the return value is whatever the
                // listener's default implementation gives.
                return super.onExtendMsg(jsonObject);
            }
        });
    }

    public void quitActivity(){
        mQuickLogin.quitActivity();
    }

    public void setCallback(OneKeyLoginCallBack callback) {
        // Replaces any callback registered earlier, so only one receiver gets results, including
        // results of calls already in flight.
        this.mCallback = new WeakReference<>(callback);
    }

    /**
     * 设置唯一登录界面样式
     */
    public void setUnifyUiConfig(){

    }
}
