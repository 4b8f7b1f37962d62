// Stand-in for the app's .asmx web service: answers GetNoticeBoard and GetAppDetailswithId as .NET DataSets on this machine.
package org.tempuri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DigitalSaralRogopchar {

	private final List<String> notices = new ArrayList<String>();
	private final List<String[]> apps = new ArrayList<String[]>();
	private HttpServer server;

	public void addNotice(String gujarati) {
		notices.add(row("Gujarati", gujarati));
	}

	public void addApp(int appId, String appLogo, String appDescription, String appURL) {
		apps.add(new String[] { String.valueOf(appId), row("AppLogo", appLogo, "AppDescription", appDescription, "AppURL", appURL) });
	}

	// The app's own URL reaches this server through the JDK's proxy settings
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/DigitalSaralRogopchar.asmx", this::answer);
		server.start();
		System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"));
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// Every SOAPAction except GetAppDetailswithId gets the notice rows here, even one that is
		// missing or unknown, while a real .asmx service answers an unrecognized SOAPAction with a
		// SOAP fault.
		List<String> rows = notices;
		if (action.equals("\"http://tempuri.org/GetAppDetailswithId\"")) {
			String appId = request.replaceAll(".*<AppId[^>]*>(\\d+)</AppId>.*", "$1");
			rows = new ArrayList<String>();
			for (String[] app : apps) {
				if (app[0].equals(appId)) {
					rows.add(app[1]);
				}
			}
		}
		String method = action.substring(action.lastIndexOf('/') + 1, action.length() - 1);
		// The inline schema here is empty, whereas a .NET DataSet from an .asmx method carries its
		// full table schema ahead of the diffgram.
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
				+ "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" />"
				+ "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">" + String.join("", rows)
				+ "</NewDataSet></diffgr:diffgram></" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String row(String... columns) {
		StringBuilder row = new StringBuilder("<Table>");
		for (int i = 0; i < columns.length; i += 2) {
			row.append('<').append(columns[i]).append('>').append(columns[i + 1].replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(columns[i]).append('>');
		}
		return row.append("</Table>").toString();
	}
}
