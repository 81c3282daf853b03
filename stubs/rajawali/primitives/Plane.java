/*
 * Stand-in for the old Rajawali engine's Plane primitive (no registry serves Rajawali):
 * it keeps its size, segments, material, textures and rotation; no geometry is drawn.
 */
package rajawali.primitives;

import java.util.ArrayList;
import java.util.List;

import rajawali.materials.SimpleMaterial;
import rajawali.materials.TextureInfo;

public class Plane {
	protected float mWidth, mHeight, mRotZ;
	protected int mSegmentsW, mSegmentsH;
	protected SimpleMaterial mMaterial;
	protected List<TextureInfo> mTextures = new ArrayList<TextureInfo>();

	public Plane(float width, float height, int segmentsW, int segmentsH) {
		mWidth = width;
		mHeight = height;
		mSegmentsW = segmentsW;
		mSegmentsH = segmentsH;
	}

	public void setMaterial(SimpleMaterial material) {
		mMaterial = material;
	}

	public void addTexture(TextureInfo textureInfo) {
		mTextures.add(textureInfo);
	}

	public void removeTexture(TextureInfo textureInfo) {
		mTextures.remove(textureInfo);
	}

	public void setRotZ(float rotZ) {
		mRotZ = rotZ;
	}

	public void destroy() {
		mTextures.clear();
		mMaterial = null;
	}
}
