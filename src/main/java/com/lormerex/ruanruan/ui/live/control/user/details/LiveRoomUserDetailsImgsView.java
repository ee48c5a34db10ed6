/*
 * Shows a user's photos as a swiping banner with a circle indicator, and can open a full-screen
 * viewer when a page is tapped. initView finds the banner and sets the default placeholder,
 * initData installs an adapter with an empty list, and initListener wires the tap. Content arrives
 * only through setData, which hides the view on an empty list, keeps the list for the tap handler
 * and passes it to the banner. The three-argument setData first changes the placeholder and the
 * tap mode.
 */
package com.lormerex.ruanruan.ui.live.control.user.details;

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

public class LiveRoomUserDetailsImgsView extends BaseView {
    private Banner banner;
    /**
     * Placeholder resource passed to the loader for each page; set in initView and replaced by the
     * three-argument setData.
     */
    private int defResid;
    /**
     * List the tap handler copies into the viewer intent; setData replaces it with an empty list
     * when there is nothing to show.
     */
    private List<String> mImgs;
    /**
     * Whether tapping opens the full-screen viewer; true after initData unless the three-argument
     * setData changes it.
     */
    private boolean isBigShow;

    public LiveRoomUserDetailsImgsView(Context context) {
        super(context);
    }

    public LiveRoomUserDetailsImgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomUserDetailsImgsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        banner = findViewById(R.id.banner);
        defResid = R.mipmap.bg_normal_default;
    }

    @Override
    protected void initData() {
        isBigShow = true;
        // The adapter starts empty; pages appear once setData calls banner.setDatas.
        banner.setAdapter(new BannerImageAdapter<String>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // defResid is read at bind time, so a placeholder set later applies to pages bound
                // after that.
                GlideManager.getImageLoad().loadImage(holder.itemView, holder.imageView,data,defResid);
            }
        }).setIndicator(new CircleIndicator(getContext()));
    }

    @Override
    protected void initListener() {
        banner.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                if (isBigShow){
                    // The images are copied into an ArrayList because putExtra needs a
                    // Serializable list, while mImgs may be any List.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i =0;i<mImgs.size();i++){
                        imgs.add(mImgs.get(i));
                    }
                    Intent intent = new Intent(getContext(), BigPhotoActivity.class);
                    intent.putExtra("imgs", imgs);
                    // The tapped page index goes along with the full list, so the viewer receives
                    // every image and not just the tapped one.
                    intent.putExtra("position", position);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room_user_details_imgs_view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(List<String> imgs){
        // An empty list hides the whole view and resets mImgs, so a tap has nothing to copy.
        if (Util.isCollectionEmpty(imgs)){
            setVisibility(GONE);
            mImgs = new ArrayList<>();
        }else {
            mImgs = imgs;
            setVisibility(VISIBLE);
        }
        // Both branches hand the caller's argument to the banner.
        banner.setDatas(imgs);
    }

    /**
     * The placeholder and tap mode are set before delegating, so pages bound by setDatas already
     * use them.
     */
    public void setData(List<String> imgs,int defResid,boolean isBigShow){
        this.defResid = defResid;
        this.isBigShow = isBigShow;
        setData(imgs);
    }
}
