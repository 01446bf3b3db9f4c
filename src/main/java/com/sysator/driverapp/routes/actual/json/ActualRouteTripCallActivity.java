/*
 * Holds one activity of a trip call as an entity with the same session-bound pattern. It pairs
 * scalar fields with a to-one link to its ActualRouteTripCall through internalCallId and a lazily
 * queried list of report items keyed by internalId. __setDaoSession must attach a session first:
 * delete, refresh and update always throw DaoException when detached, while getCall and
 * getReportItems throw only when they need a query. The call is fetched again whenever
 * internalCallId differs from the key last resolved, and the report item list stays cached until
 * resetReportItems.
 */
package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Satisfies Sequential through getSequence, which returns the boxed sequence and may therefore be
 * null.
 */
public class ActualRouteTripCallActivity implements Sequential {

    private Long internalId;
    /**
     * Foreign key to the owning call; getCall loads by it, and setCall replaces it with the call's
     * internalId.
     */
    private Long internalCallId;
    private Long callActivityId;
    private Integer sequence;
    private Long activityTypeId;
    private Long statusId;

    /**
     * Stored as a raw string; nothing in this class parses or checks it, and savingJson is handled
     * the same way.
     */
    private String activityJson;

    private String savingJson;

    private String name;
    private Long actualStartDateTimestamp;
    private Long actualEndDateTimestamp;

    private Integer version;

    private Long indicatorAlgorithmId;

    private Long plannedDistanceAlgorithmId;
    private Long plannedDurationAlgorithmId;
    private Long plannedTimeAlgorithmId;
    private Boolean showWhenLateOnly;

    /**
     * Typed as Object and absent from the full constructor, so it stays null until
     * setActivityInformation runs; toString prints it through its own toString.
     */
    private Object activityInformation;

    private Long processId;

    /** Used for active JOIN resolution. */
    private ActualRouteTripCall call;

    /** To-many relation, loaded lazily from the DAO session. */
    private List<ActualRouteTripCallActivityReportItem> reportItems;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActualRouteTripCallActivityDao myDao;

    /**
     * Key the cached call was resolved for. It is transient, so a Java-deserialized copy comes
     * back with nothing resolved and no session.
     */
    private transient Long call__resolvedKey;

    public ActualRouteTripCallActivity() {
    }

    /**
     * Sets only scalar fields; activityInformation, the call, the report items and the session
     * start unset.
     */
    public ActualRouteTripCallActivity(Long internalId, Long internalCallId, Long callActivityId, Integer sequence,
            Long activityTypeId, Long statusId, String activityJson, String savingJson, String name,
            Long actualStartDateTimestamp, Long actualEndDateTimestamp, Integer version, Long indicatorAlgorithmId,
            Long plannedDistanceAlgorithmId, Long plannedDurationAlgorithmId, Long plannedTimeAlgorithmId,
            Boolean showWhenLateOnly, Long processId) {
        this.internalId = internalId;
        this.internalCallId = internalCallId;
        this.callActivityId = callActivityId;
        this.sequence = sequence;
        this.activityTypeId = activityTypeId;
        this.statusId = statusId;
        this.activityJson = activityJson;
        this.savingJson = savingJson;
        this.name = name;
        this.actualStartDateTimestamp = actualStartDateTimestamp;
        this.actualEndDateTimestamp = actualEndDateTimestamp;
        this.version = version;
        this.indicatorAlgorithmId = indicatorAlgorithmId;
        this.plannedDistanceAlgorithmId = plannedDistanceAlgorithmId;
        this.plannedDurationAlgorithmId = plannedDurationAlgorithmId;
        this.plannedTimeAlgorithmId = plannedTimeAlgorithmId;
        this.showWhenLateOnly = showWhenLateOnly;
        this.processId = processId;
    }

