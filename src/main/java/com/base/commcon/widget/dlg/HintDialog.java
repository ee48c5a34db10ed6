/*
 * Builds a fixed confirm dialog entirely in code and shows it through showDialog; binData fills in
 * the texts afterwards and stores the callback. Both buttons share the one onClick, which tells
 * them apart by identity. Sizes are given in dp and multiplied by the display density.
 */
package com.base.commcon.widget.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog: a message above a cancel and a confirm button, built in code. Either button
 * closes the dialog and then reports to the HintCallBack given to binData; an empty cancel text
 * hides the cancel button.
 */
public class HintDialog extends Dialog implements View.OnClickListener {

    private final TextView mTvContent;
    private final TextView mBtnCancel;
    private final View mLine;
    private final TextView mBtnSure;
    /**
     * Null until binData stores one; while it is null, a click only closes the dialog.
     */
    private HintCallBack mCallBack;

    /**
     * Creates and shows the dialog; fill it with binData.
     */
    public static HintDialog showDialog(Context context) {
        // The dialog is shown before binData runs, so its texts stay empty until the caller binds
        // them.
        HintDialog dialog = new HintDialog(context);
        dialog.show();
        return dialog;
    }

    public HintDialog(Context context) {
        super(context);
        // This has to come before setContentView below, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pixels per dp, e.g. 3.0 on a 480 dpi screen, which makes the 10 dp corner radius 30 px.
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);

        mTvContent = new TextView(context);
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setTextSize(16);
        mTvContent.setTextColor(0xFF333333);
        mTvContent.setMinHeight((int) (90 * dp));
        mTvContent.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (20 * dp));
        root.addView(mTvContent);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFEEEEEE);
        // The divider's height is 1 raw pixel and is not scaled by dp.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        // The row holds cancel, then a 1 px line, then confirm; both buttons have weight 1, so
        // they split the space left beside the line evenly.
        mBtnCancel = addButton(buttons, 0xFF999999);
        mLine = new View(context);
        mLine.setBackgroundColor(0xFFEEEEEE);
        buttons.addView(mLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mBtnSure = addButton(buttons, 0xFFFF5A8A);

        // The window is fixed at 280 dp wide. The transparent window background below lets the
        // white rounded corners show.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView addButton(LinearLayout parent, int color) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setOnClickListener(this);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void binData(String content, String cancel, String sure, HintCallBack callBack) {
        mTvContent.setText(content);
        mBtnCancel.setText(cancel);
        // A null or empty cancel text hides both the cancel button and its separator line, so the
        // confirm button fills the whole row.
        int cancelVisibility = TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE;
        mBtnCancel.setVisibility(cancelVisibility);
        mLine.setVisibility(cancelVisibility);
        mBtnSure.setText(sure);
        mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, whichever button was pressed.
        dismiss();
        if (mCallBack == null) {
            return;
        }
        if (v == mBtnSure) {
            mCallBack.sure();
        } else {
            mCallBack.cancle();
        }
    }

    /**
     * Has the same methods as DialogCallBack but is a separate type, so binData does not accept a
     * DialogCallBack.
     */
    public interface HintCallBack {
        void sure();

        void cancle();
    }
}
