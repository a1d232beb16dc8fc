// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject, written for GeneBook: a request, or a reply element with children.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Vector;

public class SoapObject {
    final String namespace;
    final String name;
    /** In document order; a name may repeat. */
    final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        properties.add(info);
        return this;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        addProperty(propertyInfo.name, propertyInfo.value);
        properties.get(properties.size() - 1).type = propertyInfo.type;
        return this;
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /**
     * The value of the child with this name, or null if there is none. When the name repeats
     * (a list of items), a Vector of all their values in document order.
     */
    public Object getProperty(String name) {
        // ksoap2 returns the first match and throws RuntimeException when there is none; this stub
        // gives null, or a Vector when the name repeats.
        Vector<Object> values = new Vector<Object>();
        for (PropertyInfo info : properties) {
            if (info.name != null && info.name.equals(name)) {
                values.add(info.value);
            }
        }
        if (values.isEmpty()) {
            return null;
        }
        return values.size() == 1 ? values.get(0) : values;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /**
     * The text of the first child with this name (null for a nil one). Throws RuntimeException
     * when there is no such child.
     */
    public String getPropertyAsString(String name) {
        for (PropertyInfo info : properties) {
            if (info.name != null && info.name.equals(name)) {
                return info.value == null ? null : info.value.toString();
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public boolean hasProperty(String name) {
        for (PropertyInfo info : properties) {
            if (info.name != null && info.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The element name (the method name for a request). */
    public String getName() {
        return name;
    }

    /** anyType{name=value; ...}; an element with no content gives anyType{}. */
    public String toString() {
        StringBuilder text = new StringBuilder("anyType{");
        for (PropertyInfo info : properties) {
            text.append(info.name).append('=').append(info.value).append("; ");
        }
        return text.append('}').toString();
    }
}
