// Stand-in for the QQ Connect SDK's obfuscated old-API request listener com.tencent.tauth.a
// (IRequestListener), written for GeneBook. Not the vendor's code.
package com.tencent.tauth;

/**
 * Listener of the old request API. The project implements it; neither the project nor the
 * stand-in SDK calls anything through this type, so it declares no methods.
 */
public interface a {
}
