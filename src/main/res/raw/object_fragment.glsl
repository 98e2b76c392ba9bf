// The stream with an object (uObject) laid over it at uAlpha.
precision mediump float;

uniform sampler2D uSampler;
uniform sampler2D uObject;
uniform float uAlpha;

varying vec2 vTextureCoord;
varying vec2 vObjectCoord;

void main() {
  vec4 color = texture2D(uSampler, vTextureCoord);
  vec4 object = texture2D(uObject, vObjectCoord);
  gl_FragColor = mix(color, vec4(object.rgb, 1.0), object.a * uAlpha);
}
