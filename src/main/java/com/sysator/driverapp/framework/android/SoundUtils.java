/*
 * Plays a 200 ms full-volume beep on the alarm stream.
 */
package com.sysator.driverapp.framework.android;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

public class SoundUtils {

    public static void makeBeep() {
        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
        toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
        // Release waits for the tone to end, and using the main looper lets any thread call this.
        new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 200);
    }
}
