/*
 * Checked exception that carries only a message.
 */
package ec02.exception;

public class ConfStrValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfStrValidationException(String message) {
		super(message);
	}

}
