/*
 * Three consecutive integer mode codes, 1 to 3.
 */
package com.obdania.genebook.util;

public class ModeConstants {

	public static final int MODE_01 = 1;
	public static final int MODE_02 = 2;
	public static final int MODE_03 = 3;
}
