/*
 * Holds one freight line of a call as a greenDAO entity: twelve persisted columns plus a lazily
 * resolved link to its parent ActualRouteTripCall. ActualRouteCallFreightDao builds instances from
 * cursor rows and, on attach, calls __setDaoSession. That supplies both the session used by
 * getCall and the DAO used by delete, refresh and update, and until then those four methods throw
 * DaoException. internalCallId is the foreign key, and getCall and setCall keep it in step with
 * the cached call object through call__resolvedKey.
 */
package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ActualRouteCallFreight {

	private Long internalId;
	/**
	 * Foreign key to the parent call's internalId. The DAO binds and reads it as a NOT NULL
	 * column, so it must be set before insert or update.
	 */
	private Long internalCallId;
	private Long callFreightId;
	private Double quantity;
	private String temperatureGroupName;
	private String palletTypeName;
	private String name;
	private Double weight;
	private Boolean stackablePallet;
	private Long stackablePalletCount;
	private Boolean exchangePallets;
	private Long exchangePalletCount;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient ActualRouteCallFreightDao myDao;

	/**
	 * Cached parent call, valid only while call__resolvedKey equals internalCallId.
	 */
	private ActualRouteTripCall call;
	/**
	 * Key that call was loaded for. Comparing it with internalCallId lets getCall notice when the
	 * foreign key was changed through setInternalCallId.
	 */
	private transient Long call__resolvedKey;


	public ActualRouteCallFreight() {
	}

	public ActualRouteCallFreight(Long internalId, Long internalCallId, Long callFreightId, Double quantity, String temperatureGroupName, String palletTypeName, String name, Double weight, Boolean stackablePallet, Long stackablePalletCount, Boolean exchangePallets, Long exchangePalletCount) {
		this.internalId = internalId;
		this.internalCallId = internalCallId;
		this.callFreightId = callFreightId;
		this.quantity = quantity;
		this.temperatureGroupName = temperatureGroupName;
		this.palletTypeName = palletTypeName;
		this.name = name;
		this.weight = weight;
		this.stackablePallet = stackablePallet;
		this.stackablePalletCount = stackablePalletCount;
		this.exchangePallets = exchangePallets;
		this.exchangePalletCount = exchangePalletCount;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears the DAO, which detaches the entity so delete, refresh and
		// update throw.
		myDao = daoSession != null ? daoSession.getActualRouteCallFreightDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** To-one relationship, resolved on first access. */
	public ActualRouteTripCall getCall() {
		Long __key = this.internalCallId;
		// Reloads when nothing has been resolved yet or the foreign key has changed. For example,
		// after loading call 5, setInternalCallId(7) makes the next getCall query id 7.
		if (call__resolvedKey == null || !call__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ActualRouteTripCallDao targetDao = daoSession.getActualRouteTripCallDao();
			// load may return null when no call row has that id. The key is still recorded, so
			// later calls return that null without querying again.
			ActualRouteTripCall callNew = targetDao.load(__key);
			// The query runs outside the lock and only the two field writes are synchronized, so
			// call and its key always change together.
			synchronized (this) {
				call = callNew;
				call__resolvedKey = __key;
			}
		}
		return call;
	}

	public Long getCallFreightId() {
		return this.callFreightId;
	}

	public Long getExchangePalletCount() {
		return this.exchangePalletCount;
	}

	public Boolean getExchangePallets() {
		return this.exchangePallets;
	}

	public Long getInternalCallId() {
		return this.internalCallId;
	}

	public Long getInternalId() {
		return this.internalId;
	}

	public String getName() {
		return this.name;
	}

	public String getPalletTypeName() {
		return this.palletTypeName;
	}

	public Double getQuantity() {
		return this.quantity;
	}

	public Boolean getStackablePallet() {
		return this.stackablePallet;
	}

	public Long getStackablePalletCount() {
		return this.stackablePalletCount;
	}

	public String getTemperatureGroupName() {
		return this.temperatureGroupName;
	}

	public Double getWeight() {
		return this.weight;
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/** To-one relationship, set a non-null. */
	public void setCall(ActualRouteTripCall call) {
		// internalCallId is NOT NULL in the table, so a null call is rejected instead of leaving
		// the key unset.
		if (call == null) {
			throw new DaoException(
					"To-one property 'internalCallId' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.call = call;
			// Copies the call's id into the foreign key and marks it resolved, so getCall returns
			// this object without a query. If the call has no id yet, internalCallId becomes null.
			internalCallId = call.getInternalId();
			call__resolvedKey = internalCallId;
		}
	}

	public void setCallFreightId(Long callFreightId) {
		this.callFreightId = callFreightId;
	}

	public void setExchangePalletCount(Long exchangePalletCount) {
		this.exchangePalletCount = exchangePalletCount;
	}

	public void setExchangePallets(Boolean exchangePallets) {
		this.exchangePallets = exchangePallets;
	}

	/**
	 * Changing the key here does not clear call; getCall detects the mismatch through
	 * call__resolvedKey.
	 */
	public void setInternalCallId(Long internalCallId) {
		this.internalCallId = internalCallId;
	}

	public void setInternalId(Long internalId) {
		this.internalId = internalId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPalletTypeName(String palletTypeName) {
		this.palletTypeName = palletTypeName;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public void setStackablePallet(Boolean stackablePallet) {
		this.stackablePallet = stackablePallet;
	}

	public void setStackablePalletCount(Long stackablePalletCount) {
		this.stackablePalletCount = stackablePalletCount;
	}

	public void setTemperatureGroupName(String temperatureGroupName) {
		this.temperatureGroupName = temperatureGroupName;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

}
