/*
 * Moves a route's hierarchy of route, trip, call and activity through planned, started and
 * finished states in the local database, and queues background jobs that report starts to the
 * backend. Completing an activity runs inside one DAO-session transaction: the activity is
 * finished, then either the call's next planned activity is started, or the call is finished and,
 * when no call remains or the end call was reached, the trip and possibly the route are finished
 * too. Starting a call first starts its route and trip if they are still planned, then the call
 * and its first started or planned activity, and queues the matching jobs. The query methods
 * delegate to routeLocalStorageDao and the trip, call and activity storage services, and
 * openNextActivityOrLoadMainScreen posts EventBus events for the screens to react to.
 */
package com.sysator.driverapp.service.storage.local;

import android.support.annotation.Nullable;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.EnumUtils;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.RouteStatus;
import com.sysator.driverapp.routes.RouteTripCallOpenEvent;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.actual.ActualRouteDepartureJob;
import com.sysator.driverapp.routes.actual.ActualRouteStartCallAndActivityJob;
import com.sysator.driverapp.routes.actual.ActualRouteStartedActivity;
import com.sysator.driverapp.routes.actual.CallType;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.routes.trip.TripStatus;
import com.sysator.driverapp.routes.trip.call.CallStatus;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.execution.FinishedTripResult;
import com.sysator.driverapp.service.storage.local.execution.RouteTripStartResult;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;

/**
 * Service for execution of the route related actions.
 */

public class RouteExecutionService {
    /**
     * Gives access to the DAO session; the private getters below fetch each DAO from it on every
     * call instead of caching it.
     */
    private final LocalStorageDaoManager localStorageDaoManager;
    private final RouteLocalStorageDao routeLocalStorageDao;
    private final TripLocalStorageService tripLocalStorageService;
    private final CallLocalStorageService callLocalStorageService;
    private final ActivityLocalStorageService activityLocalStorageService;

