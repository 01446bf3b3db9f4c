/*
 * Presents the driver's current route in a fragment. It reads the logged-in user's route from
 * local storage, fills an ActualRouteAdapter with its trips, and shows a summary of date,
 * distance, duration and an estimated finish time. A TimerJob recomputes the finish time and posts
 * late-minute events; it is started when a route is loaded and stopped when the route or the view
 * content is unloaded. Long-clicking a call selects it and opens a reveal menu whose options read
 * the last selected item only when used. Two of those options enqueue PoolService requests that
 * set isRequestInProgress and, on success, write the returned routes to local storage.
 */
package com.sysator.driverapp.routes.actual;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.ActivityLoader;
import com.sysator.driverapp.framework.AnimationUtils;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.android.DialogUtils;
import com.sysator.driverapp.framework.android.functional.Supplier;
import com.sysator.driverapp.framework.fragment.FragmentPresenter;
import com.sysator.driverapp.framework.recyclerview.selection.SelectedItemsChangeListener;
import com.sysator.driverapp.framework.timer.TimerJob;
import com.sysator.driverapp.pool.trip.PoolService;
import com.sysator.driverapp.pool.trip.json.organise.AddOrRemoveCallsData;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.RouteTripCallOpenEvent;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.OpenGalleryMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.PhoneCallMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.RouteInformationMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.SendSmsMenuOption;
import com.sysator.driverapp.routes.actual.adapter.ActualRouteAdapter;
import com.sysator.driverapp.routes.actual.adapter.ActualRouteDetailViewHolder;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRoutes;
import com.sysator.driverapp.routes.trip.TripStatus;
import com.sysator.driverapp.routes.trip.call.CallStatus;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.images.ImageLoaderManager;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Minutes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActualRoutePresenter extends FragmentPresenter<ActualRouteFragment>
        implements SelectedItemsChangeListener {

    private static final String TAG = "com.sysator.ActualRoute";

    /**
     * Passed to TimerJob as the period between recalculations of the finish time and late minutes.
     */
    private static final int ROUTE_TIME_UPDATE_INTERVAL = 10000;

    /**
     * These four services are assigned by ActualRoutePresenter_MembersInjector during the
     * constructor's injection. They are package-private so that injector can write them directly.
     */
    @Inject
    RouteExecutionService routeExecutionService;

    @Inject
    RouteLocalStorageService routeLocalStorageService;

    @Inject
    CallLocalStorageService callLocalStorageService;

    @Inject
    TripLocalStorageService tripLocalStorageService;

    /**
     * True from the moment a pool request is enqueued until one of its callbacks runs. While it is
     * true, loadViewContent shows progress instead of reloading.
     */
    private boolean isRequestInProgress = false;

    /**
     * Created once in beforeViewCreate, tokenized with the user id read at that time.
     */
    private PoolService poolService;

    /**
     * Created once and reused when the view is recreated, so its selection state outlives a single
     * view.
     */
    private ActualRouteAdapter actualRouteAdapter;

    /**
     * Created in the constructor; started by loadActualRoute, stopped by unloadActualRoute and
     * unloadViewContent.
     */
    private final TimerJob routeTimeUpdateJob;

    /**
     * The route currently summarised; null after resetActualRoute. Finish-time and start-route
     * logic skip their work while it is null.
     */
    private ActualRoute actualRoute;

    public ActualRoutePresenter(final ActualRouteFragment view) {
        super(view);
        PapAppDriverApp mainApp = (PapAppDriverApp) PapAppDriverApp.getAppContext();
        // Injection must come before anything else, because beforeViewCreate hands
        // tripLocalStorageService to the adapter.
        mainApp.getComponents().inject(this);
        this.routeTimeUpdateJob = createRefreshRouteCalculationsTimerJob();
    }

    @Override
    public void beforeViewCreate(Context context) {
        // The null checks make this method idempotent: a recreated view reuses the existing
        // adapter and pool service instead of building new ones.
        if (this.actualRouteAdapter == null) {
            this.actualRouteAdapter = new ActualRouteAdapter(
                    context,
                    ImageLoaderManager.getInstance(context),
                    createActualTripClickListener(), tripLocalStorageService);
            this.actualRouteAdapter.setSelectedItemsChangeListener(this);
            // Allows a single selection made by long press; the long-click listener below assumes
            // at most one item is selected.
            this.actualRouteAdapter.setMultiSelectAllowed(false);
            this.actualRouteAdapter.setLongSelectionAllowed(true);
        }
        if (this.poolService == null) {
            this.poolService = ServiceGenerator.createServiceTokenized(PoolService.class, StorageService.getUserId());
        }
    }

    @Override
    public void loadViewContent() {
        // A pending request's callback either reloads the list or restores the layout, so only the
        // progress indicator is shown here.
        if (isRequestInProgress) {
            getView().showProgress();
        } else {
            loadItems();
        }
    }

    @Override
    public void unloadViewContent() {
        this.routeTimeUpdateJob.stop();
    }

    /**
     * Registered on the adapter in beforeViewCreate. Nothing is handled here because the menu
     * options read the last selected item at the moment they run.
     */
    @Override
    public void onChange(List<Long> itemIds) {
    }

    /**
     * Clearing the selection when the reveal menu hides matters because onCallLongClick refuses a
     * new selection while any item is still selected.
     */
    public void onRevealShowHide(boolean show) {
        if (!show) {

            // deselect items on reveal hidden
            actualRouteAdapter.unselectLastSelectedItem();
        }
    }

    private ActualRouteTripClickListener createActualTripClickListener() {
        return new ActualRouteTripClickListener() {
            @Override
            public void onCallClick(ActualRouteDetailViewHolder holder) {
                // Ignored while the adapter disallows clicks. Rows that are trip items are
                // skipped, so only call rows post an open event with their internal call id.
                if (actualRouteAdapter.isClickAllowed()) {
                    ActualRouteTripAdapted trip = holder.getItem();
                    if (trip != null && !trip.isTripItem()) {
                        EventBus.getDefault().post(new RouteTripCallOpenEvent(trip.getInternalCallId()));
                    }
                }
            }

            @Override
            public boolean onCallLongClick(ActualRouteDetailViewHolder holder) {
                // Selects the held row and opens the reveal menu only when nothing is selected
                // yet; otherwise it shows the multi-select message. Either way the long click is
                // reported as handled.
                if (actualRouteAdapter.isLongSelectionAllowed()) {
                    if (actualRouteAdapter.noItemsHaveBeenSelected()) {
                        actualRouteAdapter.selectOrUnselectItem(holder);
                        getView().showRevealMenu();
                    } else {
                        getView().showMessage(R.string.multi_select_not_allowed);
                    }
                }
                return true;
            }
        };
    }

    /**
     * Fills the summary from a non-null route. The title uses the short start date, or the
     * no-routes title when the start timestamp is missing. Distance is converted from meters and
     * given a km suffix, and a null duration counts as 0. The finish time is then recalculated at
     * once, without waiting for the timer.
     */
    private void setActualRoute(ActualRoute actualRoute) {
        Validate.notNull(actualRoute, "actualRoute is undefined");
        this.actualRoute = actualRoute;

        // set route date
        final String routeDate;
        if (actualRoute.getStartDateTimestamp() != null) {
            DateTime routeStartDate = new DateTime(actualRoute.getStartDateTimestamp());
            routeDate = getView().getResources().getString(R.string.route_activity_title, Utils.toShortDate(routeStartDate));
        } else {
            routeDate = getView().getResources().getString(R.string.route_activity_title_no_routes);
        }
        getView().setRouteDate(routeDate);

        // set total distance
        Long totalDistanceKm = Utils.metersToKm(actualRoute.getTotalDistanceMeters());
        getView().setTotalDistanceKm(totalDistanceKm.toString() + getView().getString(R.string.km));

        // set total duration minutes
        long minutes = ObjectUtils.defaultIfNull(actualRoute.getTotalDurationMinutes(), 0L);
        int totalDurationMinutes = (int) minutes;
        getView().setTotalDurationMinutes(totalDurationMinutes);

        refreshRouteCalculations();

        // enable start route when route exists
        getView().showStartButton();
    }

    /**
     * Clears the list and the summary and stops the timer, for a user who has no actual route.
     */
    private void unloadActualRoute() {
        this.actualRouteAdapter.clearItems();
        resetActualRoute();
        this.routeTimeUpdateJob.stop();
    }

    private void setOrClearSummary(ActualRoute route) {
        if (route != null) {
            setActualRoute(route);
        } else {
            resetActualRoute();
        }
    }

    /**
     * Puts the summary into its empty state. It posts ActualRouteUndefinedLateMinutesEvent so that
     * late-time listeners drop any earlier value.
     */
    private void resetActualRoute() {
        actualRoute = null;
        final String routeDate = getView().getResources().getString(R.string.route_activity_title_no_routes);
        getView().setRouteDate(routeDate);
        getView().setTotalDistanceKm("0km");
        getView().setTotalDurationMinutes(0);
        getView().unsetRouteFinishTime();
        getView().hideStartButton();

        EventBus.getDefault().post(new ActualRouteUndefinedLateMinutesEvent());
    }

    /**
     * Opens the earliest planned or started call of the route's actual trip. The button is
     * disabled first; on success it is re-enabled after the animation delay. If there is no route,
     * no actual trip or no such call, unableToStartRoute re-enables it at once.
     */
    public void startActualRoute() {
        // disable button for a while
        getView().disableStartButton();

        // get actual route
        if (actualRoute != null) {
            ActualRouteTrip trip = routeExecutionService.getActualTrip(actualRoute);
            if (trip != null) {

                // get earliest planned call
                ActualRouteTripCall earliestPlannedCall =
                        callLocalStorageService.getTripEarliestPlannedOrStartedCall(trip.getInternalId());
                if (earliestPlannedCall != null) {
                    EventBus.getDefault().post(new RouteTripCallOpenEvent(earliestPlannedCall.getInternalId()));

                    AnimationUtils.runWithAnimationDelay(new Runnable() {
                        @Override
                        public void run() {
                            getView().enableStartButton();
                        }
                    });

                    return;
                }
            }
        }
        // starting the route is not possible
        unableToStartRoute();
    }

    /**
     * Attaches the adapter, checks the stored token, then loads or clears the route. The finally
     * block ends the refresh indicator even when an invalid token triggers logout and the early
     * return.
     */
    private void loadItems() {
        getView().setActualRouteAdapter(this.actualRouteAdapter);
        getView().startItemsRefresh();
        try {
            UserToken token = StorageService.getUserTokenForLoggedInUser(getContext());
            if (token == null || !token.isValid()) {
                ActivityLoader.logoutAndLoadLoginActivity(getView().getActivity());
                return;
            }
            loadOrUnloadActualRoute(token);

        } finally {
            getView().endItemsRefresh();
        }
    }

    /**
     * The additional menu is rebuilt on every load because its last option depends on whether the
     * current actual trip was created from the pool.
     */
    private void loadOrUnloadActualRoute(UserToken token) {
        ActualRoute actualRoute = routeExecutionService.getActualRoute(token.getUserId());
        if (actualRoute != null) {
            getView().loadAdditionalRevealMenu(createAdditionalMenuOptions(actualRoute));
            loadActualRoute(actualRoute);
        } else {
            unloadActualRoute();
        }
    }

    /**
     * A selected item whose trip was created from the pool is released at once. Any other item
     * first asks for confirmation, and the dialog's listener performs the release.
     */
    private void showWarningMessageOrReleaseToPool(ActualRouteTripAdapted trip) {
        if (Boolean.TRUE.equals(trip.getCall().getTrip().getCreatedFromPool())) {
            releaseTripToPool(trip);
            return;
        }
        DialogUtils.showConfirmation(
                getContext(), R.string.release_all_trip, createReleaseAllTripListener(trip));
    }

    /**
     * Returns false when there is no actual trip, and also when its flag is null, because
     * Boolean.TRUE.equals treats null as false.
     */
    private boolean isActualTripCreatedFromPool(ActualRoute actualRoute) {
        ActualRouteTrip actualTrip = routeExecutionService.getActualTrip(actualRoute);
        if (actualTrip != null) {
            return Boolean.TRUE.equals(actualTrip.getCreatedFromPool());
        }
        return false;
    }

    /**
     * The first four options are always present. The fifth is remove-call for a pool-created
     * actual trip and release-to-pool otherwise. Each option gets its own supplier, which is
     * queried when the option runs, not when the menu is built.
     */
    private List<ActivityAdditionalMenuOption> createAdditionalMenuOptions(ActualRoute actualRoute) {
        List<ActivityAdditionalMenuOption> menuOptions = new ArrayList<>();
        menuOptions.add(new SendSmsMenuOption(getContext(), getView(), createInternalCallIdSupplier()));
        menuOptions.add(new OpenGalleryMenuOption(getView(), createInternalCallIdSupplier()));
        menuOptions.add(new PhoneCallMenuOption(getView(), createPhoneNumberSupplier()));
        menuOptions.add(new RouteInformationMenuOption(getView(), createInternalCallIdSupplier()));
        if (isActualTripCreatedFromPool(actualRoute)) {
            menuOptions.add(new ActualRouteRemoveCallMenuOption(createOnRemoveCallsClickRunnable()));
        } else {
            menuOptions.add(new ActualRouteReleaseToPoolMenuOption(createOnReleaseCallRunnable()));
        }
        return menuOptions;
    }

    /**
     * Reads the selection lazily, so an option built at load time acts on whichever row is
     * selected when it is used. It returns null when nothing is selected.
     */
    private Supplier<Long> createInternalCallIdSupplier() {
        return new Supplier<Long>() {

            @Override
            public Long get() {
                return getInternalCallIdOfLastSelectedItem();
            }

        };
    }

    /**
     * Looks up the selected call's phone number in local storage; returns null when nothing is
     * selected.
     */
    private Supplier<String> createPhoneNumberSupplier() {
        return new Supplier<String>() {

            @Override
            public String get() {
                Long internalCallId = getInternalCallIdOfLastSelectedItem();
                if (internalCallId != null) {
                    return callLocalStorageService.getCallPhoneNumber(internalCallId);
                }
                return null;
            }

        };
    }

    private Long getInternalCallIdOfLastSelectedItem() {
        ActualRouteTripAdapted lastSelectedItem = actualRouteAdapter.getLastSelectedItem();
        if (lastSelectedItem != null) {
            return lastSelectedItem.getInternalCallId();
        }
        return null;
    }

    /**
     * Returns without a request when the item or its call id is missing. The trip id sent belongs
     * to the route's actual trip, not to the selected item. The reveal menu is hidden and progress
     * shown before enqueuing, and isRequestInProgress stays true until a callback clears it.
     */
    private void releaseTripToPool(ActualRouteTripAdapted trip) {
        if (trip == null || trip.getCallId() == null) {
            return;
        }

        ActualRouteTrip actualTrip = routeExecutionService.getActualTrip(actualRoute);
        Call<ActualRoutes> call = poolService.releaseTripToUserPool(actualTrip.getTripId());
        this.isRequestInProgress = true;
        getView().hideRevealMenu();
        getView().showProgress();
        call.enqueue(createReleaseTripRequestCallback());
    }

    /**
     * On an HTTP success with a body, the returned routes are stored for the current user;
     * otherwise the HTTP code is reported and a message shown. After any response the list is
     * reloaded and the route layout shown. On a network failure the exception is reported and the
     * layout restored without a reload.
     */
    private Callback<ActualRoutes> createReleaseTripRequestCallback() {
        return new Callback<ActualRoutes>() {
            @Override
            public void onResponse(Call<ActualRoutes> call, Response<ActualRoutes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    routeLocalStorageService.createOrUpdate(response.body().getRoutes(), StorageService.getUserId());
                } else {
                    CrashReporter.message("Unable to release trip to pool, http code %s", response.code());
                    getView().showMessage(R.string.unable_to_release_trip);
                }
                loadItems();
                getView().showActualRouteLayout();
                isRequestInProgress = false;
            }

            @Override
            public void onFailure(Call<ActualRoutes> call, Throwable e) {
                CrashReporter.exception(e);
                getView().showMessage(R.string.unable_to_release_trip);
                getView().showActualRouteLayout();
                isRequestInProgress = false;
            }
        };
    }

    /**
     * Runs the release for the captured item whenever the dialog invokes this listener.
     */
    private DialogInterface.OnClickListener createReleaseAllTripListener(final ActualRouteTripAdapted trip) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                releaseTripToPool(trip);
            }
        };
    }

    /**
     * Each tick logs and then recomputes the finish time and late minutes. Inside run, this refers
     * to the anonymous Runnable, not the presenter.
     */
    private TimerJob createRefreshRouteCalculationsTimerJob() {
        return new TimerJob(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, String.format("Route update %s in %s", new DateTime(), this.toString()));
                refreshRouteCalculations();
            }
        }, ROUTE_TIME_UPDATE_INTERVAL);
    }

    private void refreshRouteCalculations() {
        updateRouteFinishTime();
        sendLateTimeChangeEvent();
    }

    /**
     * Late minutes are the whole minutes from the first call's start timestamp to now. For a call
     * starting at 10:00, reading at 10:25 gives 25 and reading at 09:50 gives -10. With no first
     * call, an undefined event is posted instead.
     */
    private void sendLateTimeChangeEvent() {
        ActualRouteTripCall firstCall = actualRouteAdapter.getFirstCall();
        if (firstCall == null) {
            EventBus.getDefault().post(new ActualRouteUndefinedLateMinutesEvent());
            return;
        }
        int lateTimeMinutes =
                Minutes.minutesBetween(new DateTime(firstCall.getCallStartDateTimestamp()), new DateTime()).getMinutes();
        EventBus.getDefault().post(new ActualRouteLateTimeChangeEvent(lateTimeMinutes));
    }

    /**
     * The finish time is the possible start plus the total duration, with a null duration counting
     * as 0; for example, a start of 14:10 plus 95 minutes gives 15:45. With no route or no first
     * call, the finish time is unset.
     */
    private void updateRouteFinishTime() {
        if (actualRoute != null) {
            long totalDurationMinutesLong = ObjectUtils.defaultIfNull(actualRoute.getTotalDurationMinutes(), 0L);
            int totalDurationMinutes = (int) totalDurationMinutesLong;

            DateTime routePossibleStartTime = getRoutePossibleStartTime();
            if (routePossibleStartTime != null) {
                DateTime routeFinishTime = routePossibleStartTime.plusMinutes(totalDurationMinutes);
                getView().setRouteFinishTime(Utils.toTime(routeFinishTime));
                return;
            }
        }

        getView().unsetRouteFinishTime();
    }

    /**
     * Returns the later of now and the first call's start, as resolved by CallTimestampHelper. A
     * call at 08:30 gives 08:30 when read at 08:10, but gives the current time when read at 08:45.
     * Returns null when there is no route or the adapter has no first call.
     */
    public DateTime getRoutePossibleStartTime() {
        DateTime routePossibleStartTime = null;
        if (actualRoute != null) {
            ActualRouteTripCall firstCall = actualRouteAdapter.getFirstCall();
            if (firstCall != null) {
                DateTime now = new DateTime();
                DateTime callDate = CallTimestampHelper.getCallDateTime(getContext(), firstCall.getCallStartDateTimestamp(), firstCall.getCallStartDateTimestampRaw());
                routePossibleStartTime = now.isAfter(callDate) ? now : callDate;
            }
        }
        return routePossibleStartTime;
    }

    /**
     * The order matters: items are set before the summary because the recalculation in
     * setActualRoute reads the adapter's first call. The timer starts last.
     */
    private void loadActualRoute(ActualRoute actualRoute) {
        Validate.notNull(actualRoute, "actualRoute is undefined");
        this.actualRouteAdapter.setItems(actualRoute.getTrips());
        setOrClearSummary(actualRoute);
        this.routeTimeUpdateJob.start();
    }

    /**
     * Once an activity of the route has been started, the change is announced with
     * RouteChangeEvent instead of reloading this list.
     */
    private void loadItemsOrChangeRoute(final UserToken token) {
        if (routeExecutionService.getActualRouteStartedActivity(token.getUserId()) == null) {
            loadItems();
        } else {
            EventBus.getDefault().post(new RouteChangeEvent());
        }
    }

    /**
     * Runs when local route storage changes. A missing or invalid token logs the user out instead
     * of loading.
     */
    public void onActualRouteLocalStorageChangeEvent() {
        Log.i(TAG, "Actual Route Local Storage Change Event handled");
        UserToken token = StorageService.getUserTokenForLoggedInUser(getContext());
        if (token == null || !token.isValid()) {
            ActivityLoader.logoutAndLoadLoginActivity(getView().getActivity());
            return;
        }
        loadItemsOrChangeRoute(token);
    }

    /**
     * Reports the failed start, shows an error and re-enables the button that startActualRoute
     * disabled.
     */
    private void unableToStartRoute() {
        CrashReporter.message("User requested starting a route, while not activity is available");
        getView().showErrorMessage(R.string.unable_to_find_valid_activity);
        getView().enableStartButton();
    }

    /**
     * Only a selected call whose status is planned can be removed; any other call gets a message
     * and no request is sent.
     */
    public Runnable createOnRemoveCallsClickRunnable() {
        return new Runnable() {

            @Override
            public void run() {
                ActualRouteTripAdapted lastSelectedItem = actualRouteAdapter.getLastSelectedItem();
                if (lastSelectedItem != null) {
                    if (CallStatus.isPlanned(lastSelectedItem.getCallStatusId())) {
                        removeCallFromActualRoute(lastSelectedItem);
                    } else {
                        getView().showMessage(R.string.stop_cannot_be_removed);
                    }
                }
            }

            /**
             * Remove selected call from actual route
             */
            private void removeCallFromActualRoute(ActualRouteTripAdapted trip) {
                // No request is sent without a call id or an actual trip. The request removes
                // exactly one call, passed as a one-element list.
                if (trip == null || trip.getCallId() == null) {
                    return;
                }

                ActualRouteTrip actualTrip = routeExecutionService.getActualTrip(actualRoute);
                if (actualTrip == null) {
                    return;
                }

                AddOrRemoveCallsData removeCallsData = new AddOrRemoveCallsData(
                        Collections.singletonList(trip.getCallId()));
                Call<ActualRoutes> call = poolService.removeCallsFromTrip(actualTrip.getTripId(), removeCallsData);
                isRequestInProgress = true;
                getView().hideRevealMenu();
                getView().showProgress();
                call.enqueue(createRemoveCallsRequestCallback());
            }
        };
    }

    /**
     * Stores the routes or reports the HTTP code as the release callback does, but after a
     * response it only restores the layout and does not call loadItems.
     */
    private Callback<ActualRoutes> createRemoveCallsRequestCallback() {
        return new Callback<ActualRoutes>() {
            @Override
            public void onResponse(Call<ActualRoutes> call, Response<ActualRoutes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    routeLocalStorageService.createOrUpdate(response.body().getRoutes(), StorageService.getUserId());
                } else {
                    CrashReporter.message("Unable to remove stops from a trip, http code %s", response.code());
                    getView().showMessage(R.string.unable_to_remove_stops);
                }
                getView().showActualRouteLayout();
                isRequestInProgress = false;
            }

            @Override
            public void onFailure(Call<ActualRoutes> call, Throwable e) {
                CrashReporter.exception(e);
                getView().showMessage(R.string.unable_to_remove_stops);
                getView().showActualRouteLayout();
                isRequestInProgress = false;
            }
        };
    }

    /**
     * Release applies only when the selected item's trip status is planned; otherwise a message
     * says the stop cannot be released.
     */
    private Runnable createOnReleaseCallRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                ActualRouteTripAdapted lastSelectedItem = actualRouteAdapter.getLastSelectedItem();
                if (lastSelectedItem != null) {
                    if (TripStatus.isPlanned(lastSelectedItem.getCall().getTrip().getStatusId())) {
                        showWarningMessageOrReleaseToPool(lastSelectedItem);
                    } else {
                        getView().showMessage(R.string.stop_cannot_be_released);
                    }
                }
            }
        };
    }
}
