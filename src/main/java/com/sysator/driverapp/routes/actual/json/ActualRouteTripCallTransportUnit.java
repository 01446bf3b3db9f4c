package com.sysator.driverapp.routes.actual.json;

/**
 * Transport unit expected at a call, stored in ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT.
 * internalCallId is the local foreign key to ActualRouteTripCall and is set before the save; the
 * other fields come from the route JSON. internalCallId and callTransportUnitId must be non-null
 * to be stored, because the DAO unboxes both when binding.
 */
public class ActualRouteTripCallTransportUnit {

	private Long internalId;
	private Long internalCallId;
	private Long callTransportUnitId;
	private String name;
	private String description;
	/**
	 * Barcode (SSCC) the driver is expected to scan for this unit.
	 */
	private String scanCode;
	private String temperatureGroupName;
	private Long temperatureGroupId;

	public ActualRouteTripCallTransportUnit() {
	}

	public ActualRouteTripCallTransportUnit(Long internalId, Long internalCallId, Long callTransportUnitId, String name, String description, String scanCode, String temperatureGroupName, Long temperatureGroupId) {
		this.internalId = internalId;
		this.internalCallId = internalCallId;
		this.callTransportUnitId = callTransportUnitId;
		this.name = name;
		this.description = description;
		this.scanCode = scanCode;
		this.temperatureGroupName = temperatureGroupName;
		this.temperatureGroupId = temperatureGroupId;
	}

	public Long getCallTransportUnitId() {
		return this.callTransportUnitId;
	}

	public String getDescription() {
		return this.description;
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

	public String getScanCode() {
		return this.scanCode;
	}

	public Long getTemperatureGroupId() {
		return this.temperatureGroupId;
	}

	public String getTemperatureGroupName() {
		return this.temperatureGroupName;
	}

	public void setCallTransportUnitId(Long callTransportUnitId) {
		this.callTransportUnitId = callTransportUnitId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInternalCallId(Long internalCallId) {
		this.internalCallId = internalCallId;
	}

	public void setInternalId(Long internalId) {
		this.internalId = internalId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}

	public void setTemperatureGroupId(Long temperatureGroupId) {
		this.temperatureGroupId = temperatureGroupId;
	}

	public void setTemperatureGroupName(String temperatureGroupName) {
		this.temperatureGroupName = temperatureGroupName;
	}

}
