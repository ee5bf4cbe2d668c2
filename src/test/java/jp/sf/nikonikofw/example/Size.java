/*
 * Target of SizeConverter; a parameter names a constant in any case.
 */
package jp.sf.nikonikofw.example;

public enum Size {
	SMALL, LARGE
}
