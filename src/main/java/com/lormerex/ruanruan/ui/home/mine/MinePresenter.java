/*
 * Supplies the profile page with the current user and turns its taps into navigation. User data
 * comes from three sources: UserManagerImp in initData, the HTTP userInfo call whose result
 * arrives in loadSuccess, and a UserInfoUpdate event that re-runs initData. All three go through
 * setData, which pushes every field to the view. Most click handlers look up a url in the
 * init-data model and open it as a web page.
 */
package com.lormerex.ruanruan.ui.home.mine;

import com.lormerex.ruanruan.data.bean.act.HyfxActInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePresenter extends MineContract.Presenter {

    /**
     * Holds the last user drawn; the copy and binding handlers read it, so it must be set before
     * they run.
     */
    private UserInfo mUserInfo;

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration is paired with unregister in unsubscribe, so the update handler stops once
        // the presenter is detached.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toUpdateUserInfo(Event.UserInfoUpdate userInfoUpdate) {
        // Runs on the main thread, so redrawing the view from here is allowed.
        initData();
    }

    @Override
    public void initData() {
        mUserInfo = UserManagerImp.getInstance().getUserInfo();
        setData();
    }

    /**
     * Assumes mUserInfo is non-null; a null user from either source would throw here.
     */
    private void setData() {
        mView.showUserName(mUserInfo.name);
        // The displayed and copied id is the liang field, while userInfoClick uses the uid from
        // UserManagerImp.
        mView.showUserId(mUserInfo.liang);
        mView.showAvater(mUserInfo);
        mView.showAttribute(mUserInfo);
        mView.showFans(mUserInfo.fans);
        mView.showFollow(mUserInfo.favorites);
        mView.showDiamond(mUserInfo.diamond);
        mView.showMb(mUserInfo.charm);
        mView.showExp(mUserInfo.lv);
        // The binding row is shown only when xgsj equals 1; any other value hides it.
        mView.showUpdatePhone(mUserInfo.xgsj == 1);
        if (mUserInfo.nobility != null) {
            mView.showNob(mUserInfo.nobility);
        }
        if (!StringUtil.isEmpty(mUserInfo.tel)) {
            mView.showTel(mUserInfo.tel);
        }
        HyfxActInfo hyfxActInfo = DataManager.getInstance().getActModel().getHyfxActInfo();
        // The ad is shown only when the activity info exists and isOpen equals 1; otherwise it is
        // hidden, so an ad whose info no longer qualifies disappears on the next setData.
        if (hyfxActInfo != null && hyfxActInfo.isOpen == 1) {
            mView.showHyfxAct(hyfxActInfo.pic1);
        } else {
            mView.hideHyfxAct();
        }
    }

    @Override
    protected Observable createHttpObservable() {
        return HttpManager.getInstance().userInfo();
    }


    @Override
    public void copyClick() {
        mView.showCopy(mUserInfo.liang);
    }

    @Override
    protected void loadSuccess(Object o) {
        // The HTTP result must be a UserInfo or this cast throws ClassCastException.
        mUserInfo = (UserInfo) o;
        setData();
    }

    @Override
    public void bindingClick() {
        mView.showBinding(mUserInfo);
    }

    @Override
    public void mineMoneyClick() {
        mView.showMoneyActivity(DataManager.getInstance().getInitDataModel().getMineMoneyUrl());
    }

    @Override
    public void mineMbClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getMineMbUrl());
    }

    @Override
    public void mineLevelClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getMineLevelUrl());
    }

    @Override
    public void mineNobleClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getMineNobleUrl());
    }

    @Override
    public void mineFamilyClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getMineFamilyUrl());
    }

    @Override
    public void mineShoppingClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getMineShoppingUrl());
    }

    @Override
    public void mineEquipmentClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getMineEquipmentUrl());
    }

    @Override
    public void mineOpinionClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getMineOpinionUrl());
    }

    @Override
    public void userInfoClick() {
        mView.showUserDetails(UserManagerImp.getInstance().getUid());
    }

    @Override
    public void fansClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getFansUrl());
    }

    @Override
    public void followClick() {
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getFollowUrl());
    }

    @Override
    public void hxfxActClick() {
        // Tapping the ad opens the popularize url, not the image url from HyfxActInfo.
        mView.showWebActivity(DataManager.getInstance().getInitDataModel().getPopularizeUrl());
    }
}
