/*
 * Keeps the reading text size in pixels in a private shared-preferences file, so it survives
 * restarts. The setter writes with commit, which is synchronous. The getter returns 28 when
 * nothing has been saved yet.
 */
package com.alterel.khmerkatelok3.config;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
	private static final String FONTSIZE = "FONTSIZE";
	static String APP_CONFIGURE_FILENAME = "appconfig";

	public static void setFontSizeInPX(float size, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(APP_CONFIGURE_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat(FONTSIZE, size);
		editor.commit();

	}

	public static float getFontSizeInPX(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(APP_CONFIGURE_FILENAME, Context.MODE_PRIVATE);
		return preferences.getFloat(FONTSIZE, 28);
	}
}
