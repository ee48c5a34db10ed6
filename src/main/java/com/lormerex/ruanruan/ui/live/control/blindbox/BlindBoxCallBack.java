/*
 * Declares three no-argument callbacks, bjAnim, bjAnimStop and close, which implementers supply.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox;

public interface BlindBoxCallBack {
    public void bjAnim();

    public void bjAnimStop();

    public void close();
}
