/*
 * A checked exception that carries only a message, with no cause.
 */
package ec02.af.exception;

public class ActionProcessException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActionProcessException(String message) {
		super(message);
	}

}