    /**
     * Passing null detaches the entity by clearing both the session and myDao at once.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActualRouteTripCallActivityDao() : null;
    }

    public Long getInternalId() {
        return this.internalId;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public Long getInternalCallId() {
        return this.internalCallId;
    }

    public void setInternalCallId(Long internalCallId) {
        this.internalCallId = internalCallId;
    }

    public Long getCallActivityId() {
        return this.callActivityId;
    }

    public void setCallActivityId(Long callActivityId) {
        this.callActivityId = callActivityId;
    }

    @Override
    public Integer getSequence() {
        return this.sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Long getActivityTypeId() {
        return this.activityTypeId;
    }

    public void setActivityTypeId(Long activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public Long getStatusId() {
        return this.statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public String getActivityJson() {
        return this.activityJson;
    }

    public void setActivityJson(String activityJson) {
        this.activityJson = activityJson;
    }

    public String getSavingJson() {
        return this.savingJson;
    }

    public void setSavingJson(String savingJson) {
        this.savingJson = savingJson;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getIndicatorAlgorithmId() {
        return this.indicatorAlgorithmId;
    }

    public void setIndicatorAlgorithmId(Long indicatorAlgorithmId) {
        this.indicatorAlgorithmId = indicatorAlgorithmId;
    }

    public Long getPlannedDistanceAlgorithmId() {
        return this.plannedDistanceAlgorithmId;
    }

    public void setPlannedDistanceAlgorithmId(Long plannedDistanceAlgorithmId) {
        this.plannedDistanceAlgorithmId = plannedDistanceAlgorithmId;
    }

    public Long getPlannedDurationAlgorithmId() {
        return this.plannedDurationAlgorithmId;
    }

    public void setPlannedDurationAlgorithmId(Long plannedDurationAlgorithmId) {
        this.plannedDurationAlgorithmId = plannedDurationAlgorithmId;
    }

    public Long getPlannedTimeAlgorithmId() {
        return this.plannedTimeAlgorithmId;
    }

    public void setPlannedTimeAlgorithmId(Long plannedTimeAlgorithmId) {
        this.plannedTimeAlgorithmId = plannedTimeAlgorithmId;
    }

    public Boolean getShowWhenLateOnly() {
        return this.showWhenLateOnly;
    }

    public void setShowWhenLateOnly(Boolean showWhenLateOnly) {
        this.showWhenLateOnly = showWhenLateOnly;
    }

    public Object getActivityInformation() {
        return this.activityInformation;
    }

    public void setActivityInformation(Object activityInformation) {
        this.activityInformation = activityInformation;
    }
    public Long getProcessId() {
        return this.processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    /** To-one relationship, resolved on first access. */
    public ActualRouteTripCall getCall() {
        // The key is read once so the check and the load agree even if setInternalCallId runs
        // concurrently.
        Long __key = this.internalCallId;
        // Loads when unresolved or when the foreign key moved. For example, a resolved key of 3
        // with internalCallId set to 4 loads call 4; a null key leaves the resolved key null, so
        // each call repeats the lookup.
        if (call__resolvedKey == null || !call__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteTripCallDao targetDao = daoSession.getActualRouteTripCallDao();
            ActualRouteTripCall callNew = targetDao.load(__key);
            // The call and its key are written together under the lock; the load itself ran
            // unlocked, so the last thread to assign wins.
            synchronized (this) {
                call = callNew;
            	call__resolvedKey = __key;
            }
        }
        return call;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCall(ActualRouteTripCall call) {
        // Null is rejected before anything changes, keeping internalCallId and the cached call
        // untouched on failure.
        if (call == null) {
            throw new DaoException(
                    "To-one property 'internalCallId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.call = call;
            // Keeps the foreign key in step with the given call and marks it resolved so getCall
            // skips the lookup. A call without an internalId makes both null, and the next getCall
            // looks up again.
            internalCallId = call.getInternalId();
            call__resolvedKey = internalCallId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActualRouteTripCallActivityReportItem> getReportItems() {
        // Only null triggers the query, so an empty loaded list is still reused until
        // resetReportItems.
        if (reportItems == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActualRouteTripCallActivityReportItemDao targetDao = daoSession.getActualRouteTripCallActivityReportItemDao();
            List<ActualRouteTripCallActivityReportItem> reportItemsNew = targetDao._queryActualRouteTripCallActivity_ReportItems(internalId);
            synchronized (this) {
                // Rechecked under the lock so a list stored by another thread first is kept and
                // shared.
                if (reportItems == null) {
                    reportItems = reportItemsNew;
                }
            }
        }
        return reportItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetReportItems() {
        // Clears the cache only; the next getReportItems queries again using the current
        // internalId.
        reportItems = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all guard on myDao, which __setDaoSession sets or clears
        // together with the session.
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
        myDao.update(this);
    }

    @Override
    public String toString() {
        // Lists identifiers, status and activityInformation only; it reads fields directly, so it
        // never loads the call or the report items.
        return "ActualRouteTripCallActivity{" +
                "internalId=" + internalId +
                ", internalCallId=" + internalCallId +
                ", callActivityId=" + callActivityId +
                ", sequence=" + sequence +
                ", activityTypeId=" + activityTypeId +
                ", statusId=" + statusId +
                ", activityInformation=" + activityInformation +
                '}';
    }

    }
