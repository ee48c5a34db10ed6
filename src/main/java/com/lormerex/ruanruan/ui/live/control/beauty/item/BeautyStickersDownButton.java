/*
 * Download control shown inside each sticker cell: it binds the sticker to a BaseDownloadInfo
 * record kept by the download service under the key "beauty_<mytzid>", then draws a status label,
 * a download icon and progress from that record. State changes arrive through
 * BeautyStickerDownloadDisplay, whose broadcast receiver is registered only while the view is
 * attached. Clicks go through BeautyStickersDownFileClickHelper. Both helpers and the button share
 * the single mDownInfo field. setData must run before any click or setDownloadInfo call, since
 * both read mytzInfo.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.download.BaseDownloadClickHelper;
import com.base.download.BaseDownloadStateFactory;
import com.base.download.DownloadInServiceHelper;
import com.base.download.abst.ADownloadDisplayHelper;
import com.base.download.intf.IDownloadView;
import com.base.download.kernel.BaseDownloadInfo;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BeautyStickersDownButton extends RelativeLayout implements IDownloadView<BaseDownloadInfo>, View.OnClickListener {

    /**
     * Receives state broadcasts for the bound record and turns each state into a label or progress
     * update.
     */
    private ADownloadDisplayHelper mDisplayHelper;
    /**
     * Turns a click into the action that fits the record's current state.
     */
    private BeautyStickersDownFileClickHelper mClickHelper;
    private BaseDownloadInfo mDownInfo;

    private ImageView mIvItemBeautyStickersDown;
    private BeautyDownView mViewItemBeautyStickersDownPro;
    private TextView mTvItemBeautyStickersDownContent;

    /**
     * Adapter position posted in the StickersSelect event on click.
     */
    private int mPosition;
    private MytzInfo mytzInfo;

    public BeautyStickersDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stickers_down, this, true);
        mIvItemBeautyStickersDown = findViewById(R.id.iv_item_beauty_stickers_down);
        mViewItemBeautyStickersDownPro = findViewById(R.id.view_item_beauty_stickers_down_pro);
        mTvItemBeautyStickersDownContent = findViewById(R.id.tv_item_beauty_stickers_down_content);
        // Both helpers take this view as their IDownloadView, so they work on the record this view
        // holds.
        mClickHelper = new BeautyStickersDownFileClickHelper(this);
        mDisplayHelper = new BeautyStickerDownloadDisplay(this);
    }

    public void updateProgressNum(float num) {
        mViewItemBeautyStickersDownPro.setProgress(num);
    }

    public void setData(MytzInfo info, int position) {
        mPosition = position;
        mytzInfo = info;
        // Items with id -1 get no download record; they only take clicks.
        if (info.mytzid == -1) {
            setOnClickListener(this);
            return;
        }
        // Download records are keyed "beauty_<id>", the same key the completion callback matches.
        // A record is built when the download service holds none for this key; otherwise the
        // existing record is bound.
        if (DownloadInServiceHelper.getDownloadInfo("beauty_" + String.valueOf(info.mytzid)) == null) {
            BaseDownloadInfo downloadInfo = new BaseDownloadInfo();
            downloadInfo.setIdentification("beauty_" + String.valueOf(info.mytzid));
            downloadInfo.setUrl(info.fileUrl);
            downloadInfo.setVersionCode(info.version);
            // Only the last path segment of the sticker name is kept, so a name like "a/b" saves
            // as "b.zip" under FileCfg.STICKERS.
            downloadInfo.setSaveName(new File(String.valueOf(info.name)).getName() + ".zip");
            downloadInfo.setSaveDir(FileCfg.STICKERS);
            downloadInfo.setVersionCode(info.version);
            downloadInfo.setCallBack(new BeautyStickersDownCallBackImpl());
            // Matches the action string returned by BeautyStickerDownloadDisplay.getAction, so the
            // record and its display use the same action.
            downloadInfo.setNotiifiAction("Beauty_Stickers_Down_action");

            setDownloadInfo(downloadInfo);
        } else {
            setDownloadInfo(DownloadInServiceHelper.getDownloadInfo("beauty_" + String.valueOf(info.mytzid)));
        }

        // An unpacked sticker at localPath counts as done: the icon is hidden and progress shows
        // 100 whatever state the record is in.
        if (Util.isFileExits(info.localPath)) {
            mIvItemBeautyStickersDown.setVisibility(INVISIBLE);
            updateProgressNum(100);
        } else {
            if (mDownInfo != null) {
                Double d1 = (double) mDownInfo.getdSize();
                Double d2 = (double) mDownInfo.getfSize();
                // Percent is downloaded size over full size, e.g. 512 of 2048 bytes gives 25; a
                // full size of 0 shows 0 instead of a NaN or infinite value.
                updateProgressNum(d2 > 0 ? (float) (1.0 * d1 / d2 * 100) : 0);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the one in onDetachedFromWindow, so a removed cell stops
        // receiving broadcasts.
        mDisplayHelper.registerDownloadReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDisplayHelper.unregisterDownloadReceiver();
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo info) {
        // The off entry never binds a record; mytzInfo must already be set by setData, since this
        // line reads it.
        if (mytzInfo.mytzid == -1) return;
        setOnClickListener(this);
        mDownInfo = info;
        mDisplayHelper.setDownloadInfo(mDownInfo);
        mClickHelper.setDownloadInfo(mDownInfo);
        // Draws the view for the record's current state at once, without waiting for the next
        // broadcast.
        mDownInfo.display(mDisplayHelper);
    }

    @Override
    public BaseDownloadInfo getDownloadInfo() {
        return mDownInfo;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void pause() {

    }

    /**
     * Tells whether a broadcast record belongs to this view by comparing identification keys; no
     * record, no key or an exception gives false.
     */
    @Override
    public boolean checkDownloadState(BaseDownloadInfo info) {
        try {
            if (mDownInfo == null) return false;
            if (mDownInfo.getIdentification() == null) return false;
            return mDownInfo.getIdentification().equals(info.getIdentification());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The select event is posted before the file check, so tapping a sticker that is not yet
        // on disk still selects it while the click also goes on to the record.
        EventBus.getDefault().post(new Event.StickersSelect(true, mPosition, false));
        if (Util.isFileExits(mytzInfo.localPath)) {
            try {
                EventBus.getDefault().post(new Event.StickersSelect(true, mPosition, false));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Passes the click to the record together with the click helper, which has one handler per
        // download state.
        mDownInfo.onClick(mClickHelper);
    }

    /**
     * bShowIcon true hides the download icon and false shows it; a hidden label is INVISIBLE, so
     * it keeps its layout space.
     */
    public void updateDownloadStatus(String text, boolean bShowText, boolean bShowIcon) {
        if (bShowText) {
            mTvItemBeautyStickersDownContent.setText(text);
            mTvItemBeautyStickersDownContent.setVisibility(View.VISIBLE);
        } else {
            mTvItemBeautyStickersDownContent.setVisibility(View.INVISIBLE);
        }

        if (bShowIcon) {
            mIvItemBeautyStickersDown.setVisibility(View.INVISIBLE);
        } else {
            mIvItemBeautyStickersDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets progress to 0 and picks the icon from whether the saved file exists, its path being
     * saveDir and saveName joined as they are.
     */
    private void refreshBtnStatus() {
        updateProgressNum(0);
        if (Util.isFileExits(mDownInfo.getSaveDir() + mDownInfo.getSaveName())) {
            updateDownloadStatus("", false, true);
        } else {
            updateDownloadStatus("", false, false);
        }
    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        return mDownInfo.getState().getState();
    }

    /**
     * Every handler defers to BaseDownloadClickHelper except onDownloadedClick.
     */
    public class BeautyStickersDownFileClickHelper extends BaseDownloadClickHelper<BaseDownloadInfo> {

        public BeautyStickersDownFileClickHelper(IDownloadView<BaseDownloadInfo> iDownloadView) {
            super(iDownloadView);
        }

        @Override
        public BaseDownloadInfo getDownloadInfo() {
            return super.getDownloadInfo();
        }

        @Override
        public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
            // Stores into the base class field that super.getDownloadInfo returns.
            mDownloadInfo = downloadInfo;
        }

        @Override
        public void onDownloadNewClick() {
            super.onDownloadNewClick();
        }

        @Override
        public void onDownloadNoneClick() {
            super.onDownloadNoneClick();
        }

        @Override
        public void onDownloadWaitClick() {
            super.onDownloadWaitClick();
        }

        @Override
        public void onDownloadConnectingClick() {
            super.onDownloadConnectingClick();
        }

        @Override
        public void onDownloadingClick() {
            super.onDownloadingClick();
        }

        @Override
        public void onDownloadPausingClick() {
            super.onDownloadPausingClick();
        }

        @Override
        public void onDownloadPausedClick() {
            super.onDownloadPausedClick();
        }

        @Override
        public void onDownloadFailedClick() {
            super.onDownloadFailedClick();
        }

        @Override
        public void onDownloadedClick() {
            //已经下载完成后点击此处不做任何事
        }

        @Override
        public void onDownloadCancelingClick() {
            super.onDownloadCancelingClick();
        }
    }

    /**
     * Maps each broadcast state onto the button: waiting, downloading, paused or pausing, failed
     * and connecting show a label; downloaded hides the icon; a new record resets the button; none
     * and canceling change nothing.
     */
    private class BeautyStickerDownloadDisplay extends ADownloadDisplayHelper<BaseDownloadInfo> {

        public BeautyStickerDownloadDisplay(IDownloadView<BaseDownloadInfo> iDownloadView) {
            super(iDownloadView);
        }

        @Override
        public String getAction() {
            return "Beauty_Stickers_Down_action";
        }

        @Override
        public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
            // Writes the outer mDownInfo, so the button and its display read the same record.
            mDownInfo = downloadInfo;
        }

        @Override
        public BaseDownloadInfo getDownloadInfo() {
            return mDownInfo;
        }

        @Override
        public void onDownloadNoneDisplay() {
        }

        @Override
        public void onDownloadNewDisplay() {
            refreshBtnStatus();
        }

        @Override
        public void onDownloadWaitDisplay() {
            updateDownloadStatus("等待中", true, false);
        }

        @Override
        public void onDownloadingDisplay() {
            // Same percent rule as in setData, computed again on each downloading broadcast.
            Double d1 = (double) mDownInfo.getdSize();
            Double d2 = (double) mDownInfo.getfSize();
            updateProgressNum(d2 > 0 ? (float) (1.0 * d1 / d2 * 100) : 0);
            updateDownloadStatus("下载中", true, false);
        }

        @Override
        public void onDownloadedDisplay() {
            updateDownloadStatus("", false, true);


        }

        @Override
        public void onDownloadPausingDisplay() {
            updateDownloadStatus("继续", true, false);
        }

        @Override
        public void onDownloadPausedDisplay() {
            updateDownloadStatus("继续", true, false);
        }

        @Override
        public void onDownloadFailedDisplay() {
            updateDownloadStatus("重试", true, false);
        }

        @Override
        public void onDownloadConnectDisplay() {
            updateDownloadStatus("连接中 ", true, false);
        }

        @Override
        public void onDownloadCancelingDisplay() {
        }
    }

}
