package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(nameInDb = "ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM")
public class ActualRouteTripCallActivityReportItem {

	@Id(autoincrement = true)
	private Long internalId;

	@NotNull private Long callActivityReportItemId;
	@NotNull private Long callActivityId;
	@NotNull private Long internalCallActivityId;
    @NotNull private Long reportItemTypeId;
    @NotNull private Long reportItemCallId;
    private Long reportItemCallActivityId;
	private Long reportItemActivityActionId;
	@NotNull private Integer sequence;

	@ToOne(joinProperty = "internalCallActivityId")
	private ActualRouteTripCallActivity callActivity;

	/** Used for active entity operations. */
	@Generated(hash = 519263007)
	private transient ActualRouteTripCallActivityReportItemDao myDao;

	@Generated(hash = 1780364470)
	private transient Long callActivity__resolvedKey;

	@Generated(hash = 64341234)
	public ActualRouteTripCallActivityReportItem() {
	}

	@Generated(hash = 1184617116)
	public ActualRouteTripCallActivityReportItem(Long internalId, @NotNull Long callActivityReportItemId, @NotNull Long callActivityId, @NotNull Long internalCallActivityId, @NotNull Long reportItemTypeId, @NotNull Long reportItemCallId, Long reportItemCallActivityId, Long reportItemActivityActionId,
			@NotNull Integer sequence) {
		this.internalId = internalId;
		this.callActivityReportItemId = callActivityReportItemId;
		this.callActivityId = callActivityId;
		this.internalCallActivityId = internalCallActivityId;
		this.reportItemTypeId = reportItemTypeId;
		this.reportItemCallId = reportItemCallId;
		this.reportItemCallActivityId = reportItemCallActivityId;
		this.reportItemActivityActionId = reportItemActivityActionId;
		this.sequence = sequence;
	}

	/**
	 * called by internal mechanisms, do not call yourself.
	 */
	@Generated(hash = 476622268)
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getActualRouteTripCallActivityReportItemDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	@Generated(hash = 128553479)
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** To-one relationship, resolved on first access. */
	@Generated(hash = 952944456)
	public ActualRouteTripCallActivity getCallActivity() {
		Long __key = this.internalCallActivityId;
		if (callActivity__resolvedKey == null || !callActivity__resolvedKey.equals(__key)) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ActualRouteTripCallActivityDao targetDao = daoSession.getActualRouteTripCallActivityDao();
			ActualRouteTripCallActivity callActivityNew = targetDao.load(__key);
			synchronized (this) {
				callActivity = callActivityNew;
				callActivity__resolvedKey = __key;
			}
		}
		return callActivity;
	}

	public Long getCallActivityId() {
		return this.callActivityId;
	}

	public Long getCallActivityReportItemId() {
		return this.callActivityReportItemId;
	}

	public Long getInternalCallActivityId() {
		return this.internalCallActivityId;
	}

	public Long getInternalId() {
		return this.internalId;
	}

	public Long getReportItemActivityActionId() {
		return this.reportItemActivityActionId;
	}

	public Long getReportItemCallActivityId() {
		return this.reportItemCallActivityId;
	}

	public Long getReportItemCallId() {
		return this.reportItemCallId;
	}

	public Long getReportItemTypeId() {
		return this.reportItemTypeId;
	}

	public Integer getSequence() {
		return this.sequence;
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	@Generated(hash = 1942392019)
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/** Sets the to-one relationship together with its key property. */
	@Generated(hash = 1853023446)
	public void setCallActivity(@NotNull ActualRouteTripCallActivity callActivity) {
		if (callActivity == null) {
			throw new DaoException("To-one property 'internalCallActivityId' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.callActivity = callActivity;
			internalCallActivityId = callActivity.getInternalId();
			callActivity__resolvedKey = internalCallActivityId;
		}
	}

	public void setCallActivityId(Long callActivityId) {
		this.callActivityId = callActivityId;
	}

	public void setCallActivityReportItemId(Long callActivityReportItemId) {
		this.callActivityReportItemId = callActivityReportItemId;
	}

	public void setInternalCallActivityId(Long internalCallActivityId) {
		this.internalCallActivityId = internalCallActivityId;
	}

	public void setInternalId(Long internalId) {
		this.internalId = internalId;
	}

	public void setReportItemActivityActionId(Long reportItemActivityActionId) {
		this.reportItemActivityActionId = reportItemActivityActionId;
	}

	public void setReportItemCallActivityId(Long reportItemCallActivityId) {
		this.reportItemCallActivityId = reportItemCallActivityId;
	}

	public void setReportItemCallId(Long reportItemCallId) {
		this.reportItemCallId = reportItemCallId;
	}

	public void setReportItemTypeId(Long reportItemTypeId) {
		this.reportItemTypeId = reportItemTypeId;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	@Generated(hash = 713229351)
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
}
