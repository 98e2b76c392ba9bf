// Wave deformation: rows and columns sway with uTime.
precision mediump float;

uniform sampler2D uSampler;
uniform float uTime;

varying vec2 vTextureCoord;

void main() {
  vec2 coord = vTextureCoord;
  coord.x += sin(coord.y * 10.0 + uTime * 2.0) * 0.01;
  coord.y += cos(coord.x * 10.0 + uTime * 2.0) * 0.01;
  gl_FragColor = texture2D(uSampler, coord);
}
