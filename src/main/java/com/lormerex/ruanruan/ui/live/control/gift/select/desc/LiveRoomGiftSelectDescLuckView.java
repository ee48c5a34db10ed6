/*
 * Shows a gift's name and description, with an optional luck explain button, and on tap opens an
 * explanation web page chosen from the gift's flags. setData must run before any tap, since
 * onClick reads the GiftShowInfo it stores.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalView;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftType;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;

/**
 * 幸运礼物描述
 */
public class LiveRoomGiftSelectDescLuckView extends LocalView implements View.OnClickListener {
    private TextView mTvGiftName;
    private ImageView mBtnDescLuck;
    private TextView mTvGiftContent;
    /**
     * Gift last bound by setData; onClick picks the page from it.
     */
    private GiftShowInfo mInfo;

    public LiveRoomGiftSelectDescLuckView(Context context) {
        super(context);
    }

    public LiveRoomGiftSelectDescLuckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftSelectDescLuckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mTvGiftName = findViewById(R.id.tv_gift_name);
        mBtnDescLuck = findViewById(R.id.btn_desc_luck);
        mTvGiftContent = findViewById(R.id.tv_gift_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room_gift_select_desc_luck;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The whole panel, not just the button, takes the tap.
        setOnClickListener(this);
    }

    public void setData(GiftShowInfo info,boolean isShowTitle) {
        mInfo = info;
        mTvGiftName.setText(info.name);
        // The fragment passes true for lucky-style gifts and false for plain ones.
        mBtnDescLuck.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
        mTvGiftContent.setText(info.desc);
    }

    @Override
    public void onClick(View v) {
        String url;
        // ptMh or gjMh equal to 1 comes before gType, so such a gift opens the getGbExplain page
        // even when it is also lucky.
        if(mInfo.ptMh == 1
                || mInfo.gjMh == 1){
            url = DataManager.getInstance().getInitDataModel().getGbExplain();
            WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url,url));
        }else if(mInfo.gType == GiftType.LUCKY.getIntValue()){
            // Lucky gifts split on inPP: 1 opens the glExplain page and any other value the
            // getGlExplain page; a gift matching no branch opens nothing.
            if(mInfo.inPP == 1){
                url = DataManager.getInstance().getInitDataModel().glExplain();
                WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url,url));
            }else {
                url = DataManager.getInstance().getInitDataModel().getGlExplain();
                WebViewActivity.getInstance(getContext(), WebViewFragment.createBundle(url,url));
            }

        }
    }


}
