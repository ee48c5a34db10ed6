/*
 * Keeps one paged live list with its ad and tj lists, fetched through its own lazily subscribed
 * HttpTask. refer starts a new fetch from a fresh PageInfo, and load continues from the page
 * stored by the last response. A response for page 1 replaces all three lists, while later pages
 * are appended to mDataList. Each response, and each HttpError that has a wrapper, posts a
 * HomeListUpdate event tagged with menu.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListResInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeDataModel {

    public List<LiveListItemInfo> mDataList;
    public PageInfo mPage;
    public List<AdInfo> mAdList; // 广告
    public List<LiveListItemInfo> mTjList;

    private long menu;

    private HttpTask mTask;

    public HomeDataModel(){

    }

    /**
     * After this, the next fetch creates and subscribes a new task.
     */
    public void destory(){
        if (mTask != null){
            mTask.unsubscribe();
            mTask = null;
        }
    }



    /**
     * Only a successful response sets mPage, so nothing is asked before one. After page 1 this
     * asks for page 2 with size 200.
     */
    public void load(){
        if (mPage == null) {
            return;
        }
        mPage.ps = 200;
        load(mPage.pi + 1, mPage.ps);
    }

    /**
     * Uses the pi of a fresh PageInfo with size 200, so a response reporting pi 1 resets the
     * stored lists.
     */
    public void refer(){
        PageInfo page = new PageInfo();
        page.ps = 200;
        load(page.pi, page.ps);
    }

    private void load(int pi, int ps){
        if (mTask == null) {
            mTask = new HttpTask();
            mTask.subscribe();
        }
        mTask.startTask(HttpManager.getInstance().liveList(pi, ps, menu),
                new Consumer<LiveListResInfo>() {
                    @Override
                    public void accept(LiveListResInfo liveListResInfo) throws Exception {
                        // A null response posts nothing. A response without a page still posts,
                        // but leaves the stored lists and mPage unchanged.
                        if (liveListResInfo != null){
                            if (liveListResInfo.page != null){
                                if (liveListResInfo.page.pi == 1){//i 从1开始
                                    mAdList = liveListResInfo.adList;
                                    mTjList = liveListResInfo.tjList;
                                    // A copy: the page's own list goes to the view in the
                                    // event, so later appends here do not reach the view twice.
                                    mDataList = liveListResInfo.list == null ? null : new ArrayList<>(liveListResInfo.list);
                                }else {
                                    // A later page arriving before any page 1 starts from an empty
                                    // list.
                                    if (mDataList == null){
                                        mDataList = new ArrayList<>();
                                    }
                                    if (liveListResInfo.list != null){
                                        mDataList.addAll(liveListResInfo.list);
                                    }
                                }
                                // Stored after merging, so the next load() asks for pi + 1; the
                                // event below carries only this page's list together with the
                                // stored page, tj and ad lists.
                                mPage = liveListResInfo.page;
                            }
                            // 更新home
                            EventBus.getDefault().post(new Event.HomeListUpdate(menu, new LiveListResInfo(liveListResInfo.list, mPage, mTjList, mAdList)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors that are not HttpError, or that have no wrapper, post nothing, so
                        // the view gets no update for them.
                        if (throwable instanceof HttpError){
                            if (((HttpError) throwable).wrapper != null){
                                EventBus.getDefault().post(new Event.HomeListUpdate(menu,
                                        ((HttpError) throwable).wrapper.code,
                                        ((HttpError) throwable).wrapper.msg));
                            }
                        }
                    }
                });
    }












}
