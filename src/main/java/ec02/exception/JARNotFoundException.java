/*
 * Checked exception that carries only a message.
 */
package ec02.exception;

public class JARNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public JARNotFoundException(String message) {
		super(message);
	}

}
