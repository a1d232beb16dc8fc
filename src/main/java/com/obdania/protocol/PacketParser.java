/*
 * Parses one framed binary packet into a UserData and returns true only when the head code, every
 * length check, the XOR checksum and the tail code all pass. Fields are read in this order: a
 * two-byte head, a four-byte session id, a four-byte device id, a one-byte count N, N four-byte
 * device entries, a two-byte name length L, L name bytes, one checksum byte and a two-byte tail.
 * Each length check guards the reads that follow it.
 */
package com.obdania.protocol;

import com.common.data.UserData;
import com.common.util.ByteConverter;

public class PacketParser {
    
    
    public static boolean  parse(UserData userData,byte[] buffer) {
        boolean packetOk = false;
        if (buffer != null && buffer.length >= 2 && userData!=null) {
            int ptr = 0;
            byte[] headCodeBytes = new byte[2];
            System.arraycopy(buffer, ptr, headCodeBytes, 0, 2);
            ptr = ptr + 2;
            int headCode = ByteConverter.bytesToShort(headCodeBytes);
            if (headCode == ProtocolConstants.HEAD_CODE) {
                // Nine bytes must follow the head: the two four-byte ids and the count byte.
                if (buffer.length - ptr < 4 + 4 + 1) {
                    return packetOk;
                }
                byte[]  sid = new byte[4];
                System.arraycopy(buffer, ptr, sid, 0, 4);
                String sidString = ByteConverter.bytesToString(sid, "utf-8");
                ptr = ptr + 4;

                byte[] arduinoId = new byte[4];
                System.arraycopy(buffer, ptr, arduinoId, 0, 4);
                String arduinoIdString = ByteConverter.bytesToString(arduinoId, "utf-8");
                ptr = ptr + 4;
                int deviceNum = buffer[ptr]&0xff;
                ptr = ptr + 1;
                // There must be room for all N entries plus the two-byte name length. After the
                // mask, N ranges from 0 to 255.
                if (buffer.length - ptr < deviceNum * 4 + 2) {
                    return packetOk;
                }
                // each device entry: page id (1 byte), type (2 bytes), value (1 byte)
                for (int i = 0; i < deviceNum; i++) {
                    // Entry i starts at ptr + 4i. With ptr at 11 and i equal to 1, the page id is
                    // byte 15, the type is bytes 16 to 17 and the value is byte 18.
                    int pageId = buffer[ptr + i * 4]&0xff;
                    byte[] typeBytes = new byte[2];
                    System.arraycopy(buffer, ptr + i * 4 + 1, typeBytes, 0, 2);
                    short type = ByteConverter.bytesToShort(typeBytes);
                    // The value byte keeps its sign when widened, so it reaches PageInfo as a
                    // number from -128 to 127.
                    byte value = buffer[ptr + i * 4 + 1 + 2];
                    PageInfo pageInfo = new PageInfo(pageId, type, value);
                    // Devices are added before the name and checksum are checked, so a false
                    // result can still leave them in userData.
                    userData.addDevice(pageId+"", pageInfo);
                }

                ptr = ptr + deviceNum * 4;

                byte[] usernameLenBytes = new byte[2];
                System.arraycopy(buffer, ptr, usernameLenBytes, 0, 2);
                ptr = ptr + 2;
                short usernameLen = ByteConverter.bytesToShort(usernameLenBytes);
                // A negative length from the signed short is rejected before it sizes an array.
                // The three extra bytes are the checksum byte and the tail.
                if (usernameLen < 0 || buffer.length - ptr < usernameLen + 3) {
                    return packetOk;
                }


                byte[] usernameBytes = new byte[usernameLen];
                System.arraycopy(buffer, ptr, usernameBytes, 0, usernameLen);
                ptr = ptr + usernameLen;
                String username = ByteConverter.bytesToString(usernameBytes, "utf-8");

                // XOR checksum over everything after the head code, excluding the last three bytes
                int check = 0;
                // Take an exact-length packet with N = 1 and L = 2. Its length is 22 and the
                // checksum byte is at index 19, which is 22 - 3, so the loop covers bytes 2
                // through 18.
                for (int i = 2; i < buffer.length - 3; i++) {
                    check = check ^ (buffer[i] & 0xff);
                }
                int realCheck = buffer[ptr]&0xff;
                if (realCheck == check) {
                    ptr = ptr + 1;
                    // The session id, device id and name are stored once the checksum matches,
                    // before the tail is checked, so a bad tail returns false with these already
                    // set.
                    userData.getIdentity().setUserId(sidString);
                    userData.getDevice().setId(arduinoIdString);
                    userData.getProfile().setText(username);
                    userData.getProfile().setLength(usernameLen);
                    byte[] tailCodeBytes = new byte[2];
                    System.arraycopy(buffer, ptr, tailCodeBytes, 0, 2);
                    ptr = ptr + 2;
                    short tailCode = ByteConverter.bytesToShort(tailCodeBytes);
                    if (tailCode == ProtocolConstants.TAIL_CODE) {
                        userData.setTailCode(tailCode);
                        packetOk = true;
                    }
                }
            }
        }
        return packetOk;
    }

}
