/*
 * Logs the session in by storing the attribute that HttpSessionAuthenticationManager checks, then
 * writes its own plain-text reply.
 */
package jp.sf.nikonikofw.example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.sf.nikonikofw.action.IAction;
import jp.sf.nikonikofw.authentication.HttpSessionAuthenticationManager;

/**
 * login: logs the session in and writes the response itself.
 */
public class LoginAction implements IAction {

	public String execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// getSession() creates a session when none exists, so the server sends the cookie the
		// tests keep.
		request.getSession().setAttribute(
				HttpSessionAuthenticationManager.SESSION_ATTR_LOGIN, Boolean.TRUE);
		response.setContentType("text/plain; charset=UTF-8");
		response.getWriter().print("Logged in.");
		return null;
	}
}
