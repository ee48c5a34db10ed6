/*
 * Base class for each chat row type in the live room list. A subclass supplies a layout id and a
 * holder. createViewHolder needs a view inflated by onCreateView, because the holder finds ids
 * from that layout. onMyBindViewHolder fills the holder through setData, then stores the row's
 * item as the view tag with one shared click listener that passes it to runItemViewClick. Helpers
 * build a user's badge prefix as image spans over placeholder text, and set a nine-patch bubble
 * background from a looked-up file or a default drawable.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.VerticalImageSpan;
import com.base.commcon.widget.VerticalNetworkImageSpan;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.source.SourceDataModel;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.widget.BackgroundLiangSpan1;
import com.lormerex.ruanruan.ui.widget.BackgroundSpan;
import com.lib.base.util.StringUtil;
import com.lib.base.util.UIUtil;
import com.lib.base.util.Util;

import java.util.List;

/**
 * 聊天项目
 */
public abstract class ChatItem<T> {

    /**
     * item 点击事件
     */
    private View.OnClickListener mItemClick = new View.OnClickListener() {
        // One listener instance is shared by every row this item binds; the row's data travels in
        // the view tag.
        @Override
        public void onClick(View view) {
            // The tag is the entry stored by setItemViewClick on the latest bind, so a recycled
            // view reports the row it currently shows.
            runItemViewClick((T) view.getTag());
        }
    };

    /**
     * Click hook for subclasses; the default does nothing, so a row with the base wiring is
     * clickable but has no effect.
     */
    protected void runItemViewClick(T mInfo) {

    }

    /**
     * Used for resources and string formatting, and cast by subclasses to AppCompatActivity to
     * open dialogs.
     */
    protected Context mContext;

    public ChatItem(Context context) {
        mContext = context;
    }

    /**
     * 获取 item 布局ID
     */
    abstract int getLayoutId();

    /**
     * 绑定ViewHolder
     */
    abstract BaseViewHolder<T> getViewHolder(View itemView);

