/*
 * Stand-in for the old Rajawali engine's RajawaliRenderer (no registry serves Rajawali):
 * holds the context, texture manager, camera, frame rate and the scene's children that
 * the project's renderers use. Wallpaper.WallpaperEngine drives it; nothing is drawn.
 */
package rajawali.renderer;

import android.content.Context;
import android.opengl.GLES20;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import rajawali.Camera2D;
import rajawali.materials.TextureManager;
import rajawali.primitives.Plane;

public abstract class RajawaliRenderer {
	protected Context mContext;
	protected TextureManager mTextureManager = new TextureManager();
	protected Camera2D mCamera = new Camera2D();
	protected List<Plane> mChildren = new ArrayList<Plane>();
	private int mFrameRate = 60;

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	public abstract void initScene();

	public void setFrameRate(int frameRate) {
		mFrameRate = frameRate;
	}

	public int getFrameRate() {
		return mFrameRate;
	}

	public Camera2D getCamera() {
		return mCamera;
	}

	public void setCamera(Camera2D camera) {
		mCamera = camera;
	}

	public void addChild(Plane child) {
		mChildren.add(child);
	}

	public void removeChild(Plane child) {
		mChildren.remove(child);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	}

	public void onTouchEvent(MotionEvent event) {
	}
}
