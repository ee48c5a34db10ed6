/*
 * Shows a centered, full-height dialog with two buttons. Confirm notifies the caller's callback,
 * then closes the dialog. The other button opens TeenagersActivity, then closes the dialog.
 * getInstance builds the dialog and shows it at once on the activity's support fragment manager,
 * tagged with the class name. The callback is held through a WeakReference so the dialog does not
 * keep its owner reachable. initView must run before initData, because initData attaches this
 * dialog as click listener to the buttons found in initView.
 */
package com.lormerex.ruanruan.ui.home.teenagers;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.teenagers.open.TeenagersActivity;

import java.lang.ref.WeakReference;

public class TeenagersHintDialog extends LocalMVPFragmentDialog<TeenagersHintContract.Presenter, TeenagersHintContract.View>
        implements TeenagersHintContract.View, View.OnClickListener {
    // 青少年模式点击确定
    private TextView btnConfirm;
    // 青少年模式
    private TextView btnTeenagers;

    /**
     * Null when the no-argument constructor is used, which is the constructor the fragment
     * framework calls when it recreates a fragment; onClick checks for null.
     */
    private WeakReference<MainDialogCallBack> mCallBack;

    public static TeenagersHintDialog getInstance(AppCompatActivity activity, MainDialogCallBack callBack) {
        TeenagersHintDialog dialog = new TeenagersHintDialog(callBack);
        dialog.show(activity.getSupportFragmentManager(), TeenagersHintDialog.class.getName());
        return dialog;
    }

    public TeenagersHintDialog() {
    }

    public TeenagersHintDialog(MainDialogCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        Window dialogWindow = getDialog().getWindow();
        //获取Window的布局参数对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置居中
        lp.gravity = Gravity.CENTER;
        // The changed gravity only takes effect once the attributes are written back to the
        // window.
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Notification is skipped when no callback was given or its referent has been
            // collected; the dialog is dismissed either way.
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().teenagersHintDiss();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_teenagers) {
            // This path does not notify the callback; it only starts the activity and dismisses.
            TeenagersActivity.toActivity(getActivity());
            dismiss();
        }
    }

    @Override
    protected TeenagersHintContract.Presenter getPresenter() {
        return new TeenagersHintPresenter();
    }

    @Override
    protected TeenagersHintContract.View getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_teenagers;
    }

    @Override
    protected void initView() {
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
        btnTeenagers = mContentView.findViewById(R.id.btn_teenagers);
    }

    @Override
    protected void initData() {
        btnConfirm.setOnClickListener(this);
        btnTeenagers.setOnClickListener(this);
    }

    @Override
    protected int getHeight() {
        // Full height, paired with the CENTER gravity set in onStart.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
