/*
 * Tracks one live room's PK flow: random matching, outgoing friend invitations, incoming
 * invitations, the running PK and its end. Matching results are polled over HTTP: each poll
 * schedules the next after the lxsc interval, and the chain stops once that interval is reset to
 * -1. One shared one-second timer drives both the outgoing invite wait and the secs of each
 * incoming invite, and it releases itself when neither is active. Every state change goes through
 * updatePkStatue, and results reach the UI as EventBus events.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkAbortType;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInitDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteAnswerInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchResultInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkStatue;
import com.lormerex.ruanruan.data.bean.pk.PkType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Both counters use -1 as their idle value. mPkMatchTimeDown counts the outgoing invite wait down
 * once per tick. mPkMatchHttpTimeDown holds the poll interval in seconds. The cancel, complete,
 * answer and start paths write -1 back to the counters they touch.
 */
public class LiveRoomPkDataModel extends BaseLiveRoomDataModel {
    //pk匹配结果轮询间隔（秒）
    private int mPkMatchHttpTimeDown = -1;
    //发起邀请的等待倒计时
    private int mPkMatchTimeDown = -1;
    //pk状态
    private PkStatue mPkStatue = PkStatue.PK_NONE;
    //pk进行的类型
    private PkType mPkType = PkType.PK_RANDOM;
    //当前pkInfo
    private PkInfo mPkInfo;
    //定时器
    private TimeCountDownModel mTimeDownModel;
    //pk邀请
    private List<MsgInfo> mInviteInfos;
    //初始化数据
    private PkInitDataInfo mInitDataInfo;
    //pk邀请的对象
    private UserInfo mInviteUserInfo;

    /**
     * 榜单top1
     */
    private UserInfo mUserTop1;
    /**
     * 是否是惩罚模式
     */
    private boolean isPunishment;

