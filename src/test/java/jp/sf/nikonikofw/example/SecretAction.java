/*
 * Marked as needing a login. ExampleAppTest gets 500 without one and "Secret." after login; the
 * action writes its own reply and returns null.
 */
package jp.sf.nikonikofw.example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.sf.nikonikofw.action.IAction;
import jp.sf.nikonikofw.annotation.Authentication;

/**
 * secret: runs only for a logged-in session.
 */
@Authentication
public class SecretAction implements IAction {

	public String execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/plain; charset=UTF-8");
		response.getWriter().print("Secret.");
		return null;
	}
}
