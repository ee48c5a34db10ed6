/*
 * Fixed-size dialog that shows a single blind-box sub page (alchemy, personal records, box
 * records, a rules web page) in one container, R.id.fragment. getInstance stores fragmentType and
 * bundle_type and shows the dialog. initData then passes the whole arguments bundle to the
 * presenter from getPresenter. Each View method sets the title text and swaps the child fragment,
 * while showSenior only restyles the frame. The back button and the mine-record page's close
 * callback both dismiss the dialog.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxExContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxExPresenter;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

public class LiveRoomBlindBoxExDialog extends LocalMVPFragmentDialog<LiveRoomBlindBoxExContract.Presenter, LiveRoomBlindBoxExContract.View> implements LiveRoomBlindBoxExContract.View, View.OnClickListener {

    private FrameLayout mRootView;
    private AppCompatImageView mBtnBack;
    private AppCompatTextView mTvTitle;
    private AppCompatImageView mIvTitle;
    private View mRootInView;
    /**
     * Handed only to the mine-record page, so that page can close the whole dialog.
     */
    private LiveRoomBlindBoxExCallBack mCallBack = new LiveRoomBlindBoxExCallBack() {
        @Override
        public void close() {
            dismiss();
        }
    };

    /**
     * Both ints are stored only in the arguments; this class never reads them back itself and
     * leaves them to the presenter through initData.
     */
    public static LiveRoomBlindBoxExDialog getInstance(FragmentManager fragmentManager, int fragmentType, int bundleType) {
        LiveRoomBlindBoxExDialog dialog = new LiveRoomBlindBoxExDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", fragmentType);
        bundle.putInt("bundle_type", bundleType);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, LiveRoomBlindBoxExDialog.class.getName());
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box_k;
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp394);
    }

    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp602);
    }

    @Override
    protected void initView() {
        mRootView = mContentView.findViewById(R.id.root_view);
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mTvTitle = mContentView.findViewById(R.id.tv_title);
        mIvTitle = mContentView.findViewById(R.id.iv_title);
        mRootInView = mContentView.findViewById(R.id.root_in_view);
    }

    @Override
    protected void initData() {
        mBtnBack.setOnClickListener(this);
        // The arguments bundle goes to the presenter unchanged, so the choice of page is not made
        // in this class.
        mPresenter.initData(getArguments());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            dismiss();
        }
    }


    @Override
    protected LiveRoomBlindBoxExContract.Presenter getPresenter() {
        // Each call builds a new presenter; the dialog itself serves as the view, as getMvpView
        // returns this.
        return new LiveRoomBlindBoxExPresenter();
    }

    @Override
    protected LiveRoomBlindBoxExContract.View getMvpView() {
        return this;
    }

    @Override
    public void showAlchemy(int bundleType) {
        mTvTitle.setText("炼金炉");
        // Every show method targets the same container, R.id.fragment.
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment,
                LiveRoomBlindBoxAlchemyFragment.getInstance(bundleType));
        // Only the alchemy page changes the inner background; the other pages leave it as it is.
        mRootInView.setBackgroundResource(R.drawable.bg_blind_box_alchemy_selector);

    }

    @Override
    public void showMineRecord() {
        mTvTitle.setText("我的记录");
        LiveRoomBlindBoxRecordMineFragment instance = LiveRoomBlindBoxRecordMineFragment.getInstance();
        instance.setCallBack(mCallBack);
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment, instance);
    }

    @Override
    public void showRecord() {
        mTvTitle.setText("盲盒记录");
        LiveRoomBlindBoxRecordFragment recordFragment = LiveRoomBlindBoxRecordFragment.getInstance();
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment, recordFragment);
    }

    @Override
    public void showExplain(String url) {
        mTvTitle.setText("规则说明");
        // The same url is passed for both values of the web bundle.
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment, WebViewFragment.getInstance(WebViewFragment.createBundle(url, url)));
    }

    @Override
    public void showSenior() {
        // The senior look comes from the selected state of these four views plus a fixed title
        // color; nothing in this class sets them back.
        mRootInView.setSelected(true);
        mRootView.setSelected(true);
        mBtnBack.setSelected(true);
        mIvTitle.setSelected(true);
        mTvTitle.setTextColor(Color.parseColor("#EF6F45"));
    }

    /**
     * Lets a child page close the dialog without holding a reference to it.
     */
    public interface LiveRoomBlindBoxExCallBack {
        void close();
    }
}
