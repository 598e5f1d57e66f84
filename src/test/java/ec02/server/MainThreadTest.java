/*
 * Starts the program through EC02Server.main on a free local port, as a user would. It then checks
 * over HTTP that a sample message is answered with status 200, that /verify answers OK for the
 * shipped configuration, and that an empty body gives status 500. The post helper retries refused
 * connections until the listener accepts.
 */
package ec02.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec02.Fixture;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainThreadTest {

	private static String url;

	/**
	 * Starts the program as the README does, on a free port.
	 */
	@BeforeClass
	public static void start() throws Exception {
		int port;
		// The port comes from binding port 0 and closing the socket, so another process could take
		// it before the program binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		url = "http://127.0.0.1:" + port;
		EC02Server.main(new String[] { "test", "ec02", "1", Fixture.conf("conf/ec02.xml").replace("port=\"8402\"", "port=\"" + port + "\"") });
	}

	private static HttpResponse<String> post(String path, byte[] body) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(url + path)).POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
		// Up to 101 attempts, 100 ms apart (about ten seconds), rethrowing the last
		// ConnectException; any other failure goes straight out.
		for (int i = 0; ; i++) {
			try {
				return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
			} catch (ConnectException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void theListenerPassesMessagesAndConfigurationsToTheHandler() throws Exception {
		HttpResponse<String> reply = post("/", Files.readAllBytes(Paths.get("stubs/sample.xml")));
		assertEquals(200, reply.statusCode());
		String body = reply.body();
		assertTrue(body, body.contains("<EquinoxMessage diag=\"\" from=\"app.ES00\" ret=\"0\" session=\"session-1\" via=\"app.EC02.1\" timeout=\"none\" >"));
		assertTrue(body, body.contains("<EquinoxRawData name=\"HTTP\" ctype=\"text/plain\" type=\"response\" to=\"client.HTTP.1\" invoke=\"invoke-1\" >hello</EquinoxRawData>"));
		assertTrue(body, body.endsWith("<EquinoxInstance><value val=\"active::hello::2\" /></EquinoxInstance></EquinoxMessage>"));
		assertEquals("OK", post("/verify", Files.readAllBytes(Paths.get("conf/ec02.xml"))).body());
		// An empty body is not a message, so the listener must answer 500 rather than 200.
		assertEquals(500, post("/", new byte[0]).statusCode());
	}
}
