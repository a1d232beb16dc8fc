/*
 * Contract for objects that report an int index, with shared constants for the values 0 and 1.
 */
package com.obdania.genebook.pojo;

public interface Indexed {

	public static final int VALUE_ZERO = 0;

	public static final int VALUE_ONE = 1;

	int getIndex();

}
