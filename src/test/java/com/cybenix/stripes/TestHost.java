package com.cybenix.stripes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import rajawali.primitives.Plane;

/** Plays the Android host for the wallpapers and reads the private state the tests check. */
public class TestHost {
	/**
	 * Walks up from the owner's class, because getDeclaredField does not see a superclass's
	 * private fields. The cast is unchecked, so a wrong T fails at the caller.
	 */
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
		// The height matters: a drag must pass 6% of 800, which is 48 px, to scroll.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Hue, saturation and value of column x of the plane's newest texture. */
	public static float[] textureHsv(Plane plane, int x) {
		List<?> textures = field(plane, "mTextures");
		// The last texture is the newest, and only row 0 is read, so the hue is taken to vary by
		// column.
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
		// Only y changes, and fromY minus toY is the drag distance, e.g. 400 to 300 is 100.
		engine.onTouchEvent(MotionEvent.obtain(200, 200, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		engine.onTouchEvent(MotionEvent.obtain(200, 300, MotionEvent.ACTION_MOVE, 10, toY, 0));
	}

	/** Records the shaders and colour uniform the code hands to GLES20 (no GL context exists here). */
	@Implements(GLES20.class)
	public static class Gl {
		private static int next;
		private static final List<String> names = new ArrayList<String>();
		/** Shader or program name -> its source (a program's: its shaders' sources joined). */
		public static final Map<Integer, String> sources = new HashMap<Integer, String>();
		public static float[] color;

		@Implementation
		protected static int glCreateShader(int type) {
			// Shaders and programs share one counter, so a key in sources never names both.
			return ++next;
		}

		@Implementation
		protected static int glCreateProgram() {
			return ++next;
		}

		@Implementation
		protected static void glShaderSource(int shader, String source) {
			sources.put(shader, source);
		}

		@Implementation
		protected static void glAttachShader(int program, int shader) {
			// The first attach stores the shader's source and later ones append to it, so a
			// program's entry follows attach order.
			sources.merge(program, sources.get(shader), String::concat);
		}

		@Implementation
		protected static int glGetUniformLocation(int program, String name) {
			names.add(name);
			// Each lookup gets a new location equal to its index in names, which lets glUniform3f
			// map it back to the name.
			return names.size() - 1;
		}

		@Implementation
		protected static void glUniform3f(int location, float x, float y, float z) {
			// Only the colour uniform is kept, and color stays null if it is never set.
			if (names.get(location).equals("color"))
				color = new float[] { x, y, z };
		}
	}
}
