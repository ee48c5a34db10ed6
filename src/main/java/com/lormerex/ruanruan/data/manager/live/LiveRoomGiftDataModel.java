/*
 * Sends a gift over HTTP, relays the instant-message payloads the server returns, and caches the
 * gift label list for the live room. sendGift runs the request on mHttpTask. On success it may
 * post a count update, then passes the main wrapper and each extra wrapper to giftHandler, which
 * stores the sender's level experience and forwards the message through IMManager according to its
 * target type. Failures become EventBus events instead of being thrown. The label list is parsed
 * from the privilege model in initData and parsed again on demand while it is still empty.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.alibaba.fastjson.TypeReference;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSendResInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomGiftDataModel extends BaseLiveRoomDataModel {

    /**
     * Label list built from the privilege model; it stays null or empty until initData or
     * getGiftLabelInfos has parsed it.
     */
    private List<GiftLabelInfo> mGiftLabelInfos;

    /**
     * 发送礼物
     */
    public void sendGift(long lid, long luid, final long gid, int ptgsid, final int source) {
        mHttpTask.startTaskThred(HttpManager.getInstance().sendGift(lid, luid, gid, ptgsid, source),
                new Consumer<GiftSendResInfo>() {
                    @Override
                    public void accept(final GiftSendResInfo giftSendResInfo) throws Exception {
                        // A null response stops here, so no event and no IM message goes out.
                        if (giftSendResInfo == null) {
                            return;
                        }

                        HttpMsgWrapperResInfo msg = giftSendResInfo.mBody;
                        // A count update is posted only when source is 2, carrying gid narrowed to
                        // int and the gs value of the main message's gift.
                        if (source == 2) {
                            EventBus.getDefault().post(new Event.BaoNumUpdate((int) gid, ((MsgInfo)msg.msg.data).gift.gs));
                        }
                        //礼物
                        giftHandler(msg);
                        // Extra wrappers are relayed after the main one, in list order; a null or
                        // empty extList relays nothing more.
                        if (!Util.isCollectionEmpty(giftSendResInfo.extList)) {
                            for (HttpMsgWrapperResInfo<MsgInfo> data : giftSendResInfo.extList) {
                                giftHandler(data);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An HttpError whose wrapper code is 11 posts a room control event instead
                        // of a result; every other failure, HTTP or not, posts SendGiftResult with
                        // the text from HttpErrorHandler.
                        if (e instanceof HttpError) {
                            if (((HttpError) e).wrapper.code == 11) {
                                EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(5, true));
                            } else {
                                EventBus.getDefault().post(new Event.SendGiftResult(HttpErrorHandler.errorHandler(e)));
                            }
                        } else {
                            EventBus.getDefault().post(new Event.SendGiftResult(HttpErrorHandler.errorHandler(e)));
                        }
                    }
                });
    }

    private void giftHandler(HttpMsgWrapperResInfo<MsgInfo> wrapper) {
        if (wrapper == null) {
            return;
        }

        // Level experience is stored before routing, so it is applied for every target type,
        // including types that send nothing.
        UserManagerImp.getInstance().setLvExp(wrapper.msg.data.sUser.lvExp);
        if (wrapper.tType == 3) {
            // Type 3 goes to the global room id from the init data model; if that id is empty the
            // message is dropped.
            String rid = DataManager.getInstance().getInitDataModel().getGlobalRid();
            if (!StringUtil.isEmpty(rid)) {
                IMManager.getInstance().sendRoomMsgAll(rid, JsonUtil.objectToString(wrapper.msg));
            }
        } else {
            if (!StringUtil.isEmpty(wrapper.tSIDs)) {
                // Targets are a comma-separated id list: "a,b" sends one message to "a" and one to
                // "b". Types other than 1 and 2 loop without sending anything.
                String[] targetSids = wrapper.tSIDs.split(",");
                for (String sid : targetSids) {
                    if (wrapper.tType == 1) {
                        IMManager.getInstance().sendP2PMsgAll(sid, JsonUtil.objectToString(wrapper.msg));
                    } else if (wrapper.tType == 2) {
                        IMManager.getInstance().sendRoomMsgAll(sid, JsonUtil.objectToString(wrapper.msg));
                    }
                }
            }
        }
    }

    private void loadGiftInfos() {
        // Serialises the privilege model's labels to JSON and parses them back as a List of
        // GiftLabelInfo.
        mGiftLabelInfos = JsonUtil.parsData(JsonUtil.objectToString(UserManagerImp.getInstance().getPrivilegeModel()
                .getGiftLabelInfos()), new TypeReference<List<GiftLabelInfo>>(){});
    }

    public List<GiftLabelInfo> getGiftLabelInfos() {
        // Parses again while the cache is null or empty, so a list that was empty at init is
        // retried on every call.
        if (Util.isCollectionEmpty(mGiftLabelInfos)) {
            mGiftLabelInfos = JsonUtil.parsData(JsonUtil.objectToString(UserManagerImp.getInstance().getPrivilegeModel()
                    .getGiftLabelInfos()), new TypeReference<List<GiftLabelInfo>>(){});
        }
        return mGiftLabelInfos;
    }

    @Override
    protected void initData() {
        loadGiftInfos();
    }

}
