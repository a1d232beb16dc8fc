/*
 * XORs a byte array in place with the UTF-8 bytes of AppConstants.xorKey, repeating the key as
 * needed. Because XOR undoes itself, decrypt is the same operation as encryption.
 */
package cn.com.dallanor.util;

public class XorCipher {
    private static String key = AppConstants.xorKey;

    public static byte[] xorBytes(byte[] content) {
        byte[] keyBytes;
        try {
            keyBytes = key.getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
        int keyLen = keyBytes.length;
        int contentLen = content.length;

        int j = 0;
        // The key index wraps around: with a 3-byte key and 7 content bytes, the key bytes used
        // are 0,1,2,0,1,2,0. The returned array is the argument itself, modified.
        for (int i = 0; i < contentLen; i++) {
            content[i] ^= keyBytes[j];
            j++;
            if (j == keyLen)
                j = 0;
        }
        return content;
    }

    public static byte[] decrypt(byte[] data) {
        return xorBytes(data);
    }

}
