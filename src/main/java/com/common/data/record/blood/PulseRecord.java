/*
 * Record of pulse figures: minimum, maximum, average, resting and a current rate, all ints that
 * default to 0.
 */
package com.common.data.record.blood;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class PulseRecord extends HealthRecord{
	public static final String TYPE_NAME = "Pulse";

    private int min;

    private int max;

    private int average;

    private int resting;

    private int pulseRate;

    /**
     * This is the only constructor, so every instance is built with an identity, a token and a
     * device.
     */
    public PulseRecord(Identity identity, AccessToken token, Device device) {
        super(identity,token,device);
    }

    /**
     * Each setter stores its value on its own, so nothing keeps min at or below average or max;
     * callers must supply consistent numbers.
     */
    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public void setResting(int resting) {
        this.resting = resting;
    }

    public void setPulseRate(int pulseRate) {
        this.pulseRate = pulseRate;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getAverage() {
        return average;
    }

    public int getResting() {
        return resting;
    }
}
