package com.sysator.driverapp.user;

/**
 * Device information posted after login: device name, OS version, application version and screen
 * resolution.
 */
public class UserDeviceData {

    private String device;
    private String os;
    private String applicationVersion;
    private String resolution;

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
