/*
 * Screen with three switches that turn user privileges on or off through MangerNoblePresenter.
 * getPresenter supplies the presenter and getMvpView hands back this activity as its view;
 * initData asks the presenter to set the switches from cached rights, and each toggle calls the
 * matching presenter method with the new checked state. The presenter drives the screen back
 * through the show methods, which set each switch's visibility or checked state. The back image
 * finishes the activity.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;
import com.lib.base.widget.SwitchButton;

/**
 * 贵族功能管理
 */
public class ManageNobleActivity extends LocalMVPActivity<MangerNobleContract.Presenter, MangerNobleContract.View> implements MangerNobleContract.View,
        View.OnClickListener {
    private ImageView ivBack;
    private SwitchButton sbGoRoomStealth;
    private SwitchButton sbRankListStealth;
    private SwitchButton sbStealthMan;

    /**
     * Starts this activity from the given context instead of returning an instance; the intent
     * carries no extras or flags.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, ManageNobleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_back);
        sbGoRoomStealth = findViewById(R.id.sb_go_room_stealth);
        sbRankListStealth = findViewById(R.id.sb_rank_list_stealth);
        sbStealthMan = findViewById(R.id.sb_mystery_man);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each toggle passes its new state straight to the presenter, which sends it to the server
        // and updates the cached rights only on success.
        sbGoRoomStealth.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mPresenter.ysClick(isChecked);
            }
        });
        sbRankListStealth.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mPresenter.bdClick(isChecked);
            }
        });
        sbStealthMan.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mPresenter.smrClick(isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        // Only the checked states are set from the cache; switch visibility stays as the layout
        // defines it.
        mPresenter.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_noble;
    }

    @Override
    protected MangerNobleContract.Presenter getPresenter() {
        return new MangerNoblePresenter();
    }

    @Override
    protected MangerNobleContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showYs(boolean visible) {
        // GONE removes the switch from layout as well as hiding it, so the space it took
        // collapses.
        sbGoRoomStealth.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showYsOpen(boolean open) {
        // Called both for the initial state and to restore the switch after a failed update.
        sbGoRoomStealth.setChecked(open);
    }

    @Override
    public void showBdys(boolean visible) {
        sbRankListStealth.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBdysOpen(boolean open) {
        sbRankListStealth.setChecked(open);
    }

    @Override
    public void showSmr(boolean visible) {
        sbStealthMan.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSmrOpen(boolean open) {
        sbStealthMan.setChecked(open);
    }
}
