/*
 * A full-screen dialog base: it sets the given layout and theme, blocks dismissal by touching
 * outside, and on each start stretches its window over the whole screen with a translucent
 * backdrop and the system dim turned off.
 */
package com.ixmelia.versionupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class UpDateBaseDialog extends Dialog {
    
    private Activity context;

    public UpDateBaseDialog(Context context, int theme, int layout) {
        super(context, theme);
        // The Context is cast to Activity, so callers must pass an Activity; otherwise
        // construction throws ClassCastException.
        this.context = (Activity) context;
        setContentView(layout);
        setCanceledOnTouchOutside(false);       //失去焦点不可dismiss
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置黑色半透明背景
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#7f000000"));
        window.setBackgroundDrawable(dw);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Filling both dimensions makes the translucent window background cover the whole screen
        // behind the layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        // Dim is set to zero so the window's own semi-transparent background is the only darkening
        // behind the dialog.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

}
