/*
 * Handles one request; returns a path to forward to, or null for none.
 */
package jp.sf.nikonikofw.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IAction {

	public String execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception;
}
