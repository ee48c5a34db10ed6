/*
 * Comment input bar. The send button and the keyboard's send action both go to input(), which
 * passes the text to a weakly held callback with either the reply target's uid or 0. setData
 * switches between comment and reply mode based on whether a name is given. A layout listener
 * clears the draft and resets the hint whenever the keyboard looks closed. showKeyBord focuses the
 * field and opens the keyboard after 200 ms.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalView;
import com.lormerex.ruanruan.R;
import com.lib.base.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DynamicInputView extends LocalView implements View.OnClickListener {

    private long mDynamicUserId;
    private EditText mEtCommentInput;
    private TextView mBtnCommentInput;

    private long mUid;
    /**
     * Held weakly, so the view does not keep the callback reachable; once it is cleared, input()
     * and field taps do nothing.
     */
    private WeakReference<InputCallback> mCallBack;
    /**
     * Set by setData; decides whether input() sends mUid or 0.
     */
    private boolean isRep;
    private InputMethodManager mInputMethodManager;

    public DynamicInputView(Context context) {
        super(context);
    }

    public DynamicInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_dynamic_input;
    }

    @Override
    protected void initView() {
        mEtCommentInput = mContentView.findViewById(R.id.et_comment_input);
        mBtnCommentInput = mContentView.findViewById(R.id.btn_comment_input);
    }

    @Override
    protected void initData() {
        mEtCommentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled; other actions return false so the default
                // handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                } else {
                    input();
                    return true;
                }
            }
        });
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mBtnCommentInput.setOnClickListener(this);

        mEtCommentInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null && mCallBack.get() != null){
                    mCallBack.get().etClick();
                }
            }
        });

        mEtCommentInput.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r will be populated with the coordinates of your view that area still visible.
                        mEtCommentInput.getWindowVisibleDisplayFrame(r);
                        final int screenHeight = mEtCommentInput.getRootView().getHeight();
                        // Keyboard height is the root height minus the bottom of the visible
                        // frame. For example, a root of 2000 with a visible bottom of 1200 gives
                        // 800, so the keyboard is open; a bottom of 1950 gives 50, so it is
                        // treated as closed.
                        final int keypadHeight = screenHeight - r.bottom;

                        if (keypadHeight <= 200) {
                            // keyboard is closed
                            mEtCommentInput.setText("");
                            mEtCommentInput.setHint("发表评论");
                        }
                    }
                }
        );
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comment_input) {
            input();
        }
    }

    /**
     * Sends the raw text with no trimming; emptiness is left to the callback to check.
     */
    private void input() {
        if (mCallBack != null && mCallBack.get() != null) {
            String comment = mEtCommentInput.getText().toString();
            if (isRep) {
                mCallBack.get().input(mUid, comment);
            } else {
                mCallBack.get().input(0, comment);
            }
        }
    }

    public void setCallBack(InputCallback callBack) {
        mCallBack = new WeakReference<>(callBack);
    }

    /**
     * An empty name sets comment mode but leaves the hint alone; the layout listener restores the
     * default hint once the keyboard closes.
     */
    public void setData(long uid, String name) {
        mUid = uid;
        isRep = false;
        if (!StringUtil.isEmpty(name)) {
            isRep = true;
            mEtCommentInput.setHint("回复" + name);
        }
    }

    public void showKeyBord() {
        mEtCommentInput.setFocusable(true);
        mEtCommentInput.setFocusableInTouchMode(true);
        mEtCommentInput.requestFocus();

        // The Timer thread fires once after 200 ms and cancels itself, so its thread does not
        // linger. Any exception is only printed.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                try {
                    if (getContext() == null){
                        return;
                    }
                    mInputMethodManager.showSoftInput(mEtCommentInput, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    public void hideKeyBord() {
        mInputMethodManager.hideSoftInputFromWindow(mEtCommentInput.getWindowToken(), 0);
    }

    /**
     * id is the reply target's uid or 0. etClick is called when the text field is tapped.
     */
    public static interface InputCallback {
        void input(long id, String value);

        void etClick();
    }
}
