/*
 * Static screen that shows the PK rules text held in the live room's pk init data and offers a
 * back button that pops it from the parent back stack. It makes no request of its own.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.pk.PkInitDataInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;

public class LivePkRuleFragment extends LocalFragment implements View.OnClickListener {

    public static LivePkRuleFragment getInstance() {
        return new LivePkRuleFragment();
    }

    private AppCompatTextView mBtnBack;
    private AppCompatTextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_rule;
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.btn_back) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    protected void initView() {
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mTvContent = mContentView.findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        PkInitDataInfo pkInitDataInfo = LiveRoomDataManager.getInstance().getPkDataModel().getInitDataInfo();
        // If the init data has not been loaded, the text view keeps its layout default.
        if (pkInitDataInfo != null) {
            mTvContent.setText(pkInitDataInfo.desc);
        }
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
    }
}
