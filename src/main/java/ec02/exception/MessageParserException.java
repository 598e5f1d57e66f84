/*
 * Checked exception built from a message, with or without the cause it wraps.
 */
package ec02.exception;

public class MessageParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageParserException(String message) {
		super(message);
	}

	public MessageParserException(String message, Throwable cause) {
		super(message, cause);
	}

}
