// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import pokerserver.GameServer;

/**
 * The SDK's web server, on loopback in this process (port: the mn.web.port system property,
 * else a free one). It answers the network statistics query from the game server's live
 * counts and serves the users' avatars.
 */
final class MNWebServer {

	private static String url;

	private MNWebServer() {
	}

	static synchronized String url() {
		if (url == null) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
						Integer.getInteger("mn.web.port", 0)), 0);
				server.createContext("/user_ajax_host.php", new HttpHandler() {
					@Override
					public void handle(HttpExchange exchange) throws IOException {
						reply(exchange, "text/xml", statistics().getBytes("UTF-8"));
					}
				});
				server.createContext("/user_avatar.php", new HttpHandler() {
					@Override
					public void handle(HttpExchange exchange) throws IOException {
						reply(exchange, "image/png", avatar());
					}
				});
				server.start();
				url = "http://127.0.0.1:" + server.getAddress().getPort();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return url;
	}

	private static String statistics() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><systemGameNetStats>");
		for (Map.Entry<String, Integer> stat : GameServer.getInstance().statistics().entrySet()) {
			xml.append('<').append(stat.getKey()).append('>').append(stat.getValue())
					.append("</").append(stat.getKey()).append('>');
		}
		return xml.append("</systemGameNetStats>").toString();
	}

	private static byte[] avatar() throws IOException {
		InputStream in = MNWebServer.class.getResourceAsStream("/pokerserver/avatar.png");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
