/*
 * Checked exception that carries only a message.
 */
package ec02.exception;

public class MessageBuilderException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageBuilderException(String message) {
		super(message);
	}

}
