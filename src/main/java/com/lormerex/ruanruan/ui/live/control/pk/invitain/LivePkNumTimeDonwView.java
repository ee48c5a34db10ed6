/*
 * Badge that sums up PK state. It shows PK中 while isPkRun is true, and 匹配中 while isPkRandom or
 * isPkInvite is true. Otherwise it shows the incoming invitation count as N人邀请 and hides itself at
 * zero. It is registered on the event bus only while attached to a window. It recomputes on every
 * PkStatueUpdate and PkTimeDown event. Those handlers run on a background thread, so both
 * setNumText overloads post the visibility and text change through the hosting Activity's
 * runOnUiThread.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkNumTimeDonwView extends AppCompatTextView {
    public LivePkNumTimeDonwView(Context context) {
        super(context);
    }

    public LivePkNumTimeDonwView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePkNumTimeDonwView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Event.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pkStatueUpdate(Event.PkStatueUpdate event) {
        updateValue();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pkTimeDown(Event.PkTimeDown event) {
        updateValue();
    }

    private void updateValue() {
        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        // With no model, the badge keeps its current text and visibility.
        if (pkDataModel == null) {
            return;
        }
        // Checks run in order: a running PK takes precedence over matching, and both take
        // precedence over the invitation count.
        if (pkDataModel.isPkRun()) {
            setNumText("PK中");
        } else if (pkDataModel.isPkRandom() || pkDataModel.isPkInvite()) {
            setNumText("匹配中");
        } else {
            List<MsgInfo> inviteInfos = LiveRoomDataManager.getInstance().getPkDataModel().getInviteInfos();
            // A null or empty list counts as 0, which hides the badge.
            if (Util.isCollectionEmpty(inviteInfos)) {
                setNumText(0);
            } else {
                setNumText(inviteInfos.size());
            }
        }
    }

    public void setNumText(final int num) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero hides the view and any other count shows it; for example, 3 shows 3人邀请. The
                // text is set even when the view is hidden.
                if (num == 0) {
                    LivePkNumTimeDonwView.this.setVisibility(GONE);
                } else {
                    LivePkNumTimeDonwView.this.setVisibility(VISIBLE);
                }
                LivePkNumTimeDonwView.this.setText(num + "人邀请");
            }
        });
    }

    public void setNumText(final String numCh) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The string form always makes the badge visible, whatever its previous state.
                LivePkNumTimeDonwView.this.setVisibility(VISIBLE);
                LivePkNumTimeDonwView.this.setText(numCh);
            }
        });
    }
}
