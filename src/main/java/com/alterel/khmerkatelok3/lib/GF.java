package com.alterel.khmerkatelok3.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import java.util.Locale;

public class GF {

	/**
	 * Change the application language
	 * 
	 * @param languageISOTag
	 *            The language ISO defined identifier
	 * @param context
	 *            Current application context.
	 */
	public static void selectLanguage(String languageISOTag, Context context) {
		// This sets the default Locale for the whole process. The new Configuration carries only
		// the locale, so its other fields keep their defaults.
		Locale locale = new Locale(languageISOTag);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * For content page
	 * 
	 * @param context
	 * @return
	 */
	public static Typeface getContentTypeFace(Context context) {
		// Each call loads the font from assets again. The path, including its space, must match
		// the asset file name exactly.
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/KHMER-ANGKULILEKA V2.TTF");
	}

	/**
	 * For listing content
	 * 
	 * @param context
	 * @return
	 */
	public static Typeface getContentListTypeFace(Context context) {
		// This is the same font file as the content and about typefaces.
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/KHMER-ANGKULILEKA V2.TTF");
	}

	/**
	 * For about dialog
	 * 
	 * @param context
	 * @return
	 */
	public static Typeface getAboutTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/KHMER-ANGKULILEKA V2.TTF");
	}

	/**
	 * For list title, ex general list page.
	 * 
	 * @param context
	 * @return
	 */
	public static Typeface getListTitleTypeface(Context context) {
		// Titles use a different font file from the body text.
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/KHMEROSMUOLLIGHT.TTF");
	}

}
