package com.base.image.anim.task;

/**
 * Playback events: repeat, error, loop finished, per-frame step and pause.
 */
public interface AnimLifeCallback {
    /** Called when the animation repeats. */
    void onRepeat();
    /** Called when play failed. */
    void error();
    /** Called when finish loop. */
    void onFinished();
    /** Called every frame by current playing movie data. */
    void onStep(int failCount, double fps);
    /** call when movie is pause */
    void onPause();

}
