/*
 * Actions the binding fragments forward to the presenter: sending SMS codes, the bind and two-step
 * number change, and navigation.
 */
package com.lormerex.ruanruan.ui.user.binding;

import com.lormerex.ruanruan.data.bean.user.SmsCodeType;

interface BindingFragmentCallBack {
    boolean sendCode(String phone, SmsCodeType type);

    void binding(String phone, String code);

    void back();

    void replay();

    void bindingOne(String code);

    void bindingTwo(String phone, String code);

    void finsh();
}
