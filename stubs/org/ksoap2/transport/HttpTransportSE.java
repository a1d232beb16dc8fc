// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE, written for GeneBook: POSTs an envelope over HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    /** timeout: connect and read timeout in ms. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope)
            throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /**
     * headers: HeaderProperty items, sent as HTTP request headers. Returns the reply's HTTP
     * headers as HeaderProperty items. A SOAP fault (also in an HTTP error reply) is thrown as
     * SoapFault; any other HTTP error as IOException.
     */
    public List call(String soapAction, SoapEnvelope envelope, List headers)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // ksoap2 also sets its own User-Agent and an Accept-Encoding: gzip header, which this
            // stub does not set.
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            if (headers != null) {
                for (Object item : headers) {
                    HeaderProperty header = (HeaderProperty) item;
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            if (status / 100 == 2) {
                InputStream in = connection.getInputStream();
                try {
                    envelope.parseResponse(in);
                } finally {
                    in.close();
                }
            } else {
                InputStream in = connection.getErrorStream();
                if (in != null) {
                    try {
                        envelope.parseResponse(in);
                    } catch (SoapFault fault) {
                        throw fault;
                    } catch (IOException | XmlPullParserException notSoap) {
                        // not a SOAP answer; reported by status below
                    } finally {
                        in.close();
                    }
                }
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }

            List<HeaderProperty> replyHeaders = new ArrayList<HeaderProperty>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        replyHeaders.add(new HeaderProperty(entry.getKey(), value));
                    }
                }
            }
            return replyHeaders;
        } finally {
            connection.disconnect();
        }
    }
}
