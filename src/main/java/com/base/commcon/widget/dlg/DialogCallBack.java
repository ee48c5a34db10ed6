package com.base.commcon.widget.dlg;

/**
 * Answer of a confirm-style dialog: sure() for the confirm button, cancle() for the other one.
 */
public interface DialogCallBack {
    void sure();

    void cancle();
}
