/*
 * Shows one user's profile header: name, ID, counters, position, live tag, avatar, attributes,
 * top-three rank avatars, and either a single large avatar or a photo banner. It is the view half
 * of UserDetailsInfoContract. setData hands the UserInfo to the presenter created in getPresenter,
 * and the contract's show methods write values into the views looked up in initView. Clicks on the
 * copy button, the fans and follow counters and the rank area go back to the presenter. Results
 * such as a clipboard copy, a web page or the rank dialog arrive through showCopy, showWeb and
 * showRank.
 */
package com.lormerex.ruanruan.ui.user.detalis.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.ui.live.control.user.more.LiveRoomUserListGxDialog;
import com.lormerex.ruanruan.ui.user.detalis.contract.UserDetailsInfoContract;
import com.lormerex.ruanruan.ui.user.detalis.presenter.UserDetailsInfoPresenter;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute2Line;
import com.lormerex.ruanruan.ui.user.widget.UserAvater;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lib.base.util.StringUtil;

import java.util.List;

public class UserDetailsInfoFragment extends LocalMVPFragment<UserDetailsInfoContract.Presenter, UserDetailsInfoContract.View> implements UserDetailsInfoContract.View,View.OnClickListener {

    private TextView mBtnMineUserIdCopy;
    private ImageView mIvUserAvaterHd;
    private TextView mTvUserName;
    private TextView mTvUserId;
    private TextView mTvUserPosition;
    private UserAvater mIvUserAvater;
    private TextView mTvUserFans;
    private TextView mTvUserFollow;
    private TextView mTvUserSend;
    private TextView mTvUserGet;
    private ImageView mIvUserTag;
    private UserAttribute2Line mIvUserAttribute;
    private ImageView mTvUserAvaterRank3;
    private ImageView mTvUserAvaterRank2;
    private ImageView mTvUserAvaterRank1;
    private RelativeLayout mVgFans;
    /**
     * Set by showUserAvaterHd to the last large-avatar URL; it starts as an empty string rather
     * than null.
     */
    private String hdPhotoUrl = "";
    /**
     * Photo banner shown in place of mIvUserAvaterHd; showUserAvaterHd and showUserPhoto each make
     * one of the two visible and hide the other.
     */
    private UserDetailsPhotoView mUserDetailsPhotoView;

    /**
     * Takes no arguments; the user arrives later through setData.
     */
    public static UserDetailsInfoFragment getInstance(){
        UserDetailsInfoFragment fragment = new UserDetailsInfoFragment();

        return fragment;
    }

    @Override
    protected UserDetailsInfoContract.Presenter getPresenter() {
        return new UserDetailsInfoPresenter();
    }

    @Override
    protected void initData() {

    }

    /**
     * initListener and every show method use these fields without null checks, so the lookups here
     * must run before either is used.
     */
    @Override
    protected void initView() {
        mIvUserAvaterHd = mContentView.findViewById(R.id.iv_user_avater_hd);
        mUserDetailsPhotoView = mContentView.findViewById(R.id.user_details_photo_view);
        mTvUserName = mContentView.findViewById(R.id.tv_user_name);
        mTvUserId = mContentView.findViewById(R.id.tv_user_id);
        mBtnMineUserIdCopy = mContentView.findViewById(R.id.btn_mine_user_id_copy);
        mTvUserGet = mContentView.findViewById(R.id.tv_user_get);
        mTvUserSend = mContentView.findViewById(R.id.tv_user_send);
        mTvUserFans = mContentView.findViewById(R.id.tv_user_fans);
        mTvUserFollow = mContentView.findViewById(R.id.tv_user_follow);
        mVgFans = mContentView.findViewById(R.id.vg_fans);
        mTvUserAvaterRank3 = mContentView.findViewById(R.id.tv_user_avater_rank3);
        mTvUserAvaterRank2 = mContentView.findViewById(R.id.tv_user_avater_rank2);
        mTvUserAvaterRank1 = mContentView.findViewById(R.id.tv_user_avater_rank1);
        mIvUserAvater = mContentView.findViewById(R.id.iv_user_avater);
        mTvUserPosition = mContentView.findViewById(R.id.tv_user_position);
        mIvUserAttribute = mContentView.findViewById(R.id.user_attribute);
        mIvUserTag = mContentView.findViewById(R.id.iv_user_tag);
    }

