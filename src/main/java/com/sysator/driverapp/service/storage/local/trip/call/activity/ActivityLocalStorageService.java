/*
 * Serves call-activity reads to the rest of the app, passing most lookups to
 * ActivityLocalStorageDao and wrapping returned lists so callers cannot change them.
 * getCallActivityInformation instead loads the row through the session DAO, converts it and fills
 * in values that AlgorithmCalculationService computes from the activity's call ID and algorithm
 * IDs. Lookups that find nothing return null, except list methods, which return empty lists.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.activity.RouteActivityInformation;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationService;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ActivityLocalStorageService {

    private final LocalStorageDaoManager localStorageDaoManager;
    private final ActivityLocalStorageDao activityLocalStorageDao;
    private final AlgorithmCalculationService algorithmCalculationService;

    @Inject
    public ActivityLocalStorageService(LocalStorageDaoManager localStorageDaoManager, ActivityLocalStorageDao activityLocalStorageDao, AlgorithmCalculationService algorithmCalculationService) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.activityLocalStorageDao = activityLocalStorageDao;
        this.algorithmCalculationService = algorithmCalculationService;
    }

    /**
     * Fetched fresh from the manager on each call, as in ActivityLocalStorageDao.
     */
    private ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripCallActivityDao();
    }

    /**
     * Unmodifiable view of the DAO's sequence-ordered list; a caller that tries to add or remove
     * gets UnsupportedOperationException.
     */
    public List<ActualRouteTripCallActivity> getByInternalCallId(Long internalCallId) {
        return Collections.unmodifiableList(activityLocalStorageDao.getByInternalCallId(internalCallId));
    }

    public ActualRouteTripCallActivity getByInternalCallIdAndSequence(Long internalCallId, int sequence) {
        return activityLocalStorageDao.getByInternalCallIdAndSequence(internalCallId, sequence);
    }

    public ActualRouteTripCallActivity getByInternalId(long internalId) {
        return activityLocalStorageDao.getByInternalId(internalId);
    }

    /**
     * Builds display information for one activity: stored fields come from the converter, and four
     * values are computed from the activity's call ID or internal ID and its per-field algorithm
     * IDs.
     */
    public RouteActivityInformation getCallActivityInformation(long internalId) {
        ActualRouteTripCallActivity actualRouteTripCallActivity = getActualRouteTripCallActivityDao().load(internalId);
        RouteActivityInformation routeActivityInformation;
        if (actualRouteTripCallActivity != null) {
            routeActivityInformation = RouteActivityInformationConverter.toInformation(actualRouteTripCallActivity);
            // The reference date is computed first because getIndicatorMinutes takes it as input.
            Long indicatorReferenceDateTimestamp = algorithmCalculationService.getIndicatorReferenceDate(actualRouteTripCallActivity.getInternalCallId(), actualRouteTripCallActivity.getIndicatorAlgorithmId());
            Integer indicatorMinutes = algorithmCalculationService.getIndicatorMinutes(actualRouteTripCallActivity.getInternalId(), indicatorReferenceDateTimestamp);
            Integer plannedDistanceMeter = algorithmCalculationService.getPlannedDistanceMeters(actualRouteTripCallActivity.getInternalCallId(), actualRouteTripCallActivity.getPlannedDistanceAlgorithmId());
            Integer plannedDurationMinutes = algorithmCalculationService.getPlannedDurationMinutes(actualRouteTripCallActivity.getInternalCallId(), actualRouteTripCallActivity.getPlannedDurationAlgorithmId());
            Long plannedTimeTimestamp = algorithmCalculationService.getPlannedTime(actualRouteTripCallActivity.getInternalCallId(), actualRouteTripCallActivity.getPlannedTimeAlgorithmId());
            routeActivityInformation.setIndicatorMinutes(indicatorMinutes);
            routeActivityInformation.setPlannedDistanceMeters(plannedDistanceMeter);
            routeActivityInformation.setPlannedDurationMinutes(plannedDurationMinutes);
            routeActivityInformation.setPlannedTimeTimestamp(plannedTimeTimestamp);
        } else {
            routeActivityInformation = null;
            CrashReporter.message("Unable to find call activity by internal ID %s", internalId);
        }
        return routeActivityInformation;
    }

    public ActualRouteTripCallActivity getCallActivityOfHighestSequence(Long internalCallId) {
        return activityLocalStorageDao.getCallActivityOfHighestSequence(internalCallId);
    }

    public ActualRouteTripCallActivity getCallEarliestPlannedActivity(long internalCallId) {
        return activityLocalStorageDao.getCallEarliestPlannedActivity(internalCallId);
    }

    public List<ActualRouteTripCallActivity> getFinishedByInternalCallIdsAndTypeId(List<Long> internalCallIds,
                                                                                   long activityTypeId) {
        // Empty input returns an immutable empty list without querying; a null list would throw
        // NullPointerException here.
        if (internalCallIds.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(activityLocalStorageDao.getFinishedByInternalCallIdsAndTypeId(internalCallIds, activityTypeId));
    }

    /**
     * True only when exactly one unfinished row exists: statuses FINISHED, FINISHED, PLANNED give
     * true, while none unfinished or two unfinished give false.
     */
    public boolean isOnlyOneNotFinishedActivityLeftInCall(long internalCallId) {
        return activityLocalStorageDao.getNotFinishedActivitiesInCall(internalCallId).size() == 1;
    }

    /**
     * Same primary-key lookup as getByInternalId, but straight from the session DAO instead of
     * through ActivityLocalStorageDao.
     */
    public ActualRouteTripCallActivity load(long internalId) {
        return getActualRouteTripCallActivityDao().load(internalId);
    }
}
