/*
 * A checked exception holding just a message text; no cause is kept.
 */
package ec02.af.exception;

public class ComposeInstanceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ComposeInstanceException(String message) {
		super(message);
	}

}
