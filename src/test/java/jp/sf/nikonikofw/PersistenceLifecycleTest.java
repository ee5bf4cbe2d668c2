/*
 * Writes a framework.properties that plugs in a recording persistence manager and an always-true
 * login check. It then starts the example app with that file and checks the order of lifecycle
 * calls.
 */
package jp.sf.nikonikofw;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import jp.sf.nikonikofw.authentication.IAuthenticationMananger;
import jp.sf.nikonikofw.persistence.IPersistenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example web app with persistenceManager and authenticationManager set to this test's
 * classes.
 */
public class PersistenceLifecycleTest {

	public static class Recorder implements IPersistenceManager {

		/**
		 * Static so the test can read what the app's instance records.
		 */
		static StringBuilder calls = new StringBuilder();

		public void init(Properties props) {
			calls.append("init " + props.getProperty("rootPackages"));
		}

		public void begin() {
			calls.append(" begin");
		}

		public void rollback() {
			calls.append(" rollback");
		}

		public void close() {
			calls.append(" close");
		}
	}

	/**
	 * Lets secret run without a login cookie.
	 */
	public static class EveryoneLoggedIn implements IAuthenticationMananger {

		public boolean isLogin() {
			return true;
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		File dir = new File("target/lifecycle");
		dir.mkdirs();
		FileWriter writer = new FileWriter(new File(dir, "framework.properties"));
		writer.write("rootPackages=jp.sf.nikonikofw.example\n"
				+ "persistenceManager=" + Recorder.class.getName() + "\n"
				+ "authenticationManager=" + EveryoneLoggedIn.class.getName() + "\n");
		writer.close();
		// The folder goes on the web app's extra classpath, so its framework.properties replaces
		// the example's.
		ExampleServer.start(dir.getPath());
	}

	@AfterClass
	public static void stop() throws Exception {
		ExampleServer.stop();
	}

	@Test
	public void requestsBeginRollBackOnFailureAndClose() throws Exception {
		// init sees the property as written, before any request.
		assertEquals("init jp.sf.nikonikofw.example", Recorder.calls.toString());
		// Cleared before each request so each assertion sees only that request's calls.
		Recorder.calls.setLength(0);

		assertEquals("200 Secret.", ExampleServer.get("secret", null));
		assertEquals(" begin close", Recorder.calls.toString());
		Recorder.calls.setLength(0);

		ExampleServer.get("nothing", null);
		// A path with no action fails, so rollback comes between begin and close.
		assertEquals(" begin rollback close", Recorder.calls.toString());
	}
}
