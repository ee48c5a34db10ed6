package com.base.commcon.widget.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Dialog for input dialog fragments: when it is dismissed it first hides the soft keyboard of
 * the EditText handed in with setEditText, so the keyboard does not outlive the dialog.
 */
public class InputInnerDialog extends Dialog {

    private EditText mEditText;

    public InputInnerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void dismiss() {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
