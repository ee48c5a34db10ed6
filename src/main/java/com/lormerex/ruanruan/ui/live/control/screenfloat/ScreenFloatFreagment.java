/*
 * A fragment that only supplies the fragment_screen_float layout to LocalFragment and leaves its
 * view, listener and data hooks empty.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;

public class ScreenFloatFreagment extends LocalFragment {

    /**
     * Each call builds a new instance with no arguments set.
     */
    public static ScreenFloatFreagment getInstance() {
        return new ScreenFloatFreagment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_float;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
