/*
 * Keeps the request the current thread serves in a thread-local slot. init stores it when the
 * request starts, getRequest reads it anywhere on that thread, and release clears it.
 */
package jp.sf.nikonikofw;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds the request that the current thread serves, so that code outside the action (the
 * authentication manager, a persistence manager) can reach it.
 */
public class ServletUtil {

	private static ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();

	public static void init(HttpServletRequest request, HttpServletResponse response) {
		ServletUtil.request.set(request);
	}

	/**
	 * Must run when the request ends, or a pooled thread keeps the previous request.
	 */
	public static void release() {
		request.remove();
	}

	public static HttpServletRequest getRequest() {
		return request.get();
	}
}
