package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for one driven route. Trips are a to-many list loaded lazily by internalId, and
 * changes made to that list are not written back.
 */
public class ActualRoute {

	private Long internalId;
	private Long userId;
	private Long routeId;
	private Long startDateTimestamp;
	private Long totalDurationMinutes;
	private Long totalDistanceMeters;
	private Integer version;
	private Long statusId;
	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient ActualRouteDao myDao;

	/**
	 * Null means the trips have not been loaded yet, not that there are none.
	 */
	private List<ActualRouteTrip> trips;
	private String savingJson;

	public ActualRoute() {
	}

	public ActualRoute(Long internalId, Long userId, Long routeId, Long startDateTimestamp, Long totalDurationMinutes,
			Long totalDistanceMeters, Integer version, Long statusId, String savingJson) {
		this.internalId = internalId;
		this.userId = userId;
		this.routeId = routeId;
		this.startDateTimestamp = startDateTimestamp;
		this.totalDurationMinutes = totalDurationMinutes;
		this.totalDistanceMeters = totalDistanceMeters;
		this.version = version;
		this.statusId = statusId;
		this.savingJson = savingJson;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// myDao follows daoSession. Passing null detaches the entity, and delete, refresh and
		// update then throw DaoException.
		myDao = daoSession != null ? daoSession.getActualRouteDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public Long getInternalId() {
		return internalId;
	}

	public Long getRouteId() {
		return routeId;
	}

	public String getSavingJson() {
		return this.savingJson;
	}

	public Long getStartDateTimestamp() {
		return startDateTimestamp;
	}

	public Long getStatusId() {
		return statusId;
	}

	public Long getTotalDistanceMeters() {
		return totalDistanceMeters;
	}

	public Long getTotalDurationMinutes() {
		return totalDurationMinutes;
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<ActualRouteTrip> getTrips() {
		if (trips == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ActualRouteTripDao targetDao = daoSession.getActualRouteTripDao();
			// The query runs outside the lock, so the monitor is not held during database access;
			// two threads may both run it.
			List<ActualRouteTrip> trips_ = targetDao._queryActualRoute_Trips(internalId);
			synchronized (this) {
				// Recheck under the lock: if another thread already stored a list, that list is
				// kept and this result is dropped, so callers share one list instance.
				if (trips == null) {
					trips = trips_;
				}
			}
		}
		return trips;
	}

	public Long getUserId() {
		return userId;
	}

	public Integer getVersion() {
		return version;
	}

	/**
	 * Convenient call for {@link AbstractDao#refresh(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetTrips() {
		// The next getTrips call queries again. This is needed after trips are inserted or deleted
		// through ActualRouteTripDao, since the cached list does not see those changes.
		trips = null;
	}

	public void setInternalId(Long internalId) {
		this.internalId = internalId;
	}

	public void setRouteId(Long routeId) {
		this.routeId = routeId;
	}

	public void setSavingJson(String savingJson) {
		this.savingJson = savingJson;
	}

	public void setStartDateTimestamp(Long startDateTimestamp) {
		this.startDateTimestamp = startDateTimestamp;
	}

	public void setStatusId(Long statusId) {
		this.statusId = statusId;
	}

	public void setTotalDistanceMeters(Long totalDistanceMeters) {
		this.totalDistanceMeters = totalDistanceMeters;
	}

	public void setTotalDurationMinutes(Long totalDurationMinutes) {
		this.totalDurationMinutes = totalDurationMinutes;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "ActualRoute{" +
				"internalId=" + internalId +
				", routeId=" + routeId +
				", startDateTimestamp=" + startDateTimestamp +
				", totalDurationMinutes=" + totalDurationMinutes +
				", totalDistanceMeters=" + totalDistanceMeters +
				", version=" + version +
				", statusId=" + statusId +
				", trips=" + trips +
				'}';
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

}
