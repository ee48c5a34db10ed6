/*
 * Presenter behind the live-room input box, which sends text as room chat, a horn message or a
 * site-wide broadcast depending on the mode held in mType. horn(), broadcast() and chat() switch
 * the mode once their gates pass, initData sets the addressed user and chat kind, and confirm runs
 * ban, empty, word and quota checks before sending. The draft text lives in the shared input data
 * model of LiveRoomDataManager, so inputContent, both initData versions and a chat send all read
 * or write that one value. The keyboard event only reaches showShadow between subscribe and
 * unsubscribe.
 */
package com.lormerex.ruanruan.ui.live.control.input;

import android.os.Bundle;
import android.text.TextUtils;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.WordVerificationModel;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.IMMsgAssemble;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomInputPresenter extends LiveRoomInputContract.Presenter {

 

    /**
     * Starts in CHAT, so confirm sends to the room until horn() or broadcast() passes its checks.
     */
    private LiveRoomInputType mType = LiveRoomInputType.CHAT;
    /**
     * User being addressed; null means a plain room message, and it is passed to
     * IMMsgAssemble.getChat as the target either way.
     */
    private UserInfo mUserInfo;
    /**
     * Chat kind mapped from an int in initData; confirm dereferences it in CHAT mode, so initData
     * must run before the first send.
     */
    private ChatType mChatType;

    @Override
    public void confirm(String content) {
        // Either a personal room ban or the global ban model stops the send before any content
        // check, so a banned user gets the ban toast even for empty text.
        if (LiveRoomDataManager.getInstance().getDataModel().isBanSpeak() || DataManager.getInstance().getBanAllModel().isJy()){
            mView.showToast("您已经被禁言");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            mView.showToast("请输入信息");
            return;
        }

        // The content is wrapped in a Single so the word check and the send run through mHttpTask.
        // The error consumer shows a toast when the send fails.
        mHttpTask.startTaskThred(Single.just(content), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The word filter runs on the string emitted by the Single, which is the content
                // passed in; a failed check returns before any mode branch, so nothing is sent and
                // the draft is kept.
                if (!WordVerificationModel.verification(s)) {
                    mView.showToast("您发送的内容含有违规词汇,请修改");
                    return;
                }

                //公屏发送
                if (mType.equals(LiveRoomInputType.CHAT)) {
                    //房间id
                    String yxRid = LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().yxRid;
                    // 0 is the ordinary kind; the whisper branch below switches it to 1 before it
                    // goes to getChat.
                    int chatType = 0;
                    //悄悄话用户等级校验
                    if (mChatType.equals(ChatType.QUIETLY_CHAT)) {
                        // A whisper is refused only when the room's user and the addressed user
                        // both fail UiUtil.isDls and the sender is below level 10; e.g. a level 9
                        // sender in that case gets the level toast, while level 10 passes.
                        if (!UiUtil.isDls(LiveRoomDataManager.getInstance().getDataModel().getUserInfo()) && !UiUtil.isDls(mUserInfo) && UserManagerImp.getInstance().getUserInfo().lv < 10) {
                            mView.showToast("用户等级需≥10级可发送悄悄话");
                            return;
                        }
                        chatType = 1;
                    }

                    String chat = IMMsgAssemble.getChat(LiveRoomDataManager.getInstance().getDataModel().getUserInfo(), mUserInfo, s, chatType);
                    // The room owner's uid and msgAll 1 are recorded along with the assembled
                    // message.
                    send(yxRid, chat, LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().uid, 1);
                    //清除输入
                    LiveRoomDataManager.getInstance().getInputDataModel().setLiveRoomInputContent("");
                    mView.showSendSuccess();
                } else if (mType.equals(LiveRoomInputType.HORN)) {
                    // The quota is checked again at send time, not only when horn() entered the
                    // mode.
                    if (!LiveRoomDataManager.getInstance().getInputDataModel().isLbCount()) {
                        mView.showToast("喇叭条数不足");
                        return;
                    }
                    // Horn messages go through the input data model with kind 2, and broadcasts
                    // below with kind 1, not through the IM room send.
                    LiveRoomDataManager.getInstance().getInputDataModel().send(s, 2);
                    mView.showSendSuccess();
                } else if (mType.equals(LiveRoomInputType.BROADCAST)) {
                    if (!LiveRoomDataManager.getInstance().getInputDataModel().isGbCount()) {
                        mView.showToast("全站广播条数不足");
                        return;
                    }

                    LiveRoomDataManager.getInstance().getInputDataModel().send(s, 1);
                    mView.showSendSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Shown for any error the task reports for this send.
                mView.showToast("发送失败");
            }
        });

    }

    @Override
    public void horn() {

        //判断贵族
        if (!LiveRoomDataManager.getInstance().getInputDataModel().isNobility()) {
            // Users without nobility get the nobility prompt with 1 for horn; broadcast() passes
            // 2.
            mView.showNob(1);
            return;
        }

        //本月喇叭条数不足
        if (!LiveRoomDataManager.getInstance().getInputDataModel().isHasLb()) {
            // Nobility without a remaining horn count opens the upgrade screen, and the mode stays
            // unchanged.
            mView.toNobUpgrade();
            return;
        }

        // Entering horn mode discards whatever was typed in chat mode.
        LiveRoomDataManager.getInstance().getInputDataModel().setLiveRoomInputContent("");


        mType = LiveRoomInputType.HORN;
        mView.showhorn();
        mView.showHint("发送直播间内弹幕喇叭，本月剩余" + LiveRoomDataManager.getInstance().getInputDataModel().getHornDataInfo().lb + "条");
    }

    @Override
    public void broadcast() {


        //判断贵族
        if (!LiveRoomDataManager.getInstance().getInputDataModel().isNobility()) {
            mView.showNob(2);
            return;
        }

        //本月全站广播条数不足
        if (!LiveRoomDataManager.getInstance().getInputDataModel().isHasGb()) {
            mView.toNobUpgrade();
            return;
        }

        LiveRoomDataManager.getInstance().getInputDataModel().setLiveRoomInputContent("");


        mType = LiveRoomInputType.BROADCAST;
        mView.showBroadcast();
        // The broadcast count is the gb field of the same horn data info that horn() reads lb
        // from.
        mView.showHint("发送全站广播，本月剩余" + LiveRoomDataManager.getInstance().getInputDataModel().getHornDataInfo().gb + "条");
    }


    @Override
    public void chat() {
        // Switching back to chat has no gate and leaves the draft and hint as they are.
        mType = LiveRoomInputType.CHAT;
        mView.showChat();
    }

    /**
     * Unlike initData(Bundle), this does not clear the cached draft when addressing a user.
     */
    @Override
    public void initData(UserInfo userInfo,int chatType) {
        // A non-null user with whisper or @ kind shows a target hint and returns without restoring
        // the draft; any other case falls through to the cached draft and the default hint.
        mUserInfo = userInfo;
        mChatType = ChatType.mapIntToValue(chatType);
        //是否有用户信息 判断是私信还是@
        if (mUserInfo != null) {

            if (mChatType.equals(ChatType.QUIETLY_CHAT)) {
                mView.showHint("悄悄对" + mUserInfo.name);
                return;
            } else if (mChatType.equals(ChatType.AT_CHAT)){
                mView.showHint("@" + mUserInfo.name + "说");
                return;
            }
        }


        //获取缓存的输入信息
        mView.showContent(LiveRoomDataManager.getInstance().getInputDataModel().getLiveRoomInputContent());
        mView.showHint("说几句话吧");
    }

    @Override
    public void initData(Bundle arguments) {
        // Both keys are class names; a missing chat-type int defaults to 0 before mapping.
        mUserInfo = arguments.getParcelable(UserInfo.class.getName());
        mChatType = ChatType.mapIntToValue(arguments.getInt(ChatType.class.getName(),0));
        //是否有用户信息 判断是私信还是@
        if (mUserInfo != null) {

            if (mChatType.equals(ChatType.QUIETLY_CHAT)) {
                // Addressing a user clears the shared draft, so earlier room text is not carried
                // into a whisper or @ message.
                LiveRoomDataManager.getInstance().getInputDataModel().setLiveRoomInputContent("");
                mView.showHint("悄悄对" + mUserInfo.name);
                return;
            } else if (mChatType.equals(ChatType.AT_CHAT)){
                LiveRoomDataManager.getInstance().getInputDataModel().setLiveRoomInputContent("");
                mView.showHint("@" + mUserInfo.name + "说");
                return;
            }
        }


        //获取缓存的输入信息
        mView.showContent(LiveRoomDataManager.getInstance().getInputDataModel().getLiveRoomInputContent());
        mView.showHint("说几句话吧");

        // The flag is set before showWmHint, so that hint appears once per input data model.
        if (!LiveRoomDataManager.getInstance().getInputDataModel().isHinted()){
            LiveRoomDataManager.getInstance().getInputDataModel().setHinted(true);
            mView.showWmHint();
        }
    }

    @Override
    public void inputContent(String content) {
        // Every edit is stored so that reopening the box restores it through initData.
        LiveRoomDataManager.getInstance().getInputDataModel().setLiveRoomInputContent(content);
    }

    private void send(String yxRid, String chat, long uid, int msgAll) {
        // The message goes to the IM room first, then the same string and uid are handed to the
        // input data model.
        IMManager.getInstance().sendRoomMsgAll(yxRid, chat);
        LiveRoomDataManager.getInstance().getInputDataModel().chat(uid, msgAll, chat);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShadow(Event.KeyBordShow keyBordShow) {
        // Only a hidden keyboard closes the input view; a shown keyboard is ignored.
        if (!keyBordShow.isShow)
            mView.close();
    }
}
