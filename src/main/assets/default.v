uniform mat4 uMVPMatrix;
uniform float time;
uniform vec2 resolution;
uniform vec2 mouse;
uniform float speed;
uniform float direction;
uniform float patternFactor1;
uniform float patternFactor2;
uniform vec3 color;

attribute vec4 aPosition;
attribute vec2 aTextureCoord;
attribute vec4 aColor;

varying vec2 vTextureCoord;
varying vec4 vColor;

void main() {
	gl_Position = uMVPMatrix * aPosition;
	vTextureCoord = aTextureCoord;
	float y = aTextureCoord.t + mouse.y / max(resolution.y, 1.0);
	float stripe = 0.5 + 0.5 * sin((y * patternFactor1 + aTextureCoord.s * patternFactor2) * 40.0
			+ direction * speed * time);
	vColor = vec4(mix(aColor.rgb, color / 360.0, 0.25) * stripe, 1.0);
}
