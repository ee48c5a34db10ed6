/*
 * Keeps one LivePkInvitaItemView row per inviting user, matched by sender uid through isMie.
 * addInfo updates matching rows in place or appends a new row of height dp68. addBatchInfo applies
 * addInfo to each entry, and remove drops rows by uid. Rows take mCallback at creation, so
 * setCallback has to run before rows are added.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lib.base.util.Util;

import java.util.List;

public class LivePkInvitaHeadView extends LinearLayout {

    private LivePkInvitaItemView.CallBack mCallback;

    public LivePkInvitaHeadView(Context context) {
        super(context);
    }

    public LivePkInvitaHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePkInvitaHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void createLivePkInvitaItemView(MsgInfo info) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp68));
        LivePkInvitaItemView itemView = new LivePkInvitaItemView(getContext());
        itemView.setCallBack(mCallback);
        addView(itemView, params);
        itemView.setData(info);
    }

    public void addInfo(MsgInfo info) {
        boolean isSucc = false;
        for (int i = 0; i < getChildCount(); i++) {
            LivePkInvitaItemView itemView = (LivePkInvitaItemView)getChildAt(i);
            // Every row matching the uid is refreshed, not just the first; a new row is created
            // only when none matched.
            if (itemView.isMie(info.sUser.uid)) {
                itemView.setData(info);
                isSucc = true;
            }
        }

        if (!isSucc) {
            createLivePkInvitaItemView(info);
        }
    }

    public void remove(long uid) {
        for (int i = 0; i < getChildCount(); i++) {
            LivePkInvitaItemView itemView = (LivePkInvitaItemView)getChildAt(i);
            if (itemView.isMie(uid)) {
                removeViewAt(i);
            }
        }
    }

    public void addBatchInfo(List<MsgInfo> infos) {
        // A null or empty list, as judged by Util.isCollectionEmpty, adds nothing.
        if (!Util.isCollectionEmpty(infos)) {
            for (MsgInfo info : infos) {
                addInfo(info);
            }
        }
    }

    public void setCallback(LivePkInvitaItemView.CallBack callback) {
        mCallback = callback;
    }
}
