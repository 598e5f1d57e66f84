package ec02.server;

import static org.junit.Assert.assertTrue;

import ec02.Fixture;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class EC02HandlerTest {

	@BeforeClass
	public static void load() throws Exception {
		Fixture.start(Fixture.conf("conf/ec02.xml"));
	}

	@Test
	public void sampleMessageIsAnsweredByTheConfiguredAF() throws Exception {
		String reply = new EC02Handler().handle(Files.readAllBytes(Paths.get("stubs/sample.xml")), 1 << 20);
		assertTrue(reply, reply.contains("<EquinoxMessage diag=\"\" from=\"app.ES00\" ret=\"0\" session=\"session-1\" via=\"app.EC02.1\" timeout=\"none\" >"));
		assertTrue(reply, reply.contains("<EquinoxRawData name=\"HTTP\" ctype=\"text/plain\" type=\"response\" to=\"client.HTTP.1\" invoke=\"invoke-1\" >hello</EquinoxRawData>"));
		assertTrue(reply, reply.endsWith("<EquinoxInstance><value val=\"active::hello::2\" /></EquinoxInstance></EquinoxMessage>"));
	}
}
