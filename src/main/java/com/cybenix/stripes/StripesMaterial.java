/*
 * Wraps a GL shader program and feeds it per-frame values. The constructor compiles through the
 * parent, then setShaders swaps in the caller's shaders and looks up each uniform location by
 * name. The setters then write values to those cached locations with glUniform calls. Those calls
 * act on whichever program is in use, so they belong after this material's program is bound.
 */
package com.cybenix.stripes;

import android.content.Context;
import android.opengl.GLES20;

import rajawali.materials.SimpleMaterial;

public class StripesMaterial extends SimpleMaterial {
	
	protected int muTimeHandle;
	private int muSpeedHandle;
	private int muDirectionHandle;
	private int muPattern1Handle;
	private int muPattern2Handle;
	private int muColorHandle;
	private int muResolutionHandle;
	private int muTextureHandle;
	private int muTouchHandle;
	private int muFlashyHandle;
	private int muMathHandle;
	/**
	 * Finishes the main() body opened in the constructor's shader text: it samples the texture
	 * when TEXTURED is defined, otherwise it uses the vertex colour.
	 */
	private static final String mDefaultFShaderBody = "\n#ifdef TEXTURED\n"
			+ "	gl_FragColor = texture2D(uDiffuseTexture, vTextureCoord);\n"
			+ "#else\n" + "	gl_FragColor = vColor;\n" + "#endif\n" + "}\n";
	/**
	 * Keeps red at 1 and builds green from sines of time-scaled coordinates; x folds s about 0.5,
	 * so the pattern mirrors left and right.
	 */
	protected static final String mCustomFShader = "precision mediump float;\n"
		+"uniform float uTime;\n"
		+ "varying vec2 vTextureCoord;\n"

		+ "void main() {\n"
		+ "   vec4 newColor = vec4(1.0, 0, 0, 1.0);\n"
		+"	float x = min(vTextureCoord.s, 1.0 - vTextureCoord.s);"
		+"	float y = vTextureCoord.t;"
		+"	newColor.g = sin(x * cos(uTime*0.0666) * 120.0) +    	cos(y * sin(uTime*0.1) * 120.0) + 		sin(sqrt(y * y + x * x) * 40.0);\n"
		+"	gl_FragColor = newColor;\n"
		+ "}\n";
	
	float math1;
	float math2;
	private Context context;
	

	public StripesMaterial(Context context,String vShader, String fShader) {
		// The parent first builds a default textured-or-coloured program; setShaders below then
		// replaces it with the caller's shaders.
		super(vShader, "precision mediump float;\n"
				+ "varying vec2 vTextureCoord;\n"
				+ "uniform sampler2D uDiffuseTexture;\n" + "varying vec4 vColor;\n"
				+ "void main() {\n" + mDefaultFShaderBody);
		this.context = context;
	setShaders(vShader,fShader);
	}

	@Override
	public void setShaders(String vertexShader, String fragmentShader) {
		super.setShaders(vertexShader, fragmentShader);
		// A name missing from the shaders yields -1, and GL silently ignores glUniform calls at
		// location -1, so a setter for a missing uniform does nothing.
		muTimeHandle = GLES20.glGetUniformLocation(mProgram, "time");
		muResolutionHandle = GLES20.glGetUniformLocation(mProgram, "resolution");
		muTextureHandle = GLES20.glGetUniformLocation(mProgram, "tex0");
		muTouchHandle = GLES20.glGetUniformLocation(mProgram, "mouse");
		muSpeedHandle=GLES20.glGetUniformLocation(mProgram, "speed");
		muDirectionHandle=GLES20.glGetUniformLocation(mProgram, "direction");
		muPattern1Handle=GLES20.glGetUniformLocation(mProgram, "patternFactor1");
		muPattern2Handle=GLES20.glGetUniformLocation(mProgram, "patternFactor2");
		muColorHandle=GLES20.glGetUniformLocation(mProgram, "color");
		muMathHandle=GLES20.glGetUniformLocation(mProgram, "sinmath");
		
	}
	public void setPattern(int whatPattern,float value)
	{
		// Only 1 selects patternFactor1; any other value, such as 0 or 2, writes patternFactor2.
		if (whatPattern==1)
			GLES20.glUniform1f(muPattern1Handle, value);
		else
			GLES20.glUniform1f(muPattern2Handle, value);
	}
	public void setDirection(float direction)
	{
		GLES20.glUniform1f(muDirectionHandle, direction);
		
	}
	public void setSpeed(float speed)
	{
		
		
		GLES20.glUniform1f(muSpeedHandle, speed);
		
	}
	public void setTime(float time)
	{
		
		GLES20.glUniform1f(muTimeHandle, time);
	}
	public void setResolution(float resx,float resy)
	{
		
		GLES20.glUniform2f(muResolutionHandle, resx,resy);
		
	}
	public void setTexture(int unit)
	{
		
		// Takes a texture unit index, e.g. 0 for GL_TEXTURE0, not a texture object id.
		GLES20.glUniform1i(muTextureHandle, unit);
		
	}
	public void setTouch(float x,float y)
	{
	
		
		GLES20.glUniform2f(muTouchHandle, x, y);
	}
	

	public void setColors(float red,float green,float blue)
	{
		GLES20.glUniform3f(muColorHandle, red,green,blue);
		
	}

}
