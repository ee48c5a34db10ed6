/*
 * Plays a viewer's live stream through a PullModel bound to a given video view, and a second
 * PullModel for the PK opponent's stream. initData decodes the url argument and starts playing at
 * once. It then checks the url's playTime and fetches a fresh pull address when that time is more
 * than 1800 seconds old. PK events reach the @Subscribe handlers between subscribe and
 * unsubscribe. A start event asks the view to rearrange, and the view then calls pkStart.
 */
package com.lormerex.ruanruan.ui.live.user.stream;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.base.commcon.util.DesUtil;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.live.LiveUrlInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lib.base.util.Util;
import com.lib.liblive.play.IPlayCallBack;
import com.lib.liblive.play.PullModel;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserStreamPresenter extends LiveRoomUserStreamContract.Presenter {

    private PullModel mPullModel;
    private PullModel mPullPkModel;

    public LiveRoomUserStreamPresenter(Context context) {
        super(context);
    }

    @Override
    public void initData(TXCloudVideoView txCloudVideoView, Bundle bundle) {
        // Any failure, such as a context that is not an Activity or a missing bundle, is only
        // printed, and playback does not start.
        try {
            mPullModel = new PullModel();
            mPullModel.init((Activity) txCloudVideoView.getContext(), txCloudVideoView);
            // The callback is set before start so that a successful load is reported.
            mPullModel.setCallBack(mIPlayCallBack);
            String url = DesUtil.decode(bundle.getString("url"));
            mPullModel.start(url);
            // Runs after the first start, so playback does not wait for the refresh request.
            loadNewUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadNewUrl(String url) {
        mHttpTask.startTaskNoRetry(Observable.just(url)
                .flatMap(new Function<String, ObservableSource<LiveUrlInfo>>() {
                    @Override
                    public ObservableSource<LiveUrlInfo> apply(String s) throws Exception {
                        // The value after "playTime=" (9 characters) runs to the end of the url:
                        // "...&playTime=1700000000" gives 1700000000. A suffix that is not a
                        // number makes Long.valueOf throw, which ends in the error path.
                        int index = s.lastIndexOf("playTime=");
                        if (index != -1) {
                            String str = s.substring(index + 9, s.length());
                            long time = Long.valueOf(str);
                            // The current time divided by 1000 is compared with playTime. For
                            // example, 2000000 gives 2000, and 2000 minus a playTime of 150 is
                            // 1850, which is over 1800, so a new url is requested with the room's
                            // lid and luid.
                            if (Util.getBaiduTime() / 1000 - time > 1800) {
                                LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
                                return HttpManager.getInstance().liveUrl(liveInfo.lid, liveInfo.luid);
                            }
                        }
                        // A url with no playTime, or one still within 1800 seconds, ends here, and
                        // the empty error consumer leaves the first stream playing.
                        return Observable.error(new Throwable());
                    }
                }), new Consumer<LiveUrlInfo>() {
            @Override
            public void accept(LiveUrlInfo liveUrlInfo) throws Exception {
                String url = DesUtil.decode(liveUrlInfo.pullUrl);
                // Restarts the same player on the refreshed address.
                mPullModel.start(url);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    private IPlayCallBack mIPlayCallBack = new IPlayCallBack() {
        @Override
        public void loading() {

        }

        @Override
        public void playEnd() {

        }

        @Override
        public void snapshotCallBack(Bitmap bitmap) {

        }

        @Override
        public void success() {
            // A successful load is broadcast on the default EventBus to any subscribers.
            Event.LiveRoomUserLoadSuccess event = new Event.LiveRoomUserLoadSuccess();
            EventBus.getDefault().post(event);
        }

        @Override
        public void falid() {

        }
    };

    @Override
    public void onPause() {
        if (mPullModel != null) {
            mPullModel.pause();
        }
        if (mPullPkModel != null) {
            mPullPkModel.pause();
        }
    }

    @Override
    public void onResume() {
        if (mPullModel != null) {
            mPullModel.resume();
        }
        if (mPullPkModel != null) {
            mPullPkModel.resume();
        }
    }

    @Override
    public void unsubscribe() {
        // Players are destroyed and set to null, so later onPause or onResume calls skip them.
        super.unsubscribe();
        if (mPullModel != null) {
            mPullModel.destroy();
            mPullModel = null;
        }
        if (mPullPkModel != null) {
            mPullPkModel.destroy();
            mPullPkModel = null;
        }
        Event.unregister(this);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void pkStart(TXCloudVideoView pkVideoView, PkInfo info) {
        mPullPkModel = new PullModel();
        try {
            mPullPkModel.init((Activity) pkVideoView.getContext(), pkVideoView);
            String url = DesUtil.decode(info.df.uInfo.pullUrl);
            mPullPkModel.setITXLivePlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {
                    MLog.d("ITXLivePlayListener" + i + "    ");
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
            mPullPkModel.start(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread; the view then resizes and calls pkStart with its PK view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKStart(Event.PKStart pkStart) {
        mView.showPkStart(pkStart.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKCompele(Event.PKCompele compele) {
        // The PK player is released before the view hides its surface.
        if (mPullPkModel != null) {
            mPullPkModel.destroy();
            mPullPkModel = null;
        }
        mView.showPkEnd();
    }
}
