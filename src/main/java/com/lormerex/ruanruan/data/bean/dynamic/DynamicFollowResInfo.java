/*
 * Describes a page of followed dynamic items: the inherited page result holds DynamicItemInfo
 * entries, and gzList adds a second list of live-list items returned alongside.
 */
package com.lormerex.ruanruan.data.bean.dynamic;

import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;

import java.util.List;

/**
 * 我关注的动态数据结构
 */
public class DynamicFollowResInfo extends ListPageResInfo<DynamicItemInfo> {

    /**
     * A separate list beside the paged DynamicItemInfo items; it is not merged into them and may
     * be null if absent.
     */
    public List<LiveListItemInfo> gzList;

}
