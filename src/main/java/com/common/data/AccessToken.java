/*
 * Holds a single token string, which the no-argument constructor leaves null until setValue is
 * called.
 */
package com.common.data;

public class AccessToken {
    private String value;
    public AccessToken(){
    }

    public AccessToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
