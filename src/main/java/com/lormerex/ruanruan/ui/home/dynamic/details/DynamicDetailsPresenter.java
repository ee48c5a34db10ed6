/*
 * Runs the post-details screen. It reads the post from the arguments, shows it, pages its comments
 * through the base paging flow, and reloads the full details on each refresh. Comments are posted
 * through an input callback that runs a word check, sends the request, updates the local list and
 * count, and broadcasts Event.Comment. The more menu offers report or delete depending on who is
 * viewing. EventBus like events grow the avatar strip. initData must run before refresh or any
 * click, since mInfo is used everywhere.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.dynamic.CommentItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.WordVerificationModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailsPresenter extends DynamicDetailsContract.Presenter {

    /**
     * Starts as the argument copy, is replaced whole by loadDetails, and is changed in place by
     * like events and new comments.
     */
    private DynamicItemInfo mInfo;
    @Override
    public void initData(Bundle arg) {
        // The post must be stored under its class name; if it is missing, the next lines throw.
        mInfo = arg.getParcelable(DynamicItemInfo.class.getName());
        mView.showDetails(mInfo);
        // An empty name starts the input in top-level comment mode, so the author's uid is not
        // sent as a reply target.
        mView.showInput(mInfo.uInfo.uid,"",mInputCallback,false);
    }

    @Override
    public void refresh() {
        super.refresh();
        // The detail reload is issued on its own, separate from the comment paging result.
        loadDetails();
    }

    @Override
    protected Observable createHttpObservable(int page, int pageSize) {
        // Comment pages are requested by the post's dtid.
        return HttpManager.getInstance().commentList(page,pageSize,mInfo.dtid);
    }

    @Override
    protected void loadSuccess(ListPageResInfo model) {
        super.loadSuccess(model);
        // The page's dc value, not the loaded item count, drives the comment header.
        if (mPage!= null){
            mView.showComment(mPage.dc);
        }
    }

    @Override
    public void itemClick(int position) {

    }

    @Override
    public void replyCkick(int position) {
        // Assumes every loaded item is a CommentItemInfo. Passing the commenter's name switches
        // the input view into reply mode aimed at their uid.
        UserInfo to = ((CommentItemInfo) mDatas.get(position)).uInfo;
        mView.showInput(to.uid, to.name, mInputCallback,true);
    }

    @Override
    public void moreClick(){
        if (mInfo == null || mInfo.uInfo == null){
            return;
        }
        // Anyone other than the author gets the report path for this dtid; the author gets the
        // delete confirmation.
        if (UserManagerImp.getInstance().getUid() != mInfo.uInfo.uid){
            mView.showReport(mInfo.dtid);
        }else{
            mView.showDelHint();
        }
    }

    @Override
    public void del(){
        mView.showWait();
        // The wait dialog is dismissed on both outcomes. On success, DynamicDelete is posted so
        // other screens can drop the item, then the page closes. Errors are toasted with the
        // wrapper message when present, otherwise with a fixed failure text.
        mHttpTask.startTask(HttpManager.getInstance().dynamicDelete(mInfo.dtid),new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.showToast("删除成功");
                mView.dismissWait();
                EventBus.getDefault().post(new Event.DynamicDelete(mInfo));
                mView.finsh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                if (throwable instanceof HttpError){
                    HttpError e = (HttpError)throwable;
                    if (e.wrapper != null){
                        mView.showToast(e.wrapper.msg);
                        return;
                    }
                }
                mView.showToast("删除失败");
            }
        });
    }

    private void loadDetails() {
        // A null body is ignored. On success, both the details and the like strip are redrawn from
        // the fresh post. Errors without a wrapper produce no message.
        mHttpTask.startTask(HttpManager.getInstance().dtInfo(mInfo.dtid), new Consumer<DynamicItemInfo>() {
            @Override
            public void accept(DynamicItemInfo dynamicItemInfo) throws Exception {
                if (dynamicItemInfo != null){
                    mInfo = dynamicItemInfo;
                    mView.showDetails(mInfo);
                    mView.showFollow(mInfo.likeUsers,mInfo.like,mInfo.dtid);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof HttpError){
                    HttpError e = (HttpError)throwable;
                    if (e.wrapper != null){
                        mView.showToast(e.wrapper.msg);
                    }
                }
            }
        });

    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration lets dynamicLike receive events while the page is subscribed.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicLike(Event.DynamicLike event){
        // An empty or null list is swapped for a new one before adding.
        if (Util.isCollectionEmpty(mInfo.likeUsers)){
            mInfo.likeUsers = new ArrayList<>();
        }
        mInfo.likeUsers.add(UserManagerImp.getInstance().getUserInfo());
        mView.showFollow(mInfo.likeUsers,mInfo.like,mInfo.dtid);
    }

    /**
     * Shared with the input view. id is the reply target's uid, or 0 for a top-level comment.
     */
    private DynamicInputView.InputCallback mInputCallback = new DynamicInputView.InputCallback() {
        @Override
        public void input(long id, String value) {
            // Blank text is rejected before the wait dialog is shown.
            if(StringUtil.isEmpty(value)){
                mView.showToast("请输入评论");
                return;
            }
            mView.showWait();
            // Uses the no-retry variant, so a failed post is not sent again automatically.
            mHttpTask.startTaskNoRetry(Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // The word check runs on subscribe. A rejected comment becomes an HttpError
                    // carrying its own message, which the error consumer displays through
                    // HttpErrorHandler.
                    if (WordVerificationModel.verification(value)){
                        emitter.onNext(value);
                    }else{
                        emitter.onError(new HttpError(new BaseWrapperResInfo("您输入的评论有违规词汇，请重新修改")));
                    }
                }
            }).flatMap(new Function<String, ObservableSource<CommentItemInfo>>() {
                @Override
                public ObservableSource<CommentItemInfo> apply(String s) throws Exception {
                    // Runs only after the check passes, posting dtid, target id and the text.
                    return HttpManager.getInstance().comment(mInfo.dtid, id, s);
                }
            }), new Consumer<CommentItemInfo>() {
                @Override
                public void accept(CommentItemInfo commentItemInfo) throws Exception {
                    mView.dismissWait();
                    if (commentItemInfo != null){
                        // Makes sure a list exists before the new item is added to the view.
                        if (Util.isCollectionEmpty(mDatas)){
                            mDatas = new ArrayList<>();
                        }
                        // The count is bumped locally instead of reloaded, so the header and the
                        // Event.Comment broadcast both use the new value.
                        mInfo.comment++;
                        mView.showComment(mInfo.comment);
                        mView.addItem(commentItemInfo);
                        mView.hideInput();
                        // Shows the load-more footer as finished when there is no page yet or when
                        // the last page is loaded.
                        if(mPage == null || mPage.ilp){
                            mView.showFinishLoadMore(true);
                        }
                        EventBus.getDefault().post(new Event.Comment(mInfo.dtid,mInfo.comment));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                }
            });
        }

        @Override
        public void etClick() {
            // Tapping the field resets the input to a top-level comment on the post author.
            mView.showInput(mInfo.uInfo.uid,"",mInputCallback,false);
        }
    };
}
