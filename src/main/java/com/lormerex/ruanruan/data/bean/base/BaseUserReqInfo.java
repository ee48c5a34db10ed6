/*
 * Adds uid and uToken, taken from the UserManagerImp singleton when each request is built, and
 * signed under the keys uid and utoken.
 */
package com.lormerex.ruanruan.data.bean.base;

import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

public class BaseUserReqInfo extends BaseReqInfo {
	/*唯一	用户id	*/
	public long uid = UserManagerImp.getInstance().getUid();
	/*	用户token	*/
	public String uToken = UserManagerImp.getInstance().getToken();

	public BaseUserReqInfo() {
		
	}
}
