package ec02.core.utils;

/**
 * String helpers for whole messages.
 */
public class ECStringUtils {

	/**
	 * Drops the white space around the message and between its tags, e.g. " <a>\n <b/></a> "
	 * gives "<a><b/></a>"; text inside elements is kept.
	 */
	public static String trimString(String message) {
		return message.trim().replaceAll(">\\s+<", "><");
	}
}
