/*
 * Checked exception that carries only a message.
 */
package ec02.exception;

public class ECValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ECValidationException(String message) {
		super(message);
	}

}
