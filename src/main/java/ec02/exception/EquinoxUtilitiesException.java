/*
 * Checked exception that carries only a message.
 */
package ec02.exception;

public class EquinoxUtilitiesException extends Exception {

	private static final long serialVersionUID = 1L;

	public EquinoxUtilitiesException(String message) {
		super(message);
	}

}
