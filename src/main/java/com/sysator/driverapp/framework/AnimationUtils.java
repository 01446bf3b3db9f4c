/*
 * Defers a Runnable by the 200 ms show/hide animation length, using a Handler bound to the calling
 * thread's Looper.
 */
package com.sysator.driverapp.framework;

import android.os.Handler;

public class AnimationUtils {

    private static final int SHOW_HIDE_ANIM_DURATION = 200;

    public static void runWithAnimationDelay(Runnable runnable) {
        new Handler().postDelayed(runnable, SHOW_HIDE_ANIM_DURATION);
    }
}
