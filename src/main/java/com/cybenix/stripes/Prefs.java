/*
 * Wraps one private SharedPreferences file behind static getters and savers. init must run before
 * any other call, because every method reads the static prefs field, which stays null until then.
 * Each save and clear calls commit(), which writes synchronously, so a read right after a save
 * returns the new value.
 */
package com.cybenix.stripes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "Stripes Live Wallpaper Prefs" file, the one both
 * wallpapers listen on and {@link Reset} clears.
 */
public class Prefs {
	private static final String PREFS_NAME = "Stripes Live Wallpaper Prefs";
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public static String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public static void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public static void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static void clearVals() {
		// Removes every key, so each getter afterwards returns the default its caller passes.
		prefs.edit().clear().commit();
	}
}
