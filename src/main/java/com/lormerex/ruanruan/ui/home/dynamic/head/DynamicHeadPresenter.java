/*
 * Drives the header of one dynamic: initData stores the item and pushes its content, place, time,
 * media and author details to the view, and the later actions read and update that same stored
 * item. moreClick offers reporting for other users' dynamics and deletion for the viewer's own.
 * follow, like and del each show a wait indicator, call the server, change local state only on
 * success and post an EventBus event so other screens can update. initData must come before
 * follow, like or del, which use the stored item directly.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class DynamicHeadPresenter extends DynamicHeadContract.Presenter {
    private DynamicItemInfo mItemInfo;

    @Override
    public void initData(DynamicItemInfo param) {
        mItemInfo = param;

        mView.showContent(mItemInfo.cont);

        // The place is shown only when both p and c are non-empty, as their plain concatenation
        // with no separator; otherwise an empty string goes along with the time.
        if (StringUtil.isEmpty(mItemInfo.p) || StringUtil.isEmpty(mItemInfo.c)){
            mView.showPositionAndTime(mItemInfo.dtTime, "");
        }else {
            mView.showPositionAndTime(mItemInfo.dtTime, mItemInfo.p+mItemInfo.c);
        }

        // The media area is shown when there is at least one picture or a non-empty video URL.
        mView.showImgsVideo(!Util.isCollectionEmpty(mItemInfo.picList) || !StringUtil.isEmpty(mItemInfo.vUrl));

        mView.showImgs(mItemInfo.picList);

        mView.showVideo(mItemInfo);

        UserInfo uInfo = param.uInfo;
        // Without author info only the content, place, time and media reach the view.
        if (uInfo != null){

            mView.showSex(uInfo.gender);

            // The live marker follows whether the author has a non-empty pull URL.
            mView.showLive(!StringUtil.isEmpty(uInfo.pullUrl));

            mView.showAvater(uInfo);

            mView.showName(uInfo.name);

            mView.showAttribute(uInfo);

            // The author's own dynamic with status 0 hides like and comment counts
            if (mItemInfo.status == 0 && UserManagerImp.getInstance().getUid() == uInfo.uid){
                mView.showStatue(false);
            }else{
                mView.showStatue(true);
                mView.showLike(mItemInfo.like, mItemInfo.isLike == 1, false);

                mView.showCommentNum(mItemInfo.comment);
            }

            // The follow control gets true for the viewer's own dynamic as well as for an author
            // already followed.
            mView.showFollow(UserManagerImp.getInstance().getUid() == uInfo.uid || mItemInfo.isGz == 1);

        }
    }

    @Override
    public void moreClick() {
        // Does nothing until initData has stored an item that has author info.
        if (mItemInfo == null) {
            return;
        }

        UserInfo uInfo = mItemInfo.uInfo;
        if (uInfo == null) {
            return;
        }

        if (UserManagerImp.getInstance().getUid() != uInfo.uid){
            mView.showReport(mItemInfo.dtid);
        }else{
            mView.showDelHint();
        }
    }

    @Override
    public void follow() {
        mView.showWait();
        int isGz;
        // Toggles the follow state: 1 becomes 0 and any other value becomes 1, e.g. isGz 0 sends
        // 1. The stored value changes only after the server accepts the request.
        if (mItemInfo.isGz == 1){
            isGz = 0;
        }else{
            isGz = 1;
        }
        mHttpTask.startTask(HttpManager.getInstance().relationUpdate(isGz, mItemInfo.uInfo.uid, 0, 0), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.dismissWait();
                mItemInfo.isGz = isGz;
                mView.showFollow(mItemInfo.isGz == 1);
                EventBus.getDefault().post(new Event.Follow(mItemInfo.uInfo.uid, mItemInfo.isGz));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mView.dismissWait();
                // Only server errors carrying a wrapper show a message; other failures just close
                // the wait indicator.
                if (e instanceof HttpError){
                    HttpError e1 = (HttpError) e;
                    if (e1.wrapper != null) {
                        mView.showToast(e1.wrapper.msg);
                    }
                }
            }
        });
    }

    @Override
    public void like() {
        // Liking is one-way here: an already-liked dynamic returns without a request.
        if (mItemInfo.isLike == 1){
            return;
        }
        mView.showWait();

        mHttpTask.startTask(HttpManager.getInstance().dynamicLike(mItemInfo.dtid), new Consumer<Integer>() {
            @Override
            public void accept(Integer num) throws Exception {
                mView.dismissWait();
                // The count is raised locally by one instead of being taken from the reply, while
                // the server's num goes into the event.
                mItemInfo.like++;
                mItemInfo.isLike = 1;
                mView.showLike(mItemInfo.like, mItemInfo.isLike == 1, true);
                EventBus.getDefault().post(new Event.DynamicLike(mItemInfo, num));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mView.dismissWait();
                if (e instanceof HttpError){
                    HttpError e1 = (HttpError) e;
                    if (e1.wrapper != null) {
                        mView.showToast(e1.wrapper.msg);
                    }
                }
            }
        });
    }

    @Override
    public void del() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().dynamicDelete(mItemInfo.dtid), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.showToast("删除成功");
                mView.dismissWait();
                // The item is not removed here; the DynamicDelete event carries it to subscribers.
                EventBus.getDefault().post(new Event.DynamicDelete(mItemInfo));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mView.dismissWait();
                if (e instanceof HttpError){
                    HttpError e1 = (HttpError) e;
                    if (e1.wrapper != null) {
                        mView.showToast(e1.wrapper.msg);
                        return;
                    }
                }
                // Failures without a server message fall back to a generic failure toast, which
                // follow and like do not do.
                mView.showToast("删除失败");
            }
        });
    }
}
