// Ripple: rings spreading from uCenter with uTime bend the image.
precision mediump float;

uniform sampler2D uSampler;
uniform float uTime;
uniform vec2 uCenter;

varying vec2 vTextureCoord;

void main() {
  vec2 d = vTextureCoord - uCenter;
  float dist = length(d);
  vec2 offset = dist > 0.0 ? d / dist * sin(dist * 40.0 - uTime * 6.0) * 0.008 : vec2(0.0);
  gl_FragColor = texture2D(uSampler, vTextureCoord + offset);
}
