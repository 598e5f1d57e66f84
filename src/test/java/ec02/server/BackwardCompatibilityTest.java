/*
 * Checks that, with backward compatibility switched on, an application's commands still reach the
 * reply. These include log, stat, alarm, local write, E01 add and atomic increase, plus answers to
 * E01 responses, failures and cut-off messages. The class setup clears earlier test-old files,
 * seeds one, and waits for the turn of a second. It then starts the program once with the flag set
 * to true and an extra AFLOG named old. All three tests share that running program and the static
 * conf.
 */
package ec02.server;

import static ec02.Fixture.assertHas;
import static ec02.Fixture.message;
import static ec02.Fixture.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec02.Fixture;
import ec02.enums.EInstanceMode;
import ec02.utils.MessageParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class BackwardCompatibilityTest {

	/**
	 * Kept so that verifyAndReloadTakeTheBackwardBranch verifies and reloads the same
	 * configuration the program started with.
	 */
	private static String conf;

	@BeforeClass
	public static void load() throws Exception {
		new File("log").mkdirs();
		// Deletes every earlier test-old file, so the rotated file read in the first test can only
		// hold the line seeded in this run.
		for (File file : new File("log").listFiles((dir, name) -> name.startsWith("test-old"))) {
			file.delete();
		}
		// The seeded line is expected later in a rotated file, not in test-old.log, which then
		// holds only this run's local write.
		Files.write(Paths.get("log/test-old.log"), "old line\n".getBytes(StandardCharsets.UTF_8));
		// the start at the turn of a second rotates the AF log twice within that second
		Thread.sleep(1000 - System.currentTimeMillis() % 1000);
		// If conf/ec02.xml lacks this exact false tag, replace changes nothing and the program
		// starts without backward compatibility or the old AFLOG.
		conf = Fixture.conf("conf/ec02.xml").replace("<BackwardCompatibility value=\"false\"/>", "<BackwardCompatibility value=\"true\"/>"
				+ "<AFLOG name=\"old\"><LogLevel value=\"INFO\"/><TargetDirectory value=\"./log\"/><Filename value=\"test-old.log\"/><LogPattern value=\"%m%n\"/></AFLOG>");
		Fixture.start(conf);
	}

	@Test
	public void anOldApplicationRunsThroughTheDeprecatedClasses() throws Exception {
		String reply = post("log L1 hi\nstat S1\nstat S2 request\nstat S3 nosuch\nstat@svc S4 REQUEST\nalarm A1 v\nwrite INFO old local line\nadd user 10.0.0.1 d\nincrease c 1", "active::a::1");
		assertHas(reply, "ret=\"0\"", "<log name=\"L1\" value=\"hi\"/>", "<stats name=\"S1\" type=\"\"/><stats name=\"S2\" type=\"REQUEST\"/></EquinoxRawData>",
				"<EquinoxRawData to=\"app.E04.svc\" name=\"EQSTAT\" type=\"noreply\" ><stats name=\"S4\" type=\"REQUEST\"/>",
				"<alarm name=\"A1\" value=\"v\"", "<message command=\"add\" id=\"c8\" param=\"\" objecttype=\"user\" key0=\"00001010000000000000000000000001\"",
				"<atomic command=\"increase\" name=\"c\" id=\"c9\" value=\"1\" />", "<value val=\"active::a::2\" />");
		// "nosuch" is not a stat type, so no stats element for S3 may appear at all.
		assertFalse(reply.contains("name=\"S3\""));
		assertHas(new String(Files.readAllBytes(new File("log/test-old.log").toPath()), StandardCharsets.UTF_8), "local line");
		// the start loads the configuration twice, so the AF log is rotated twice: the old line stays in a rotated file
		assertHas(Fixture.read("test-old.log."), "old line");
		// The E01 response with invoke tx-9 is expected back as the application's summary line,
		// ending in messageId=tx-9.
		assertHas(post(message("x", "active::a::1", "<EquinoxRawData name=\"db\" ctype=\"db\" type=\"response\" ret=\"0\" invoke=\"tx-9\">"
				+ "<message command=\"search\" id=\"c1\" resultcode=\"0\" description=\"found\" objecttype=\"user\" key0=\"k\" data=\"d1\"></message></EquinoxRawData>")),
				">db 0 found d1 success c1=search:user|k|", ":d1 messageId=tx-9<");
		assertHas(post("fail", "active::a::1"), "ret=\"2\"", "type=\"response\" invoke=\"inv-1\" to=\"client.HTTP.1\" >fail<");
		String broken = message("x", "active::a::1", "");
		// The message is cut just before its instance element, so the program must answer ret 1
		// with the internal-error diag instead of running the application.
		assertHas(post(broken.substring(0, broken.indexOf("<EquinoxInstance>"))), "ret=\"1\"", "diag=\"ec02 internal error\"");
	}

	@Test
	public void theOldParsersTakeAMalformedRawDataAsItStandsAndCloseTheFileTheyRead() throws Exception {
		assertHas(post(message("x", "active::a::1", Fixture.MALFORMED)), ">db 0   success c1=increase:: messageId=tx-9<",
				"to=\"client.HTTP.2\" invoke=\"inv-2\" >a<b</EquinoxRawData>", "to=\"client.HTTP.3\" invoke=\"inv-3\" >y</EquinoxRawData>");
		MessageParser parser = new MessageParser(EInstanceMode.FILE);
		parser.setXMLFile("conf/ec02.xml");
		parser.setXPath("//Listener/@port");
		// Counts this process's open descriptors through /proc/self/fd, so this check needs Linux.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			parser.processXPath();
		}
		assertEquals("8402", parser.getInnerText());
		// Twenty parses may leave fewer than ten extra descriptors. Any call that kept its file
		// open would add twenty, and the margin allows for descriptors opened elsewhere meanwhile.
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void verifyAndReloadTakeTheBackwardBranch() {
		EC02Handler handler = new EC02Handler();
		assertEquals("OK", handler.verifyAFConfig(conf));
		// "12XB" is no valid size, and missing.jar cannot be found. Either one makes verify answer
		// null instead of "OK".
		assertNull(handler.verifyAFConfig(conf.replace("10MB", "12XB")));
		assertNull(handler.verifyAFConfig(conf.replace("</cold>", "<JavaLibrary value=\"missing.jar\"/></cold>")));
		assertEquals("OK", handler.reloadConfig(conf.replace("</warm>", "<Greeting value=\"old\"/></warm>")));
		assertHas(post("conf //Greeting/@value", "active::a::1"), ">old<");
	}
}
