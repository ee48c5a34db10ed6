/*
 * Contract for the screen where the host picks a PK mode: invite, random match, or stage
 * competition. The view can hide modes, show the invite count and move on to matching.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LivePkTypeChoiceContract {

    interface View extends IBaseView {

        void toPkMatch();

        void showInviteNum(int count);

        void showStageCompetition();

        void hidePkInvite();

        void hidePkRandom();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void pkRandomClick();

        public abstract void initData();
    }
}
