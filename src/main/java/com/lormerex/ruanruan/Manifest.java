/*
 * Exposes one custom permission name as a nested compile-time string constant.
 */
package com.lormerex.ruanruan;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.zclx.dream.permission.RECEIVE_MSG";
    }
}
