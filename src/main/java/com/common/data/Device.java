/*
 * Mutable holder for a device's name, address and integer type. The id, hardware version, software
 * version and serial number strings are written only through their setters.
 */
package com.common.data;

public class Device {

    private String address;

    private int type;

    private String name;

    private String id;

    private String hardwareVersion;

    private String softwareVersion;

    private String serialNumber;

    /**
     * Leaves every string null and the type at zero.
     */
    public Device() {

    }

    /**
     * Sets only the name, address and type; the other four fields stay null until their setters
     * run.
     */
    public Device(String name, String address, int type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


}
