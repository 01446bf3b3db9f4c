/*
 * Mirrors routes received from the server into the local DAO session as a tree: route, then trips,
 * then calls, then each call's custom fields, activities (with report items), transport units and
 * freights. createOrUpdate looks up each remote route by route id and user id, then either saves
 * the whole new tree or reconciles it against the stored one. Reconciling matches trips and calls
 * by their ids, but matches activities and custom fields by position after sorting. Most changes
 * are allowed only while the local item is still planned. Local routes the server no longer sends
 * are marked finished, the session is cleared, and a change event is posted. updateTranslations is
 * a separate pass that only rewrites activity JSON where nothing else differs.
 */
package com.sysator.driverapp.service.storage.local;

import android.util.Log;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.customfields.CustomFieldUtils;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.storage.AbstractLocalStorageService;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.RouteStatus;
import com.sysator.driverapp.routes.activity.RouteActivityInformation;
import com.sysator.driverapp.routes.activity.RouteActivityType;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFieldInformation;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityInformation;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreight;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreightDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItem;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItemDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnitDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.routes.actual.json.Sequential;
import com.sysator.driverapp.routes.trip.TripStatus;
import com.sysator.driverapp.routes.trip.call.CallStatus;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;
import com.sysator.driverapp.service.images.ActionImageLoader;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;

/**
 * Every child row is linked to its parent through the parent's internal id, which is read after
 * the parent is saved. Server ids (routeId, tripId, callId) are used only to match remote items
 * with local ones.
 */
public class RouteLocalStorageService extends AbstractLocalStorageService<ActualRoute, ActualRoute> {

    private static final String TAG = "ActualRouteLocal";

    /**
     * Supplies the DAO session; each DAO getter below asks it for the session on every call
     * instead of caching a DAO.
     */
    private final LocalStorageDaoManager localStorageDaoManager;
    /**
     * Used only for route lookups by route id and user id, and for listing a user's active routes.
     */
    private final RouteLocalStorageDao routeLocalStorageDao;

    /**
     * Used only to list the report items of an activity before they are deleted.
     */
    private final CallActivityReportItemLocalStorageService callActivityReportItemLocalStorageService;

