/*
 * Defines the MVP pair for the chat list: a presenter with an initData entry point, and a view
 * that accepts chat items singly, in batches, or as an initial list.
 */
package com.lormerex.ruanruan.ui.live.control.chat;

import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface ChatListContract {

    /**
     * Implemented by the screen that owns the chat list; the three methods differ in whether they
     * append one item, append several, or set the starting contents.
     */
    interface View extends IBaseView {

        /**
         * 添加一项聊天
         *
         * @param info 聊天信息
         */
        void addItem(ChatTypeInfo info);

        /**
         * 添加多项聊天
         *
         * @param infos 聊天信息
         */
        void addBatchItem(List<ChatTypeInfo> infos);

        /**
         * 初始化聊天列表
         *
         * @param infos 聊天信息
         */
        void initItem(List<ChatTypeInfo> infos);
    }

    /**
     * Tied to ChatListContract.View through BasePresenter; initData is package-private, so only
     * code in this package can call it.
     */
    abstract class Presenter extends BasePresenter<ChatListContract.View> {

        /**
         * 初始化数据
         */
        abstract void initData();

    }
}
