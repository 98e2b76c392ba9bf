// Colour filter: the image tinted with uColor by uAlpha.
precision mediump float;

uniform sampler2D uSampler;
uniform vec3 uColor;
uniform float uAlpha;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  gl_FragColor = vec4(mix(c.rgb, c.rgb * uColor, uAlpha), c.a);
}
