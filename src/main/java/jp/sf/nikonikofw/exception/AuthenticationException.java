/*
 * Unchecked, so it needs no throws clauses; it carries no message or cause.
 */
package jp.sf.nikonikofw.exception;

/**
 * Thrown when an action that needs authentication is requested by a user who is not logged in.
 */
public class AuthenticationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AuthenticationException() {
		super();
	}
}