    /**
     * Runs once per timer tick while the timer exists. The outgoing wait fires only when it passes
     * from 0 to -1, so a ddsc of 3 goes 2, 1, 0, -1 and fires on the fourth tick. If an invitee is
     * still set, it posts the no-response notice and cancels locally without a server request.
     */
    private TimeCountDownCallBack mTimeCountDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int interval, int type) {
            //判断发起邀请的等待时间
            if (mPkMatchTimeDown >= 0) {
                mPkMatchTimeDown--;
                if (mPkMatchTimeDown == -1 && mInviteUserInfo != null) {
                    EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(100, true, "对方未响应PK邀请"));
                    pkCancel(false);
                }
            }

            //判断好友邀请时间
            if (!Util.isCollectionEmpty(mInviteInfos)) {
                // Each incoming invite's secs drops by one in place. An entry reaching -1 is
                // removed through the iterator, since removing through the list during iteration
                // would throw ConcurrentModificationException, and PKRefuse is posted with the
                // sender's uid.
                Iterator<MsgInfo> iterator = mInviteInfos.iterator();
                while (iterator.hasNext()) {
                    MsgInfo model = iterator.next();
                    if (model != null) {
                        model.secs = model.secs - 1;
                        if (model.secs == -1) {
                            iterator.remove();
                            EventBus.getDefault().post(new Event.PKRefuse(model.sUser.uid));
                        }
                    }
                }
            }

            //通知刷新ui
            EventBus.getDefault().post(new Event.PkTimeDown());

            /**
             * 全部匹配结束，释放定时任务等数据
             */
            if (mPkMatchTimeDown <= -1 && Util.isCollectionEmpty(mInviteInfos) && mTimeDownModel != null) {
                // With no outgoing wait and no incoming invite left, the timer is stopped and set
                // to null, so the next startTimeDown builds a fresh one.
                mTimeDownModel.stopTimeTask();
                mTimeDownModel.unregistered(mTimeCountDownCallBack);
                mTimeDownModel = null;
            }

        }
    };

    @Override
    protected void initData() {
        // Must exist before any invite arrives, because pKInvite iterates it without a null check.
        mInviteInfos = new ArrayList<>();

        //获取PK配置数据
        mHttpTask.startTaskThred(HttpManager.getInstance().pkInitData(), new Consumer<PkInitDataInfo>() {
            @Override
            public void accept(PkInitDataInfo initDataInfo) throws Exception {
                // Read through getInitDataInfo; failures are ignored, so it stays null unless this
                // request succeeds.
                mInitDataInfo = initDataInfo;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        //获取榜单top1
        mHttpTask.startTaskThred(HttpManager.getInstance().pkTop1(), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // Read through getUserTop1; stays null if the request fails.
                mUserTop1 = userInfo;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void destory() {
        super.destory();
        //释放定时器
        if (mTimeDownModel != null) {
            // Unregistering before nulling stops further ticks from touching the invite list,
            // which is set to null next.
            mTimeDownModel.stopTimeTask();
            mTimeDownModel.unregistered(mTimeCountDownCallBack);
            mTimeDownModel = null;
        }
        mInviteInfos = null;
    }

    /**
     * 开始倒计时工作 这个定时器会监听所有pk的倒计时
     */
    private void startTimeDown() {
        // Only one timer exists at a time; callers reuse it while it runs, and the tick callback
        // nulls it once idle.
        if (mTimeDownModel == null) {
            mTimeDownModel = new TimeCountDownModel();
            mTimeDownModel.init();
            mTimeDownModel.startTimeTask();
            // Ticks every 1000 ms, and the callback treats each tick as one second.
            TimeCfgInfo info = new TimeCfgInfo(1000, 0, 0);
            mTimeDownModel.registered(info, mTimeCountDownCallBack);
        }
    }

    /**
     * 匹配结果访问
     */
    private void pkMatchResult() {
        // Request start time, so the wait before the next poll subtracts the time the request
        // itself took.
        final long time = System.currentTimeMillis();

        //查询匹配结果
        mHttpTask.startTaskThred(HttpManager.getInstance().pkMatchResult(mPkType.getIntValue()), new Consumer<PkMatchResultInfo>() {
            @Override
            public void accept(PkMatchResultInfo info) throws Exception {
                if (mPkMatchHttpTimeDown == -1) {//如果匹配界面关闭了，那就直接退出，不再走映入结果
                    return;
                }

                if (info != null) {
                    if (info.status == 0) {//匹配中
                        // Example: with lxsc 3 and a request taking 1200 ms, 3000 - 1200 = 1800 ms
                        // of sleep follows before the next poll. A request slower than the
                        // interval polls again at once.
                        long delay = mPkMatchHttpTimeDown * 1000 - (System.currentTimeMillis() - time);
                        if (delay > 0) {
                            Thread.sleep(delay);
                        }
                        // Each call issues a new request. The chain ends when the interval is -1,
                        // the result is null, or a status other than 0 arrives.
                        pkMatchResult();
                    } else if (info.status == 1) {//匹配到
                        // Resetting the interval first ends polling. The match message is then
                        // broadcast to the room sessions listed in tSIDs.
                        mPkMatchHttpTimeDown = -1;
                        updatePkStatue(PkStatue.PK_ING);
                        mPkInfo = info.pkInfo;
                        HttpMsgWrapperResInfo<MsgInfo> model = info.pkMsg;
                        IMManager.getInstance().sendRoomMsgAllBatch(model.tSIDs, JsonUtil.objectToString(model.msg));
                    } else if (info.status == 2) {

                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request retries on the same schedule as status 0, unless matching was
                // cancelled in the meantime.
                if (mPkMatchHttpTimeDown == -1) {
                    return;
                }
                long delay = mPkMatchHttpTimeDown * 1000 - (System.currentTimeMillis() - time);
                if (delay > 0) {
                    Thread.sleep(delay);
                }
                pkMatchResult();
            }
        });
    }

    /**
     * Returns the live list itself, so callers see the timer's secs updates and removals; it is
     * null after destory.
     */
    public List<MsgInfo> getInviteInfos() {
        return mInviteInfos;
    }

    /**
     * 邀请回答，定时器并不会停止
     */
    public void inviteAnswer(PkInviteAnswerInfo answerInfo) {
        // Sends the reply to the inviter by P2P and removes that inviter's entry by matching
        // sUser.uid against the reply's rUser.uid. It then either starts the PK or posts PKRefuse.
        // Any exception is printed, and the remaining steps are skipped.
        if (answerInfo == null) {
            return;
        }

        try {
            HttpMsgWrapperResInfo<MsgInfo> model = answerInfo.imMsg;
            if (model != null) {//删除此条邀请数据
                IMManager.getInstance().sendP2PMsgAll(model.tSIDs, JsonUtil.objectToString(model.msg));

                //删除此邀请
                if (!Util.isCollectionEmpty(mInviteInfos)) {
                    for (int i = 0; i < mInviteInfos.size(); i++) {
                        // Only the first match is removed; pKInvite keeps one entry per sender
                        // uid.
                        if (mInviteInfos.get(i).sUser.uid == model.msg.data.rUser.uid) {
                            mInviteInfos.remove(i);
                            break;
                        }
                    }
                }
            }

            if (answerInfo.pkInfo != null) {//同意PK啦
                // A present pkInfo means the invite was accepted, so the state becomes PK_ING and
                // the start message goes to the room sessions.
                updatePkStatue(PkStatue.PK_ING);
                mPkInfo = answerInfo.pkInfo;
                HttpMsgWrapperResInfo<MsgInfo> pkMsg = answerInfo.pkMsg;
                if (pkMsg != null) {
                    IMManager.getInstance().sendRoomMsgAllBatch(pkMsg.tSIDs, JsonUtil.objectToString(pkMsg.msg));
                }
            } else {//拒绝了
                //也要告诉Ui拒绝啦
                EventBus.getDefault().post(new Event.PKRefuse(answerInfo.imMsg.msg.data.rUser.uid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserInfo getPkInviteUserInfo() {
        return mInviteUserInfo;
    }

    /**
     * Returns the remaining secs of the invite from uid. It returns -1 when no invites are held,
     * and 0 when invites exist but none came from uid.
     */
    public int getPkInviteTime(long uid) {
        if (Util.isCollectionEmpty(mInviteInfos)) {
            return -1;
        }

        for (MsgInfo info : mInviteInfos) {
            if (info.sUser.uid == uid) {
                return info.secs;
            }
        }

        return 0;
    }

    /**
     * Is -1 when no outgoing invite wait is running.
     */
    public int getCurrPkTimeDown() {
        return mPkMatchTimeDown;
    }


    public PkInfo getPkInfo() {
        return mPkInfo;
    }

    /**
     * 获取初始化pk所用的数据
     */
    public PkInitDataInfo getInitDataInfo() {
        return mInitDataInfo;
    }

    public UserInfo getUserTop1() {
        return mUserTop1;
    }

    /**
     * 是不是随机匹配中
     */
    public boolean isPkRandom() {
        // Both checks are needed because mPkType keeps its last value after a PK ends, so the type
        // alone does not show that matching is under way.
        return mPkType == PkType.PK_RANDOM && mPkStatue == PkStatue.PK_MATCH;
    }

    /**
     * 是好友邀请中？
     */
    public boolean isPkInvite() {
        return mPkType == PkType.PK_INVITE && mPkStatue == PkStatue.PK_MATCH;
    }

    /**
     * pk进行中
     */
    public boolean isPkRun() {
        // Counts PK_PUNISHMENT as running as well as PK_ING.
        return mPkStatue == PkStatue.PK_ING || mPkStatue == PkStatue.PK_PUNISHMENT;
    }

    /**
     * 是否pk空闲中
     */
    public boolean isPkNone() {
        return mPkStatue == PkStatue.PK_NONE;
    }

    /**
     * 开启随机pk
     */
    public void startPkRandom(PkMatchInfo info) {
        // Random matching has no local wait, so mPkMatchTimeDown is forced to -1 and the timer is
        // not started; only the lxsc polling runs. A null info leaves the state at PK_MATCH with
        // no polling.
        mPkType = PkType.PK_RANDOM;
        updatePkStatue(PkStatue.PK_MATCH);
        mPkMatchTimeDown = -1;

        if (info != null) {
            mPkMatchHttpTimeDown = info.lxsc;
            pkMatchResult();
        }
    }

    /**
     * 开启好友邀请
     */
    public void startPkInvite(PkInviteInfo info) {
        // The invitee comes from the invite message's rUser, and the poll interval is set even
        // when no countdown starts. Polling and the timer start only for a positive ddsc; with
        // ddsc 0 the state becomes PK_MATCH with neither running.
        mPkType = PkType.PK_INVITE;
        if (info != null) {
            mPkMatchHttpTimeDown = info.lxsc;
            mInviteUserInfo = info.imMsg.msg.data.rUser;

            //启动倒计时
            if (info.ddsc > 0) {
                mPkMatchTimeDown = info.ddsc;

                startTimeDown();
                pkMatchResult();
            }
        }

        updatePkStatue(PkStatue.PK_MATCH);
    }

    /**
     * 取消匹配，needRequest为true时同时请求服务端取消
     */
    public void pkCancel(boolean needRequest) {
        // With needRequest set, the server is asked to cancel for the current room's lid and PK
        // type, and the reply is ignored. The tick callback passes false when the wait runs out.
        if (needRequest) {//正常取消
            LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();

            mHttpTask.startTaskThred(HttpManager.getInstance().pkCancel(liveInfo.lid, mPkType.getIntValue()), new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }

        // Resetting both counters stops the outgoing countdown and makes any in-flight poll result
        // be dropped. PKCancel carries needRequest, which is false on the timeout path.
        mPkMatchTimeDown = -1;
        mPkMatchHttpTimeDown = -1;
        mInviteUserInfo = null;
        updatePkStatue(PkStatue.PK_NONE);
        EventBus.getDefault().post(new Event.PKCancel(needRequest));
    }

    /**
     * 主动关闭pk
     */
    public void pkClose(PkAbortType type) {
        // The abort request is sent only when a PK is known, using its pkid and the abort type; on
        // success its message goes to the room sessions. Local state is cleared at once through
        // pKCompele without waiting for the reply.
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        if (mPkInfo != null) {
            mHttpTask.startTaskThred(HttpManager.getInstance().pkAbort(liveInfo.lid, mPkInfo.pkid, type.getIntValue()), new Consumer<HttpMsgWrapperResInfo<MsgInfo>>() {
                @Override
                public void accept(HttpMsgWrapperResInfo<MsgInfo> info) throws Exception {
                    if (info != null) {
                        IMManager.getInstance().sendRoomMsgAllBatch(info.tSIDs, JsonUtil.objectToString(info.msg));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }

        pKCompele();
    }

    /**
     * pk邀请，好友主动发起的
     */
    public void pKInvite(MsgInfo info) {
        try {
            // A repeat invite from the same sender replaces its entry in place, which resets secs
            // to the new message's value. Only a new entry calls startTimeDown, which does nothing
            // if the timer already exists.
            boolean insert = true;
            for (int i = 0; i < mInviteInfos.size(); i++) {
                if (mInviteInfos.get(i).sUser.uid == info.sUser.uid) {
                    insert = false;
                    mInviteInfos.set(i, info);//修改这个数据，防止时间有长短区别
                    break;
                }
            }

            if (insert) {
                mInviteInfos.add(info);

                //这里需要做时间倒计时管理
                startTimeDown();
            }

            // Posted for both new and repeated invites.
            EventBus.getDefault().post(new Event.PKInvite(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pk邀请结果,好友主动邀请
     */
    public void pKInviteAnswer(MsgInfo info) {
        // Ends the outgoing wait and clears the invitee; the PK state is not changed here.
        mPkMatchTimeDown = -1;
        mInviteUserInfo = null;
        EventBus.getDefault().post(new Event.PKInviteAnswer(info));
    }

    /**
     * pk开启啦
     */
    public void pkStart(PkInfo info) {
        // mPkInfo is set before the status event, so PkStatueUpdate listeners can already read the
        // new PK.
        mPkInfo = info;
        mPkMatchTimeDown = -1;
        mInviteUserInfo = null;
        updatePkStatue(PkStatue.PK_ING);
        EventBus.getDefault().post(new Event.PKStart(mPkInfo));
    }

    /**
     * pk强制结束本地
     */
    public void pKCompeleForce() {
        // Ends only locally; unlike pkClose, it sends no abort request.
        pKCompele();
    }

    /**
     * p2p消息到达，pk开启啦
     */
    public void pkP2pStart(PkInfo info) {
        // Same effects as pkStart, except the status event is posted before mPkInfo is set, so a
        // PkStatueUpdate listener may still read the previous PkInfo.
        updatePkStatue(PkStatue.PK_ING);
        mPkInfo = info;
        mPkMatchTimeDown = -1;
        mInviteUserInfo = null;
        EventBus.getDefault().post(new Event.PKStart(mPkInfo));
    }

    /**
     * pk结束啦
     */
    public void pkEnd(PkResultDataInfo info) {
        // Only forwards the result; state is not reset here.
        EventBus.getDefault().post(new Event.PKEnd(info));
    }

    /**
     * 修改状态
     */
    private void updatePkStatue(PkStatue statue) {
        // mPkStatue is written only here, so PkStatueUpdate always carries the new state together
        // with the current type.
        mPkStatue = statue;
        EventBus.getDefault().post(new Event.PkStatueUpdate(mPkStatue, mPkType));
    }

    public void pKCompele() {
        // Returns to idle: both counters go to -1, which also drops pending poll results, the PK
        // and invitee are cleared, and then PKCompele is posted. Incoming invites and isPunishment
        // are kept.
        updatePkStatue(PkStatue.PK_NONE);
        mPkMatchTimeDown = -1;
        mPkMatchHttpTimeDown = -1;
        mPkInfo = null;
        mInviteUserInfo = null;
        EventBus.getDefault().post(new Event.PKCompele());
    }

    /**
     * Kept apart from mPkStatue; pKCompele does not reset it.
     */
    public void setPunishment(boolean punishment) {
        isPunishment = punishment;
    }

    public boolean isPunishment() {
        return isPunishment;
    }
}
