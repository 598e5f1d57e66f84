package ec02;

import static org.junit.Assert.assertTrue;

import ec02.server.EC02Handler;
import ec02.server.EC02Server;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Loads a configuration as the start does, and posts messages to EC02Handler as the listener does.
 */
public class Fixture {

	public static String conf(String file) throws Exception {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	/**
	 * EC02Server's initialization (all of the start but the listener), with group "test",
	 * service "ec02" and instance "1".
	 */
	public static void start(String confXml) throws Exception {
		assertTrue(initialize(confXml));
	}

	public static boolean initialize(String confXml) throws Exception {
		String[] values = { "test", "ec02", "1", confXml };
		String[] fields = { "serviceGroup", "serviceName", "serviceInstance", "xmlConfigString" };
		for (int i = 0; i < fields.length; i++) {
			Field field = EC02Server.class.getDeclaredField(fields[i]);
			field.setAccessible(true);
			field.set(null, values[i]);
		}
		Method initialize = EC02Server.class.getDeclaredMethod("Initialize");
		initialize.setAccessible(true);
		return (Boolean) initialize.invoke(null);
	}

	/**
	 * A message whose one raw data carries these command lines, with this instance value and
	 * extra raw data.
	 */
	public static String message(String commands, String instance, String extra) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<EquinoxMessage from=\"client.HTTP.1\" ret=\"0\" diag=\"\" session=\"s1\" timeout=\"10\" via=\"app.EC02.1\">"
				+ "<EquinoxRawData name=\"HTTP\" ctype=\"text/plain\" type=\"request\" invoke=\"inv-1\" orig=\"client.HTTP.1\" to=\"app.EC02.1\">"
				+ commands + "</EquinoxRawData>" + extra
				+ "<EquinoxInstance><value val=\"" + instance + "\"/></EquinoxInstance></EquinoxMessage>";
	}

	/** A db raw data of one atomic entry, a raw data whose val is not well-formed, and one more raw data. */
	public static final String MALFORMED = "<EquinoxRawData name=\"db\" ctype=\"db\" type=\"response\" ret=\"0\" invoke=\"tx-9\">"
			+ "<atomic command=\"increase\" id=\"c1\" name=\"cnt\" value=\"6\" resultcode=\"0\"/></EquinoxRawData>"
			+ "<EquinoxRawData name=\"HTTP\" ctype=\"text/plain\" type=\"request\" invoke=\"inv-2\" orig=\"client.HTTP.2\" to=\"app.EC02.1\" val=\"a<b\"/>"
			+ "<EquinoxRawData name=\"HTTP\" ctype=\"text/plain\" type=\"request\" invoke=\"inv-3\" orig=\"client.HTTP.3\" to=\"app.EC02.1\">y</EquinoxRawData>";

	public static String post(String message) {
		return new EC02Handler().handle(message.getBytes(StandardCharsets.UTF_8), 1 << 20);
	}

	public static String post(String commands, String instance) {
		return post(message(commands, instance, ""));
	}

	/**
	 * The text of every file in log/ whose name starts with this prefix.
	 */
	public static String read(String prefix) throws Exception {
		StringBuilder text = new StringBuilder();
		for (File file : new File("log").listFiles((dir, name) -> name.startsWith(prefix))) {
			text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
		}
		return text.toString();
	}

	public static void assertHas(String text, String... parts) {
		for (String part : parts) {
			assertTrue(part + "\n  not in\n" + text, text != null && text.contains(part));
		}
	}
}
