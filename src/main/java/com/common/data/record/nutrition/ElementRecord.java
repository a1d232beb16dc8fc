/*
 * Record of nine mineral amounts, from calcium to iodine, each a double with its own setter and
 * getter. Every value is 0.0 until its setter runs, and the code assigns no units or ranges.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class ElementRecord extends HealthRecord{
	public static final String TYPE_NAME = "Element";


    /**
     * A value left at 0.0 cannot be told apart from a measured zero, because nothing records which
     * setters were called.
     */
    private double calcium;

    private double iron;

    private double zinc;

    private double magnesium;

    private double phosphorus;

    private double copper;

    private double manganese;

    private double selenium;

    private double iodine;

    /**
     * This is the only constructor; it passes identity, token and device to HealthRecord. The nine
     * amounts are filled in afterwards through their setters, in any order.
     */
    public ElementRecord (Identity identity, AccessToken token, Device device) {
        super(identity,token, device);
	}

    public void setCalcium(double calcium) {
        this.calcium = calcium;
    }

    public void setIron(double iron) {
        this.iron = iron;
    }

    public void setZinc(double zinc) {
        this.zinc = zinc;
    }

    public void setMagnesium(double magnesium) {
        this.magnesium = magnesium;
    }

    /**
     * Each getter returns its stored field directly, with no conversion.
     */
    public double getCalcium() {
        return calcium;
    }

    public void setPhosphorus(double phosphorus) {
        this.phosphorus = phosphorus;
    }

    public double getIron() {
        return iron;
    }

    public void setCopper(double copper) {
        this.copper = copper;
    }

    public double getZinc() {
        return zinc;
    }

    public void setManganese(double manganese) {
        this.manganese = manganese;
    }

    public double getMagnesium() {
        return magnesium;
    }

    public void setSelenium(double selenium) {
        this.selenium = selenium;
    }

    public double getPhosphorus() {
        return phosphorus;
    }

    public void setIodine(double iodine) {
        this.iodine = iodine;
    }

    public double getCopper() {
        return copper;
    }

    public double getManganese() {
        return manganese;
    }

    public double getSelenium() {
        return selenium;
    }

    public double getIodine() {
        return iodine;
    }
}
