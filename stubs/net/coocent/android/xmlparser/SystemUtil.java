package net.coocent.android.xmlparser;

import android.app.Activity;

/**
 * Stands in for the maker's SDK system bar helper. Its callers set the bar flags and colours
 * themselves, so nothing is left to do here.
 */
public class SystemUtil {

	public static void initSystemBar(Activity activity) {
	}

	public static void RedoSystemBar(Activity activity) {
	}
}
