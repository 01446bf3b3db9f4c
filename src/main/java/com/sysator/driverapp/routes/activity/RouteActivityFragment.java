/*
 * Base screen for one route activity. Subclasses build the content view, and this class wires the
 * shared complete button, the optional header, the trip-call overview rows and the reveal menu
 * around it, forwarding user actions to the presenter. The presenter gets the activity id in
 * onCreate and hears about route storage changes over the event bus while content is loaded. Its
 * isModified flag decides whether leaving first shows a save-or-discard dialog. Back presses are
 * handled in this order: an open reveal menu is closed, then an expanded sliding panel is
 * collapsed, and only then are unsaved changes checked.
 */
package com.sysator.driverapp.routes.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.fragment.FragmentResumedEvent;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.framework.keyboard.KeyboardHelper;
import com.sysator.driverapp.framework.layout.RouteActivityHeaderHelper;
import com.sysator.driverapp.framework.navigation.BackPressedListener;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityRevealAdditionalMenu;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;
import com.sysator.driverapp.routes.trip.overview.call.TripOverviewCall;
import com.sysator.driverapp.routes.trip.overview.call.activity.TripOverviewActivity;
import com.sysator.driverapp.routes.trip.overview.call.activity.TripOverviewActivityItemHelper;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageChangeEvent;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract route activity fragment.
 *
 * @param <T>
 *            Presenter.
 */
