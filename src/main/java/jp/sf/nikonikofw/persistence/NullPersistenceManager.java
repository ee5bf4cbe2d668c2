/*
 * Every hook is empty, so requests run with no transaction handling and nothing to release.
 */
package jp.sf.nikonikofw.persistence;

import java.util.Properties;

/**
 * The default persistence manager, used when persistenceManager is not set: it does nothing.
 */
public class NullPersistenceManager implements IPersistenceManager {

	public void init(Properties props) {
	}

	public void begin() {
	}

	public void rollback() {
	}

	public void close() {
	}
}
