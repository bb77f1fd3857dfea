package com.didi.zxing.client;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when a code is read.
 */
public class BeepManager {
    private final Context context;
    private boolean beepEnabled = true;
    private ToneGenerator tone;

    public BeepManager(Context context) {
        this.context = context;
    }

    public void setBeepEnabled(boolean enabled) {
        this.beepEnabled = enabled;
    }

    public synchronized void playBeepSound() {
        if (!beepEnabled) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException ignored) {
            // no audio output
        }
    }
}
