/*
 * Battery reading that holds percent, voltage, charge state and level. Only the implicit
 * no-argument constructor exists, so the inherited identity, token, device and profile start null
 * and must be set through the base setters.
 */
package com.common.data.record.battery;

import com.common.data.record.HealthRecord;

public class BatteryRecord extends HealthRecord {
	public static final String TYPE_NAME = "Battery";


    private int percent;

    private int voltage;

    /**
     * 0 to 3, from bits 2-3 of the device's status byte.
     */
    private int chargeState;

    /**
     * 0 to 7, from bits 5-7 of the device's status byte.
     */
    private int level;

    /**
     * Static accessor that returns the same constant as TYPE_NAME.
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

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPercent() {
        return percent;
    }

    public int getVoltage() {
        return voltage;
    }


}
