/*
 * Tests the lite wallpaper's renderer with Robolectric through TestHost. It covers the plane and
 * texture built from saved prefs, mTime advancing only while the engine is visible, saved changes
 * rebuilding the plane on the next frame, and changes made after Reload waiting for
 * FinishedReload. It also covers vertical drags scrolling unless Touch is off. The last test calls
 * changeHue on both the lite and the full renderer through one functional interface.
 */
package com.cybenix.stripes.lite;

import static com.cybenix.stripes.TestHost.drag;
import static com.cybenix.stripes.TestHost.field;
import static com.cybenix.stripes.TestHost.show;
import static com.cybenix.stripes.TestHost.textureHsv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.cybenix.stripes.Prefs;
import com.cybenix.stripes.StripesMaterial;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rajawali.primitives.Plane;

@RunWith(RobolectricTestRunner.class)
public class StripesTest {
	private WallpaperService.Engine engine;
	private StripesRenderer renderer;

	/**
	 * Prefs must be initialised before any test saves a value, because its static field is null
	 * until then.
	 */
	@Before
	public void setUp() {
		Prefs.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Callers save prefs before this when the first plane should already use them.
	 */
	private void startWallpaper() {
		Stripes service = Robolectric.setupService(Stripes.class);
		engine = show(service);
		renderer = field(service, "mRenderer");
	}

	private Plane plane() {
		return field(renderer, "plane");
	}

	/**
	 * Reads column 0 of the newest texture, allowing 2 degrees of hue and .02 of saturation and
	 * value.
	 */
	private void assertTexture(float hue, float sat, float val) {
		float[] hsv = textureHsv(plane(), 0);
		assertEquals(hue, hsv[0], 2f);
		assertEquals(sat, hsv[1], .02f);
		assertEquals(val, hsv[2], .02f);
	}

	@Test
	public void drawsTheSavedThemeOnAPlaneAndAnimatesWhileVisible() {
		// imageID counts from 0: 2 gives gfx3 here, 1 gives gfx2 in a later test, and 0 gives gfx1
		// in the settings test.
		Prefs.saveInt("imageID", 2);
		Prefs.saveInt("r", 120);
		Prefs.saveInt("g", 20);
		// r adds degrees to hue, while g and b add hundredths to saturation and value: 27.7 + 120
		// = 147.7, .5 + .20 = .7 and .5 - .10 = .4.
		Prefs.saveInt("b", -10);
		startWallpaper();

		Plane plane = plane();
		// no lod saved: 120 segments each way
		assertEquals(120, (int) field(plane, "mSegmentsW"));
		assertEquals(120, (int) field(plane, "mSegmentsH"));
		assertEquals(270f, (float) field(plane, "mRotZ"), 0f);
		assertTrue(field(plane, "mMaterial") instanceof StripesMaterial);
		assertEquals(4f, (float) field(renderer, "speed"), 0f);
		// gfx3 is hue 27.7, saturation and value .5: turned 120 degrees, +.2 and -.1
		assertTexture(147.7f, .7f, .4f);

		// Half a second of looper time runs many posted frames, so mTime must have grown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		float time = field(renderer, "mTime");
		assertTrue(time > 0);
		// Hiding the engine removes its posted frame callback, so a further 500 ms must leave
		// mTime exactly as it was.
		engine.onVisibilityChanged(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(time, (float) field(renderer, "mTime"), 0f);
	}

	@Test
	public void savedSettingsRebuildThePlaneOnTheNextFrame() {
		startWallpaper();
		shadowOf(Looper.getMainLooper()).idle();
		Plane first = plane();
		Prefs.saveInt("lod", 40);
		Prefs.saveInt("r", 90);
		// the change resumes the engine: a frame runs at once, without waiting for the clock
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(first, plane());
		assertEquals(40, (int) field(plane(), "mSegmentsW"));
		// Exactly one child remains, so the old plane was removed from the scene rather than left
		// beside the new one.
		assertEquals(1, ((List<?>) field(renderer, "mChildren")).size());
		// With no imageID saved, the theme is hue 0, so r 90 gives hue 90; g and b are unsaved and
		// leave saturation and value at .5.
		assertTexture(90f, .5f, .5f);
	}

	@Test
	public void changesBetweenReloadAndFinishedReloadWaitAndThenAllApply() {
		startWallpaper();
		Plane first = plane();
		// Saving Reload first makes the renderer hold back the three saves that follow, even
		// across 100 ms of frames.
		Prefs.saveInt("Reload", 1);
		Prefs.saveInt("imageID", 1);
		Prefs.saveInt("patternFactor1", 50);
		Prefs.saveBoolean("Touch", false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertSame(first, plane());
		// While the renderer waits it keeps .31. After FinishedReload the saved 50 reads back as
		// .5, a factor of 1/100.
		assertEquals(.31f, (float) field(renderer, "patternFactor1"), 1e-6f);

		Prefs.saveInt("FinishedReload", 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(first, plane());
		// gfx2 is hue 13.8
		assertTexture(13.8f, .5f, .5f);
		assertEquals(.5f, (float) field(renderer, "patternFactor1"), 1e-6f);
		assertEquals(false, field(renderer, "mTouch"));
	}

	@Test
	public void aDragPastSixPercentOfTheHeightScrollsUnlessTouchIsOff() {
		startWallpaper();
		float start = field(renderer, "totalTouch");
		// A 20 pixel drag is ignored while a 100 pixel drag scrolls by 100, so the threshold lies
		// between the two.
		drag(engine, 400, 380);
		assertEquals(start, (float) field(renderer, "totalTouch"), 0f);
		drag(engine, 400, 300);
		assertEquals(start + 100, (float) field(renderer, "totalTouch"), 0f);

		Prefs.saveInt("Reload", 1);
		Prefs.saveBoolean("Touch", false);
		Prefs.saveInt("FinishedReload", 1);
		// With Touch off, even a 200 pixel drag leaves totalTouch where it was.
		drag(engine, 400, 200);
		assertEquals(start + 100, (float) field(renderer, "totalTouch"), 0f);
	}

	/**
	 * Lets method references to either renderer's changeHue sit in one array.
	 */
	private interface HueChanger {
		void changeHue(Bitmap bitmap, int hue, int width, int height);
	}

	@Test
	public void changeHueSetsEveryPixelsHueOnBothRenderersAndIgnoresBadInput() {
		HueChanger[] renderers = { new StripesRenderer(RuntimeEnvironment.getApplication())::changeHue,
				new com.cybenix.stripes.StripesRenderer(RuntimeEnvironment.getApplication())::changeHue };
		float[] hsv = new float[3];
		for (HueChanger r : renderers) {
			Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.HSVToColor(new float[] { 10, .5f, .8f }));
			bitmap.setPixel(1, 1, Color.HSVToColor(new float[] { 300, .2f, .4f }));
			// A null bitmap, hue 361 and hue -1 must each leave the bitmap untouched, which pixel
			// (1, 1) still at hue 300 confirms.
			r.changeHue(null, 100, 2, 2);
			r.changeHue(bitmap, 361, 2, 2);
			r.changeHue(bitmap, -1, 2, 2);
			Color.colorToHSV(bitmap.getPixel(1, 1), hsv);
			assertEquals(300f, hsv[0], 2f);

			// After hue 200, every pixel has that hue and full saturation, but value stays per
			// pixel: the last pixel checked, (1, 1), keeps its .4.
			r.changeHue(bitmap, 200, 2, 2);
			for (int x = 0; x < 2; x++) {
				for (int y = 0; y < 2; y++) {
					Color.colorToHSV(bitmap.getPixel(x, y), hsv);
					assertEquals(200f, hsv[0], 2f);
					assertEquals(1f, hsv[1], .01f);
				}
			}
			assertEquals(.4f, hsv[2], .01f);
		}
	}
}
