/*
 * Fills itself with an empty-state layout whose single button asks the dialog callback to close.
 * Each constructor inflates the layout, and setCallback may be called at any time after
 * construction.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;

import java.lang.ref.WeakReference;

public class BlindBoxRecordEmptyView extends FrameLayout implements View.OnClickListener {

    private AppCompatTextView mBtnSubmit;
    /**
     * Weak, so this view does not keep the callback owner alive; a collected or never-set callback
     * makes the button do nothing.
     */
    private WeakReference<LiveRoomBlindBoxExDialog.LiveRoomBlindBoxExCallBack> mCallback;

    public BlindBoxRecordEmptyView(Context context) {
        super(context);
        init();
    }

    public BlindBoxRecordEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlindBoxRecordEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // With attachToRoot true the layout becomes this view's child, which is why findViewById
        // on this view finds btn_submit.
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_blind_box_mine_record_empty, this, true);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    public void setCallback(LiveRoomBlindBoxExDialog.LiveRoomBlindBoxExCallBack callback){
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Calls get() twice; the null checks cover both a missing setCallback and a collected
            // referent.
            if (mCallback != null && mCallback.get()!=null){
                mCallback.get().close();
            }
        }
    }


}
