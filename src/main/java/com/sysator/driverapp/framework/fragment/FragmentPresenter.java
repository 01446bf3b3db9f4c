package com.sysator.driverapp.framework.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Presenter of a {@link PresentedFragment}. It keeps the fragment it was created with: the
 * fragment retains its instance, so the same fragment and presenter outlive the activities that
 * host them, and the context is always read from the fragment instead of being kept here.
 *
 * @param <T> the fragment (view) this presenter drives
 */
public abstract class FragmentPresenter<T extends Fragment> {

    private final T view;

    public FragmentPresenter(T view) {
        this.view = view;
    }

    protected T getView() {
        return view;
    }

    /**
     * The context of the activity that currently hosts the fragment, or null while it is
     * detached.
     */
    protected Context getContext() {
        return view.getContext();
    }

    /**
     * False while the fragment is detached from an activity, e.g. when a background task ends
     * after the user left the screen.
     */
    protected boolean isContextAvailable() {
        return getContext() != null;
    }

    /**
     * Called each time the fragment creates its view, before the view is built.
     */
    public void beforeViewCreate(Context context) {
    }

    /**
     * Called when the fragment resumes.
     */
    public abstract void loadViewContent();

    /**
     * Called when the fragment pauses.
     */
    public abstract void unloadViewContent();
}
