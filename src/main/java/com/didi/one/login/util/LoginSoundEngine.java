package com.didi.one.login.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The sign-in screen's sound pool: made when the screen opens, released when it closes.
 */
public class LoginSoundEngine {
    private static final LoginSoundEngine INSTANCE = new LoginSoundEngine();

    private SoundPool soundPool;
    private Context context;

    public static LoginSoundEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> pool.play(sampleId, 1, 1, 0, 0, 1));
        }
        this.context = context.getApplicationContext();
    }

    /** Plays a sound of the app's res/raw once it is loaded; nothing before init. */
    public synchronized void play(int rawId) {
        if (soundPool != null) {
            soundPool.load(context, rawId, 1);
        }
    }

    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
