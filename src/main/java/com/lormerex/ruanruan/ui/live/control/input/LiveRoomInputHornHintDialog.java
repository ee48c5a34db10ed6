/*
 * Centred hint dialog whose layout depends on the int type in its arguments: 1 gives the horn hint
 * layout and any other value the broadcast one. Its confirm button goes to the presenter, which
 * passes back a link, and toOpenNob opens that link in WebViewActivity. getInstance stores the
 * type and shows the dialog at once.
 */
package com.lormerex.ruanruan.ui.live.control.input;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

public class LiveRoomInputHornHintDialog extends LocalMVPFragmentDialog<LiveRoomInputHornHintContract.Presenter, LiveRoomInputHornHintContract.View> implements LiveRoomInputHornHintContract.View, View.OnClickListener {

    private TextView btnConfirm;
    private TextView mTvContent;

    /**
     * The type goes under the "type" key that getLayoutId reads back.
     */
    public static LiveRoomInputHornHintDialog getInstance(AppCompatActivity activity, int type) {
        Bundle d = new Bundle();
        d.putInt("type", type);
        LiveRoomInputHornHintDialog i = new LiveRoomInputHornHintDialog();
        i.setArguments(d);
        i.show(activity.getSupportFragmentManager(), LiveRoomInputHornHintDialog.class.getName());
        return i;
    }

    @Override
    protected LiveRoomInputHornHintContract.Presenter getPresenter() {
        return new LiveRoomInputHornHintPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Bundle.getInt returns 0 for a missing key, so arguments without a type pick the
        // broadcast layout; getInstance always sets the key.
        if (getArguments().getInt("type") == 1) {
            return R.layout.dlg_live_room_input_horn_hint;
        } else {
            return R.layout.dlg_live_room_input_bro_hint;
        }
    }

    @Override
    protected LiveRoomInputHornHintContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
        mTvContent = mContentView.findViewById(R.id.tv_content);

    }

    @Override
    protected void initData() {
        btnConfirm.setOnClickListener(this);
        // The presenter receives the same arguments, and its initData ignores them.
        mPresenter.initData(getArguments());
    }

    @Override
    protected int getHeight() {
        // Fixed size of dp297 wide by dp330 high.
        return (int) getResources().getDimension(R.dimen.dp330);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp297);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {//立即开通
            mPresenter.openClick();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centres the window on each start, because the dialog window exists only once the dialog
        // has been created.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void toOpenNob(String link) {
        // The same link is passed as both arguments to createBundle.
        WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(link, link));
    }
}
