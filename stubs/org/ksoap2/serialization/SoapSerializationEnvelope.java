// kSOAP2 replacement (no registry serves it): writes a SOAP 1.1 request and reads its response.
package org.ksoap2.serialization;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public boolean dotNet;
	private SoapObject bodyOut;
	private Object response;

	/**
	 * kSOAP2 picks the envelope namespace from the version, but this stub ignores it and always
	 * writes SOAP 1.1.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	public Object getResponse() {
		return response;
	}

	public String write() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><")
				.append(bodyOut.name).append(" xmlns=\"").append(bodyOut.namespace).append("\">");
		for (PropertyInfo property : bodyOut.properties) {
			// .NET reads the parameters in the method's namespace, others unqualified
			xml.append('<').append(property.name).append(dotNet ? ">" : " xmlns=\"\">")
					.append(String.valueOf(property.value).replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(bodyOut.name).append("></soap:Body></soap:Envelope>").toString();
	}

	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		SoapObject methodResponse = (SoapObject) ((SoapObject) read(body)).getProperty(0);
		response = methodResponse.getProperty(0);
	}

	private static Object read(Element element) {
		SoapObject object = null;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				if (object == null) {
					object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
				}
				PropertyInfo property = new PropertyInfo();
				property.setName(child.getLocalName());
				property.setValue(read((Element) child));
				object.addProperty(property);
			}
		}
		// Text-only elements come back here as plain Strings, whereas kSOAP2 wraps them in
		// SoapPrimitive.
		return object == null ? element.getTextContent() : object;
	}
}
