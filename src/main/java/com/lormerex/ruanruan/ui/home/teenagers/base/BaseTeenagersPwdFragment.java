/*
 * Base for password screens with four single-entry fields, each paired with an underline view that
 * is selected while its field has focus. Each field's watcher stores the parsed number in
 * mInputContent, where -1 means empty. The watcher then calls select to move focus forward or
 * back. Once no later field is empty, select hides the keyboard and enables confirm. Subclasses
 * supply a layout containing the listed ids and implement confirmClick and btnBackClick. initView
 * must run before initData, which uses mInputs and the buttons.
 */
package com.lormerex.ruanruan.ui.home.teenagers.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lib.base.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTeenagersPwdFragment extends LocalFragment implements View.OnClickListener {
    // 选中与未选中的view
    private List<View> mLines;
    // 输入框
    private List<EditText> mInputs;
    // 内容
    protected List<Integer> mInputContent;
    private TextView btnBack, btnConfirm;
    private RelativeLayout root;


    /**
     * Finds the focused field by view id, so the four fields need distinct ids, and index i of
     * mInputs and mLines must be the same slot.
     */
    private EditText.OnFocusChangeListener mOnFocusChangeListener = new EditText.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View v, boolean hasFocus) {
            // 若获取焦点 改变view的颜色
            for (int i = 0; i < mInputs.size(); i++) {
                if (mInputs.get(i).getId() == v.getId()) {
                    mLines.get(i).setSelected(hasFocus);
                }
            }
        }
    };

    /**
     * Scans the fields after position for the first empty one. Going forward, it focuses that
     * field; going back, it focuses the field before it. Example: field 1 just filled while field
     * 2 is empty, so select(1, true) focuses field 2. Clearing field 2 calls select(1, false);
     * field 2 is then empty, so field 1 gets focus.
     */
    private void select(int position, boolean isNext) {
        boolean isSuccess = true;
        for (int i = position + 1; i < mInputs.size(); i++) {
            if (mInputContent.get(i) == -1) {
                EditText input;
                isSuccess = false;
                if (isNext) {
                    input = mInputs.get(i);
                } else {
                    input = mInputs.get(i - 1);
                }
                input.setFocusable(true);
                input.requestFocus();
                break;
            }
        }
        // Reached only when no field after position is empty; fields before position are not
        // rechecked here.
        if (isSuccess) {
            UIUtil.hideKeyboard(mInputs.get(position));
            btnConfirm.setEnabled(true);
        }
    }

    @Override
    protected void initView() {
        root = mContentView.findViewById(R.id.rl_tv_teenagers_pwd_root);
        btnBack = mContentView.findViewById(R.id.btn_back);
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
        // The order of adds fixes index i as slot i, and mLines below must follow the same order.
        mInputs = new ArrayList<>();
        mInputs.add((EditText) mContentView.findViewById(R.id.et_teenagers_pwd_0));
        mInputs.add((EditText) mContentView.findViewById(R.id.et_teenagers_pwd_1));
        mInputs.add((EditText) mContentView.findViewById(R.id.et_teenagers_pwd_2));
        mInputs.add((EditText) mContentView.findViewById(R.id.et_teenagers_pwd_3));

        mLines = new ArrayList<>();
        mLines.add(mContentView.findViewById(R.id.v_teenagers_pwd_line_0));
        mLines.add(mContentView.findViewById(R.id.v_teenagers_pwd_line_1));
        mLines.add(mContentView.findViewById(R.id.v_teenagers_pwd_line_2));
        mLines.add(mContentView.findViewById(R.id.v_teenagers_pwd_line_3));
    }

    @Override
    protected void initData() {
        // One -1 entry per input field, marking every slot empty at start.
        mInputContent = new ArrayList<>();
        mInputContent.add(-1);
        mInputContent.add(-1);
        mInputContent.add(-1);
        mInputContent.add(-1);
        // The root id may be absent from a subclass layout. When present, the root gets a listener
        // whose onClick branch does nothing, so clicks on it are consumed.
        if (null != root) {
            root.setOnClickListener(this);
        }
        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Each watcher keeps its own index so afterTextChanged updates the right slot.
        for (int i = 0; i < mInputs.size(); i++) {
            mInputs.get(i).setOnFocusChangeListener(mOnFocusChangeListener);
            mInputs.get(i).addTextChangedListener(new EtTextWatcher(i));
        }
        // Entry always starts at the first field.
        EditText input = mInputs.get(0);
        input.setFocusable(true);
        input.requestFocus();
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.rl_tv_teenagers_pwd_root) {
            return;
        } else if (v.getId() == R.id.btn_back) {
            btnBackClick();
        } else if (v.getId() == R.id.btn_confirm) {
            confirmClick();
        }
    }

    public abstract void confirmClick();

    public abstract void btnBackClick();

    private class EtTextWatcher implements TextWatcher {
        private int position;

        public EtTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cleared field: mark the slot empty, disable confirm, and step focus back unless this
            // is the first field.
            if (s.length() == 0) {
                mInputContent.set(position, -1);
                btnConfirm.setEnabled(false);
                if (position > 0) {
                    select(position - 1, false);
                }
            } else {
                // Integer.valueOf throws NumberFormatException on text that is not a number, so
                // the field must hold digits only; trim removes surrounding spaces first.
                mInputContent.set(position, Integer.valueOf(s.toString().trim()));
                // Moves on to the next empty slot, or finishes entry if none remain after this
                // one.
                select(position, true);
            }
        }
    }
}
