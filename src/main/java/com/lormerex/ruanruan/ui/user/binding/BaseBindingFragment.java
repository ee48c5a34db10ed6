/*
 * Base for the phone-binding screens: it wires the layout's optional btn_back view to the back
 * method of a callback that the hosting activity hands over through setCallBack. Subclasses must
 * call super.initData for that wiring, and super.onClick for a back click to reach the callback.
 */
package com.lormerex.ruanruan.ui.user.binding;

import android.view.View;
import android.widget.ImageView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;

import java.lang.ref.WeakReference;

/**
 * 绑定手机界面基类
 */
public abstract class BaseBindingFragment extends LocalFragment implements View.OnClickListener{

    /**
     * Held weakly, so every use checks both the reference and get() for null; when get() returns
     * null the click is ignored.
     */
    protected WeakReference<BindingFragmentCallBack> mCallBack;

    private ImageView ivBack;

    @Override
    protected void initData() {
        ivBack = (ImageView) mContentView.findViewById(R.id.btn_back);
        // A subclass layout need not contain btn_back, so a missing view is left unwired.
        if (ivBack != null){
            ivBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back){
            if (mCallBack != null && mCallBack.get() != null){
                mCallBack.get().back();
            }
        }
    }
    public void setCallBack(BindingFragmentCallBack callBack){
        mCallBack = new WeakReference<BindingFragmentCallBack>(callBack);
    }


}
