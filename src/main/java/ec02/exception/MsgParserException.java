/*
 * Checked exception built from a cause, with or without a message of its own.
 */
package ec02.exception;

public class MsgParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public MsgParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public MsgParserException(Throwable cause) {
		super(cause);
	}

}
