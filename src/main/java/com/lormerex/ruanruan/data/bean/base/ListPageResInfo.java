/*
 * Pairs a list of items of type M with the PageInfo for that page; the no-argument constructor
 * leaves both null.
 */
package com.lormerex.ruanruan.data.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * 带列表和分页信息的返回
 */
public class ListPageResInfo<M> implements Serializable {
    public List<M> list;
    public PageInfo page;

    public ListPageResInfo(List<M> list, PageInfo page) {
        this.list = list;
        this.page = page;
    }

    public ListPageResInfo() {
    }
}
