/*
 * Front controller that sends each request to an action. init reads framework.properties from the
 * context class loader and hands it to Config. Each request is handled in the same order: open the
 * persistence manager and bind request/response in ServletUtil, resolve the action from the path
 * after the context path, and check @Authentication. Public @Request fields are then filled, the
 * action runs, and the servlet forwards to the path it returns. Any throwable goes through
 * processError, which rolls back and rethrows, and endRequest then closes persistence and releases
 * ServletUtil. The protected steps are the points where subclasses can change behavior.
 */
package jp.sf.nikonikofw;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.sf.nikonikofw.action.IAction;
import jp.sf.nikonikofw.annotation.Authentication;
import jp.sf.nikonikofw.annotation.Request;
import jp.sf.nikonikofw.exception.AuthenticationException;
import jp.sf.nikonikofw.exception.InitializeException;
import jp.sf.nikonikofw.exception.ValidationException;
import jp.sf.nikonikofw.util.IOUtil;
import jp.sf.nikonikofw.util.StringUtils;

public class ControllerServlet extends HttpServlet {

	private static final Logger logger = Logger.getLogger(ControllerServlet.class.getName());

	/**
	 * The action is stored under this key, built from the class name plus "#action", so later
	 * request processing such as a forwarded view can reach it.
	 */
	public static final String REQUEST_ATTR_ACTION = ControllerServlet.class
			.getName()
			+ "#action";

	private static final String CONFIG_FILE_NAME = "framework.properties";

	private static final long serialVersionUID = 1L;

	@Override
	public void init(ServletConfig config) throws ServletException {

		super.init(config);

		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		// Looked up at the classpath root; null when the file is absent.
		InputStream in = loader.getResourceAsStream(CONFIG_FILE_NAME);

		if (in == null) {
			throw new InitializeException("\u8a2d\u5b9a\u30d5\u30a1\u30a4\u30eb"
					+ CONFIG_FILE_NAME + "\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002");
		}

		Properties props = new Properties();

		try {
			props.load(in);

		} catch (Exception ex) {

			throw new InitializeException("\u8a2d\u5b9a\u30d5\u30a1\u30a4\u30eb\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557"
					+ "\u3057\u307e\u3057\u305f\u3002", ex);

		} finally {

			// Runs whether loading succeeded or failed.
			IOUtil.closeQuietly(in);
		}

		// initConfig declares no checked exception, so its InitializeException is unchecked and
		// escapes init directly.
		Config.initConfig(props);
	}

	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		// Called before the try, so if begin throws, endRequest does not run for that request.
		beginRequest(request, response);

		// Must precede the first parameter read, which happens in bindRequestParameters.
		request.setCharacterEncoding("UTF-8");

		request.setAttribute("context", getServletContext()
				.getContextPath());

		try {
			// Drops the context path and the following slash: context "/app" with URI
			// "/app/user/list" gives "user/list".
			String path = request.getRequestURI().substring(
					request.getContextPath().length() + 1);

			IAction action = Config.getActionMapping().getAction(path);

			// The resulting RuntimeException goes through processError like any other failure.
			if (action == null) {

				throw new RuntimeException(path + "\u306b\u5bfe\u5fdc\u3059\u308b\u30a2\u30af\u30b7\u30e7\u30f3\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002");
			}

			request.setAttribute(REQUEST_ATTR_ACTION, action);

			// Authentication is checked before binding, so a request that is not logged in never
			// has its parameters validated or bound.
			authentication(action);

			bindRequestParameters(action);

			// A null result means no forward, leaving the response to the action.
			String result = action.execute(request, response);

			if (result != null) {

				RequestDispatcher dispatcher = request
						.getRequestDispatcher(result);

				dispatcher.forward(request, response);
			}

		} catch (Throwable t) {
			try {
				// By default processError rethrows t; ServletException, IOException and runtime
				// exceptions pass through as they are, and anything else, such as an Error, is
				// wrapped.
				processError(request, response, t);
			} catch (ServletException ex) {
				throw ex;
			} catch (IOException ex) {
				throw ex;
			} catch (RuntimeException ex) {
				throw ex;
			} catch (Throwable ex) {
				throw new RuntimeException(ex);
			}

		} finally {

			// Runs after both success and failure.
			endRequest(request, response);
		}
	}

	protected void beginRequest(HttpServletRequest request,
			HttpServletResponse response) {

		Config.getPersistenceManager().begin();

		ServletUtil.init(request, response);
	}

	protected void endRequest(HttpServletRequest request,
			HttpServletResponse response) {

		Config.getPersistenceManager().close();

		ServletUtil.release();
	}

	protected void processError(HttpServletRequest request,
			HttpServletResponse response, Throwable t) throws Throwable {

		// Rolls back only on the error path.
		Config.getPersistenceManager().rollback();

		throw t;
	}

	protected void authentication(IAction action)
			throws AuthenticationException {

		Authentication auth = action.getClass().getAnnotation(
				Authentication.class);

		// Only an annotation placed directly on the action's class counts, because Authentication
		// is not marked @Inherited.
		if (auth != null && !Config.getAuthenticationMananger().isLogin()) {

			throw new AuthenticationException();
		}
	}

	protected void bindRequestParameters(IAction action) {

		// Reads the thread-bound request set in beginRequest, so this works only inside service.
		HttpServletRequest req = ServletUtil.getRequest();

		// getFields returns only public fields, including inherited ones.
		for (Field field : action.getClass().getFields()) {

			Request ann = field.getAnnotation(Request.class);

			if (ann == null)
				continue;

			String name = ann.name();

			if (StringUtils.isEmpty(name)) {
				name = field.getName();
			}

			if (field.getType().isArray()) {

				// All values are assigned as a String[]; a field of another array type fails in
				// set and is only logged.
				String[] values = req.getParameterValues(name);

				// The exception message is the label plus a fixed suffix, or none when the label
				// is empty.
				if (ann.required() && (values == null || values.length == 0)) {

					if (StringUtils.isEmpty(ann.label())) {
						throw new ValidationException();
					} else {
						throw new ValidationException(ann.label()
								+ "\u306f\u5165\u529b\u5fc5\u9808\u3067\u3059\u3002");
					}
				}

				// An absent parameter leaves the field at its current value.
				if (values != null) {
					try {
						field.set(action, values);
					} catch (Exception ex) {
						logger.warning(StringUtils.getStackTrace(ex));
					}
				}

			} else {

				String value = req.getParameter(name);

				// An empty value is caught only when the field is required; otherwise it is passed
				// on to conversion.
				if (ann.required() && StringUtils.isEmpty(value)) {

					if (StringUtils.isEmpty(ann.label())) {
						throw new ValidationException();
					} else {
						throw new ValidationException(ann.label()
								+ "\u306f\u5165\u529b\u5fc5\u9808\u3067\u3059\u3002");
					}
				}

				// A conversion or assignment failure is logged at info and leaves the field
				// unchanged, so the request still proceeds.
				if (value != null) {
					try {
						field.set(action, StringUtils.convert(value, field
								.getType()));
					} catch (Exception ex) {
						logger.info("\u30ea\u30af\u30a8\u30b9\u30c8\u30d1\u30e9\u30e1\u30fc\u30bf\u306e\u30d0\u30a4\u30f3\u30c9\u306b"
								+ "\u5931\u6557\u3057\u307e\u3057\u305f\u3002 \u30d5\u30a3\u30fc\u30eb\u30c9\u540d\uff1a" + field.getName() + " \u5024\uff1a"
								+ value + " \u4f8b\u5916\uff1a" + ex.toString());
					}
				}
			}
		}
	}
}
