/*
 * Lets a fragment claim a key press; returning true stops further handling.
 */
package com.lormerex.ruanruan.ui.webview;

import android.view.KeyEvent;

/**
 * 回掉监听键盘事件
 */
public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
