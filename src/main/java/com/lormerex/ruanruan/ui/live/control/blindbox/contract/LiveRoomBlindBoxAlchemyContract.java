/*
 * Pairs a View with an abstract Presenter for exchanging held units (gs) at a per-unit cost
 * (dhgs). LiveRoomBlindBoxAlchemyPresenter implements the Presenter. It takes button taps, list
 * clicks and typed counts, and keeps the count between zero and the maximum the holdings allow. It
 * reports back through the View's show methods, which include whether the plus and reduce controls
 * are enabled.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.contract;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.mh.MhLdlDhResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlPloyInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomBlindBoxAlchemyContract {

    public interface View extends IBaseView {

        public void showGift(List<MhLdlPloyInfo> infos, int type);

        public void showDhPic(String url);

        public void showHave(long have);

        public void showExchangeNum(int num);

        public void showNum(Integer num);

        public void showPulsEnable(boolean enable);

        public void showReduceEnable(boolean enable);

        public void showMhLdlDhResult(MhLdlDhResultInfo resultInfo, int type);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        /**
         * Call this before any other action, because it builds the option list and the selection
         * that the other actions read.
         */
        public abstract void initData(Bundle data);

        public abstract void plus();

        public abstract void reduce();

        public abstract void submit();

        public abstract void exchangeTotalNum();

        public abstract void itemClick(int position);

        public abstract void inputNum(String num);
    }
}
