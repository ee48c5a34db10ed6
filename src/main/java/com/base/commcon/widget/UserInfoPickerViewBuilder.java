/*
 * Assembles a date/time picker dialog from framework views only: a top bar of three texts and a
 * row of NumberPickers, one per enabled field, each followed by its label when labels are centred.
 * The setters only store options, and build() reads them once, so later setter calls do not change
 * a dialog already built. Every wheel edits one Calendar copy made in build(), and a year or month
 * wheel also resizes the day wheel through the shared pickers array. Submit dismisses the dialog
 * and passes that calendar's time to the listener.
 */
package com.base.commcon.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date/time picker dialog built in code: a bar with cancel, title and submit over one NumberPicker
 * per field switched on with setType (year, month, day, hour, minute, second). Submit hands the
 * picked date to the OnTimeSelectListener. Setters chain; build() makes the dialog.
 */
public class UserInfoPickerViewBuilder {
    /**
     * Range of the year wheel; every other wheel takes its range from the calendar instead.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /**
     * Position i in this table matches position i in the setType array and in the labels, so all
     * three must follow the same year-to-second order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Index of DAY_OF_MONTH in FIELDS, used to reach the day wheel when the year or month changes.
     */
    private static final int DAY = 2;

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean[] mType = {true, true, true, false, false, false};
    private String[] mLabels = {"", "", "", "", "", ""};
    private String mCancelText = "取消";
    private String mSubmitText = "确定";
    private String mTitleText = "";
    private int mContentTextSize = 18;
    private int mTitleSize = 18;
    private int mTitleColor = Color.BLACK;
    private int mSubmitColor = Color.BLACK;
    private int mCancelColor = Color.BLACK;
    private int mTitleBgColor = Color.WHITE;
    private int mBgColor = Color.WHITE;
    private boolean mOutSideCancelable = true;
    private boolean mCyclic;
    private boolean mCenterLabel = true;
    private boolean mDialog;
    /**
     * Defaults to the time the builder was created. Fields without a wheel keep these values in
     * the submitted date.
     */
    private Calendar mDate = Calendar.getInstance();

    public UserInfoPickerViewBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Which of year, month, day, hour, minute, second get a wheel.
     */
    public UserInfoPickerViewBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public UserInfoPickerViewBuilder setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public UserInfoPickerViewBuilder setSubmitText(String text) {
        mSubmitText = text;
        return this;
    }

    /**
     * Wheel text size in sp; NumberPicker takes it from Android 10 on.
     */
    public UserInfoPickerViewBuilder setContentTextSize(int sp) {
        mContentTextSize = sp;
        return this;
    }

    public UserInfoPickerViewBuilder setTitleSize(int sp) {
        mTitleSize = sp;
        return this;
    }

    public UserInfoPickerViewBuilder setTitleText(String text) {
        mTitleText = text;
        return this;
    }

    public UserInfoPickerViewBuilder setOutSideCancelable(boolean cancelable) {
        mOutSideCancelable = cancelable;
        return this;
    }

    public UserInfoPickerViewBuilder isCyclic(boolean cyclic) {
        mCyclic = cyclic;
        return this;
    }

    public UserInfoPickerViewBuilder setTitleColor(int color) {
        mTitleColor = color;
        return this;
    }

    public UserInfoPickerViewBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    public UserInfoPickerViewBuilder setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    public UserInfoPickerViewBuilder setTitleBgColor(int color) {
        mTitleBgColor = color;
        return this;
    }

    public UserInfoPickerViewBuilder setBgColor(int color) {
        mBgColor = color;
        return this;
    }

    /**
     * The date selected when the dialog opens. The calendar is copied.
     */
    public UserInfoPickerViewBuilder setDate(Calendar date) {
        mDate = (Calendar) date.clone();
        return this;
    }

    /**
     * NumberPicker always centres its text, so there is nothing to apply; kept for the chain.
     */
    public UserInfoPickerViewBuilder setGravity(int gravity) {
        return this;
    }

