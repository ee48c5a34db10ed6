/*
 * Fetches the current user's PK summary once and renders one of its three periods into the record
 * view. initData(Bundle) starts the request; on success it caches the result and renders the
 * period chosen by mType. thisDay, thisWeek and lastWeek only change mType and re-render from the
 * cache, so switching periods never makes a new request. Errors are shown as a toast.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.pk.PkHzInfo;
import com.lormerex.ruanruan.data.bean.pk.PkHzItemInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

public class LivePkRecordPresenter extends LivePkRecordContract.Presenter {

    private PkHzInfo mPkHzInfo;
    /**
     * Period selector: 0 shows jr, 1 shows bz and 2 shows sz. It starts at 0, which matches the
     * fragment's default tab.
     */
    private int mType;

    @Override
    public void thisWeek() {
        mType = 1;
        initData();
    }

    @Override
    public void lastWeek() {
        mType = 2;
        initData();
    }

    @Override
    public void thisDay() {
        mType = 0;
        initData();
    }

    @Override
    public void initData(Bundle arguments) {
        mHttpTask.startTask(HttpManager.getInstance()
                        .pkData(UserManagerImp.getInstance().getUid()),
                new Consumer<PkHzInfo>() {
                    @Override
                    public void accept(PkHzInfo pkHzInfo) throws Exception {
                        mPkHzInfo = pkHzInfo;
                        // Renders with whatever period is selected when the response arrives, so a
                        // tab tapped during loading is honoured.
                        initData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpErrorHandler.errorHandlerMsg(e));
                    }
                });
    }

    private void initData() {
        // Before the first response arrives, or after a failed one, switching periods does
        // nothing.
        if (mPkHzInfo != null) {
            if (mType == 0) {
                initDataView(mPkHzInfo.jr);
            } else if (mType == 1) {
                initDataView(mPkHzInfo.bz);
            } else if (mType == 2) {
                initDataView(mPkHzInfo.sz);
            }
        }
    }

    private void initDataView(PkHzItemInfo bz) {
        mView.showCs(bz.cs);
        mView.showHs(bz.hs);
        // When the first count is 0 the rate cannot be divided, so both parts fall back to "00"
        // and ".00%".
        if (bz.cs != 0) {
            // win rate in percent, shown as integer part and ".xx%" part
            double hs = bz.hs;
            double cs = bz.cs;
            // Worked example: hs=3 and cs=7 give 0.42857, then 42.857 after *100. Rounding half-up
            // to 2 places gives 42.86, the float prints as "42.86", and the view gets "42" and
            // ".86%". When hs=1 and cs=2, the float prints as "50.0", so the view gets "50" and
            // ".0%".
            float v = (float) (hs * 1.0 / cs);
            v *= 100;
            BigDecimal bigDecimal = new BigDecimal(v);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            String s = String.valueOf(bigDecimal.floatValue());
            String[] split = s.split("\\.");
            if (split.length == 2) {
                mView.showSl(split[0]);
                mView.showSl1("." + split[1] + "%");
            } else if (split.length == 1) {
                mView.showSl(split[0]);
                mView.showSl1(".00%");
            } else if (split.length == 0) {
                mView.showSl("00");
                mView.showSl1(".00%");
            }
        } else {
            mView.showSl("00");
            mView.showSl1(".00%");
        }
    }
}
