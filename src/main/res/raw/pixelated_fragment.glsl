// Pixelated: blocks uPixelSize wide (in texture units) take their centre's colour.
precision mediump float;

uniform sampler2D uSampler;
uniform float uPixelSize;

varying vec2 vTextureCoord;

void main() {
  float size = max(uPixelSize, 0.001);
  vec2 coord = (floor(vTextureCoord / size) + 0.5) * size;
  gl_FragColor = texture2D(uSampler, coord);
}
