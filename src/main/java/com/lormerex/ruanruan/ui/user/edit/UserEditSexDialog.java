/*
 * Dialog fragment for choosing sex. getInstance stores the starting value in the arguments and
 * shows the dialog, initData preselects one of two image toggles, and tapping a toggle moves the
 * selection. Confirm reports 2, 1 or 0 to a weakly held UserEditCallBack and then dismisses;
 * cancel only dismisses.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;

import java.lang.ref.WeakReference;

public class UserEditSexDialog extends LocalFragmentDialog implements View.OnClickListener {
    private TextView mBtnCancel;
    private TextView mBtnSure;
    private ImageView mIvUserSexNan;
    private ImageView mIvUserSexNv;
    /**
     * Held weakly so the dialog does not keep the presenter alive; if it has been collected,
     * confirm just dismisses.
     */
    private WeakReference<UserEditCallBack> mCallBack;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_user_edit_sex;
    }

    public static UserEditSexDialog getInstance(FragmentManager manager, int gender){
        UserEditSexDialog dlg = new UserEditSexDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("gender",gender);
        dlg.setArguments( bundle );
        // Shown at once; callers set the callback on the returned instance right after this call.
        dlg.show(manager, UserEditSexDialog.class.getName());
        return dlg;
    }

    @Override
    protected void initView() {
        mBtnCancel = (TextView) mContentView.findViewById(R.id.btn_cancel);
        mBtnSure = (TextView) mContentView.findViewById(R.id.btn_sure);
        mIvUserSexNan = (ImageView) mContentView.findViewById(R.id.iv_user_sex_nan);
        mIvUserSexNv = (ImageView) mContentView.findViewById(R.id.iv_user_sex_nv);
    }

    @Override
    protected void initData() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mIvUserSexNan.setOnClickListener(this);
        mIvUserSexNv.setOnClickListener(this);

        // 0 and 1 both preselect mIvUserSexNan, and any other value preselects mIvUserSexNv, so
        // exactly one toggle starts selected.
        int gender = getArguments().getInt("gender");
        if(gender == 0 || gender == 1){
            mIvUserSexNan.setSelected(true);
            mIvUserSexNv.setSelected(false);
        }else {
            mIvUserSexNan.setSelected(false);
            mIvUserSexNv.setSelected(true);
        }
    }

    @Override
    protected int getHeight() {
        // Dialog height comes from the dp240 dimension resource.
        return (int) getResources().getDimension(R.dimen.dp240);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Separate if blocks rather than else-if; the ids differ, so at most one branch runs per
        // click.
        if(id == R.id.btn_cancel){
            dismiss();
        }

        if(id == R.id.btn_sure){
            if(mCallBack != null && mCallBack.get() != null){
                // mIvUserSexNv is checked first and reports 2, mIvUserSexNan reports 1, and
                // neither selected reports 0.
                if(mIvUserSexNv.isSelected()){
                    mCallBack.get().genderCallBack(2);
                }else if(mIvUserSexNan.isSelected()){
                    mCallBack.get().genderCallBack(1);
                }else {
                    mCallBack.get().genderCallBack(0);
                }
            }
            dismiss();
        }

        // Each tap sets both toggles, so the two stay mutually exclusive.
        if(id == R.id.iv_user_sex_nan){
            mIvUserSexNan.setSelected(true);
            mIvUserSexNv.setSelected(false);
        }

        if(id == R.id.iv_user_sex_nv){
            mIvUserSexNan.setSelected(false);
            mIvUserSexNv.setSelected(true);
        }
    }

    public void setCallBack(UserEditCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }
}
