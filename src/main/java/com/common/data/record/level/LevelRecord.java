/*
 * Record that holds a single level as a double, 0.0 until setLevel is called, with no bounds
 * checked. Its only constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.level;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class LevelRecord extends HealthRecord{
	public static final String TYPE_NAME = "Level";

    private double level;

    public LevelRecord(Identity identity, AccessToken token, Device device) {
        super(identity,token,device);
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public double getLevel() {
        return level;
    }

}
