/*
 * Builds the live wallpaper engine: initialises Prefs, creates the renderer, subscribes it to
 * changes in the shared preference file, then hands both to an engine with touch events switched
 * on.
 */
package com.cybenix.stripes;

import rajawali.wallpaper.Wallpaper;

public class Stripes extends Wallpaper {
	
	private static String SHARED_PREFS_NAME = "Stripes Live Wallpaper Prefs";
	private StripesRenderer mRenderer;
	
	@Override
	public Engine onCreateEngine() {
		Prefs.init(this);
		mRenderer = new StripesRenderer(this);
		getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mRenderer);
		
		WallpaperEngine engine = new WallpaperEngine(getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE), getBaseContext(), mRenderer,false);
		engine.setTouchEventsEnabled(true);
		return engine;
	}

}
