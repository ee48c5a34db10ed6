/*
 * Screen for changing the account password with an SMS code. It collects the code and the new
 * password and leaves every decision to a ModifyPwdContract.Presenter, which answers through back,
 * showError and showModifyPhoneHint. The intent from toActivity carries a UserInfo, and initData
 * hands that whole intent to the presenter. initView fills the view fields that initData and
 * initListener use, so it must run before them.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.user.widget.LoginPwdView;
import com.lormerex.ruanruan.ui.user.widget.SendCodeTextView;
import com.lib.base.util.StringUtil;

public class ModifyPwdActivity extends LocalMVPActivity<ModifyPwdContract.Presenter, ModifyPwdContract.View> implements ModifyPwdContract.View, View.OnClickListener {

    private AppCompatTextView mBtnBack;
    private LoginPwdView mLoginPwdView;
    private EditText etLoginPhoneCode;
    private SendCodeTextView btnLoginPohneCodeSend;
    private TextView btnLoginSubmit;
    private TextView mTvBindingPhone;

    /**
     * Stores the UserInfo under the key UserInfo.class.getName(). The presenter later receives
     * this intent unchanged through initData.
     */
    public static void toActivity(Context mContext, UserInfo userInfo){
        Intent intent = new Intent(mContext, ModifyPwdActivity.class);
        intent.putExtra(UserInfo.class.getName(), userInfo);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back only finishes the screen. Its id matches neither branch below, so nothing else runs
        // for it.
        if(id == R.id.btn_back){
            finish();
        }

        if (id == R.id.btn_login_phone_code_send) {
            // The button's own sendCode runs only when the presenter returns true, so a rejected
            // request leaves the button as it was.
            if (mPresenter.sendCode()){
                btnLoginPohneCodeSend.sendCode();
            }

        } else if (id == R.id.btn_login_submit) {
            // The code and password are passed as typed. Any check for empty or malformed input is
            // left to the presenter.
            String code = etLoginPhoneCode.getText().toString();
            String pwd = mLoginPwdView.getText();
            mPresenter.submit(code, pwd);
        }
    }

    @Override
    protected ModifyPwdContract.Presenter getPresenter() {
        return new ModifyPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnBack = findViewById(R.id.btn_back);
        mLoginPwdView = findViewById(R.id.logig_pwd_view);
        etLoginPhoneCode = findViewById(R.id.et_login_phone_code);
        btnLoginPohneCodeSend = findViewById(R.id.btn_login_phone_code_send);
        btnLoginSubmit = findViewById(R.id.btn_login_submit);
        mTvBindingPhone = findViewById(R.id.tv_binding_phone);
    }

    @Override
    protected void initData() {
        mBtnBack.setText("修改密码");
        mPresenter.initData(getIntent());
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        btnLoginPohneCodeSend.setOnClickListener(this);
        btnLoginSubmit.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected ModifyPwdContract.View getMvpView() {
        return this;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showError(String msg) {
        // Posted with runOnUiThread so the presenter may call showError from a background thread.
        // The custom toast is inflated and shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(ModifyPwdActivity.this).inflate(R.layout.view_login_error, null);
                TextView tvInputError = view.findViewById(R.id.tv_input_error);
                tvInputError.setText(msg);
                Toast toast = new Toast(ModifyPwdActivity.this);
                // Centred horizontally and lifted from the bottom edge by the dp70 dimension,
                // converted to pixels.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.dp70));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            }
        });

    }

    @Override
    public void showModifyPhoneHint(String phone) {
        // Shows the phone number after it has passed through StringUtil.replacePhone.
        mTvBindingPhone.setText("请使用当前绑定的手机号 " + StringUtil.replacePhone(phone) + " 接收验证码");
    }
}
