/*
 * Queues float items and feeds them to the view one at a time; addUsers and next are synchronized
 * because items arrive from event handlers while next runs when an animation ends.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.base;

import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.QueueHelp;

public class BaseFloatPresenter<V extends BaseFloatContract.View> extends BaseFloatContract.Presenter<V> {
    protected QueueHelp<Object> mQ = new QueueHelp<>();


    @Override
    public synchronized void next() {
        // An empty queue clears the view's busy flag, so the next addUsers shows its item at once
        // instead of queuing it.
        if(mQ==null||mQ.isEmpty()) {
            mView.noShow();
            return;
        }
        Object data = mQ.poll();
        if (data != null) {
            mView.showData(data);
        }
    }

    protected synchronized void addUsers(Object item) {
        mQ.put(item);
        if (!mView.isShow()) {
            Object data = mQ.poll();
            if (data != null) {
                mView.showData(data);
            }
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }
}
