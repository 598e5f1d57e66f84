/*
 * Checked exception that carries only a message.
 */
package ec02.exception;

public class FileExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileExistException(String message) {
		super(message);
	}

}
