/*
 * Defines the event types carried over the default greenrobot EventBus, plus two helpers that
 * subscribe and unsubscribe objects on that bus. A publisher posts an instance of one nested
 * class, and subscribers whose handler method takes that class receive it. The class therefore
 * acts as the message key, and its fields carry the payload. Most events are plain holders whose
 * fields are set by a constructor. Several have one constructor for success and another for
 * failure, and the failure form sets an isFaild flag or an error code. All bus state lives in
 * EventBus.getDefault(), so every caller of these helpers shares one registry.
 */
package com.lormerex.ruanruan.tools.event;

import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListResInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.mh.MhDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkStatue;
import com.lormerex.ruanruan.data.bean.pk.PkType;
import com.lormerex.ruanruan.data.bean.user.LoginType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.data.manager.source.SourcePositionType;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own. Every subscriber of an event type receives the same posted instance,
 * and most events expose public mutable fields, so a subscriber that writes to a field changes
 * what later subscribers of that post read.
 */
public class Event {
    /**
     * The isRegistered guard turns a second unregister, or one for an object that never
     * registered, into a no-op, so teardown code can call this unconditionally.
     */
    public static void unregister(Object obj) {
        if (EventBus.getDefault().isRegistered(obj))
            EventBus.getDefault().unregister(obj);
    }

