/*
 * Works like the phone login view's masked/plain password toggle, but uses include_login_pwd,
 * registers its click handler in initListener and exposes the icon and field as public fields.
 * Callers can watch typing through addTextChangedListener, read the text with getText and replace
 * the icon's click handling with setClick.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lormerex.ruanruan.R;
import com.lib.base.mvp.page.BaseView;

public class LoginPwdView extends BaseView implements View.OnClickListener {
    public ImageView mIvLoginPhonePwdShowOrHide;
    public EditText mEtLoginPhonePwd;

    public LoginPwdView(Context context) {
        super(context);
    }

    public LoginPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_login_pwd;
    }

    @Override
    protected void initView() {
        mIvLoginPhonePwdShowOrHide = findViewById(R.id.iv_login_phone_pwd_show_or_hide);
        mEtLoginPhonePwd = findViewById(R.id.et_login_phone_pwd);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mIvLoginPhonePwdShowOrHide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_login_phone_pwd_show_or_hide) {
            // The icon's selected flag means the text is plain. A click while selected masks the
            // text, otherwise it shows it, and then the flag is inverted.
            boolean isShow = mIvLoginPhonePwdShowOrHide.isSelected();
            if (isShow) {
                mEtLoginPhonePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mEtLoginPhonePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

            //设置编辑框当前位置
            mEtLoginPhonePwd.setSelection(mEtLoginPhonePwd.getText().length());
            mIvLoginPhonePwdShowOrHide.setSelected(!isShow);
        }
    }

    public String getText() {
        return mEtLoginPhonePwd.getText().toString();
    }

    /**
     * Passes the watcher on to the password field, so it fires on every edit of that field and of
     * no other.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mEtLoginPhonePwd.addTextChangedListener(textWatcher);
    }

    /**
     * Replaces this view's own listener on the icon. After this call the built-in show/hide toggle
     * no longer runs unless the given listener does that work itself.
     */
    public void setClick(OnClickListener listener) {
        mIvLoginPhonePwdShowOrHide.setOnClickListener(listener);
    }
}
