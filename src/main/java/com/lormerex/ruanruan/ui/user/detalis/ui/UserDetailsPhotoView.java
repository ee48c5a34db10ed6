/*
 * Wraps a youth Banner that pages through a user's photos with a circle indicator and no
 * auto-looping. setData builds the adapter and click handler on the first call and only swaps the
 * data on later calls. The click handler reads the infos field when the click happens, so it opens
 * the full-screen viewer on the latest list.
 */
package com.lormerex.ruanruan.ui.user.detalis.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.ui.user.detalis.ui.dapter.UserPhotoViewBannerAdapter;
import com.lormerex.ruanruan.ui.widget.imagePicker.BigPhotoActivity;
import com.lib.base.mvp.page.BaseView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsPhotoView extends BaseView {
    private Banner<UserPhotoInfo, UserPhotoViewBannerAdapter> banner;

    public UserDetailsPhotoView(Context context) {
        super(context);
    }

    public UserDetailsPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDetailsPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Latest list passed to setData; the click handler reads it at click time instead of keeping
     * its own copy.
     */
    private List<UserPhotoInfo> infos;
    @Override
    protected int getLayoutId() {
        return R.layout.view_banner_indicator_view;
    }

    @Override
    public void initView() {
        // setData dereferences banner, so this lookup must already have run.
        banner = findViewById(R.id.recommebanner);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
    public void setData(List<UserPhotoInfo> infos) {
        this.infos = infos;
        // A null adapter marks the first call; later calls only replace the data, so the indicator
        // and listener are not added twice.
        if (banner.getAdapter() == null) {
            banner.setAdapter(new UserPhotoViewBannerAdapter(infos))
                    .setIndicator(new CircleIndicator(getContext()))
                    .isAutoLoop(false);
            banner.setOnBannerListener(new OnBannerListener<UserPhotoInfo>() {
                @Override
                public void OnBannerClick(UserPhotoInfo data, int position) {
                    List<UserPhotoInfo> infos = UserDetailsPhotoView.this.infos;
                    // A null list makes the click do nothing.
                    if (infos != null) {
                        // Collects every photo URL in order so the viewer can page through all of
                        // them. For example, with three photos and a click on the second, imgs
                        // holds three URLs and position is the value the banner reports for that
                        // page.
                        ArrayList<String> imgs = new ArrayList<>();
                        for (int i = 0; i < infos.size(); i++) {
                            imgs.add(infos.get(i).url);
                        }
                        Intent intent = new Intent(getContext(), BigPhotoActivity.class);
                        intent.putExtra("imgs", imgs);
                        intent.putExtra("position", position);
                        getContext().startActivity(intent);
                    }
                }
            });
        } else {
            banner.setDatas(infos);
        }
    }
}
