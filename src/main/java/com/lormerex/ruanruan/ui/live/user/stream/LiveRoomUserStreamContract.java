/*
 * Defines the MVP pairing for a viewer's live stream screen: the view shows or ends a PK layout,
 * and the presenter drives playback from lifecycle calls.
 */
package com.lormerex.ruanruan.ui.live.user.stream;

import android.content.Context;
import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public interface LiveRoomUserStreamContract {
    interface View extends IBaseView {

        void showPkStart(PkInfo info);

        void showPkEnd();
    }

    abstract class Presenter extends BasePresenter<LiveRoomUserStreamContract.View> {

        protected Context mContext;

        public Presenter(Context context) {
            mContext = context;
        }

        public abstract void initData(TXCloudVideoView view, Bundle bundle);

        public abstract void onPause();

        public abstract void onResume();

        /**
         * Starts a second stream in pkVideoView, using the pull address carried in info.
         */
        public abstract void pkStart(TXCloudVideoView pkVideoView, PkInfo info);

    }
}