    @Inject
    public RouteLocalStorageService(LocalStorageDaoManager localStorageDaoManager,
            RouteLocalStorageDao routeLocalStorageDao,
            CallActivityReportItemLocalStorageService callActivityReportItemLocalStorageService) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.routeLocalStorageDao = routeLocalStorageDao;
        this.callActivityReportItemLocalStorageService = callActivityReportItemLocalStorageService;
    }

    /**
     * Stores a route unknown locally, together with its whole tree, and returns the same object it
     * was given. Any failure inside the transactional call is reported and turned into a null
     * result instead of an exception.
     */
    @Override
    protected ActualRoute create(final ActualRoute remoteActualRoute) {
        Log.i(TAG, String.format("Saving new route %s", remoteActualRoute));
        Validate.notNull(remoteActualRoute, "remoteActualRoute is undefined");
        try {
            // Runs the route save and all nested trip saves through the session's transactional
            // call, so one exception anywhere in the tree ends the whole call.
            return localStorageDaoManager.getDaoSession().callInTx(new Callable<ActualRoute>() {
                @Override
                public ActualRoute call() {
                    // The route row must be saved first, because its internal id is the foreign
                    // key every trip receives in saveTrips.
                    getActualRouteDao().save(remoteActualRoute);
                    Long internalRouteId = remoteActualRoute.getInternalId();
                    List<ActualRouteTrip> trips = remoteActualRoute.getTrips();
                    saveTrips(internalRouteId, trips);
                    return remoteActualRoute;
                }
            });
        } catch (Exception e) {
            // createOrUpdate ignores this return value, so a failed create only shows up in crash
            // reports.
            CrashReporter.exception(e);
            return null;
        }
    }

    /**
     * Per route it creates or updates, then finishes every active local route of the user that was
     * not in this batch. Example: the server sends route ids 5 and 7 while routes 5, 7 and 9 are
     * active locally; 5 and 7 are created or updated, and 9 and its trips are marked finished. A
     * null route or null route id throws a NullPointerException via Validate and stops the loop,
     * so earlier routes in the list stay written.
     */
    @Override
    public void createOrUpdate(List<ActualRoute> remoteRoutes, final long userId) {
        Log.i(TAG, String.format("Save or update of %s", remoteRoutes));

        // Collects the server route ids so the stale-route query below can exclude them.
        List<Long> remoteRouteIds = new ArrayList<>(remoteRoutes.size());
        for (ActualRoute remoteActualRoute : remoteRoutes) {
            Validate.notNull(remoteActualRoute, "remoteActualRoute is undefined");
            Long remoteRouteId = Validate.notNull(remoteActualRoute.getRouteId(), "actualRoute %s id is undefined", remoteActualRoute);
            remoteRouteIds.add(remoteRouteId);

            // The lookup is scoped to the user, so the same route id stored for another user is
            // never touched.
            ActualRoute localRoute = routeLocalStorageDao.getByRouteAndUserId(remoteRouteId, userId);

            if (localRoute == null) {
                create(remoteActualRoute);
            } else {
                update(localRoute, remoteActualRoute);
            }
        }

        // With an empty remote list, every active route of the user is finished. Otherwise only
        // those whose route id is absent from the list are finished.
        List<ActualRoute> localRoutes = remoteRouteIds.isEmpty() ?
                routeLocalStorageDao.getActiveByUserId(userId)
                : routeLocalStorageDao.getActiveByRouteIdsNotInAndUserId(remoteRouteIds, userId);
        for (ActualRoute localRoute : localRoutes) {
            // These status writes run outside any transaction, one update per trip and per route.
            finishRouteAndItsTrips(localRoute);
        }

        // Clears the session's cached entities after all writes, so later reads go back to the
        // stored rows.
        localStorageDaoManager.getDaoSession().clear();

        // Posted even when some create or update failed, because both methods catch and report
        // their own exceptions.
        EventBus.getDefault().post(new RouteLocalStorageChangeEvent());
    }

    /**
     * Takes the local internal id, not the server route id.
     */
    public ActualRoute load(long internalActualRouteId) {
        return getActualRouteDao().load(internalActualRouteId);
    }

    /**
     * Reconciles one stored route with its server copy inside one transactional call, and always
     * returns null. First the route fields, then each local trip: it is updated if the server
     * still has its tripId, or deleted if it is still planned. Finally, remote trips with no local
     * match are saved. Example: local trips 1 and 2 with remote trips 2 and 3 means trip 1 is
     * deleted (if planned), trip 2 is updated and trip 3 is added.
     */
    @Override
    protected ActualRoute update(final ActualRoute localActualRoute, final ActualRoute remoteActualRoute) {
        try {
            localStorageDaoManager.getDaoSession().callInTx(new Callable<Void>() {
                @Override
                public Void call() {
                    tryToUpdateRoute(localActualRoute, remoteActualRoute);
                    for (ActualRouteTrip localTrip : localActualRoute.getTrips()) {
                        ActualRouteTrip remoteTrip = findTrip(remoteActualRoute, localTrip.getTripId());
                        if (remoteTrip != null) {
                            tryToCompletelyUpdateTrip(localTrip, remoteTrip);
                        } else {
                            debug("Remove local trip %s", localTrip);
                            completelyDeleteTripIfTripIsPlanned(localTrip);
                        }
                    }
                    for (ActualRouteTrip remoteTrip : remoteActualRoute.getTrips()) {
                        ActualRouteTrip localTrip = findTrip(localActualRoute, remoteTrip.getTripId());
                        if (localTrip == null) {
                            // New trips are attached to the existing local route's internal id,
                            // not to the remote route object.
                            saveTrip(localActualRoute.getInternalId(), remoteTrip);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // The exception is only reported; createOrUpdate goes on with the next route.
            CrashReporter.exception(e);
        }
        return null;
    }

    /**
     * Refreshes only activity translations for routes already stored for this user. A route
     * missing locally is reported, not created. Unlike createOrUpdate, this neither clears the
     * session nor posts a change event.
     */
    public void updateTranslations(List<ActualRoute> remoteActualRoutes, long userId) {
        Validate.notNull(remoteActualRoutes, "remoteActualRoutes is undefined");
        for (ActualRoute remoteActualRoute : remoteActualRoutes) {
            Long remoteRouteId = Validate.notNull(remoteActualRoute.getRouteId(), "actualRoute %s id is undefined", remoteActualRoute);

            ActualRoute localActualRoute = routeLocalStorageDao.getByRouteAndUserId(remoteRouteId, userId);

            if (localActualRoute != null) {
                completelyUpdateTripTranslations(localActualRoute, remoteActualRoute);
            } else {
                CrashReporter.message("Route translation requested, but local route not found (remote route: %s)", remoteActualRoute);
            }
        }
    }

    /**
     * Deletes a call and all of its child rows, but only while the call is planned. Otherwise it
     * reports the refusal and leaves everything in place. Children go first: activities with their
     * report items, custom fields, transport units, then freights. The returned flag tells whether
     * anything was deleted; the callers shown here ignore it.
     */
    private boolean completelyDeleteCallIfCallModificationAllowed(ActualRouteTripCall call) {
        boolean callModificationAllowed = isCallModificationAllowed(call);
        if (callModificationAllowed) {
            for (ActualRouteTripCallActivity callActivity : call.getActivities()) {
                debug("Delete call activity %s", callActivity);
                deleteCallActivityAndReportItems(callActivity);
            }
            for (ActualRouteTripCallCustomField customField : call.getCustomFields()) {
                debug("Delete call custom field %s", customField);
                getActualRouteTripCallCustomFieldDao().delete(customField);
            }
            deleteCallTransportUnits(call);
            deleteCallFreights(call);
            debug("Deleting call %s", call);
            getActualRouteTripCallDao().delete(call);
        } else {
            CrashReporter.message("Unable to delete call %s. Call status must be planned.", call);
        }
        return callModificationAllowed;
    }

    /**
     * Deletes a trip only while it is planned. Each of its calls goes through its own planned
     * check in completelyDeleteCallIfCallModificationAllowed, and then the trip's custom fields
     * and the trip row are removed.
     */
    private boolean completelyDeleteTripIfTripIsPlanned(ActualRouteTrip trip) {
        Validate.notNull(trip, "trip is undefined");
        boolean tripIsPlanned = TripStatus.isPlanned(trip.getStatusId());
        if (tripIsPlanned) {
            for (ActualRouteTripCall call : trip.getCalls()) {
                completelyDeleteCallIfCallModificationAllowed(call);
            }
            deleteTripCustomFields(trip);
            debug("Delete trip %s", trip);
            getActualRouteTripDao().delete(trip);
        } else {
            CrashReporter.message("Unable to delete trip %s. Trip status must be planned.", trip);
        }
        return tripIsPlanned;
    }

    /**
     * Linear search returning the first trip whose tripId equals the given id, or null when none
     * matches.
     */
    private ActualRouteTrip findTrip(ActualRoute actualRoute, Long tripId) {
        for (ActualRouteTrip trip : actualRoute.getTrips()) {
            if (Utils.equals(trip.getTripId(), tripId)) {
                return trip;
            }
        }
        return null;
    }

    /**
     * Marks every trip and then the route itself as finished. A null or empty trip list skips
     * straight to the route. Calls and activities keep their statuses.
     */
    private void finishRouteAndItsTrips(ActualRoute actualRoute) {
        Validate.notNull(actualRoute, "actualRoute is undefined");
        List<ActualRouteTrip> trips = actualRoute.getTrips();
        if (Utils.notEmptyCollection(trips)) {
            for (ActualRouteTrip trip : trips) {
                finishTrip(trip);
            }
        }
        finishRoute(actualRoute);
    }

    /**
     * Writes only through session.update, so the row must already exist.
     */
    private void finishRoute(ActualRoute actualRoute) {
        actualRoute.setStatusId(RouteStatus.FINISHED.getId());
        localStorageDaoManager.getDaoSession().update(actualRoute);
    }

    private void finishTrip(ActualRouteTrip trip) {
        trip.setStatusId(TripStatus.FINISHED.getId());
        localStorageDaoManager.getDaoSession().update(trip);
    }

    /**
     * For each remote call, looks for a local call with the same callId. A match goes through
     * tryToCompletelyUpdateCall, and a remote call with no match is saved under the local trip's
     * internal id. Example: local calls 10 and 11 with remote calls 11 and 12 means call 11 is
     * compared and updated, and call 12 is inserted.
     */
    private void completelyUpdateExistingLocalCalls(ActualRouteTrip localTrip, List<ActualRouteTripCall> localCalls, List<ActualRouteTripCall> remoteCalls) {
        for (ActualRouteTripCall remoteCall : remoteCalls) {
            Long remoteCallId = remoteCall.getCallId();
            ActualRouteTripCall callFound = null;
            for (ActualRouteTripCall localCall : localCalls) {
                if (Utils.equals(localCall.getCallId(), remoteCallId)) {
                    callFound = localCall;
                    break;
                }
            }
            if (callFound != null) {
                tryToCompletelyUpdateCall(callFound, remoteCall);
            } else {
                saveTripCall(localTrip.getInternalId(), remoteCall);
            }
        }
    }

    /**
     * Only planned or started trips are touched, and a trip missing on the server is just logged.
     * The call lists come straight from getCalls and are not sorted by sequence here, unlike in
     * tryToCompletelyUpdateTrip.
     */
    private void completelyUpdateTripTranslations(ActualRoute localRoute, ActualRoute remoteRoute) {
        Validate.notNull(localRoute, "localRoute is undefined");
        Validate.notNull(remoteRoute, "remoteRoute is undefined");
        for (ActualRouteTrip localTrip : localRoute.getTrips()) {
            if (TripStatus.isPlannedOrStarted(localTrip.getStatusId())) {
                ActualRouteTrip remoteTrip = findTrip(remoteRoute, localTrip.getTripId());
                if (remoteTrip != null) {
                    List<ActualRouteTripCall> localCalls = localTrip.getCalls();
                    List<ActualRouteTripCall> remoteCalls = remoteTrip.getCalls();
                    // calls are matched by position, so the counts must agree
                    if (localCalls.size() == remoteCalls.size()) {
                        for (int i = 0; i < localCalls.size(); i++) {
                            tryToCompletelyUpdateCallTranslations(localCalls.get(i), remoteCalls.get(i));
                        }
                    } else {
                        debug("Unable to update trip %s translations. The trip has been changed and reloaded from the server.",
                                localTrip);
                    }
                } else {
                    debug("Unable to update trip %s translations. Remote trip not found.", localTrip);
                }
            }
        }
    }

    /**
     * Expects both lists sorted by sequence, and appends only the remote activities past the local
     * count. Example: 2 local and 4 remote activities means remote indices 2 and 3 are saved under
     * the local call.
     */
    private void createNotLocallyExistingRemoteCallActivities(ActualRouteTripCall localCall, List<ActualRouteTripCallActivity> localCallActivities, List<ActualRouteTripCallActivity> remoteCallActivities) {
        if (remoteCallActivities.size() > localCallActivities.size()) {
            for (int i = localCallActivities.size(); i < remoteCallActivities.size(); i++) {
                ActualRouteTripCallActivity remoteCallActivity = remoteCallActivities.get(i);
                saveCallActivity(localCall.getInternalId(), remoteCallActivity);
            }
        }
    }

    /**
     * Formats with String.format, so placeholders in msg are filled from args in order.
     */
    private void debug(String msg, Object... args) {
        Log.d(TAG, String.format(msg, args));
    }

    /**
     * The internal id is read first, because report items are looked up by it and must be deleted
     * before the activity row.
     */
    private void deleteCallActivityAndReportItems(ActualRouteTripCallActivity localCallActivity) {
        Long internalCallActivityId = localCallActivity.getInternalId();
        deleteCallActivityReportItems(internalCallActivityId);
        getActualRouteTripCallActivityDao().delete(localCallActivity);
    }

    /**
     * Deletes every report item that the report item service returns for this activity's internal
     * id.
     */
    private void deleteCallActivityReportItems(long internalCallActivityId) {
        for (ActualRouteTripCallActivityReportItem item :
                callActivityReportItemLocalStorageService.getByInternalCallActivityId(internalCallActivityId)) {
            getActualRouteTripCallActivityReportItemDao().delete(item);
        }
    }

    /**
     * A null call, or one with no freights, deletes nothing.
     */
    private void deleteCallFreights(ActualRouteTripCall call) {
        if (call != null && Utils.notEmptyCollection(call.getFreights())) {
            for (ActualRouteCallFreight freight : call.getFreights()) {
                getActualRouteCallFreightDao().delete(freight);
            }
        }
    }

    /**
     * A null call, or one with no transport units, deletes nothing.
     */
    private void deleteCallTransportUnits(ActualRouteTripCall call) {
        if (call != null && Utils.notEmptyCollection(call.getTransportUnits())) {
            for (ActualRouteTripCallTransportUnit tu : call.getTransportUnits()) {
                getActualRouteTripCallTransportUnitDao().delete(tu);
            }
        }
    }

    /**
     * Any local call whose callId is missing from the remote list is deleted, but only if it is
     * still planned. Example: local calls 10 and 11 with remote call 11 means call 10 is deleted
     * only when planned.
     */
    private void deleteLocalCallsRemovedOnServer(List<ActualRouteTripCall> localCalls, List<ActualRouteTripCall> remoteCalls) {
        for (ActualRouteTripCall localCall : localCalls) {
            Long localCallId = localCall.getCallId();
            boolean callExistsOnServer = false;
            for (ActualRouteTripCall remoteCall : remoteCalls) {
                if (Utils.equals(localCallId, remoteCall.getCallId())) {
                    callExistsOnServer = true;
                    break;
                }
            }
            if (!callExistsOnServer) {
                completelyDeleteCallIfCallModificationAllowed(localCall);
            }
        }
    }

    /**
     * Removes every custom field row of the trip, one by one.
     */
    private void deleteTripCustomFields(ActualRouteTrip trip) {
        for (ActualRouteTripCustomField customField : trip.getCustomFields()) {
            debug("Delete trip custom field %s", customField);
            getActualRouteTripCustomFieldDao().delete(customField);
        }
    }

    /**
     * Starts image downloads only for activities of the dynamic-actions type. The stored activity
     * is converted to its information object, and each field that has both a non-blank image name
     * and a non-blank image URL is handed to the image loader. If the conversion yields another
     * class, the mismatch is reported and nothing is downloaded.
     */
    private void downloadActionImages(
            ActualRouteTripCallActivity localCallActivity) {
        // The type id is compared as a Long, so the enum's id is boxed before the comparison.
        if (localCallActivity != null && Utils.equals(localCallActivity.getActivityTypeId(), Long.valueOf(RouteActivityType.DYNAMIC_ACTIONS.getId()))) {
            RouteActivityInformation activityInformation = RouteActivityInformationConverter.toInformation(localCallActivity);
            if (activityInformation instanceof DynamicFieldsActivityInformation) {
                List<DynamicFieldsActivityFieldInformation> fields = ((DynamicFieldsActivityInformation) activityInformation).getFields();
                if (Utils.notEmptyCollection(fields)) {
                    for (DynamicFieldsActivityFieldInformation field : fields) {
                        if (StringUtils.isNotBlank(field.getImage()) && StringUtils.isNotBlank(field.getImageUrl())) {
                            ActionImageLoader.getInstance().downloadImage(field.getImage(), field.getImageUrl());
                        }
                    }
                }
            } else {
                CrashReporter.message("Activity '%s' is of type '%s' but converted class if '%s'",
                        localCallActivity.getCallActivityId(), localCallActivity.getActivityTypeId(), activityInformation.getClass().getName());
            }
        }
    }

    /**
     * Every DAO getter asks the manager for the session on each call, so the DAOs used after the
     * session is cleared come from the current session.
     */
    private ActualRouteCallFreightDao getActualRouteCallFreightDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteCallFreightDao();
    }

    private ActualRouteDao getActualRouteDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteDao();
    }

    private ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityDao();
    }

    private ActualRouteTripCallActivityReportItemDao getActualRouteTripCallActivityReportItemDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityReportItemDao();
    }

    private ActualRouteTripCallCustomFieldDao getActualRouteTripCallCustomFieldDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallCustomFieldDao();
    }

    private ActualRouteTripCallDao getActualRouteTripCallDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallDao();
    }

    private ActualRouteTripCallTransportUnitDao getActualRouteTripCallTransportUnitDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallTransportUnitDao();
    }

    private ActualRouteTripCustomFieldDao getActualRouteTripCustomFieldDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCustomFieldDao();
    }

    private ActualRouteTripDao getActualRouteTripDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripDao();
    }

    /**
     * Sorts a copy by sequence, ascending, and leaves the input list untouched. Every item must
     * have a non-null sequence, or compareTo throws. Collections.sort is stable, so items with
     * equal sequences keep their original order.
     */
    private <T extends Sequential> List<T> getSortedBySequence(List<T> unsortedList) {
        List<T> sortedList = new ArrayList<>(unsortedList);
        Collections.sort(sortedList, new Comparator<T>() {
            @Override
            public int compare(T t1, T t2) {
                return t1.getSequence().compareTo(t2.getSequence());
            }
        });
        return sortedList;
    }

    /**
     * A translation may be written only when the activity is planned, sits at the same sequence,
     * and has the same version and call activity id; in other words, when nothing but its text
     * could differ.
     */
    private boolean isActivityTranslationUpdatePossible(ActualRouteTripCallActivity localActivity, ActualRouteTripCallActivity remoteActivity) {
        return isPlannedAndEqualSequences(localActivity, remoteActivity)
                && isSameVersionAndCallActivityId(localActivity, remoteActivity);
    }

    /**
     * An activity is rewritten when its version, its call activity id or its stored JSON differs.
     * The local activity must also still be planned and keep the same sequence.
     */
    private boolean isCallActivityUpdatePossible(ActualRouteTripCallActivity localCallActivity, ActualRouteTripCallActivity remoteCallActivity) {
        return isChangedVersionOrCallActivityIdOrJson(localCallActivity, remoteCallActivity) && isPlannedAndEqualSequences(localCallActivity, remoteCallActivity);
    }

    /**
     * Only planned calls may be rewritten or deleted; started or later calls keep their local
     * data.
     */
    private boolean isCallModificationAllowed(ActualRouteTripCall call) {
        return CallStatus.isPlanned(call.getStatusId());
    }

    private boolean isCallSequenceChanged(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        return !isOfEqualSequences(localCall, remoteCall);
    }

    /**
     * Unlike full updates, translations are accepted for started calls too, as long as the version
     * and call id still match.
     */
    private boolean isCallTranslationUpdatePossible(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        return CallStatus.isPlannedOrStarted(localCall.getStatusId()) && isSameVersionAndCallId(localCall, remoteCall);
    }

    /**
     * The route's distance and duration totals count as changed data on their own, even when the
     * version is the same.
     */
    private boolean isChangedCalculatedData(ActualRoute localRoute, ActualRoute remoteRoute) {
        return !Utils.equals(localRoute.getTotalDistanceMeters(), remoteRoute.getTotalDistanceMeters())
                || !Utils.equals(localRoute.getTotalDurationMinutes(), remoteRoute.getTotalDurationMinutes());
    }

    private boolean isChangedVersion(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        return !Utils.equals(remoteCall.getVersion(), localCall.getVersion());
    }

    private boolean isChangedVersionOrCallActivityIdOrJson(ActualRouteTripCallActivity localCallActivity, ActualRouteTripCallActivity remoteCallActivity) {
        return !Utils.equals(localCallActivity.getVersion(), remoteCallActivity.getVersion())
                || !Utils.equals(localCallActivity.getCallActivityId(), remoteCallActivity.getCallActivityId())
                || !Utils.equals(localCallActivity.getActivityJson(), remoteCallActivity.getActivityJson());
    }

    private boolean isChangedVersionOrRouteId(ActualRoute localRoute, ActualRoute remoteRoute) {
        return !Utils.equals(localRoute.getVersion(), remoteRoute.getVersion()) ||
                !Utils.equals(localRoute.getRouteId(), remoteRoute.getRouteId());
    }

    private boolean isChangedVersionOrTripId(ActualRouteTrip localTrip, ActualRouteTrip remoteTrip) {
        return !Utils.equals(remoteTrip.getVersion(), localTrip.getVersion()) ||
                !Utils.equals(localTrip.getTripId(), remoteTrip.getTripId());
    }

    private boolean isOfEqualSequences(Sequential localSequential, Sequential remoteSequential) {
        return Utils.equals(localSequential.getSequence(), remoteSequential.getSequence());
    }

    private boolean isPlannedAndEqualSequences(ActualRouteTripCallActivity localActivity, ActualRouteTripCallActivity remoteActivity) {
        return isOfEqualSequences(localActivity, remoteActivity) && CallActivityStatus.isPlanned(localActivity.getStatusId());
    }

    /**
     * No status check here: updateRoute itself decides whether the status may change.
     */
    private boolean isRouteUpdatePossible(ActualRoute localRoute, ActualRoute remoteRoute) {
        return isChangedVersionOrRouteId(localRoute, remoteRoute) || isChangedCalculatedData(localRoute, remoteRoute);
    }

    private boolean isSameVersionAndCallActivityId(ActualRouteTripCallActivity localActivity, ActualRouteTripCallActivity remoteActivity) {
        return Utils.equals(localActivity.getVersion(), remoteActivity.getVersion())
                && Utils.equals(localActivity.getCallActivityId(), remoteActivity.getCallActivityId());
    }

    private boolean isSameVersionAndCallId(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        return Utils.equals(localCall.getVersion(), remoteCall.getVersion())
                && Utils.equals(localCall.getCallId(), remoteCall.getCallId());
    }

    /**
     * update matches trips by tripId first, so in that path only a version change can make this
     * true, and the local trip must still be planned.
     */
    private boolean isTripUpdatePossible(ActualRouteTrip localTrip, ActualRouteTrip remoteTrip) {
        return isChangedVersionOrTripId(localTrip, remoteTrip)
                && TripStatus.isPlanned(localTrip.getStatusId());
    }

    /**
     * Report items are replaced wholesale: all local items are deleted, then the remote ones are
     * saved under the local activity's internal id.
     */
    private void recreateCallActivityReportItems(ActualRouteTripCallActivity localCallActivity, List<ActualRouteTripCallActivityReportItem> remoteCallActivityReportItems) {
        deleteCallActivityReportItems(localCallActivity.getInternalId());
        saveCallActivityReportItems(localCallActivity.getInternalId(), remoteCallActivityReportItems);
    }

    private void saveCallActivities(List<ActualRouteTripCallActivity> remoteActivities, Long localCallId) {
        for (ActualRouteTripCallActivity remoteActivity : remoteActivities) {
            saveCallActivity(localCallId, remoteActivity);
        }
    }

    /**
     * Links the remote activity to the local call, and stores its JSON from the converter before
     * saving. The report items are saved after the save because they need the activity's new
     * internal id. Images are requested last, from the JSON just stored.
     */
    private void saveCallActivity(Long localCallId,
            ActualRouteTripCallActivity remoteActivity) {
        debug("Create call activity %s", remoteActivity);
        remoteActivity.setInternalCallId(localCallId);
        remoteActivity.setActivityJson(RouteActivityInformationConverter.toJson(remoteActivity));
        getActualRouteTripCallActivityDao().save(remoteActivity);
        saveCallActivityReportItems(remoteActivity.getInternalId(), remoteActivity.getReportItems());
        downloadActionImages(remoteActivity);
    }

    /**
     * Each item is re-pointed at the given activity before saving; an empty list saves nothing.
     */
    private void saveCallActivityReportItems(Long internalCallActivityId, List<ActualRouteTripCallActivityReportItem> reportItems) {
        for (ActualRouteTripCallActivityReportItem reportItem : reportItems) {
            reportItem.setInternalCallActivityId(internalCallActivityId);
            getActualRouteTripCallActivityReportItemDao().save(reportItem);
        }
    }

    private void saveCallCustomField(Long localCallId,
            ActualRouteTripCallCustomField callCustomField) {
        debug("Create call custom field %s", callCustomField);
        callCustomField.setInternalCallId(localCallId);
        getActualRouteTripCallCustomFieldDao().save(callCustomField);
    }

    private void saveCallCustomFields(List<ActualRouteTripCallCustomField> remoteCallCustomFields, Long localCallId) {
        for (ActualRouteTripCallCustomField remoteCallCustomField : remoteCallCustomFields) {
            saveCallCustomField(localCallId, remoteCallCustomField);
        }
    }

    /**
     * A null or empty list is skipped, whereas the custom field and activity loops iterate their
     * lists directly.
     */
    private void saveCallFreights(List<ActualRouteCallFreight> remoteCallFreights, Long localCallId) {
        if (Utils.notEmptyCollection(remoteCallFreights)) {
            for (ActualRouteCallFreight remoteCallFreight : remoteCallFreights) {
                remoteCallFreight.setInternalCallId(localCallId);
                getActualRouteCallFreightDao().save(remoteCallFreight);
            }
        }
    }

    private void saveCallTransportUnits(List<ActualRouteTripCallTransportUnit> remoteCallTransportUnits, Long localCallId) {
        if (Utils.notEmptyCollection(remoteCallTransportUnits)) {
            for (ActualRouteTripCallTransportUnit remoteCallTransportUnit : remoteCallTransportUnits) {
                remoteCallTransportUnit.setInternalCallId(localCallId);
                getActualRouteTripCallTransportUnitDao().save(remoteCallTransportUnit);
            }
        }
    }

    /**
     * The trip is saved before its children so that calls and custom fields can take its internal
     * id.
     */
    private void saveTrip(Long localRouteId, ActualRouteTrip remoteTrip) {
        debug("Save trip %s", remoteTrip);
        remoteTrip.setInternalRouteId(localRouteId);
        getActualRouteTripDao().save(remoteTrip);
        saveTripCallsAndCustomFields(remoteTrip.getInternalId(), remoteTrip.getCalls(), remoteTrip.getCustomFields());
    }

    /**
     * The call row is saved first. Its internal id then links custom fields, activities, transport
     * units and freights, in that order.
     */
    private void saveTripCall(Long localTripId, ActualRouteTripCall remoteCall) {
        debug("Create new call %s", remoteCall);
        remoteCall.setInternalTripId(localTripId);
        getActualRouteTripCallDao().save(remoteCall);

        Long localCallId = remoteCall.getInternalId();

        saveCallCustomFields(remoteCall.getCustomFields(), localCallId);

        saveCallActivities(remoteCall.getActivities(), localCallId);
        saveCallTransportUnits(remoteCall.getTransportUnits(), localCallId);
        saveCallFreights(remoteCall.getFreights(), localCallId);
    }

    private void saveTripCalls(List<ActualRouteTripCall> remoteCalls, Long localTripId) {
        for (ActualRouteTripCall remoteCall : remoteCalls) {
            saveTripCall(localTripId, remoteCall);
        }
    }

    /**
     * The trip's custom fields are saved before its calls; the two do not depend on each other.
     */
    private void saveTripCallsAndCustomFields(Long localTripId, final List<ActualRouteTripCall> remoteCalls, final List<ActualRouteTripCustomField> remoteCustomFields) {
        saveTripCustomFields(remoteCustomFields, localTripId);
        saveTripCalls(remoteCalls, localTripId);
    }

    private void saveTripCustomField(Long localTripId, ActualRouteTripCustomField remoteCustomField) {
        debug("Save trip custom field %s", remoteCustomField);
        remoteCustomField.setInternalTripId(localTripId);
        getActualRouteTripCustomFieldDao().save(remoteCustomField);
    }

    private void saveTripCustomFields(List<ActualRouteTripCustomField> remoteCustomFields, Long localTripId) {
        for (ActualRouteTripCustomField remoteCustomField : remoteCustomFields) {
            saveTripCustomField(localTripId, remoteCustomField);
        }
    }

    private void saveTrips(Long internalRouteId, List<ActualRouteTrip> newTrips) {
        for (final ActualRouteTrip newActualRouteTrip : newTrips) {
            saveTrip(internalRouteId, newActualRouteTrip);
        }
    }

    /**
     * There are three outcomes. If the version changed and the local call is planned, the call and
     * all its children are fully updated. Otherwise, if only the sequence differs, just the
     * sequence is copied. Otherwise nothing is written. Example: a started call with a new version
     * and a new sequence gets only the new sequence.
     */
    private void tryToCompletelyUpdateCall(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        if (isChangedVersion(localCall, remoteCall) && isCallModificationAllowed(localCall)) {
            updateCall(localCall, remoteCall);
            updateCallCustomFields(localCall, remoteCall);
            updateCallActivities(localCall, remoteCall);
            updateCallTransportUnits(localCall, remoteCall);
            updateCallFreights(localCall, remoteCall);
        } else if (isCallSequenceChanged(localCall, remoteCall)) {
            updateCallNotCriticalFieldsWhenModificationsNotAllowed(localCall, remoteCall);
        } else {
            debug("Nothing to update in call %s", localCall);
        }
    }

    /**
     * Activities of both calls are sorted by sequence and paired by position, so both calls must
     * have the same number of activities. A count mismatch skips the whole call.
     */
    private void tryToCompletelyUpdateCallTranslations(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        Validate.notNull(localCall, "localCall is undefined");
        Validate.notNull(remoteCall, "remoteCall is undefined");
        if (isCallTranslationUpdatePossible(localCall, remoteCall)) {
            List<ActualRouteTripCallActivity> localCallActivities = getSortedBySequence(localCall.getActivities());
            List<ActualRouteTripCallActivity> remoteCallActivities = getSortedBySequence(remoteCall.getActivities());
            if (localCallActivities.size() == remoteCallActivities.size()) {
                for (int i = 0; i < localCallActivities.size(); i++) {
                    ActualRouteTripCallActivity localCallActivity = localCallActivities.get(i);
                    ActualRouteTripCallActivity remoteCallActivity = remoteCallActivities.get(i);
                    tryToUpdateCallActivityTranslations(localCallActivity, remoteCallActivity);
                }
            } else {
                debug("Unable to update call (%s) translations. Local call activities differ from the remote (%s).",
                        localCall, remoteCall);
            }
        } else {
            debug("Unable to update call (%s) translations. Call status doesn't allow translation updates.",
                    localCall);
        }
    }

    /**
     * The trip's own fields change only when isTripUpdatePossible allows it. Custom fields and
     * calls, however, are reconciled whatever the trip's status, and each call is checked on its
     * own status. The sorted call copies are taken before any new call is saved, so calls added
     * here are never seen by the deletion pass.
     */
    private void tryToCompletelyUpdateTrip(ActualRouteTrip localTrip, ActualRouteTrip remoteTrip) {
        if (isTripUpdatePossible(localTrip, remoteTrip)) {
            updateTrip(localTrip, remoteTrip);
        } else {
            debug("Trip update not possible. %s", localTrip);
        }
        updateTripCustomFields(localTrip, remoteTrip);

        List<ActualRouteTripCall> localCalls = getSortedBySequence(localTrip.getCalls());
        List<ActualRouteTripCall> remoteCalls = getSortedBySequence(remoteTrip.getCalls());

        // With no local calls there is nothing to match, so every remote call is inserted.
        if (localCalls.isEmpty()) {
            debug("No existing calls found. Create all remote calls. %s", remoteCalls);
            saveTripCalls(remoteCalls, localTrip.getInternalId());
        } else {
            completelyUpdateExistingLocalCalls(localTrip, localCalls, remoteCalls);
            // Deletion runs after the update pass and compares only by callId against the remote
            // list.
            deleteLocalCallsRemovedOnServer(localCalls, remoteCalls);
        }
    }

    /**
     * On a change, the activity fields are copied, the report items are replaced, and the images
     * are requested again from the freshly stored JSON.
     */
    private void tryToUpdateCallActivity(ActualRouteTripCallActivity localCallActivity, ActualRouteTripCallActivity remoteCallActivity) {
        if (isCallActivityUpdatePossible(localCallActivity, remoteCallActivity)) {
            updateCallActivity(localCallActivity, remoteCallActivity);
            recreateCallActivityReportItems(localCallActivity, remoteCallActivity.getReportItems());
            downloadActionImages(localCallActivity);
        } else {
            debug("Nothing to update in call activity %s", localCallActivity);
        }
    }

    /**
     * Only the activity JSON is replaced, converted from the remote activity; every other column
     * stays as stored locally.
     */
    private void tryToUpdateCallActivityTranslations(ActualRouteTripCallActivity localActivity, ActualRouteTripCallActivity remoteActivity) {
        Validate.notNull(localActivity, "localActivity is undefined");
        Validate.notNull(remoteActivity, "remoteActivity is undefined");
        if (isActivityTranslationUpdatePossible(localActivity, remoteActivity)) {
            localActivity.setActivityJson(RouteActivityInformationConverter.toJson(remoteActivity));
            getActualRouteTripCallActivityDao().save(localActivity);
            debug("Updating call activity translation %s", localActivity);
        } else {
            debug("Unable to update call activity. Call activity status doesn't allow translation updates", localActivity);
        }
    }

    /**
     * Name and value are both overwritten whenever either differs; otherwise no save is made.
     */
    private void tryToUpdateCallCustomField(ActualRouteTripCallCustomField localCallCustomField, ActualRouteTripCallCustomField remoteCallCustomField) {
        if (CustomFieldUtils.isNameOrValueDifferent(localCallCustomField, remoteCallCustomField)) {
            debug("Update call custom field %s", localCallCustomField);
            localCallCustomField.setName(remoteCallCustomField.getName());
            localCallCustomField.setValue(remoteCallCustomField.getValue());
            getActualRouteTripCallCustomFieldDao().save(localCallCustomField);
        } else {
            debug("Nothing to update in call custom field %s", localCallCustomField);
        }
    }

    private void tryToUpdateRoute(ActualRoute localRoute, ActualRoute remoteRoute) {
        if (isRouteUpdatePossible(localRoute, remoteRoute)) {
            debug("Updating local route %s to %s", localRoute, remoteRoute);
            updateRoute(localRoute, remoteRoute);
        } else {
            debug("Nothing to update in local route");
        }
    }

    /**
     * Copies every server field, version and status included. Once saved, later syncs see the same
     * version and skip the full update until the server version changes again.
     */
    private void updateCall(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        debug("Update call %s to %s", localCall, remoteCall);
        localCall.setCallId(remoteCall.getCallId());
        localCall.setName(remoteCall.getName());
        localCall.setAddress(remoteCall.getAddress());
        localCall.setImageUrl(remoteCall.getImageUrl());
        localCall.setCallStartDateTimestamp(remoteCall.getCallStartDateTimestamp());
        localCall.setCallStartDateTimestampRaw(remoteCall.getCallStartDateTimestampRaw());
        localCall.setCallEndDateTimestamp(remoteCall.getCallEndDateTimestamp());
        localCall.setCallEndDateTimestampRaw(remoteCall.getCallEndDateTimestampRaw());
        localCall.setFirstCall(remoteCall.getFirstCall());
        localCall.setLastCall(remoteCall.getLastCall());
        localCall.setVersion(remoteCall.getVersion());
        localCall.setStatusId(remoteCall.getStatusId());
        localCall.setDurationMinutes(remoteCall.getDurationMinutes());
        localCall.setDistanceMeters(remoteCall.getDistanceMeters());
        localCall.setMinutesSpentAtCall(remoteCall.getMinutesSpentAtCall());
        localCall.setSequence(remoteCall.getSequence());
        localCall.setTypeId(remoteCall.getTypeId());
        localCall.setLongitude(remoteCall.getLongitude());
        localCall.setLatitude(remoteCall.getLatitude());
        localCall.setProcessId(remoteCall.getProcessId());
        localCall.setSplitId(remoteCall.getSplitId());
        localCall.setLatitudeString(remoteCall.getLatitudeString());
        localCall.setLongitudeString(remoteCall.getLongitudeString());

        getActualRouteTripCallDao().save(localCall);
    }

    /**
     * Activities are paired by position after sorting by sequence. Local activities with no remote
     * partner are deleted, and remote activities past the local count are appended. With no local
     * activities, every remote one is saved.
     */
    private void updateCallActivities(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        List<ActualRouteTripCallActivity> localCallActivities = getSortedBySequence(localCall.getActivities());
        List<ActualRouteTripCallActivity> remoteCallActivities = getSortedBySequence(remoteCall.getActivities());

        if (localCallActivities.isEmpty()) {
            saveCallActivities(remoteCallActivities, localCall.getInternalId());
        } else {
            updateExistingCallActivities(localCallActivities, remoteCallActivities);
            createNotLocallyExistingRemoteCallActivities(localCall, localCallActivities, remoteCallActivities);
        }
    }

    /**
     * The JSON is regenerated from the remote activity by the converter rather than copied, and
     * the version is copied so that isChangedVersionOrCallActivityIdOrJson settles after this
     * save.
     */
    private void updateCallActivity(ActualRouteTripCallActivity localCallActivity, ActualRouteTripCallActivity remoteCallActivity) {
        debug("Update call activity %s to %s", localCallActivity, remoteCallActivity);
        localCallActivity.setCallActivityId(remoteCallActivity.getCallActivityId());
        localCallActivity.setActivityTypeId(remoteCallActivity.getActivityTypeId());
        localCallActivity.setStatusId(remoteCallActivity.getStatusId());
        localCallActivity.setActivityJson(RouteActivityInformationConverter.toJson(remoteCallActivity));
        localCallActivity.setSavingJson(remoteCallActivity.getSavingJson());
        localCallActivity.setName(remoteCallActivity.getName());
        localCallActivity.setVersion(remoteCallActivity.getVersion());

        localCallActivity.setIndicatorAlgorithmId(remoteCallActivity.getIndicatorAlgorithmId());
        localCallActivity.setPlannedDistanceAlgorithmId(remoteCallActivity.getPlannedDistanceAlgorithmId());
        localCallActivity.setPlannedDurationAlgorithmId(remoteCallActivity.getPlannedDurationAlgorithmId());
        localCallActivity.setPlannedTimeAlgorithmId(remoteCallActivity.getPlannedTimeAlgorithmId());
        localCallActivity.setShowWhenLateOnly(remoteCallActivity.getShowWhenLateOnly());

        getActualRouteTripCallActivityDao().save(localCallActivity);
    }

    /**
     * Both lists are sorted by name and paired by position, not by name. Example: local A, B, C
     * and remote A, D means A is compared with A, B is overwritten to D's name and value, and C is
     * deleted. If the remote list were longer, its extra entries would be appended.
     */
    private void updateCallCustomFields(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        List<ActualRouteTripCallCustomField> localCallCustomFields = CustomFieldUtils.getCustomFieldsSortedByName(localCall.getCustomFields());
        List<ActualRouteTripCallCustomField> remoteCallCustomFields = CustomFieldUtils.getCustomFieldsSortedByName(remoteCall.getCustomFields());
        if (localCallCustomFields.isEmpty()) {
            saveCallCustomFields(remoteCallCustomFields, localCall.getInternalId());
        } else {
            for (int i = 0; i < localCallCustomFields.size(); i++) {
                if (i < remoteCallCustomFields.size()) {
                    tryToUpdateCallCustomField(localCallCustomFields.get(i), remoteCallCustomFields.get(i));
                } else {
                    debug("Delete call custom field %s", localCallCustomFields.get(i));
                    getActualRouteTripCallCustomFieldDao().delete(localCallCustomFields.get(i));
                }
            }
            if (remoteCallCustomFields.size() > localCallCustomFields.size()) {
                for (int i = localCallCustomFields.size(); i < remoteCallCustomFields.size(); i++) {
                    saveCallCustomField(localCall.getInternalId(), remoteCallCustomFields.get(i));
                }
            }
        }
    }

    /**
     * Freights are replaced wholesale: all local rows are deleted, then the remote list is saved
     * under the local call.
     */
    private void updateCallFreights(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        deleteCallFreights(localCall);
        saveCallFreights(remoteCall.getFreights(), localCall.getInternalId());
    }

    /**
     * Used for calls that may not be rewritten, or whose version is unchanged; only the sequence
     * is copied, so the order follows the server.
     */
    private void updateCallNotCriticalFieldsWhenModificationsNotAllowed(
            ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        localCall.setSequence(remoteCall.getSequence());
        getActualRouteTripCallDao().save(localCall);
    }

    /**
     * Transport units are replaced wholesale, the same way freights are.
     */
    private void updateCallTransportUnits(ActualRouteTripCall localCall, ActualRouteTripCall remoteCall) {
        deleteCallTransportUnits(localCall);
        saveCallTransportUnits(remoteCall.getTransportUnits(), localCall.getInternalId());
    }

    /**
     * Pairs activities by index. A local activity at an index the remote list lacks is deleted
     * with its report items. Example: 3 local and 1 remote activity means local indices 1 and 2
     * are deleted and index 0 goes through tryToUpdateCallActivity.
     */
    private void updateExistingCallActivities(List<ActualRouteTripCallActivity> localCallActivities, List<ActualRouteTripCallActivity> remoteCallActivities) {
        for (int i = 0; i < localCallActivities.size(); i++) {
            ActualRouteTripCallActivity localCallActivity = localCallActivities.get(i);
            ActualRouteTripCallActivity remoteCallActivity = null;
            if (i < remoteCallActivities.size()) {
                remoteCallActivity = remoteCallActivities.get(i);
            }
            if (remoteCallActivity == null) {
                debug("Delete call activity %s", localCallActivity);
                deleteCallActivityAndReportItems(localCallActivity);
            } else {
                tryToUpdateCallActivity(localCallActivity, remoteCallActivity);
            }
        }
    }

    /**
     * The status is taken from the server only while the local route is scheduled or planned, so a
     * route already under way keeps its local status. The start date, totals, route id and version
     * are always copied.
     */
    private void updateRoute(ActualRoute localRoute, ActualRoute remoteRoute) {
        Validate.notNull(localRoute, "localRoute is undefined");
        Validate.notNull(remoteRoute, "remoteRoute is undefined");
        if (RouteStatus.isScheduledOrPlanned(localRoute.getStatusId())) {
            localRoute.setStatusId(remoteRoute.getStatusId());
        }
        localRoute.setStartDateTimestamp(remoteRoute.getStartDateTimestamp());
        localRoute.setTotalDistanceMeters(remoteRoute.getTotalDistanceMeters());
        localRoute.setTotalDurationMinutes(remoteRoute.getTotalDurationMinutes());
        localRoute.setRouteId(remoteRoute.getRouteId());
        localRoute.setVersion(remoteRoute.getVersion());
        getActualRouteDao().save(localRoute);
    }

    /**
     * Copies the server's trip fields, version included, and saves them; the trip's calls and
     * custom fields are handled separately in tryToCompletelyUpdateTrip.
     */
    private void updateTrip(ActualRouteTrip localTrip, ActualRouteTrip remoteTrip) {
        debug("Updating local to remote trip (local %s, remote %s)", localTrip, remoteTrip);
        localTrip.setTripId(remoteTrip.getTripId());
        localTrip.setStatusId(remoteTrip.getStatusId());
        localTrip.setTripStartDateTimestamp(remoteTrip.getTripStartDateTimestamp());
        localTrip.setTruck(remoteTrip.getTruck());
        localTrip.setTrailer(remoteTrip.getTrailer());
        localTrip.setName(remoteTrip.getName());
        localTrip.setVersion(remoteTrip.getVersion());
        localTrip.setCreatedFromPool(remoteTrip.getCreatedFromPool());
        getActualRouteTripDao().save(localTrip);
    }

    /**
     * Overwrites both name and value when either differs; an unchanged field is not saved again.
     */
    private void updateTripCustomField(ActualRouteTripCustomField localTripCustomField, ActualRouteTripCustomField remoteTripCustomField) {
        if (CustomFieldUtils.isNameOrValueDifferent(localTripCustomField, remoteTripCustomField)) {
            debug("Update trip custom fields %s to %s", localTripCustomField, remoteTripCustomField);
            localTripCustomField.setName(remoteTripCustomField.getName());
            localTripCustomField.setValue(remoteTripCustomField.getValue());
            getActualRouteTripCustomFieldDao().save(localTripCustomField);
        } else {
            debug("Nothing to update in trip custom field %s", localTripCustomField);
        }
    }

    /**
     * Same positional scheme as updateCallCustomFields: both lists are sorted by name and paired
     * by index. Extra local fields are deleted, extra remote fields are appended, and with no
     * local fields all remote ones are saved.
     */
    private void updateTripCustomFields(ActualRouteTrip localTrip, ActualRouteTrip remoteTrip) {
        List<ActualRouteTripCustomField> localTripCustomFields = CustomFieldUtils.getCustomFieldsSortedByName(localTrip.getCustomFields());
        List<ActualRouteTripCustomField> remoteTripCustomFields = CustomFieldUtils.getCustomFieldsSortedByName(remoteTrip.getCustomFields());
        if (localTripCustomFields.isEmpty()) {
            saveTripCustomFields(remoteTripCustomFields, localTrip.getInternalId());
        } else {
            for (int i = 0; i < localTripCustomFields.size(); i++) {
                if (i < remoteTripCustomFields.size()) {
                    updateTripCustomField(localTripCustomFields.get(i), remoteTripCustomFields.get(i));
                } else {
                    debug("Delete trip custom field %s", localTripCustomFields.get(i));
                    getActualRouteTripCustomFieldDao().delete(localTripCustomFields.get(i));
                }
            }
            if (remoteTripCustomFields.size() > localTripCustomFields.size()) {
                for (int i = localTripCustomFields.size(); i < remoteTripCustomFields.size(); i++) {
                    saveTripCustomField(localTrip.getInternalId(), remoteTripCustomFields.get(i));
                }
            }
        }
    }

}
