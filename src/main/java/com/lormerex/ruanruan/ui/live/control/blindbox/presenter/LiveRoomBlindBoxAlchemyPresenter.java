/*
 * Lists exchange options from the live-room data manager, keeps one option selected, and holds the
 * count to exchange. Holdings for the selected gid come first from a SharedPreUtil cache and are
 * then refreshed from the server. Each holdings update resets the count to the maximum the
 * holdings allow, and plus, reduce, typed input and exchange-all then move the count between zero
 * and that maximum. Submitting sends the count to the server, then deducts the cost locally and
 * caches the new holdings again.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.presenter;

import android.os.Bundle;

import com.base.commcon.application.LiveApplication;
import com.lormerex.ruanruan.data.bean.mh.MhGiftCardInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlDhResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlPloyInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxAlchemyContract;
import com.lib.base.util.SharedPreUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LiveRoomBlindBoxAlchemyPresenter extends LiveRoomBlindBoxAlchemyContract.Presenter {
    private List<MhLdlPloyInfo> mInfos;
    private MhLdlPloyInfo mSelectInfo;
    /**
     * Starts at 1, but initData replaces it: select sets it to 0 when nothing is cached, or to the
     * exchange maximum when a card is cached.
     */
    private int mCount = 1;
    private int mhType;
    private MhGiftCardInfo mMhGiftCardInfo;

    @Override
    public void initData(Bundle data) {
        mhType = data.getInt("bundle_type");
        mInfos = LiveRoomDataManager.getInstance().getMhDataModel().getMhLdlPloyInfo();
        mView.showGift(mInfos, mhType);
        select(0);
    }

    @Override
    public void plus() {
        try {
            int max = exchangeMaxValue(mMhGiftCardInfo, mSelectInfo);
            // Stops at the maximum; with 10 held at a cost of 3 the maximum is 3, so a tap at 3
            // does nothing.
            if (mCount + 1 > max) return;
            mCount++;
            mView.showNum(mCount);
            setReduceOrPuls(mMhGiftCardInfo, mSelectInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void reduce() {
        try {
            if (mCount == 0) return;
            mCount--;
            mView.showNum(mCount);
            setReduceOrPuls(mMhGiftCardInfo, mSelectInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void submit() {
        if (mCount == 0) {
            mView.showToast("兑换数量不足");
            return;
        }
        loadMhLdlDh(mCount);
    }

    @Override
    public void exchangeTotalNum() {
        mCount = exchangeMaxValue(mMhGiftCardInfo, mSelectInfo);
        mView.showNum(mCount);
        setReduceOrPuls(mMhGiftCardInfo, mSelectInfo);
    }

    @Override
    public void itemClick(int position) {
        select(position);
    }

    @Override
    public void inputNum(String nums) {
        try {
            // A non-numeric string throws before the assignment, so mCount keeps its old value and
            // the exception is only printed. Numbers are clamped, so with a maximum of 3 an input
            // of 7 becomes 3 and -2 becomes 0.
            mCount = Integer.parseInt(nums);
            if (mCount < 0) {
                mCount = 0;
            }
            int max = exchangeMaxValue(mMhGiftCardInfo, mSelectInfo);
            if (mCount > max) {
                mCount = max;
            }
            mView.showNum(mCount);
            setReduceOrPuls(mMhGiftCardInfo, mSelectInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMhGiftCard() {
        mHttpTask.startTask(HttpManager.getInstance().mhGiftCard(mSelectInfo.gid), new Consumer<MhGiftCardInfo>() {
            @Override
            public void accept(MhGiftCardInfo mhGuizes) throws Exception {
                SharedPreUtil.saveClass(LiveApplication.context(), "mh", String.valueOf(mhGuizes.gid), mhGuizes);
                // The response may arrive after the user has picked another option, so the card is
                // always cached but only adopted while its gid still matches the selection.
                if (mSelectInfo.gid == mhGuizes.gid) {
                    //如果为当前选择的，就刷新
                    mMhGiftCardInfo = mhGuizes;
                    updateGiftCard(mhGuizes);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    private void loadMhLdlDh(final int count) {
        // The selection and card are captured before the request, so the result applies to what
        // was submitted even if the user switches options meanwhile.
        final MhLdlPloyInfo selectInfo = mSelectInfo;
        final MhGiftCardInfo giftCardInfo = mMhGiftCardInfo;
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().mhLdlDh(selectInfo.ldlpid, count), new Consumer<MhLdlDhResultInfo>() {
            @Override
            public void accept(MhLdlDhResultInfo mhLdlDhResultInfo) throws Exception {
                // Deducts locally instead of fetching again: 10 held at a cost of 3 with a count
                // of 3 leaves 1, which is cached under the gid.
                giftCardInfo.gs -= (selectInfo.dhgs * count);
                SharedPreUtil.saveClass(LiveApplication.context(), "mh", String.valueOf(giftCardInfo.gid), giftCardInfo);
                mView.showMhLdlDhResult(mhLdlDhResultInfo, mhType);
                // This is a reference comparison, so the screen is redrawn only if this same
                // object is still current; a switch of option or a newer server copy skips the
                // redraw.
                if (giftCardInfo == mMhGiftCardInfo) {
                    updateGiftCard(giftCardInfo);
                }
                mView.dismissWait();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    private void select(int position) {
        mSelectInfo = mInfos.get(position);
        mView.showDhPic(mSelectInfo.dhPic);
        mMhGiftCardInfo = SharedPreUtil.jsonToClass(LiveApplication.context(), "mh", String.valueOf(mSelectInfo.gid), MhGiftCardInfo.class);
        // Without a cached card, the count and buttons are reset to zero here, because
        // updateGiftCard does nothing for null.
        if (null == mMhGiftCardInfo) {
            mCount = 0;
            mView.showNum(mCount);
            setReduceOrPuls(mMhGiftCardInfo, mSelectInfo);
        }
        updateGiftCard(mMhGiftCardInfo);
        loadMhGiftCard();
    }

    private void updateGiftCard(MhGiftCardInfo giftCardInfo) {
        if (null != giftCardInfo) {
            mView.showHave(giftCardInfo.gs);
            int exchangeMax = exchangeMaxValue(giftCardInfo, mSelectInfo);
            mView.showExchangeNum(exchangeMax);
            mCount = exchangeMax;
            mView.showNum(mCount);
            setReduceOrPuls(giftCardInfo, mSelectInfo);
        }
    }

    private int exchangeMaxValue(MhGiftCardInfo giftCardInfo, MhLdlPloyInfo mhLdlPloyInfo) {
        // The zero checks avoid dividing by a zero cost; the division truncates, so 10 held at a
        // cost of 3 gives 3.
        if (null == giftCardInfo || null == mhLdlPloyInfo || giftCardInfo.gs == 0 || mhLdlPloyInfo.dhgs == 0)
            return 0;
        return (int) (giftCardInfo.gs / mhLdlPloyInfo.dhgs);
    }

    public void setReduceOrPuls(MhGiftCardInfo giftCardInfo, MhLdlPloyInfo selectInfo) {
        int exchangeMax = exchangeMaxValue(giftCardInfo, selectInfo);
        // Plus is enabled only while the count is below the maximum, and reduce only while the
        // count is above zero.
        mView.showPulsEnable(exchangeMax > mCount);
        mView.showReduceEnable(mCount != 0);
    }
}
