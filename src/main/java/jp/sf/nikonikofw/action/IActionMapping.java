/*
 * Resolves a context-relative path to its action; null means no match.
 */
package jp.sf.nikonikofw.action;

public interface IActionMapping {

	public IAction getAction(String path);
	
}
