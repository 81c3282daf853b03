/*
 * Drives the full wallpaper service through TestHost: the engine is shown on a 480 x 800 surface,
 * the main looper is idled to run posted frames, and private renderer and plane state is read by
 * reflection. The GLES20 shadow records shader sources and the color uniform, so a test can check
 * which program a frame uses and what colour it is given. One test checks the plane built from
 * saved r, g and b. The other checks that a saved change replaces the texture in place and that
 * the Touch setting gates scrolling.
 */
package com.cybenix.stripes;

import static com.cybenix.stripes.TestHost.assertColumnHues;
import static com.cybenix.stripes.TestHost.drag;
import static com.cybenix.stripes.TestHost.field;
import static com.cybenix.stripes.TestHost.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rajawali.primitives.Plane;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Gl.class)
public class StripesTest {
	@Test
	public void fullWallpaperDrawsA130SegmentPlaneWithColumnWiseHueShifts() throws IOException {
		Prefs.init(RuntimeEnvironment.getApplication());
		Prefs.saveInt("r", 30);
		Prefs.saveInt("g", 60);
		Prefs.saveInt("b", 90);
		Stripes service = Robolectric.setupService(Stripes.class);
		show(service);
		// Idling runs the frames posted when the engine became visible before any renderer state
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		StripesRenderer renderer = field(service, "mRenderer");
		Plane plane = field(renderer, "plane");
		assertEquals(130, (int) field(plane, "mSegmentsW"));
		assertEquals(130, (int) field(plane, "mSegmentsH"));
		assertEquals(270f, (float) field(plane, "mRotZ"), 0f);
		// gfx1 is hue 0: every fourth column keeps it, then r, g, b by column
		assertColumnHues(plane, 0, 30, 60, 90, 0, 30, 90, 30);
		// the frame runs default.v with default.frag, and the shader gets r, g, b as its colour
		int program = field(field(renderer, "mCustomMaterial"), "mProgram");
		// The shadow records a program's source as its shaders' sources joined in attach order,
		// vertex then fragment, so the expected string is joined the same way.
		assertEquals(renderer.loadFromAssets("default.v") + renderer.loadFromAssets("default.frag"),
				TestHost.Gl.sources.get(program));
		assertArrayEquals(new float[] { 30, 60, 90 }, TestHost.Gl.color, 0f);
	}

	@Test
	public void fullWallpaperFollowsSettingsAndTouch() {
		Stripes service = Robolectric.setupService(Stripes.class);
		WallpaperService.Engine engine = show(service);
		StripesRenderer renderer = field(service, "mRenderer");
		Plane plane = field(renderer, "plane");
		Bitmap first = field(((List<?>) field(plane, "mTextures")).get(0), "mTexture");
		Prefs.saveInt("r", 120);
		// Idling 20 ms lets posted frames run, so the renderer can pick up the saved r.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		assertSame(plane, field(renderer, "plane"));
		// the new texture replaces the old one, whose bitmap is released
		assertEquals(1, ((List<?>) field(plane, "mTextures")).size());
		assertTrue(first.isRecycled());
		// still the first theme
		assertColumnHues(plane, 0, 120);

		float start = field(renderer, "totalTouch");
		drag(engine, 400, 300);
		// The drag goes from y 400 to 300, and totalTouch grows by exactly that distance of 100.
		assertEquals(start + 100, (float) field(renderer, "totalTouch"), 0f);

		// touch effects turned off: a drag no longer scrolls
		Prefs.saveInt("Reload", 1);
		Prefs.saveBoolean("Touch", false);
		Prefs.saveInt("FinishedReload", 1);
		assertFalse((boolean) field(renderer, "mTouch"));
		drag(engine, 300, 200);
		// With Touch off, the second drag of 100 leaves totalTouch unchanged.
		assertEquals(start + 100, (float) field(renderer, "totalTouch"), 0f);
	}
}
