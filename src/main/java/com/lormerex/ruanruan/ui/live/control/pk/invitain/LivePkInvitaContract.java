/*
 * Pairs the PK invite list dialog with its paged presenter. The presenter receives list clicks,
 * header agree and refuse taps by uid, the no-invite switch state and search keys. It answers
 * through the view by setting the switch, adding, removing or replacing incoming invites in the
 * header, switching the search layout, signalling a wait, or closing.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.os.Bundle;

import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

import java.util.List;

public interface LivePkInvitaContract {
    interface View extends BasePageRefreshContract.View {
        void showNoInvita(boolean isSet);
        void showWaitIng();
        void close();
        void addInvitaHeadView(MsgInfo info);
        void delInvitaHeadView(long uid);
        void addBatchInvitaHeadView(List<MsgInfo> info);
        void showKeyEmpty();
        void showKey();
    }

    abstract class Presenter extends BasePageRefreshPresenter<View> {

        @Override
        public abstract void initData(Bundle bundle);

        public abstract void invitaClick(int position);

        public abstract void agreeClick(long uid);

        public abstract void refuseClick(long uid);

        public abstract void noInvita(boolean isSet);

        public abstract void search(String key);
    }
}
