package com.common.data.record.battery;

import com.common.data.record.HealthRecord;

/**
 * Has no constructor taking identity, token and device, so those fields stay null unless their
 * setters are called.
 */
public class BatteryRecord extends HealthRecord {
	public static final String TYPE_NAME = "Battery";


    private int percent;

    private int voltage;

    /**
     * Static, so it always returns this class's name and does not vary by instance.
     */
    public static String getTypeName() {
        return TYPE_NAME;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getPercent() {
        return percent;
    }

    public int getVoltage() {
        return voltage;
    }


}
