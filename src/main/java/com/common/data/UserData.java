/*
 * Groups one user's identity, device and profile with a sequence number and three short codes. It
 * also keeps a map of records and a map of PageInfo entries, both keyed by string id. Both maps
 * start null, so setRecords or setDevices must be called before addRecord or addDevice; otherwise
 * the put throws NullPointerException.
 */
package com.common.data;

import com.obdania.protocol.PageInfo;
import com.common.data.record.HealthRecord;
import com.common.util.TimeFormat;

import java.util.Map;

public class UserData {

    private TimeFormat timeFormat;

    /**
     * The sequence and the three short codes stay at zero until they are set.
     */
    private int sequence;

    private short typeCode;

    private short statusCode;

    private short tailCode;

    /**
     * Status text of the last decoded reply, e.g. "measuring".
     */
    private Profile status = new Profile();

    private Identity identity;

    private Device device;

    /**
     * The status field is created along with the object, but profile stays null unless it is
     * passed to the constructor or to setProfile.
     */
    private Profile profile;

    private Map<String, HealthRecord> records;

    private Map<String, PageInfo> devices;

    public UserData() {

    }

    /**
     * Leaves the maps, the codes, the sequence and the time format at their defaults.
     */
    public UserData(Identity identity, Device device, Profile profile) {
        this.identity = identity;
        this.device = device;
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }


    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setTimeFormat(TimeFormat format) {
        this.timeFormat = format;
    }

    public void setDevices(Map<String, PageInfo> devices) {
        this.devices = devices;
    }

    /**
     * Any entry already stored under the same id is replaced. The map given to setDevices is held
     * by reference, so its owner sees the new entry.
     */
    public void addDevice(String id, PageInfo device) {
        this.devices.put(id, device);
    }


    public void setRecords(Map<String, HealthRecord> records) {
        this.records = records;
    }

    /**
     * Follows the same replace-on-duplicate rule as addDevice, applied to the records map.
     */
    public void addRecord(String id, HealthRecord record) {
        this.records.put(id, record);
    }

    public void setTypeCode(short typeCode) {
        this.typeCode = typeCode;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }


    public Device getDevice() {
        return device;
    }

    public short getTypeCode() {
        return typeCode;
    }

    public short getStatusCode() {
        return statusCode;
    }

    public Profile getStatus() {
        return status;
    }

    public void setTailCode(short tailCode) {
        this.tailCode = tailCode;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Returns the stored map itself, so changes made by callers alter this object's contents.
     */
    public Map<String, PageInfo> getDevices() {
        return devices;
    }

    public Map<String, HealthRecord> getRecords() {
        return records;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }
}
