/*
 * Sends requests to the example app and checks status and body for JSP forwarding, self-written
 * replies, parameter binding, validation and login. One server serves the whole class, and each
 * test keeps its own session through its own cookie holder.
 */
package jp.sf.nikonikofw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jp.sf.nikonikofw.persistence.NullPersistenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs through ControllerServlet, with the example web app in Jetty.
 */
public class ExampleAppTest {

	@BeforeClass
	public static void start() throws Exception {
		ExampleServer.start(null);
	}

	@AfterClass
	public static void stop() throws Exception {
		ExampleServer.stop();
	}

	@Test
	public void startReadsFrameworkProperties() throws Exception {
		// The root package ends with a dot, which DefaultActionMapping needs to join it to the
		// class name.
		assertEquals(Arrays.asList("jp.sf.nikonikofw.example."), Config.getRootPackages());
		assertTrue(Config.getPersistenceManager() instanceof NullPersistenceManager);
	}

	@Test
	public void dispatchForwardsToViewOrLetsActionWrite() throws Exception {
		String page = ExampleServer.get("hello", null);
		assertTrue(page, page.startsWith("200 "));
		assertTrue(page, page.contains("<p>Hello, world!</p>"));
		assertTrue(page, page.contains("href=\"/app/secret\""));

		// login prints its own text and returns null, so the body is exactly that text.
		assertEquals("200 Logged in.", ExampleServer.get("login", null));
	}

	@Test
	public void pathWithoutActionIsError() throws Exception {
		// There is no NothingAction, and the empty path has no name, so DefaultActionMapping
		// returns null and the request ends with 500.
		assertTrue(ExampleServer.get("nothing", null).startsWith("500 "));
		assertTrue(ExampleServer.get("", null).startsWith("500 "));
	}

	@Test
	public void bindsParameters() throws Exception {
		// The two tag values fill the array, and SizeConverter turns "large" into LARGE.
		assertEquals("200 Taro 20 [a, b] LARGE", ExampleServer.get(
				"profile/show?name=Taro&age=20&tag=a&tag=b&size=large", null));

		// A value that cannot be converted leaves the field of a new action as it was.
		assertEquals("200 Taro -1 [a] null", ExampleServer.get(
				"profile/show?name=Taro&tag=a&age=x&size=huge", null));
	}

	@Test
	public void requiredParameterMissingIsValidationError() throws Exception {
		// An empty name counts as missing, and its label becomes the exception message.
		String withLabel = ExampleServer.get("profile/show?name=&tag=a", null);
		assertTrue(withLabel, withLabel.startsWith("500 "));
		assertTrue(withLabel, withLabel.contains("ValidationException: Your name"));

		// tag is required but has no label, so nothing follows the exception's class name.
		String withoutLabel = ExampleServer.get("profile/show?name=Taro", null);
		assertTrue(withoutLabel, withoutLabel.startsWith("500 "));
		assertTrue(withoutLabel, withoutLabel.contains("ValidationException<"));
	}

	@Test
	public void authenticationNeedsLogin() throws Exception {
		// One-element holder that get fills with the session cookie, so the later requests share
		// one session.
		String[] cookie = new String[1];
		String denied = ExampleServer.get("secret", cookie);
		assertTrue(denied, denied.startsWith("500 "));
		assertFalse(denied, denied.contains("Secret."));

		ExampleServer.get("login", cookie);
		assertEquals("200 Secret.", ExampleServer.get("secret", cookie));
	}
}
