package com.lib.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Bitmap scaling and soft keyboard helpers.
 */
public class UIUtil {

    /**
     * Scales the bitmap to the given height in px, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int height) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Hides the soft keyboard of the activity's focused window. */
    public static void keyboardHide(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    /** Hides the soft keyboard opened for this input. */
    public static void hideKeyboard(EditText editText) {
        hide(editText.getContext(), editText);
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
