/*
 * Checked exception for connection pool failures; its four constructors pass message and cause
 * straight to Exception.
 */
package ec02.af.utils;

public class ConnectionPoolException extends Exception {

	
	private static final long serialVersionUID = 1L;

	public ConnectionPoolException() {
		super();
	}

	public ConnectionPoolException(String message, Throwable T) {
		super(message, T);
	}

	public ConnectionPoolException(String message) {
		super(message);
	}

	public ConnectionPoolException(Throwable T) {
		super(T);
	}

}
