/*
 * Represents one SMS type with a server id and message text, plus a local row key. SmsTypeDao maps
 * internalId to the table's _id primary key and id to the ID column.
 */
package com.sysator.driverapp.service.storage.local.sms;

public class SmsType {

    /**
     * Local row key; it stays null until SmsTypeDao inserts the entity and writes the new row id
     * back.
     */
    private Long internalId;

    private Long id;

    private String message;

    public SmsType(Long internalId, Long id, String message) {
        this.internalId = internalId;
        this.id = id;
        this.message = message;
    }
    public SmsType() {
    }
    public Long getId() {
        return this.id;
    }
    public Long getInternalId() {
        return this.internalId;
    }
    public String getMessage() {
        return this.message;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SmsType{" +
                "id=" + id +
                ", message='" + message + '\'' +
                '}';
    }
}
