/*
 * Confirmation dialog for closing the live room: cancel only dismisses it, while confirm calls the
 * registered DialogCallBack's sure and then dismisses. getInstance shows the dialog at once, so
 * the callback is set on the returned instance after it is already showing.
 */
package com.lormerex.ruanruan.ui.live.anchor.close;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.commcon.widget.dlg.DialogCallBack;
import com.lormerex.ruanruan.R;
import com.lib.base.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class LiveRoomCloseHintDialog extends LocalFragmentDialog implements View.OnClickListener {

    private View btnCancel;

    private View btnConfirm;

    /**
     * Held weakly, so the caller must keep its own reference. If the callback has been collected,
     * confirm just dismisses.
     */
    private WeakReference<DialogCallBack> mCallBack;

    /**
     * Tags the dialog with its class name in the activity's support fragment manager.
     */
    public static LiveRoomCloseHintDialog getInstance(AppCompatActivity activity){
        LiveRoomCloseHintDialog dialog = new LiveRoomCloseHintDialog();
        dialog.show(activity.getSupportFragmentManager(), LiveRoomCloseHintDialog.class.getName());
        return dialog;
    }

    @Override
    protected void initView() {
        btnCancel = mContentView.findViewById(R.id.btn_cancel);
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
    }

    public void setCallBack(DialogCallBack callBack){
        mCallBack = new WeakReference<>(callBack);
    }

    @Override
    protected void initData() {
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_close;
    }

    /**
     * Fixed height from the dp173 dimension. The width always spans the current screen width.
     */
    @Override
    protected int getHeight() {
        return (int) getContext().getResources().getDimension(R.dimen.dp173);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getCurrentScreenWidth(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                if(mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().sure();
                }
                dismiss();
                break;
        }
    }
}
