/*
 * Declares an empty interface in the gift package, with no methods to implement.
 */
package com.lormerex.ruanruan.data.bean.gift;

public interface GiftProvide {
}
