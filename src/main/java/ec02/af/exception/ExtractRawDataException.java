/*
 * A checked exception whose only content is its message; no cause.
 */
package ec02.af.exception;

public class ExtractRawDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExtractRawDataException(String message) {
		super(message);
	}

}
