/*
 * Draws the signed-in user's profile page and turns taps on it into presenter calls. initView
 * looks up each widget in the fragment_mine layout, initListener sends their clicks to onClick,
 * and onClick maps the view id to one presenter method. The presenter answers through the show and
 * hide methods, which set text or visibility or start another activity. initData draws the user
 * first, and every onStart asks the refresh layout to reload, so the page is refreshed each time
 * the fragment starts.
 */
package com.lormerex.ruanruan.ui.home.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.NobilityInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.home.set.SetActivity;
import com.lormerex.ruanruan.ui.user.binding.BindingActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute2Line;
import com.lormerex.ruanruan.ui.user.widget.UserAvater;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshFragment;
import com.lib.base.util.StringUtil;

/**
 * Acts as its own MVP view and as the single click listener for every tappable row.
 */
public class MineFragment extends BaseRefreshFragment<MineContract.Presenter, MineContract.View> implements MineContract.View, View.OnClickListener {

    /**
     * Takes no arguments; all page content comes from the presenter.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @Override
    protected MineContract.Presenter getPresenter() {
        // Builds a new MinePresenter on each call, so the user data it holds starts empty.
        return new MinePresenter();
    }

    /**
     * Widget references stay null until initView runs, so onClick and the show methods must not be
     * reached before it.
     */
    private RelativeLayout mVgMineNoble;
    private RelativeLayout mVgMineLevel;
    private RelativeLayout mVgUserInfo;
    private RelativeLayout mVgMineXm;
    private RelativeLayout mVgMineMoney;
    private LinearLayout mVgMineFans;
    private LinearLayout mVgMineFollow;
    private TextView mTvMineNoble;
    private TextView mTvMineLevel;
    private TextView mTvMineXm;
    private TextView mTvMineMoney;
    private TextView mTvMineFans;
    private TextView mTvMineFollow;
    private TextView mTvMineBindingPohne;
    private FrameLayout mVgMineFamily;
    private FrameLayout mVgMineShopping;
    private FrameLayout mVgMineEquipment;
    private FrameLayout mVgMineBindingPohne;
    private FrameLayout mVgMineOpinion;
    private FrameLayout mVgMineSet;
    private TextView mBtnMineUserIdCopy;
    private TextView mTvUserId;
    private TextView mTvUserName;
    private UserAvater mIvUserAvater;
    private UserAttribute2Line mUserAttribute;
    private ImageView mIvMineAd;


    @Override
    protected int getLayoutChildId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each cast must match the widget type declared in fragment_mine for that id, otherwise a
        // ClassCastException is thrown here.
        mVgUserInfo = (RelativeLayout) mContentView.findViewById(R.id.vg_user_info);
        mIvUserAvater = (UserAvater) mContentView.findViewById(R.id.iv_user_avater);

