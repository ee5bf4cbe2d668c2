/*
 * Turns a request path into a fresh action instance. It derives a class name and tries it under
 * each root package in order, returning the first class that is an IAction.
 */
package jp.sf.nikonikofw.action;

import jp.sf.nikonikofw.Config;

/**
 * Maps "user/list" to the class user.ListAction under the first root package that holds it,
 * and "hello" to HelloAction in the root package itself. A new instance serves each request.
 */
public class DefaultActionMapping implements IActionMapping {

	public IAction getAction(String path) {

		int index = path.lastIndexOf('/');
		String name = path.substring(index + 1);
		if (name.length() == 0) {
			// An empty path or one ending in '/' names no action.
			return null;
		}
		// For "user/list", index is 4, the prefix "user/" becomes "user." and "list" becomes
		// "ListAction". With no slash, index is -1 and the prefix is empty.
		String className = path.substring(0, index + 1).replace('/', '.')
				+ Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Action";

		for (String rootPackage : Config.getRootPackages()) {
			try {
				Class clazz = Class.forName(rootPackage + className);
				if (IAction.class.isAssignableFrom(clazz)) {
					return (IAction) clazz.newInstance();
				}
			} catch (ClassNotFoundException ex) {
				// tries the next root package
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
		return null;
	}
}
