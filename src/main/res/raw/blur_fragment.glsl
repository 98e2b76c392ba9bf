// Blur: a 3x3 box of taps uRadius pixels apart; uResolution is the texture size in pixels.
precision mediump float;

uniform sampler2D uSampler;
uniform vec2 uResolution;
uniform float uRadius;

varying vec2 vTextureCoord;

void main() {
  vec2 t = max(uRadius, 1.0) / uResolution;
  vec4 sum = vec4(0.0);
  for (int x = -1; x <= 1; x++) {
    for (int y = -1; y <= 1; y++) {
      sum += texture2D(uSampler, vTextureCoord + vec2(float(x), float(y)) * t);
    }
  }
  gl_FragColor = sum / 9.0;
}
