/*
 * Drives the PK invitation panel. It pages through a user search, lets the host invite a listed
 * user, answers incoming invitations and toggles a no-invitations server setting. Search pages
 * come from createHttpObservable using the current key, and createPkInviteUiInfo wraps them. It
 * marks users who already have a pending invitation in the shared LiveRoomPkDataModel. Invite and
 * answer requests run through mHttpTask behind a wait state, and on success they update the PK
 * data model. A sent invite also forwards its IM message to each listed target. Between subscribe
 * and unsubscribe, event-bus handlers react to invitations, answers, refusals and PK start.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteAnswerInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteUiInfo;
import com.lormerex.ruanruan.data.bean.user.UpdateStatusByType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkInvitaPresenter extends LivePkInvitaContract.Presenter {

    /**
     * Search key read by createHttpObservable. When search receives an empty key, it shows the
     * pending invitations as header views instead of results.
     */
    private String mKey;
    /**
     * Mirrors luInfo.pkyqgb: 1 while no-invitations is on, 0 otherwise. It is flipped only after
     * the server accepts a change.
     */
    private int mNoInvitaStatus;

    /**
     * Set while the switch's echo of showNoInvita(true) in initData is still to come: that call is
     * skipped without a request. Every other call toggles the server setting, whatever isChecke
     * says.
     */
    private boolean isFirst = true;

    public LivePkInvitaPresenter() {
        mKey = "";
    }

    @Override
    public void initData(Bundle intentArg) {
        mNoInvitaStatus = LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo().luInfo.pkyqgb;
        // When the setting starts at 0, the flag is cleared at once, so the first noInvita call
        // already sends a request.
        isFirst = mNoInvitaStatus == 1;
        mView.showNoInvita(mNoInvitaStatus == 1 ? true : false);
    }

    @Override
    public void noInvita(boolean isChecke) {
        if (isFirst) {
            isFirst = false;
            return;
        }
        updateStatusByType();
    }

    @Override
    public void itemClick(int index) {

    }

    @Override
    public void search(String key) {
        mKey = key;
        if (StringUtil.isEmpty(mKey)) {
            mView.showKeyEmpty();
            LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
            List<MsgInfo> inviteInfos = pkDataModel.getInviteInfos();
            // Header views are added only when the PK model holds at least one pending invitation.
            if (!Util.isCollectionEmpty(inviteInfos))
                mView.addBatchInvitaHeadView(inviteInfos);
        } else {
            mView.showKey();
        }
    }

    @Override
    public void invitaClick(final int index) {
        mView.showWait();
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // index refers to mDatas, which loadSuccess fills with PkInviteUiInfo entries, so the cast
        // holds for those rows.
        PkInviteUiInfo pkInviteUiInfo = (PkInviteUiInfo) mDatas.get(index);
        mHttpTask.startTask(HttpManager.getInstance().pkInvite(liveInfo.lid, pkInviteUiInfo.info.uid), new Consumer<PkInviteInfo>() {
            @Override
            public void accept(PkInviteInfo pkInviteInfo) throws Exception {
                mView.dismissWait();
                // Records the outgoing invitation in the shared PK model before the IM messages
                // are sent.
                LiveRoomDataManager.getInstance().getPkDataModel().startPkInvite(pkInviteInfo);
                // tSIDs is a comma-separated target list. For example, "a,b" splits into two
                // entries, and the same JSON text is sent once to each.
                String[] tSIDs = pkInviteInfo.imMsg.tSIDs.split(",");
                String msg = JsonUtil.objectToString(pkInviteInfo.imMsg.msg);
                for (int i = 0; i < tSIDs.length; i++) {
                    IMManager.getInstance().sendP2PMsgAll(tSIDs[i], msg);
                }
                mView.showWaitIng();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                mView.dismissWait();
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void refuseClick(long uid) {
        // Status codes passed to pkInviteAnswer: 0 refuses and 1 agrees.
        pkInviteAnswer(0, uid);
    }

    @Override
    public void agreeClick(long uid) {
        pkInviteAnswer(1, uid);
    }

    private void pkInviteAnswer(int status, long uid) {
        mView.showWait();
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        mHttpTask.startTask(HttpManager.getInstance().pkInviteAnswer(liveInfo.lid, uid, status), new Consumer<PkInviteAnswerInfo>() {
            @Override
            public void accept(PkInviteAnswerInfo infoInfo) throws Exception {
                mView.dismissWait();
                LiveRoomDataManager dataManager = LiveRoomDataManager.getInstance();
                LiveRoomPkDataModel pkDataModel = dataManager.getPkDataModel();
                // The model applies the server's answer and the panel closes, whichever status was
                // sent. On failure the panel stays open and shows a toast.
                pkDataModel.inviteAnswer(infoInfo);
                mView.close();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                mView.dismissWait();
            }
        });
    }

    @Override
    protected Observable createHttpObservable(int pi, int ps) {
        return HttpManager.getInstance().searchList(mKey, pi, ps);
    }

    @Override
    protected void loadSuccess(ListPageResInfo listPageResInfo) {
        // A missing page is reported to the view as a load error.
        if (listPageResInfo == null || listPageResInfo.page == null) {
            mView.showLoadError();
            return;
        }
        mPage = listPageResInfo.page;
        if (mPage.pi == 1) {//刷新
            // The empty state appears only when both the new first page and the current list are
            // empty. If the page is empty but three rows were showing, mDatas becomes an empty
            // list and showItems receives it.
            if (Util.isCollectionEmpty(listPageResInfo.list) && Util.isCollectionEmpty(mDatas)) {
                mView.showLoadEmpty();
                return;
            }
            mDatas = createPkInviteUiInfo(listPageResInfo.list);
            mView.showItems(mDatas);
            mView.showFinishRefresh(mPage.ilp);
        } else {
            // Later pages are wrapped the same way and handed to addItems.
            mView.addItems(createPkInviteUiInfo(listPageResInfo.list));
            mView.showFinishLoadMore(mPage.ilp);
        }
    }

    private List<PkInviteUiInfo> createPkInviteUiInfo(List<UserInfo> datas) {
        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        // This local list shadows the mDatas field. The wrapped list is returned and assigned by
        // the caller.
        List<PkInviteUiInfo> mDatas = new ArrayList<>();
        if (!Util.isCollectionEmpty(datas)) {
            for (UserInfo userInfo : datas) {
                PkInviteUiInfo pkInviteUiInfo = new PkInviteUiInfo();
                pkInviteUiInfo.info = userInfo;
                mDatas.add(pkInviteUiInfo);
                // Each user is checked against every pending invitation. On a matching sender uid,
                // the row takes that invitation's secs as downTime and gets pkInvita = 1.
                // Otherwise PkInviteUiInfo's defaults stay.
                List<MsgInfo> inviteInfos = pkDataModel.getInviteInfos();
                for (MsgInfo info : inviteInfos) {
                    if (userInfo.uid == info.sUser.uid) {
                        pkInviteUiInfo.downTime = info.secs;
                        pkInviteUiInfo.pkInvita = 1;
                        break;
                    }
                }
            }
        }
        return mDatas;
    }

    private void updateStatusByType() {
        mView.showWait();
        // Requests the opposite of the current state: a status of 0 sends 1 and a status of 1
        // sends 0. The third argument is always 0.
        mHttpTask.startTask(HttpManager.getInstance().updateStatusByType(UpdateStatusByType.PK_NO_INVITATION.getIntValue(), mNoInvitaStatus == 0 ? 1 : 0, 0), new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                mView.dismissWait();
                // The local flag and the live room's luInfo.pkyqgb flip together, only on success,
                // so a failed request leaves both unchanged.
                mNoInvitaStatus = mNoInvitaStatus == 0 ? 1 : 0;
                LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo().luInfo.pkyqgb = mNoInvitaStatus;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                mView.dismissWait();
            }
        });
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration follows subscribe and unsubscribe, so the handlers below fire only while
        // this presenter is subscribed.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    /**
     * Delivered on a background thread, as set by the subscription's thread mode.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pKInvite(Event.PKInvite event) {
        MsgInfo msgInfo = event.info;
        int index = -1;
        if (!Util.isCollectionEmpty(mDatas)) {
            for (int i = 0; i < mDatas.size(); i++) {
                PkInviteUiInfo inviteInfo = (PkInviteUiInfo) mDatas.get(i);
                // If the inviter is in the search list, that row gets the new countdown and is
                // removed via deleteItem. The invitation is then added as a header view in every
                // case.
                if (inviteInfo.info.uid == msgInfo.sUser.uid) {
                    index = i;
                    inviteInfo.downTime = msgInfo.secs;
                    break;
                }
            }
            if (index != -1) {
                mView.deleteItem(index);
            }
        }
        mView.addInvitaHeadView(event.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKStart(Event.PKStart event) {
        mView.close();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pKInviteAnswer(Event.PKInviteAnswer event) {
        long uid = event.info.sUser.uid;
        // Status 0 removes the sender's header view, status 1 closes the panel, and other values
        // are ignored.
        if (event.info.status == 0) {
            mView.delInvitaHeadView(uid);
        } else if (event.info.status == 1) {
            mView.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pKRefuse(Event.PKRefuse event) {
        mView.delInvitaHeadView(event.uid);
    }
}
