// Stand-in for io.codetail.animation.ViewAnimationUtils (CircularReveal library), which no registry
// serves. It hands on to android.view.ViewAnimationUtils (API 21 and later).
package io.codetail.animation;

import android.view.View;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
