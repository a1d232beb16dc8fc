/*
 * Turns an AuthData payload into a map of named strings, chosen by the payload's type. For "oauth"
 * it reads two fixed 32-byte fields and then two fields that each carry a 2-byte length prefix, in
 * that order. It returns null when any length does not fit the buffer. Other types give an empty
 * map, and a null source or a null or empty payload gives null.
 */
package com.common.auth;

import com.common.util.ByteConverter;

import java.util.HashMap;
import java.util.Map;

public class CredentialParser {

    private static final String AUTH_TYPE_BLUETOOTH = "bluetooth";
    private static final String AUTH_TYPE_OAUTH = "oauth";

    public AuthData source;

    public CredentialParser(AuthData source) {
        this.source = source;
    }

    /**
     * The type must be non-null, because equals is called on it.
     */
    public Map<String, String> parse() {
        Map<String, String> result = null;
        Map<String, String> content = new HashMap<>();
        if (source != null
                && source.payload != null
                && source.payload.length != 0) {
            if (source.getType().equals(AUTH_TYPE_OAUTH)) {
                // layout: 32-byte key, 32-byte secret, then two values each prefixed by a 2-byte length
                byte[] payload = source.getPayload();
                // The check below on the first length also rejects payloads of 66 and 67 bytes, so
                // 68 bytes is the smallest payload that parses.
                if (payload.length < 66) {
                    return null;
                }
                byte[] element = new byte[32];
                System.arraycopy(payload, 0, element, 0, 32);
                String clientConsumerKey = ByteConverter.bytesToString(element, "UTF-8");

                element = new byte[32];
                System.arraycopy(payload, 32, element, 0, 32);
                String clientSecret = ByteConverter.bytesToString(element, "UTF-8");

                byte[] elementLen = new byte[2];
                System.arraycopy(payload, 64, elementLen, 0, 2);
                short len = ByteConverter.bytesToShort(elementLen);
                // The bound leaves room for both the value and the next 2-byte prefix. With a
                // 100-byte payload, len can be at most 32, which fills bytes 66 to 97 and leaves
                // bytes 98 and 99 for the second prefix.
                if (len < 0 || len > payload.length - 68) {
                    return null;
                }
                element = new byte[len];
                System.arraycopy(payload, 66, element, 0, len);
                String apiBaseUrl = ByteConverter.bytesToString(element, "UTF-8");

                int offset = 66 + len;
                System.arraycopy(payload, offset, elementLen, 0, 2);
                offset += 2;
                len = ByteConverter.bytesToShort(elementLen);
                // Only the second value is checked against the bytes that remain, so any bytes
                // after it are ignored.
                if (len < 0 || len > payload.length - offset) {
                    return null;
                }
                element = new byte[len];
                System.arraycopy(payload, offset, element, 0, len);
                String fitbitSiteBaseUrl = ByteConverter.bytesToString(element, "UTF-8");

                content.put("clientConsumerKey", clientConsumerKey);
                content.put("clientSecret", clientSecret);
                content.put("apiBaseUrl", apiBaseUrl);
                content.put("fitbitSiteBaseUrl", fitbitSiteBaseUrl);
            } else {
                // bluetooth payloads are recognised but not parsed
                source.getType().equals(AUTH_TYPE_BLUETOOTH);
            }

            // Any non-empty payload whose type is not "oauth" reaches this line with the map still
            // empty.
            result = content;
        }
        return result;
    }
}
