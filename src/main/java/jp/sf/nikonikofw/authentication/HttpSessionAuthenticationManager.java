/*
 * Decides login from the current thread's HTTP session, reached through ServletUtil, so
 * ServletUtil.init must already have run for this request.
 */
package jp.sf.nikonikofw.authentication;

import javax.servlet.http.HttpSession;

import jp.sf.nikonikofw.ServletUtil;

/**
 * Logged in while the HTTP session holds the attribute SESSION_ATTR_LOGIN, which the
 * application's login action sets and its logout removes.
 */
public class HttpSessionAuthenticationManager implements IAuthenticationMananger {

	public static final String SESSION_ATTR_LOGIN = HttpSessionAuthenticationManager.class
			.getName()
			+ "#login";

	public boolean isLogin() {
		// Passing false keeps a check from creating a session; no session means not logged in.
		HttpSession session = ServletUtil.getRequest().getSession(false);
		return session != null && session.getAttribute(SESSION_ATTR_LOGIN) != null;
	}
}
