/*
 * Stand-in for the old Rajawali engine's TextureManager (no registry serves Rajawali):
 * uploads a bitmap as a GL texture and deletes it again; GL calls do nothing where no GL context exists.
 */
package rajawali.materials;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class TextureManager {
	public TextureInfo addTexture(Bitmap texture) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, texture, 0);
		return new TextureInfo(ids[0], texture);
	}

	public void removeTexture(TextureInfo textureInfo) {
		GLES20.glDeleteTextures(1, new int[] { textureInfo.mTextureId }, 0);
		textureInfo.mTexture.recycle();
	}
}
