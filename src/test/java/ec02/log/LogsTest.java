/*
 * Starts from no test files, loads a configuration of small library log size, two AF logs, a
 * number trace and a third-party level, then posts messages. Each test reads the files in log/
 * whose names start with a prefix. The last test sleeps to the next minute to see the AF logs
 * roll.
 */
package ec02.log;

import static ec02.Fixture.assertHas;
import static ec02.Fixture.message;
import static ec02.Fixture.post;
import static ec02.Fixture.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec02.Fixture;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

public class LogsTest {

	private static final File LOG = new File("log");

	@BeforeClass
	public static void load() throws Exception {
		// Deletes every earlier test file so that an old roll cannot pass a check.
		LOG.mkdirs();
		for (File file : LOG.listFiles()) {
			if (file.getName().startsWith("test")) {
				file.delete();
			}
		}
		// A line written before the start, which must survive in a file named test-cdr.log.
		// followed by more.
		Files.write(Paths.get("log/test-cdr.log"), "old line\n".getBytes(StandardCharsets.UTF_8));
		// With 10MB replaced by 20KB, twenty posts roll the library log. The unnamed AFLOG admits
		// application DEBUG and ERROR lines into the library log. cdr rolls every minute with a
		// minute pattern, plain sets neither, and ec02.controller is held at ERROR.
		Fixture.start(Fixture.conf("conf/ec02.xml").replace("10MB", "20KB").replace("</warm>", "<AFLOG value=\"DEBUG|ERROR\"/>"
				+ "<AFLOG name=\"cdr\"><LogLevel value=\"INFO|ERROR\"/><TargetDirectory value=\"./log\"/><Filename value=\"test-cdr.log\"/>"
				+ "<LogPattern value=\"%p|%m%n\"/><DatePattern value=\"_'yyyyMMddHHmm\"/><RollingInterval value=\"1\"/></AFLOG>"
				+ "<AFLOG name=\"plain\"><LogLevel value=\"INFO\"/><TargetDirectory value=\"./log\"/><Filename value=\"test-plain.log\"/></AFLOG>"
				+ "<Trace type=\"number\" directory=\"./log\" filename=\"test-trace.trc\"><number value=\"0812345678\"/></Trace>"
				+ "<Log3rdParty><logger package=\"ec02.controller\" level=\"ERROR\"/></Log3rdParty></warm>"));
	}

	@Test
	public void theLibraryLogRollsAtItsSizeAndKeepsTheConfiguredLevels() throws Exception {
		for (int i = 0; i < 20; i++) {
			post("x", "active::a::1");
		}
		// The first size roll moves the log to the name with .1.
		assertTrue(new File("log/test.EC02LIB.ec02.1.log.1").exists());
		String log = read("test.EC02LIB");
		assertHas(log, "DEBUG|", "|EC02Handler|");
		// The ERROR level given to ec02.controller keeps its lower lines out.
		assertFalse(log.contains("|EC02Controller|"));
		assertEquals("ERROR", Logger.getLogger("ec02.controller").getLevel().toString());
	}

	@Test
	public void anAFLogTakesTheLinesItsLevelAllows() throws Exception {
		assertHas(read("test-cdr.log."), "old line");
		// INFO passes cdr's INFO|ERROR levels and DEBUG does not. applog d and i reach the library
		// log as ADEBUG and AINFO, and only ADEBUG is allowed.
		post("write INFO cdr kept line\nwrite DEBUG cdr dropped line\napplog d debug line\napplog i info line", "active::a::1");
		String cdr = read("test-cdr.log");
		assertHas(cdr, "INFO|StubAF|");
		assertHas(cdr, "|kept line");
		assertFalse(cdr.contains("dropped line"));
		String log = read("test.EC02LIB");
		assertHas(log, "ADEBUG|", "|debug line");
		assertFalse(log.contains("AINFO|"));
	}

	@Test
	public void aTracedSessionWritesItsLinesToTheTraceFile() throws Exception {
		// Only the message whose line holds the configured number lands in the trace file.
		post(message("applog d traced 0812345678", "active::a::1", "").replace("session=\"s1\"", "session=\"traced\""));
		post(message("applog d untraced", "active::a::1", "").replace("session=\"s1\"", "session=\"other\""));
		String trace = read("test-trace.trc");
		assertHas(trace, "traced 0812345678");
		assertFalse(trace.contains("untraced"));
	}

	@Test
	public void anAFLogRollsOverOnTheClockAndARollCheckWritesNoLine() throws Exception {
		post("write INFO cdr before the roll\nwrite INFO plain before the roll", "active::a::1");
		// the default daily pattern rolls each minute into the day's file, which keeps the day's earlier lines
		Files.write(Paths.get("log/test-plain.log_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())), "earlier line\n".getBytes(StandardCharsets.UTF_8));
		// Sleeps to half a second past the next minute: at 40.000 s into a minute it waits 20,500
		// ms.
		Thread.sleep(60000 - System.currentTimeMillis() % 60000 + 500);
		// Events without a message only check for a roll, so they roll each file and write
		// nothing.
		Logger.getLogger("cdr").trace(null);
		Logger.getLogger("plain").trace(null);
		// The live cdr file starts empty after the roll, and its earlier line sits in the rolled
		// file.
		assertEquals(0, new File("log/test-cdr.log").length());
		assertTrue(read("test-cdr.log_").contains("before the roll"));
		// without LogPattern, the lines take the default layout
		assertHas(read("test-plain.log_"), "earlier line", "INFO|", ".java|StubAF|", "|before the roll");
	}
}
