/*
 * Checks EC02Handler.verifyAFConfig and reloadConfig against edited copies of conf/ec02.xml while
 * the program runs. Each call gives "OK" on acceptance and null on refusal. A refused reload must
 * leave the running configuration in force, which the tests check by asking the application for
 * //Greeting/@value after each reload. All tests share the one program started in load, so a
 * reload in one test stays in effect for the others.
 */
package ec02.server;

import static ec02.Fixture.assertHas;
import static ec02.Fixture.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import ec02.Fixture;
import ec02.common.config.ConfigLoader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReloadVerifyTest {

	private static String conf;
	private final EC02Handler handler = new EC02Handler();

	@BeforeClass
	public static void load() throws Exception {
		conf = Fixture.conf("conf/ec02.xml");
		// The comment inside EnvProperty must be passed over, and the property is checked in the
		// last test.
		Fixture.start(conf.replace("</cold>", "<EnvProperty><!-- set by the start --><property name=\"ec02.env\" value=\"on\"/></EnvProperty></cold>"));
	}

	@Test
	public void verifyRefusesWhatTheValidationOrTheAFRefuses() {
		assertEquals("OK", handler.verifyAFConfig(conf));
		// Each candidate breaks one thing: a pool of 0, a listener without backlog, an unknown
		// size unit, and no Library element.
		assertNull(handler.verifyAFConfig(conf.replace("<ThreadPool value=\"16\"/>", "<ThreadPool value=\"0\"/>")));
		assertNull(handler.verifyAFConfig(conf.replace(" backlog=\"50\"", "")));
		assertNull(handler.verifyAFConfig(conf.replace("value=\"10MB\"", "value=\"12XB\"")));
		assertNull(handler.verifyAFConfig(conf.replaceAll("<Library [^>]*>", "")));
	}

	@Test
	public void verifyRefusesACandidateWhoseJavaLibraryIsMissing() {
		// The same element is accepted for log4j-1.2.17.jar and refused for missing.jar, so the
		// check depends on finding the named jar.
		assertEquals("OK", handler.verifyAFConfig(conf.replace("</cold>", "<JavaLibrary value=\"log4j-1.2.17.jar\"/></cold>")));
		assertNull(handler.verifyAFConfig(conf.replace("</cold>", "<JavaLibrary value=\"missing.jar\"/></cold>")));
	}

	@Test
	public void reloadChangesTheWarmSectionForTheNextMessage() throws Exception {
		String log = "log/test.EC02LIB.ec02.1.log";
		assertEquals("OK", handler.reloadConfig(conf.replace("</warm>", "<Greeting value=\"hi\"/></warm>")));
		assertHas(post("conf //Greeting/@value", "active::a::1"), ">hi</EquinoxRawData>");
		// Refused by validation; the hi-to-ho swap shows that no part of the refused candidate was
		// applied.
		assertNull(handler.reloadConfig(conf.replace("<ThreadPool value=\"16\"/>", "<ThreadPool value=\"0\"/>").replace("hi", "ho")));
		assertHas(post("conf //Greeting/@value", "active::a::1"), ">hi</EquinoxRawData>");
		// refused inside the reload, past the validation: the running configuration stays
		assertNull(handler.reloadConfig(conf.replace("</warm>", "<Greeting value=\"ho\"/><AFLOG><LogLevel value=\"INFO\"/></AFLOG></warm>")));
		assertHas(post("conf //Greeting/@value", "active::a::1"), ">hi</EquinoxRawData>");

		// a misspelled level keeps the levels there were
		handler.reloadConfig(conf.replace("DEBUG|", "Debug|"));
		// Only bytes written after this size belong to the next message. ISO-8859-1 maps each byte
		// to one char, so the byte size is also the char offset for substring.
		long size = Files.size(Paths.get(log));
		post("x", "active::a::1");
		assertHas(new String(Files.readAllBytes(Paths.get(log)), StandardCharsets.ISO_8859_1).substring((int) size), "DEBUG|");

		assertEquals("OK", handler.reloadConfig(conf.replace("DEBUG|", "").replace("</warm>", "<Greeting value=\"quiet\"/></warm>")));
		size = Files.size(Paths.get(log));
		post("x", "active::a::1");
		String added = new String(Files.readAllBytes(Paths.get(log)), StandardCharsets.ISO_8859_1).substring((int) size);
		assertFalse(added, added.contains("DEBUG|"));
	}

	@Test
	public void commentsAmongChildElementsArePassedOverAndEachLoadHoldsItsOwnFarms() {
		assertEquals("on", System.getProperty("ec02.env"));
		assertEquals("OK", handler.reloadConfig(conf.replace("<node id=\"n2\"", "<!-- second --><node id=\"n2\"").replace("</warm>",
				"<Trace type=\"number\" directory=\"./log\" filename=\"test-reload.trc\"><!-- numbers --><number value=\"0812345678\"/></Trace>"
				+ "<AFLOG name=\"reload\"><LogLevel value=\"INFO\"/><TargetDirectory value=\"./log\"/><Filename value=\"test-reload.log\"/><Custom><!-- none --></Custom></AFLOG></warm>")));
		// Exactly one farm after the reload shows that the load replaced the earlier farms instead
		// of adding to them.
		assertEquals(1, ConfigLoader.getInstance().getServiceFarms().size());
	}
}
