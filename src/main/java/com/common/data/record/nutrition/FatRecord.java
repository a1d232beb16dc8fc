/*
 * Record that holds one fat amount as a double, which stays 0.0 until setFat is called; no unit or
 * range is enforced. Its constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * Fat Record
 * <p/>
 */
public class FatRecord extends HealthRecord {
    public static final String TYPE_NAME = "Fat";

    private double fat;
    
    public FatRecord (Identity identity, AccessToken token, Device device) {
        super(identity,token, device);
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getFat() {
        return fat;
    }

}
