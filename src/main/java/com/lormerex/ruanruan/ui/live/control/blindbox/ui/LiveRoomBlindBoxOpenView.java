/*
 * A horizontal row of equally wide buttons, one per open count, each labelled with its count and
 * card kind and all sharing one click listener. setData rebuilds the row from scratch, so repeated
 * calls replace the buttons rather than add to them; an empty list leaves the row empty.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;

import java.util.List;

public class LiveRoomBlindBoxOpenView extends LinearLayout {
    public LiveRoomBlindBoxOpenView(Context context) {
        super(context);
    }

    public LiveRoomBlindBoxOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomBlindBoxOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<Integer> openNum, int openType, OnClickListener callback) {
        removeAllViews();
        for (int i = 0; i < openNum.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(0, (int) getResources().getDimension(R.dimen.dp42));
            layoutParams.weight = 1;
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dp2);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dp2);

            // Inflated without a parent, so size and margins come only from layoutParams at
            // addView. Zero width with weight 1 splits the row evenly, with dp2 on each side and a
            // height of dp42.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_blind_box_open, null, false);
            AppCompatTextView tvOpen = contentView.findViewById(R.id.tv_blind_box_open);
            AppCompatTextView tvOpenContent = contentView.findViewById(R.id.tv_blind_box_open_content);

            int openCount = openNum.get(i);

            // The count is stored as the tag so that the shared listener can tell which button was
            // tapped by calling getTag.
            contentView.setTag(openCount);

            tvOpen.setText("拆" + openCount + "次");
            // openType 1 selects the first card label; any other value selects the second.
            tvOpenContent.setText((openType == 1 ? "普通卡" : "高级卡") + "X" + openCount);
            contentView.setOnClickListener(callback);
            addView(contentView, layoutParams);
        }
    }
}
