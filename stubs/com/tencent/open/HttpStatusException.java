// Stand-in for the QQ Connect SDK class com.tencent.open.HttpStatusException, written for
// GeneBook. Not the vendor's code.
package com.tencent.open;

/** A reply with an HTTP status other than 200. */
public class HttpStatusException extends Exception {
    private static final long serialVersionUID = 1L;
}
