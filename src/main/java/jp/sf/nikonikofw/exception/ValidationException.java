/*
 * Unchecked. The message is the parameter's label when it has one, as ExampleAppTest checks with
 * "Your name".
 */
package jp.sf.nikonikofw.exception;

/**
 * Thrown when a required request parameter is missing.
 */
public class ValidationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ValidationException() {
		super();
	}

	public ValidationException(String message) {
		super(message);
	}
}
