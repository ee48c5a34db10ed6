/*
 * Paged list response from ListPageResInfo, extended with one extra int, pkbnyq.
 */
package com.lormerex.ruanruan.data.bean.pk;

import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;

public class PkSearchListInfo<M> extends ListPageResInfo<M> {

    public int pkbnyq;
}
