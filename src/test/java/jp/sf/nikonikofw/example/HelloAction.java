/*
 * execute sets message and returns the view path to forward to. getMessage exposes it, and the
 * rendered page carries the message, as ExampleAppTest checks.
 */
package jp.sf.nikonikofw.example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.sf.nikonikofw.action.IAction;

/**
 * hello: forwards to a JSP view that shows the message.
 */
public class HelloAction implements IAction {

	private String message;

	public String execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		message = "Hello, world!";
		return "/WEB-INF/hello.jsp";
	}

	public String getMessage() {
		return message;
	}
}
