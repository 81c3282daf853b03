/*
 * Runs the stripes live wallpaper: each new engine gets a fresh StripesRenderer, and both this
 * service and the renderer listen to one private preferences file. Any preference change resumes
 * the engine, and both listeners are removed when the service is destroyed.
 */
package com.cybenix.stripes.lite;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

import com.cybenix.stripes.Prefs;

import rajawali.wallpaper.Wallpaper;

public class Stripes extends Wallpaper implements SharedPreferences.OnSharedPreferenceChangeListener {
	static String SHARED_PREFS_NAME = "Stripes Live Wallpaper Prefs";
	private StripesRenderer mRenderer;
	WallpaperEngine engine;
	@Override
	public WallpaperService.Engine onCreateEngine() {
        Prefs.init(this);

		mRenderer = new StripesRenderer(this);
		// Both listeners sit on the same named file that the engine reads, so a settings change
		// reaches the renderer and this class at once.
		getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
		getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mRenderer);
		engine = new WallpaperEngine(getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE), 
				getBaseContext(), mRenderer, false);
		engine.setTouchEventsEnabled(true);
		return engine;
	}
	@Override
	public void onDestroy() {
		getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
		getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(mRenderer);

		super.onDestroy();
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// The changed key is ignored, so every change triggers the same resume.
			engine.onResume();		
	}
}
