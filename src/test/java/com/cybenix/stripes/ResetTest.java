/*
 * Checks with Robolectric that creating the Reset activity empties the shared prefs, shows a
 * toast, starts the lite WallpaperSettings screen and finishes on a touch.
 */
package com.cybenix.stripes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.cybenix.stripes.lite.WallpaperSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetTest {
	@Test
	public void resetClearsTheSettingsAndOpensTheSettingsScreen() {
		Prefs.init(RuntimeEnvironment.getApplication());
		// Non-default values are saved first, so the asserts below pass only if Reset cleared
		// them; Touch false must read back as the true default.
		Prefs.saveInt("imageID", 1);
		Prefs.saveBoolean("Touch", false);
		Reset reset = Robolectric.buildActivity(Reset.class).create().get();
		assertEquals(0, Prefs.getInt("imageID", 0));
		assertTrue(Prefs.getBoolean("Touch", true));
		assertEquals("All data has been reset!", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(reset).getNextStartedActivity();
		assertEquals(WallpaperSettings.class.getName(), next.getComponent().getClassName());
		// A single ACTION_DOWN at (0, 0) is enough to make the activity finish.
		reset.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(reset.isFinishing());
	}
}
