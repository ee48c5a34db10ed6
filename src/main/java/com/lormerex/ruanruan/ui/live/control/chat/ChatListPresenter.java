/*
 * Feeds the live-room chat list. initData starts a countdown timer, fetches the chat history over
 * HTTP, puts the room announcements in front of it, drops whispers the current user may not see,
 * and hands the whole batch to the view through initItem. After that, EventBus handlers run on a
 * background thread and turn each incoming room event (chat, join, control, ban, level change,
 * prize pool, gift, PK, blind box) into a ChatTypeInfo or one of its subtypes, then append it with
 * addItem. Announcements with sType 2 are posted again and again through the shared
 * TimeCountDownModel. subscribe registers with the event bus, and unsubscribe unregisters, removes
 * the repeat callbacks and destroys the timer.
 */
package com.lormerex.ruanruan.ui.live.control.chat;

import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;
import com.lormerex.ruanruan.data.bean.chat.BlindBoxCriticalChatInfo;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.chat.GiftMsgInfo;
import com.lormerex.ruanruan.data.bean.chat.GiftRewardInfo;
import com.lormerex.ruanruan.data.bean.chat.PkResultChatTypeInfo;
import com.lormerex.ruanruan.data.bean.chat.PrizePoolAnchorInfo;
import com.lormerex.ruanruan.data.bean.chat.PrizePoolUserInfo;
import com.lormerex.ruanruan.data.bean.gift.LiveUserPoolWinnerInfo;
import com.lormerex.ruanruan.data.bean.live.AnncItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultItemInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgType;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListPresenter extends ChatListContract.Presenter {

    /**
     * Timer shared by every repeating announcement; it is created in initData, receives callbacks
     * from initAnncItemInfo, and is destroyed and set to null in unsubscribe.
     */
    protected TimeCountDownModel mTimeCountDownModel;

    /**
     * Callbacks for repeating announcements, rebuilt on each initAnncItemInfo call and kept so
     * unsubscribe can unregister each one from the timer.
     */
    private List<NoticTimeCountDownCallBack> mNoTimeDonwCallBack;

    @Override
    void initData() {
        // The timer is built and started before the history request so it already exists when
        // initAnncItemInfo registers callbacks on it after the response or error arrives.
        mTimeCountDownModel = new TimeCountDownModel();
        mTimeCountDownModel.init();
        mTimeCountDownModel.startTimeTask();
        // The room's lid and luid from this LiveInfo identify which history the chatList request
        // fetches.
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        loadHistory(liveInfo);
    }

    private void loadHistory(LiveInfo liveInfo) {
        // Success and failure both end in initAnncItemInfo, so announcements still appear when the
        // history is empty or the request fails.
        mHttpTask.startTaskThred(
                HttpManager.getInstance().chatList(liveInfo.lid, liveInfo.luid),
                new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        // Each string is one MsgWrapperInfo in JSON form, parsed in the order
                        // received.
                        if (!Util.isCollectionEmpty(strings)) {
                            List<MsgWrapperInfo> msgWrapperInfos = new ArrayList<>();
                            for (String info : strings) {
                                msgWrapperInfos.add(JsonUtil.parsData(info, MsgWrapperInfo.class));
                            }
                            // With history present, announcements are placed first and the parsed
                            // history follows them in the same batch.
                            initAnncItemInfo(LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo(), msgWrapperInfos);
                            return;
                        }
                        //公告
                        initAnncItemInfo(LiveRoomDataManager.getInstance()
                                .getDataModel().getLiveInInfo(), null);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //公告
                        initAnncItemInfo(LiveRoomDataManager.getInstance()
                                .getDataModel().getLiveInInfo(), null);
                    }
                }
        );

    }

    private void initAnncItemInfo(LiveInInfo liveInInfo, List<MsgWrapperInfo> msgWrapperInfos) {
        // Announcements come from the room entry data held by LiveRoomDataManager.
        List<AnncItemInfo> anncItemInfos = liveInInfo.anncList;
        List<MsgWrapperInfo> result = new ArrayList<>();
        // A fresh list on each call, so callbacks from an earlier call are no longer tracked here.
        mNoTimeDonwCallBack = new ArrayList<>();
        if (!Util.isCollectionEmpty(anncItemInfos)) {
            for (AnncItemInfo anncInfo : anncItemInfos) {
                MsgWrapperInfo msgWrapperInfo = new MsgWrapperInfo();
                msgWrapperInfo.data = new MsgInfo();
                msgWrapperInfo.mType = MsgType.LIVE_ROOM_NOTICE;
                msgWrapperInfo.data.content = anncInfo.content;
                result.add(msgWrapperInfo);
                // sType 2 marks an announcement to repeat; its callback keeps the same wrapper
                // object that was shown in the initial batch.
                if (anncInfo.sType == 2) {
                    mNoTimeDonwCallBack.add(new NoticTimeCountDownCallBack(msgWrapperInfo, anncInfo.cycleSec));
                }
            }
        }
        if (!Util.isCollectionEmpty(msgWrapperInfos)) {
            result.addAll(msgWrapperInfos);
        }

        if (!Util.isCollectionEmpty(result)) {
            // One initItem call for the whole list, announcements ahead of history; nothing is
            // sent when both are empty.
            runChatBatch(result);
        }

        if (!Util.isCollectionEmpty(mNoTimeDonwCallBack)) {
            for (NoticTimeCountDownCallBack back : mNoTimeDonwCallBack) {
                // cycleSec is turned into milliseconds, e.g. 30 seconds gives 30000 in
                // TimeCfgInfo.
                mTimeCountDownModel.registered(new TimeCfgInfo(back.cycleSec * 1000, 0, 0), back);
            }
        }
    }

    /**
     * Timer callback that posts its announcement again through runChat each time the timer fires;
     * the countdown arguments are not used.
     */
    private class NoticTimeCountDownCallBack implements TimeCountDownCallBack {

        public MsgWrapperInfo msgWrapperInfo;
        public int cycleSec;

        public NoticTimeCountDownCallBack(MsgWrapperInfo msgWrapperInfo, int cycleSec) {
            this.msgWrapperInfo = msgWrapperInfo;
            this.cycleSec = cycleSec;
        }

        @Override
        public void timeCountDown(int leftSeconds, int countDownSeconds) {
            runChat(msgWrapperInfo);
        }
    }

    /**
     * Whispers are filtered per message with isWhisperVisible. If any message throws while being
     * converted, the exception is printed and initItem is not called, so the view gets nothing for
     * that batch.
     */
    private void runChatBatch(List<MsgWrapperInfo> msgWrapperInfos) {
        try {
            if (Util.isCollectionEmpty(msgWrapperInfos)) {
                return;
            }
            List<ChatTypeInfo> datas = new ArrayList<>();
            for (MsgWrapperInfo msgWrapperInfo : msgWrapperInfos) {
                if (!isWhisperVisible(msgWrapperInfo)) {
                    continue;
                }
                datas.add(createChatTypeInfo(msgWrapperInfo));
            }
            mView.initItem(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Anything other than a whispered chat (isWhisper 1) is always shown. A whisper is shown to a
     * XunGuan user, or when the current user is its receiver or sender; each user is null-checked
     * before its uid is compared.
     */
    private boolean isWhisperVisible(MsgWrapperInfo msgWrapperInfo) {
        if (msgWrapperInfo.mType != MsgType.LIVE_ROOM_CHAT || msgWrapperInfo.data.isWhisper != 1) {
            return true;
        }
        //巡馆主播权限，能看到任何私聊；其他人只能看到自己相关的私聊
        return UserManagerImp.getInstance().isXunGuan()
                || (msgWrapperInfo.data.rUser != null && UserManagerImp.getInstance().isMine(msgWrapperInfo.data.rUser.uid))
                || (msgWrapperInfo.data.sUser != null && UserManagerImp.getInstance().isMine(msgWrapperInfo.data.sUser.uid));
    }

    /**
     * Live counterpart of runChatBatch: it applies the same whisper rule inline, converts the
     * message, and appends it with addItem only when conversion gives a non-null item. Exceptions
     * are printed and the message is dropped.
     */
    private void runChat(MsgWrapperInfo msgWrapperInfo) {
        try {
            if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_CHAT) {
                //私聊
                if (msgWrapperInfo.data.isWhisper == 1) {
                    if (UserManagerImp.getInstance().isXunGuan()) {
                        //巡馆主播权限，能看到任何私聊
                    } else if (UserManagerImp.getInstance().isMine(msgWrapperInfo.data.rUser.uid) ||
                            UserManagerImp.getInstance().isMine(msgWrapperInfo.data.sUser.uid)) {
                        //自己与自己的私信
                    } else {
                        return;
                    }
                }
            }
            ChatTypeInfo chatTypeInfo = createChatTypeInfo(msgWrapperInfo);
            if (chatTypeInfo != null) {
                mView.addItem(chatTypeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Background thread mode means all these handlers run off the main thread and reach the view
     * from there.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void chat(Event.Chat event) {
        runChat(event.mInfo);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void userJoin(Event.UserJoin event) {
        try {
            // A join line is added only when the room data model's isShowChatZj accepts the
            // joining sender's uid.
            if (LiveRoomDataManager.getInstance().getDataModel()
                    .isShowChatZj(event.mInfo.data.sUser.uid)) {
                mView.addItem(createChatTypeInfo(event.mInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void controll(Event.Controll event) {
        try {
            // Control events marked isFaild are dropped, and only a swc of 1 adds a line; any
            // other value adds nothing.
            if (event.isFaild) {
                return;
            }
            if (event.info.data.swc == 1) {
                mView.addItem(createChatTypeInfo(event.info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void banSpeak(Event.BanSpeak banSpeak) {
        try {
            // Failed ban-speak events are ignored. Only swc 1 produces a line.
            if (banSpeak.isFaild) {
                return;
            }
            if (banSpeak.info.data.swc == 1) {
                mView.addItem(createChatTypeInfo(banSpeak.info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void anchorLevelUpdate(Event.AnchorLevelUpdate event) {
        try {
            // The type is fixed to ANCHOR_UPGRADE here, whatever the wrapper's own MsgType is.
            mView.addItem(createChatTypeInfo(ChatType.ANCHOR_UPGRADE.getIntValue(), event.info.data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void UserLevelUpdate(Event.UserLevelUpdate event) {
        try {
            mView.addItem(createChatTypeInfo(ChatType.USER_UPGRADE.getIntValue(), event.info.data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void prizePool(Event.PrizePool event) {
        try {
            MsgInfo msgInfo = event.info.data;
            // A single user winner, when present, adds one PRIZE_POOL_USER line.
            if (msgInfo.uWinner != null) {
                mView.addItem(createPrizePoolUserInfo(ChatType.PRIZE_POOL_USER.getIntValue(), msgInfo));
            }

            if (!Util.isCollectionEmpty(msgInfo.luWinners)) {
                for (int i = 0; i < msgInfo.luWinners.size(); i++) {
                    LiveUserPoolWinnerInfo liveUserPoolWinnerInfo = msgInfo.luWinners.get(i);
                    // A PRIZE_POOL_ANCHOR line is added only for entries whose uid matches the
                    // current user. For example, three winners with one match add one line.
                    if (UserManagerImp.getInstance().getUid() == liveUserPoolWinnerInfo.uid) {
                        mView.addItem(createPrizePoolAnchorInfo(ChatType.PRIZE_POOL_ANCHOR.getIntValue(), msgInfo, liveUserPoolWinnerInfo));
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendGift(Event.SendGift event) {
        // Each step of the chain is null-checked, and the gift line appears only when the gift's
        // ltzs is 1.
        if (event.info != null && event.info.data != null && event.info.data.gift != null && event.info.data.gift.ltzs == 1) {
            mView.addItem(createChatTypeInfo(event.info));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pkEnd(Event.PKEnd event) {
        if (event.info != null && event.info.wf != null && !Util.isCollectionEmpty(event.info.wf.msgList)) {
            // One PK_RESULT item per result entry, kept in list order.
            for (PkResultItemInfo info : event.info.wf.msgList) {
                PkResultChatTypeInfo typeInfo = new PkResultChatTypeInfo();
                typeInfo.type = ChatType.PK_RESULT.getIntValue();
                typeInfo.pkResultItemInfo = info;
                mView.addItem(typeInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void PKStart(Event.PKStart event) {
        // A system notice carrying the PK title is added only when the PK model, its init info and
        // a non-empty title are all present.
        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        if (pkDataModel != null
                && pkDataModel.getInitDataInfo() != null
                && !StringUtil.isEmpty(pkDataModel.getInitDataInfo().title)) {
            ChatTypeInfo chatTypeInfo = createChatTypeInfo(ChatType.SYSTEM_NOTICE.getIntValue(), pkDataModel.getInitDataInfo().title);
            mView.addItem(chatTypeInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void blindBoxCritical(Event.BlindBoxCritical event) {
        // Copies bjzInfo, zwf and lInfo straight from the event into an ALL_BLIND_BOX item.
        BlindBoxCriticalChatInfo blindBoxChatInfo = new BlindBoxCriticalChatInfo();
        blindBoxChatInfo.type = ChatType.ALL_BLIND_BOX.getIntValue();
        blindBoxChatInfo.bjzInfo = event.info.bjzInfo;
        blindBoxChatInfo.zwf = event.info.zwf;
        blindBoxChatInfo.lInfo = event.info.lInfo;
        mView.addItem(blindBoxChatInfo);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration turns on the @Subscribe handlers above; before it, no live events reach
        // this presenter.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
        // Callbacks are unregistered before onDestory. Setting the field to null makes a second
        // unsubscribe skip this block.
        if (mTimeCountDownModel != null) {
            if (!Util.isCollectionEmpty(mNoTimeDonwCallBack)) {
                for (TimeCountDownCallBack callBack : mNoTimeDonwCallBack) {
                    mTimeCountDownModel.unregistered(callBack);
                }
            }
            mTimeCountDownModel.onDestory();
            mTimeCountDownModel = null;
        }
    }

    /**
     * 消息类型
     */
    private ChatTypeInfo createChatTypeInfo(MsgWrapperInfo msgWrapperInfo) {

        // Maps each MsgType to a ChatType. For chat, the whisper check runs before the rUser
        // check, so a whisper with a receiver stays QUIETLY_CHAT. Unmatched types fall back to
        // ORDINARY_CHAT.
        if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_NOTICE) {
            //系统消息
            return createChatTypeInfo(ChatType.SYSTEM_NOTICE.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_CHAT) {
            //聊天消息
            //私聊
            if (msgWrapperInfo.data.isWhisper == 1) {
                return createChatTypeInfo(ChatType.QUIETLY_CHAT.getIntValue(), msgWrapperInfo.data);
            } else if (msgWrapperInfo.data.rUser != null) {
                return createChatTypeInfo(ChatType.AT_CHAT.getIntValue(), msgWrapperInfo.data);
            } else {
                return createChatTypeInfo(ChatType.ORDINARY_CHAT.getIntValue(), msgWrapperInfo.data);
            }
        } else if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_FOLLOW) {
            return createChatTypeInfo(ChatType.FOLLOW_MSG.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_SHARE) {
            return createChatTypeInfo(ChatType.SHARE_REWARD.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_JOIN_USER) {
            return createChatTypeInfo(ChatType.NEARBY_USER_JOIN.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_BAN) {
            //加入黑名单
            return createChatTypeInfo(ChatType.BAND.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_CONTROL) {
            return createChatTypeInfo(ChatType.CONTROL.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.LIVE_ROOM_SEND_GIFT) {
            //单个礼物
            GiftMsgInfo giftMsgInfo = new GiftMsgInfo();
            giftMsgInfo.giftInfo = msgWrapperInfo.data.gift;
            // The void overload fills the GiftMsgInfo in place, so the returned item is the
            // subtype that also carries giftInfo.
            createChatTypeInfo(ChatType.GIFT_MSG.getIntValue(), giftMsgInfo, msgWrapperInfo.data);
            return giftMsgInfo;
        } else if (msgWrapperInfo.mType == MsgType.ALL_ANCHOR_LEVEL_UPDATE
                || msgWrapperInfo.mType == MsgType.LIVE_ROOM_ANCHOR_LEVEL_UPDATE) {
            //更新主播等级
            return createChatTypeInfo(ChatType.ANCHOR_UPGRADE.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.ALL_USER_LEVEL_UPDATE
                || msgWrapperInfo.mType == MsgType.LIVE_ROOM_USER_LEVEL_UPDATE) {
            //更新用户等级
            return createChatTypeInfo(ChatType.USER_UPGRADE.getIntValue(), msgWrapperInfo.data);
        } else if (msgWrapperInfo.mType == MsgType.ALL_TJK_MSG) {
            // An ALL_TJK_MSG becomes a GiftRewardInfo built from lInfo and zwf, with a count of 1.
            return createGiftRewardInfo(ChatType.GIFT_REWARD.getIntValue(), msgWrapperInfo.data, 1);
        } else {
            return createChatTypeInfo(ChatType.ORDINARY_CHAT.getIntValue(), msgWrapperInfo.data);
        }
    }

    /**
     * Text-only item with no users, used for the PK title notice.
     */
    private ChatTypeInfo createChatTypeInfo(int type, String content) {
        ChatTypeInfo chatTypeInfo = new ChatTypeInfo();
        chatTypeInfo.type = type;
        chatTypeInfo.content = content;
        return chatTypeInfo;
    }

    private ChatTypeInfo createGiftRewardInfo(int type, MsgInfo msgInfo, int num) {
        GiftRewardInfo giftRewardInfo = new GiftRewardInfo(msgInfo.lInfo, msgInfo.zwf, num);
        giftRewardInfo.type = type;
        giftRewardInfo.content = msgInfo.content;
        giftRewardInfo.sUser = msgInfo.sUser;
        giftRewardInfo.rUser = msgInfo.rUser;
        return giftRewardInfo;
    }

    /**
     * Shared base conversion used by most message types: copies the type, content, sender and
     * receiver.
     */
    private ChatTypeInfo createChatTypeInfo(int type, MsgInfo msgInfo) {

        ChatTypeInfo chatTypeInfo = new ChatTypeInfo();
        chatTypeInfo.type = type;
        chatTypeInfo.content = msgInfo.content;
        chatTypeInfo.sUser = msgInfo.sUser;
        chatTypeInfo.rUser = msgInfo.rUser;

        return chatTypeInfo;
    }

    /**
     * Same fields as the overload above, written into an object the caller supplies, so subtype
     * fields set by the caller are kept.
     */
    private void createChatTypeInfo(int type, ChatTypeInfo chatTypeInfo, MsgInfo msgInfo) {
        chatTypeInfo.type = type;
        chatTypeInfo.content = msgInfo.content;
        chatTypeInfo.sUser = msgInfo.sUser;
        chatTypeInfo.rUser = msgInfo.rUser;
    }

    /**
     * Item for the pool's single user winner, carrying uWinner and the gift.
     */
    private PrizePoolUserInfo createPrizePoolUserInfo(int type, MsgInfo msgInfo) {
        PrizePoolUserInfo prizePoolUserInfo = new PrizePoolUserInfo();
        prizePoolUserInfo.poolWinnerInfo = msgInfo.uWinner;
        prizePoolUserInfo.giftInfo = msgInfo.gift;
        prizePoolUserInfo.type = type;
        prizePoolUserInfo.content = msgInfo.content;
        prizePoolUserInfo.sUser = msgInfo.sUser;
        prizePoolUserInfo.rUser = msgInfo.rUser;
        return prizePoolUserInfo;
    }

    /**
     * Item for one matched luWinners entry; it carries that entry rather than uWinner.
     */
    private ChatTypeInfo createPrizePoolAnchorInfo(int type, MsgInfo msgInfo, LiveUserPoolWinnerInfo poolWinnerInfo) {
        PrizePoolAnchorInfo chatTypeInfo = new PrizePoolAnchorInfo();
        chatTypeInfo.poolWinnerInfo = poolWinnerInfo;
        chatTypeInfo.giftInfo = msgInfo.gift;
        chatTypeInfo.type = type;
        chatTypeInfo.content = msgInfo.content;
        chatTypeInfo.sUser = msgInfo.sUser;
        chatTypeInfo.rUser = msgInfo.rUser;
        return chatTypeInfo;
    }
}
