/*
 * Computes the XOR of the first seven bytes twice, once by loop and once by a single expression.
 * It prints both results as signed bytes, then the int value of 0xb0.
 */
package com.demo;

public class XorChecksum {
	public static void main(String[] args) {
		byte[] data = new byte[8];
		data[0] = (byte) 0xfd;
		data[1] = (byte) 0x03;
		data[2] = (byte) 0x01;
		data[3] = (byte) 0x00;
		data[4] = (byte) 0xaa;
		data[5] = (byte) 0x19;
		data[6] = (byte) 0x01;
		byte calc = 0;
		for (int i = 0; i < 7; i++) {
			calc = (byte) (calc ^ data[i]);
		}
		System.out.println(calc);
		data[7] = (byte) (data[0] ^ data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6]);
		System.out.println(data[7]);
		System.out.println(0xb0);
	}
}
