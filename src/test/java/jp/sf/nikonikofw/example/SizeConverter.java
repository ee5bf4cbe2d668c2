/*
 * Upper-cases the value before valueOf, so an unknown name such as "huge" throws
 * IllegalArgumentException.
 */
package jp.sf.nikonikofw.example;

import jp.sf.nikonikofw.util.converter.IConverter;

/**
 * Named under converters in framework.properties: "large" becomes Size.LARGE.
 */
public class SizeConverter implements IConverter {

	public Class getType() {
		return Size.class;
	}

	public Object convert(String value) {
		return Size.valueOf(value.toUpperCase());
	}
}
