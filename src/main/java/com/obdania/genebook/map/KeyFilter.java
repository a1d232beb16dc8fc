/*
 * String predicate; MarkerClickFilter asks it whether a marker's stored label passes.
 */
package com.obdania.genebook.map;

public interface KeyFilter {
    boolean accept(String str);
}
