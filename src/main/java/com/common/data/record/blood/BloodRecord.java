/*
 * Blood record with a text label and four long timestamps for start, end, update and sync. Each
 * timestamp is 0 until it is set, and no ordering between them is checked.
 */
package com.common.data.record.blood;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class BloodRecord extends HealthRecord{
	public static final String TYPE_NAME = "Blood";
	
	private String label;
	
	/**
	 * The code fixes no unit for these times; each setter stores exactly the value the caller
	 * passes.
	 */
	private long startTime;
	
	private long endTime;
	
	private long updateTime;
	
	private long syncTime;
	
	/**
	 * Leaves identity, token, device and profile null. The three-argument constructor fills all of
	 * these except profile.
	 */
	public BloodRecord() {
        super();
    }

	public BloodRecord(Identity identity, AccessToken token, Device device) {
        super(identity,token,device);
	}

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getLabel() {
        return label;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getSyncTime() {
        return syncTime;
    }
}
