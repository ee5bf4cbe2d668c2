/*
 * Extension point for parameter binding: registerConverter keys each converter by getType, and
 * StringUtils.convert calls it for that type.
 */
package jp.sf.nikonikofw.util.converter;

/**
 * Converts a request parameter to a type of the application's own. Classes named in the
 * converters key of framework.properties need a public no-arg constructor.
 */
public interface IConverter {

	/**
	 * The type that this converter converts to.
	 */
	public Class getType();

	public Object convert(String value);
}
