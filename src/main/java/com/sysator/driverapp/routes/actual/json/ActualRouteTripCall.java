/*
 * Holds one call of a trip as a greenDAO-style entity. Plain fields are filled through the full
 * constructor or the setters, and related rows are fetched on demand through an attached
 * DaoSession. __setDaoSession must attach a session before getTrip, any to-many getter, delete,
 * refresh or update; while no session is attached, these throw DaoException whenever they need the
 * database. The trip is looked up by internalTripId and fetched again whenever that key no longer
 * matches the one last resolved. The four child lists are queried by internalId once and cached
 * until their reset method clears them. Relation state is written inside synchronized(this), but
 * the database reads run outside the lock.
 */
package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Satisfies Sequential through getSequence, which returns the boxed sequence and so yields null
 * when no sequence was set.
 */
public class ActualRouteTripCall implements Sequential {

    /**
     * Primary key of this call; getTransportUnits, getFreights, getCustomFields and getActivities
     * pass it to their child queries, so it should be set before any of them first runs or they
     * pass null.
     */
    private Long internalId;
    /**
     * Foreign key to the owning trip: getTrip loads by this value, and setTrip overwrites it with
     * the given trip's internalId.
     */
    private Long internalTripId;
    private Long callId;
    private String name;
    private String address;
    private Integer sequence;
    private String imageUrl;
    private Long callStartDateTimestamp;
    private Long callEndDateTimestamp;
    private Long callStartDateTimestampRaw;
    private Long callEndDateTimestampRaw;
    private Long actualStartDateTimestamp;
    private Long actualEndDateTimestamp;
    private boolean lastCall;
    private boolean firstCall;
    private Integer version;
    private Long statusId;
    private Integer durationMinutes;
    private Integer distanceMeters;
    private Integer minutesSpentAtCall;
    private Integer arrivalPlusMinusWindow;
    private Long typeId;
    /**
     * The deprecated numeric coordinates sit beside latitudeString and longitudeString, and this
     * class never converts between the two forms, so each pair is set and read independently.
     */
    @Deprecated
    private Double latitude;
    @Deprecated
    private Double longitude;
    private String latitudeString;
    private String longitudeString;

    private Long processId;
    private Long splitId;

    /** Used for active JOIN resolution. */
    private ActualRouteTrip trip;

    /** To-many relations, loaded lazily from the DAO session. */
    private List<ActualRouteTripCallTransportUnit> transportUnits;
    /**
     * Each list stays null until its getter runs; only null triggers a query, so a loaded empty
     * list is kept and returned without querying again.
     */
    private List<ActualRouteCallFreight> freights;
    private List<ActualRouteTripCallCustomField> customFields;
    private List<ActualRouteTripCallActivity> activities;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActualRouteTripCallDao myDao;

    /**
     * Key the cached trip was resolved for; getTrip compares it with internalTripId to detect a
     * changed foreign key. Like the session fields it is transient, so a Java-deserialized copy
     * comes back detached with nothing resolved.
     */
    private transient Long trip__resolvedKey;


    /**
     * Leaves every field null or false and the entity detached, with no relations resolved.
     */
    public ActualRouteTripCall() {
    }

    /**
     * Parameter order differs from field declaration order: callStartDateTimestampRaw comes right
     * after callStartDateTimestamp and before callEndDateTimestamp, so positional callers must
     * follow this list. The trip, the child lists and the session are not parameters and start
     * unresolved.
     */
    public ActualRouteTripCall(Long internalId, Long internalTripId, Long callId, String name, String address, Integer sequence, String imageUrl, Long callStartDateTimestamp, Long callStartDateTimestampRaw, Long callEndDateTimestamp, Long callEndDateTimestampRaw, Long actualStartDateTimestamp, Long actualEndDateTimestamp, boolean lastCall, boolean firstCall, Integer version, Long statusId, Integer durationMinutes, Integer distanceMeters, Integer minutesSpentAtCall, Integer arrivalPlusMinusWindow, Long typeId, Double latitude, Double longitude, String latitudeString, String longitudeString, Long processId, Long splitId) {
        this.internalId = internalId;
        this.internalTripId = internalTripId;
        this.callId = callId;
        this.name = name;
        this.address = address;
        this.sequence = sequence;
        this.imageUrl = imageUrl;
        this.callStartDateTimestamp = callStartDateTimestamp;
        this.callStartDateTimestampRaw = callStartDateTimestampRaw;
        this.callEndDateTimestamp = callEndDateTimestamp;
        this.callEndDateTimestampRaw = callEndDateTimestampRaw;
        this.actualStartDateTimestamp = actualStartDateTimestamp;
        this.actualEndDateTimestamp = actualEndDateTimestamp;
        this.lastCall = lastCall;
        this.firstCall = firstCall;
        this.version = version;
        this.statusId = statusId;
        this.durationMinutes = durationMinutes;
        this.distanceMeters = distanceMeters;
        this.minutesSpentAtCall = minutesSpentAtCall;
        this.arrivalPlusMinusWindow = arrivalPlusMinusWindow;
        this.typeId = typeId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeString = latitudeString;
        this.longitudeString = longitudeString;
        this.processId = processId;
        this.splitId = splitId;
    }

