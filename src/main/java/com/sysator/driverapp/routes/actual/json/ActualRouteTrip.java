/*
 * Holds one trip of an actual route (truck, trailer, name, trip id, start time, version, status),
 * with greenDAO-style lazy relations. Once __setDaoSession gives it a session, getRoute loads the
 * parent ActualRoute by internalRouteId, and getCalls and getCustomFields query child rows by this
 * trip's internalId. Each of these throws DaoException while no session is set. Loaded results are
 * cached in fields: the lists until the matching reset method runs, and the route until
 * internalRouteId changes. delete, refresh and update forward to the trip's own DAO, so they also
 * need a session first.
 */
package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ActualRouteTrip {

    /**
     * The primary key, which is also the value passed to the child queries for calls and custom
     * fields.
     */
    private Long internalId;
    /**
     * Holds the parent route's internalId; setRoute keeps it in step with the cached route.
     */
    private Long internalRouteId;
    private Long tripId;
    private String truck;
    private String trailer;
    private String name;
    private Boolean createdFromPool;
    private Long tripStartDateTimestamp;
    private Integer version;
    private Long statusId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActualRouteTripDao myDao;

    private ActualRoute route;
    /**
     * Records the key the cached route was loaded for. getRoute compares it with internalRouteId,
     * so changing that id makes the next call reload.
     */
    private transient Long route__resolvedKey;

    /**
     * A null value means not yet loaded; resetCalls and resetCustomFields set these back to null.
     */
    private List<ActualRouteTripCall> calls;
    private List<ActualRouteTripCustomField> customFields;

    public ActualRouteTrip() {
    }

    public ActualRouteTrip(Long internalId, Long internalRouteId, Long tripId, String truck, String trailer, String name, Boolean createdFromPool, Long tripStartDateTimestamp, Integer version, Long statusId) {
        this.internalId = internalId;
        this.internalRouteId = internalRouteId;
        this.tripId = tripId;
        this.truck = truck;
        this.trailer = trailer;
        this.name = name;
        this.createdFromPool = createdFromPool;
        this.tripStartDateTimestamp = tripStartDateTimestamp;
        this.version = version;
        this.statusId = statusId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so delete, refresh and update throw afterwards.
        myDao = daoSession != null ? daoSession.getActualRouteTripDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActualRouteTripCall> getCalls() {
        if (calls == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. If two threads race here, the first list stored
            // wins and the other result is dropped.
            List<ActualRouteTripCall> callsNew = daoSession.getActualRouteTripCallDao()._queryActualRouteTrip_Calls(internalId);
            synchronized (this) {
                // Checked again inside the lock, so a list stored meanwhile by another thread is
                // not replaced.
                if(calls == null) {
                    calls = callsNew;
                }
            }
        }
        return calls;
    }

    public Boolean getCreatedFromPool() {
        return createdFromPool;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActualRouteTripCustomField> getCustomFields() {
        if (customFields == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<ActualRouteTripCustomField> customFieldsNew = daoSession.getActualRouteTripCustomFieldDao()._queryActualRouteTrip_CustomFields(internalId);
            synchronized (this) {
                if(customFields == null) {
                    customFields = customFieldsNew;
                }
            }
        }
        return customFields;
    }

    public Long getInternalId() {
        return internalId;
    }

    public Long getInternalRouteId() {
        return internalRouteId;
    }

    public String getName() {
        return name;
    }

    /** To-one relationship, resolved on first access. */
    public ActualRoute getRoute() {
        Long __key = this.internalRouteId;
        // A reload happens if the route was never resolved or the key has changed. For example,
        // with resolved key 5 and internalRouteId set to 7, route 7 is loaded. While both keys are
        // null the condition stays true, so every call goes to load again.
        if (route__resolvedKey == null || !route__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteDao targetDao = daoSession.getActualRouteDao();
            // Whatever load returns is cached under this key, including null when no row matches.
            ActualRoute routeNew = targetDao.load(__key);
            synchronized (this) {
                route = routeNew;
            	route__resolvedKey = __key;
            }
        }
        return route;
    }

    public Long getStatusId() {
        return statusId;
    }

    public String getTrailer() {
        return trailer;
    }

    public Long getTripId() {
        return tripId;
    }

    public Long getTripStartDateTimestamp() {
        return tripStartDateTimestamp;
    }

    public String getTruck() {
        return truck;
    }

    public Integer getVersion() {
        return version;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCalls() {
        // The next getCalls will query the database again.
        calls = null;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCustomFields() {
        customFields = null;
    }

    public void setCreatedFromPool(Boolean createdFromPool) {
        this.createdFromPool = createdFromPool;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public void setInternalRouteId(Long internalRouteId) {
        this.internalRouteId = internalRouteId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** To-one relationship, set a non-null relation entity. */
    public void setRoute(ActualRoute route) {
        if (route == null) {
            // internalRouteId must stay non-null, so a null route is refused rather than clearing
            // the link.
            throw new DaoException("To-one property 'internalRouteId' has not-null constraint; cannot set to-one to null");
        }
    	synchronized (this) {
            this.route = route;
            // Takes the route's current id. If that route has not been inserted yet, the id is
            // null, and the next getRoute calls load instead of returning this object.
            internalRouteId = route.getInternalId();
            route__resolvedKey = internalRouteId;
        }
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setTripId(Long tripId) {
        this.tripId = tripId;
    }

    public void setTripStartDateTimestamp(Long tripStartDateTimestamp) {
        this.tripStartDateTimestamp = tripStartDateTimestamp;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Omits trailer, name and createdFromPool. Prints calls and customFields only as currently
        // cached (null if never loaded), without triggering a query.
        return "ActualRouteTrip{" +
                "internalId=" + internalId +
                ", internalRouteId=" + internalRouteId +
                ", tripId=" + tripId +
                ", truck='" + truck + '\'' +
                ", tripStartDateTimestamp=" + tripStartDateTimestamp +
                ", calls=" + calls +
                ", customFields=" + customFields +
                ", version=" + version +
                ", statusId=" + statusId +
                '}';
    }

    /**
     * Writes this trip's current fields to its row through the trip's own DAO; this throws while
     * no session is attached.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
