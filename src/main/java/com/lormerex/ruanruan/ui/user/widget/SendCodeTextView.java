/*
 * Text view that runs a 60-second countdown after a code is sent. sendCode shows the count and
 * disables the view, then a Handler message posted each second lowers the counter and redraws it.
 * When the counter reaches 0 the view is enabled again with the resend text. Both reset and
 * detaching from the window drop the pending message.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;

public class SendCodeTextView extends AppCompatTextView {
    private int mTimeOutCount = 60;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTimeOutCount--;

            // Trace: sendCode shows 60, the ticks show 59 down to 1, and the sixtieth tick sets
            // the counter back to 60 for the next run.
            if (mTimeOutCount == 0) {//一分钟倒计时结束
                mTimeOutCount = 60;
                setEnabled(true);
                setText(R.string.login_send_code_resend);
            } else {
                setText(String.valueOf(mTimeOutCount));
                mHandler.sendEmptyMessageDelayed(1000, 1000);
            }
        }
    };

    public SendCodeTextView(Context context) {
        super(context);
    }

    public SendCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void sendCode() {
        setText(String.valueOf(mTimeOutCount));
        setEnabled(false);
        mHandler.sendEmptyMessageDelayed(1000, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Removes the queued tick by the same what value used to post it, so no tick runs on a
            // detached view.
            mHandler.removeMessages(1000);
        }
    }

    public void reset() {
        setText("发送验证码");
        setEnabled(true);
        mTimeOutCount = 60;
        if (mHandler != null) {
            mHandler.removeMessages(1000);
        }
    }
}
