/*
 * Shows a fixed-size, centered dialog with up to four prize images. getInstance puts the YyLbInfo
 * into the arguments and shows the dialog. initView binds the views, then initData wires both
 * buttons and passes the arguments to LbHyPresenter, which calls back showPrize. Both buttons only
 * dismiss.
 */
package com.lormerex.ruanruan.ui.act.lb;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.act.CLbPrizeInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;

import java.util.ArrayList;
import java.util.List;

public class LbHyDialog extends LocalMVPFragmentDialog<LbHyContract.Presenter, LbHyContract.View>
        implements LbHyContract.View, View.OnClickListener {

    /**
     * Returns null and shows nothing while the static isShow flag is set, so a second call cannot
     * stack another copy; the first call sets the flag before showing.
     */
    public static LbHyDialog getInstance(FragmentManager fm, YyLbInfo yyLbInfo) {
        if (isShow) {
            return null;
        }
        isShow = true;
        LbHyDialog dlg = new LbHyDialog();
        Bundle args = new Bundle();
        // Keyed by the class name, the same key LbHyPresenter reads back.
        args.putParcelable(YyLbInfo.class.getName(), yyLbInfo);
        dlg.setArguments(args);
        dlg.show(fm, LbHyDialog.class.getName());
        return dlg;
    }

    /**
     * Shared by every instance of the class, not held per dialog.
     */
    private static       boolean         isShow = false;
    private              ImageView       mBtnClose;
    private              TextView        mBtnSubmit;
    /**
     * Four slots in layout order; showPrize writes prize i into slot i.
     */
    private              List<ImageView> mPrizes;

    @Override
    protected int getHeight() {
        // getDimension returns pixels as a float; the cast truncates toward zero.
        return (int) getResources().getDimension(R.dimen.dp384);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp328);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_lb_yy;
    }

    @Override
    protected void initView() {
        mBtnClose = mContentView.findViewById(R.id.btn_close);
        mBtnSubmit = mContentView.findViewById(R.id.btn_submit);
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
        // Must run after initView, since the presenter calls showPrize at once and that writes
        // into mPrizes.
        mPresenter.initData(getArguments());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    protected LbHyContract.Presenter getPresenter() {
        return new LbHyPresenter();
    }

    @Override
    protected LbHyContract.View getMvpView() {
        return this;
    }

    @Override
    public void showPrize(List<CLbPrizeInfo> prizeBeans) {
        // Bounded by the prize list, not the slots, so two prizes fill the first two images and
        // leave the others as the layout set them; the list must hold at most four entries to
        // match mPrizes.
        for (int i = 0; i < prizeBeans.size(); i++) {
            GlideManager.getImageLoad().loadImage(getContext(), mPrizes.get(i), prizeBeans.get(i).pic);
        }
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
