/*
 * The fields marked Request are filled from parameters before execute prints them.
 */
package jp.sf.nikonikofw.example.profile;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.sf.nikonikofw.action.IAction;
import jp.sf.nikonikofw.annotation.Request;
import jp.sf.nikonikofw.example.Size;

/**
 * profile/show: writes the request parameters bound to its fields.
 */
public class ShowAction implements IAction {

	/**
	 * An empty value counts as missing, and the label becomes the exception message.
	 */
	@Request(required = true, label = "Your name")
	public String name;

	/**
	 * -1 stays when age is absent or fails to parse, as the "age=x" request shows.
	 */
	@Request
	public int age = -1;

	/**
	 * Bound from the repeated parameter tag, one element per value.
	 */
	@Request(name = "tag", required = true)
	public String[] tags;

	@Request
	public Size size;

	public String execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/plain; charset=UTF-8");
		response.getWriter().print(name + " " + age + " " + Arrays.toString(tags) + " " + size);
		return null;
	}
}
