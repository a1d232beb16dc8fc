/*
 * Declares an empty class in the map package with no members.
 */
package com.obdania.genebook.map;

public class MapHelper {
}
