/*
 * Callback the hint dialog calls when the user presses its confirm button, just before the dialog
 * closes.
 */
package com.lormerex.ruanruan.ui.home.teenagers;

public interface MainDialogCallBack {
    // 青少年弹框关闭
    void teenagersHintDiss();
}
