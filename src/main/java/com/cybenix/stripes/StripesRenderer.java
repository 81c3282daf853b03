/*
 * Renders a full-screen shader animation on one textured plane, with its settings taken from Prefs
 * and kept current through shared-preference callbacks. initScene reads the settings, builds the
 * material from the asset shader sources, sizes the plane from the display and uploads a
 * hue-shifted drawable as the plane's texture. Each frame advances a time counter, counts frames,
 * oscillates velocity and pushes time, resolution, touch, direction, speed, pattern and color
 * values into the material. Preference changes either update fields directly or set updatePlane,
 * which makes the next onDrawFrame rebuild the material and swap the texture. Vertical touch drags
 * move totalTouch, which the material receives as its touch height.
 */
package com.cybenix.stripes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.khronos.opengles.GL10;

import rajawali.Camera2D;
import rajawali.materials.TextureInfo;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

public class StripesRenderer extends RajawaliRenderer implements SharedPreferences.OnSharedPreferenceChangeListener {

	float velocity;

	/**
	 * Shader clock; the constructor resets it to zero and updateTime adds 0.01 per frame, about
	 * 0.6 per second at 60 fps.
	 */
	private float mTime = 1000.00f;
	private boolean mRandVelocity = true;
	private float mTempRandVeloSpeed = 0.006f;
	private float mRandVelocitySpeed = 0.006f;

	/**
	 * Millisecond timestamp of the last fps report, compared against in updateFPS.
	 */
	long time = System.nanoTime() / 1000000;
	private int fps;
	/**
	 * Display size in pixels; set in initScene and zero until then, so anything derived from it
	 * before initScene sees zero.
	 */
	public static int WIDTH = 0;
	public static int HEIGHT = 0;

	Camera2D camera;
	private Plane plane;
	private StripesMaterial mCustomMaterial;

	float lastX, lastY, startY;
	/**
	 * Accumulated drag distance; initScene resets it to 0.85 of the height, and upward drags make
	 * it larger.
	 */
	private float totalTouch = 300f;
	float speed = 1f;
	float flashyTime = 100;
	int direction = -1;
	float patternFactor1 = 3.1f;
	float patternFactor2 = 3.1f;
	private int mRedChan;
	private int mGreenChan;
	private int mBlueChan;
	public static Context context;
	GL10 gl;
	int textureId = 0;

	/**
	 * One-based image number; the stored preference is zero-based, and values outside 1 to 26 fall
	 * back to gfx1.
	 */
	private int imageID = 1;
	private int texID;

	/**
	 * Set by the preference callback and consumed once by the next onDrawFrame, which does the
	 * rebuild.
	 */
	private boolean updatePlane = false;
	/**
	 * While true, the preference callback ignores every key except FinishedReload.
	 */
	boolean reloading = false;
	boolean mTouch = true;
	public TextureInfo mTextureInfo;

	public StripesRenderer(Context context) {
		super(context);
		setFrameRate(60);
		mTime = 0f;
		StripesRenderer.context = context;

	}

