/*
 * Pluggable login check, answered for the request the current thread serves.
 */
package jp.sf.nikonikofw.authentication;

public interface IAuthenticationMananger {

	/**
	 * Whether the user of the current request is logged in.
	 */
	public boolean isLogin();
}
