// Stand-in for the log servers named in Constans, which can't be had here. Run it with
// `java stubs/LogServer.java [port]` (port 8088 by default, on 127.0.0.1). For a request under
// /l/api/log/ it prints the method, path with query, Host header and body, and answers 200 with a
// receipt giving the number of bytes and of "<>"-joined entries received; any other path gets 404.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LogServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, 404, "not found"));
		server.createContext("/l/api/log/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
					+ " Host: " + exchange.getRequestHeaders().getFirst("Host"));
			System.out.println(body);
			int entries = body.isEmpty() ? 0 : body.split("<>").length;
			answer(exchange, 200, "{\"code\":200,\"bytes\":" + body.getBytes(StandardCharsets.UTF_8).length
					+ ",\"entries\":" + entries + "}");
		});
		server.start();
		System.out.println("log server on 127.0.0.1:" + port);
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
