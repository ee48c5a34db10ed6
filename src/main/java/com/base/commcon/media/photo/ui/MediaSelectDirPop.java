/*
 * Full-screen dropdown listing media folders. The constructor inflates the layout, configures the
 * window, sets up the list and builds the entries from a folder-to-media map. The first entry
 * collects the media of every listed folder under a recent-videos or recent-photos label chosen by
 * the type argument. Tapping an entry dismisses the popup and hands that folder's path and media
 * list to the callback. On API 24 and above, both showAsDropDown variants size the window to fill
 * the screen below the anchor.
 */
package com.base.commcon.media.photo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.R;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.bean.MediaDirBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.adapter.MediaSelectDirPopAdapter;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 媒体目录选择弹出框
 */
public class MediaSelectDirPop extends PopupWindow {


    private Context context;
    private RecyclerView mRecyclerView;
    private MediaSelectDirPopAdapter mAdapter;
    /**
     * Held weakly, so the popup does not keep the callback's owner alive; once that owner is
     * collected, a tap only dismisses.
     */
    private WeakReference<MediaSelectDirCallBack> mCallBack;

    /**
     * The same list the adapter shows, so an adapter position indexes straight into it.
     */
    private List<MediaDirBean> mMediaDirBeans = new ArrayList<>();

    public MediaSelectDirPop(Context context, Map<String,List<MediaBean>> map,MediaSelectDirCallBack callBack,int type) {
        super(context);

        this.context = context;
        this.mCallBack = new WeakReference<>(callBack);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_media_select_dir, null);

        setPopContentView(view);

        initView(view);
        initData(map,type);
    }

    private void setPopContentView(View view) {
        try {
            setContentView(view);
            // -1 is MATCH_PARENT for both sizes. Any exception in this setup is printed, and the
            // popup keeps whatever was set before it.
            setWidth(-1);
            setHeight(-1);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.windowBackground)));
            setTouchable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.dlg_anim_top);
            setFocusable(true);
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initView(View componentView) {
        mRecyclerView = componentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MediaSelectDirPopAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.requestFocus();

        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int postion) {
                dismiss();

                if (mCallBack!=null && mCallBack.get()!=null) {
                    MediaDirBean mediaDirBean = mMediaDirBeans.get(postion);
                    mCallBack.get().select(mediaDirBean.dirPath,mediaDirBean.mediaBeanList);
                }

            }
        });

    }



    public void initData(Map<String,List<MediaBean>> map,int type) {
        List<MediaBean> mediaBeans = new ArrayList<>();

        // Folders whose path contains "meng/source" are left out of both their own entry and the
        // combined one. The other entries keep the map's key iteration order.
        for (String s : map.keySet()) {
            MediaDirBean create = MediaDirBean.create(s, map.get(s));
            if (create.dirPath.contains("meng/source"))
                continue;
            mMediaDirBeans.add(create);
            mediaBeans.addAll(map.get(s));
        }

        // For folders A [a1, a2] and B [b1], the final list is [combined(a1, a2, b1), A, B]. The
        // combined label is the video one only when type equals the Video value; otherwise it is
        // the photo one.
        MediaDirBean mediaDirBean = type== MediaConfig.Type.Video.getIntValue() ? MediaDirBean.create("最近视频", mediaBeans): MediaDirBean.create("最近照片", mediaBeans);
        mMediaDirBeans.add(0,mediaDirBean);

        mAdapter.notifyDataSetChanged(mMediaDirBeans);
    }


    /**
     * 以某个控件为参照，在其下方显示窗口
     *
     * @param parent
     *            给View作为参照，来显示窗口
     */
    @Override
    public void showAsDropDown(View parent) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            // Example: a screen 1920 pixels high with the anchor's visible bottom at 200 gives a
            // 1720-pixel window, reaching from the anchor to the bottom edge.
            int height = parent.getResources().getDisplayMetrics().heightPixels
                    - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent);
    }

    /**
     * 以某个控件的x和y的偏移量位置开始显示窗口
     *
     * @param parent
     *            给View作为参照，来显示窗口
     * @param xOff
     *            x轴的偏移量
     * @param yOff
     *            y轴的偏移量
     */
    @Override
    public void showAsDropDown(View parent, int xOff, int yOff) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            // Same height rule as the one-argument version; PopupWindow then applies the offsets.
            int height = parent.getResources().getDisplayMetrics().heightPixels
                    - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent, xOff, yOff);
    }


    /**
     * Receives the chosen entry's dirPath and its media list; for the combined entry, dirPath is
     * the label string.
     */
    public interface MediaSelectDirCallBack{
         void select(String dirPath,List<MediaBean> list);
    }
}
