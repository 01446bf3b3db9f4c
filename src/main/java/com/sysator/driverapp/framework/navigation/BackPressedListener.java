package com.sysator.driverapp.framework.navigation;

/**
 * Implemented by a screen that may consume the back press itself.
 */
public interface BackPressedListener {

    /**
     * False when the screen handled the back press and the navigation must stop.
     */
    boolean canProceedWithBackwardNavigation();
}
