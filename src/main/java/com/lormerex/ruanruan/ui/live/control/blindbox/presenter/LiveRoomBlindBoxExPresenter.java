/*
 * Decides what the View shows from two Bundle ints; Bundle.getInt yields 0 for a missing key, so
 * an absent fragmentType opens the showAlchemy page.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.presenter;

import android.os.Bundle;

import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxExContract;

public class LiveRoomBlindBoxExPresenter extends LiveRoomBlindBoxExContract.Presenter {
    @Override
    public void initData(Bundle data) {
        int fragmentType = data.getInt("fragmentType");
        int type = data.getInt("bundle_type");
        if (fragmentType == 0) {
            mView.showAlchemy(type);
        } else if (fragmentType == 1) {
            mView.showMineRecord();
        } else if (fragmentType == 2) {
            mView.showRecord();
        } else if (fragmentType == 3) {
            mView.showExplain(DataManager.getInstance().getInitDataModel().getGbExplain());
        }
        // This is checked apart from fragmentType, so type 2 adds showSenior to whichever page was
        // chosen; a fragmentType outside 0 to 3 shows no page.
        if (type == 2) {
            mView.showSenior();
        }
    }
}
