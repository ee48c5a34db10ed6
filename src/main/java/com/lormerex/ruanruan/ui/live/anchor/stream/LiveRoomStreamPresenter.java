/*
 * Runs the anchor's outgoing stream: the camera feeds a beauty-effect model, whose processed
 * frames go to the push model and, during a PK, into an RTC call as external frames. initData
 * reads the room info, starts the push with its decoded URL and opens the camera. subscribe and
 * unsubscribe register with the event bus, and unsubscribe releases the push, RTC and effect
 * models. PK, camera, sticker, heartbeat and dialog events arrive as main-thread bus events. RTC
 * callbacks report the opponent joining, starting video or leaving back to the view.
 */
package com.lormerex.ruanruan.ui.live.anchor.stream;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import com.base.commcon.util.DesUtil;
import com.bytedance.labcv.demo.model.EffectButtonItem;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.pk.PkAbortType;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.manager.AudioModel;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.effect.BeautyEffectModel;
import com.lormerex.ruanruan.tools.effect.BeautyOutCallBack;
import com.lormerex.ruanruan.tools.effect.BeautyStickersInfo;
import com.lormerex.ruanruan.tools.effect.EffectCallBack;
import com.lormerex.ruanruan.tools.effect.EffectType;
import com.lormerex.ruanruan.tools.effect.EffectValue;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lib.base.util.StringUtil;
import com.lib.liblive.push.PushModel;
import com.lib.liblive.push.PushModelCallBack;
import com.lib.lm.NerRtcModel;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomStreamPresenter extends LiveRoomStreamContract.Presenter {

    /**
     * Picks the camera index in initEffect: 1 when true, 0 otherwise.
     */
    private boolean isSwitchCamera;
    private NerRtcModel mNerRtcModel;
    /**
     * Set in onUserJoined before the view is told, then read by userJoin to bind the remote video.
     */
    private long mRemoteUid;
    private LiveInInfo mLiveInInfo;
    private PushModel mPushModel;
    private BeautyEffectModel mVideoEffectBeautyModel;
    private boolean isFirst;

    public LiveRoomStreamPresenter(Context context) {
        super(context);
    }

    @Override
    public void initData(View view, Bundle arguments) {
        // Same key the fragment's getInstance stores under; if it is absent the info is null and
        // no push is started.
        mLiveInInfo = arguments.getParcelable(LiveInInfo.class.getName());

        initPush();
        initEffect(view);
    }

    private void initPush() {
        // Saved audio settings are applied only when an AudioModel exists; otherwise they are left
        // untouched.
        AudioModel audioModel = DataManager.getInstance().getAudioModel();

        mPushModel = new PushModel();
        mPushModel.init(mContext);
        if (audioModel != null) {
            mPushModel.setReverb(audioModel.getSelectIndex());
            mPushModel.setEar(audioModel.isEar());
            mPushModel.setEarValue(audioModel.getEarValue());
        }

        mPushModel.setCallBack(mPushModelCallBack);

        if (mLiveInInfo != null && mLiveInInfo.lInfo != null) {
            try {
                // A failure in decoding or starting is printed and the push does not start; a
                // later setData or heartbeat can start it.
                String decode = DesUtil.decode(mLiveInInfo.lInfo.pushUrl);
                mPushModel.start(decode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setData(LiveInInfo data) {
        mLiveInInfo = data;

        if (mLiveInInfo != null && mLiveInInfo.lInfo != null) {
            try {
                String decode = DesUtil.decode(mLiveInInfo.lInfo.pushUrl);
                // Skipped when the push model is absent, as after unsubscribe.
                if (mPushModel != null) mPushModel.start(decode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pkStart(Context context, PkInfo data) {
        // A fresh RTC model is made for each PK and joined to the channel named by yxCname under
        // the anchor's own uid; its events arrive in mNERtcCallback.
        mNerRtcModel = new NerRtcModel();
        mNerRtcModel.init(context, mNERtcCallback);
        mNerRtcModel.join("", data.yxCname, UserManagerImp.getInstance().getUid());
    }

    @Override
    public void userJoin(NERtcVideoView surfaceView) {
        // Does nothing outside a PK, when no RTC model exists.
        if (mNerRtcModel != null)
            mNerRtcModel.setupRemoteVideo(surfaceView, mRemoteUid);
    }

    @Override
    public void onPause() {
        if (mVideoEffectBeautyModel != null) {
            mVideoEffectBeautyModel.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mVideoEffectBeautyModel != null) {
            mVideoEffectBeautyModel.onResume();
        }
    }

    @Override
    public void unsubscribe() {
        // Each model is stopped or destroyed and then nulled, so the frame callback and the null
        // checks in other handlers stop using it.
        super.unsubscribe();

        if (mPushModel != null) {
            mPushModel.stop();
            mPushModel = null;
        }

        if (mNerRtcModel != null) {
            mNerRtcModel.destory();
            mNerRtcModel = null;
        }

        if (mVideoEffectBeautyModel != null) {
            mVideoEffectBeautyModel.onDestroy();
            mVideoEffectBeautyModel = null;
        }

        Event.unregister(this);
    }

    @Override
    public void subscribe() {
        super.subscribe();

        // Needed for the @Subscribe handlers below to receive events; unsubscribe removes the
        // registration again.
        Event.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchCamera(Event.SwitchCamera data) {
        if (mPushModel != null)
            mVideoEffectBeautyModel.changeCamera();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mirrorCamera(Event.MirrorCamera data) {
        if (mPushModel != null)
            mPushModel.switchMirror();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKStart(Event.PKStart pkStart) {
        // The view resizes the layout and then calls pkStart, which joins the call.
        mView.showPkStart(pkStart.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKCompele(Event.PKCompele compele) {
        // Restores the solo layout, then leaves the call by destroying the RTC model; nulling it
        // stops frames being pushed into RTC.
        mView.showPkEnd();

        if (mNerRtcModel != null) {
            mNerRtcModel.destory();
            mNerRtcModel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveHeadbeat(Event.LIveHeadbeat data) {
        try {
            // Restarts the push only when the heartbeat carries a non-empty URL; exceptions are
            // printed and ignored.
            if (data.info != null && !StringUtil.isEmpty(data.info.pushUrl)) {
                String decode = DesUtil.decode(data.info.pushUrl);
                mPushModel.start(decode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickersSelect(Event.StickersSelect data) {
        try {
            List<MytzInfo> mytzInfos = DataManager.getInstance().getInitDataModel().getMytzInfos();
            int selectIndex = DataManager.getInstance().getInitDataModel().getSelectIndex();

            // Only successful events act. An unzip-finished event applies the sticker only if its
            // position is still the selection: with selection 3, item 3 finishing is applied and
            // item 5 finishing is not. A selection event equal to the current index is ignored.
            // Otherwise the index is stored, its path applied (an empty path for -1) and the UI
            // told to highlight it. Any exception is printed and the event dropped.
            if (data.isSuccess) {
                if (data.isZipup) { //解压完成
                    if (selectIndex == data.position)
                        setSticks(mytzInfos.get(selectIndex).localPath);
                } else { //选中
                    if (selectIndex == data.position) return;
                    selectIndex = data.position;
                    DataManager.getInstance().getInitDataModel().setSelectIndex(selectIndex);
                    setSticks(selectIndex == -1 ? "" : mytzInfos.get(selectIndex).localPath);
                    EventBus.getDefault().post(new Event.StickersUiSelect(selectIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSticks(String path) {
        // Wraps the path as a self-sticker entry for the effect model; used both on selection and
        // once effects are initialised.
        BeautyStickersInfo stickersInfo = new BeautyStickersInfo();
        stickersInfo.path = path;
        stickersInfo.type = BeautyStickersInfo.INDEX_STICKERS_SELF;
        mVideoEffectBeautyModel.addStickers(stickersInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beautyDlgShow(Event.BeautyDlgShow data) {
        // Only show requests open the dialog; the hide event that closeUi posts is ignored here.
        if (data.isShow)
            mView.showBeautyShow(mCallBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAudioSetDialog(Event.ShowAudioSetDialog data) {
        // The push model serves as the dialog's AudioCallBack, so audio changes apply directly to
        // the live push.
        if (data.isShow)
            mView.showAudioSetDialog(mPushModel);
    }

    private void initEffect(View view) {
        mVideoEffectBeautyModel = new BeautyEffectModel();
        // mContext must be an Activity and the view a GLSurfaceView, or these casts fail.
        mVideoEffectBeautyModel.onCreate((Activity) mContext, (GLSurfaceView) view);
        mVideoEffectBeautyModel.setCallBack(mPushVideoData);//推流视频数据
        mVideoEffectBeautyModel.openCamera(isSwitchCamera ? 1 : 0);
    }

    /**
     * Passes each texture through unchanged; the teardown, snapshot and network hooks are left
     * empty.
     */
    private PushModelCallBack mPushModelCallBack = new PushModelCallBack() {

        @Override
        public int onTexture(int textureName, int textureWidth, int textureHeight) {
            return textureName;
        }

        @Override
        public void glDetory() {

        }

        @Override
        public void onSnapshot(Bitmap bitmap) {

        }

        @Override
        public void netError() {

        }

        @Override
        public void netBusy() {

        }
    };

    private NERtcCallback mNERtcCallback = new NERtcCallback() {
        @Override
        public void onJoinChannel(int result, long channelId, long elapsed) {

        }

        @Override
        public void onLeaveChannel(int result) {

        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {

        }

        @Override
        public void onUserJoined(long uid) {
            // The anchor's own join is ignored; any other uid is taken as the opponent, and the
            // view binds its video on the UI thread.
            if (uid != UserManagerImp.getInstance().getUid()) {
                mRemoteUid = uid;
                mView.showUserJoin();
            }
        }

        @Override
        public void onUserLeave(long uid, int reason) {
            // Any user leaving, for any reason, ends the PK as PK_XCEPTION through the PK data
            // model.
            LiveRoomDataManager.getInstance().getPkDataModel().pkClose(PkAbortType.PK_XCEPTION);
        }

        @Override
        public void onUserAudioStart(long uid) {
            MLog.d("NERtcCallback onUserAudioStart  l=" + uid);
        }

        @Override
        public void onUserAudioStop(long uid) {
            MLog.d("NERtcCallback onUserAudioStop  l=" + uid);

        }

        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            // For the opponent, hides the avatar mask and subscribes to the low-quality remote
            // stream.
            if (uid != UserManagerImp.getInstance().getUid()) {
                mView.showVideoStart();
                NERtc.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow, true);
            }
            MLog.d("NERtcCallback onUserVideoStart  l=" + uid + "        i=" + maxProfile);
        }

        @Override
        public void onUserVideoStop(long uid) {
            MLog.d("NERtcCallback onUserVideoStop  l=" + uid);

        }

        @Override
        public void onDisconnect(int reason) {
            MLog.d("NERtcCallback onUserVideoStop  l=" + reason);

        }
    };

    /**
     * Backs the beauty dialog: every change is recorded in EffectValue and the matching node is
     * applied to the effect model.
     */
    private EffectCallBack mCallBack = new EffectCallBack() {
        @Override
        public List<EffectButtonItem> getBeautyItems(EffectType type) {
            return EffectValue.getBeautyItems(type);
        }

        @Override
        public int getBeautyItemIndex(EffectType type) {
            return EffectValue.getBeautyItemIndex(type);
        }

        @Override
        public void setBeautyIndex(EffectType type, EffectButtonItem item, int position) {
            EffectValue.setBeautyIndex(type, item, position);

            // Of the index changes, only a filter choice is applied live; other types are only
            // recorded.
            if (type.equals(EffectType.FILTER))
                mVideoEffectBeautyModel.setFilter(item.getNode());

        }

        @Override
        public void setBeautyVaule(EffectType type, EffectButtonItem item) {
            EffectValue.setBeautyVaule(type, item);

            if (type.equals(EffectType.FACE)) {
                mVideoEffectBeautyModel.setBeautyFaceNode(item.getNode());
            } else if (type.equals(EffectType.RESHAPE)) {
                mVideoEffectBeautyModel.setBeautyReshapeNode(item.getNode());
            } else if (type.equals(EffectType.FILTER)) {
                mVideoEffectBeautyModel.setFilter(item.getNode());
            }
        }

        @Override
        public void reset() {
            // After resetting the stored values, all three effect groups are reapplied from them.
            EffectValue.reset();

            mVideoEffectBeautyModel.setBeautyFace(EffectValue.getFaceNodes());
            mVideoEffectBeautyModel.setBeautyReshape(EffectValue.getReshapeNodes());
            mVideoEffectBeautyModel.setFilter(EffectValue.getFilterNode());
        }

        @Override
        public void save(EffectType type, List<EffectButtonItem> items, int position) {
            EffectValue.save(type, items, position);
        }

        @Override
        public void closeUi() {
            EventBus.getDefault().post(new Event.BeautyDlgShow(false));
        }

        @Override
        public void close(EffectType type) {
            // Only the closed group is reapplied from the stored values.
            EffectValue.close(type);

            if (type.equals(EffectType.FACE)) {
                mVideoEffectBeautyModel.setBeautyFace(EffectValue.getFaceNodes());
            } else if (type.equals(EffectType.RESHAPE)) {
                mVideoEffectBeautyModel.setBeautyReshape(EffectValue.getReshapeNodes());
            } else if (type.equals(EffectType.FILTER)) {
                mVideoEffectBeautyModel.setFilter(EffectValue.getFilterNode());
            }
        }
    };

    private BeautyOutCallBack mPushVideoData = new BeautyOutCallBack() {

        @Override
        public int data(int width, int height, byte[] buffer, int size, boolean isBigEndianFormat) {
            // Each processed frame goes to the push and, during a PK, to RTC stamped with the
            // current wall-clock milliseconds; an exception is printed and the rest of that frame
            // is skipped.
            try {
                if (mPushModel != null)
                    mPushModel.sendCustomVideoData(buffer, width, height);

                if (mNerRtcModel != null) {
                    mNerRtcModel.pushExternalVideoFrame(buffer, width, height, System.currentTimeMillis());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always 0, whatever happened to the frame.
            return 0;
        }

        @Override
        public void onEffectInitialized() {

            // Once the effect engine is ready, the saved face, reshape, filter and sticker choices
            // are reapplied so the session starts with them.
            mVideoEffectBeautyModel.setBeautyFace(EffectValue.getFaceNodes());
            mVideoEffectBeautyModel.setBeautyReshape(EffectValue.getReshapeNodes());
            mVideoEffectBeautyModel.setFilter(EffectValue.getFilterNode());

            setSticks(DataManager.getInstance().getInitDataModel().getSelectPath());
        }
    };
}
