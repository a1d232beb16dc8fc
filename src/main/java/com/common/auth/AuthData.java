/*
 * Pairs an authentication type string with its raw payload bytes; the constructor stores, and
 * getPayload returns, the same array without copying it.
 */
package com.common.auth;

public class AuthData {
    public String type;
    public byte[] payload;

    public AuthData(String type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public byte[] getPayload() {
        return payload;
    }
}
