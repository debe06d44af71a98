package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the game's app server, on this machine: POST /register and POST /unregister with a
 * form field regId add the id to or remove it from the set of registered ids.
 * Run by itself: java -cp target/classes appserver.AppServer [port], port 8080 by default.
 */
public class AppServer {
	public final Set<String> ids = Collections.synchronizedSet(new LinkedHashSet<String>());
	private final HttpServer server;

	public AppServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/register", new Handler(true));
		server.createContext("/unregister", new Handler(false));
		server.start();
	}

	/** The address to give the app as its "gcm.server.url" setting. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private class Handler implements HttpHandler {
		private final boolean register;

		Handler(boolean register) {
			this.register = register;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String regId = null;
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			for (String field : body.toString("UTF-8").split("&")) {
				if (field.startsWith("regId=")) {
					regId = URLDecoder.decode(field.substring(6), "UTF-8");
				}
			}
			int status = 400;
			if ("POST".equals(exchange.getRequestMethod()) && regId != null && !regId.isEmpty()) {
				status = 200;
				if (register) {
					ids.add(regId);
				} else {
					ids.remove(regId);
				}
				System.out.println("AppServer: " + (register ? "registered " : "unregistered ") + regId);
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		}
	}

	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("AppServer listening on " + server.url());
	}
}
