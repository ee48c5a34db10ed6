/*
 * Turns switch toggles into server updates and keeps the cached user rights in step. Each click
 * method reads the privilege type for its switch from the rights held by UserManagerImp and calls
 * load with 1 for on or 0 for off. load shows a wait indicator and sends updateStatusByType; on
 * success it marks the matching privilege as owned and stores the new state, and on failure it
 * shows an error toast and resets the switch from the cache. initData copies the cached on states
 * to the view.
 */
package com.lormerex.ruanruan.ui.home.set;

import com.lormerex.ruanruan.data.bean.user.UpdateStatusByType;
import com.lormerex.ruanruan.data.bean.user.UserRightsInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

import io.reactivex.functions.Consumer;

public class MangerNoblePresenter extends MangerNobleContract.Presenter {

    @Override
    public void ysClick(boolean isOpen) {
        // Any exception from the lookup chain, such as a missing rights object, is printed and no
        // request is sent.
        try {
            UserRightsInfo userRightsInfo = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo();
            // A checked switch sends 1 and an unchecked one sends 0, together with the pType of
            // the jfys entry.
            load(userRightsInfo.jfys.pType, isOpen ? 1 : 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bdClick(boolean isOpen) {
        try {
            UserRightsInfo userRightsInfo = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo();
            load(userRightsInfo.bdys.pType, isOpen ? 1 : 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smrClick(boolean isOpen) {
        try {
            UserRightsInfo userRightsInfo = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo();
            // Sends 1 when checked and 0 when unchecked. On success that same value is stored in
            // smr.isOn.
            load(userRightsInfo.smr.pType, isOpen ? 1 : 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        try {
            // The three switches are set from the cache.
            UserRightsInfo userRightsInfo = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo();
            // A switch shows as on only when isOn equals 1; 0 or any other value shows it off.
            mView.showYsOpen(userRightsInfo.jfys.isOn == 1);
            mView.showBdysOpen(userRightsInfo.bdys.isOn == 1);
            mView.showSmrOpen(userRightsInfo.smr.isOn == 1);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * statue is the new state to store, 1 or 0 as produced by the click methods.
     */
    private void load(final int type, final int statue) {
        mView.showWait();
        // The success handler ignores the response body; type alone decides which cached entry
        // changes.
        mHttpTask.startTask(HttpManager.getInstance().updateStatusByType(type, statue,0), new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.dismissWait();
                // The cache is read again when the callback runs, not captured at click time.
                UserRightsInfo userRightsInfo = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo();
                // Matches the sent pType against the enum values; a type equal to none of the
                // three leaves the cache unchanged. Example: if jfys.pType equals
                // USER_JOIN_INVISIBLE's value, checking the first switch sends 1 and success sets
                // jfys.isOwn and jfys.isOn to 1.
                if (type == UpdateStatusByType.USER_JOIN_INVISIBLE.getIntValue()) {
                    userRightsInfo.jfys.isOwn = 1;
                    userRightsInfo.jfys.isOn = statue;
                } else if (type == UpdateStatusByType.BANK_INVISIBLE.getIntValue()) {
                    userRightsInfo.bdys.isOwn = 1;
                    userRightsInfo.bdys.isOn = statue;
                } else if (type == UpdateStatusByType.MYSTERY.getIntValue()) {
                    userRightsInfo.smr.isOwn = 1;
                    userRightsInfo.smr.isOn = statue;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Clears the wait indicator shown at the start of load before reporting the error.
                mView.dismissWait();
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                // Restore the switch to the last known state
                UserRightsInfo userRightsInfo = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo();
                // Only the USER_JOIN_INVISIBLE and BANK_INVISIBLE types are reset here; for the
                // MYSTERY type the switch keeps the state the user gave it.
                if (type == UpdateStatusByType.USER_JOIN_INVISIBLE.getIntValue()) {
                    boolean isOpen = userRightsInfo.jfys.isOn == 1;
                    mView.showYsOpen(isOpen);
                } else if (type == UpdateStatusByType.BANK_INVISIBLE.getIntValue()) {
                    boolean isOpen = userRightsInfo.bdys.isOn == 1;
                    mView.showBdysOpen(isOpen);
                }
            }
        });
    }
}
