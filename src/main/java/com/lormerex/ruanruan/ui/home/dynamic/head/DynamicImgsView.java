/*
 * Shows a post's images as a gallery-style banner with a circle indicator and opens them full
 * screen on tap. initView finds the banner and sets the default placeholder. initData installs a
 * URL-loading adapter and enables the big view, and initListener handles taps. setData hides the
 * whole view for an empty list and feeds the banner. The three-argument overload first changes the
 * placeholder and whether taps open the viewer.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.widget.imagePicker.BigPhotoActivity;
import com.lib.base.mvp.page.BaseView;
import com.lib.base.util.Util;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicImgsView extends BaseView{
    private Banner banner;
    private List<String> mImgs;
    private int defResid;
    /**
     * Taps launch BigPhotoActivity only while this is true. initData sets it, and the
     * three-argument setData can change it.
     */
    private boolean isBigShow;
    public DynamicImgsView(Context context) {
        super(context);
    }

    public DynamicImgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImgsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dynamic_imgs;
    }

    @Override
    protected void initView() {
        banner = findViewById(R.id.banner);

        defResid = R.mipmap.bg_normal_default;
    }

    @Override
    protected void initData() {
        isBigShow = true;
        banner.setAdapter(new BannerImageAdapter<String>(new ArrayList<String>()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // defResid is read at bind time, so a placeholder changed later applies to pages
                // bound afterwards.
                GlideManager.getImageLoad().loadImage(holder.itemView,holder.imageView,data,defResid);
            }
        }).setIndicator(new CircleIndicator(getContext()));
        //设置画廊模式
        banner.setBannerGalleryEffect( 0, 10);
    }

    @Override
    protected void initListener() {
        banner.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                if(isBigShow) {
                    // Copies into an ArrayList so the list goes into the Intent as a Serializable
                    // extra, whatever List type the caller supplied.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < mImgs.size(); i++) {
                        imgs.add(mImgs.get(i));
                    }
                    Intent i = new Intent(getContext(), BigPhotoActivity.class);
                    i.putExtra("imgs", imgs);
                    i.putExtra("position", position);
                    getContext().startActivity(i);
                }
            }
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(List<String> imgs){
        if(Util.isCollectionEmpty(imgs)){
            setVisibility(GONE);
            // Keeps mImgs non-null so the tap handler can still iterate it.
            mImgs = new ArrayList<>();
        }else{
            mImgs = imgs;
            setVisibility(VISIBLE);
        }
        banner.setDatas(imgs);
    }

    /**
     * The placeholder and tap behaviour are set before setData so the banner's new pages use them.
     */
    public void setData(List<String> imgs,int resid ,boolean isShow){
        this.defResid = resid;
        this.isBigShow = isShow;
        setData(imgs);
    }
}
