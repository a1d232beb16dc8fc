/*
 * Base type for the measurement records, holding the identity, access token, device and profile
 * they belong to. Subclasses add their own value fields, and their three-argument constructors
 * pass the first three values here.
 */
package com.common.data.record;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.Profile;

public class HealthRecord {
    private Identity identity;
    private AccessToken token;
    private Device device;
    private Profile profile;

    /**
     * Leaves all four references null.
     */
    public HealthRecord() {

    }

    /**
     * The profile is not taken here and stays null until setProfile is called.
     */
    public HealthRecord(Identity identity, AccessToken token, Device device) {
        this.identity = identity;
        this.token = token;
        this.device = device;

    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public void setToken(AccessToken token) {
        this.token = token;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Identity getIdentity() {
        return identity;
    }

    public AccessToken getToken() {
        return token;
    }

    public Device getDevice() {
        return device;
    }
}
