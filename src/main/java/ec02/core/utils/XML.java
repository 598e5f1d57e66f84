package ec02.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XML text helpers for messages kept as strings.
 */
public class XML {

	/**
	 * Escapes the five XML special characters, e.g. a<b gives a&lt;b. Null stays null.
	 */
	public static String encode(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Value of the first attribute with this name in the message, e.g. session="s1" gives s1; ""
	 * when the message has no such attribute.
	 */
	public static String extractValueFromAttribute(String message, String name) {
		Matcher matcher = Pattern.compile("\\s" + Pattern.quote(name) + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')").matcher(message);
		if (!matcher.find()) {
			return "";
		}
		return matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
	}
}
