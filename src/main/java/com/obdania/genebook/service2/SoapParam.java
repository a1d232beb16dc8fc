/*
 * Mutable name and value pair for one SOAP call argument. The value may be any Object, and the
 * protected fields let same-package services read value directly.
 */
package com.obdania.genebook.service2;

public class SoapParam {
    protected String name;
    protected Object value;

    public SoapParam(String paramName, Object paramValue) {
        name = paramName;
        value = paramValue;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object paramValue) {
        value = paramValue;
    }

    public void setName(String paramName) {
        name = paramName;
    }

    public Object getValue() {
        return value;
    }
}
