/*
 * Wipes the wallpaper's stored preferences as soon as the activity is created, shows a toast,
 * opens the settings screen and closes itself; touching it before it closes also finishes it.
 */
package com.cybenix.stripes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.cybenix.stripes.lite.WallpaperSettings;

public class Reset extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	
		// This is the same file name Stripes reads and listens to.
		SharedPreferences settings = getSharedPreferences("Stripes Live Wallpaper Prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		Toast.makeText(Reset.this,"All data has been reset!", Toast.LENGTH_LONG).show();
		
		Intent intent = new Intent(this, WallpaperSettings.class);
		startActivity(intent);
		finish();

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return false;
		
	}
}
