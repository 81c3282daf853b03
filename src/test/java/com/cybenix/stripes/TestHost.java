package com.cybenix.stripes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.List;

import rajawali.primitives.Plane;

/** Plays the Android host for the wallpapers and reads the private state the tests check. */
public class TestHost {
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Creates the service's engine with a visible 480 x 800 surface. */
	public static WallpaperService.Engine show(WallpaperService service) {
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Hue, saturation and value of column x of the plane's newest texture. */
	public static float[] textureHsv(Plane plane, int x) {
		List<?> textures = field(plane, "mTextures");
		Bitmap texture = field(textures.get(textures.size() - 1), "mTexture");
		float[] hsv = new float[3];
		Color.colorToHSV(texture.getPixel(x, 0), hsv);
		return hsv;
	}

	/** The hue of each leading column of the plane's newest texture. */
	public static void assertColumnHues(Plane plane, float... hues) {
		for (int x = 0; x < hues.length; x++)
			assertEquals("column " + x, hues[x], textureHsv(plane, x)[0], 2f);
	}

	public static void drag(WallpaperService.Engine engine, float fromY, float toY) {
		engine.onTouchEvent(MotionEvent.obtain(200, 200, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		engine.onTouchEvent(MotionEvent.obtain(200, 300, MotionEvent.ACTION_MOVE, 10, toY, 0));
	}
}
