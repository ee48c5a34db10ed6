/*
 * Defines the two sides of the profile page. The View only renders values, opens screens or
 * toggles visibility when asked. The Presenter turns taps and data loads into those requests. The
 * View extends the base refresh view and the Presenter is bound to it through
 * BaseRefreshPresenter, so both also follow the shared pull-to-refresh contract.
 */
package com.lormerex.ruanruan.ui.home.mine;

import com.lormerex.ruanruan.data.bean.user.NobilityInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshPresenter;

public interface MineContract {
    /**
     * Every method is a command from the presenter: implementations show a value, start a screen
     * or change visibility, and return nothing.
     */
    interface View extends BaseRefreshContract.View {
        void showCopy(long userId);

        void showUserName(String userName);

        void showUserId(long userId);

        void showTel(String tel);

        void showAvater(UserInfo userInfo);

        void showAttribute(UserInfo userInfo);

        void showNob(NobilityInfo nobility);

        void showFans(int fans);

        void showFollow(int follow);

        void showDiamond(long diamond);

        void showMb(long mb);

        void showExp(int exp);

        void showBinding(UserInfo userInfo);

        void showWebActivity(String url);

        void showMoneyActivity(String url);

        void showUserDetails(long uid);

        void showHyfxAct(String url);

        void hideHyfxAct();

        void showUpdatePhone(boolean isShow);
    }

    /**
     * Click handlers take no arguments, so implementations pick the View method and its data from
     * their own state.
     */
    abstract class Presenter extends BaseRefreshPresenter<View> {
        public abstract void copyClick();

        public abstract void userInfoClick();

        public abstract void initData();

        public abstract void bindingClick();

        public abstract void mineMoneyClick();

        public abstract void mineMbClick();

        public abstract void mineLevelClick();

        public abstract void mineNobleClick();

        public abstract void mineFamilyClick();

        public abstract void mineShoppingClick();

        public abstract void mineEquipmentClick();

        public abstract void mineOpinionClick();

        public abstract void followClick();

        public abstract void fansClick();

        public abstract void hxfxActClick();
    }
}
