/*
 * Hooks around requests: init once, then for each request begin, rollback only on failure, and
 * close, in the order PersistenceLifecycleTest records.
 */
package jp.sf.nikonikofw.persistence;

import java.util.Properties;

public interface IPersistenceManager {

	/**
	 * Called once at start with all the properties of framework.properties.
	 */
	public void init(Properties props);

	/**
	 * Called before each request's action.
	 */
	public void begin();

	/**
	 * Called when a request fails.
	 */
	public void rollback();

	/**
	 * Called at the end of each request.
	 */
	public void close();
}
