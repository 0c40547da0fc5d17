/*
 * Runs HttpClientUtils against an in-process JDK HttpServer bound to loopback. The server records
 * the method, URI, Host header and body of each request into fields, then echoes "got:" and the
 * body. Each test calls one helper and then asserts on those fields. Every request overwrites the
 * fields, so an assertion always sees only the latest one.
 */
package com.sydenix.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilsTest {

	private HttpServer server;
	private String base;
	private String method;
	private String uri;
	private String host;
	private byte[] body;

	/** Answers "got:" and the body under /ok; /fail answers 500. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base once the server
		// has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", (HttpExchange ex) -> {
			method = ex.getRequestMethod();
			uri = ex.getRequestURI().toString();
			host = ex.getRequestHeaders().getFirst("Host");
			body = ex.getRequestBody().readAllBytes();
			byte[] answer = ("got:" + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			// The status is chosen by path prefix alone, and the answer length is known in
			// advance, so the response has a fixed length.
			ex.sendResponseHeaders(uri.startsWith("/fail") ? 500 : 200, answer.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// Stopping with delay 0 does not wait for open exchanges, so teardown stays quick.
		server.stop(0);
	}

	/** The POST helpers URL-encode keys and values, the GET helpers values only. */
	private static Map<String, String> params(String b) {
		// LinkedHashMap keeps a before b, which makes the expected query string order fixed.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "1");
		params.put("b", b);
		return params;
	}

	@Test
	public void postSendsJsonAndEncodedQuery() {
		// The recorded URI lacks old=1, so the params replace the URL's own query, and the space
		// becomes '+'. The non-ASCII JSON comes back intact, so the body is UTF-8 both ways.
		assertEquals("got:{\"e\":\"事件\"}", HttpClientUtils.post(base + "/ok?old=1", "{\"e\":\"事件\"}", params("x y")));
		assertEquals("POST", method);
		assertEquals("/ok?a=1&b=x+y", uri);

		// Without a map the URL is sent unchanged.
		assertEquals("got:{}", HttpClientUtils.post(base + "/ok", "{}"));
		assertEquals("/ok", uri);
	}

	@Test
	public void getSendsEncodedQueryAndHost() {
		// Sends a GET with no body, so only "got:" comes back. The Host header carries the given
		// name instead of the URL's host.
		assertEquals("got:", HttpClientUtils.postAddress(base + "/ok", params("2"), "log.example"));
		assertEquals("GET", method);
		assertEquals("/ok?a=1&b=2", uri);
		assertEquals("log.example", host);

		assertEquals("got:", HttpClientUtils.postAddress(base + "/ok", params("x y&z"), null));
		// The '&' inside a value is escaped as %26, so it cannot split off a new pair.
		assertEquals("/ok?a=1&b=x+y%26z", uri);
	}

	@Test
	public void getReturnsTheResponse() {
		// get returns the response object itself, so a 500 status stays readable instead of
		// becoming a string.
		assertEquals(500, HttpClientUtils.get(base + "/fail", params("2"), "log.example").getStatusLine().getStatusCode());
		assertEquals("log.example", host);
	}

	@Test
	public void postAddressSendsBytes() {
		byte[] bytes = { 1, 2, 3 };
		// The bytes arrive unchanged, and the echo is "got:" followed by the same three control
		// characters.
		assertEquals("got:\1\2\3", HttpClientUtils.postAddress(base + "/ok", params("x y"), bytes, "log.example"));
		assertEquals("/ok?a=1&b=x+y", uri);
		assertEquals("log.example", host);
		assertArrayEquals(bytes, body);

		// Without a map, the bytes overload keeps the query already in the URL.
		assertEquals("got:\1\2\3", HttpClientUtils.postAddress(base + "/ok?q=1", bytes, "log.example"));
		assertEquals("/ok?q=1", uri);
		assertArrayEquals(bytes, body);
	}

	@Test
	public void failedStatusAndEmptyUrl() {
		// Each string-returning helper reports a non-success status as "hc:" plus the code.
		assertEquals("hc:500", HttpClientUtils.post(base + "/fail", "{}"));
		assertEquals("hc:500", HttpClientUtils.postAddress(base + "/fail", params("x y"), new byte[1], null));
		assertEquals("hc:500", HttpClientUtils.postAddress(base + "/fail", new byte[1], null));
		assertEquals("hc:500", HttpClientUtils.postAddress(base + "/fail", params("2"), null));

		// A null URL, an empty one, or one starting with "null" makes the helper return null.
		assertNull(HttpClientUtils.post(null, "{}"));
		assertNull(HttpClientUtils.post("", "{}", params("x y")));
		assertNull(HttpClientUtils.postAddress("null/l/api", params("x y"), null));
		assertNull(HttpClientUtils.get("", params("x y"), null));
		assertNull(HttpClientUtils.postAddress("", new byte[1], null));
	}
}