        mUserAttribute = (UserAttribute2Line) mContentView.findViewById(R.id.user_attribute);
        mTvUserName = (TextView) mContentView.findViewById(R.id.tv_user_name);
        mTvUserId = (TextView) mContentView.findViewById(R.id.tv_user_id);
        mBtnMineUserIdCopy = (TextView) mContentView.findViewById(R.id.btn_mine_user_id_copy);
        mTvMineFollow = (TextView) mContentView.findViewById(R.id.tv_mine_follow);
        mTvMineFans = (TextView) mContentView.findViewById(R.id.tv_mine_fans);
        mVgMineFollow = (LinearLayout) mContentView.findViewById(R.id.vg_mine_follow);
        mVgMineFans = (LinearLayout) mContentView.findViewById(R.id.vg_mine_fans);
        mVgMineMoney = (RelativeLayout) mContentView.findViewById(R.id.vg_mine_money);
        mTvMineMoney = (TextView) mContentView.findViewById(R.id.tv_mine_money);
        mVgMineXm = (RelativeLayout) mContentView.findViewById(R.id.vg_mine_xm);
        mTvMineXm = (TextView) mContentView.findViewById(R.id.tv_mine_xm);
        mVgMineLevel = (RelativeLayout) mContentView.findViewById(R.id.vg_mine_level);
        mTvMineLevel = (TextView) mContentView.findViewById(R.id.tv_mine_level);
        mVgMineNoble = (RelativeLayout) mContentView.findViewById(R.id.vg_mine_noble);
        mTvMineNoble = (TextView) mContentView.findViewById(R.id.tv_mine_noble);
        mIvMineAd = (ImageView) mContentView.findViewById(R.id.iv_mine_ad);
        mVgMineFamily = (FrameLayout) mContentView.findViewById(R.id.vg_mine_family);
        mVgMineShopping = (FrameLayout) mContentView.findViewById(R.id.vg_mine_shopping);
        mVgMineEquipment = (FrameLayout) mContentView.findViewById(R.id.vg_mine_equipment);
        mVgMineBindingPohne = (FrameLayout) mContentView.findViewById(R.id.vg_mine_binding_pohne);
        mTvMineBindingPohne = (TextView) mContentView.findViewById(R.id.tv_mine_binding_pohne);
        mVgMineOpinion = (FrameLayout) mContentView.findViewById(R.id.vg_mine_opinion);
        mVgMineSet = (FrameLayout) mContentView.findViewById(R.id.vg_mine_set);
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks the presenter to draw the user stored in UserManagerImp; the network copy arrives
        // separately through the refresh flow.
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every view registered here has a matching id branch in onClick, so a new tappable view
        // needs both a line here and a branch there.
        mBtnMineUserIdCopy.setOnClickListener(this);
        mVgMineMoney.setOnClickListener(this);
        mVgMineXm.setOnClickListener(this);
        mVgMineLevel.setOnClickListener(this);
        mVgMineNoble.setOnClickListener(this);
        mIvMineAd.setOnClickListener(this);
        mVgMineFamily.setOnClickListener(this);
        mVgMineShopping.setOnClickListener(this);
        mVgMineEquipment.setOnClickListener(this);
        mVgMineBindingPohne.setOnClickListener(this);
        mVgMineOpinion.setOnClickListener(this);
        mVgMineSet.setOnClickListener(this);
        mVgUserInfo.setOnClickListener(this);
        mVgMineFollow.setOnClickListener(this);
        mVgMineFans.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View v) {
        // Dispatches on the view id; an id with no branch does nothing.
        int vid = v.getId();
        if (vid == R.id.vg_mine_follow) {
            mPresenter.followClick();
        } else if (vid == R.id.vg_mine_fans) {
            mPresenter.fansClick();
        } else if (vid == R.id.btn_mine_user_id_copy) {
            mPresenter.copyClick();
        } else if (vid == R.id.vg_mine_money) {
            mPresenter.mineMoneyClick();
        } else if (vid == R.id.vg_mine_xm) {
            mPresenter.mineMbClick();
        } else if (vid == R.id.vg_mine_level) {
            mPresenter.mineLevelClick();
        } else if (vid == R.id.vg_mine_noble) {
            mPresenter.mineNobleClick();
        } else if (vid == R.id.vg_mine_family) {
            mPresenter.mineFamilyClick();
        } else if (vid == R.id.vg_mine_shopping) {
            mPresenter.mineShoppingClick();
        } else if (vid == R.id.vg_mine_equipment) {
            mPresenter.mineEquipmentClick();
        } else if (vid == R.id.vg_mine_binding_pohne) {
            mPresenter.bindingClick();
        } else if (vid == R.id.vg_mine_opinion) {
            mPresenter.mineOpinionClick();
        } else if (vid == R.id.vg_mine_set) {
            // Settings is the only entry opened directly, without going through the presenter.
            SetActivity.getInstance(getActivity());
        } else if (vid == R.id.vg_user_info) {
            mPresenter.userInfoClick();
        } else if (vid == R.id.iv_mine_ad) {
            mPresenter.hxfxActClick();
        }
    }

    @Override
    public void showUserName(String userName) {
        mTvUserName.setText(userName);
    }

    @Override
    public void showUserId(long userId) {
        // The id is shown as text with a prefix, e.g. a userId of 10086 shows as ID:10086.
        mTvUserId.setText("ID:" + userId);
    }

    @Override
    public void showAvater(UserInfo userInfo) {
        mIvUserAvater.setUserInfo(userInfo, true);
    }

    @Override
    public void showAttribute(UserInfo userInfo) {
        mUserAttribute.setData(userInfo, 4);
    }

    @Override
    public void showCopy(long userId) {
        // Puts the id on the system clipboard as its decimal string with a null label, then
        // confirms with a toast; the presenter passes the same value that showUserId displays.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(userId)));
        showToast("复制成功");
    }

    @Override
    public void showNob(NobilityInfo nobility) {
        // Reads nobility.name directly; the presenter skips this call when the user has no
        // nobility, which leaves the previous text in place.
        mTvMineNoble.setText(nobility.name);
    }

    @Override
    public void showFans(int fans) {
        // Fans, follows, diamonds and the mb value all pass through StringUtil.formatStarStringK
        // before display.
        mTvMineFans.setText(StringUtil.formatStarStringK(fans));
    }

    @Override
    public void showFollow(int follow) {
        mTvMineFollow.setText(StringUtil.formatStarStringK(follow));
    }

    @Override
    public void showDiamond(long diamond) {
        mTvMineMoney.setText(StringUtil.formatStarStringK(diamond));
    }

    @Override
    public void showMb(long mb) {
        mTvMineXm.setText(StringUtil.formatStarStringK(mb));
    }

    @Override
    public void showExp(int exp) {
        // The level is shown with an LV prefix, e.g. an exp argument of 12 becomes LV12.
        mTvMineLevel.setText("LV" + exp);
    }

    @Override
    public void showTel(String tel) {
    }

    @Override
    public void showBinding(UserInfo userInfo) {
        // Hands the whole UserInfo to BindingActivity rather than only an id.
        BindingActivity.toActivity(getContext(), userInfo);
    }

    @Override
    public void showWebActivity(String url) {
        // The url is passed as both arguments of createBundle; showMoneyActivity differs only by
        // the extra argument 1.
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url, url));
    }

    @Override
    public void showUserDetails(long uid) {
        UserDetailsActivity.getInstance(getContext(), uid);
    }

    @Override
    public void showHyfxAct(String url) {
        // Makes the ad visible, then loads the image at url through GlideManager's rounded loader
        // with the argument 20; hideHyfxAct sets the same view to GONE.
        mIvMineAd.setVisibility(View.VISIBLE);
        GlideManager.getImageLoad().loadRoundImage(getContext(), mIvMineAd, url, 20);
    }

    @Override
    public void hideHyfxAct() {
        mIvMineAd.setVisibility(View.GONE);
    }

    @Override
    public void showMoneyActivity(String url) {
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url, url, 1));
    }

    @Override
    public void showUpdatePhone(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so a hidden binding row takes no space in the layout.
        mVgMineBindingPohne.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to view, including after the
        // activities this page opens, so values changed there are requested again.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected MineContract.View getMvpView() {
        // The fragment itself is the view handed to the presenter.
        return this;
    }


}
