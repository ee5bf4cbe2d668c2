/*
 * Unchecked startup failure. ConfigTest shows a bad class name wrapped as the cause, while a blank
 * setting is reported with no cause.
 */
package jp.sf.nikonikofw.exception;

/**
 * Thrown when the framework cannot start: framework.properties is missing or unreadable, or a
 * setting in it is wrong.
 */
public class InitializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InitializeException(String message) {
		super(message);
	}

	public InitializeException(Throwable cause) {
		super(cause);
	}

	public InitializeException(String message, Throwable cause) {
		super(message, cause);
	}
}
