/*
 * Receives the model's results: the full sorted user list, single-row updates, and the top noble
 * with the count of online nobles.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

import java.util.List;

public interface LiveRoomUserListModelCallBack {

    void orderCallBack(List<UserInfo> mCurrUserInfos) throws Exception;

    void updateItemUser(int position, UserInfo mUserInfo)  throws Exception;

    void nobCount(UserInfo nobInfo, int nCount) throws Exception;

}
