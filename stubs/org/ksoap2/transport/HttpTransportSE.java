// kSOAP2 replacement (no registry serves it): posts an envelope over HTTP.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(envelope.write().getBytes("UTF-8"));
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
		}
		try (InputStream in = connection.getInputStream()) {
			envelope.parse(in);
		}
	}
}
