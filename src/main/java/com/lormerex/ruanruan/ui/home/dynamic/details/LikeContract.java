/*
 * Contract for the likes list: the View adds a count display and opening a user's details to the
 * base paged-refresh view, and the Presenter must load from a Bundle.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface LikeContract {

	interface View extends BasePageRefreshContract.View{
		void showCount(int count);
		void showUserDetails(UserInfo info);
	}

	abstract class Presenter extends BasePageRefreshPresenter<View>{
		@Override
		public abstract void initData(Bundle arg);
	}
}
