/*
 * Front for trip reads that delegates the trip lookups and custom-field lookups to
 * TripLocalStorageDao. Each custom-field getter looks up one fixed TripCustomFieldName for the
 * trip and returns its string value, or null when the trip has no such field. Only load bypasses
 * the DAO class and reads the trip by primary key from the session.
 */
package com.sysator.driverapp.service.storage.local.trip;

import com.sysator.driverapp.customfields.TripCustomFieldName;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;

import javax.inject.Inject;

public class TripLocalStorageService {
    /**
     * Used only by load, to reach the session's trip DAO directly.
     */
    private final LocalStorageDaoManager localStorageDaoManager;
    private final TripLocalStorageDao tripLocalStorageDao;

    @Inject
    public TripLocalStorageService(LocalStorageDaoManager localStorageDaoManager, TripLocalStorageDao tripLocalStorageDao) {
        this.localStorageDaoManager = localStorageDaoManager;
        this.tripLocalStorageDao = tripLocalStorageDao;
    }

    private ActualRouteTripDao getActualRouteTripDao() {
        return localStorageDaoManager.getDaoSession().getActualRouteTripDao();
    }

    public ActualRouteTrip getNextPlannedTrip(Long routeId) {
        return tripLocalStorageDao.getNextPlannedTrip(routeId);
    }

    /**
     * Returns the ROUTE_TEXT value. A null result means no field row was found, or the stored
     * value itself is null.
     */
    public String getRouteInformation(long tripId) {
        ActualRouteTripCustomField actualRouteTripCustomField = tripLocalStorageDao.getTripCustomField(tripId, TripCustomFieldName.ROUTE_TEXT.getName());
        if (actualRouteTripCustomField != null) {
            return actualRouteTripCustomField.getValue();
        }
        return null;
    }

    public ActualRouteTrip getStartedTrip(Long routeId) {
        return tripLocalStorageDao.getStartedTrip(routeId);
    }

    /**
     * The same lookup pattern as route information, keyed by TEMPERATURE_REF_1_CAMERA.
     */
    public String getTemperatureRef1Camera(long tripId) {
        ActualRouteTripCustomField actualRouteTripCustomField = tripLocalStorageDao.getTripCustomField(tripId, TripCustomFieldName.TEMPERATURE_REF_1_CAMERA.getName());
        if (actualRouteTripCustomField != null) {
            return actualRouteTripCustomField.getValue();
        }
        return null;
    }

    /**
     * The same lookup pattern, keyed by TEMPERATURE_REF_2_CAMERA.
     */
    public String getTemperatureRef2Camera(long tripId) {
        ActualRouteTripCustomField actualRouteTripCustomField = tripLocalStorageDao.getTripCustomField(tripId, TripCustomFieldName.TEMPERATURE_REF_2_CAMERA.getName());
        if (actualRouteTripCustomField != null) {
            return actualRouteTripCustomField.getValue();
        }
        return null;
    }

    /**
     * The same lookup pattern, keyed by TEMPERATURE_TYPE_NAME.
     */
    public String getTemperatureTypeName(long tripId) {
        ActualRouteTripCustomField customField = tripLocalStorageDao.getTripCustomField(tripId, TripCustomFieldName.TEMPERATURE_TYPE_NAME.getName());
        if (customField != null) {
            return customField.getValue();
        }
        return null;
    }

    /**
     * The same lookup pattern, keyed by TRAILER_TYPE.
     */
    public String getTrailerType(long tripId) {
        ActualRouteTripCustomField actualRouteTripCustomField = tripLocalStorageDao.getTripCustomField(tripId, TripCustomFieldName.TRAILER_TYPE.getName());
        if (actualRouteTripCustomField != null) {
            return actualRouteTripCustomField.getValue();
        }
        return null;
    }

    /**
     * Returns the TRIP_DRIVERS value as one stored string; this method does no splitting or
     * parsing.
     */
    public String getTripDrivers(long tripId) {
        ActualRouteTripCustomField tripDrivers = tripLocalStorageDao.getTripCustomField(tripId, TripCustomFieldName.TRIP_DRIVERS.getName());
        if (tripDrivers != null) {
            return tripDrivers.getValue();
        }
        return null;
    }

    /**
     * Primary-key load through greenDAO, which returns null when no row has this id.
     */
    public ActualRouteTrip load(long id) {
        return getActualRouteTripDao().load(id);
    }

}
