/*
 * A bottom dialog for audio settings that holds a horizontal list of reverb presets, an ear switch
 * and an ear level bar. initView finds the widgets, and initData wires each widget to a presenter
 * call and then asks the presenter for the starting state. The presenter answers through
 * updateList, showEar and showEarValue, and it passes user changes on to the AudioCallBack given
 * at creation.
 */
package com.lormerex.ruanruan.ui.live.control.set.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.audio.LiveRoomSetAudioInfo;
import com.lib.base.util.ScreenUtil;
import com.lib.base.widget.ProgressBar;
import com.lib.base.widget.SwitchButton;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;
import com.lib.liblive.push.AudioCallBack;

import java.util.List;

public class LiveRoomSetAudioDialog extends LocalMVPFragmentDialog<LiveRoomSetAudioContract.Presenter, LiveRoomSetAudioContract.View> implements
        LiveRoomSetAudioContract.View, View.OnClickListener {

    private TextView tvBack;
    private SwitchButton swAudioEarBack;
    private RecyclerView rvLiveRoomSetAuidoList;
    private LiveRoomSetAudioAdapter mAdapter;
    private ProgressBar pbAudioEarBack;
    private AudioCallBack mCallBack;

    /**
     * Shows the dialog at once. The bundle is empty, so the callback reaches the instance only
     * through the constructor.
     */
    public static LiveRoomSetAudioDialog getInstance(AppCompatActivity appCompatActivity, AudioCallBack mCallBack) {
        Bundle bundle = new Bundle();
        LiveRoomSetAudioDialog mContentFragment = new LiveRoomSetAudioDialog(mCallBack);
        mContentFragment.setArguments(bundle);
        mContentFragment.show(appCompatActivity.getSupportFragmentManager(), LiveRoomSetAudioDialog.class.getName());
        return mContentFragment;
    }

    /**
     * An instance built with this constructor has a null callback, so the presenter forwards no
     * changes.
     */
    public LiveRoomSetAudioDialog() {
    }

    public LiveRoomSetAudioDialog(AudioCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    protected LiveRoomSetAudioContract.Presenter getPresenter() {
        return new LiveRoomSetAudioPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_set_audio;
    }

    @Override
    protected LiveRoomSetAudioContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        pbAudioEarBack = (ProgressBar) mContentView.findViewById(R.id.pb_audio_ear_back);
        tvBack = (TextView) mContentView.findViewById(R.id.tv_back);
        swAudioEarBack = (SwitchButton) mContentView.findViewById(R.id.sw_audio_ear_back);
        rvLiveRoomSetAuidoList = (RecyclerView) mContentView.findViewById(R.id.rv_live_room_set_auido_list);
    }

    @Override
    protected void initData() {
        tvBack.setOnClickListener(this);
        // The list scrolls horizontally, one preset after another.
        rvLiveRoomSetAuidoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new LiveRoomSetAudioAdapter(getContext());
        rvLiveRoomSetAuidoList.setAdapter(mAdapter);
        // The position of a tapped preset goes to the presenter, which marks it selected and sends
        // the list back through updateList.
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                mPresenter.itemClick(position);
            }
        });
        // Switch and bar changes go straight to the presenter, which saves them in the shared
        // audio model and forwards them to the callback.
        swAudioEarBack.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton btnView, boolean isCheck) {
                mPresenter.setEar(isCheck);
            }
        });
        pbAudioEarBack.setOnProgressChangedListener(new ProgressBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(ProgressBar progressView, float progress, boolean isFromUser) {
                mPresenter.setEarValue(progress);
            }
        });
        // This must come after the adapter and listeners are set up, because the presenter calls
        // updateList, showEar and showEarValue at once.
        mPresenter.initData(mCallBack);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_back) {
            dismiss();
        }
    }

    @Override
    public void updateList(List<LiveRoomSetAudioInfo> mInfos) {
        // The list is posted to the UI thread, so updateList can be called from any thread while
        // the dialog is attached to an activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged(mInfos);
            }
        });
    }

    @Override
    public void showEar(boolean isEar) {
        swAudioEarBack.setChecked(isEar);
    }

    @Override
    public void showEarValue(float value) {
        pbAudioEarBack.setProgress(value);
    }

    @Override
    protected int getHeight() {
        // The height is fixed at the dp200 dimension, and getWidth spans the current screen width.
        return (int) getContext().getResources().getDimension(R.dimen.dp200);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getCurrentScreenWidth(getContext());
    }

}
