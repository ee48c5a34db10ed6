/*
 * Drives the user-details screen. It loads the profile for the id in the Intent, shows owner or
 * visitor actions, and pages that user's dynamic items into the list. mInfo holds the profile
 * currently shown and mPage the last returned page. Follow clicks send a relation update and then
 * broadcast the new state.
 */
package com.lormerex.ruanruan.ui.user.detalis.presenter;

import android.content.Intent;

import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.user.detalis.contract.UserDetailsContract;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailsPresenter extends UserDetailsContract.Presenter {

    private PageInfo mPage;
    private long   mUid;
    private List<DynamicItemInfo> mDataList;
    private UserInfo mInfo;

    @Override
    public void initData(Intent intent) {
        // The target user id comes from the tuid extra; when the extra is missing the id is 0, and
        // that value is still used for the profile request.
        mUid = intent.getLongExtra("tuid", 0);
        loadUserInfo(mUid);
    }

    @Override
    public void refresh() {
        // refresh resets mPage to a fresh PageInfo before loading, so each refresh starts from its
        // default page.
        mPage = new PageInfo();
        load(mPage.pi, mPage.ps);
    }

    @Override
    public void loadNext() {
        // mPage must already be set by refresh or an earlier answer; with page 2 loaded, this
        // requests page 3.
        load(mPage.pi + 1, mPage.ps);
    }

    private void load(int pi, int ps) {
        mHttpTask.startTask(HttpManager.getInstance().userDtList(pi, ps, mUid), new Consumer<ListPageResInfo<DynamicItemInfo>>() {
            @Override
            public void accept(ListPageResInfo<DynamicItemInfo> info) throws Exception {
                if (info == null) {
                    mView.showFinishRefresh(true);
                    return;
                }

                // An empty page only stops the refresh indicator; the list and mPage keep their
                // values.
                if (Util.isCollectionEmpty(info.list)) {
                    mView.showFinishRefresh(true);
                    return;
                }

                if (info.page != null) {
                    mPage = info.page;
                    // Page 1 replaces the list and finishes the refresh; later pages are appended
                    // and finish load-more, each passing ilp from the answer.
                    if (mPage.pi == 1) {
                        mDataList = info.list;
                        mView.showData(mDataList);
                        mView.showFinishRefresh(mPage.ilp);
                    } else {
                        if (mDataList == null) {
                            mDataList = new ArrayList<>();
                        }
                        mDataList.addAll(info.list);
                        mView.addItems(info.list);
                        mView.showFinishLoadMore(mPage.ilp);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof HttpError) {
                    HttpError error = (HttpError) throwable;
                    if (error.wrapper != null) {
                        mView.showToast(error.wrapper.msg);
                    }
                }
                mView.showLoadError();

            }
        });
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

    /**
     * Runs on the main thread and redraws the header from the current user's info held by
     * UserManagerImp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toUpdateUserInfo(Event.UserInfoUpdate event) {
        UserInfo info = UserManagerImp.getInstance().getUserInfo();
        initUserDeatils(info);
    }

    private void initUserDeatils(UserInfo info) {
        this.mInfo = info;
        mView.showUserDetails(mInfo);
        mView.showUserAvater(mInfo);
        mView.showUserName(mInfo.name);
        // On one's own profile, edit and publish actions are shown; for anyone else the follow
        // control is shown, passed true when isGz is 0.
        if (mInfo.uid == UserManagerImp.getInstance().getUid()) {
            mView.showUserDetailsEdit();
            mView.showUserDetailsPulish();
        } else {
            mView.showFollow(mInfo.isGz == 0);
        }
    }

    @Override
    public void reportEditClick() {
        // Ignored until the profile has loaded, because the choice between edit and report depends
        // on mInfo.uid.
        if (mInfo == null) {
            return;
        }
        if (mInfo.uid == UserManagerImp.getInstance().getUid()) {
            mView.showUserEdit();
        } else {
            mView.showReport(mInfo);
        }
    }

    @Override
    public void followClick() {
        // Toggles the follow flag: an isGz of 1 becomes 0, and any other value becomes 1.
        int newIsGz = mInfo.isGz == 1 ? 0 : 1;
        mHttpTask.startTask(HttpManager.getInstance().relationUpdate(newIsGz, mInfo.uid, 0, 0), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.dismissWait();
                // mInfo changes only after the server accepts, so a failed request leaves the
                // displayed follow state unchanged.
                mInfo.isGz = newIsGz;
                mView.showFollow(mInfo.isGz == 0);
                EventBus.getDefault().post(new Event.Follow(mInfo.uid, mInfo.isGz));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    private void loadUserInfo(long uid) {
        mHttpTask.startTask(HttpManager.getInstance().dynamicUserInfo(uid), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo info) throws Exception {
                // When the id is the signed-in user's own, the fresh info is also stored in
                // UserManagerImp before the header is drawn.
                if (uid == UserManagerImp.getInstance().getUid()) {
                    UserManagerImp.getInstance().setUserInfo(info);
                }
                initUserDeatils(info);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }
}
