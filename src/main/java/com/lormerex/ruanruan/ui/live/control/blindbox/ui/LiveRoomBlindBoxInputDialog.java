/*
 * Shows a one-line input dialog that hands the typed text to a weakly held InputCallback, then
 * hides the keyboard and closes. Text is submitted either by the confirm button or by the
 * keyboard's send action, and a clear button empties the field. onStart focuses the field and,
 * after a 200 ms delay on a Timer thread, asks the input method to show the keyboard.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.commcon.widget.dlg.InputCallback;
import com.lormerex.ruanruan.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class LiveRoomBlindBoxInputDialog extends LocalFragmentDialog implements View.OnClickListener {

    /**
     * Shows the dialog on the activity's fragment manager right away. setCallBack should follow on
     * the returned instance, since input() does nothing without a callback.
     */
    public static LiveRoomBlindBoxInputDialog getInstance(AppCompatActivity activity) {
        LiveRoomBlindBoxInputDialog dialog = new LiveRoomBlindBoxInputDialog();
        dialog.show(activity.getSupportFragmentManager(), LiveRoomBlindBoxInputDialog.class.getName());
        return dialog;
    }


    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp56);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box_input;
    }

    private EditText mEtInputContent;
    private ImageView mBtnInputClear;
    private TextView btnConfirm;

    @Override
    protected void initView() {
        mEtInputContent = mContentView.findViewById(R.id.et_input_content);
        mBtnInputClear = mContentView.findViewById(R.id.btn_input_clear);
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {

        mEtInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; returning false for every other action lets
                // the editor handle it. Send with an empty field is consumed but submits nothing,
                // while the confirm button submits even an empty string.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (mEtInputContent.getText().length() > 0)
                            input();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Kept for input(), which hides the keyboard with it, so initData must have run before any
        // submit.
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        mBtnInputClear.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_input_clear) {
            mEtInputContent.setText("");

        } else if (view.getId() == R.id.btn_confirm) {
            input();
        }
    }

    private void input() {
        // If the callback is unset or its target has been collected, nothing is sent, the keyboard
        // stays up and the dialog stays open.
        if (mCallBack != null && mCallBack.get() != null) {
            String input = mEtInputContent.getText().toString();
            mCallBack.get().input(input);
            mInputMethodManager.hideSoftInputFromWindow(mEtInputContent.getWindowToken(), 0); //隐藏键盘
            dismiss();
        }
    }


    private InputMethodManager mInputMethodManager;

    private WeakReference<InputCallback> mCallBack;

    public void setCallBack(InputCallback callBack) {
        this.mCallBack = new WeakReference<>(callBack);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 显示dialog的时候,弹出软键盘
        mEtInputContent.setFocusable(true);
        mEtInputContent.setFocusableInTouchMode(true);
        mEtInputContent.requestFocus();
        // The keyboard request is deferred 200 ms to a Timer thread. The task returns early if the
        // fragment no longer has a context, and the finally block cancels the timer so its thread
        // ends after this single run. Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    if (getContext() == null) {
                        return;
                    }
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtInputContent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    timer.cancel();
                }

            }
        }, 200);
    }
}
