/*
 * Shows one view from a set and hides the others. From API 18 on, each visible sibling fades to
 * transparent over 200 ms and turns GONE when its fade ends, while the chosen view is made VISIBLE
 * and faded to full opacity. On older versions visibility changes at once without animation. The
 * list is kept by reference.
 */
package com.sysator.driverapp.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class ViewReplacer {

    private final List<View> views;

    public ViewReplacer(List<View> views) {
        Validate.notNull(views, "views is undefined");
        this.views = views;
    }

    public ViewReplacer(View... views) {
        this(Arrays.asList(views));
    }

    public boolean isShown(View view) {
        // Only VISIBLE counts: INVISIBLE, GONE and null all give false.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void show(final View viewToShow) {
        Validate.notNull(viewToShow, "view is undefined");
        Validate.notNull(views.contains(viewToShow), "view not found in the list of available views");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            for (final View currentView : views) {
                // Only views that are currently VISIBLE fade out, so views already hidden are left
                // alone.
                if (!currentView.equals(viewToShow) && currentView.getVisibility() == View.VISIBLE) {
                    // The listener is set before alpha(), which cancels a fade still running on this view:
                    // the cancelled fade ends with this listener, not with the one it started with.
                    currentView.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            currentView.setVisibility(View.GONE);
                        }
                    }).alpha(0f);
                }
            }
            // Visibility is set first so the fade-in can be seen; a view left at alpha 0 by an
            // earlier hide is brought back to 1.
            viewToShow.setVisibility(View.VISIBLE);
            // As with the hidden views, this listener replaces any left by an earlier fade-out, so
            // a fade cut short here ends by setting VISIBLE, not GONE.
            viewToShow.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewToShow.setVisibility(View.VISIBLE);
                }
            }).alpha(1f);
        } else {
            // Reaches the same end state without animation, and alpha is left unchanged.
            viewToShow.setVisibility(View.VISIBLE);
            for (final View currentView : views) {
                if (!currentView.equals(viewToShow) && currentView.getVisibility() == View.VISIBLE) {
                    currentView.setVisibility(View.GONE);
                }
            }
        }
    }
}
