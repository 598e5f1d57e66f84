/*
 * Loads one setting of the warm flags, posts two messages, then reloads the opposite setting and
 * checks that each message changes.
 */
package ec02.controller;

import static ec02.Fixture.assertHas;
import static ec02.Fixture.message;
import static ec02.Fixture.post;
import static org.junit.Assert.assertTrue;

import ec02.Fixture;
import ec02.common.config.ConfigLoader;

import org.junit.Test;

public class WarmFlagsTest {

	/**
	 * Trim and encode each set two flags, so the five flags take three values.
	 */
	private static String flags(String trim, String encode, String e01) throws Exception {
		return Fixture.conf("conf/ec02.xml").replace("</warm>", "<IncomingMsgTrim value=\"" + trim + "\"/><OutgoingMsgTrim value=\"" + trim
				+ "\"/><OutgoingMsgEncode value=\"" + encode + "\"/><IncomingMsgDecode value=\"" + encode
				+ "\"/><E01BackwardCompatibility value=\"" + e01 + "\"/></warm>");
	}

	@Test
	public void eachWarmFlagChangesTheMessageItNames() throws Exception {
		Fixture.start(flags("false", "true", "false"));
		// Whitespace before the XML declaration, and a blank raw data.
		String spaced = " \n" + message("   ", "active::a::1", "");
		String escaped = message("log L1 a&amp;b\nxadd prof a,NULL,b d\nadd user k,NULL d", "active::a::1", "")
				.replace("invoke=\"inv-1\"", "invoke=\"i&amp;1\"");
		// Without trimming, the leading whitespace makes the message fail with ret 1.
		assertHas(post(spaced), "ret=\"1\"");
		// With encoding on, the &amp; of the log value is escaped again. With compatibility off,
		// NULL stays a key.
		assertHas(post(escaped), "invoke=\"i&amp;1\"", "value=\"a&amp;amp;b\"", "key=\"a,NULL,b\"", "key1=\"NULL\"");

		assertTrue(ConfigLoader.getInstance().reload(flags("true", "false", "true")));
		// Trimmed, the message parses and the blank raw data comes back empty.
		assertHas(post(spaced), "ret=\"0\"", "invoke=\"inv-1\" ></EquinoxRawData>");
		// The log value is no longer escaped again, and NULL becomes an empty key.
		assertHas(post(escaped), "invoke=\"i&amp;1\"", "value=\"a&amp;b\"", "key=\"a,,b\"", "key1=\"\"");
	}
}
