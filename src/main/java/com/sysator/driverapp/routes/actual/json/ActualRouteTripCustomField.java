/*
 * Holds one custom field of a trip, a name with an optional value, as a greenDAO entity, and
 * exposes name and value through CustomFieldReadable. The @Index on internalTripId serves lookups
 * of all fields of one trip. @NotNull makes internalTripId and name required columns, while value
 * may be null. internalId stays null on new objects until the autoincrement key is assigned on
 * insert.
 */
package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.customfields.CustomFieldReadable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * Custom field of a trip, stored in ACTUAL_ROUTE_TRIP_CUSTOM_FIELD. name and value come from the
 * route JSON; internalTripId is set locally before the save.
 */
@Entity(nameInDb = "ACTUAL_ROUTE_TRIP_CUSTOM_FIELD")
public class ActualRouteTripCustomField implements CustomFieldReadable {

	@Id(autoincrement = true)
	private Long internalId;

	@Index
	@NotNull
	private Long internalTripId;

	@NotNull
	private String name;

	private String value;

	public ActualRouteTripCustomField() {
	}

	public ActualRouteTripCustomField(Long internalId, @NotNull Long internalTripId, @NotNull String name, String value) {
		this.internalId = internalId;
		this.internalTripId = internalTripId;
		this.name = name;
		this.value = value;
	}

	// KEEP METHODS - put your custom methods here
	@Override
	public String toString() {
		// Prints all four fields. An unset value prints as null.
		return "ActualRouteTripCustomField{" +
				"internalId=" + internalId +
				", internalTripId=" + internalTripId +
				", name='" + name + '\'' +
				", value='" + value + '\'' +
				'}';
	}

    // KEEP METHODS END

	public Long getInternalId() {
		return this.internalId;
	}

	public Long getInternalTripId() {
		return this.internalTripId;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public void setInternalId(Long internalId) {
		this.internalId = internalId;
	}

	public void setInternalTripId(Long internalTripId) {
		this.internalTripId = internalTripId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
