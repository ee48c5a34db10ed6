/*
 * Bottom dialog showing the PK rank page in a web view, with the user's avatar, name and an MVP
 * badge over a rotating light image. initData hands the dialog arguments to LivePkRankPresenter,
 * which calls back the show methods. The rotation animator starts in initData and is cancelled in
 * onDestroyView.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.AnimatorUtil;
import com.lib.base.util.ScreenUtil;

public class LivePkRankDialog extends LocalMVPFragmentDialog<LivePkRankContract.Presenter, LivePkRankContract.View> implements LivePkRankContract.View, View.OnClickListener {

    private TextView mTvUserName;
    private ImageView mIvUserVip;
    private ImageView mIvUserAvater;
    private ImageView mIvGuang;
    private ObjectAnimator mGuangAnim;

    public static LivePkRankDialog getInstance(FragmentManager supportFragmentManager) {
        LivePkRankDialog livePkRankDialog = new LivePkRankDialog();
        livePkRankDialog.show(supportFragmentManager, LivePkRankDialog.class.getName());
        return livePkRankDialog;
    }

    @Override
    protected int getLayoutId() {
        //设置布局 setContentView
        return R.layout.fragment_pk_rank;
    }

    @Override
    protected LivePkRankContract.Presenter getPresenter() {
        return new LivePkRankPresenter();
    }

    @Override
    protected LivePkRankContract.View getMvpView() {
        return this;

    }

    @Override
    protected int getHeight() {
        //视图高度
        return ((int) (ScreenUtil.getCurrentScreenHeight(getContext()) * 0.7));
    }
    @Override
    protected void initView() {
        super.initView();

        mTvUserName = mContentView.findViewById(R.id.tv_user_name);
        mIvUserVip = mContentView.findViewById(R.id.iv_user_vip);
        mIvUserAvater = mContentView.findViewById(R.id.iv_user_avater);
        mIvGuang = mContentView.findViewById(R.id.iv_guang);
    }

    @Override
    protected void initData() {
        // The presenter decides from the raw arguments which show methods the view receives.
        mPresenter.initData(getArguments());
        // The animator is kept in a field so onDestroyView can stop it; 2000 goes to AnimatorUtil
        // as its second argument.
        mGuangAnim = AnimatorUtil.rotationInfiniteAnim(mIvGuang, 2000);
        mGuangAnim.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }

    }

    @Override
    public void showPkRank(String url, UserInfo userInfo) {
        //排行榜
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment, WebViewFragment.getInstance(WebViewFragment.createBundle(url,url,false,userInfo)));
    }

    @Override
    public void showUserAvater(String avatarUrl) {

          // Loads a circle-cropped avatar, with the default user icon as the fallback image.
          GlideManager.getImageLoad().loadCircleImage(getContext(),mIvUserAvater,avatarUrl,R.mipmap.icon_user_avater);
    }

    @Override
    public void showUserName(String name) {

        mTvUserName.setText(name);
    }

    @Override
    public void showUserMvp() {
        // The badge is only ever set here, never cleared.
        mIvUserVip.setImageResource(R.mipmap.icon_live_pk_rank_hg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled only while running; the field is then cleared so a later initData builds a new
        // animator.
        if (mGuangAnim != null && mGuangAnim.isRunning()) {
            mGuangAnim.cancel();
        }
        mGuangAnim = null;
    }
}
