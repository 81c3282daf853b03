precision mediump float;

uniform sampler2D uDiffuseTexture;
varying vec2 vTextureCoord;
varying vec4 vColor;

void main() {
	gl_FragColor = texture2D(uDiffuseTexture, vTextureCoord) * vColor;
}
