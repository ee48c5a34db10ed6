package com.lib.liblive.push;

/**
 * Audio settings the live-room audio panel applies to the running push.
 */
public interface AudioCallBack {

    /**
     * index of the reverb preset, 0 for none.
     */
    void setReverb(int index);

    /**
     * Turns in-ear monitoring on or off.
     */
    void setEar(boolean isEar);

    /**
     * In-ear monitoring volume, 0..1.
     */
    void setEarValue(float value);
}
