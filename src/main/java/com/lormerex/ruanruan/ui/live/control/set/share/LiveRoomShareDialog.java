/*
 * Bottom dialog offering share targets plus an optional activity image. Taps on a target ask the
 * presenter for share content; the presenter calls back into share(), which passes it to
 * ShareModel. ShareModel is created in initData, receives activity results, reports through
 * mShareCallBack and is released in onDestroyView. getHeight decides whether the ad image is shown
 * and returns the dialog height that matches.
 */
package com.lormerex.ruanruan.ui.live.control.set.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.image.glide.GlideManager;
import com.base.share.IOauthCallBack;
import com.base.share.ShareModel;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.act.HyfxActInfo;
import com.lormerex.ruanruan.data.bean.webview.WebShareDataInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

public class LiveRoomShareDialog extends LocalMVPFragmentDialog<LiveRoomShareContract.Presenter, LiveRoomShareContract.View> implements LiveRoomShareContract.View, View.OnClickListener {

    /**
     * Shows the dialog at once with empty arguments, so the presenter finds no web share info and
     * fetches room share data from the server.
     */
    public static LiveRoomShareDialog getInstance(AppCompatActivity _activity) {
        Bundle bundle = new Bundle();
        LiveRoomShareDialog dialog = new LiveRoomShareDialog();
        dialog.setArguments(bundle);
        dialog.show(_activity.getSupportFragmentManager(), LiveRoomShareDialog.class.getName());
        return dialog;
    }

    public static LiveRoomShareDialog getInstance(AppCompatActivity _activity, WebShareDataInfo _info) {
        Bundle bundle = new Bundle();
        // Stored under the class-name key the presenter reads, so share() uses this data directly
        // instead of making a request.
        bundle.putParcelable(WebShareDataInfo.class.getName(), _info);
        LiveRoomShareDialog dialog = new LiveRoomShareDialog();
        dialog.setArguments(bundle);
        dialog.show(_activity.getSupportFragmentManager(), LiveRoomShareDialog.class.getName());
        return dialog;
    }

    private View mVgShareWx;
    private View mVgSharePyq;
    private View mVgShareQq;
    private View mVgShareSina;
    private ShareModel mShareModel;
    private ImageView mIvAd;
    /**
     * Written by showHyfxAct or hideHyfxAct inside getHeight just before it is returned.
     */
    private int mHeight;

    @Override
    protected LiveRoomShareContract.Presenter getPresenter() {
        return new LiveRoomSharePresenter();
    }

    @Override
    protected void initView() {
        mVgShareWx = mContentView.findViewById(R.id.vg_share_wx);
        mVgSharePyq = mContentView.findViewById(R.id.vg_share_pyq);
        mVgShareQq = mContentView.findViewById(R.id.vg_share_qq);
        mVgShareSina = mContentView.findViewById(R.id.vg_share_sina);
        mIvAd = mContentView.findViewById(R.id.iv_ad);
    }

    @Override
    protected void initData() {
        mVgShareWx.setOnClickListener(this);
        mVgSharePyq.setOnClickListener(this);
        mVgShareQq.setOnClickListener(this);
        mVgShareSina.setOnClickListener(this);
        mIvAd.setOnClickListener(this);
        // Created before the presenter gets its data, and the callback is attached before any
        // share can start.
        mShareModel = new ShareModel();
        mShareModel.setBackCall(mShareCallBack);
        mPresenter.initData(getArguments());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.vg_share_wx) {
            mPresenter.share(ShareChannelType.WX);

        } else if (i == R.id.vg_share_pyq) {
            mPresenter.share(ShareChannelType.PYQ);

        } else if (i == R.id.vg_share_qq) {
            mPresenter.share(ShareChannelType.QQ);

        } else if (i == R.id.vg_share_sina) {

        } else if (i == R.id.iv_ad) {
            // Opens the configured popularize URL in the web view, passing the same string for
            // both createBundle arguments.
            String url = DataManager.getInstance().getInitDataModel().getPopularizeUrl();
            WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url, url));

        }

    }

    private IOauthCallBack mShareCallBack = new IOauthCallBack() {
        /***授权成功 **/
        @Override
        public void loginSuccess(ShareChannelType type, String openId, String accessToken, String refreshToken, String unionid, int expiresIn, String nickName, String photoUrl, int sex) {
        }

        /**
         * 授权错误
         * @param type
         */
        @Override
        public void loginError(ShareChannelType type) {
        }

        /**
         * 授权取消
         * @param type
         */
        @Override
        public void loginCancel(ShareChannelType type) {
        }

        /**
         * 分享成功
         */
        @Override
        public void shareSuccess(ShareChannelType type) {
            // After a reported success the presenter sends its IM message and the dialog closes.
            mPresenter.shareSucces();
            dismiss();
        }

        /**
         * 分享失败
         */
        @Override
        public void shareError(ShareChannelType type) {

        }

        /**
         * 分享取消
         */
        @Override
        public void shareCancel(ShareChannelType type) {

        }
    };


    @Override
    public void share(ShareChannelType _type, String _title, String _content, String _img, String _shareUrl) {
        // shareSucces runs here as soon as the request is handed to ShareModel, without waiting
        // for the shareSuccess callback.
        mShareModel.shareUrl(getActivity(), _type, _shareUrl, _img, _title, _content);
        mPresenter.shareSucces();
    }

    @Override
    public void showHyfxAct(String url) {
        // With the ad visible the taller dp273 height is used; the image is loaded with rounded
        // corners of radius 20.
        mHeight = (int) getContext().getResources().getDimension(R.dimen.dp273);
        mIvAd.setVisibility(View.VISIBLE);
        GlideManager.getImageLoad().loadRoundImage(getContext(), mIvAd, url, 20);
    }

    @Override
    public void hideHyfxAct() {
        // Without the ad the shorter dp189 height is used and the image takes no space.
        mHeight = (int) getContext().getResources().getDimension(R.dimen.dp189);
        mIvAd.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to ShareModel so share flows that return through activity results reach
        // it.
        mShareModel.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second onDestroyView from destroying the model again, since it is
        // cleared after destroy.
        if (null != mShareModel) {
            mShareModel.destory(getContext());
            mShareModel = null;
        }
    }

    @Override
    protected int getHeight() {
        // Reads the activity each time it is called: isOpen 1 shows pic2 and gives dp273, while a
        // null info or any other isOpen hides the image and gives dp189. It uses mIvAd, so
        // initView must already have found it.
        HyfxActInfo info = DataManager.getInstance().getActModel().getHyfxActInfo();
        if (null != info && info.isOpen == 1) {
            showHyfxAct(info.pic2);
        } else {
            hideHyfxAct();
        }
        return mHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_share;
    }

    @Override
    protected LiveRoomShareContract.View getMvpView() {
        return this;
    }


}
