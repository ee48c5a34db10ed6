/*
 * Holds the member cashback activity settings as a single field that may be null.
 */
package com.lormerex.ruanruan.data.bean.act;

public class ActInfo {

    public HyfxActInfo hyfxAct; //会员返现

}
