// Stand-in for the QQ Connect SDK class com.tencent.open.NetworkUnavailableException, written
// for GeneBook. Not the vendor's code.
package com.tencent.open;

/** No network connection was available for a request. */
public class NetworkUnavailableException extends Exception {
    private static final long serialVersionUID = 1L;
}
