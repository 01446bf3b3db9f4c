package com.sysator.driverapp.framework.fragment;

/**
 * Posted by a top-level fragment when it resumes, with the navigation menu item that stands for
 * it, so the drawer can mark that item.
 */
public class FragmentResumedEvent {
    private final int navMenuResourceId;

    public FragmentResumedEvent(int navMenuResourceId) {
        this.navMenuResourceId = navMenuResourceId;
    }

    public int getNavMenuResourceId() {
        return navMenuResourceId;
    }
}
