/*
 * Each State value gets one DownloadState, built once in the static block, so getDownloadState
 * returns the same shared, immutable object for a given state. A DownloadState does no work of its
 * own: display and onClick switch on its state and call the matching method of the display or
 * click helper they are given, which holds the behaviour.
 */
package com.base.download;

import com.base.download.abst.ADownloadDisplayHelper;
import com.base.download.intf.IDownloadState;

import java.util.EnumMap;
import java.util.Map;

/**
 * <下载状态工厂> The states of a download and one shared IDownloadState per state.
 */
public class BaseDownloadStateFactory {

    /**
     * The int values run 0 to 9 in declaration order, the same as the ordinals.
     */
    public enum State {
        /** no download known */
        NONE(0),
        /** not downloaded yet, or cancelled */
        NEW(1),
        /** queued, waiting for a free download thread */
        WAIT(2),
        CONNECTING(3),
        DOWNLOADING(4),
        PAUSING(5),
        PAUSED(6),
        FAILED(7),
        DOWNLOADED(8),
        CANCELING(9);

        private final int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }

    /**
     * Filled for every State value in the static block, so a lookup with any State finds an entry.
     */
    private static final Map<State, IDownloadState> STATES = new EnumMap<>(State.class);

    static {
        // One instance per value; nothing else creates a DownloadState, since the class is
        // private.
        for (State state : State.values()) {
            STATES.put(state, new DownloadState(state));
        }
    }

    public static IDownloadState getDownloadState(State state) {
        return STATES.get(state);
    }

    /**
     * The state is final and set once, so sharing one instance among many downloads is possible.
     */
    private static class DownloadState implements IDownloadState {
        private final State mState;

        DownloadState(State state) {
            mState = state;
        }

        @Override
        public State getState() {
            return mState;
        }

        @Override
        public void display(ADownloadDisplayHelper<?> helper) {
            // All ten states have a case. Connecting calls onDownloadConnectDisplay, whose name
            // differs from the click method's pattern.
            switch (mState) {
                case NONE: helper.onDownloadNoneDisplay(); break;
                case NEW: helper.onDownloadNewDisplay(); break;
                case WAIT: helper.onDownloadWaitDisplay(); break;
                case CONNECTING: helper.onDownloadConnectDisplay(); break;
                case DOWNLOADING: helper.onDownloadingDisplay(); break;
                case PAUSING: helper.onDownloadPausingDisplay(); break;
                case PAUSED: helper.onDownloadPausedDisplay(); break;
                case FAILED: helper.onDownloadFailedDisplay(); break;
                case DOWNLOADED: helper.onDownloadedDisplay(); break;
                case CANCELING: helper.onDownloadCancelingDisplay(); break;
            }
        }

        @Override
        public void onClick(BaseDownloadClickHelper<?> helper) {
            // The same ten-way mapping as display, onto the click helper, where new/none start,
            // wait/connecting/downloading pause, and paused/failed resume.
            switch (mState) {
                case NONE: helper.onDownloadNoneClick(); break;
                case NEW: helper.onDownloadNewClick(); break;
                case WAIT: helper.onDownloadWaitClick(); break;
                case CONNECTING: helper.onDownloadConnectingClick(); break;
                case DOWNLOADING: helper.onDownloadingClick(); break;
                case PAUSING: helper.onDownloadPausingClick(); break;
                case PAUSED: helper.onDownloadPausedClick(); break;
                case FAILED: helper.onDownloadFailedClick(); break;
                case DOWNLOADED: helper.onDownloadedClick(); break;
                case CANCELING: helper.onDownloadCancelingClick(); break;
            }
        }
    }
}
