/*
 * A checked exception built from a message alone, without a cause.
 */
package ec02.af.exception;

public class ConstructRawDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConstructRawDataException(String message) {
		super(message);
	}

}
