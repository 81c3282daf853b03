/*
 * Stand-in for the old Rajawali engine's SimpleMaterial (no registry serves Rajawali):
 * compiles and links the two shaders into mProgram and looks up the attribute and
 * matrix names a vertex shader must declare; GL calls do nothing where no GL context exists.
 */
package rajawali.materials;

import android.opengl.GLES20;

public class SimpleMaterial {
	protected int mProgram;
	protected int maPositionHandle, maTextureCoordHandle, maColorHandle, muMVPMatrixHandle;

	public SimpleMaterial(String vertexShader, String fragmentShader) {
		setShaders(vertexShader, fragmentShader);
	}

	public void setShaders(String vertexShader, String fragmentShader) {
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, vertexShader));
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
		GLES20.glLinkProgram(mProgram);
		maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
		maTextureCoordHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
		maColorHandle = GLES20.glGetAttribLocation(mProgram, "aColor");
		muMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
	}

	private int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	public void destroy() {
		GLES20.glDeleteProgram(mProgram);
	}
}
