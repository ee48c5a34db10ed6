/*
 * Declares the MVP contract for the live PK run screen. The presenter pushes match state into the
 * View: names, avatars, ids, streaks, score values, a progress fraction, countdowns, result states
 * and audience rank lists. Most display methods come in pairs, the second carrying an R suffix.
 * The View forwards user actions to the Presenter through argument-free click methods.
 */
package com.lormerex.ruanruan.ui.live.control.pk.run;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.pk.PkUserRankInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LivePkRunContract {

    /**
     * Implemented by the screen. Each method only displays a value it is given.
     */
    interface View extends IBaseView {
        void showUserName(String name);

        void showUserNameR(String name);

        void showUserAvater(String avater);

        void showUserAvaterR(String avater);

        void showMvpUserName(String name);

        void showMvpUserAvater(String avater);

        void showUserId(long mvp);

        void showUserIdR(long mvp);

        void showUserMvp(long mvp);

        void showUserMvpR(long mvp);

        void showWinningStreak(String streak);

        void showWinningStreakR(String streak);

        void showValue(long value);

        void showValueR(long value);

        /**
         * A float progress value, shown alongside the paired long values from showValue and
         * showValueR.
         */
        void showValuePro(float pro);

        /**
         * Paired with hideDownTime10, so the caller must hide this countdown explicitly.
         */
        void showDownTime10(long value);

        void hideDownTime10();

        void showStartAnim();

        void showPunishment();

        void showDownTime(long time);

        void showFollow(boolean follow);

        void showWin();

        void showWinR();

        void showFail();

        void showFailR();

        void showPj();

        void showPjR();

        void showLsOver();

        void showLsOverR();

        void showMvp();

        /**
         * The adapter in this package treats entries with rank -1 in such a list as empty slots.
         */
        void showAudience(List<PkUserRankInfo> data);

        void showAudienceR(List<PkUserRankInfo> data);

        void rank(UserInfo uinfo);
    }

    /**
     * The click handlers take no arguments, so any state they act on has to be kept by the
     * presenter, for example from the Bundle given to initData.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle data);

        public abstract void followRClick();

        public abstract void dfClick();

        public abstract void rankClick();
    }
}
