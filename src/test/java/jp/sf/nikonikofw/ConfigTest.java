/*
 * Checks that bad settings make Config.initConfig throw InitializeException.
 */
package jp.sf.nikonikofw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import jp.sf.nikonikofw.exception.InitializeException;

import org.junit.Test;

public class ConfigTest {

	/**
	 * Returns the exception so the test can inspect its cause. fail() throws if initConfig returns
	 * normally, so the return null is never reached.
	 */
	private static InitializeException initConfig(String key, String value) {
		Properties props = new Properties();
		props.setProperty(key, value);
		try {
			Config.initConfig(props);
			fail();
			return null;
		} catch (InitializeException ex) {
			return ex;
		}
	}

	@Test
	public void startFailsOnMissingRootPackageOrUnknownClass() throws Exception {
		// A blank rootPackages fails with no cause, while an unknown class is wrapped around its
		// ClassNotFoundException.
		assertEquals(null, initConfig("rootPackages", "  ").getCause());
		assertTrue(initConfig("persistenceManager", "no.such.Manager").getCause() instanceof ClassNotFoundException);
	}
}
