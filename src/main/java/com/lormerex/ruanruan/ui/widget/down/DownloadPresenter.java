/*
 * Starts the live-position download and relays its progress from the event bus to the view. It
 * ignores events for other position types and any that arrive after cancel or completion.
 * subscribe must have run for events to arrive at all.
 */
package com.lormerex.ruanruan.ui.widget.down;

import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.source.SourcePositionType;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadPresenter extends DownloadContract.Presenter {

    /**
     * Cleared on cancel and on completion so later progress events are ignored. The download
     * itself is not stopped here.
     */
    private boolean isDown;

    @Override
    public void initData() {
        downStart();
    }

    @Override
    public void downStart() {
        isDown = true;
        // The flag is set before start, so progress events delivered from here on are accepted.
        SourceManager.getInstance().getLivePostionDownload().start();
    }

    @Override
    public void downCancel() {
        isDown = false;
        // Stops only the reporting; the view is told to close and the download is left running.
        mView.showski();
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


    /**
     * 下载进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadProcess(Event.DownloadProcess event) {
        if (!isDown) {
            return;
        }
        if (event.type != SourcePositionType.LIVE) {
            return;
        }
        // Reads the fraction from SourceManager rather than from the event. For example, 0.3 is
        // shown as 30. Only exactly 1 is shown as 100 and triggers completion, which happens once
        // because isDown is cleared first.
        float progress = SourceManager.getInstance().getLivePostionDownload().surplus();
        mView.showSourcePro(progress * 100);
        if (progress == 1) {
            isDown = false;
            mView.shoComple();
        }
    }
}
