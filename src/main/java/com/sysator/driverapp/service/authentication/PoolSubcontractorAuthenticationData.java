/*
 * Mutable request body for the subcontractor login call, filled through setters and serialized
 * with its country, truck, device id and password fields.
 */
package com.sysator.driverapp.service.authentication;

public class PoolSubcontractorAuthenticationData {

    private String country;
    private String truck;
    private String deviceId;
    private String password;

    /**
     * Only country and truck are printed, so logging this object leaves out the password and the
     * device id.
     */
    @Override
    public String toString() {
        return "UserSubcontractorAuthentication{" +
                "country='" + country + '\'' +
                ", truck='" + truck + '\'' +
                '}';
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public String getTruck() {
        return truck;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }

}
