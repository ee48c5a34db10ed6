/*
 * RecyclerView for the live chat list that writes a debug log entry on every touch dispatch and
 * otherwise behaves like the standard RecyclerView.
 */
package com.lormerex.ruanruan.ui.live.control.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.tools.util.MLog;

public class ChatRecyclerView extends RecyclerView {

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MLog.d("");
        // The dispatch result comes unchanged from the superclass.
        return super.dispatchTouchEvent(ev);
    }
}
