/*
 * A dialog that shows one room management list, for controllers, blacklist or muted users, along
 * with a search box. The list type travels as an int in the arguments. initData reads it back to
 * set the title and builds a child LiveRoomUserListFragment for the same type. Search actions and
 * the cancel button pass the keyword on to that fragment.
 */
package com.lormerex.ruanruan.ui.live.control.set.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lib.base.util.ScreenUtil;
import com.lib.base.widget.list.ClickImageView;

public class LiveRoomUserListDialog extends LocalFragmentDialog implements View.OnClickListener {

    protected TextView tvBack;
    private ClickImageView ivLiveRoomUserSearchCancel;
    private EditText etLiveRoomUserSearch;
    private TextView mBtnCancel;
    private LiveRoomUserListFragment mFragment;

    /**
     * The type is stored under the enum class name as its int value, so it survives the dialog
     * being recreated from its arguments.
     */
    public static LiveRoomUserListDialog getInstance(FragmentManager fragmentManager, LiveRoomUserListType liveRoomUserListType) {
        Bundle tempBundle = new Bundle();
        tempBundle.putInt(LiveRoomUserListType.class.getName(), liveRoomUserListType.getIntValue());
        LiveRoomUserListDialog mDialog = new LiveRoomUserListDialog();
        mDialog.setArguments(tempBundle);
        mDialog.show(fragmentManager, mDialog.getClass().getName());
        return mDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_user_control;
    }

    @Override
    protected void initView() {

        tvBack = (TextView) mContentView.findViewById(R.id.tv_back);

        etLiveRoomUserSearch = (EditText) mContentView.findViewById(R.id.et_live_room_user_search);

        ivLiveRoomUserSearchCancel = (ClickImageView) mContentView.findViewById(R.id.iv_live_room_user_search_cancel);

        mBtnCancel = (TextView) mContentView.findViewById(R.id.btn_cancel);

    }

    @Override
    protected void initData() {
        // Reads the type back with the same key used in getInstance and in the fragment.
        LiveRoomUserListType mType = LiveRoomUserListType.mapIntToValue(getArguments().getInt(LiveRoomUserListType.class.getName()));
        if (mType.equals(LiveRoomUserListType.CONTROL)) {
            tvBack.setText("我的场控");
        }

        if (mType.equals(LiveRoomUserListType.BLACK)) {
            tvBack.setText("我的黑名单");
        }

        if (mType.equals(LiveRoomUserListType.BANSPEAK)) {
            tvBack.setText("禁言名单");
        }
        mFragment = LiveRoomUserListFragment.getInstance(mType);
        // The list fragment is placed in the dialog's own child container, so it goes away with
        // the dialog.
        UiUtil.toStateLossFragment(getChildFragmentManager(), R.id.fragment, mFragment);
        tvBack.setOnClickListener(this);
        ivLiveRoomUserSearchCancel.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Only the keyboard's search action starts a search, with trimmed text. Returning false
        // leaves the event to default handling.
        etLiveRoomUserSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mFragment.search(etLiveRoomUserSearch.getText().toString().trim());
                }
                return false;
            }
        });
        etLiveRoomUserSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is not empty. For example, "  "
                // hides it and " a" shows it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ivLiveRoomUserSearchCancel.setVisibility(View.GONE);
                } else {
                    ivLiveRoomUserSearchCancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getHeight() {
        // The dialog takes three quarters of the screen height. A screen 2000 pixels high gives
        // 1500.
        return (int) (((double) ScreenUtil.getCurrentScreenHeight(getContext())) * 0.75);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_back) {
            dismiss();
        } else if (i == R.id.btn_cancel) {
            // The cancel button clears the box and then searches with an empty keyword, which
            // reloads the full list.
            etLiveRoomUserSearch.setText("");
            mFragment.search(etLiveRoomUserSearch.getText().toString().trim());
        } else if (i == R.id.iv_live_room_user_search_cancel) {
            // The clear icon only empties the box and does not search again. The list keeps its
            // last results until the next search.
            etLiveRoomUserSearch.setText("");
        }
    }
}
