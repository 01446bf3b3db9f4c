/*
 * Holds one activity of a call in a trip overview: an internal id, name, sequence and raw status
 * id, with the status resolved through CallActivityStatus on each request. Only name and statusId
 * take part in equals, hashCode and toString. Two activities with different internal ids or
 * sequences but the same name and status are therefore equal.
 */
package com.sysator.driverapp.routes.trip.overview.call.activity;

import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;

public class TripOverviewActivity {
	private Long internalCallActivityId;
	private String name;
	private Integer sequence;
	private Long statusId;

	public TripOverviewActivity() {
	}

	/**
	 * The parameter order differs from the field order: internal id, name, statusId, then
	 * sequence.
	 */
	public TripOverviewActivity(Long internalCallActivityId, String name, Long statusId, Integer sequence) {
		this.name = name;
		this.statusId = statusId;
		this.internalCallActivityId = internalCallActivityId;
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

		TripOverviewActivity that = (TripOverviewActivity) o;

		if(name != null ? !name.equals(that.name) : that.name != null) {
			return false;
		}
		return statusId != null ? statusId.equals(that.statusId) : that.statusId == null;

	}

	public Long getInternalCallActivityId() {
		return internalCallActivityId;
	}

	public String getName() {
		return name;
	}

	public Integer getSequence() {
		return sequence;
	}

	/**
	 * Returns null when statusId is null or matches no known status.
	 */
	public CallActivityStatus getStatus() {
		return CallActivityStatus.getById(statusId);
	}

	public Long getStatusId() {
		return statusId;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal activities hash alike.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (statusId != null ? statusId.hashCode() : 0);
		return result;
	}

	public void setInternalCallActivityId(Long internalCallActivityId) {
		this.internalCallActivityId = internalCallActivityId;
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
		return "TripOverviewActivity{" +
			"statusId=" + statusId +
			", name='" + name + '\'' +
			'}';
	}
}
