/*
 * Drives the pool screen. It loads pool trips from the backend into a selectable adapter and shows
 * or hides the create-tour button as the selection changes. It turns the selected call ids either
 * into a new trip or into an addition to the driver's current trip. beforeViewCreate must run
 * before loadViewContent or createTourFromSelectedItemsInPool, because it builds the adapter and
 * the tokenized service they use. While a create or add request is pending, the shared
 * isRequestInProgress flag makes loadViewContent show the progress view instead of reloading. A
 * successful create or add response is stored locally and announced with a RouteChangeEvent.
 */
package com.sysator.driverapp.pool.trip;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.fragment.FragmentPresenter;
import com.sysator.driverapp.framework.recyclerview.selection.SelectedItemsChangeListener;
import com.sysator.driverapp.framework.rest.MessageResourceResponse;
import com.sysator.driverapp.network.NetworkChangeReceiver;
import com.sysator.driverapp.pool.trip.adapter.PoolAdapter;
import com.sysator.driverapp.pool.trip.json.PoolData;
import com.sysator.driverapp.pool.trip.json.organise.AddOrRemoveCallsData;
import com.sysator.driverapp.pool.trip.json.organise.CreateTripFromPoolData;
import com.sysator.driverapp.pool.trip.json.organise.PoolCallData;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.actual.ActualRouteUndefinedLateMinutesEvent;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRoutes;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.images.ImageLoaderManager;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoolPresenter extends FragmentPresenter<PoolFragment> implements SelectedItemsChangeListener {

    /**
     * Half-width in days of the window around now in which the current trip's start must fall for
     * calls to be added to it; the same number is passed to the message shown when the start falls
     * outside.
     */
    private static final int TRIP_ADDING_CALLS_ALLOWED_SPREAD_DAYS = 4;
    /**
     * Set by the injection call in the constructor and used to read the driver's current trip.
     */
    @Inject
    RouteExecutionService routeExecutionService;

    /**
     * Receives the routes returned by successful create and add requests.
     */
    @Inject
    RouteLocalStorageService routeLocalStorageService;

    /**
     * Set when a create or add request starts and cleared in every branch of their callbacks; pool
     * loads neither set nor clear it.
     */
    private boolean isRequestInProgress = false;

    /**
     * Built once in beforeViewCreate and reused afterwards, so the selection survives the view
     * being created again.
     */
    private PoolAdapter poolAdapter;

    private PoolService poolService;

    public PoolPresenter(PoolFragment view) {
        super(view);

        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    /**
     * On a successful body, the returned routes go to local storage. When the body reports success
     * false, the server's message resource name is resolved to a string id, falling back to the
     * generic failure text if no string matches. HTTP errors, empty bodies and network failures
     * also get the generic text.
     */
    private Callback<MessageResourceResponse<ActualRoutes>> createAddingSelectedCallToActualTripRequestCallback() {
        return new Callback<MessageResourceResponse<ActualRoutes>>() {
            @Override
            public void onResponse(Call<MessageResourceResponse<ActualRoutes>> call, Response<MessageResourceResponse<ActualRoutes>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess()) {
                        createOrUpdateActualRouteAndSendRouteChangeEvent(response.body().getData().getRoutes());
                    } else {
                        Integer messageId = Utils.getStringIdentifier(response.body().getMessageResource());
                        if (messageId != null) {
                            resolveAddCallsToTripRequestError(messageId);
                        } else {
                            resolveAddCallsToTripRequestError(R.string.stops_adding_to_current_trip_failed);
                        }
                    }
                } else {
                    resolveAddCallsToTripRequestError(R.string.stops_adding_to_current_trip_failed);
                }
                // Cleared only after the outcome is handled, so a loadViewContent in between still
                // shows progress.
                isRequestInProgress = false;
            }

            @Override
            public void onFailure(Call<MessageResourceResponse<ActualRoutes>> call, Throwable t) {
                CrashReporter.exception(t);
                resolveAddCallsToTripRequestError(R.string.stops_adding_to_current_trip_failed);
                isRequestInProgress = false;
            }
        };
    }

    /**
     * Clears the selection, replaces the stored routes for the current user, and then posts
     * RouteChangeEvent so listeners read the updated storage.
     */
    private void createOrUpdateActualRouteAndSendRouteChangeEvent(List<ActualRoute> actualRoutes) {
        poolAdapter.resetSelectedItemIds();
        routeLocalStorageService.createOrUpdate(actualRoutes, StorageService.getUserId());
        EventBus.getDefault().post(new RouteChangeEvent());
    }

    /**
     * A successful body replaces the adapter items. A failed status or empty body logs the code
     * and body and empties the list, and so does a network failure. Every path ends the view's
     * refresh indicator.
     */
    private Callback<PoolData> createPoolServiceCallRequestCallback() {
        return new Callback<PoolData>() {
            @Override
            public void onResponse(Call<PoolData> call, Response<PoolData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    PoolData poolData = response.body();
                    poolAdapter.setItems(poolData.getTrips());
                } else {
                    CrashReporter.message("Unable to retrieve the pool, status '%s', response body '%s'", response.code(), response.body());
                    poolAdapter.clearItems();
                }
                getView().endItemsRefresh();
            }

            @Override
            public void onFailure(Call<PoolData> call, Throwable t) {
                CrashReporter.exception(t);
                poolAdapter.clearItems();
                getView().endItemsRefresh();
            }
        };
    }

    /**
     * Same flow as the add-calls callback, but with the trip-creation error text as the fallback.
     */
    private Callback<MessageResourceResponse<ActualRoutes>> createTripCreateRequestCallback() {
        return new Callback<MessageResourceResponse<ActualRoutes>>() {
            @Override
            public void onResponse(Call<MessageResourceResponse<ActualRoutes>> call, Response<MessageResourceResponse<ActualRoutes>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess()) {
                        createOrUpdateActualRouteAndSendRouteChangeEvent(response.body().getData().getRoutes());
                    } else {
                        Integer messageId = Utils.getStringIdentifier(response.body().getMessageResource());
                        if (messageId != null) {
                            resolveTripCreateRequestError(messageId);
                        } else {
                            resolveTripCreateRequestError(R.string.unable_to_create_trip);
                        }
                    }
                } else {
                    resolveTripCreateRequestError(R.string.unable_to_create_trip);
                }
                isRequestInProgress = false;
            }

            @Override
            public void onFailure(Call<MessageResourceResponse<ActualRoutes>> call, Throwable t) {
                CrashReporter.exception(t);
                resolveTripCreateRequestError(R.string.unable_to_create_trip);
                isRequestInProgress = false;
            }
        };
    }

    /**
     * Wraps each id, in order, into a PoolCallData with only callId set; an empty selection gives
     * an empty list.
     */
    @NonNull
    private List<PoolCallData> getPoolCallDataFromSelectedCallIds(List<Long> selectedCallIds) {
        List<PoolCallData> poolCallData = new ArrayList<>(selectedCallIds.size());

        for (Long callId : selectedCallIds) {
            PoolCallData data = new PoolCallData();
            data.setCallId(callId);
            poolCallData.add(data);
        }

        return poolCallData;
    }

    /**
     * A missing trip or a missing start timestamp means calls cannot be added.
     */
    private boolean isActualTripAllowsAddingCalls(ActualRouteTrip actualRouteTrip) {
        if (actualRouteTrip == null || actualRouteTrip.getTripStartDateTimestamp() == null) {
            return false;
        } else {
            return isTripStartWithinAllowedInterval(actualRouteTrip.getTripStartDateTimestamp());
        }
    }

    /**
     * Both ends of the window are open. With 4 days and now at Tuesday noon, the start must be
     * strictly after the previous Friday noon and strictly before Saturday noon, so a start
     * exactly 4 days away is rejected.
     */
    private boolean isTripStartWithinAllowedInterval(long tripStartTimestamp) {
        DateTime tripStartDate = new DateTime(tripStartTimestamp);

        DateTime minAllowed = new DateTime().minusDays(TRIP_ADDING_CALLS_ALLOWED_SPREAD_DAYS);
        DateTime maxAllowed = new DateTime().plusDays(TRIP_ADDING_CALLS_ALLOWED_SPREAD_DAYS);

        return tripStartDate.isAfter(minAllowed) && tripStartDate.isBefore(maxAllowed);
    }

    private void loadPoolFromBackendIntoListView() {
        poolService.getPool().enqueue(createPoolServiceCallRequestCallback());
    }

    /**
     * Does not set the in-progress flag itself; createTourFromSelectedItemsInPool calls
     * startProgress first.
     */
    private void requestAddingSelectedCallToActualTrip(ActualRouteTrip currentActualTrip, List<Long> selectedCallIds) {
        List<PoolCallData> poolCallData = getPoolCallDataFromSelectedCallIds(selectedCallIds);

        AddOrRemoveCallsData addOrRemoveCallsData = new AddOrRemoveCallsData();
        addOrRemoveCallsData.setCalls(poolCallData);
        poolService.addCallsFromTrip(currentActualTrip.getTripId(), addOrRemoveCallsData).enqueue(createAddingSelectedCallToActualTripRequestCallback());
    }

    /**
     * The new trip's start is the current time in epoch milliseconds.
     */
    private void requestCreatingNewTripBasedOnSelectedCallsInThePool(List<Long> selectedCallIds) {
        CreateTripFromPoolData createTripFromPoolData = new CreateTripFromPoolData();
        createTripFromPoolData.setStartDateTimestamp(new Date().getTime());
        isRequestInProgress = true;

        List<PoolCallData> poolCallData = getPoolCallDataFromSelectedCallIds(selectedCallIds);
        createTripFromPoolData.setCalls(poolCallData);

        poolService.createTrip(createTripFromPoolData).enqueue(createTripCreateRequestCallback());
    }

    /**
     * Brings back the list and button hidden by startProgress, logs the failure, then shows the
     * chosen text.
     */
    private void resolveAddCallsToTripRequestError(int messageId) {
        getView().showPoolListAndCreateTourButton();
        CrashReporter.message("Unable to add calls to the actual trip");
        getView().showMessage(messageId);
    }

    private void resolveTripCreateRequestError(int messageId) {
        getView().showPoolListAndCreateTourButton();
        CrashReporter.message("Unable to create a trip");
        getView().showMessage(messageId);
    }

    /**
     * Paired with showPoolListAndCreateTourButton in the error handlers; on success the button is
     * restored only by a later reload or selection change.
     */
    private void startProgress() {
        getView().showProgressAndHideCreateTourButton();
        isRequestInProgress = true;
    }

    /**
     * The null checks make repeated calls keep the existing adapter and service instead of
     * replacing them.
     */
    @Override
    public void beforeViewCreate(Context context) {
        if (poolAdapter == null) {
            poolAdapter = new PoolAdapter(context, ImageLoaderManager.getInstance(context));
            poolAdapter.setSelectedItemsChangeListener(this);
        }

        if (poolService == null) {
            poolService = ServiceGenerator.createServiceTokenized(PoolService.class, StorageService.getUserId());
        }
    }

    /**
     * Resetting first lets loadViewContent hide the create-tour button, since the count is then
     * zero.
     */
    public void clearSelectionAndLoadViewContent() {
        poolAdapter.resetSelectedItemIds();
        loadViewContent();
    }

    /**
     * There are three cases. With no current trip, a new trip is created. With a current trip
     * inside the allowed window, the calls are added to it. Otherwise only a message with the day
     * count is shown, no request is sent, and the selection is kept.
     */
    public void createTourFromSelectedItemsInPool() {

        List<Long> selectedCallIds = poolAdapter.getSelectedItems();
        ActualRouteTrip actualTrip = routeExecutionService.getActualTrip();
        if (actualTrip == null) {
            startProgress();
            requestCreatingNewTripBasedOnSelectedCallsInThePool(selectedCallIds);
        } else if (isActualTripAllowsAddingCalls(actualTrip)) {
            startProgress();
            requestAddingSelectedCallToActualTrip(actualTrip, selectedCallIds);
        } else {
            getView().showMessage(R.string.current_trip_start_more_days_ago, TRIP_ADDING_CALLS_ALLOWED_SPREAD_DAYS);
        }
    }

    /**
     * Offline, only the no-internet view is shown. Online and idle, it shows the list, reloads the
     * pool and sets the button from the selection count. Online with a pending request, it shows
     * progress only.
     */
    @Override
    public void loadViewContent() {
        getView().setPoolAdapter(poolAdapter);

        if (NetworkChangeReceiver.isConnected()) {
            if (!isRequestInProgress) {
                getView().showPoolListView();
                loadPoolFromBackendIntoListView();
                if (poolAdapter.getSelectedItemsCount() > 0) {
                    getView().showCreateTourFromPoolButton();
                } else {
                    getView().hideCreateTourFromPoolButton();
                }
            } else {
                getView().showProgressAndHideCreateTourButton();
            }
        } else {
            getView().showNoInternetView();
        }

        // Posted on every call, whatever the network or request state.
        EventBus.getDefault().post(new ActualRouteUndefinedLateMinutesEvent());

    }

    /**
     * Called by the adapter, which registers this presenter in beforeViewCreate; an empty
     * selection hides the button.
     */
    @Override
    public void onChange(List<Long> selectedIds) {
        if (selectedIds.isEmpty()) {
            getView().hideCreateTourFromPoolButton();
        } else {
            getView().showCreateTourFromPoolButton();
        }
    }

    public void onNetworkChangeEvent() {
        loadViewContent();
    }

    /**
     * Holds no resources that need releasing when the view unloads.
     */
    @Override
    public void unloadViewContent() {

    }

}
