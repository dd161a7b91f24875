/*
 * Stand-in for the license server of the maker, which cannot be had (see README). It listens on
 * loopback and answers every request, activate/<host id>, validate/<host id> and news/<host id>
 * alike, with a refusal: 403 and an HTML message made of the license number and the host id that
 * it received. A license server stand-in always refuses.
 *
 * Start: java stubs/license-server/LicenseServer.java [PORT]   (default 8457)
 * and point the application at it: -Dida-step.license.server=http://127.0.0.1:PORT/services/v2/
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LicenseServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8457;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", LicenseServer::refuse);
		server.start();
		System.out.println("License server stand-in on http://127.0.0.1:" + port + "/services/v2/");
	}

	private static void refuse(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String[] segments = path.split("/");
		String hostId = segments.length > 0 ? segments[segments.length - 1] : "";
		String action = segments.length > 1 ? segments[segments.length - 2] : "";
		// the body is the licensee info: XML properties whose DOCTYPE the sender left out
		String xml = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		xml = xml.replaceFirst("^(<\\?xml[^>]*\\?>)?", "$1<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">");
		Properties info = new Properties();
		try {
			info.loadFromXML(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		} catch (IOException e) {
			// no or unreadable licensee info: refused all the same
		}
		String html = "<html><body><h1>License refused</h1><p>The license server refuses the request "
				+ escape(action) + " for the license number " + escape(info.getProperty("license-num", ""))
				+ " on the host " + escape(info.getProperty("host-id", hostId)) + ".</p></body></html>";
		byte[] body = html.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(403, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		System.out.println("refused " + path + " license-num=" + info.getProperty("license-num"));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
