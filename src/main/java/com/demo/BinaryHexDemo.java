/*
 * Console demo that prints conversions between ints, hex strings, 8-bit binary strings and
 * two-byte shorts, using the static helpers below together with ByteConverter, ChecksumUtil and
 * TimeFormat. main only calls and prints. Some lines print a literal right after a computed value,
 * such as 30 after binaryToShort("00011110"), which also yields 30. The helpers keep no state.
 */
package com.demo;

import com.common.util.ByteConverter;
import com.common.util.ChecksumUtil;
import com.common.util.TimeFormat;

import java.nio.charset.Charset;

public class BinaryHexDemo {
	public static void main(String[] args) {
		System.out.println(Integer.toBinaryString(30));
		System.out.println(Integer.toBinaryString(30).length());
		System.out.println(30);
		// String.valueOf gives the decimal text "30", which hexToBinary then reads as the hex
		// digits 3 and 0, printing "00110000".
		String hex = String.valueOf(30);
		System.out.println(hex);
		String bn = hexToBinary(hex);
		System.out.println(bn);
		
		System.out.println("------------");
		System.out.println(binaryToHex("00011110"));
		
		
		System.out.println("-------------");
		System.out.println(shortToBinary((short) 30));
		
		System.out.println("-------------");
		System.out.println(binaryToShort("00011110"));
		System.out.println(30);
		
		TimeFormat format = TimeFormat.YYYY_MM_DD;
		format.setYear("1990");
		System.out.println(format.getText());
		
		String txt = "yyyy-mm-dd";
		txt = txt.replace("yyyy", "aaaa");
		System.out.println(txt);
		byte[] bytes = new byte[2];
		bytes[0]=(byte)119;
		System.out.println(ByteConverter.bytesToShort(bytes));
		System.out.println(bytesToShortBigEndian(bytes));
		System.out.println(bytesToShortLittleEndian(bytes));
		System.out.println(168);
		System.out.println(shortToBinary((short) 168));
		byte[] b = encodeString("abcdefgh","UTF-8");
		StringBuilder sb = new StringBuilder();
        for(byte c : b) 
           sb.append(String.format("%02X ", c));
        System.out.println(sb);
        System.out.println(ByteConverter.bytesToString(b, "UTF-8"));
        byte[] bb = {'2','8'};
        System.out.println(ByteConverter.bytesToShort(bb));
        byte[] test = {'1','5'};
        char b1 = (char)test[0];
        char b2 = (char)test[1];
        String t1 =String.valueOf(b1);
        String t2 =String.valueOf(b2);
        Integer order= new Integer(t2+t1);
        
        System.out.println(ChecksumUtil.fromCharCodes('2','8'));
        // 994 formats as "3E2", and the substring keeps the last two characters, "E2".
        String hex16 = String.format("%02X", 994);
        String last2byte = hex16.substring(hex16.length()-2);
        System.out.println(last2byte);
		// 17 and 34 become "11" and "22", and parsing "1122" as hex gives 4386, the literal
		// printed next.
		int v = Integer.parseInt(String.format("%02X", 17)+String.format("%02X", 34),16);
		System.out.println(v);
		System.out.println(4386);
		System.out.println(ChecksumUtil.fromCharCodes(54,65));
		System.out.println(ChecksumUtil.fromCharCodes(52,51));
		System.out.println(ByteConverter.toBinaryString((short) 153));
		System.out.println(ByteConverter.parseBinary("00011001"));
		System.out.println(50);
		System.out.println(ChecksumUtil.combine(1, 223));
		double d=0.45;
		System.out.println(d);
		// 170 and 85 format as "AA" and "55", so the equality check below passes and YES is
		// printed.
		String static_key = String.format("%02X", 170)+String.format("%02X", 85);
		System.out.println(static_key);
		if(static_key.equals("AA55")){
			System.out.println("YES");
		}
		
	}
	
	public static byte[] encodeString(String str,String charset){   
		byte[] buffer = str.getBytes(Charset.forName(charset));   
        return buffer;   
    } 

	/**
	 * Expands each hex digit to four bits by left-padding its binary form with zeros and keeping
	 * the last four characters. Odd-length or null input returns null.
	 */
	public static String hexToBinary(String hex) {
		StringBuffer sb = new StringBuffer();
		String tmp = null;
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		} else {
			tmp = "";
			for (int i = 0; i < hex.length(); i++) {
				String bin = "0000"
						+ Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
				tmp = tmp + bin.substring(bin.length() - 4);
			}
			sb.append(tmp);
		}
		return sb.toString();
	}

	/**
	 * Input must be a non-empty multiple of 8 characters. Each 4-character group is summed as
	 * weighted bits into one lowercase hex digit, so "00011110" gives "1e".
	 */
	public static String binaryToHex(String binary) {
		String hexStr = null;

		if (binary == null || binary.equals("") || binary.length() % 8 != 0) {
			return null;
		}

		int a = 0, b = 0, c = 0;
		StringBuffer sbf = new StringBuffer();

		for (int i = 0; i < binary.length(); i = i + 4) {
			c = 0;
			for (int j = 0; j < 4; j++) {
				a = Integer.parseInt(binary.substring(i + j, i + j + 1)) << (4 - j - 1);
				c += a;
			}
			sbf.append(Integer.toHexString(c));
		}

		hexStr = sbf.toString();
		return hexStr;

	}

	/**
	 * Only the low 8 bits count. A mask walks from 0x80 down to 0x01 and appends one character per
	 * bit, so 168 gives "10101000".
	 */
	public static String shortToBinary(short num) {
		String tmp = "0";
		short b = 0xFF;
		num = (short) (num & b);

		b = (short) 0x80;

		if ((num & b) == b) {
			tmp = "1";
		} else {
			tmp = "0";
		}

		for (int i = 0; i < 7; i++) {
			b = (short) (b >> 1);

			if ((num & b) == b)
				tmp += "1";
			else
				tmp += "0";
		}

		return tmp;
	}

	/**
	 * bytes[0] is the high byte, and negative bytes are lifted by 256 to their unsigned value, so
	 * {119, 0} gives 30464. Sums above 32767 wrap on the cast, so {-1, -1} gives -1. The array
	 * needs at least two bytes.
	 */
	public static short bytesToShortBigEndian(byte[] bytes) {
		int num = 0;
		num = bytes[0] >= 0 ? bytes[0] + 0 : bytes[0] + 256;
		num = num * 256;
		num = bytes[1] >= 0 ? num + bytes[1] : num + 256 + bytes[1];
		return (short) num;
	}

	/**
	 * Same as bytesToShortBigEndian with the byte roles swapped, so {119, 0} gives 119.
	 */
	public static short bytesToShortLittleEndian(byte[] bytes) {
		int num = 0;
		num = bytes[1] >= 0 ? bytes[1] + 0 : bytes[1] + 256;
		num = num * 256;
		num = bytes[0] >= 0 ? num + bytes[0] : num + 256 + bytes[0];
		return (short) num;
	}

	/**
	 * Reads exactly the first eight characters and adds 1 << (7 - i) for each "1". Any other
	 * character counts as 0, and a shorter string throws.
	 */
	public static short binaryToShort(String binary) {
		int result = 0;
		for (int i = 0; i < 8; i++) {
			String j = binary.substring(i, i + 1);
			if ("1".equals(j)) {
				result += (1 << (7 - i));
			}
		}
		return (short) result;
	}
}
