/*
 * Helper for finally blocks, where a failing close must not hide the earlier result or exception.
 */
package jp.sf.nikonikofw.util;

import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

	/**
	 * Closes the stream; null and an IOException are ignored.
	 */
	public static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ex) {
				// ignore
			}
		}
	}
}
