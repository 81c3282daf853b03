/*
 * Draws an animated stripe pattern on one textured plane under a 2D camera, using Rajawali. The
 * pattern comes from a StripesMaterial whose shaders are read as text from assets. initScene loads
 * preferences, builds the material, decodes the chosen drawable, shifts its colour per pixel and
 * attaches it to the plane. On each frame, a time counter and an oscillating vertical offset are
 * advanced and pushed to the material with the other settings. Preference callbacks either update
 * fields directly or set updatePlane, so the next frame rebuilds the plane, material and texture
 * on the render thread.
 */
package com.cybenix.stripes.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.cybenix.stripes.Prefs;
import com.cybenix.stripes.StripesMaterial;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.khronos.opengles.GL10;

import rajawali.Camera2D;
import rajawali.materials.TextureInfo;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

public class StripesRenderer extends RajawaliRenderer implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Set from the display size in initScene and from the surface size in onSurfaceChanged; read
	 * by touch handling, updateVelocity and updateMaterial.
	 */
	public static int WIDTH, HEIGHT;
	private StripesMaterial mCustomMaterial;
	Camera2D camera;
	public TextureInfo mTextureInfo;
	private boolean mRandVelocity = true;
	/**
	 * mTempRandVeloSpeed is the acceleration currently added to velocity each frame;
	 * updateVelocity flips it between plus and minus mRandVelocitySpeed.
	 */
	private float mTempRandVeloSpeed = .006f, mRandVelocitySpeed = .006f;

	/**
	 * Milliseconds since the nanoTime origin, used by updateFPS as the start of the current
	 * one-second window.
	 */
	long time = System.nanoTime() / 1000000;
	private int fps, mBlueChan, mGreenChan, mRedChan;

	// /***************** User Adjust Variables ****************/
	private float totalTouch = 300; // Starting Height
	float speed = 1, flashyTime = 100;
	int direction = -1;
	float patternFactor1 = 3.1f, patternFactor2 = 1.0f;
	int textureId = 0;
	int lod;
	/**
	 * imageID is the 1-based picture number (the preference stores it 0-based); texID is the
	 * drawable resource chosen from it.
	 */
	private int imageID = 1, texID;
	/**
	 * Set by onSharedPreferenceChanged and cleared by onDrawFrame when it rebuilds the plane.
	 */
	private boolean updatePlane = false;
	/**
	 * While reloading is true, every preference key except FinishedReload is ignored.
	 */
	boolean reloading = false, mTouch = true;

	/**
	 * startY is where the finger went down, used for the drag threshold; lastY is the last
	 * position already added to totalTouch.
	 */
	float lastX, lastY, startY, velocity;
	private float mTime;
	GL10 gl;
	/**
	 * Static, assigned in the constructor; loadFromAssets and the material creation read it.
	 */
	public static Context context;
	private Plane plane;

	public StripesRenderer(Context context) {
		super(context);
		setFrameRate(60);
		camera = new Camera2D();
		setCamera(camera);
		mTime = 0;
		StripesRenderer.context = context;
	}

	/**
	 * loadValues has to run first, because lod, imageID and the three channel values decide the
	 * mesh and texture built below.
	 */
	public void initScene() {

		loadValues();
		String fragName = "default.frag";

		try {
			mCustomMaterial = new StripesMaterial(context,
					loadFromAssets("default.v"), loadFromAssets(fragName));

		} catch (IOException e) {
			e.printStackTrace();
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WIDTH = width;
		HEIGHT = height;

		// Mesh resolution is fixed here as lod by lod segments (120 by default), so changing lod
		// needs a new Plane.
		plane = new Plane(1f, 1f, lod, lod);
		addChild(plane);

		// Overwrites the field's starting value with 85% of the display height, e.g. 1920 gives
		// 1632.
		totalTouch = HEIGHT * .85f; // Starting Height

		// imageID values outside 1 to 26 fall back to gfx1.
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

		Bitmap texture = BitmapFactory.decodeResource(
				mContext.getResources(), texID);

		// The channel values are passed as hue, saturation and value offsets: mRedChan shifts hue
		// in degrees, mGreenChan and mBlueChan add hundredths to saturation and value.
		Bitmap adjusted = adjustedHue(texture, mRedChan, mGreenChan, mBlueChan);

		// adjustedHue returned a separate copy, so the decoded source can be recycled here.
		texture.recycle();

		plane.setMaterial(mCustomMaterial);
		plane.addTexture(mTextureManager.addTexture(adjusted));

		// Turns the plane a quarter turn short of a full circle about Z, i.e. 270 degrees.
		plane.setRotZ(270);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Later frames then use the surface size rather than the display size read in initScene.
		super.onSurfaceChanged(gl, width, height);
		WIDTH = width;
		HEIGHT = height;
	}

	/**
	 * Works on a mutable ARGB_8888 copy, visiting every pixel column by column, so src is left
	 * unchanged.
	 */
	private Bitmap adjustedHue(Bitmap src, int degrees, int sat, int lum) {
		Bitmap rBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		int x = 0, y = 0;
		for (x = 0; x < rBitmap.getWidth(); x++) {
			for (y = 0; y < rBitmap.getHeight(); y++) {
				int pixel = rBitmap.getPixel(x, y);
				int newPixel = hueChange(pixel, degrees, sat, lum);
				rBitmap.setPixel(x, y, newPixel);
			}
		}
		return rBitmap;
	}

	/**
	 * Example: hue 350 with degrees 20 gives 370, and % 360 gives 10; saturation 0.5 with sat 80
	 * gives 1.3, clamped to 1. Alpha is carried over unchanged.
	 */
	private int hueChange(int startpixel, int degrees, int sat, int lum) {
		float[] hsv = new float[3];
		int alpha;
		Color.colorToHSV(startpixel, hsv);// transform the next pixel to an hsv
											// colour

		hsv[0] += degrees;
		hsv[0] %= 360f;

		hsv[1] += (sat / 100.0f);
		if (hsv[1] > 1) {
			hsv[1] = 1;
		} else if (hsv[1] < 0) {
			hsv[1] = 0;
		}
		hsv[2] += (lum / 100.0f);
		if (hsv[2] > 1) {
			hsv[2] = 1;
		} else if (hsv[2] < 0) {
			hsv[2] = 0;
		}
		alpha = Color.alpha(startpixel);
		return Color.HSVToColor(alpha, hsv);// transform back to desired rgb
											// colour with original alpha
											// retained

	}

	/**
	 * Every pixel gets the given hue and full saturation, keeping its value and alpha; width and
	 * height must match the bitmap, and setPixels needs a mutable bitmap.
	 */
	public void changeHue(Bitmap bitmap, int hue, int width, int height) {
		if (bitmap == null || hue < 0 || hue > 360)
			return; // Exit if either bitmap is not initialized
					// or hue is not in range from 0 to 360

		int image_size = width * height;
		int[] pixels = new int[image_size];
		int i, alpha;

		bitmap.getPixels(pixels, 0, width, 0, 0, width, height); // Getting
																	// image
																	// pixels
																	// by
																	// pixel

		float[] hsv_values = new float[3];
		for (i = 0; i < pixels.length; i++) {
			alpha = Color.alpha(pixels[i]);
			Color.colorToHSV(pixels[i], hsv_values);
			// Convert color to HSV color system
			hsv_values[0] = hue; // Change hue
			hsv_values[1] = 1;
			pixels[i] = Color.HSVToColor(alpha, hsv_values);
			// Storing a new pixel to pixel array
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// Setting bitmap pixels
	}

	/**
	 * Load values from {@link SharedPreferences}
	 */
	private void loadValues() {
		// Stored numbers are scaled here: animSpeed 10 gives speed 4.0, patternFactor1 31 gives
		// 0.31, patternFactor2 31 gives 0.62.
		flashyTime = Prefs.getInt("flashiness", 10);
		imageID = Prefs.getInt("imageID", 0) + 1;
		// Direction is stored as a string; Integer.parseInt throws NumberFormatException if it is
		// not numeric.
		direction = Integer.parseInt(Prefs.getString("direction", "1"));
		speed = Prefs.getInt("animSpeed", 10) / 2.5f;
		patternFactor1 = Prefs.getInt("patternFactor1", 31) / 100f;
		patternFactor2 = Prefs.getInt("patternFactor2", 31) / 50f;
		mRandVelocity = Prefs.getBoolean("randVelocity", true);
		mRedChan = Prefs.getInt("r", 0);
		mGreenChan = Prefs.getInt("g", 0);
		mBlueChan = Prefs.getInt("b", 0);
		lod = Prefs.getInt("lod", 120);
	}

	/**
	 * Order per frame: advance time, move the offset, push uniforms, then rebuild if a preference
	 * asked for it.
	 */
	public void onDrawFrame(GL10 glUnused) {
		super.onDrawFrame(glUnused);
		updateTime();
		updateVelocity();
		updateMaterial();

		// The rebuild runs here on the GL thread, since it creates and destroys GL resources.
		if (updatePlane) {
			updatePlane = false;
			// Both values are read again from preferences because the reload batch in
			// onSharedPreferenceChanged does not read lod.
			int id = Prefs.getInt("imageID", 0) + 1;
			lod = Prefs.getInt("lod", 120);

			// The old plane is detached and destroyed before its replacement is added, so only one
			// plane is drawn.
			removeChild(plane);

			plane.destroy();
			
			plane = new Plane(1f, 1f, lod, lod);
			addChild(plane);
			imageID = id;

			// This switch has no default, so an id outside 1 to 26 keeps the previous texID.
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

			}

			String fragName = "default.frag";
			
			// The previous material is destroyed before a new one is compiled from the same shader
			// assets.
			mCustomMaterial.destroy();
			try {
				mCustomMaterial = new StripesMaterial(context,
						loadFromAssets("default.v"), loadFromAssets(fragName));

			} catch (IOException e) {
				e.printStackTrace();
			}

			Bitmap texture = BitmapFactory.decodeResource(mContext.getResources(), texID);

			Bitmap adjusted = adjustedHue(texture, mRedChan, mGreenChan,
					mBlueChan);

			texture.recycle();

			plane.setMaterial(mCustomMaterial);
			plane.addTexture(mTextureManager.addTexture(adjusted));

			plane.setRotZ(270);
		}
	}

	private void updateTime() {
		// Grows by 0.01 per frame, about 0.6 per second at 60 frames per second.
		mTime += .01f;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key == null) return;
		// A batch runs from Reload to FinishedReload: all settings are read at once and one
		// rebuild is requested.
		if (reloading) {
			if (key.equals("FinishedReload")) {
				reloading = false;
				flashyTime = Prefs.getInt("flashiness", 10);
				imageID = Prefs.getInt("imageID", 0) + 1;
				direction = Integer.parseInt(Prefs.getString("direction", "1"));
				speed = Prefs.getInt("animSpeed", 10) / 2.5f;
				patternFactor1 = Prefs.getInt("patternFactor1", 31) / 100f;
				patternFactor2 = Prefs.getInt("patternFactor2", 31) / 50f;
				mRandVelocity = Prefs.getBoolean("randVelocity", true);
				mRedChan = Prefs.getInt("r", 0);
				mGreenChan = Prefs.getInt("g", 0);
				mBlueChan = Prefs.getInt("b", 0);
				mTouch = Prefs.getBoolean("Touch", true);

				updatePlane = true;

			}
		} else {

			// Tive changes are deliberately ignored.
			if (key.equals("Tive")) {
				// Ignored
			} else if (key.equals("Reload")) {
				reloading = true;

			} else if (key.equals("direction")) {
				direction = Integer.parseInt(prefs.getString("direction", "1"));
			} else if (key.equals("flashiness")) {
				flashyTime = prefs.getInt(key, 10);
			} else if (key.equals("randVelocity")) {
				mRandVelocity = prefs.getBoolean("randVelocity", true);
			} else if (key.equals("patternFactor1")) {
				patternFactor1 = prefs.getInt(key, 31) / 100f;
			} else if (key.equals("patternFactor2")) {
				patternFactor2 = prefs.getInt(key, 31) / 50f;
			} else if (key.equals("randVelocity")) {
				mRandVelocity = prefs.getBoolean(key, true);
			} else if (key.equals("animSpeed")) {
				speed = prefs.getInt(key, 10) / 2.5f;
			} else if (key.equals("b") || key.equals("g") || key.equals("r")) {
				mRedChan = Prefs.getInt("r", 0);
				mGreenChan = Prefs.getInt("g", 0);
				mBlueChan = Prefs.getInt("b", 0);
				updatePlane = true;

			} else {
				// Any other key, such as imageID or lod, requests a full rebuild.
				updatePlane = true;

			}
		}
	}

	@Override
	public void onTouchEvent(MotionEvent e) {
		super.onTouchEvent(e);
		if (mTouch) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				startY = e.getY();
				lastY = e.getY();
			}
			// A move counts only once the finger is more than 6% of the height from where it went
			// down, e.g. 115.2 pixels when HEIGHT is 1920.
			if (e.getAction() == MotionEvent.ACTION_MOVE
					&& e.getDownTime() > 100
					&& Math.abs(e.getY() - startY) > HEIGHT * .06f) {

				// Dragging up (smaller y) raises totalTouch. The first counted move adds the whole
				// distance from the down point: from 1000 to 880 adds 120.
				totalTouch += lastY - e.getY();
				lastX = e.getX();
				lastY = e.getY();
			}
		}
	}

	/** For measuring FPS **/
	@SuppressWarnings("unused")
	private void updateFPS() {
		// Counts frames and prints the count each time at least 1000 ms have passed, then starts a
		// new window.
		fps++;
		long now = System.nanoTime() / 1000000;
		if ((now - time) >= 1000) {
			// This happens every second
			time = now;

			// Print to screen or to LogCat
			System.out.println(fps + " fps");
			// Reset variables
			fps = 0;
		}
	}

	private void updateMaterial() {

		mCustomMaterial.setTime(mTime);
		// Half the width and height are sent as the resolution.
		mCustomMaterial.setResolution(WIDTH / 2, HEIGHT / 2);
		// The offset is flipped to bottom-up: 1920 - 1632 gives 288.
		mCustomMaterial.setTouch(lastX, HEIGHT - totalTouch);
		mCustomMaterial.setDirection(direction);
		mCustomMaterial.setSpeed(speed);
		mCustomMaterial.setPattern(1, patternFactor1);
		mCustomMaterial.setPattern(2, patternFactor2);
		mCustomMaterial.setColors(mRedChan, mGreenChan, mBlueChan);
	}

	/**
	 * Velocity grows by 0.006 per frame until it exceeds HEIGHT/1200 (1.6 at 1920, reached after
	 * 267 frames). The acceleration then reverses, so totalTouch swings up and down around where
	 * touch left it.
	 */
	private void updateVelocity() {
		velocity += mTempRandVeloSpeed;
		totalTouch += velocity;

		if (Math.abs(velocity) > HEIGHT / 1200f) {
			if (velocity > 0)
				mTempRandVeloSpeed = -mRandVelocitySpeed;
			else
				mTempRandVeloSpeed = mRandVelocitySpeed;
		}

	}

	/**
	 * Reads the asset line by line and puts back a newline after each line, so the shader keeps
	 * its line structure.
	 */
	public String loadFromAssets(String shaderName) throws IOException {
		InputStream shaderStream = context.getAssets().open(shaderName);
		InputStreamReader shaderInputStreamReader = new InputStreamReader(
				shaderStream);
		BufferedReader shaderBufferedReader = new BufferedReader(
				shaderInputStreamReader);

		StringBuilder shaderBuilder = new StringBuilder();
		String line;
		while ((line = shaderBufferedReader.readLine()) != null)
			shaderBuilder.append(line + "\n");

		return shaderBuilder.toString();
	}
}
