/*
 * Declares the paged search-result list. A click resolves to a UserInfo that opens either the
 * user's details or their live room. search restarts paging with a new key.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface SearchResultContract {
    interface View extends BasePageRefreshContract.View{
        void toUserDetails(UserInfo data);

        void toLiveRoom(UserInfo data);
    }

    abstract class Presenter extends BasePageRefreshPresenter<View>{
        public abstract void search(String key);
    }
}
