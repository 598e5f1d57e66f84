/*
 * Checked exception that carries only a message.
 */
package ec02.exception;

public class NumberConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public NumberConversionException(String message) {
		super(message);
	}

}
