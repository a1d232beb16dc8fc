/*
 * Record of twelve vitamin amounts, each a double with its own setter and getter: A, the B group
 * (B1, B2, B3, B5, B6, B12), C, D, E, K and folate.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class VitaminRecord extends HealthRecord{
	public static final String TYPE_NAME = "Vitamin";


    /**
     * Every field starts at 0.0 and stays there until it is set, so an unset vitamin reads the
     * same as a measured zero. No units or ranges are enforced.
     */
    private double vitaminA;

    private double vitaminB1;

    private double vitaminB2;

    private double vitaminB3;

    private double vitaminB6;

    private double vitaminB12;

    private double vitaminC;

    private double vitaminD;

    private double vitaminE;

    private double vitaminK;

    private double folate;

    private double vitaminB5;

	/**
	 * This is the only constructor; it passes identity, token and device to HealthRecord and
	 * leaves the profile and all twelve amounts to the setters.
	 */
	public VitaminRecord (Identity identity, AccessToken token, Device device) {
        super(identity, token, device);
	}

    /**
     * Setters and getters are mixed together rather than grouped. Each pair touches only its own
     * field, so calls can come in any order.
     */
    public void setVitaminB3(double vitaminB3) {
        this.vitaminB3 = vitaminB3;
    }

    public void setVitaminB6(double vitaminB6) {
        this.vitaminB6 = vitaminB6;
    }

    public void setVitaminB12(double vitaminB12) {
        this.vitaminB12 = vitaminB12;
    }

    public void setVitaminC(double vitaminC) {
        this.vitaminC = vitaminC;
    }

    /**
     * Each getter returns the stored double with no conversion or rounding.
     */
    public double getVitaminB3() {
        return vitaminB3;
    }

    public void setVitaminD(double vitaminD) {
        this.vitaminD = vitaminD;
    }

    public double getVitaminB6() {
        return vitaminB6;
    }

    public void setFolate(double folate) {
        this.folate = folate;
    }

    public double getVitaminB12() {
        return vitaminB12;
    }

    public void setVitaminA(double vitaminA) {
        this.vitaminA = vitaminA;
    }

    public double getVitaminC() {
        return vitaminC;
    }

    public void setVitaminK(double vitaminK) {
        this.vitaminK = vitaminK;
    }

    public double getVitaminD() {
        return vitaminD;
    }

    public void setVitaminB1(double vitaminB1) {
        this.vitaminB1 = vitaminB1;
    }

    public double getFolate() {
        return folate;
    }

    public void setVitaminB2(double vitaminB2) {
        this.vitaminB2 = vitaminB2;
    }

    public double getVitaminA() {
        return vitaminA;
    }

    public void setVitaminB5(double vitaminB5) {
        this.vitaminB5 = vitaminB5;
    }

    public double getVitaminK() {
        return vitaminK;
    }

    public void setVitaminE(double vitaminE) {
        this.vitaminE = vitaminE;
    }

    public double getVitaminB1() {
        return vitaminB1;
    }

    public double getVitaminB2() {
        return vitaminB2;
    }

    public double getVitaminB5() {
        return vitaminB5;
    }

    public double getVitaminE() {
        return vitaminE;
    }
}
