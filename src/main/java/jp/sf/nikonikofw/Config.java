/*
 * Builds the framework's shared, static configuration from a Properties object that
 * ControllerServlet loads once at startup. initConfig first installs the default action mapping,
 * persistence manager and authentication manager. It then replaces the managers with classes named
 * in the properties, made through their no-argument constructors, and registers any listed
 * converters. A non-empty rootPackages list is required. Until initConfig has run, every getter
 * returns null, and any failure during setup surfaces as an InitializeException.
 */
package jp.sf.nikonikofw;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import jp.sf.nikonikofw.action.DefaultActionMapping;
import jp.sf.nikonikofw.action.IActionMapping;
import jp.sf.nikonikofw.authentication.HttpSessionAuthenticationManager;
import jp.sf.nikonikofw.authentication.IAuthenticationMananger;
import jp.sf.nikonikofw.exception.InitializeException;
import jp.sf.nikonikofw.persistence.IPersistenceManager;
import jp.sf.nikonikofw.persistence.NullPersistenceManager;
import jp.sf.nikonikofw.util.StringUtils;
import jp.sf.nikonikofw.util.converter.IConverter;

public class Config {

	private static Logger logger = Logger.getLogger(Config.class
			.getName());

	public static final String CONFIG_PROP_CONVERTERS = "converters";

	public static final String CONFIG_PROP_PERSISTENCE_MANAGER = "persistenceManager";

	public static final String CONFIG_PROP_AUTHENTICATION_MANAGER = "authenticationManager";

	public static final String CONFIG_PROP_ROOT_PACKAGES = "rootPackages";

	static IActionMapping actionMapping;

	static IPersistenceManager persistenceManager;

	static IAuthenticationMananger authenticationMananger;

	static List<String> rootPackages;

	/**
	 * Every call resets all four fields to defaults, so a second call drops earlier overrides and
	 * rebuilds rootPackages from scratch.
	 */
	static void initConfig(Properties props) {

		actionMapping = new DefaultActionMapping();

		persistenceManager = new NullPersistenceManager();

		authenticationMananger = new HttpSessionAuthenticationManager();

		rootPackages = new ArrayList<String>();

		try {
			String converters = props.getProperty(CONFIG_PROP_CONVERTERS);
			if (StringUtils.isNotBlank(converters)) {
				// Comma-separated class names, each trimmed. An empty entry such as the middle of
				// "a.B, ,c.D" cannot be loaded and ends up as an InitializeException.
				for (String className : converters.split(",")) {
					className = className.trim();
					Class clazz = Class.forName(className);
					// A class that does not implement IConverter fails here with a
					// ClassCastException, which the catch below wraps.
					IConverter converter = (IConverter) clazz.newInstance();
					StringUtils.registerConverter(converter);
				}
				logger.info("converters\u306f" + converters + "\u3067\u521d\u671f\u5316\u3055\u308c\u307e\u3057\u305f\u3002");
			} else {
				logger.info("converters\u306e\u8a2d\u5b9a\u3092\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3057\u305f\u3002");
			}

			// This local shadows the static field, which is why the assignments below qualify it
			// with Config.
			String persistenceManager = props
					.getProperty(CONFIG_PROP_PERSISTENCE_MANAGER);
			if (StringUtils.isNotBlank(persistenceManager)) {
				Class clazz = Class.forName(persistenceManager.trim());
				Config.persistenceManager = (IPersistenceManager) clazz
						.newInstance();
				// The configured manager gets the whole property set so it can read its own keys;
				// the default NullPersistenceManager is never passed to init.
				Config.persistenceManager.init(props);
			}
			// Logs whichever class is in effect, the default or the configured one.
			logger.info("persistenceManager\u306f"
					+ getPersistenceManager().getClass().getName()
					+ "\u3067\u521d\u671f\u5316\u3055\u308c\u307e\u3057\u305f\u3002");

			String authenticationManager = props
					.getProperty(CONFIG_PROP_AUTHENTICATION_MANAGER);
			if (StringUtils.isNotBlank(authenticationManager)) {
				Class clazz = Class.forName(authenticationManager.trim());
				// Unlike the persistence manager, the configured authentication manager gets no
				// init call.
				Config.authenticationMananger = (IAuthenticationMananger) clazz
						.newInstance();
			}
			logger.info("authenticationMananger\u306f"
					+ getAuthenticationMananger().getClass().getName()
					+ "\u3067\u521d\u671f\u5316\u3055\u308c\u307e\u3057\u305f\u3002");

			String rootPackages = props.getProperty(CONFIG_PROP_ROOT_PACKAGES);
			if (StringUtils.isNotBlank(rootPackages)) {
				// Each entry is trimmed and given a trailing dot, so "a.b, c.d." yields "a.b." and
				// "c.d.".
				for (String rootPackage : rootPackages.split(",")) {
					rootPackage = rootPackage.trim();
					if (!rootPackage.endsWith(".")) {
						rootPackage = rootPackage + ".";
					}
					Config.rootPackages.add(rootPackage);
				}
			}

			// rootPackages is the one required setting: a blank or missing value stops
			// initialization.
			if (Config.rootPackages.isEmpty()) {
				throw new InitializeException("\u30eb\u30fc\u30c8\u30d1\u30c3\u30b1\u30fc\u30b8\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002");
			}

			logger.info("rootPackages\u3068\u3057\u3066\u4ee5\u4e0b\u306e\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002");
			for (String packageName : Config.rootPackages) {
				logger.info(packageName);
			}

		} catch (InitializeException ex) {

			// Rethrown unchanged so it is not wrapped a second time by the general catch.
			throw ex;

		} catch (Exception ex) {

			// Class loading, instantiation, cast and manager init failures all arrive here.
			throw new InitializeException(ex);
		}
	}

	public static IActionMapping getActionMapping() {
		return actionMapping;
	}

	public static IPersistenceManager getPersistenceManager() {
		return persistenceManager;
	}

	public static IAuthenticationMananger getAuthenticationMananger() {
		return authenticationMananger;
	}

	/**
	 * Returns the live shared list, not a copy.
	 */
	public static List<String> getRootPackages() {
		return rootPackages;
	}
}
