/*
 * Handles picture records for call activities in local storage by combining the picture DAO with
 * the call DAO. Pictures are read either directly by activity ID or, for a whole call, by first
 * loading the call to collect its activity IDs and then querying the pictures of all of them in
 * one query. Saving inserts a new record. A separate step later attaches the remote picture ID to
 * an existing record, which it finds by its local ID.
 */
package com.sysator.driverapp.service.storage.local.picture;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides operations with call activity pictures in local storage
 */
public class CallActivityPictureLocalStorageService {

    private final LocalStorageDaoManager localStorageDaoManager;
    private final CallActivityPictureLocalStorageDao callActivityPictureLocalStorageDao;
    private final CallLocalStorageDao callLocalStorageDao;

    @Inject
    public CallActivityPictureLocalStorageService(LocalStorageDaoManager localStorageDaoManager,
                                                 CallActivityPictureLocalStorageDao callActivityPictureLocalStorageDao,
                                                 CallLocalStorageDao callLocalStorageDao) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.callActivityPictureLocalStorageDao = callActivityPictureLocalStorageDao;
        this.callLocalStorageDao = callLocalStorageDao;
    }

    /**
     * Gets pictures for activity.
     */
    public List<CallActivityPicture> getActivityPictures(long internalActivityId) {
        return callActivityPictureLocalStorageDao.getByInternalActivityId(internalActivityId);
    }

    /**
     * Gets all pictures related to given call.
     */
    public List<CallActivityPicture> getCallPicturesByCallId(Long callId) {
        // A call that is not found gives an empty list instead of null. The call's activities
        // supply the local IDs that are matched against each picture's activity link.
        ActualRouteTripCall call = callLocalStorageDao.getByInternalId(callId);
        List<CallActivityPicture> allActivityPictures;
        if (call != null) {
            List<ActualRouteTripCallActivity> activities = call.getActivities();
            List<Long> internalActivityIds = new ArrayList<>(activities.size());
            for (ActualRouteTripCallActivity activity : activities) {
                internalActivityIds.add(activity.getInternalId());
            }
            // Skips the IN query when the call has no activities, so an empty ID list never
            // reaches the query builder.
            if (!internalActivityIds.isEmpty()) {
                allActivityPictures = callActivityPictureLocalStorageDao.getByInternalActivityIds(internalActivityIds);
            }
            else {
                allActivityPictures = Collections.emptyList();
            }

        }
        else {
            allActivityPictures = Collections.emptyList();
        }
        // Every branch returns a read-only list. Pictures are ordered by taken timestamp across
        // all the activities, not grouped by activity.
        return Collections.unmodifiableList(allActivityPictures);
    }

    /**
     * Saves picture filename, description and taken timestamp.
     */
    public CallActivityPicture savePicture(Long internalActivityId, String filename, String description, Date takenTimestamp) {
        // The new entity has no internalId, so the save inserts a row and the DAO writes the
        // generated ID back. The returned object therefore carries the local ID that
        // updatePictureRemoteId needs later, while activityPictureId stays null until then.
        CallActivityPicture callActivityPicture = new CallActivityPicture();
        callActivityPicture.setInternalActivityId(internalActivityId);
        callActivityPicture.setFilename(filename);
        callActivityPicture.setDescription(description);
        // takenTimestamp must not be null because getTime() is called on it; the value is stored
        // as epoch milliseconds.
        callActivityPicture.setTakenTimestamp(takenTimestamp.getTime());
        callActivityPictureLocalStorageDao.save(callActivityPicture);
        return callActivityPicture;
    }

    /**
     * Updates activity picture ID.
     */
    public void updatePictureRemoteId(long pictureInternalId, Long remoteActivityPictureId) {
        // The loaded entity already has its internalId, so the save below updates that row rather
        // than inserting a new one.
        CallActivityPicture activityPicture = callActivityPictureLocalStorageDao.load(pictureInternalId);
        if (activityPicture != null) {
            activityPicture.setActivityPictureId(remoteActivityPictureId);
            callActivityPictureLocalStorageDao.save(activityPicture);
        } else {
            // A missing record is only reported through CrashReporter, not thrown, so the caller
            // continues as if the update had run.
            CrashReporter.message("Update of activity picture ID '%s' has failed. The picture is not found" +
                            " in local storage.",
                    remoteActivityPictureId);
        }
    }
}
