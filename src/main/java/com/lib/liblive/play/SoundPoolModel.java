package com.lib.liblive.play;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Plays one short sound file (e.g. a gift's audio) once. stop ends it and frees the pool; the next
 * start builds a new one.
 */
public class SoundPoolModel {

    private SoundPool mSoundPool;
    private int mStreamId;

    /**
     * Stops any sound still playing, then loads path and plays it as soon as it is loaded.
     */
    public void start(Context context, String path) {
        stop();
        final SoundPool pool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0 && soundPool == mSoundPool) {
                    mStreamId = soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
        mSoundPool = pool;
        pool.load(path, 1);
    }

    public void stop() {
        if (mSoundPool != null) {
            mSoundPool.stop(mStreamId);
            mSoundPool.release();
            mSoundPool = null;
            mStreamId = 0;
        }
    }
}
