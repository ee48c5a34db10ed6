/*
 * Defines the detail page's contract. The view adds the paged-refresh view's callbacks for the
 * likes header, the comment input, the post header, the report and delete prompts, the comment
 * count and closing the screen. The presenter extends the paged-refresh presenter and must supply
 * bundle-based setup, reply, more and delete actions.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

import java.util.List;

public interface DynamicDetailsContract   {

    interface View extends BasePageRefreshContract.View{
        void showFollow(List<UserInfo> follows, int mTotal, long did);
        /**
         * The fragment opens the keyboard right away only when the boolean is true.
         */
        void showInput(long did, String toTuid,DynamicInputView.InputCallback inputCallback, boolean b);
        void hideInput();
        void showDetails(DynamicItemInfo  dynamicWrap);
        void showReport(long did);

        void showComment(int total);

        void showDelHint();

        void finsh();
    }
    abstract class Presenter extends BasePageRefreshPresenter<View> {
        @Override
        public abstract void initData(Bundle bundle);

        /**
         * Receives the adapter position of the tapped reply button.
         */
        public abstract  void replyCkick(int position);

        public abstract   void moreClick();
        public abstract   void del();

    }
}
