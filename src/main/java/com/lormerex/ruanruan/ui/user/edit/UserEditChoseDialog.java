/*
 * Plain dialog that inflates dlg_user_edit_hometown and sets up nothing else. Its three
 * constructors pass straight to LocalDialog, and the view, data and two window callback overrides
 * have empty bodies.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;

import com.base.commcon.widget.base.LocalDialog;
import com.lormerex.ruanruan.R;

import java.util.List;

public class UserEditChoseDialog extends LocalDialog {

    public UserEditChoseDialog(Context context) {
        super(context);
    }

    public UserEditChoseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses and this package can build the dialog with its own cancel flag
     * and listener.
     */
    protected UserEditChoseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_user_edit_hometown;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }
}
