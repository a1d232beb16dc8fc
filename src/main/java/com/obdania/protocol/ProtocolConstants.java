/*
 * Markers the parser compares with the packet's first two bytes and with the two bytes after the
 * checksum.
 */
package com.obdania.protocol;

public class ProtocolConstants {
    
    public static final short HEAD_CODE =	0x25;
    
    public static final short TAIL_CODE = 	0x26;

}