    public UserInfoPickerViewBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mLabels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * true shows each label once beside its wheel; false appends it to every item.
     */
    public UserInfoPickerViewBuilder isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        return this;
    }

    /**
     * true shows a centred dialog; false a full-width sheet at the bottom of the screen.
     */
    public UserInfoPickerViewBuilder isDialog(boolean dialog) {
        mDialog = dialog;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Wheels edit only this copy, so mDate keeps its value and each build() starts again from
        // it.
        final Calendar selected = (Calendar) mDate.clone();

        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(mTitleBgColor);
        TextView cancel = createText(mCancelText, mCancelColor, 16);
        TextView title = createText(mTitleText, mTitleColor, mTitleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = createText(mSubmitText, mSubmitColor, 16);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(mBgColor);
        // Slots for fields turned off by setType stay null; the day-length code checks for that
        // before touching the day wheel.
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // A type array shorter than six turns off the fields it does not cover.
            if (i >= mType.length || !mType[i]) continue;
            pickers[i] = createPicker(i, selected, pickers);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // A null or empty label adds no text view, so the wheel stands alone.
            if (mCenterLabel && mLabels[i] != null && !mLabels[i].isEmpty()) {
                wheels.addView(createText(mLabels[i], Color.BLACK, mContentTextSize));
            }
        }

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy may hold values from fields without a wheel. For example, with the
                // default type, hour and minute come from setDate or from the time the builder was
                // made.
                dialog.dismiss();
                if (mListener != null) mListener.onTimeSelect(selected.getTime(), v);
            }
        });

        dialog.setCanceledOnTouchOutside(mOutSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent background drops the default dialog frame. In sheet mode the window
            // is also pinned to the bottom and stretched to full width.
            if (!mDialog) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return dialog;
    }

    /**
     * Wheel for FIELDS[index]. Month shows 1-12. A year or month change keeps the day within the
     * new month's length.
     */
    private NumberPicker createPicker(int index, final Calendar selected, final NumberPicker[] pickers) {
        final int field = FIELDS[index];
        // Calendar.MONTH counts from 0, so the offset shows months as 1-12 and is subtracted again
        // when a value is written back. For example, wheel value 3 sets MONTH 2, which is March.
        final int offset = field == Calendar.MONTH ? 1 : 0;
        final NumberPicker picker = new NumberPicker(mContext);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values are picked by scrolling rather than typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Ranges other than the year come from the selected date. The day wheel therefore starts
        // with that month's length, for example 1-28 for February in a non-leap year.
        picker.setMinValue(field == Calendar.YEAR ? START_YEAR : selected.getActualMinimum(field) + offset);
        picker.setMaxValue(field == Calendar.YEAR ? END_YEAR : selected.getActualMaximum(field) + offset);
        picker.setValue(selected.get(field) + offset);
        picker.setWrapSelectorWheel(mCyclic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // NumberPicker takes pixels here, so the sp size is converted with the display metrics
            // first.
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContentTextSize,
                    mContext.getResources().getDisplayMetrics()));
        }
        final String label = mLabels[index] == null ? "" : mLabels[index];
        // When labels are not centred, each shown value carries the label instead. For example, 5
        // with label "月" is shown as "5月".
        if (!mCenterLabel) {
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // The day wheel's range already matches the current month, so a day value can be
                // written straight into the calendar.
                if (field == Calendar.DAY_OF_MONTH) {
                    selected.set(field, newVal);
                    return;
                }
                // The day is set to 1 before the year or month changes so the lenient calendar
                // cannot roll over. For example, from 31 January, setting February with day 31
                // would land in March. Afterwards the old day is clamped to the new month's
                // length, so 31 becomes 29 in a leap February.
                int day = selected.get(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(field, newVal - offset);
                int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
                NumberPicker dayPicker = pickers[DAY];
                // The day wheel is touched only when the month length differs from its current
                // maximum. Wrapping is applied again after setMaxValue so the wheel keeps the
                // cyclic setting. The clamped day is pushed back because the wheel may still show
                // a day the new month lacks, such as 31.
                if (dayPicker != null && dayPicker.getMaxValue() != maxDay) {
                    dayPicker.setMaxValue(maxDay);
                    dayPicker.setWrapSelectorWheel(mCyclic);
                    dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
                }
            }
        });
        return picker;
    }

    private TextView createText(String text, int color, int sp) {
        TextView view = new TextView(mContext);
        // 12 dp of padding on every side gives the cancel and submit texts a touch area larger
        // than the text itself.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }
}
