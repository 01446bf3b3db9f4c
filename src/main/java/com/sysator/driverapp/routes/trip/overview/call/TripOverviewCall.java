/*
 * Holds one call of a trip overview: its id, name, sequence, raw status id and list of activities,
 * with the status resolved through CallStatus on each request. Equality, hashing and toString use
 * id, statusId, name and activities and leave sequence out, so two calls that differ only in
 * sequence compare equal.
 */
package com.sysator.driverapp.routes.trip.overview.call;

import com.sysator.driverapp.routes.trip.call.CallStatus;
import com.sysator.driverapp.routes.trip.overview.call.activity.TripOverviewActivity;

import java.util.Collections;
import java.util.List;

public class TripOverviewCall {
	private List<TripOverviewActivity> activities;
	private Long id;
	private String name;
	private Integer sequence;
	private Long statusId;

	public TripOverviewCall() {
	}

	public TripOverviewCall(Long id, Long statusId, String name, Integer sequence) {
		this.id = id;
		this.statusId = statusId;
		this.name = name;
		this.sequence = sequence;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null || getClass() != o.getClass()) {
			return false;
		}

		TripOverviewCall that = (TripOverviewCall) o;

		if(id != null ? !id.equals(that.id) : that.id != null) {
			return false;
		}
		if(statusId != null ? !statusId.equals(that.statusId) : that.statusId != null) {
			return false;
		}
		if(name != null ? !name.equals(that.name) : that.name != null) {
			return false;
		}
		// Delegates to List.equals, so both lists must match element by element in the same order,
		// each pair compared by TripOverviewActivity.equals.
		return activities != null ? activities.equals(that.activities) : that.activities == null;

	}

	/**
	 * Wraps the stored list in a read-only view without copying it, so later changes to that list
	 * still show through; setActivities must have been called first, since unmodifiableList does
	 * not accept null.
	 */
	public List<TripOverviewActivity> getActivities() {
		return Collections.unmodifiableList(activities);
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getSequence() {
		return sequence;
	}

	/**
	 * Resolved on every call; a null or unknown statusId gives null.
	 */
	public CallStatus getStatus() {
		return CallStatus.getById(statusId);
	}

	public Long getStatusId() {
		return statusId;
	}

	@Override
	public int hashCode() {
		// Combines the same four fields that equals compares with the usual 31 multiplier, so
		// equal calls hash alike.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (statusId != null ? statusId.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (activities != null ? activities.hashCode() : 0);
		return result;
	}

	public void setActivities(List<TripOverviewActivity> activities) {
		this.activities = activities;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public void setStatusId(Long statusId) {
		this.statusId = statusId;
	}

	@Override
	public String toString() {
		return "TripOverviewCall{" +
			"id=" + id +
			", statusId=" + statusId +
			", name='" + name + '\'' +
			", activities=" + activities +
			'}';
	}
}
