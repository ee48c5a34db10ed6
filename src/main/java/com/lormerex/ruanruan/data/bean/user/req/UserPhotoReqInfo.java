/*
 * User request holding the whole photo list as one JSON string, not as a parsed list.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class UserPhotoReqInfo extends BaseUserReqInfo {
	/**
	 * 图片列表json
	 */
	public String picList;
}
