/*
 * Shows a centered advertisement dialog. getInstance packs the AdInfo into the fragment arguments
 * and shows the dialog, and initData reads it back and loads the image with rounded corners. A tap
 * on the image reports a click through the ad model before closing, while the close button only
 * dismisses.
 */
package com.lormerex.ruanruan.ui.home.home.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.manager.DataManager;

public class AdDialog extends LocalFragmentDialog implements View.OnClickListener {
    private ImageView mIvAd;
    private ImageView mBtnClose;
    private AdInfo mInfo;


    /**
     * Creates the dialog and shows it at once, using its class name as the tag, so the returned
     * instance is already showing. The ad travels in the arguments rather than a field, and the
     * framework restores arguments when it recreates the fragment.
     */
    public static AdDialog getInstance(AppCompatActivity activity, AdInfo info) {
        AdDialog adDialog = new AdDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(AdInfo.class.getName(), info);
        adDialog.setArguments(bundle);
        adDialog.show(activity.getSupportFragmentManager(), AdDialog.class.getName());
        return adDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed after super.onStart, so the dialog and its window already
        // exist.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    @Override
    protected void initView() {
        mIvAd = mContentView.findViewById(R.id.iv_ad);
        mBtnClose = mContentView.findViewById(R.id.btn_close);
    }

    @Override
    protected void initData() {
        mInfo = getArguments().getParcelable(AdInfo.class.getName());
        GlideManager.getImageLoad().loadRoundImage(getContext(), mIvAd, mInfo.imageUrl, (int) getResources().getDimension(R.dimen.dp15));
        mIvAd.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    protected int getHeight() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_home_ad;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ad) {
            // The click is reported before dismiss, so the ad model still gets the dialog's
            // context.
            DataManager.getInstance().getAdModel().adClick(getContext(), mInfo);
            dismiss();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }
}
