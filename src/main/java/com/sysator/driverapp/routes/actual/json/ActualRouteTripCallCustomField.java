package com.sysator.driverapp.routes.actual.json;

import com.sysator.driverapp.customfields.CustomFieldReadable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

@Entity(nameInDb = "ACTUAL_ROUTE_TRIP_CALL_CUSTOM_FIELD")
public class ActualRouteTripCallCustomField implements CustomFieldReadable {

	@Id(autoincrement = true)
	private Long internalId;

	@NotNull
	private Long internalCallId;

	@NotNull
	private String name;

	@NotNull
	private String value;

	@Generated(hash = 1717847463)
	public ActualRouteTripCallCustomField() {
	}

	@Generated(hash = 277560844)
	public ActualRouteTripCallCustomField(Long internalId, @NotNull Long internalCallId, @NotNull String name, @NotNull String value) {
		this.internalId = internalId;
		this.internalCallId = internalCallId;
		this.name = name;
		this.value = value;
	}

	// KEEP METHODS - put your custom methods here
	@Override
	public String toString() {
		return "ActualRouteTripCallCustomField{" +
				"internalId=" + internalId +
				", internalCallId=" + internalCallId +
				", name='" + name + '\'' +
				", value='" + value + '\'' +
				'}';
	}

    // KEEP METHODS END

	public Long getInternalCallId() {
		return this.internalCallId;
	}

	public Long getInternalId() {
		return this.internalId;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getValue() {
		return this.value;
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

	public void setValue(String value) {
		this.value = value;
	}
}
