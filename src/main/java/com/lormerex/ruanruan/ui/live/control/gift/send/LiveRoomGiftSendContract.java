/*
 * Pairs a host view, which shows the single-gift or multi-gift panel from a bundle, with a
 * presenter that chooses the panel, closes it, and reports which mode is active.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomGiftSendContract {
    public interface View extends IBaseView {
        public void showSingle(Bundle bundle);

        public void showMore(Bundle bundle);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle bundle);
        public abstract void close();
        public abstract boolean isSingle();
    }
}