    /**
     * 加载 item 布局
     */
    public View onCreateView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can add the view itself while the
        // parent still supplies layout params.
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * 绑定数据回调
     *
     * @param holder 对应绑定的ViewHolder
     */
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<T> mList) {
        ((BaseViewHolder) holder).setData(mList, position);
        // Runs after setData so the click data is the same entry that was just shown; position
        // must be valid for mList.
        setItemViewClick(holder.itemView, mList.get(position));
    }

    /**
     * 设置item view点击监听
     */
    protected void setItemViewClick(View itemView, T mInfo) {
        // Tag and listener are reset on every bind, which keeps recycled views matched to their
        // current entry. Subclasses that override this with an empty body get no click handling at
        // all.
        itemView.setTag(mInfo);
        itemView.setOnClickListener(mItemClick);
    }

    /**
     * 创建ViewHolder
     */
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        // viewType is ignored; each ChatItem produces a single kind of holder.
        return getViewHolder(itemView);
    }

    /**
     * 根据用户信息设置效果
     */
    protected SpannableStringBuilder getStyle(UserInfo userInfo) {
        // Badges are appended in a fixed order: level, nobility, medal, pretty number, then one
        // per role. Each badge takes two characters "图 ", and the span sits on the first of them.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SourceDataModel sourceDataModel = SourceManager.getInstance().getSourceDataModell();
        // Without the source data model, only the role badges can be added.
        if (sourceDataModel != null) {
            //等级
            if (userInfo.lv != 0) {
                String s = sourceDataModel.getUserLvResId(userInfo.lv);
                if (!StringUtil.isEmpty(s)) {
                    // The level number is drawn as text at size 16 with left padding 10 over the
                    // image found at the level's path.
                    setStyleImage(spannableStringBuilder, String.valueOf(userInfo.lv),
                            16,
                            R.color.white,
                            10,
                            s);
                }
            }


            //身份
            if (userInfo.nobility != null) {
                //贵族身份
                setStyleImage(spannableStringBuilder, UiUtil.userNobResId(userInfo.nobility.nid), (int) mContext.getResources().getDimension(R.dimen.dp18));
            }

            //勋章身份
            if (userInfo.xz != null) {
                // The medal image is added only when the lookup returns a non-empty path; it is
                // decoded from that file and scaled to 20dp wide.
                String s = sourceDataModel.getMedalRes(userInfo.xz.rType, userInfo.xz.rCode);
                if (!StringUtil.isEmpty(s)) {
                    setStyleImage(spannableStringBuilder, s, (int) mContext.getResources().getDimension(R.dimen.dp20));
                }
            }

            //靓号
            if (userInfo.lh != null) {
                String s = sourceDataModel.getLiangRes(userInfo.lh.rType, userInfo.lh.rCode);
                // The pretty-number badge draws the user's liang value as text over the local
                // xunzhang drawable.
                setStyleImageLiang(spannableStringBuilder, String.valueOf(userInfo.liang),
                        16,
                        R.color.user_liang,
                        10,
                        R.drawable.xunzhang);
                StringUtil.isEmpty(s);
            }
        }

        // Role badges are added whether or not the source model exists, one image per role id,
        // mapped through UiUtil.roleResId.
        if (!Util.isCollectionEmpty(userInfo.roles)) {
            for (Integer integer : userInfo.roles) {
                setStyleImage(spannableStringBuilder, UiUtil.roleResId(integer), (int) mContext.getResources().getDimension(R.dimen.dp20));
            }
        }
        return spannableStringBuilder;
    }

    protected void setBackground(UserPowerInfo userPowerInfo, View view) {
        // The custom bubble is padded 8dp left, 4dp top and bottom and 16dp right; the default
        // bubble uses 4dp on every side.
        int padding2 = (int) mContext.getResources().getDimension(R.dimen.dp16);
        int padding1 = (int) mContext.getResources().getDimension(R.dimen.dp4);
        int padding3 = (int) mContext.getResources().getDimension(R.dimen.dp8);
        try {
            if (userPowerInfo != null) {
                // The path is looked up from the power info's resource type and code. It is used
                // only if the file exists and decodes to a bitmap carrying a valid nine-patch
                // chunk.
                String bgPath = SourceManager.getInstance().getSourceDataModell().getResourcePath(userPowerInfo.rType, userPowerInfo.rCode);
                if (Util.isFileExits(bgPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(bgPath);
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (NinePatch.isNinePatchChunk(chunk)) {
                        view.setBackground(new NinePatchDrawable(mContext.getResources(), bitmap, chunk, new Rect(), null));
                        view.setPadding(padding3, padding1, padding2, padding1);
                        return;
                    }
                }
            }
            // Reached when there is no power info, no file, or a bitmap without a nine-patch
            // chunk.
            view.setPadding(padding1, padding1, padding1, padding1);
            view.setBackgroundResource(R.drawable.bg_live_room_chat_item);
        } catch (Exception e) {
            // Any failure, such as a file that does not decode, also falls back to the default
            // bubble and padding.
            e.printStackTrace();
            view.setPadding(padding1, padding1, padding1, padding1);
            view.setBackgroundResource(R.drawable.bg_live_room_chat_item);
        }
    }

    protected void setStyleImage(SpannableStringBuilder spannableStringBuilder, int resId, int width) {
        // The span covers the "图" at length-2 to length-1, and the trailing space stays as a gap
        // before the next badge. Starting from an empty builder, the length becomes 2 and the span
        // covers 0 to 1.
        spannableStringBuilder.append("图 ");
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        // The decoded resource is scaled to the requested width before being wrapped in a span.
        bitmap = UIUtil.scaleBitmap(bitmap, width);
        VerticalImageSpan verticalImageSpan2 = new VerticalImageSpan(mContext, bitmap);
        spannableStringBuilder.setSpan(verticalImageSpan2, spannableStringBuilder.toString().length() - 2, spannableStringBuilder.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    protected void setStyleImage(SpannableStringBuilder spannableStringBuilder, String path, int width) {
        spannableStringBuilder.append("图 ");
        // Same as the resource overload, but the image is decoded from a file path.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        bitmap = UIUtil.scaleBitmap(bitmap, width);
        VerticalImageSpan verticalImageSpan2 = new VerticalImageSpan(mContext, bitmap);
        spannableStringBuilder.setSpan(verticalImageSpan2, spannableStringBuilder.toString().length() - 2, spannableStringBuilder.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected void setStyleImage(SpannableStringBuilder spannableStringBuilder, String context, int textSize, int textColor, float paddingLeft, String path) {
        spannableStringBuilder.append("图 ");
        // The text is drawn over the image at path, with the given size, colour and left padding.
        BackgroundSpan backgroundSpan = new BackgroundSpan(mContext, context, textSize, textColor, paddingLeft, path);
        spannableStringBuilder.setSpan(backgroundSpan, spannableStringBuilder.toString().length() - 2, spannableStringBuilder.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected void setStyleImageLiang(SpannableStringBuilder spannableStringBuilder, String context, int textSize, int textColor, float paddingLeft, int rrsourceId) {
        spannableStringBuilder.append("图 ");
        BackgroundLiangSpan1 backgroundSpan = new BackgroundLiangSpan1(mContext, context, textSize, textColor, paddingLeft, rrsourceId);
        spannableStringBuilder.setSpan(backgroundSpan, spannableStringBuilder.toString().length() - 2, spannableStringBuilder.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected void setStyleImage(SpannableStringBuilder spannableStringBuilder, String resId, int width, int height) {
        spannableStringBuilder.append("图 ");
        // The image is identified by the string resId and loaded by the span itself at the given
        // width and height.
        VerticalNetworkImageSpan verticalNetworkImageSpan = new VerticalNetworkImageSpan(mContext, width, resId, 0, height);
        spannableStringBuilder.setSpan(verticalNetworkImageSpan, spannableStringBuilder.toString().length() - 2, spannableStringBuilder.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
