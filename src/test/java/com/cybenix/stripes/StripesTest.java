package com.cybenix.stripes;

import static com.cybenix.stripes.TestHost.assertColumnHues;
import static com.cybenix.stripes.TestHost.drag;
import static com.cybenix.stripes.TestHost.field;
import static com.cybenix.stripes.TestHost.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rajawali.primitives.Plane;

@RunWith(RobolectricTestRunner.class)
public class StripesTest {
	@Test
	public void fullWallpaperDrawsA130SegmentPlaneWithColumnWiseHueShifts() {
		Prefs.init(RuntimeEnvironment.getApplication());
		Prefs.saveInt("r", 30);
		Prefs.saveInt("g", 60);
		Prefs.saveInt("b", 90);
		Stripes service = Robolectric.setupService(Stripes.class);
		show(service);
		Plane plane = field(field(service, "mRenderer"), "plane");
		assertEquals(130, (int) field(plane, "mSegmentsW"));
		assertEquals(130, (int) field(plane, "mSegmentsH"));
		assertEquals(270f, (float) field(plane, "mRotZ"), 0f);
		// gfx1 is hue 0: every fourth column keeps it, then r, g, b by column
		assertColumnHues(plane, 0, 30, 60, 90, 0, 30, 90, 30);
	}

	@Test
	public void fullWallpaperFollowsSettingsAndTouch() {
		Stripes service = Robolectric.setupService(Stripes.class);
		WallpaperService.Engine engine = show(service);
		StripesRenderer renderer = field(service, "mRenderer");
		Plane plane = field(renderer, "plane");
		Prefs.saveInt("r", 120);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		assertSame(plane, field(renderer, "plane"));
		assertEquals(2, ((List<?>) field(plane, "mTextures")).size());
		// still the first theme
		assertColumnHues(plane, 0, 120);

		float start = field(renderer, "totalTouch");
		drag(engine, 400, 300);
		assertEquals(start + 100, (float) field(renderer, "totalTouch"), 0f);
	}
}