	public void initScene() {

		// Must run before the texture is chosen, because imageID and the three color shifts come
		// from it.
		loadValues();

		String fragName = "default.frag";
		try {
			mCustomMaterial = new StripesMaterial(context,
					loadFromAssets("default.v"), loadFromAssets(fragName));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		WindowManager w = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();

		getCamera().setOrientation();
		WIDTH = width;
		HEIGHT = height;

		// One plane unit per 100 pixels, so a 1080 by 1920 display gives a 10.8 by 19.2 plane with
		// 130 by 130 segments.
		plane = new Plane(width / 100f, height / 100f, 130, 130);
		addChild(plane);

		// For a height of 1920 this starts totalTouch at 1632, so the material first sees a touch
		// height of 288.
		totalTouch = 0.85f * HEIGHT;

		switch (imageID) {
		case 1:
			texID = R.drawable.gfx1;
			break;
		case 2:
			texID = R.drawable.gfx2;
			break;
		case 3:
			texID = R.drawable.gfx3;
			break;
		case 4:
			texID = R.drawable.gfx4;
			break;
		case 5:
			texID = R.drawable.gfx5;
			break;
		case 6:
			texID = R.drawable.gfx6;
			break;
		case 7:
			texID = R.drawable.gfx7;
			break;
		case 8:
			texID = R.drawable.gfx8;
			break;
		case 9:
			texID = R.drawable.gfx9;
			break;
		case 10:
			texID = R.drawable.gfx10;
			break;
		case 11:
			texID = R.drawable.gfx11;
			break;
		case 12:
			texID = R.drawable.gfx12;
			break;
		case 13:
			texID = R.drawable.gfx13;
			break;
		case 14:
			texID = R.drawable.gfx14;
			break;
		case 15:
			texID = R.drawable.gfx15;
			break;
		case 16:
			texID = R.drawable.gfx16;
			break;
		case 17:
			texID = R.drawable.gfx17;
			break;
		case 18:
			texID = R.drawable.gfx18;
			break;
		case 19:
			texID = R.drawable.gfx19;
			break;
		case 20:
			texID = R.drawable.gfx20;
			break;
		case 21:
			texID = R.drawable.gfx21;
			break;
		case 22:
			texID = R.drawable.gfx22;
			break;
		case 23:
			texID = R.drawable.gfx23;
			break;
		case 24:
			texID = R.drawable.gfx24;
			break;
		case 25:
			texID = R.drawable.gfx25;
			break;
		case 26:
			texID = R.drawable.gfx26;
			break;
		default:
			texID = R.drawable.gfx1;
			break;

		}
		
		Bitmap texture = BitmapFactory.decodeResource(mContext
				.getResources(), texID);
		// adjustedHue works on a mutable ARGB_8888 copy, so the decoded original is no longer
		// needed and is recycled.
		Bitmap hueBitmap = adjustedHue(texture, mRedChan, mGreenChan, mBlueChan);
		texture.recycle();
		plane.setMaterial(mCustomMaterial);
		mTextureInfo = mTextureManager.addTexture(hueBitmap);
		plane.addTexture(mTextureInfo);
		plane.setRotZ(270);

	}


	// Shifts the hue of each pixel column by an amount chosen from the column index.
	private Bitmap adjustedHue(Bitmap src, int degR, int degG, int degB) {
		Bitmap mBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		// Columns divisible by 4 keep their hue; others divisible by 3 shift by degB, other even
		// ones by degG, odd ones by degR, so columns 0 to 6 get none, R, G, B, none, R, B.
		for (int i = 0; i < mBitmap.getWidth(); i++) {
			for (int j = 0; j < mBitmap.getHeight(); j++) {
				int temppixel;
				if (i% 4 == 0) {
					temppixel = hueChange(mBitmap.getPixel(i, j), 0);
				} else if (i%3 == 0) {
					temppixel = hueChange(mBitmap.getPixel(i, j), degB);
				} else if (i%2 == 0) {
					temppixel = hueChange(mBitmap.getPixel(i, j), degG);
				} else {
					temppixel = hueChange(mBitmap.getPixel(i, j), degR);
				}
				mBitmap.setPixel(i, j, temppixel);
			}
		}
		return mBitmap;
	}

	
	/**
	 * Adds deg to the hue and wraps it at 360 while keeping saturation, value and alpha; a hue of
	 * 350 shifted by 20 becomes 10.
	 */
	private int hueChange(int startpixel, int deg) {
		float[] hsv = new float[3];
		Color.colorToHSV(startpixel, hsv);
		hsv[0] += deg;
		hsv[0] %= 360.0f;
		return Color.HSVToColor(Color.alpha(startpixel), hsv);
	}
	
	/**
	 * Change the hue of a bitmap. This method mutates the bitmap.
	 * 
	 * @param bitmap
	 *            the target bitmap
	 * @param hue
	 *            the hue to apply, from 0 to 360
	 */
	public void changeHue(Bitmap bitmap, int hue, int width, int height) {
		// width and height give the region read and written, starting at the top-left corner.
		if (bitmap == null || hue < 0 || hue > 360)
			return;

		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		float[] hsv = new float[3];
		for (int i = 0, length = pixels.length; i < length; i++) {
			int color = pixels[i];

			final int alpha = Color.alpha(color);

			Color.colorToHSV(color, hsv);
			// Every pixel gets the same hue and full saturation, keeping only its brightness and
			// alpha.
			hsv[0] = hue;
			hsv[1] = 1.0f;

			pixels[i] = Color.HSVToColor(alpha, hsv);
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * Converts stored integers into shader values: animSpeed 10 gives speed 4.0, and patternFactor
	 * 31 gives 0.31 for the first factor and 0.62 for the second. direction is stored as a string,
	 * so a non-numeric value throws NumberFormatException.
	 */
	private void loadValues() {
		flashyTime = Prefs.getInt("flashiness", 10);
		imageID = Prefs.getInt("imageID", 0) + 1;
		direction = Integer.parseInt(Prefs.getString("direction", "1"));
		speed = (Prefs.getInt("animSpeed", 10)) / 2.5f;
		patternFactor1 = (Prefs.getInt("patternFactor1", 31)) / 100f;
		patternFactor2 = (Prefs.getInt("patternFactor2", 31)) / 50f;
		mRandVelocity = Prefs.getBoolean("randVelocity", true);
		mRedChan = Prefs.getInt("r", 0);
		mGreenChan = Prefs.getInt("g", 0);
		mBlueChan = Prefs.getInt("b", 0);

	}

	public void onDrawFrame(GL10 glUnused) {
		super.onDrawFrame(glUnused);
		updateTime();
		updateFPS();

		updateVelocity();
		updateMaterial();

		// Rebuilds in a fixed order: destroy the old material, build a new one, decode and
		// hue-shift the image, then detach and remove the old texture before the new one is added.
		if (updatePlane) {
			updatePlane = false;
			imageID = Prefs.getInt("imageID", 0) + 1;
			switch (imageID) {
			case 1:
				texID = R.drawable.gfx1;
				break;
			case 2:
				texID = R.drawable.gfx2;
				break;
			case 3:
				texID = R.drawable.gfx3;
				break;
			case 4:
				texID = R.drawable.gfx4;
				break;
			case 5:
				texID = R.drawable.gfx5;
				break;
			case 6:
				texID = R.drawable.gfx6;
				break;
			case 7:
				texID = R.drawable.gfx7;
				break;
			case 8:
				texID = R.drawable.gfx8;
				break;
			case 9:
				texID = R.drawable.gfx9;
				break;
			case 10:
				texID = R.drawable.gfx10;
				break;
			case 11:
				texID = R.drawable.gfx11;
				break;
			case 12:
				texID = R.drawable.gfx12;
				break;
			case 13:
				texID = R.drawable.gfx13;
				break;
			case 14:
				texID = R.drawable.gfx14;
				break;
			case 15:
				texID = R.drawable.gfx15;
				break;
			case 16:
				texID = R.drawable.gfx16;
				break;
			case 17:
				texID = R.drawable.gfx17;
				break;
			case 18:
				texID = R.drawable.gfx18;
				break;
			case 19:
				texID = R.drawable.gfx19;
				break;
			case 20:
				texID = R.drawable.gfx20;
				break;
			case 21:
				texID = R.drawable.gfx21;
				break;
			case 22:
				texID = R.drawable.gfx22;
				break;
			case 23:
				texID = R.drawable.gfx23;
				break;
			case 24:
				texID = R.drawable.gfx24;
				break;
			case 25:
				texID = R.drawable.gfx25;
				break;
			case 26:
				texID = R.drawable.gfx26;
				break;
			default:
				texID = R.drawable.gfx1;
				break;

			}

			String fragName = "default.frag";
			mCustomMaterial.destroy();
			try {
				mCustomMaterial = new StripesMaterial(context,
						loadFromAssets("default.v"), loadFromAssets(fragName));
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			Bitmap texture = BitmapFactory.decodeResource(mContext
					.getResources(), texID);
			Bitmap hueBitmap = adjustedHue(texture, mRedChan, mGreenChan,
					mBlueChan);
			texture.recycle();
			plane.setMaterial(mCustomMaterial);
			plane.removeTexture(mTextureInfo);
			mTextureManager.removeTexture(mTextureInfo);
			mTextureInfo = mTextureManager.addTexture(hueBitmap);
			plane.addTexture(mTextureInfo);
		}

	}

	private void updateTime() {
		mTime += .01f;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Returns early because the key is compared with equals below.
		if (key == null) return;
		if (reloading) {
			
			// Once the reload ends, every setting is read again, including Touch, and a rebuild is
			// requested because the image or colors may have changed.
			if (key.equals("FinishedReload")) {
				reloading = false;
				
				flashyTime = Prefs.getInt("flashiness", 10);
				imageID = Prefs.getInt("imageID", 0) + 1;
				direction = Integer.parseInt(Prefs.getString("direction", "1"));
				speed = (Prefs.getInt("animSpeed", 10)) / 2.5f;
				patternFactor1 = (Prefs.getInt("patternFactor1", 31)) / 100f;
				patternFactor2 = (Prefs.getInt("patternFactor2", 31)) / 50f;
				mRandVelocity = Prefs.getBoolean("randVelocity", true);
				mRedChan = Prefs.getInt("r", 0);
				mGreenChan = Prefs.getInt("g", 0);
				mBlueChan = Prefs.getInt("b", 0);
				mTouch = Prefs.getBoolean("Touch", true);
				
				updatePlane = true;
			}
		} else {
			// Changes to Tive are dropped here; without this branch they would fall through to the
			// final else and trigger a rebuild.
			if (key.equals("Tive")) {
				// ignored
			} else if (key.equals("Reload")) {
				reloading = true;
			} else if (key.equals("direction")) {
				direction = Integer.parseInt(sharedPreferences.getString(
						"direction", "1"));
			} else if (key.equals("flashiness")) {
				flashyTime = sharedPreferences.getInt(key, 10);
			} else if (key.equals("randVelocity")) {
				mRandVelocity = sharedPreferences.getBoolean("randVelocity",
						true);
			} else if (key.equals("patternFactor1")) {
				patternFactor1 = (sharedPreferences.getInt(key, 31)) / 100f;
			} else if (key.equals("patternFactor2")) {
				patternFactor2 = (sharedPreferences.getInt(key, 31)) / 50f;
			} else if (key.equals("randVelocity")) {
				mRandVelocity = sharedPreferences.getBoolean(key, true);
			} else if (key.equals("animSpeed")) {
				speed = (sharedPreferences.getInt(key, 10)) / 2.5f;
			} else if (key.equals("b") || key.equals("g") || key.equals("r")) {
				mRedChan = Prefs.getInt("r", 0);
				mGreenChan = Prefs.getInt("g", 0);
				mBlueChan = Prefs.getInt("b", 0);
				updatePlane = true;
			} else {
				// Any other key, such as imageID, makes the next frame rebuild the material and
				// texture.
				updatePlane = true;
			}
		}
	}

	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (!mTouch)
			return;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
			lastY = event.getY();

		}

		// A move counts only once the finger is more than 6% of the height from where it went
		// down, 115.2 pixels at a height of 1920.
		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& event.getDownTime() > 100
				&& Math.abs(event.getY() - startY) > 0.06f * HEIGHT) {
			// Moving up lowers y, so upward drags increase totalTouch; the first counted move adds
			// the whole distance from the down point.
			totalTouch += lastY - event.getY();
			lastX = event.getX();
			lastY = event.getY();
		}

	}

	/**
	 * Counts frames and prints the count once at least 1000 ms have passed since the last report.
	 */
	private void updateFPS() {
		// Update the fps
		fps++;
		long now = System.nanoTime() / 1000000;
		if (now - time >= 1000) {
			time = now;
			System.out.println(fps + " fps");
			fps = 0;
		}
	}

	private void updateMaterial() {
		mCustomMaterial.setTime(mTime);
		// The material gets half the display size as its resolution.
		mCustomMaterial.setResolution(WIDTH / 2, HEIGHT / 2);
		// The vertical touch value is flipped against the height, so with no dragging it stays at
		// 0.15 of the height.
		mCustomMaterial.setTouch(lastX, HEIGHT - totalTouch);
		mCustomMaterial.setDirection(direction);
		mCustomMaterial.setSpeed(speed);
		mCustomMaterial.setPattern(1, patternFactor1);
		mCustomMaterial.setPattern(2, patternFactor2);
		mCustomMaterial.setColors(mRedChan, mGreenChan, mBlueChan);

	}

	/**
	 * velocity changes by a fixed step each frame and reverses once its magnitude passes HEIGHT /
	 * 1200; at height 1920 that limit is 1.6, reached from zero after about 267 frames at 0.006
	 * per step.
	 */
	private void updateVelocity() {
		if (mRandVelocity) {
			velocity += mTempRandVeloSpeed;
			if (Math.abs(velocity) > HEIGHT / 1200.0f) {
				if (velocity > 0f) {
					mTempRandVeloSpeed = -mRandVelocitySpeed;
				} else {
					mTempRandVeloSpeed = mRandVelocitySpeed;
				}
			}
		}

	}

	/**
	 * Reads a whole asset as text, adding a newline after each line so the shader source keeps its
	 * line breaks.
	 */
	public String loadFromAssets(String filename) throws IOException {
		InputStream stream = context.getAssets().open(filename);
		Reader rd = new InputStreamReader(stream);
		BufferedReader bufReader = new BufferedReader(rd);
		StringBuilder text = new StringBuilder();
		String line;
		while ((line = bufReader.readLine()) != null) {
			text.append(line + "\n");
		}
		return text.toString();

	}
}
