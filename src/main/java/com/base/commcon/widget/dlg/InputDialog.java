/*
 * getInstance puts every setting into the arguments Bundle and shows the fragment; onCreateView
 * reads them back to build the views. Because arguments are kept when the FragmentManager
 * recreates a fragment, the settings survive recreation. The callback lives only in a field set by
 * setCallBack, so a recreated dialog has none, and confirm then only closes it.
 */
package com.base.commcon.widget.dlg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment with a title, one text field and a confirm button, built in code. Confirm hands
 * the text, as typed, to the InputCallback and closes the dialog; back or a touch outside closes
 * it without a call.
 */
public class InputDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys that getInstance writes and onCreateView reads; they have to match on both
     * sides.
     */
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String SURE = "sure";
    private static final String MAX_LENGTH = "max_length";
    private static final String DIGITS = "digits";
    private static final String INPUT_TYPE = "input_type";

    private InputCallback mCallBack;
    private EditText mEtInput;

    public static InputDialog getInstance(AppCompatActivity activity, String title, String content, String sure) {
        // Short form: no length limit (0), any characters (null) and a plain text keyboard.
        return getInstance(activity, title, content, sure, 0, null, InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Creates and shows the dialog, tagged with this class name.
     *
     * @param content   initial text of the field
     * @param maxLength most characters the field takes, 0 for no limit
     * @param digits    the only characters the field accepts, null for any
     * @param inputType an {@link InputType} value for the field's keyboard
     */
    public static InputDialog getInstance(AppCompatActivity activity, String title, String content, String sure,
                                          int maxLength, String digits, int inputType) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(CONTENT, content);
        bundle.putString(SURE, sure);
        bundle.putInt(MAX_LENGTH, maxLength);
        bundle.putString(DIGITS, digits);
        bundle.putInt(INPUT_TYPE, inputType);
        InputDialog dialog = new InputDialog();
        dialog.setArguments(bundle);
        // show commits a fragment transaction and the views are built later, so the caller can
        // still call setCallBack on the returned instance before the user can confirm.
        dialog.show(activity.getSupportFragmentManager(), InputDialog.class.getName());
        return dialog;
    }

    public void setCallBack(InputCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the fragment creates its Dialog, so that the dialog is built
        // without a title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        float dp = context.getResources().getDisplayMetrics().density;
        // 20 dp of padding, e.g. 60 px at density 3; the bottom padding and the field's top margin
        // use half of it.
        int padding = (int) (20 * dp);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (280 * dp));
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(args.getString(TITLE));
        title.setTextSize(16);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        mEtInput = new EditText(context);
        mEtInput.setSingleLine();
        // setInputType installs its own key listener, so the digits listener is set after it to
        // stay in force.
        mEtInput.setInputType(args.getInt(INPUT_TYPE));
        String digits = args.getString(DIGITS);
        if (digits != null) {
            mEtInput.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        int maxLength = args.getInt(MAX_LENGTH);
        // A maxLength of 0 or less adds no filter; setFilters replaces any filters the field
        // already had.
        if (maxLength > 0) {
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // The text is set after the filters, so they apply to it: with maxLength 4, "abcdef"
        // becomes "abcd".
        mEtInput.setText(args.getString(CONTENT));
        // Places the cursor after the initial text.
        mEtInput.setSelection(mEtInput.length());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding / 2;
        root.addView(mEtInput, lp);

        TextView sure = new TextView(context);
        sure.setText(args.getString(SURE));
        sure.setTextSize(16);
        sure.setTextColor(0xFFFF5A8A);
        sure.setGravity(Gravity.CENTER);
        sure.setOnClickListener(this);
        root.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp)));

        // The transparent window lets the rounded white background show. The soft input mode asks
        // for the keyboard as soon as the window opens.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEtInput.requestFocus();
        return root;
    }

    @Override
    public void onClick(View v) {
        if (mCallBack != null) {
            // Passes the text exactly as typed, without trimming; an empty field gives "".
            mCallBack.input(mEtInput.getText().toString());
        }
        // Runs after the callback, and also when no callback is set.
        dismiss();
    }
}
