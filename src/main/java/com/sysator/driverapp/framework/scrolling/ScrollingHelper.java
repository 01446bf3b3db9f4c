package com.sysator.driverapp.framework.scrolling;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Static helpers for scrolling views.
 */
public class ScrollingHelper {

    /**
     * Bind fab ({@link FloatingActionButton}) and a scrolling view (e.g. a ScrollView) so that
     * every downward scroll hides the button and every upward scroll shows it, as
     * RecyclerViewHelper.bindFloatingButtonHidingOnListScroll does for lists.
     *
     * @param scrollView view whose scroll position is followed
     * @param button     {@link FloatingActionButton} object
     */
    public static void bindFloatingButtonHidingOnViewScroll(final View scrollView, final FloatingActionButton button) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            private int lastScrollY = scrollView.getScrollY();

            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                if (scrollY > lastScrollY) {
                    if (button.isShown()) {
                        button.hide();
                    }
                } else if (scrollY < lastScrollY) {
                    if (!button.isShown()) {
                        button.show();
                    }
                }
                lastScrollY = scrollY;
            }
        });
    }
}
