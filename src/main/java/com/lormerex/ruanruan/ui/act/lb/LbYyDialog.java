/*
 * Shows a pack offer with its name, description and up to four prize images, and lets the user pay
 * for it. getInstance passes the YyLbInfo through the arguments, and initData hands them to
 * LbYyPresenter, which fills the texts and images. The submit button goes to the presenter. It
 * calls showLbPay to open the payment web view, or calls close once a successful pay event has
 * triggered showSuccess.
 */
package com.lormerex.ruanruan.ui.act.lb;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.permission.PermissionDialog;
import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.image.glide.GlideManager;
import com.base.permission.PermissionCallback;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.act.CLbPrizeInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.cfg.DataCache;
import com.lormerex.ruanruan.ui.webview.WebViewDialog;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class LbYyDialog extends LocalMVPFragmentDialog<LbYyContract.Presenter, LbYyContract.View>
        implements LbYyContract.View, View.OnClickListener {

    /**
     * With placeOrder true the isShow check is skipped, so a dialog is shown even when the flag is
     * already set; with false it behaves like the two-argument overload.
     */
    public static LbYyDialog getInstance(FragmentManager fm, YyLbInfo yyLbInfo,
                                         boolean placeOrder) {
        if (!placeOrder && isShow) {
            return null;
        }
        isShow = true;
        LbYyDialog dlg = new LbYyDialog();
        Bundle args = new Bundle();
        args.putParcelable(YyLbInfo.class.getName(), yyLbInfo);
        dlg.setArguments(args);
        dlg.show(fm, LbYyDialog.class.getName());
        return dlg;
    }

    /**
     * Returns null while isShow is set; otherwise sets it and shows a new dialog.
     */
    public static LbYyDialog getInstance(FragmentManager fm, YyLbInfo yyLbInfo) {
        if (isShow) {
            return null;
        }
        isShow = true;
        LbYyDialog dlg = new LbYyDialog();
        Bundle args = new Bundle();
        args.putParcelable(YyLbInfo.class.getName(), yyLbInfo);
        dlg.setArguments(args);
        dlg.show(fm, LbYyDialog.class.getName());
        return dlg;
    }

    /**
     * One flag for the whole class, shared by both getInstance overloads.
     */
    private static       boolean           isShow = false;
    private              TextView          mTvName;
    private              TextView          mTvDesc;
    private              ImageView         mBtnClose;
    private              TextView          mBtnSubmit;
    private              List<ImageView>   mPrizes;

    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp384);
    }


    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp296);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_lb_yy;
    }

    @Override
    protected void initView() {
        mTvName = mContentView.findViewById(R.id.tv_name);
        mTvDesc = mContentView.findViewById(R.id.tv_desc);
        mBtnClose = mContentView.findViewById(R.id.btn_close);
        mBtnSubmit = mContentView.findViewById(R.id.btn_submit);
        // The shared layout's button says 知道了 (the member pack's); here it starts the payment.
        mBtnSubmit.setText(R.string.lb_buy);
        mPrizes = new ArrayList<>();
        mPrizes.add(mContentView.findViewById(R.id.iv_lbyy_1));
        mPrizes.add(mContentView.findViewById(R.id.iv_lbyy_2));
        mPrizes.add(mContentView.findViewById(R.id.iv_lbyy_3));
        mPrizes.add(mContentView.findViewById(R.id.iv_lbyy_4));
    }

    @Override
    protected void initData() {
        mBtnSubmit.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        // Must follow initView, because the presenter writes to mTvName, mTvDesc and mPrizes
        // straight away.
        mPresenter.initData(getArguments());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submit does not dismiss here; the presenter chooses between paying and closing
                // from its isPaySuccess state.
                mPresenter.subimt();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    protected LbYyContract.Presenter getPresenter() {
        return new LbYyPresenter();
    }

    @Override
    protected LbYyContract.View getMvpView() {
        return this;
    }

    @Override
    public void showPrize(List<CLbPrizeInfo> prizeBeans) {
        // Fills slot i from prize i; the list must hold at most four entries, the number of slots
        // bound in initView.
        for (int i = 0; i < prizeBeans.size(); i++) {
            GlideManager.getImageLoad().loadImage(getContext(), mPrizes.get(i), prizeBeans.get(i)
                    .pic);
        }
    }

    @Override
    public void showName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void showDesc(String desc) {
        mTvDesc.setText(desc);
    }

    @Override
    public void showSuccess() {
        // Turns the dialog into a confirmation. The button becomes a confirm button, and the name
        // and description show a purchase notice and a hint to look in the backpack, recolored
        // yellow and white. The next submit closes, because the presenter now holds isPaySuccess
        // true.
        mBtnSubmit.setText("确定");
        mTvName.setText("礼包购买成功");
        mTvName.setTextColor(Color.parseColor("#FFEE00"));
        mTvDesc.setText("提示: 礼物请在背包中查看");
        mTvDesc.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void showLbPay(String url) {
        // If PermissionDialog.getInstance returns null, the web view opens at once below.
        // Otherwise it opens only from success once READ_PHONE_STATE is granted, and both deny
        // callbacks leave the dialog unchanged.
        if (PermissionDialog.getInstance((AppCompatActivity) getActivity(),
                new PermissionCallback() {
                    @Override
                    public void success() {
                        // Runs only on this granted path, before the web view opens; the direct
                        // path below skips it.
                        DataCache.init(LocalApplication.context());
                        WebViewDialog.getInstance((AppCompatActivity) getActivity(),
                                WebViewFragment.createBundle(url, url, (int) getResources().getDimension(R.dimen.dp252), 1));
                    }
                    @Override
                    public void denyPermission(String[] permissions) {
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permissions) {
                    }
                },
                Manifest.permission.READ_PHONE_STATE) == null) {
            WebViewDialog.getInstance((AppCompatActivity) getActivity(),
                    WebViewFragment.createBundle(url, url, (int) getResources().getDimension(R.dimen.dp252), 1));
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recenters the window on every start, after super.onStart has run.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
