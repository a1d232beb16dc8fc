// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope, written for GeneBook: writes the request, reads the reply.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Set by MarshalDate / MarshalFloat; without them Date / Float / Double cannot be written. */
    boolean writesDates;
    boolean writesFloats;

    /** class -> {namespace, name}, as given to addMapping. */
    private final Hashtable<Class, String[]> mappings = new Hashtable<Class, String[]>();
    private Object bodyOut;
    private Object response;
    private SoapFault fault;

    public SoapSerializationEnvelope(int version) {
        // SoapEnvelope here accepts only 100 and 110 and writes a SOAP 1.1 envelope for both,
        // unlike ksoap2, which also takes 120 and then writes a SOAP 1.2 envelope.
        super(version);
    }

    public void addMapping(String namespace, String name, Class clazz) {
        mappings.put(clazz, new String[] {namespace, name});
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * null when the reply had no return element, the value for one, a Vector for several.
     * Throws the reply's SOAP fault, if it had one.
     */
    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        return response;
    }

    public byte[] createRequestData() throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            throw new IOException("no SoapObject set with setOutputSoapObject");
        }
        SoapObject request = (SoapObject) bodyOut;
        boolean qualified = request.namespace != null && request.namespace.length() > 0;
        String tag = qualified ? "n0:" + request.name : request.name;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV)
                .append("\" xmlns:xsi=\"").append(XSI).append("\"><soap:Body><").append(tag);
        if (qualified) {
            xml.append(" xmlns:n0=\"").append(escape(request.namespace)).append('"');
        }
        xml.append('>');
        writeProperties(xml, request);
        xml.append("</").append(tag).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes("UTF-8");
    }

    private void writeProperties(StringBuilder xml, SoapObject object) throws IOException {
        for (PropertyInfo info : object.properties) {
            // Only the name and value of each property are written and PropertyInfo.type is
            // ignored, so no xsi:type attributes appear, unlike ksoap2, which by default adds a
            // type attribute to each value it writes.
            writeElement(xml, info.name, info.value);
        }
    }

    /** Child elements are unqualified, as a document/literal service expects. */
    private void writeElement(StringBuilder xml, String name, Object value) throws IOException {
        if (value == null) {
            xml.append('<').append(name).append(" xsi:nil=\"true\"/>");
            return;
        }
        xml.append('<').append(name).append('>');
        if (value instanceof SoapObject) {
            writeProperties(xml, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            writeBean(xml, (KvmSerializable) value);
        } else {
            xml.append(escape(text(value)));
        }
        xml.append("</").append(name).append('>');
    }

    /** Each bean property, by index, becomes a child element named by getPropertyInfo. */
    private void writeBean(StringBuilder xml, KvmSerializable bean) throws IOException {
        Hashtable properties = new Hashtable();
        for (int i = 0; i < bean.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            bean.getPropertyInfo(i, properties, info);
            writeElement(xml, info.name, bean.getProperty(i));
        }
    }

    private String text(Object value) throws IOException {
        if (value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Short || value instanceof Byte || value instanceof Boolean
                || value instanceof SoapPrimitive) {
            return value.toString();
        }
        if (writesFloats && (value instanceof Float || value instanceof Double)) {
            return MarshalFloat.format((Number) value);
        }
        if (writesDates && value instanceof Date) {
            return MarshalDate.format((Date) value);
        }
        throw new IOException("Cannot serialize " + value.getClass().getName()
                + " (register MarshalFloat / MarshalDate for Float, Double, Date)");
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\r': out.append("&#13;"); break;
                default:
                    // Other control characters are not allowed in XML 1.0 and are dropped.
                    if (c >= 0x20 || c == '\t' || c == '\n') {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        response = null;
        fault = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);

        int event = parser.next();
        while (event != XmlPullParser.START_TAG || !"Body".equals(parser.getName())
                || !ENV.equals(parser.getNamespace())) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the reply");
            }
            event = parser.next();
        }
        if (parser.nextTag() == XmlPullParser.END_TAG) {
            return; // empty Body
        }
        boolean isFault = "Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace());
        Object body = readValue(parser);
        if (isFault) {
            fault = toFault(body);
            // The fault is thrown here as well as kept for getResponse, unlike ksoap2, which only
            // stores a fault while parsing and throws it from getResponse.
            throw fault;
        }
        if (!(body instanceof SoapObject)) {
            return; // the response element has no return element
        }
        SoapObject returns = (SoapObject) body;
        Vector<Object> values = new Vector<Object>();
        for (PropertyInfo info : returns.properties) {
            Object value = info.value;
            // A return element with no content reads as anyType{}, which callers treat as "no value".
            if (value instanceof SoapPrimitive && ((SoapPrimitive) value).value.length() == 0) {
                SoapPrimitive empty = (SoapPrimitive) value;
                value = new SoapObject(empty.namespace, empty.name);
            }
            values.add(value);
        }
        response = values.isEmpty() ? null : values.size() == 1 ? values.get(0) : values;
    }

    /**
     * Reads the element at the parser (a START_TAG) up to its END_TAG: a SoapObject if it has
     * child elements (text between them is ignored), null if xsi:nil, else a SoapPrimitive of its
     * text ("" for an empty element).
     */
    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String nil = parser.getAttributeValue(XSI, "nil");
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String child = parser.getName();
                object.addProperty(child, readValue(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply");
            }
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            return null;
        }
        if (object != null) {
            return object;
        }
        return new SoapPrimitive(namespace, name, text.toString());
    }

    private static SoapFault toFault(Object body) {
        String message = null;
        if (body instanceof SoapObject) {
            SoapObject fault = (SoapObject) body;
            if (fault.hasProperty("faultstring")) {
                message = fault.getPropertyAsString("faultstring");
            }
            if (message == null) {
                message = fault.toString();
            }
        }
        return new SoapFault(message == null ? "SOAP fault" : message);
    }
}
