/*
 * Bottom menu for a dynamic with one action row labelled with the caller's title, plus a cancel
 * button. Tapping the action row runs the callback's sure() if one is set and then closes the
 * dialog; cancel only closes it. getInstance shows the dialog right away, so callers attach the
 * callback through setCallBack on the returned instance.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.commcon.widget.dlg.DialogCallBack;
import com.lormerex.ruanruan.R;

public class DynamicHeadMoreDialog extends LocalFragmentDialog implements View.OnClickListener {
    private TextView mTvMoreDelReport;
    private TextView mBtnCancel;
    /**
     * Held strongly: every caller hands in an anonymous callback that nothing else keeps, which a
     * weak reference lost at the next garbage collection.
     */
    private DialogCallBack mCallBack;

    public static DynamicHeadMoreDialog getInstance(FragmentManager manager, String title){
        DynamicHeadMoreDialog dlg = new DynamicHeadMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dlg.setArguments(bundle);
        dlg.show(manager, DynamicHeadMoreDialog.class.getName());
        return dlg;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dlg_dynamic_more;
    }

    @Override
    protected int getHeight() {
        // getDimension returns pixels as a float; the cast drops any fraction.
        return (int) getResources().getDimension(R.dimen.dp104);
    }

    @Override
    protected void initView(){
        mTvMoreDelReport = mContentView.findViewById(R.id.tv_more_del_report);
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel);
    }

    @Override
    protected void initData(){
        // Relies on the "title" argument that getInstance puts in the bundle.
        mTvMoreDelReport.setText(getArguments().getString("title"));
        mTvMoreDelReport.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    public void setCallBack(DialogCallBack callBack){
        mCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_more_del_report){
            if (mCallBack != null){
                mCallBack.sure();
            }
            dismiss();
        }

        // Both buttons dismiss the dialog; clicks from any other view id do nothing.
        if (id == R.id.btn_cancel){
            dismiss();
        }
    }
}
