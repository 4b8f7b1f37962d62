// kSOAP2 replacement (no registry serves it): an element and its properties, in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public Object getProperty(String name) {
		for (PropertyInfo property : properties) {
			if (property.name.equals(name)) {
				return property.value;
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public int getPropertyCount() {
		return properties.size();
	}
}
