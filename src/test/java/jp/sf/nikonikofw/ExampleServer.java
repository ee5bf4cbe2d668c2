/*
 * Test harness that boots the example web app from src/test/webapp and keeps the base URL in
 * static state. get sends plain GET requests to that URL, and stop must follow each start. Because
 * server and url are static, only one server runs at a time.
 */
package jp.sf.nikonikofw;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs the example web app in Jetty on loopback under the context path /app.
 */
public class ExampleServer {

	static Server server;

	static String url;

	/**
	 * extraClasspath, when not null, is a folder whose framework.properties replaces the
	 * example's.
	 */
	static void start(String extraClasspath) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		// Adds annotation scanning before jetty-web.xml processing, so annotated components of the
		// web app are found.
		Configuration.ClassList.setServerDefault(server).addBefore(
				JettyWebXmlConfiguration.class.getName(),
				AnnotationConfiguration.class.getName());
		WebAppContext context = new WebAppContext("src/test/webapp", "/app");
		context.setExtraClasspath(extraClasspath);
		// A failing framework start makes server.start throw, instead of leaving the context
		// unavailable.
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
		server.start();
		url = "http://127.0.0.1:"
				+ ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/app/";
	}

	static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Returns the status, a space and the body. The cookie, when not null, is sent; the session
	 * cookie that the server sets is returned in cookie[0].
	 */
	static String get(String path, String[] cookie) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
		if (cookie != null && cookie[0] != null) {
			connection.setRequestProperty("Cookie", cookie[0]);
		}
		int status = connection.getResponseCode();
		if (cookie != null && connection.getHeaderField("Set-Cookie") != null) {
			// Keeps only the name=value pair and drops attributes such as Path.
			cookie[0] = connection.getHeaderField("Set-Cookie").split(";")[0];
		}
		// HttpURLConnection.getInputStream throws for statuses of 400 and above, so the error
		// stream carries those bodies.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		// The \A delimiter matches only at the start of the input, so next returns the whole body.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return status + " " + body;
	}
}
