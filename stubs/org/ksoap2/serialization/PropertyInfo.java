// kSOAP2 replacement (no registry serves it): a named property of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;
	Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
