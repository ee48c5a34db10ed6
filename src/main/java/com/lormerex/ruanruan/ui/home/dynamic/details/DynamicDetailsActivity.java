/*
 * A shell screen for one dynamic's detail page. toActivity stores the item as a parcelable extra
 * keyed by its class name. initView sets up the system bars, then puts a DynamicDetailsFragment,
 * built from that extra, into the fragment container. initData and initListener do nothing; all
 * page logic lives in the fragment.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.content.Context;
import android.content.Intent;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.gyf.immersionbar.ImmersionBar;

public class DynamicDetailsActivity extends LocalActivity {
    public static void toActivity(Context mContext, DynamicItemInfo info){
        Intent mIntent = new Intent(mContext,DynamicDetailsActivity.class);
        // The key is the item class's full name, and initView reads the extra back under the same
        // key.
        mIntent.putExtra(DynamicItemInfo.class.getName(),info);
        mContext.startActivity(mIntent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this)
                .barColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();
        // The extra goes straight to the fragment's factory, which keeps it in the fragment
        // arguments under that same key.
        UiUtil.toFragment(getSupportFragmentManager(),R.id.fragment, DynamicDetailsFragment.getInstance((DynamicItemInfo) getIntent().getParcelableExtra(DynamicItemInfo.class.getName())));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