public abstract class RouteActivityFragment<T extends RouteActivityPresenter> extends
        PresentedFragment<T> implements BackPressedListener {
    /**
     * onCreate reads the id under this key with getLong. Callers must store the internal activity
     * id here, because a missing key silently reads as 0.
     */
    public static final String ACTIVITY_ID_KEY = "internalActivityId";

    /**
     * Filled by setTripCallOverview. It is looked up in the subclass layout, so it stays null if
     * that layout has no tripOverviewViewContent id.
     */
    private LinearLayout tripOverviewViewContent;

    /** Contains general information about any route activity. */
    private RouteActivityHeaderHelper headerHelper;

    /**
     * Trigger the activity completion.
     */
    private FloatingActionButton completeActivityButton;

    /**
     * Created with the fragment, not with its view. Back handling, the options menu, permission
     * results and activity results all pass through it.
     */
    private final ActivityRevealAdditionalMenu activityRevealAdditionalMenu = new ActivityRevealAdditionalMenu();

    /**
     * Builds one row per activity in list order; a null call or a null activity list gives an
     * empty list. Rows for activities whose status is PLANNED get no click listener, so only those
     * past planning open anything through the presenter.
     */
    private List<TripOverviewActivityItemHelper> createActivityItemHelpers(
            final TripOverviewCall call) {
        if (call == null || call.getActivities() == null) return Collections.emptyList();

        final List<TripOverviewActivityItemHelper> helpers =
                new ArrayList<>(call.getActivities().size());
        final List<TripOverviewActivity> activities = call.getActivities();

        if (activities == null) {
            return helpers;
        }

        for (final TripOverviewActivity activity : activities) {
            final TripOverviewActivityItemHelper helper =
                    new TripOverviewActivityItemHelper(this.getContext());

            helper.setName(activity.getName());
            helper.setSequence(activity.getSequence());

            if (activity.getStatus() != CallActivityStatus.PLANNED) {
                helper.setClickListener(getPresenter().createTripOverviewActivityClickListener(activity));
            }

            // The displayed status is looked up from the raw status id through
            // CallActivityStatus.getById, separately from the getStatus value used for the click
            // decision above.
            helper.setStatus(CallActivityStatus.getById(activity.getStatusId()));

            helpers.add(helper);
        }

        return helpers;
    }

    /**
     * The button always passes true, the same value the save dialog forwards as
     * isSoftLimitValidationRequired when it is opened from a back press.
     */
    private View.OnClickListener createCompleteActivityClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getPresenter().completeActivity(true);
            }
        };
    }

    /**
     * Exit current activity without saving changes.
     *
     * @return Discard click listener.
     */
    private DialogInterface.OnClickListener createDiscardChangesClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Clearing the flag before onBackPressed makes isModified report false, so the
                // unsaved-changes check does not show this dialog a second time.
                getPresenter().setModified(false);
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        };
    }

    /**
     * Save button of the unsaved-changes dialog; the soft-limit flag is captured when the dialog
     * is built.
     */
    @NonNull
    private DialogInterface.OnClickListener createSaveChangesClickListener(
            final boolean isSoftLimitValidationRequired) {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final boolean isModified;

                // If the presenter saves to both phone and backend, completion runs, and a false
                // result keeps the screen marked modified and open. Otherwise the data is saved
                // only on the phone and the screen counts as unmodified.
                if (getPresenter().saveDataOnPhoneAndBackend()) {
                    isModified = !getPresenter().completeActivity(isSoftLimitValidationRequired);
                } else {
                    getPresenter().saveDataOnPhone();
                    isModified = false;
                }

                RouteActivityFragment.this.getPresenter().setModified(isModified);
                dialog.dismiss();

                // The screen closes only when nothing is left modified; onBackPressed then finds
                // no pending changes and shows no second dialog.
                if (isModified == false) {
                    RouteActivityFragment.this.getActivity().onBackPressed();
                }
            }
        };
    }

    /**
     * Lets the subclass build the view first, then binds the shared widgets. The layout must
     * contain start_route_button, or Validate.notNull throws. The trip overview container and the
     * header are optional; when there is no header, headerHelper stays null and the header setters
     * do nothing.
     */
    @Override
    protected View afterPresenterNotifiedOnCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View view =
                createViewAfterPresenterNotifiedOnCreateView(inflater, container,
                        savedInstanceState);

        this.completeActivityButton =
                (FloatingActionButton) view.findViewById(R.id.start_route_button);

        Validate.notNull(this.completeActivityButton, "completeActivityButton is undefined");
        this.completeActivityButton.setOnClickListener(createCompleteActivityClickListener());

        // disable auto focus and open keyboard
        this.completeActivityButton.setFocusable(false);

        this.tripOverviewViewContent =
                (LinearLayout) view.findViewById(R.id.tripOverviewViewContent);

        final View headerLayout = view.findViewById(R.id.route_activity_header_layout);
        if (headerLayout != null) {
            this.headerHelper = new RouteActivityHeaderHelper(headerLayout);
        }

        return view;
    }

    /**
     * Registers for route storage events and announces the routes navigation item. It must be
     * paired with the unregister in beforeViewContentUnload, because EventBus rejects a second
     * registration of the same subscriber.
     */
    @Override
    protected void beforeViewContentLoad() {
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new FragmentResumedEvent(R.id.nav_routes));
    }

    @Override
    protected void beforeViewContentUnload() {
        // Unregistering stops storage events from reaching a fragment whose content is gone; the
        // reveal menu is then closed without animation.
        EventBus.getDefault().unregister(this);

        hideRevealMenuImmediate();
    }

    /**
     * Returns false in every branch, so this fragment never lets a back press pass straight
     * through. Each branch either closes something or leaves the decision to the unsaved-changes
     * check.
     */
    @Override
    public boolean canProceedWithBackwardNavigation() {
        if (activityRevealAdditionalMenu.isShown()) {
            // close the reveal menu instead of navigating back
            activityRevealAdditionalMenu.showOrHideWithEffect();

            return false;
        }

        // The collapse step applies only when the root view itself is a SlidingUpPanelLayout.
        // Other layouts go straight to the unsaved-changes check.
        final View view = getView();

        if (view instanceof SlidingUpPanelLayout) {
            final SlidingUpPanelLayout layout = (SlidingUpPanelLayout) view;
            final PanelState state = layout.getPanelState();

            if (state == PanelState.EXPANDED) {
                // we collapse panel for moment
                layout.setPanelState(PanelState.COLLAPSED);
            } else {
                return showUnsavedChangesWarningAndProceedWithBackwardNavigation(false);
            }

            return false;
        }

        return showUnsavedChangesWarningAndProceedWithBackwardNavigation(false);
    }

    /**
     * Create view for sub class after it was notified on view load.
     *
     * @param inflater
     *            Layout inflater.
     * @param container
     *            View container.
     * @param savedInstanceState
     *            Save instance fields.
     *
     * @return Created content view.
     */
    protected abstract View createViewAfterPresenterNotifiedOnCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState);

    /**
     * This and the other button methods need the view to exist, since the button is bound only in
     * afterPresenterNotifiedOnCreateView and is null before that.
     */
    public void disableCompleteActivityButton() {
        completeActivityButton.setEnabled(false);
    }

    public void enableCompleteActivityButton() {
        completeActivityButton.setEnabled(true);
    }

    protected FloatingActionButton getCompleteActivityButton() {
        return this.completeActivityButton;
    }

    public void hideCompleteActivityButton() {
        completeActivityButton.hide();
    }

    /**
     * Hides the additional reveal menu.
     */
    protected void hideRevealMenuImmediate() {
        activityRevealAdditionalMenu.hide();
    }

    /**
     * Passes the current root view and context to the menu, so call it only after the view has
     * been created.
     */
    public void loadAdditionalRevealMenu(final List<ActivityAdditionalMenuOption> additionalOptions) {
        activityRevealAdditionalMenu.load(getView(), getContext(), additionalOptions);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // hide keyboard when view is created
        KeyboardHelper.hideSoftKeyboard(getActivity(), getView());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The reveal menu sees every activity result before the superclass does, and the
        // superclass always gets it too.
        activityRevealAdditionalMenu.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so the presenter may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActualRouteLocalStorageChangeEvent(
            final RouteLocalStorageChangeEvent routeLocalStorageChangeEvent) {
        if (!isVisible()) {
            // we don't update any layout when is activity not visible
            return;
        }

        getPresenter().onActualRouteLocalStorageChangeEvent();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // getArguments() must be non-null here, so the fragment needs an arguments bundle before
        // it is created.
        final long activityId = getArguments().getLong(ACTIVITY_ID_KEY);

        getPresenter().setInternalActivityId(activityId);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Adds the reveal_menu item that onOptionsItemSelected toggles.
        inflater.inflate(R.menu.additional_reveal_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the reveal menu item is handled here; returning true marks it as consumed so
        // nothing else reacts to it.
        if (item.getItemId() != R.id.reveal_menu) {
            return super.onOptionsItemSelected(item);
        }

        activityRevealAdditionalMenu.showOrHideWithEffect();

        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        // The superclass gets the result only when the reveal menu does not claim it by returning
        // true.
        if (!activityRevealAdditionalMenu.onRequestPermissionsResult(requestCode, permissions,
                grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Sets any information which may be display in bottom bar under sliding layout.
     *
     * @param information
     *            Information about bottom bar. May be NULL.
     */
    public <INFORMATION extends RouteActivityInformation> void setBottomBarInformation(final INFORMATION information) {
        // override this method in a suitable fragment which supports this information
    }

    /**
     * Both icon setters need the button to be bound and a non-null context for loading the
     * drawable.
     */
    public void setCompleteActivityIconNext() {
        this.completeActivityButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(),
                R.drawable.ic_check_white_48dp));
    }

    public void setCompleteActivityIconSave() {
        this.completeActivityButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(),
                R.drawable.ic_play_arrow_white_48dp));
    }

    /**
     * Both header setters do nothing when the layout has no header.
     */
    public void setHeaderCallTitle(final String title) {
        if (headerHelper != null) {
            headerHelper.setCall(title);
        }

    }

    public void setHeaderRouteTitle(final String title) {
        if (headerHelper != null) {
            headerHelper.setRoute(title);
        }
    }

    /**
     * Resolves the string resource, then sets it as the host activity's title.
     */
    public void setTitle(final int resourceId) {
        getActivity().setTitle(getString(resourceId));
    }

    @Override
    public void setTitle(final String title) {
        getActivity().setTitle(title);
    }

    /**
     * Clears the old rows first, so repeated calls replace the list instead of appending to it; a
     * null call leaves it empty. The layout must contain tripOverviewViewContent.
     */
    public void setTripCallOverview(final TripOverviewCall call) {
        this.tripOverviewViewContent.removeAllViews();

        final List<TripOverviewActivityItemHelper> helpers = createActivityItemHelpers(call);

        for (final TripOverviewActivityItemHelper helper : helpers) {
            this.tripOverviewViewContent.addView(helper.getView());
        }
    }

    public void showCompleteActivityButton() {
        completeActivityButton.show();
    }

    /**
     * Returns false in both branches. With pending changes it shows a save-or-discard dialog whose
     * buttons later decide whether to leave. Without them it posts a RouteChangeEvent and leaves
     * any further step to that event's subscribers.
     */
    public boolean showUnsavedChangesWarningAndProceedWithBackwardNavigation(
            final boolean isSoftLimitValidationRequired) {
        if (getPresenter().isModified()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            builder.setMessage(R.string.unsaved_changes).setTitle(R.string.unsaved_changes_title);

            // The soft-limit flag matters only to the save path; the discard button ignores it.
            builder.setPositiveButton(R.string.save,
                    createSaveChangesClickListener(isSoftLimitValidationRequired));
            builder.setNegativeButton(R.string.discard, createDiscardChangesClickListener());

            builder.show();

            return false;
        } else {
            EventBus.getDefault().post(new RouteChangeEvent());
        }

        return false;
    }

    /**
     * Clears the title with an empty string rather than null.
     */
    public void unsetTitle() {
        getActivity().setTitle("");
    }
}
