/*
 * Input dialog for sending live-room messages in chat, horn or broadcast mode. getInstance packs
 * the UserInfo and an optional ChatType value into the arguments and shows the dialog, and
 * initData wires the listeners and hands those arguments to the presenter. Clicks and the keyboard
 * send action pass the typed text to the presenter, which answers through the View methods to
 * toggle the mode buttons, clear the field, dismiss or open other dialogs. A shared Handler hides
 * the wm hint after a delay, and onStart focuses the field and raises the keyboard.
 */
package com.lormerex.ruanruan.ui.live.control.input;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.commcon.widget.dlg.InputInnerDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;
import com.lib.base.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomInputDialog extends LocalMVPFragmentDialog<LiveRoomInputContract.Presenter, LiveRoomInputContract.View> implements LiveRoomInputContract.View, View.OnClickListener, DialogInterface.OnKeyListener {

    private FrameLayout btnLiveRoomInputChat;
    private FrameLayout btnLiveRoomInputHorn;
    private FrameLayout btnLiveRoomInputBroadcast;
    private EditText etLiveRoomInputContent;
    private ImageView btnLiveRoomInputFace;
    private TextView btnConfirm;
    /**
     * Created in onCreateDialog and given the EditText at the end of initData.
     */
    private InputInnerDialog dialog;
    private TextView mTvLiveRoomInputWmHint;
    /**
     * Any message it receives hides the wm hint; showWmHint schedules the message and
     * onDestroyView cancels it and drops the handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            mTvLiveRoomInputWmHint.setVisibility(View.INVISIBLE);
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Built with the fragment's theme, with this fragment registered as key listener so that
        // the Back key reaches onKey.
        dialog = new InputInnerDialog(requireContext(), getTheme());
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * Arguments are keyed by class names, with UserInfo under its own class name and the ChatType
     * int value under ChatType's name. A null type leaves that key out of the bundle, and the
     * dialog is shown before it is returned.
     */
    public static LiveRoomInputDialog getInstance(AppCompatActivity activity, UserInfo userInfo, ChatType type) {
        Bundle d = new Bundle();
        d.putParcelable(UserInfo.class.getName(), userInfo);
        if (type != null) {
            d.putInt(ChatType.class.getName(), type.getIntValue());
        }
        LiveRoomInputDialog i = new LiveRoomInputDialog();
        i.setArguments(d);
        i.show(activity.getSupportFragmentManager(), LiveRoomInputDialog.class.getName());
        return i;
    }

    @Override
    public void onClick(View v) {
        // The mode buttons only notify the presenter; the selection changes only when it calls
        // showChat, showhorn or showBroadcast. Confirm sends whatever the field holds, even an
        // empty string, whereas the keyboard send action skips empty text.
        if (v.getId() == R.id.btn_live_room_input_chat) {
            mPresenter.chat();
        } else if (v.getId() == R.id.btn_live_room_input_horn) {
            mPresenter.horn();
        } else if (v.getId() == R.id.btn_live_room_input_broadcast) {
            mPresenter.broadcast();
        } else if (v.getId() == R.id.btn_live_room_input_face) {
        } else if (v.getId() == R.id.btn_confirm) {
            mPresenter.confirm(etLiveRoomInputContent.getText().toString());
        }
    }

    @Override
    protected LiveRoomInputContract.Presenter getPresenter() {
        return new LiveRoomInputPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_input;
    }

    @Override
    protected LiveRoomInputContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        // initData dereferences all of these fields, so the lookups must run first.
        btnLiveRoomInputChat = mContentView.findViewById(R.id.btn_live_room_input_chat);
        btnLiveRoomInputHorn = mContentView.findViewById(R.id.btn_live_room_input_horn);
        btnLiveRoomInputBroadcast = mContentView.findViewById(R.id.btn_live_room_input_broadcast);
        etLiveRoomInputContent = mContentView.findViewById(R.id.et_live_room_input_content);
        btnLiveRoomInputFace = mContentView.findViewById(R.id.btn_live_room_input_face);
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
        mTvLiveRoomInputWmHint = mContentView.findViewById(R.id.tv_live_room_input_wm_hint);
    }

    @Override
    protected void initData() {
        btnLiveRoomInputChat.setOnClickListener(this);
        btnLiveRoomInputHorn.setOnClickListener(this);
        btnLiveRoomInputBroadcast.setOnClickListener(this);
        btnLiveRoomInputFace.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Chat starts selected, and the presenter can change it once it receives the arguments
        // below.
        btnLiveRoomInputChat.setSelected(true);
        etLiveRoomInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed. With an empty field it still returns true, so
                // nothing is sent and the action is swallowed; every other action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (etLiveRoomInputContent.getText().length() > 0) {
                        mPresenter.confirm(etLiveRoomInputContent.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        etLiveRoomInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is forwarded, including programmatic setText calls from showContent
                // and showSendSuccess.
                mPresenter.inputContent(s.toString());
            }
        });
        // Called after the listeners are attached, so any showContent the presenter issues here
        // also returns to it through the TextWatcher.
        mPresenter.initData(getArguments());

        // Relies on onCreateDialog having already set dialog.
        dialog.setEditText(etLiveRoomInputContent);
    }

    @Override
    public void showChat() {
        // The three show methods treat the mode buttons as a radio group, each selecting exactly
        // one of them.
        btnLiveRoomInputChat.setSelected(true);
        btnLiveRoomInputHorn.setSelected(false);
        btnLiveRoomInputBroadcast.setSelected(false);
    }

    @Override
    public void showSendSuccess() {
        // The presenter sends from a worker thread; the views are touched on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the field fires the TextWatcher, so the presenter receives an empty
                // string before the dialog closes.
                etLiveRoomInputContent.setText("");
                dismiss();
            }
        });
    }

    @Override
    public void showContent(String content) {
        etLiveRoomInputContent.setText(content);
    }

    @Override
    public void showHint(String content) {
        etLiveRoomInputContent.setHint(content);
    }

    @Override
    public void toNobUpgrade() {
        // The confirm choice posts a ShowLiveRoomControlChild event on the default EventBus;
        // cancel does nothing.
        HintDialog.showDialog(getContext()).binData("您的贵族等级无法使用该功能", "取消", "立即升级", new HintDialog.HintCallBack() {
            @Override
            public void sure() {
                EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(6, true));
            }

            @Override
            public void cancle() {

            }
        });
    }

    @Override
    public void showNob(int i) {
        // Opens the hint dialog with this type, where 1 picks the horn layout and any other value
        // the broadcast one, then closes this input.
        LiveRoomInputHornHintDialog.getInstance((AppCompatActivity) getActivity(), i);
        dismiss();
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void showWmHint() {
        // Removing the pending message first restarts the timer: if it is called at 0 ms and again
        // at 3000 ms, the hint hides at 8000 ms, not at 5000 ms.
        mTvLiveRoomInputWmHint.setVisibility(View.VISIBLE);
        mHandler.removeMessages(13456);
        mHandler.sendEmptyMessageDelayed(13456, 5000);
    }

    @Override
    public void showBroadcast() {
        btnLiveRoomInputChat.setSelected(false);
        btnLiveRoomInputHorn.setSelected(false);
        btnLiveRoomInputBroadcast.setSelected(true);
    }

    @Override
    public void showhorn() {
        btnLiveRoomInputChat.setSelected(false);
        btnLiveRoomInputHorn.setSelected(true);
        btnLiveRoomInputBroadcast.setSelected(false);
    }

    @Override
    protected int getHeight() {
        // Fixed height taken from the dp139 dimension, while the width follows the current screen
        // width.
        return (int) getContext().getResources().getDimension(R.dimen.dp139);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getCurrentScreenWidth(getContext());
    }

    /**
     * 处理dialog中EditText无法弹出软键盘问题
     */
    @Override
    public void onStart() {
        // Focus is requested on every start, and the keyboard is requested 200 ms later through
        // the field's own message queue. The delayed task returns early if the fragment has lost
        // its context, and any exception from the input method service is only printed.
        super.onStart();
        etLiveRoomInputContent.setFocusable(true);
        etLiveRoomInputContent.setFocusableInTouchMode(true);
        etLiveRoomInputContent.requestFocus();
        getDialog().setCancelable(true);
        etLiveRoomInputContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getContext() == null) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etLiveRoomInputContent, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog and is consumed; other keys return false and keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending hide is cancelled before the handler is dropped, so it cannot run against a
        // destroyed view.
        if (mHandler != null) {
            mHandler.removeMessages(13456);
            mHandler = null;
        }
    }
}
