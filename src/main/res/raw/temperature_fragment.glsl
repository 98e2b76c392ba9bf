// Colour temperature: uTemperature > 0 warms (more red, less blue), < 0 cools.
precision mediump float;

uniform sampler2D uSampler;
uniform float uTemperature;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  vec3 shift = vec3(0.1, 0.02, -0.1) * uTemperature;
  gl_FragColor = vec4(clamp(c.rgb + shift, 0.0, 1.0), c.a);
}
