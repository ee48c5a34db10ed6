/*
 * Dialog fragment that inflates the dlg_date_choose layout for the base dialog class and takes its
 * height from a dimension resource.
 */
package com.lormerex.ruanruan.ui.user.widget;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;

import java.util.List;

public class DateFragmentDialog extends LocalFragmentDialog {

    private List<String> hours;

    @Override
    protected int getHeight() {
        // getDimension gives the size in pixels as a float for the current density, and the cast
        // drops any fraction.
        return (int) getResources().getDimension(R.dimen.dp240);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_date_choose;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