    @Override
    protected void initListener() {
        mIvUserAvaterHd.setOnClickListener(this);
        mIvUserAvater.setOnClickListener(this);
        mBtnMineUserIdCopy.setOnClickListener(this);
        mTvUserFans.setOnClickListener(this);
        mTvUserFollow.setOnClickListener(this);
        mVgFans.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; only the copy button, the fans and follow counters and the rank area
     * reach the presenter.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_user_avater) {

        } else if (i == R.id.iv_user_avater_hd) {

        } else if (i == R.id.btn_mine_user_id_copy) {
            mPresenter.userIdCopy();
        } else if (i == R.id.tv_user_fans) {
            mPresenter.userFansClick();
        } else if (i == R.id.tv_user_follow) {
            mPresenter.userFollowClick();
        } else if (i == R.id.vg_fans) {
            mPresenter.userRankClick();
        }
    }

    /**
     * The label shows whatever StringUtil.formatStarStringK returns for the count, not the raw
     * number.
     */
    @Override
    public void showFans(int count) {
        mTvUserFans.setText(StringUtil.formatStarStringK(count));
    }

    @Override
    public void showFollow(int count) {
        mTvUserFollow.setText(StringUtil.formatStarStringK(count));
    }

    /**
     * The long counters go through the same formatter as the int counters above.
     */
    @Override
    public void showSendZs(long count) {
        mTvUserSend.setText(StringUtil.formatStarStringK(count));
    }

    @Override
    public void showMb(long count) {
        mTvUserGet.setText(StringUtil.formatStarStringK(count));
    }

    @Override
    public void showPosition(String position) {
        // A null or empty position hides the view with GONE, so it leaves no blank gap; the text
        // is assigned in either case.
        mTvUserPosition.setVisibility(StringUtil.isEmpty(position)?View.GONE:View.VISIBLE);
        mTvUserPosition.setText(position);
    }

    @Override
    public void showLive(boolean b) {
        mIvUserTag.setVisibility(b?View.VISIBLE:View.GONE);
    }

    /**
     * Switches the header to a single large image: it stores the URL, hides the photo banner and
     * loads the image through GlideManager with R.mipmap.photo_defalut_icon as the default.
     */
    @Override
    public void showUserAvaterHd(String url) {
        hdPhotoUrl = url;
        mIvUserAvaterHd.setVisibility(View.VISIBLE);
        mUserDetailsPhotoView.setVisibility(View.GONE);
        GlideManager.getImageLoad().loadImage(getContext(),mIvUserAvaterHd,url,R.mipmap.photo_defalut_icon);
    }
    /**
     * Reverse of showUserAvaterHd: it shows the banner, hides the large avatar and passes the list
     * on; the banner builds its adapter on the first call and refreshes it after that.
     */
    @Override
    public void showUserPhoto(List<UserPhotoInfo> infos) {
        mUserDetailsPhotoView.setVisibility(View.VISIBLE);
        mIvUserAvaterHd.setVisibility(View.GONE);
        mUserDetailsPhotoView.setData(infos);
    }
    /**
     * The host activity must be an AppCompatActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void showRank(UserInfo info) {
        LiveRoomUserListGxDialog.getInstance((AppCompatActivity) getActivity(),info);
    }

    @Override
    public void showUserId(long id) {
        // Prefixes the raw id, so 1024 becomes "ID:1024".
        mTvUserId.setText("ID:"+id);
    }

    @Override
    public void showUserName(String nickname) {
        mTvUserName.setText(nickname);
    }


    /**
     * The rank slots are only ever made visible in this class and nothing here hides them again,
     * so a slot stays shown once it has been filled.
     */
    @Override
    public void showRank1(String photoUrl) {
        mTvUserAvaterRank1.setVisibility(View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(),mTvUserAvaterRank1,photoUrl,R.mipmap.icon_user_avater);
    }

    @Override
    public void showRank2(String photoUrl) {
        mTvUserAvaterRank2.setVisibility(View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(),mTvUserAvaterRank2,photoUrl,R.mipmap.icon_user_avater);
    }

    @Override
    public void showRank3(String photoUrl) {
        mTvUserAvaterRank3.setVisibility(View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(),mTvUserAvaterRank3,photoUrl,R.mipmap.icon_user_avater);
    }

    /**
     * The same URL is passed as both arguments to WebViewFragment.createBundle.
     */
    @Override
    public void showWeb(String webUrl) {
        WebViewActivity.getInstance(getContext(),WebViewFragment.createBundle(webUrl,webUrl));
    }

    @Override
    public void showUserAvater(UserInfo info) {
        mIvUserAvater.setUserInfo(info,true);

    }

    @Override
    public void showUserAttribute(UserInfo info) {
        mIvUserAttribute.setData(info,3);
    }

    @Override
    public void showCopy(long userId) {
        // Copies the decimal form of the id as plain text with a null label, so 1024 becomes
        // "1024", then shows a success toast.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, String.valueOf(userId));
        clipboard.setPrimaryClip(clip);
        showToast("复制成功");
    }

    /**
     * Entry point for the host: the fragment keeps no copy of info and leaves all handling of it
     * to the presenter's initData.
     */
    public void setData(UserInfo info){
        mPresenter.initData(info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details_info;
    }

    @Override
    protected UserDetailsInfoContract.View getMvpView() {
        return this;
    }
}
