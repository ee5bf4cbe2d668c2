/*
 * String helpers and the conversion used to bind request parameters. convert handles String,
 * primitives and their wrappers itself, and falls back to converters registered under their target
 * type.
 */
package jp.sf.nikonikofw.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import jp.sf.nikonikofw.util.converter.IConverter;

public class StringUtils {

	/**
	 * Keyed by each converter's getType and static, so registrations last for the life of the
	 * class.
	 */
	private static Map<Class, IConverter> converters = new HashMap<Class, IConverter>();

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNotBlank(String value) {
		// Unlike isEmpty, a value of only whitespace counts as blank.
		return value != null && value.trim().length() != 0;
	}

	public static String getStackTrace(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Registers the converter for the type that it converts to.
	 */
	public static void registerConverter(IConverter converter) {
		// A second converter for the same type replaces the first.
		converters.put(converter.getType(), converter);
	}

	/**
	 * Converts the value to the type: a String is returned as it is, primitives and their
	 * wrappers are parsed by their own classes, and any other type needs a registered converter.
	 */
	public static Object convert(String value, Class type) {
		if (type == String.class) {
			return value;
		} else if (type == int.class || type == Integer.class) {
			// A value that does not parse, such as "x" for age, and a null value both throw
			// NumberFormatException.
			return Integer.valueOf(value);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		} else if (type == short.class || type == Short.class) {
			return Short.valueOf(value);
		} else if (type == byte.class || type == Byte.class) {
			return Byte.valueOf(value);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(value);
		} else if (type == float.class || type == Float.class) {
			return Float.valueOf(value);
		} else if (type == boolean.class || type == Boolean.class) {
			// Never throws: anything other than a case-insensitive "true", null included, gives
			// false.
			return Boolean.valueOf(value);
		} else if ((type == char.class || type == Character.class) && value.length() == 1) {
			return Character.valueOf(value.charAt(0));
		}
		IConverter converter = converters.get(type);
		if (converter == null) {
			throw new IllegalArgumentException("No converter for " + type.getName() + ": " + value);
		}
		return converter.convert(value);
	}
}
