/*
 * Stand-in for the stats server behind http://stats.example/api/flowLog/<appid>, which can't be
 * had here. It listens on 127.0.0.1, keeps each JSON body posted to /api/flowLog/ for the run to
 * read, and answers 200. Point the JVM's proxy settings (http.proxyHost, http.proxyPort) at it.
 */
package stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StatsServer {
	/** Each posted body, as "<path> <json>". */
	public final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
	private final HttpServer server;

	public StatsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/flowLog/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
			posts.add(exchange.getRequestURI().getPath() + " " + body);
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
