/*
 * Stand-in for the old Rajawali engine's TextureInfo (no registry serves Rajawali):
 * the GL texture name and the bitmap it was made from.
 */
package rajawali.materials;

import android.graphics.Bitmap;

public class TextureInfo {
	protected int mTextureId;
	protected Bitmap mTexture;

	public TextureInfo(int textureId, Bitmap texture) {
		mTextureId = textureId;
		mTexture = texture;
	}
}
