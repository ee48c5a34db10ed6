/*
 * Contract for the PK rank dialog: the presenter reads the dialog arguments in initData and pushes
 * the rank URL with a user, avatar, name and MVP badge to the view.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LivePkRankContract {

    public interface View extends IBaseView {
        void showPkRank(String s, UserInfo nullContent);

        void showUserAvater(String avatar);

        void showUserName(String name);

        void showUserMvp();
    }

    public abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(Bundle arguments);

    }
}
