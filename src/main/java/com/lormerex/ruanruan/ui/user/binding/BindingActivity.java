/*
 * Hosts the phone-binding flow in one fragment container. It is started with a UserInfo extra,
 * hands the intent to BindingPresenter, then swaps in whichever fragment the presenter asks for
 * and passes each fragment the presenter's callback. The back key walks the fragment back stack
 * and closes the activity once one fragment is left. Errors appear as a custom toast at the
 * bottom.
 */
package com.lormerex.ruanruan.ui.user.binding;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class BindingActivity extends LocalMVPActivity<BindingContract.Presenter,BindingContract.View> implements BindingContract.View {


    /**
     * The UserInfo is stored under its class name as key, and BindingPresenter.iniData reads it
     * back with the same key, so the two must stay in step.
     */
    public static void toActivity(Context context, UserInfo userInfo){
        Intent intent = new Intent(context,BindingActivity.class);
        intent.putExtra(UserInfo.class.getName(),userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        // The presenter picks the first screen from the intent's UserInfo, so this relies on
        // mPresenter already being created from getPresenter.
        mPresenter.iniData(getIntent());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected BindingContract.Presenter getPresenter() {
        return new BindingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void showBindingPhone(BindingFragmentCallBack callBack) {
        // First-time binding screen, used when the user has no phone number on record.
        BindingPhoneCodeFragment bindingPhoneCodeFragment = BindingPhoneCodeFragment.getInstance();
        bindingPhoneCodeFragment.setCallBack(callBack);
        UiUtil.toFragmentStack(getSupportFragmentManager(), R.id.fragment,bindingPhoneCodeFragment);
    }

    @Override
    public void showBindingPhoneReset(String tel,BindingFragmentCallBack callBack) {
        // Shows the current number with an option to change it.
        BindingPhoneFragment bindingPhoneFragment = BindingPhoneFragment.getInstance(tel);
        bindingPhoneFragment.setCallBack(callBack);
        UiUtil.toFragmentStack(getSupportFragmentManager(), R.id.fragment,bindingPhoneFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            // The pop is immediate, so the count checked next already reflects it. When one
            // fragment remains the activity finishes, and the key is consumed either way.
            getSupportFragmentManager().popBackStackImmediate();
            if (getSupportFragmentManager().getFragments() != null
                    && getSupportFragmentManager().getFragments().size() == 1) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back() {
        // Unlike onKeyDown, this pop is not immediate and never finishes the activity.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected BindingContract.View getMvpView() {
        return this;
    }

    @Override
    public void showBindingPhoneReplayTwo(BindingFragmentCallBack callBack) {
        BindingPhoneReplayTwoFragment bindingPhoneReplayTwoFragment = BindingPhoneReplayTwoFragment.getInstance();
        bindingPhoneReplayTwoFragment.setCallBack(callBack);
        // Second step of changing the number: enter the new one. It is added through the
        // toFragmentStack variant with the extra false argument, as are the first step and the
        // success screen.
        UiUtil.toFragmentStack(getSupportFragmentManager(),R.id.fragment,bindingPhoneReplayTwoFragment,false);
    }

    @Override
    public void showBindingPhoneReplayOne(String tel,BindingFragmentCallBack callBack) {
        // First step of changing the number: verify a code sent to the current number tel.
        BindingPhoneReplayOneFragment bindingPhoneReplayOneFragment = BindingPhoneReplayOneFragment.getInstance(tel);
        bindingPhoneReplayOneFragment.setCallBack(callBack);
        UiUtil.toFragmentStack(getSupportFragmentManager(),R.id.fragment,bindingPhoneReplayOneFragment,false);
    }

    @Override
    public void finsh() {
        finish();
    }

    @Override
    public void bindingSuccess(String tel, BindingFragmentCallBack callBack) {
        // After the toast, the screen showing the newly bound number tel is pushed.
        showToast("绑定成功");
        BindingPhoneFragment bindingPhoneFragment = BindingPhoneFragment.getInstance(tel);
        bindingPhoneFragment.setCallBack(callBack);
        UiUtil.toFragmentStack(getSupportFragmentManager(), R.id.fragment,bindingPhoneFragment,false);

    }


    @Override
    public void showError(final String errerMsg) {
        // runOnUiThread lets the presenter report errors from any thread. The toast sits at the
        // bottom centre, raised by the dp70 dimension.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(BindingActivity.this).inflate(R.layout.view_login_error, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_input_error);
                textView.setText(errerMsg);
                Toast toast = new Toast(BindingActivity.this);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,(int) getResources().getDimension(R.dimen.dp70));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            }
        });
    }
}
