package com.sysator.driverapp.framework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.sysator.driverapp.R;

/**
 * Fragment that owns a presenter and notifies it about view lifecycle events
 *
 * @param <T>
 */
public abstract class PresentedFragment<T extends FragmentPresenter> extends Fragment {

    /**
     * Runs during construction, before onCreate and before any subclass field initializers, so
     * createPresenter must not depend on subclass fields.
     */
    private T presenter = createPresenter();

    /**
     * Instantiate T object
     */
    protected abstract T createPresenter();

    /**
     * Self-initiation of view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    protected abstract View afterPresenterNotifiedOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    /**
     * Defines actions that should perform on content load. A content can be unloaded
     */
    protected abstract void beforeViewContentLoad();

    /**
     * Defines actions that should be performed before view is going to be hidden
     */
    protected abstract void beforeViewContentUnload();

    protected T getPresenter() {
        return presenter;
    }

    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * Making fragment instance retaining
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the same presenter across configuration changes, while
        // onCreateView still runs again for each new activity.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Applies to the whole activity window, not only this fragment, so the mode stays until
        // another fragment sets its own.
        getActivity().getWindow().setSoftInputMode(getSoftInputMode());
        // The presenter is told first, so it is ready before the subclass builds the view that may
        // call it.
        getPresenter().beforeViewCreate(getContext());
        return afterPresenterNotifiedOnCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subclass hook runs before the presenter unloads, mirroring onResume where the hook also
        // precedes the presenter call.
        beforeViewContentUnload();
        getPresenter().unloadViewContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        beforeViewContentLoad();
        getPresenter().loadViewContent();
    }

    /**
     * Changes title of application window
     *
     * @param title
     */
    public void setTitle(String title) {
        getActivity().setTitle(title);
    }

    /**
     * Showing toast message
     *
     * @param message
     */
    public void showErrorMessage(int message) {
        Toast.makeText(getContext(), getString(message), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a message
     *
     * @param message
     */
    public void showMessage(int message) {
        Toast.makeText(getContext(), getString(message), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows formatted message
     *
     * @param message
     * @param args
     */
    public void showMessage(int message, Object... args) {
        Toast.makeText(getContext(), getString(message, args), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a messsage as a Snackbar object
     *
     * @param message
     */
    public void showMessageSnack(int message) {
        // Indefinite: it stays until the OK action is tapped. getView() must already be created,
        // so call this only between onCreateView and onDestroyView.
        final Snackbar snackbar = Snackbar.make(getView(), getString(message), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    /**
     * Shows formatted message snackbar-object
     *
     * @param message
     * @param args
     */
    public void showMessageSnack(int message, Object... args) {
        // This variant uses LENGTH_LONG and hides by itself, unlike the unformatted one.
        final Snackbar snackbar = Snackbar.make(getView(), getString(message, args), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
