package com.base.commcon.widget.dlg;

/**
 * Receives the text confirmed in an input dialog.
 */
public interface InputCallback {
    void input(String text);
}
