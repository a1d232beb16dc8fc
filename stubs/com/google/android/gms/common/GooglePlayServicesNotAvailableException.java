// Stand-in for the Google Play services class
// com.google.android.gms.common.GooglePlayServicesNotAvailableException, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.google.android.gms.common;

/**
 * Thrown when Google Play services are missing. The stand-in map needs none, so nothing throws it.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
