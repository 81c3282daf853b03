/*
 * Stand-in for the old Rajawali engine's Wallpaper service (no registry serves Rajawali).
 * Its engine joins the Android host to a RajawaliRenderer: surface created -> initScene(),
 * surface changed -> onSurfaceChanged(), frames posted on the main looper at the renderer's
 * frame rate while visible, touch forwarded. No GL surface exists here.
 */
package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

public abstract class Wallpaper extends WallpaperService {
	protected class WallpaperEngine extends Engine implements Runnable {
		private final RajawaliRenderer mRenderer;
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private boolean mVisible;

		public WallpaperEngine(SharedPreferences preferences, Context context, RajawaliRenderer renderer,
				boolean usesCoverageAa) {
			mRenderer = renderer;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			mRenderer.initScene();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mRenderer.onSurfaceChanged(null, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			onResume();
		}

		public void onResume() {
			mHandler.removeCallbacks(this);
			if (mVisible)
				mHandler.post(this);
		}

		public void run() {
			mRenderer.onDrawFrame(null);
			mHandler.postDelayed(this, 1000 / mRenderer.getFrameRate());
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			mRenderer.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			onVisibilityChanged(false);
			super.onDestroy();
		}
	}
}
