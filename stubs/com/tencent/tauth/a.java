// Stand-in for the QQ Connect SDK's obfuscated old-API request listener com.tencent.tauth.a
// (IRequestListener), written for GeneBook. Not the vendor's code.
package com.tencent.tauth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/**
 * Listener of the old request API: one success overload and one overload per failure kind.
 * Nothing in the stand-in SDK calls it; it exists as the type the project implements.
 */
public interface a {
    /** The request finished; {@code data} is the reply. */
    void a(org.json.JSONObject data, Object state);

    void a(IOException e, Object state);

    void a(MalformedURLException e, Object state);

    void a(org.json.JSONException e, Object state);

    void a(org.apache.http.conn.ConnectTimeoutException e, Object state);

    void a(SocketTimeoutException e, Object state);

    void a(com.tencent.open.NetworkUnavailableException e, Object state);

    void a(com.tencent.open.HttpStatusException e, Object state);

    /** Any other failure. */
    void a(Exception e, Object state);
}
