/*
 * Shows one paged list of users for a live room (controllers, blacklist or muted users), chosen by
 * an int passed in the Bundle. The list request is rebuilt from the current type and search key on
 * each load. A button on a row flips that user's state through DataManager and shows a wait
 * indicator. The result comes back as an EventBus event on the main thread; handlers are
 * registered only between subscribe and unsubscribe. Each handler dismisses the wait, finds the
 * row by uid in mDatas, stores the new isOn and either deletes the row (isOn 0) or redraws it.
 */
package com.lormerex.ruanruan.ui.live.control.set.list;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserListPresenter extends LiveRoomUserListContract.Presenter {

    /**
     * Set only in initData; btnItemClick and createHttpObservable both call equals on it, so
     * initData must run before either.
     */
    private LiveRoomUserListType mType;
    private LiveInInfo mLiveInInfo;
    /**
     * Sent as the filter on every list request; starts empty and is replaced by select.
     */
    protected String mKey = "";

    @Override
    public void select(String key) {
        // Stored before refresh() so a request built during the reload uses the new key.
        mKey = key;
        refresh();
    }

    @Override
    public void initData(Bundle _bundle) {
        // The key is the enum's class name; Bundle.getInt gives 0 when it is absent, and
        // mapIntToValue turns 0 or any other unknown value into CONTROL.
        mType = LiveRoomUserListType.mapIntToValue(_bundle.getInt(LiveRoomUserListType.class.getName()));
        // Read once here; its lInfo.luid is the second argument of every toggle request below.
        mLiveInInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo();
        mView.showItemClick(mType);
    }

    @Override
    public void btnItemClick(UserInfo info, int position) {
        // The checks are separate ifs, but mType holds one value, so at most one update runs per
        // click.
        if (mType.equals(LiveRoomUserListType.CONTROL)) {
            updateControl(info, position);
        }
        if (mType.equals(LiveRoomUserListType.BLACK)) {
            updateBlacklist(info, position);
        }
        if (mType.equals(LiveRoomUserListType.BANSPEAK)) {
            updateBan(info, position);
        }
    }

    @Override
    protected Observable createHttpObservable(int _pageNum, int _pageSize) {
        if (mType.equals(LiveRoomUserListType.CONTROL)) {
            return HttpManager.getInstance().controllerList(_pageNum, _pageSize, mKey);
        }
        if (mType.equals(LiveRoomUserListType.BLACK)) {
            return HttpManager.getInstance().blacklist(_pageNum, _pageSize, mKey);
        }
        if (mType.equals(LiveRoomUserListType.BANSPEAK)) {
            return HttpManager.getInstance().muteList(_pageNum, _pageSize, mKey);
        }
        // Returns the controller list for any type not matched above.
        return HttpManager.getInstance().controllerList(_pageNum, _pageSize, mKey);
    }

    private void updateControl(UserInfo info, final int position) {
        // Requests the opposite state: isOn 1 gives type 0, and isOn 0 or any other value gives 1.
        int type = info.isOn == 1 ? 0 : 1;
        // The indicator stays until the matching event handler calls dismissWait.
        mView.showWait();
        DataManager.getInstance().controller(info.uid, mLiveInInfo.lInfo.luid, type);
    }

    private void updateBlacklist(UserInfo info, final int position) {
        int type = info.isOn == 1 ? 0 : 1;
        mView.showWait();
        DataManager.getInstance().black(info.uid, mLiveInInfo.lInfo.luid, type);
    }

    private void updateBan(UserInfo info, final int position) {
        int type = info.isOn == 1 ? 0 : 1;
        mView.showWait();
        DataManager.getInstance().banSpeak(info.uid, mLiveInInfo.lInfo.luid, type);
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
    public void black(Event.Black event) {
        mView.dismissWait();
        // Stays -1 when the list is empty or no row has the event's uid; then only the wait
        // indicator changes.
        int index = -1;
        if (!Util.isCollectionEmpty(mDatas)) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (((UserInfo) mDatas.get(i)).uid == event.uid) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            UserInfo info = (UserInfo) mDatas.get(index);
            // Unlike the other two handlers, this one has no failure check and takes the new state
            // straight from event.type.
            info.isOn = event.type;
            // Worked case: event.type 0 sets isOn 0, shows the toast and deletes the row;
            // event.type 1 keeps the row and redraws it.
            if (info.isOn == 0) {
                String msg = info.isOn == 1 ? "移除成功" : "取消黑名单成功";
                mView.showToast(msg);
                mView.deleteItem(index);
            } else {
                mView.updateItem(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void controll(Event.Controll event) {
        mView.dismissWait();
        // On failure the server message is shown and the list is left as it was.
        if (event.isFaild) {
            mView.showToast(event.msg);
            return;
        }
        int index = -1;
        if (!Util.isCollectionEmpty(mDatas)) {
            for (int i = 0; i < mDatas.size(); i++) {
                // The target uid comes from the response body, event.info.data.rUser, and not from
                // the request.
                if (((UserInfo) mDatas.get(i)).uid == event.info.data.rUser.uid) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            UserInfo info = (UserInfo) mDatas.get(index);
            info.isOn = event.info.data.swc;
            if (info.isOn == 0) {
                String msg = info.isOn == 1 ? "设置场控成功" : "取消场控成功";
                mView.showToast(msg);
                mView.deleteItem(index);
            } else {
                mView.updateItem(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void banSpeak(Event.BanSpeak event) {
        mView.dismissWait();
        // Any exception thrown while reading the event or updating the view is printed and
        // swallowed; the wait indicator is already dismissed.
        try {
            // A failure whose msg is empty does not return here and goes on to the lookup below.
            if (event.isFaild && !StringUtil.isEmpty(event.msg)) {
                mView.showToast(event.msg);
                return;
            }
            int index = -1;
            if (!Util.isCollectionEmpty(mDatas)) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (((UserInfo) mDatas.get(i)).uid == event.info.data.rUser.uid) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                UserInfo info = (UserInfo) mDatas.get(index);
                // The new state is the response's swc value; 0 removes the row, any other value
                // redraws it.
                info.isOn = event.info.data.swc;
                if (info.isOn == 0) {
                    String msg = info.isOn == 1 ? "禁言成功" : "取消禁言成功";
                    mView.showToast(msg);
                    mView.deleteItem(index);
                } else {
                    mView.updateItem(index);
                }
            }
        } catch (Exception _E) {
            _E.printStackTrace();
        }
    }


    @Override
    public void itemClick(int position) {

    }


}