    public static void register(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj))
            EventBus.getDefault().register(obj);
    }

    //登录结果
    public static class LoginResult {

        public LoginType type;
        public UserInfo info;
        public boolean isSuccess;
        public String msg;
        /**
         * Stays 0 when the four-argument constructor is used, so subscribers cannot tell "no code
         * supplied" from a code of 0.
         */
        public int errorCode;

        /**
         * Leaves errorCode at its default of 0.
         */
        public LoginResult(LoginType type, UserInfo info, boolean isSuccess, String msg) {
            this.type = type;
            this.info = info;
            this.isSuccess = isSuccess;
            this.msg = msg;
        }

        public LoginResult(LoginType type, UserInfo info, boolean isSuccess, String msg, int errorCode) {
            this.type = type;
            this.info = info;
            this.isSuccess = isSuccess;
            this.msg = msg;
            this.errorCode = errorCode;
        }


    }


    public static class ModifyTelPwdResult {
        public boolean isSuccess;
        public String msg;

        public ModifyTelPwdResult(boolean isSuccess, String msg) {
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }

    public static class BindingTelResult {
        public boolean isSuccess;
        public String msg;

        public BindingTelResult(boolean isSuccess, String msg) {
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }

    public static class SmsResult {
        public String msg;

        public SmsResult(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Carries either a loaded list or a failure for one menu. The constructor chosen decides
     * which, and info stays null on failure, so subscribers must test isFaild before reading info.
     */
    public static class HomeListUpdate {
        /**
         * Tags the result with the menu it was loaded for, so a subscriber showing one menu can
         * skip updates for another.
         */
        public long menu;
        public LiveListResInfo info;
        public int errorCode;
        public String errorMsg;
        public boolean isFaild;


        /**
         * Failure form: sets isFaild and leaves info null.
         */
        public HomeListUpdate(long menu, int errorCode, String errorMsg) {
            this.isFaild = true;
            this.menu = menu;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        /**
         * Success form: isFaild stays false, errorCode 0 and errorMsg null.
         */
        public HomeListUpdate(long menu, LiveListResInfo info) {
            this.menu = menu;
            this.info = info;
        }
    }


    public static class ObtainChat {
        public List<MsgWrapperInfo> MsgWrapperInfo;

        public ObtainChat(List<MsgWrapperInfo> msgWrapperInfo) {
            // Stores the caller's list reference without copying it, so later changes to that list
            // are visible to subscribers.
            MsgWrapperInfo = msgWrapperInfo;
        }

    }


    public static class Comment {
        public int comment;
        public long did;

        /**
         * Takes did first and the int second, which is the reverse of the field declaration order.
         * Swapping the arguments would store the id in comment after a narrowing cast error at
         * compile time only if did exceeds int, so check call sites carefully.
         */
        public Comment(long did, int comment) {
            this.comment = comment;
            this.did = did;
        }
    }

    public static class Follow {
        public long uid;
        public int tType;
        public boolean isFaild;

        /**
         * Success form: isFaild stays false.
         */
        public Follow(long uid, int tType) {
            this.uid = uid;
            this.tType = tType;
        }

        /**
         * Failure form: tType stays 0, so subscribers should check isFaild before acting on tType.
         */
        public Follow(long uid, boolean isFaild) {
            this.uid = uid;
            this.isFaild = isFaild;
        }

    }


    public static class DynamicLike {
        public DynamicItemInfo info;
        public int num;

        public DynamicLike(DynamicItemInfo info, int num) {
            this.info = info;
            this.num = num;

        }

    }

    public static class DynamicPulish {
        public DynamicItemInfo info;

        public DynamicPulish(DynamicItemInfo info) {
            this.info = info;
        }
    }

    public static class DynamicDelete {
        public DynamicItemInfo info;

        public DynamicDelete(DynamicItemInfo info) {
            this.info = info;
        }
    }

    /**
     * Carries no data. Posting an instance is the whole signal, and the same holds for the other
     * empty event classes below.
     */
    public static class SwitchCamera {
    }

    public static class MirrorCamera {
    }

    public static class bigSubtitle {
    }

    public static class BanSpeak {
        public MsgWrapperInfo info;
        public boolean isFaild;
        public long uid;
        public String msg;


        /**
         * Form built from a received message: isFaild stays false, uid 0 and msg null.
         */
        public BanSpeak(MsgWrapperInfo info) {
            this.info = info;
        }

        /**
         * Outcome form: info stays null, so subscribers read uid and msg instead.
         */
        public BanSpeak(boolean isFaild, long uid, String msg) {
            this.isFaild = isFaild;
            this.uid = uid;
            this.msg = msg;
        }
    }


    public static class Controll {
        public boolean isFaild;
        public String msg;
        public MsgWrapperInfo info;
        public long uid;

        /**
         * Outcome form: info stays null.
         */
        public Controll(boolean isFaild, long uid, String msg) {
            this.isFaild = isFaild;
            this.msg = msg;
            this.uid = uid;
        }

        /**
         * Message form: isFaild false, uid 0, msg null.
         */
        public Controll(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class Black {

        public int type;
        public long uid;
        public boolean isFaild;
        public String msg;

        /**
         * Leaves msg null and type 0.
         */
        public Black(boolean isFaild, long uid) {
            this.isFaild = isFaild;
            this.uid = uid;
        }

        public Black(boolean isFaild, long uid, String msg) {
            this.isFaild = isFaild;
            this.uid = uid;
            this.msg = msg;
        }

        /**
         * Only this form sets type. isFaild stays false and msg null.
         */
        public Black(int type, long uid) {
            this.type = type;
            this.uid = uid;
        }
    }

    /**
     * Chat, UserJoin and UserLeave each wrap one message and differ only in class. The class alone
     * decides which subscriber method runs.
     */
    public static class Chat {
        public MsgWrapperInfo mInfo;

        public Chat(MsgWrapperInfo info) {
            mInfo = info;
        }
    }

    public static class UserJoin {
        public MsgWrapperInfo mInfo;

        public UserJoin(MsgWrapperInfo info) {
            mInfo = info;
        }
    }

    public static class UserLeave {
        public MsgWrapperInfo mInfo;

        public UserLeave(MsgWrapperInfo info) {
            mInfo = info;
        }
    }

    public static class PrizePool {

        public MsgWrapperInfo info;

        public PrizePool(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class GiftSelect {
        public GiftShowInfo info;

        public GiftSelect(GiftShowInfo info) {
            this.info = info;
        }
    }

    public static class BaoSelect {
        public DaoJuInfo info;

        public BaoSelect(DaoJuInfo info) {
            this.info = info;
        }
    }

    public static class BaoNumUpdate {

        public long id;
        public int num;

        /**
         * Pairs an item id with its new count, so subscribers can update that one entry without
         * reloading the rest.
         */
        public BaoNumUpdate(long id, int num) {
            this.id = id;
            this.num = num;
        }
    }

    public static class DownloadProcess {

        public SourcePositionType type;
        /**
         * currCount is an int while totalSize is a long, so a progress percentage must be computed
         * in long or floating point. For example, 50 / 200 in integer math gives 0, while 50 *
         * 100L / 200 gives 25.
         */
        public int currCount;
        public long totalSize;
        /**
         * Set by the publisher independently of the counts, so subscribers should rely on this
         * flag rather than comparing currCount with totalSize.
         */
        public boolean isComplete;

        public DownloadProcess(SourcePositionType type, int currCount, long totalSize, boolean isComplete) {
            this.type = type;
            this.currCount = currCount;
            this.totalSize = totalSize;
            this.isComplete = isComplete;
        }
    }

    public static class SendGift {
        public MsgWrapperInfo info;

        public SendGift(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class Horn {
        public MsgWrapperInfo info;

        public Horn(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class SendGiftResult {
        /**
         * Holds only the error object the publisher passed. No separate success flag exists.
         */
        public HttpError httpError;

        public SendGiftResult(HttpError error) {
            this.httpError = error;
        }
    }

    public static class PkGiftOther {
        public MsgInfo info;

        public PkGiftOther(MsgInfo info) {
            this.info = info;
        }
    }

    public static class PrizefloatMsg {
        public MsgWrapperInfo info;

        public PrizefloatMsg(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class GiftFloatMsg {
        public MsgWrapperInfo info;

        public GiftFloatMsg(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class LievRoomControlShowOrHide {
        public boolean isShow;

        public LievRoomControlShowOrHide(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class LiveRoomUserLoadSuccess {
    }

    public static class LiveCloseReq {
    }

    public static class UserInfoUpdate {
    }

    /**
     * Unlike most events here, its fields are private and exposed only through getters. No
     * subscriber can change the state or type that other subscribers of the same post will read.
     */
    public static class PkStatueUpdate {
        private PkStatue mPkStatue;
        private PkType mPkType;

        public PkStatueUpdate(PkStatue statue,PkType pkType) {
            this.mPkStatue = statue;
            this.mPkType = pkType;
        }

        public PkStatue getPkStatue() {
            return mPkStatue;
        }

        public PkType getPkType() {
            return mPkType;
        }
    }

    public static class PkTimeDown {

    }

    /**
     * 邀请超时
     */
    public class PKInviteTimeOut {
    }

    /**
     * 主动发起邀请
     */
    public static class PKInvite {
        public MsgInfo info;

        public PKInvite(MsgInfo info) {
            this.info = info;
        }
    }

    /**
     * 被邀请后回复
     */
    public static class PKInviteAnswer {
        public MsgInfo info;

        public PKInviteAnswer(MsgInfo info) {
            this.info = info;
        }
    }

    public static class PKRefuse {
        public long uid;

        public PKRefuse(long uid) {
            this.uid = uid;
        }
    }
    /**
     * Carries one flag chosen by the publisher. Subscribers branch on isReport to decide how to
     * handle the cancel.
     */
    public static class PKCancel {
        public boolean isReport;

        public PKCancel(boolean isReport) {
            this.isReport = isReport;
        }
    }

    public static class PKStart {
        public PkInfo info;

        public PKStart(PkInfo info) {
            this.info = info;
        }
    }

    public static class PKEnd {
        public PkResultDataInfo info;

        public PKEnd(PkResultDataInfo info) {
            this.info = info;
        }
    }

    public static class PKCompele {

    }

    public static class LiveRoomClose {
        public MsgInfo info;

        public LiveRoomClose(MsgInfo info) {
            this.info = info;
        }
    }

    public static class LiveCloseAnchor {

    }

    public static class UserLevelUpdate {
        public MsgWrapperInfo info;

        public UserLevelUpdate(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class AnchorLevelUpdate {
        public MsgWrapperInfo info;

        public AnchorLevelUpdate(MsgWrapperInfo info) {
            this.info = info;
        }
    }

    public static class PayResult {
        public int payCode;

        public PayResult(int payCode) {
            this.payCode = payCode;
        }
    }

    public static class LbPaySuccess {
    }

    public static class BlindBoxCritical {
        public  MsgInfo info;

        public BlindBoxCritical(MsgInfo info) {
            this.info = info;
        }
    }


    public static class JoinChatRoom {
        public String channelId;

        public JoinChatRoom(String channelId) {
            this.channelId = channelId;
        }
    }

    public static class ShowLiveRoomControlChild {

        /**
         * Selects which child control the event targets. The two gift constructors fix it at 3 and
         * the chat constructor fixes it at 4. The other three constructors take it from the
         * caller, so those codes can also arrive through them.
         */
        public int code;
        public boolean isShow;
        public boolean isSingle;
        public int giftType;
        public int num;
        public GiftShowInfo giftShowInfo;
        public boolean isKnapsack;
        public String msg;
        public ChatType chatType;
        public UserInfo userInfo;

        /**
         * isKnapsack comes before isShow here. This is the only form that sets isKnapsack, and
         * every other form leaves it false.
         */
        public ShowLiveRoomControlChild(int code, boolean isKnapsack, boolean isShow) {
            this.code = code;
            this.isKnapsack = isKnapsack;
            this.isShow = isShow;
        }

        /**
         * The only form that sets msg.
         */
        public ShowLiveRoomControlChild(int code, boolean isShow, String msg) {
            this.code = code;
            this.isShow = isShow;
            this.msg = msg;
        }

        public ShowLiveRoomControlChild(int code, boolean isShow) {
            this.code = code;
            this.isShow = isShow;
        }

        /**
         * Gift form with an explicit giftType. isKnapsack stays false.
         */
        public ShowLiveRoomControlChild(boolean isShow, GiftShowInfo giftShowInfo, int num, boolean isSingle, int giftType) {
            this.code = 3;
            this.isShow = isShow;
            this.giftType = giftType;
            this.giftShowInfo = giftShowInfo;
            this.num = num;
            this.isSingle = isSingle;
        }

        /**
         * Same as the five-argument gift form but fixes giftType at 1. For example, (true, gift,
         * 10, false) yields code 3, isShow true, num 10, isSingle false and giftType 1.
         */
        public ShowLiveRoomControlChild(boolean isShow, GiftShowInfo giftShowInfo, int num, boolean isSingle) {
            this.code = 3;
            this.isShow = isShow;
            this.giftShowInfo = giftShowInfo;
            this.num = num;
            this.isSingle = isSingle;
            this.giftType = 1;
        }

        /**
         * Chat form: the gift fields stay at their defaults (null, 0, false).
         */
        public ShowLiveRoomControlChild(boolean isShow, ChatType chatType, UserInfo info) {
            this.code = 4;
            this.isShow = isShow;
            this.chatType = chatType;
            this.userInfo = info;
        }
    }

    public static class UpdateMhDataInfo {

        public MhDataInfo mMhDataInfo;
        public UpdateMhDataInfo(MhDataInfo mhDataInfo) {
            this.mMhDataInfo = mhDataInfo;
        }
    }

    public static class LIveHeadbeat {
        public LiveInfo info;
        public boolean isLive;

        /**
         * Pairs the room data with a live flag, so subscribers learn both in one post.
         */
        public LIveHeadbeat(LiveInfo info, boolean isLive) {
            this.info = info;
            this.isLive = isLive;
        }
    }

    public static class  toPlayEvent{
        public int playPos;
        public int viewLocation;//鉴别是否在屏幕中间

        public toPlayEvent(int playPos,int viewLocation) {
            this.playPos = playPos;
            this.viewLocation = viewLocation;
        }
    }

    public static class BeautyDlgShow {

        public boolean isShow;

        public BeautyDlgShow(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class ShowAudioSetDialog {
        public boolean isShow;

        public ShowAudioSetDialog(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class StickersSelect {

        public boolean isSuccess;
        public int position;
        public boolean isZipup;

        /**
         * Records whether the sticker step succeeded for the item at position. isZipup is a
         * separate flag the publisher sets.
         */
        public StickersSelect(boolean isSuccess, int position, boolean isZipup){
            this.isSuccess = isSuccess;
            this.position = position;
            this.isZipup = isZipup;
        }
    }

    public static class StickersUiSelect {
        public int mPosition;

        public StickersUiSelect(int mPosition) {
            this.mPosition = mPosition;
        }
    }

    public static class LbyyShow {
        public YyLbInfo info;

        public LbyyShow(YyLbInfo info) {
            this.info = info;
        }
    }

    public static class KeyBordShow {

        public boolean isShow;
        public int height;

        /**
         * Reports visibility together with a height. When isShow is false, the height is still
         * whatever the publisher passed.
         */
        public KeyBordShow(boolean isShow, int height) {
            this.isShow = isShow;
            this.height = height;
        }
    }

    public static class JumpLiveRoom {
        public LiveListItemInfo info;
        public boolean isOpenBlind;
        public int mHType;

        /**
         * Leaves isOpenBlind false and mHType 0.
         */
        public JumpLiveRoom(LiveListItemInfo info) {
            this.info = info;
        }

        /**
         * Stores type under the field name mHType.
         */
        public JumpLiveRoom(LiveListItemInfo info,boolean isOpenBlind,int type) {
            this.info = info;
            this.isOpenBlind = isOpenBlind;
            this.mHType = type;
        }
    }

    public static class FoceExitLive {
        public MsgInfo info;
        public int type;//0-踢出,1-封禁,2-解封禁

        public FoceExitLive(MsgInfo info, int type) {
            this.info = info;
            this.type = type;
        }
    }

    public static class FoceUser {

    }

    public static class RefreshFollow {
    }

    public static class  RedDot{
        public int type;
        public boolean isShow;

        /**
         * type picks which indicator the flag applies to. The same type can be posted with false
         * to clear it.
         */
        public RedDot(int type, boolean isShow) {
            this.type = type;
            this.isShow = isShow;
        }
    }

    public static class ShowGiftSend{
        public boolean isShow;

        /**
         * Only a visibility flag. It carries no gift data.
         */
        public ShowGiftSend(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class NobUpdate{
        public MsgInfo info;

        /**
         * Wraps the raw MsgInfo rather than a MsgWrapperInfo, like the PK and room-close events
         * above.
         */
        public NobUpdate(MsgInfo info) {
            this.info = info;
        }
    }
}
