package com.base.onekeylogin;

/**
 * 处理一键登录接口的回调, 成功或失败的回调接口
 */
public interface OneKeyLoginCallBack {

    /**
     * 获取运营商手机号成功
     * @param mobileNumber 手机号返回
     */
    void mobileNumberSuccess(String mobileNumber);

    /**
     * 获取运营商手机号失败
     * @param message 错误的信息
     */
    void mobileNumberError(String message);


    /**
     * 获取授权成功
     * @param code 本次校验的标识
     * @param message 成功的消息
     */
    void getTokenSuccess(String code,String message);


    /**
     * 获取授权失败
     * @param code 本次校验的标识
     * @param message 消息
     */
    void getTokenError(String code,String message);
}
