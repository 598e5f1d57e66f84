/*
 * A checked exception with a message only; no cause is attached.
 */
package ec02.af.exception;

public class ExtractInstanceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExtractInstanceException(String message) {
		super(message);
	}

}
