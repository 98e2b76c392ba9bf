// Contrast: uContrast scales the distance from mid grey (1.0 leaves the image as it is).
precision mediump float;

uniform sampler2D uSampler;
uniform float uContrast;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  gl_FragColor = vec4(clamp((c.rgb - 0.5) * uContrast + 0.5, 0.0, 1.0), c.a);
}