    /**
     * Passing null clears both the session and myDao. After that, delete, refresh and update
     * always throw, and relation getters throw only when they have no cached value to return.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActualRouteTripCallDao() : null;
    }

    public Long getInternalId() {
        return this.internalId;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public Long getInternalTripId() {
        return this.internalTripId;
    }

    public void setInternalTripId(Long internalTripId) {
        this.internalTripId = internalTripId;
    }

    public Long getCallId() {
        return this.callId;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public Integer getSequence() {
        return this.sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getCallStartDateTimestamp() {
        return this.callStartDateTimestamp;
    }

    public void setCallStartDateTimestamp(Long callStartDateTimestamp) {
        this.callStartDateTimestamp = callStartDateTimestamp;
    }

    public Long getCallEndDateTimestamp() {
        return this.callEndDateTimestamp;
    }

    public void setCallEndDateTimestamp(Long callEndDateTimestamp) {
        this.callEndDateTimestamp = callEndDateTimestamp;
    }

    public Long getCallStartDateTimestampRaw() {
        return this.callStartDateTimestampRaw;
    }

    public void setCallStartDateTimestampRaw(Long callStartDateTimestampRaw) {
        this.callStartDateTimestampRaw = callStartDateTimestampRaw;
    }

    public Long getCallEndDateTimestampRaw() {
        return this.callEndDateTimestampRaw;
    }

    public void setCallEndDateTimestampRaw(Long callEndDateTimestampRaw) {
        this.callEndDateTimestampRaw = callEndDateTimestampRaw;
    }

    public Long getActualStartDateTimestamp() {
        return this.actualStartDateTimestamp;
    }

    public void setActualStartDateTimestamp(Long actualStartDateTimestamp) {
        this.actualStartDateTimestamp = actualStartDateTimestamp;
    }

    public Long getActualEndDateTimestamp() {
        return this.actualEndDateTimestamp;
    }

    public void setActualEndDateTimestamp(Long actualEndDateTimestamp) {
        this.actualEndDateTimestamp = actualEndDateTimestamp;
    }

    public boolean getLastCall() {
        return this.lastCall;
    }

    public void setLastCall(boolean lastCall) {
        this.lastCall = lastCall;
    }

    public boolean getFirstCall() {
        return this.firstCall;
    }

    public void setFirstCall(boolean firstCall) {
        this.firstCall = firstCall;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getStatusId() {
        return this.statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Integer getDurationMinutes() {
        return this.durationMinutes;
    }

    public void setDurationMinutes(Integer durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public Integer getDistanceMeters() {
        return this.distanceMeters;
    }

    public void setDistanceMeters(Integer distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public Integer getMinutesSpentAtCall() {
        return this.minutesSpentAtCall;
    }

    public void setMinutesSpentAtCall(Integer minutesSpentAtCall) {
        this.minutesSpentAtCall = minutesSpentAtCall;
    }

    public Integer getArrivalPlusMinusWindow() {
        return this.arrivalPlusMinusWindow;
    }

    public void setArrivalPlusMinusWindow(Integer arrivalPlusMinusWindow) {
        this.arrivalPlusMinusWindow = arrivalPlusMinusWindow;
    }

    public Long getTypeId() {
        return this.typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLatitudeString() {
        return this.latitudeString;
    }

    public void setLatitudeString(String latitudeString) {
        this.latitudeString = latitudeString;
    }

    public String getLongitudeString() {
        return this.longitudeString;
    }

    public void setLongitudeString(String longitudeString) {
        this.longitudeString = longitudeString;
    }

    public Long getProcessId() {
        return this.processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public Long getSplitId() {
        return this.splitId;
    }

    public void setSplitId(Long splitId) {
        this.splitId = splitId;
    }

    /** To-one relationship, resolved on first access. */
    public ActualRouteTrip getTrip() {
        // The key is read once into a local, so the comparison and the load use the same value
        // even if setInternalTripId runs meanwhile.
        Long __key = this.internalTripId;
        // Loads when nothing has been resolved yet or the foreign key changed. For example, a
        // resolved key of 5 with internalTripId now 7 loads trip 7. A null internalTripId leaves
        // the resolved key null, so every call repeats the lookup.
        if (trip__resolvedKey == null || !trip__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteTripDao targetDao = daoSession.getActualRouteTripDao();
            // The load runs outside the lock, so two threads can both load, and whichever assigns
            // last wins.
            ActualRouteTrip tripNew = targetDao.load(__key);
            // The object and its key are stored together under the lock, so other synchronized
            // code never sees a trip paired with a different key.
            synchronized (this) {
                trip = tripNew;
            	trip__resolvedKey = __key;
            }
        }
        return trip;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTrip(ActualRouteTrip trip) {
        // Null is rejected before any state changes, so a failed call leaves trip, internalTripId
        // and the resolved key as they were.
        if (trip == null) {
            throw new DaoException(
                    "To-one property 'internalTripId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.trip = trip;
            // Copying the trip's key keeps the foreign key and the cached object consistent, and
            // marking it resolved stops getTrip from reloading. If the trip has no internalId yet,
            // both become null and the next getTrip performs a lookup again.
            internalTripId = trip.getInternalId();
            trip__resolvedKey = internalTripId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActualRouteTripCallTransportUnit> getTransportUnits() {
        // Only a null field triggers the query; once loaded, the same list is returned until
        // resetTransportUnits clears it.
        if (transportUnits == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteTripCallTransportUnitDao targetDao = daoSession.getActualRouteTripCallTransportUnitDao();
            List<ActualRouteTripCallTransportUnit> transportUnitsNew = targetDao._queryActualRouteTripCall_TransportUnits(internalId);
            synchronized (this) {
                // Second null check inside the lock: if another thread stored a list meanwhile,
                // that list is kept and this one is dropped, so concurrent callers end up sharing
                // one instance.
                if (transportUnits == null) {
                    transportUnits = transportUnitsNew;
                }
            }
        }
        // Returns the cached list itself; adding to or removing from it writes nothing to the
        // database.
        return transportUnits;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTransportUnits() {
        // Clears only the cache; no rows are touched, and the next getTransportUnits queries again
        // with the current internalId.
        transportUnits = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActualRouteCallFreight> getFreights() {
        if (freights == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteCallFreightDao targetDao = daoSession.getActualRouteCallFreightDao();
            // Same lazy pattern as getTransportUnits, filtered by this call's internalId through
            // the freight DAO.
            List<ActualRouteCallFreight> freightsNew = targetDao._queryActualRouteTripCall_Freights(internalId);
            synchronized (this) {
                if (freights == null) {
                    freights = freightsNew;
                }
            }
        }
        return freights;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFreights() {
        freights = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActualRouteTripCallCustomField> getCustomFields() {
        if (customFields == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteTripCallCustomFieldDao targetDao = daoSession.getActualRouteTripCallCustomFieldDao();
            // Same lazy pattern, querying custom fields by internalId; a detached entity with no
            // cached list throws before any query.
            List<ActualRouteTripCallCustomField> customFieldsNew = targetDao._queryActualRouteTripCall_CustomFields(internalId);
            synchronized (this) {
                if (customFields == null) {
                    customFields = customFieldsNew;
                }
            }
        }
        return customFields;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCustomFields() {
        customFields = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActualRouteTripCallActivity> getActivities() {
        if (activities == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteTripCallActivityDao targetDao = daoSession.getActualRouteTripCallActivityDao();
            // Same lazy pattern for activities; toString reads the resulting field without calling
            // this getter.
            List<ActualRouteTripCallActivity> activitiesNew = targetDao._queryActualRouteTripCall_Activities(internalId);
            synchronized (this) {
                if (activities == null) {
                    activities = activitiesNew;
                }
            }
        }
        return activities;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetActivities() {
        activities = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checks myDao rather than daoSession; __setDaoSession always sets or clears both
        // together.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entity's columns from storage by its key, overwriting unsaved changes to
        // the fields.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values of this entity to its stored row.
        myDao.update(this);
    }

    @Override
    public String toString() {
        // Reads the activities field directly, so it prints null when the list was never loaded,
        // and it never queries or throws on a detached entity. Coordinates, durations, distances,
        // process and split ids are left out.
        return "ActualRouteTripCall{" +
                "internalId=" + internalId +
                ", internalTripId=" + internalTripId +
                ", callId=" + callId +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", sequence=" + sequence +
                ", imageUrl='" + imageUrl + '\'' +
                ", callStartDateTimestamp=" + callStartDateTimestamp +
                ", callEndDateTimestamp=" + callEndDateTimestamp +
                ", lastCall=" + lastCall +
                ", firstCall=" + firstCall +
                ", version=" + version +
                ", statusId=" + statusId +
                ", activities=" + activities +
                '}';
    }

    }