    @Inject
    public RouteExecutionService(LocalStorageDaoManager localStorageDaoManager, RouteLocalStorageDao routeLocalStorageDao,
                                 TripLocalStorageService tripLocalStorageService, CallLocalStorageService callLocalStorageService,
                                 ActivityLocalStorageService activityLocalStorageService) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.routeLocalStorageDao = routeLocalStorageDao;
        this.tripLocalStorageService = tripLocalStorageService;
        this.callLocalStorageService = callLocalStorageService;
        this.activityLocalStorageService = activityLocalStorageService;
    }

    /**
     * Builds the completion steps as a Callable so that completeCallActivity can run them all
     * inside one callInTx transaction; the returned result names which of activity, call, trip and
     * route changed.
     */
    private Callable<ActivityCompletionResult> createCompleteActivityCall(final ActualRouteTripCallActivity callActivity,
                                                                          final RouteActivitySaving saving,
                                                                          final long activityCompletionTimestamp) {
        return new Callable<ActivityCompletionResult>() {
            @Override
            public ActivityCompletionResult call() {
                Validate.notNull(callActivity, "callActivity is undefined");
                Validate.notNull(saving, "saving of call activity %s is undefined", callActivity);

                // Captured before the status is overwritten below, so the FINISHED check further
                // down sees the state the activity had before this completion.
                Long callActivityStatusId = callActivity.getStatusId();

                String savingJson = RouteActivityInformationConverter.toJson(saving);
                callActivity.setSavingJson(savingJson);
                callActivity.setActualEndDateTimestamp(activityCompletionTimestamp);
                callActivity.setStatusId(CallActivityStatus.FINISHED.getId());
                // The save happens even for an activity that was already finished, so completing
                // it again rewrites its saving JSON and end time but returns finishActivityOnly
                // and starts or finishes nothing else.
                getActualRouteTripCallActivityDao().save(callActivity);

                if (EnumUtils.isIn(callActivityStatusId, CallActivityStatus.FINISHED)) {
                    // activity is already finished.. no need for further actions
                    return ActivityCompletionResult.finishActivityOnly(activityCompletionTimestamp, callActivity.getCallActivityId());
                }

                ActualRouteTripCall call = callActivity.getCall();
                // The lookup runs after the save above, so it looks for another planned activity
                // in the same call to continue with.
                ActualRouteTripCallActivity nextActivity = activityLocalStorageService.getCallEarliestPlannedActivity(callActivity.getInternalCallId());
                if (nextActivity == null) {
                    // complete call because no planned activity is left
                    finishCall(call, activityCompletionTimestamp);

                    // Finishing the last activity of the DC end call finishes the trip at once,
                    // without looking for further calls.
                    if (CallType.Type.isDcEndCall(call.getTypeId())) {
                        // end call of the route reached: finish trip
                        return finishTrip(callActivity, activityCompletionTimestamp, call);
                    } else {
                        // Another planned or started call in the trip means only this call is
                        // finished; the next call is not started here but later through
                        // startCallAndFirstActivityAndSendToBackend.
                        ActualRouteTripCall nextCall = callLocalStorageService.getTripEarliestPlannedStartedCall(call.getInternalTripId());
                        if (nextCall == null) {
                            // no planned or started call left... finish trip
                            return finishTrip(callActivity, activityCompletionTimestamp, call);
                        } else {
                            // returned call is not started yet so no need for it to add it to the result
                            return ActivityCompletionResult
                                    .finishCallAndFinishActivity(activityCompletionTimestamp,
                                            callActivity.getCallActivityId(),
                                            call.getCallId());
                        }
                    }
                } else {
                    // start the activity
                    startActivity(nextActivity, activityCompletionTimestamp);

                    return ActivityCompletionResult
                            .finishActivityAndStartNextActivity(activityCompletionTimestamp,
                                    callActivity.getCallActivityId(),
                                    nextActivity.getCallActivityId());
                }
            }
        };
    }

    private RouteTripStartResult createRouteTripStartSavingResult(long startDateTimestamp, long routeId, long tripId) {
        RouteTripStartResult result = new RouteTripStartResult();
        result.setStartDateTimestamp(startDateTimestamp);
        result.setRouteId(routeId);
        result.setTripId(tripId);
        return result;
    }

    private void finishCall(ActualRouteTripCall call, Long activityCompletionTimestamp) {
        call.setActualEndDateTimestamp(activityCompletionTimestamp);
        call.setStatusId(CallStatus.FINISHED.getId());
        getActualRouteTripCallDao().save(call);
    }

    /**
     * Finish actual route in local storage.
     *
     * @param internalRouteId identifier of actual route to finish
     * @return finished actual route
     */
    private ActualRoute finishRoute(final long internalRouteId) {
        // Returns null when no route row exists, in which case the caller leaves the route id out
        // of its result.
        ActualRoute route = getActualRouteDao().load(internalRouteId);

        if (route != null) {
            route.setStatusId(RouteStatus.FINISHED.getId());
            getActualRouteDao().save(route);
            return route;
        } else {
            return null;
        }
    }

    @Nullable
    private ActivityCompletionResult finishTrip(ActualRouteTripCallActivity callActivity, Long activityCompletionTimestamp, ActualRouteTripCall call) {
        ActivityCompletionResult res = null;

        FinishedTripResult finishedTrip = finishTripAndRouteIfLastTrip(call.getInternalTripId());
        if (finishedTrip != null) {
            res = ActivityCompletionResult
                    .finishedTrip(activityCompletionTimestamp,
                            callActivity.getCallActivityId(),
                            call.getCallId(),
                            finishedTrip.getTripId(),
                            finishedTrip.getRouteId());
        }

        return res;
    }

    private void finishTrip(ActualRouteTrip trip) {
        trip.setStatusId(TripStatus.FINISHED.getId());
        getActualRouteTripDao().save(trip);
    }

    private ActualRouteDao getActualRouteDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteDao();
    }

    private ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityDao();
    }

    private ActualRouteTripCallDao getActualRouteTripCallDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallDao();
    }

    private ActualRouteTripDao getActualRouteTripDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripDao();
    }

    /**
     * True when the call still has a started or planned activity, for the user id held in
     * StorageService.
     */
    private boolean isCallNextActivityAvailable(Long internalCallId) {
        return isCallContainingPlannedOrStartedActivities(StorageService.getUserId(), internalCallId);
    }

    /**
     * Used both for the activity that follows a completed one and for the first activity when a
     * call starts.
     */
    private void startActivity(ActualRouteTripCallActivity activity, long startTimestamp) {
        activity.setActualStartDateTimestamp(startTimestamp);
        activity.setStatusId(CallActivityStatus.STARTED.getId());
        getActualRouteTripCallActivityDao().save(activity);
    }

    private void startCall(ActualRouteTripCall call, Long startTimestamp) {
        call.setActualStartDateTimestamp(startTimestamp);
        call.setStatusId(CallStatus.STARTED.getId());
        getActualRouteTripCallDao().save(call);
    }

    /**
     * Resolves the trip and route from the call; if the call or its trip is missing, nothing is
     * started and no job is queued.
     */
    private void startRouteTripIfNotStartedAndSendToBackend(long internalCallId) {
        ActualRouteTripCall call = getActualRouteTripCallDao().load(internalCallId);

        if (call != null && call.getTrip() != null) {
            this.startRouteTripIfNotStartedAndSendToBackend(call.getTrip().getInternalId(), call.getTrip().getInternalRouteId());
        }
    }

    /**
     * The route is marked started only while it is planned, and the trip likewise only while it is
     * planned. The trip-start saving and the departure job happen only on that first start, so
     * they are produced once per trip.
     */
    private void startRouteTripIfNotStartedAndSendToBackend(long internalTripId, final long internalRouteId) {
        ActualRoute route = getActualRouteDao().load(internalRouteId);

        if (RouteStatus.isPlanned(route.getStatusId())) {
            // we didn't start route yet so start route also
            route.setStatusId(RouteStatus.STARTED.getId());
            getActualRouteDao().save(route);
        }

        ActualRouteTrip trip = getActualRouteTripDao().load(internalTripId);
        if (trip != null) {
            if (TripStatus.isPlanned(trip.getStatusId())) {
                // we didn't start trip yet so start trip also
                trip.setStatusId(TripStatus.STARTED.getId());
                getActualRouteTripDao().save(trip);

                // save start of the trip in the route
                route.setSavingJson(RouteActivityInformationConverter.toJson(createRouteTripStartSavingResult(new Date().getTime(), route.getRouteId(), trip.getTripId())));
                getActualRouteDao().save(route);

                // send route departure to backend
                JobManagerConfig.getJobManager().addJobInBackground(new ActualRouteDepartureJob(route.getInternalId(), StorageService.getUserId()));
            }
        } else {
            // A missing trip is only reported; a route that was just moved to started stays
            // started.
            CrashReporter.message("Unable to start route '%s' trip '%s'. Trip not found", route.getRouteId(), internalTripId);
        }
    }

    /**
     * Complete going activity for call without additional data in {@link RouteActivitySaving}.<p>
     * <p>
     * That means: Finish activity and start next activity in the call (if there is one) - or - finish call so that
     * next call in the trip will start (if there is any).
     *
     * @return result with activity's id and next activity's id if any was started.
     */
    public ActivityCompletionResult completeCallActivity(long internalCallActivityId) throws ActivityCompletionException {
        // Uses the empty saving and the current time as the completion timestamp.
        return completeCallActivity(internalCallActivityId, RouteActivitySaving.EMPTY, new Date().getTime());
    }

    /**
     * Complete going activity for call.<p>
     * <p>
     * That means: Finish activity and start next activity in the call (if there is one) - or - finish call so that
     * next call in the trip will start (if there is any).
     *
     * @return result with activity's id and next activity's id if any was started.
     */
    public ActivityCompletionResult completeCallActivity(long internalCallActivityId, final RouteActivitySaving saving, final long activityCompletionTimestamp) throws ActivityCompletionException {
        // This check runs before the transaction, so a null saving throws Validate's exception
        // directly rather than an ActivityCompletionException.
        Validate.notNull(saving, "saving is undefined for internalCallActivityId %s", internalCallActivityId);
        final ActualRouteTripCallActivity callActivity = getActualRouteTripCallActivityDao().load(internalCallActivityId);

        // A missing activity is reported to CrashReporter and then turned into the checked
        // exception callers must handle.
        if (callActivity == null) {
            String errorMessage = String.format("Unable to complete call activity %s. Call activity not found", internalCallActivityId);
            CrashReporter.message(errorMessage);

            throw new ActivityCompletionException(errorMessage);
        }

        try {
            // Any exception from the completion steps, including their Validate checks, is
            // reported and rethrown wrapped in ActivityCompletionException.
            return localStorageDaoManager.getDaoSession().callInTx(createCompleteActivityCall(callActivity, saving, activityCompletionTimestamp));
        } catch (Exception e) {
            CrashReporter.exception(e);

            throw new ActivityCompletionException(e);
        }
    }

    /**
     * Finish actual trip, and finish actual route too if there is no other planned trip remaining.
     *
     * @param internalTripId internal identifier of the trip to finish
     * @return result with finished trip's id (and route's id if the route was finished), null if trip not found
     */
    public FinishedTripResult finishTripAndRouteIfLastTrip(final long internalTripId) {
        // Stays null when the trip row is missing; otherwise it carries the trip id, plus the
        // route id only when the route was finished too.
        FinishedTripResult res = null;

        ActualRouteTrip trip = getActualRouteTripDao().load(internalTripId);
        if (trip != null) {
            // finish trip
            finishTrip(trip);

            res = new FinishedTripResult();
            res.setTripId(trip.getTripId());

            // The lookup runs after this trip was saved as finished. For example, with trip A
            // being finished and trip B still planned, the route stays as it is and the result
            // holds only A's trip id.
            ActualRouteTrip nextPlannedTrip = tripLocalStorageService.getNextPlannedTrip(trip.getInternalRouteId());
            if (nextPlannedTrip == null) {
                // finish route
                ActualRoute route = finishRoute(trip.getInternalRouteId());
                if (route != null) {
                    res.setRouteId(route.getRouteId());
                }
            }
        }

        return res;
    }

    public ActualRouteTripCallActivity getActivity(long internalCallActivityId) {
        return activityLocalStorageService.getByInternalId(internalCallActivityId);
    }

    /**
     * The user's current route is the planned or started one with the earliest start time.
     */
    public ActualRoute getActualRoute(long userId) {
        return routeLocalStorageDao.getPlannedOrStartedRouteWithEarliestStartTime(userId);
    }

    /**
     * Finds the started trip of the user's current route, then that trip's started activities, and
     * returns the first one or null when there is none.
     */
    public ActualRouteTripCallActivity getActualRouteStartedActivity(long userId) {
        ActualRouteTrip actualRouteStartedTrip = getActualRouteStartedTrip(userId);

        ActualRouteTripCallActivity res = null;
        if (actualRouteStartedTrip != null) {
            List<ActualRouteTripCallActivity> tripStartedActivities = routeLocalStorageDao.getTripStartedActivities(actualRouteStartedTrip.getInternalId());
            if (!tripStartedActivities.isEmpty()) {
                // there should be only one started activity but if there are more return the first one
                if (tripStartedActivities.size() > 1) {
                    CrashReporter.message(String.format("Inconsistent state. There are multiple started activities %s for trip %s",
                            tripStartedActivities, actualRouteStartedTrip.getTripId()));
                }
                res = tripStartedActivities.get(0);
            }
        }

        return res;
    }

    /**
     * Builds the screen model only when the activity, its call and the call's trip are all
     * present; otherwise returns null.
     */
    public ActualRouteStartedActivity getActualRouteStartedActivityForFragment(long internalCallActivityId) {
        ActualRouteTripCallActivity activity = activityLocalStorageService.getByInternalId(internalCallActivityId);

        ActualRouteStartedActivity res = null;
        if (activity != null && activity.getCall() != null && activity.getCall().getTrip() != null) {
            ActualRouteTrip trip = activity.getCall().getTrip();

            res = new ActualRouteStartedActivity(activity, trip, activity.getCall());
        }

        return res;
    }

    public ActualRouteTrip getActualRouteStartedTrip(long userId) {
        ActualRouteTrip res = null;

        ActualRoute actualRoute = getActualRoute(userId);
        if (actualRoute != null) {
            Long actualRouteId = actualRoute.getInternalId();

            res = tripLocalStorageService.getStartedTrip(actualRouteId);
        }

        return res;
    }

    public ActualRouteTrip getActualTrip() {
        // Uses the user id stored in StorageService to pick the current route.
        return getActualTrip(getActualRoute(StorageService.getUserId()));
    }

    /**
     * Returns the first trip in the route's list, whatever its status; null for a null route or
     * one with no trips.
     */
    public ActualRouteTrip getActualTrip(ActualRoute route) {
        if (route != null && Utils.notEmptyCollection(route.getTrips())) {
            return route.getTrips().get(0);
        } else {
            return null;
        }
    }

    /**
     * Started activities take precedence; planned ones are the fallback, and the first entry of
     * whichever list is non-empty is returned.
     */
    public ActualRouteTripCallActivity getCallStartedOrPlannedActivity(long userId, long internalCallId) {
        List<ActualRouteTripCallActivity> callStartedActivities = routeLocalStorageDao
                .getCallStartedActivities(internalCallId);

        if (callStartedActivities.isEmpty()) {
            // there are no started activities in a call..
            callStartedActivities = routeLocalStorageDao
                    .getCallPlannedActivities(internalCallId);
        }

        if (callStartedActivities.isEmpty()) {
            // there are no started activities and no planned activities in a call..
            return null;
        } else {
            return callStartedActivities.get(0);
        }
    }

    public boolean isCallContainingPlannedOrStartedActivities(long userId, long internalCallId) {
        return getCallStartedOrPlannedActivity(userId, internalCallId) != null;
    }

    /**
     * Fire event to open next call activity, or to load main screen if the call has no next activity.
     */
    public void openNextActivityOrLoadMainScreen(Long internalCallId) {
        // A call with an activity left opens that call's screen through RouteTripCallOpenEvent;
        // otherwise RouteChangeEvent lets the main route screen reload.
        if (isCallNextActivityAvailable(internalCallId)) {
            EventBus.getDefault().post(new RouteTripCallOpenEvent(internalCallId));
        } else {
            EventBus.getDefault().post(new RouteChangeEvent());
        }
    }

    /**
     * Replaces only the activity's saving JSON and leaves its status and timestamps untouched; a
     * missing activity or a null saving is reported, not thrown.
     */
    public void saveRouteActivity(long callActivityInternalId, RouteActivitySaving saving) {
        ActualRouteTripCallActivity activity = getActualRouteTripCallActivityDao().load(callActivityInternalId);

        if (activity != null && saving != null) {
            activity.setSavingJson(RouteActivityInformationConverter.toJson(saving));
            getActualRouteTripCallActivityDao().save(activity);
        } else {
            CrashReporter.message(String.format("Unable to save activity %s. Call activity %s not found or RouteActivitySaving is null %s",
                    callActivityInternalId, activity, saving));
        }
    }

    /**
     * Start the call and its first started or planned activity, start route and trip if not started yet,
     * and queue jobs sending this to backend.
     *
     * @return true if call and activity are started, otherwise false.
     */
    public boolean startCallAndFirstActivityAndSendToBackend(long userId, long callInternalId, long activityStartTimestamp) {
        // A started activity is preferred, so calling this again for a call already in progress
        // reuses the running activity instead of starting a planned one.
        ActualRouteTripCallActivity activity = getCallStartedOrPlannedActivity(userId, callInternalId);

        if (activity != null && activity.getCall() != null) {
            // save start of trip and route to database
            startRouteTripIfNotStartedAndSendToBackend(callInternalId);

            ActualRouteTripCall call = activity.getCall();

            // The call and the activity get the same start timestamp.
            startCall(call, activityStartTimestamp);
            startActivity(activity, activityStartTimestamp);

            // send start of call and activity to backend
            ActualRouteStartCallAndActivityJob job = new ActualRouteStartCallAndActivityJob(call.getCallId(), activity.getCallActivityId(), activityStartTimestamp, StorageService.getUserId());
            JobManagerConfig.getJobManager().addJobInBackground(job);

            return true;
        } else {
            // Returns false without saving anything or queuing a job when no started or planned
            // activity with a call exists.
            CrashReporter.message("Activity or activity call is undefined (user '%s')", userId);
            return false;
        }
    }
}
